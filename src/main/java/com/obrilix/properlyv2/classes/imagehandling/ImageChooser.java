/*
 * Both dialog methods build two index-aligned lists, one of labels and one of actions, and then
 * hand them to choose. choose runs the only action directly, or shows the labels in a dialog and
 * runs the action at the tapped index. The public constructors fill only one of fragment and
 * activity, and every launch, the fragment manager and the context go through whichever one is
 * set. Property photos are offered only when propertyId is non-empty and the caller allows them.
 */
package com.obrilix.properlyv2.classes.imagehandling;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.PhotoPicker;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.owner.job.ChecklistFragment;
import com.obrilix.properlyv2.owner.job.template.TemplatesFragment;
import com.obrilix.properlyv2.owner.property.photos.PropertyPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick where pictures come from: the gallery picker (result REQUEST_CODE_IMAGE with
 * "pickedImagesKey"), the property's photos (result REQUEST_CODE_PROPERTY_PHOTO with
 * "selectedPhotos"), or text templates. Results go to the host fragment or activity. With a single
 * source the picker opens without asking.
 */
public class ImageChooser {

    /**
     * Host when built from a fragment; null otherwise, and then activity is the host.
     */
    private final Fragment fragment;
    private final AppCompatActivity activity;
    /**
     * Null or empty hides the property-photos source.
     */
    private final String propertyId;

    public ImageChooser(Fragment fragment, Property property) {
        // A null property gives a null id, so no property photos are offered.
        this(fragment, null, property != null ? property.getObjectId() : null);
    }

    public ImageChooser(AppCompatActivity activity, Property property) {
        this(null, activity, property != null ? property.getObjectId() : null);
    }

    /**
     * A property-independent checklist offers no property photos.
     */
    public ImageChooser(Fragment fragment, String defaultPropertyId, boolean propertyDependent) {
        this(fragment, null, propertyDependent ? defaultPropertyId : null);
    }

    public ImageChooser(AppCompatActivity activity, String defaultPropertyId, boolean propertyDependent) {
        this(null, activity, propertyDependent ? defaultPropertyId : null);
    }

    private ImageChooser(Fragment fragment, AppCompatActivity activity, String propertyId) {
        this.fragment = fragment;
        this.activity = activity;
        this.propertyId = propertyId;
    }

    /**
     * limited: only one property photo can be selected. limit: how many gallery pictures.
     * photoNumbering: property photos show their selection number.
     */
    public void openChooser(boolean limited, int limit, boolean photoNumbering, boolean landscape, boolean allowTemplates, boolean galleryOnly) {
        // Entry i of labels belongs to entry i of actions; choose relies on this order.
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // With galleryOnly true only the gallery entry is added. If templates are also off, the
        // list holds one action and the gallery opens with no dialog.
        addPhotoSources(labels, actions, limited, limit, photoNumbering, landscape, !galleryOnly);
        if (allowTemplates) {
            labels.add(getContext().getString(R.string.text_templates));
            actions.add(this::openTemplates);
        }
        choose(R.string.h_fre_add_photo, labels, actions);
    }

    /**
     * The chooser for a new checklist frame: pictures as above, or a text frame, a frame from
     * another checklist, or templates, handed to the listener.
     */
    public void openAddFrameDialog(ChecklistFragment.CheckListListener listener, boolean limited, int limit, boolean photoNumbering, boolean landscape, boolean allowTemplates) {
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // Property photos are always allowed here, so only a missing propertyId hides them.
        addPhotoSources(labels, actions, limited, limit, photoNumbering, landscape, true);
        // Without a listener the text-frame and from-checklist entries are left out.
        if (listener != null) {
            labels.add(getContext().getString(R.string.text_frame));
            actions.add(listener::textFrame);
            labels.add(getContext().getString(R.string.from_checklist));
            actions.add(listener::fromChecklist);
        }
        if (allowTemplates) {
            labels.add(getContext().getString(R.string.text_templates));
            actions.add(this::openTemplates);
        }
        choose(R.string.add_frame, labels, actions);
    }

    private void addPhotoSources(List<String> labels, List<Runnable> actions, boolean limited, int limit, boolean photoNumbering, boolean landscape, boolean withPropertyPhotos) {
        labels.add(getContext().getString(R.string.galleryCamera));
        actions.add(() -> openGallery(limit, landscape));
        // isEmpty is true for both null and "", so either hides the entry.
        if (withPropertyPhotos && !TextUtils.isEmpty(propertyId)) {
            labels.add(getContext().getString(R.string.h_property_photos));
            actions.add(() -> openPropertyPhotos(limited, photoNumbering, landscape));
        }
    }

    private void choose(int title, List<String> labels, List<Runnable> actions) {
        // A lone source skips the dialog. For example, no property id and no templates leaves just
        // the gallery action, which runs at once.
        if (actions.size() == 1) {
            actions.get(0).run();
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void openGallery(int limit, boolean landscape) {
        // Starting from the fragment sends the result to the fragment's onActivityResult rather
        // than the activity's.
        if (fragment != null) {
            PhotoPicker.startImagePickerActivityFromFrag(fragment, limit, IntentKeys.REQUEST_CODE_IMAGE, landscape);
        } else {
            PhotoPicker.startImagePickerActivity(activity, limit, IntentKeys.REQUEST_CODE_IMAGE, landscape);
        }
    }

    private void openPropertyPhotos(boolean limited, boolean photoNumbering, boolean landscape) {
        // The extras tell PropertyPhotoActivity which property to show, that it is in selecting
        // mode, and the limit, numbering and orientation options.
        Intent intent = new Intent(getContext(), PropertyPhotoActivity.class);
        intent.putExtra("objectId", propertyId);
        intent.putExtra("isSelecting", true);
        intent.putExtra("isLimited", limited);
        intent.putExtra("photo_numbers", photoNumbering);
        intent.putExtra("orientation", landscape);
        if (fragment != null) {
            // The result comes back under REQUEST_CODE_PROPERTY_PHOTO, separate from the gallery's
            // REQUEST_CODE_IMAGE, so the host can tell the two apart.
            fragment.startActivityForResult(intent, IntentKeys.REQUEST_CODE_PROPERTY_PHOTO);
        } else {
            activity.startActivityForResult(intent, IntentKeys.REQUEST_CODE_PROPERTY_PHOTO);
        }
    }

    /**
     * The templates dialog reports to the host activity, which must be its TemplateSelectedListener.
     */
    private void openTemplates() {
        // For a fragment host the dialog uses the activity's manager, so the activity stays the
        // listener in both cases.
        FragmentManager manager = fragment != null ? fragment.requireActivity().getSupportFragmentManager() : activity.getSupportFragmentManager();
        TemplatesFragment.newInstance(false).show(manager, "templates");
    }

    private Context getContext() {
        // requireContext throws if the fragment is not attached, so choosers must be opened while
        // the host is live.
        return fragment != null ? fragment.requireContext() : activity;
    }
}

/*
 * Feeds a flow layout with contact chips and handles their removal. refresh() rebuilds the chips
 * from the selection state held in ContactDataHandler: selected contacts, plus selected suggested
 * cleaners when the config enables them. The overload appends chips for given cleaners without
 * clearing. itemCount copies the list size after each refresh or clearAll, and getCount reports
 * it, so the layout sees changes only through those calls. When canDelete is true, tapping a chip
 * opens a dialog whose remove button deselects the source in ContactDataHandler, notifies both
 * listeners and calls refresh() to rebuild.
 */
package com.obrilix.properlyv2.classes.misc.ui.chips;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.subclasses.Cleaner;
import com.obrilix.properlyv2.owner.assign.AssignListener;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactChipsAdapter extends TagAdapter<ContactChip> {
    /**
     * The remove handler dismisses whatever dialog this field holds when tapped, which is the one
     * most recently shown.
     */
    Dialog dialog;
    private ArrayList<ContactChip> contactChips = new ArrayList<>();
    /**
     * Kept apart from contactChips.size(), so getCount changes only when clearAll or a refresh
     * assigns it.
     */
    private int itemCount = 0;
    private boolean canDelete = false;
    private ChipsDeleteListener deleteListener;
    private AssignListener listener;
    private Context context;

    public ContactChipsAdapter(Context context, boolean canDelete) {
        this(context, canDelete, null);
    }

    /**
     * listener is set only when the context implements AssignListener; otherwise it stays null and
     * cleanerRemoved is skipped.
     */
    public ContactChipsAdapter(Context context, boolean canDelete, ChipsDeleteListener deleteListener) {
        // The parent gets an empty list; items are served from contactChips through the overridden
        // getCount and getItem.
        super(new ArrayList());
        if (context != null && context instanceof AssignListener)
            this.listener = (AssignListener) context;

        this.context = context;
        this.canDelete = canDelete;
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, final ContactChip chipObject) {
        final View view = LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.chip_contact, flowLayout, false);

        // Reads the chip from contactChips by position rather than using the passed chipObject.
        final ContactChip entityObject = contactChips.get(position);
        ImageView imgContact = (ImageView) view.findViewById(R.id.imgContact);
        TextView tvPersonName = (TextView) view.findViewById(R.id.txtName);
        final TextView txtContactImgInitials = (TextView) view.findViewById(R.id.txtContactImgInitials);
        final String firstName = entityObject.getFirstName();

        tvPersonName.setText(entityObject.getNameString());
        // Every chip gets a click listener, but taps do nothing unless canDelete was set in the
        // constructor.
        view.setOnClickListener(view1 -> {
            if (canDelete) {
                showDeletionDialog(entityObject);
            }
        });

        // With a picture URL the initials view is hidden first. The callback then loads the
        // fetched file into the image with Picasso, cropped to fit, or restores the initials if
        // fetching failed.
        if (entityObject.getPictureUrl() != null && entityObject.getPictureUrl().length() > 0) {
            txtContactImgInitials.setVisibility(View.GONE);

            ProperlyHelper.getPictureFile(App.getCurrentContext(), entityObject.getPictureUrl(), "profile", (success, file) -> {
                if (success)
                    Picasso.with(App.getCurrentContext()).load(file).fit().centerCrop().into(imgContact);
                else
                    ProperlyHelper.setContactInitials(App.getCurrentContext(), txtContactImgInitials, imgContact, firstName);
            }, false);
        } else {
            ProperlyHelper.setContactInitials(App.getCurrentContext(), txtContactImgInitials, imgContact, firstName);
        }

        return view;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public ContactChip getItem(int position) {
        return contactChips.get(position);
    }

    public void clearAll() {
        contactChips.clear();
        itemCount = 0;
        notifyDataChanged();
    }

    /**
     * Clears first, so repeated calls rebuild the list rather than add duplicates; it returns the
     * new chip count.
     */
    public int refresh() {
        contactChips.clear();

        // refresh data
        for (Contact contact : ContactDataHandler.Companion.getInstance().getSelectedContacts()) {
            new ContactChip(contact).setMarketplaceCleaner(contact.isSuggested());
            // The Contact constructor already copies isSuggested into the marketplace flag.
            contactChips.add(new ContactChip(contact));
        }

        // add marketplace cleaners if enabled
        if (ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled()) {
            // Suggested cleaners are Profiles; only those flagged selected become chips. They are
            // marked as marketplace, which hides their contact string in the deletion dialog.
            for (Profile profile : ContactDataHandler.Companion.getInstance().getSuggestedCleaners()) {
                if (profile.isSelected()) {
                    ContactChip tmpChip = new ContactChip(profile);
                    tmpChip.setMarketplaceCleaner(true);
                    contactChips.add(tmpChip);
                }
            }
        }

        itemCount = contactChips.size();
        notifyDataChanged();
        return itemCount;
    }

    /**
     * Appends without clearing, so calling it twice lists the cleaners twice. Each cleaner's user
     * id must have an entry in the map, since a missing entry passes null to the UserData
     * constructor, which dereferences it.
     */
    public int refresh(Cleaner[] cleaners, HashMap<String, UserData> requesedCleanersData) {
        if (cleaners != null) {
            for (Cleaner cleaner : cleaners) {
                contactChips.add(new ContactChip(requesedCleanersData.get(cleaner.getUserId())));
            }
        }
        itemCount = contactChips.size();
        notifyDataChanged();

        return itemCount;
    }

    private void showDeletionDialog(final ContactChip object) {

        // With a null context no dialog is shown and the tap has no effect.
        if (context != null) {

            dialog = new Dialog(context, R.style.ShadowOnlyDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_contact_deletion);

            final ImageView imgContact = (ImageView) dialog.findViewById(R.id.imgContact);
            ImageView imgRemove = (ImageView) dialog.findViewById(R.id.imgRemove);
            TextView tvPersonName = (TextView) dialog.findViewById(R.id.txtName);
            final TextView txtContactImgInitials = (TextView) dialog.findViewById(R.id.txtContactImgInitials);
            final String firstName = object.getFirstName();

            tvPersonName.setText(object.getNameString());

            TextView tvPersonContact = (TextView) dialog.findViewById(R.id.txtContact);

            // The contact line appears only for a chip with a contact string that is not a
            // marketplace cleaner; otherwise the layout's default visibility stands.
            if (!TextUtils.isEmpty(object.getContactString()) && !object.isMarketplaceCleaner()) {
                tvPersonContact.setText(object.getContactString());
                tvPersonContact.setVisibility(View.VISIBLE);
            }

            imgRemove.setOnClickListener(view -> {

                // Stays empty when the chip has neither a contact id nor a profile id, and is
                // passed to chipDeleted as is.
                String idStringDelete = "";

                // remove appropriate contact
                if (!TextUtils.isEmpty(object.getContactId())) {
                    ContactDataHandler.Companion.getInstance().deselectContact(object.getContactId());
                    idStringDelete = object.getContactId();
                } else if (!TextUtils.isEmpty(object.getProfileId())) {
                    // Relies on the handler finding a suggested cleaner with this profile id,
                    // since setSelected is called on the result directly.
                    ContactDataHandler.Companion.getInstance().getSuggestedCleanerById(object.getProfileId()).setSelected(false);
                    idStringDelete = object.getProfileId();
                }

                if (listener != null) {
                    listener.cleanerRemoved();
                }

                if (deleteListener != null)
                    deleteListener.chipDeleted(idStringDelete);
                dialog.dismiss();

                // Rebuilds from the handler's selection state, so the deselected chip drops out;
                // chips added by the cleaners overload are replaced by that list.
                refresh();
            });

            if (object.getPictureUrl() != null && object.getPictureUrl().length() > 0) {

                txtContactImgInitials.setVisibility(View.GONE);

                ProperlyHelper.getPictureFile(App.getCurrentContext(), object.getPictureUrl(), "profile", (success, file) -> {
                    if (success)
                        Picasso.with(App.getCurrentContext()).load(file).fit().centerCrop().into(imgContact);
                    else
                        ProperlyHelper.setContactInitials(App.getCurrentContext(), txtContactImgInitials, imgContact, firstName);
                }, false);
            } else {
                ProperlyHelper.setContactInitials(App.getCurrentContext(), txtContactImgInitials, imgContact, firstName);
            }

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            //reset the dialog to the top (of the requesting activity)
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Receives the removed chip's contact id, its profile id, or an empty string when it had
     * neither.
     */
    public interface ChipsDeleteListener {
        void chipDeleted(String deletedId);
    }
}

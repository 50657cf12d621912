/*
 * Shows a grid of property photos that switches between browsing and selecting. Each bound cell
 * loads its photo file through ProperlyHelper, either at once or later by callback, and the
 * holder's id guard stops a recycled cell from showing another photo. A tap either opens the
 * full-screen album at that index or toggles selection. selectedImages keeps the order in which
 * photos were chosen, which numbers the badges when photoNumbering is on, and in limited mode a
 * selectItem call leaves at most the tapped photo selected. evaluateSelection redraws one cell's
 * indicators from an image's shouldSelect and selected flags.
 */
package com.obrilix.properlyv2.owner.property.photos;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.SelectableImage;
import com.obrilix.properlyv2.classes.misc.ui.SelectableImageViewholder;
import com.obrilix.properlyv2.model.Property;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PropertyPhotoGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The list passed to the constructor, kept by reference, so deleteItems and addImage change
     * the caller's list too.
     */
    private List<SelectableImage> images;

    private int layoutResourceId;

    private Property property;

    private boolean isSelecting;

    /**
     * When true, selecting one photo deselects every other photo.
     */
    private boolean isLimited;

    /**
     * Selected images in the order they were chosen; an image's index plus one is its badge
     * number.
     */
    private List<SelectableImage> selectedImages;

    /**
     * When true, a selected cell shows its order number instead of the check icon.
     */
    private boolean photoNumbering;

    /**
     * data must hold SelectableImage objects; it is stored without copying.
     */
    public PropertyPhotoGridRecyclerAdapter(Context context, int layoutResourceId, ArrayList data, Property property, boolean isSelecting, boolean isLimited, boolean photoNumbering) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.images = data;
        this.property = property;
        this.isSelecting = isSelecting;
        this.isLimited = isLimited;
        this.selectedImages = new ArrayList<>();
        this.photoNumbering = photoNumbering;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, null);
        return new SelectableImageViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SelectableImageViewholder) {

            final SelectableImageViewholder customViewHolder = (SelectableImageViewholder) viewHolder;

            final SelectableImage image = images.get(position);
            // Tags the holder with the URL it now shows, so a download callback from an earlier
            // binding can tell that the cell has since been recycled.
            customViewHolder.id = image.getUrl();
            // Links the image back to its holder so that selectItem can redraw the cell in place
            // without a full rebind.
            image.setViewholder(customViewHolder);
            // Clears the previous bitmap so a recycled cell shows no stale photo while the new one
            // loads.
            customViewHolder.imgFrameBackground.setImageBitmap(null);
            final String url = image.getUrl();
            // The file can arrive as the return value or through done. Each path loads it with
            // Picasso only while the holder still carries this URL, and an empty id is accepted
            // too.
            File downloadedPhotoFile = ProperlyHelper.getPictureFile(context, image.getUrl(), "list", new CallbackInterface() {
                @Override
                public void done(boolean success, File downloadedPhotoFile) {
                    if (success && (TextUtils.isEmpty(customViewHolder.id) || customViewHolder.id.equals(url))) {
                        Picasso.with(context)
                                .load(downloadedPhotoFile)
                                .fit().centerCrop()
                                .into(customViewHolder.imgFrameBackground);
                    }
                }
            }, false);
            if (downloadedPhotoFile != null && (TextUtils.isEmpty(customViewHolder.id) || customViewHolder.id.equals(url))) {
                Picasso.with(context)
                        .load(downloadedPhotoFile)
                        .fit().centerCrop()
                        .into(customViewHolder.imgFrameBackground);
            }
            evaluateSelection(image, customViewHolder);

            customViewHolder.imgFrameBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the flag at the position captured at bind time. In browse mode the tap
                    // opens the full-screen album with the property id and this index; in
                    // selection mode it toggles selection.
                    if (!images.get(position).isShouldSelect()) {
                        Intent intent = new Intent(App.getCurrentContext(), PropertyFullScreenAlbumActivity.class);
                        intent.putExtra("propertyId", property.getObjectId());
                        intent.putExtra("clickedPosition", position);
                        context.startActivity(intent);
                    } else {
                        selectItem(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Set selector mode of the grid view
     */
    public void setItemSelectable(boolean isSelectable) {
        // Switches every image between browse and selection mode and rebinds all cells; selected
        // flags are left as they are.
        for (int i = 0; i < getItemCount(); i++) {
            images.get(i).setShouldSelect(isSelectable);
        }
        notifyDataSetChanged();
    }

    public ArrayList<SelectableImage> getPropertyPhotos() {
        notifyDataSetChanged();
        // The new list holds the same image objects, so reordering it leaves the adapter
        // untouched, but changing an image's flags does not.
        return new ArrayList<>(images);
    }

    /**
     * @param position of item to select on the grid view
     */
    public void selectItem(int position) {
        // Toggles the image. For example, with [A, C] selected, tapping B adds it as number 3;
        // tapping A then removes it, and after the rebind C shows 1 and B shows 2.
        SelectableImage image = images.get(position);
        if (image.isSelected()) {
            deselectImage(image);
        } else {
            selectedImages.add(image);
            image.setSelected(true);
        }
        // Every other image is deselected, and redrawn if it still has a holder, so at most the
        // tapped image stays selected.
        if (isLimited) {
            for (int i = 0; i < getItemCount(); i++) {
                if (i != position) {
                    SelectableImage image1 = images.get(i);
                    deselectImage(image1);
                    if (image1.getViewholder() != null) {
                        evaluateSelection(image1, image1.getViewholder());
                    }
                }
            }
        }
        // With a holder and no numbering the image is redrawn in place; otherwise a full rebind
        // picks up the new state, so every badge number follows the selection order.
        if (image.getViewholder() != null && !photoNumbering) {
            evaluateSelection(image, image.getViewholder());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Removing an image that is not in selectedImages changes nothing there; the flag is cleared
     * either way.
     */
    private void deselectImage(SelectableImage image) {
        selectedImages.remove(image);
        image.setSelected(false);
    }

    /**
     * Delete selected items from the recycler view list
     */
    public void deleteItems() {
        // After each removal i resets to -1 so the scan restarts at 0, because a removal shifts
        // later items left. With selected items at 1 and 2, removing index 1 moves the other into
        // slot 1, which a plain i++ would skip.
        for (int i = 0; i < getItemCount(); i++) {
            SelectableImage image = images.get(i);
            if (image.isSelected()) {
                images.remove(image);
                selectedImages.remove(image);
                i = -1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Add a new item to the recycler view list
     *
     * @param imageUrl       of the new item
     * @param shouldSelector the selector state of the new item
     */
    public void addImage(String imageUrl, boolean shouldSelector) {
        // The new image starts unselected and is appended at the end.
        SelectableImage image = new SelectableImage(imageUrl);
        image.setShouldSelect(shouldSelector);
        this.images.add(image);
        notifyDataSetChanged();
    }

    /**
     * Set all photos as unselected
     */
    public void deselectAllSteps() {
        // Clears every flag and the order list together, so no badge number survives.
        for (SelectableImage image : images) {
            image.setSelected(false);
        }
        selectedImages.clear();
        notifyDataSetChanged();
    }

    /**
     * URLs come out in selection order, matching the badge numbers.
     */
    public ArrayList<String> getSelectedPhotos() {
        ArrayList<String> photoList = new ArrayList<>();
        for (SelectableImage image : selectedImages) {
            photoList.add(image.getUrl());
        }
        return photoList;
    }

    /**
     * Evaluate current Item's selection state
     */
    private void evaluateSelection(SelectableImage image, SelectableImageViewholder customViewHolder) {
        // The badge background is reset on every bind, then the visibility of the check icon and
        // the number badge is worked out from the flags.
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_empty_teal_circle_white_border, null);
        customViewHolder.txtImgSelectedNumber.setBackground(drawableCompat);
        // In selection mode the check icon shows and the badge hides by default; the selected
        // branch below can override this.
        if (image.isShouldSelect()) {
            customViewHolder.imgSelected.setVisibility(View.VISIBLE);
            customViewHolder.txtImgSelectedNumber.setVisibility(View.GONE);
        } else {
            customViewHolder.imgSelected.setVisibility(View.GONE);
        }
        if (image.isSelected()) {
            if (photoNumbering) {
                // An image flagged selected but missing from selectedImages is appended so it
                // still gets a number; with two tracked selections it would show 3.
                int position = selectedImages.indexOf(image);
                if (position < 0) {
                    selectedImages.add(image);
                    position = selectedImages.size() - 1;
                }
                customViewHolder.imgSelected.setVisibility(View.GONE);
                customViewHolder.txtImgSelectedNumber.setVisibility(View.VISIBLE);
                customViewHolder.txtImgSelectedNumber.setText(String.valueOf(position + 1));
            } else {
                customViewHolder.imgSelected.setVisibility(View.VISIBLE);
                customViewHolder.txtImgSelectedNumber.setVisibility(View.GONE);
                customViewHolder.imgSelected.setImageResource(R.drawable.ic_selected_photo);
            }
        } else {
            // An unselected image shows the grey select icon only in selection mode, and its badge
            // is hidden in both cases.
            if (image.isShouldSelect()) {
                customViewHolder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                customViewHolder.txtImgSelectedNumber.setVisibility(View.GONE);
                customViewHolder.imgSelected.setVisibility(View.GONE);
            }
            customViewHolder.txtImgSelectedNumber.setVisibility(View.GONE);
            customViewHolder.imgSelected.setImageResource(R.drawable.ic_select_photo_grey);
        }
    }
}

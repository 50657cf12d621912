/*
 * Backs a photo grid whose adapter position 0 is an add-photo cell that opens ImageChooser, with
 * the images in steps shown at the following positions shifted by one. Tapping an image calls
 * selectItem, which keeps selectedImages and each image's 1-based selection number in step. When
 * an image is dropped, updateSelectedCounters closes the gap in the numbering. Each change is
 * reported to the hosting activity's FlowListener and the fragment's PhotoSelectedListener. Each
 * image remembers the holder currently showing it, so a selection change can redraw that holder in
 * place and otherwise falls back to notifyItemChanged.
 */
package com.obrilix.properlyv2.login.fre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ImageChooser;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.SelectableImage;
import com.obrilix.properlyv2.classes.misc.ui.SelectableImageViewholder;
import com.obrilix.properlyv2.model.Property;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CAMERA_GRID = R.layout.fragment_host_fre_add_photo_item;
    private FlowListener flowListener;
    private Fragment fragment;
    private List<SelectableImage> steps;
    /**
     * Held in selection order; getSelectedPhotosUrls returns URLs in this same order.
     */
    private List<SelectableImage> selectedImages;
    private int layoutResourceId;
    private Property property;
    private String propertySource;
    /**
     * Maximum number of selections. A value of 1 or less does not block new picks; with exactly 1,
     * selectItem drops the older pick so only one stays selected.
     */
    private int limitation;

    private PhotoSelectedListener photoSelectedListener;

    private boolean galleryOnly = false;
    private boolean photoNumbering = false;
    /**
     * When above -1, each new pick is numbered nextNumber+1 instead of by its place in
     * selectedImages; for example, after nextInt(4) new picks show 5.
     */
    private int nextNumber = -1;
    private final int TYPE_CAMERA = 0;
    private final int TYPE_NORMAL = 1;

    /**
     * The steps list is stored as given through an unchecked cast, so adding or removing here
     * changes the caller's list. Both listeners are looked up only here, so if the fragment has no
     * activity yet, flowListener stays null for the adapter's life.
     */
    public PhotoSelectionAdapter(Fragment fragment, int layoutResourceId, ArrayList<?> steps, Property property, boolean galleryOnly, int limitation, boolean photoNumbering) {
        this.layoutResourceId = layoutResourceId;
        this.fragment = fragment;
        this.steps = (List<SelectableImage>) steps;
        this.property = property;
        this.selectedImages = new ArrayList<>();
        this.galleryOnly = galleryOnly;
        this.limitation = limitation;
        this.photoNumbering = photoNumbering;

        if(fragment.getActivity() != null) {
            if(fragment.getActivity() instanceof FlowListener)
                flowListener = (FlowListener) fragment.getActivity();
        }

        if(fragment instanceof PhotoSelectedListener)
            photoSelectedListener = (PhotoSelectedListener)fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if(viewType == TYPE_CAMERA) {
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(CAMERA_GRID, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chooser is built on the fragment and property, and galleryOnly is passed
                    // as its last argument.
                    new ImageChooser(fragment, property)
                            .openChooser(false, 10,true, false, true, galleryOnly);
                }
            });

            return new CameraViewHolder(item);
        } else {
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, null);
            return new SelectableImageViewholder(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof SelectableImageViewholder) {

            // getItemViewType gives position 0 the camera type, so this guard only matters if a
            // selectable holder is ever bound there.
            if(position == 0)
                return;
            // adapter positions are shifted by one because of the camera cell
            final int finalPosition = position-1;

            final SelectableImageViewholder customViewHolder = (SelectableImageViewholder) viewHolder;
            final SelectableImage image = steps.get(finalPosition);
            // A recycled holder may still be referenced by the image it showed before.
            for (SelectableImage other : steps) {
                if (other != image && other.getViewholder() == customViewHolder)
                    other.setViewholder(null);
            }
            image.setViewholder(customViewHolder);

            // Clears the previous bitmap so a recycled cell does not show the old photo while the
            // new one loads.
            customViewHolder.imgFrameBackground.setImageBitmap(null);
            // getPictureFile either returns the file at once, which is loaded just below, or
            // delivers it later through done. The callback checks that the holder still belongs to
            // this image, so a late result cannot paint over a recycled cell.
            final File pictureFile = ProperlyHelper.getPictureFile(App.getCurrentContext(), image.getUrl(), "list", new CallbackInterface() {
                @Override
                public void done(boolean success, File file) {

                    if (success && image.getViewholder() == customViewHolder) {
                        Picasso.with(App.getCurrentContext())
                                .load(file)
                                .fit()
                                .centerCrop()
                                .into(customViewHolder.imgFrameBackground);
                    }
                }
            }, false);

            if (pictureFile != null) {
                Picasso.with(App.getCurrentContext())
                        .load(pictureFile)
                        .fit()
                        .centerCrop()
                        .into(customViewHolder.imgFrameBackground);
            }

            evaluateSelection(image, customViewHolder);
            // The listener captures the steps index at bind time, so positions only stay correct
            // after inserts and deletes if the list is rebound.
            customViewHolder.imgFrameBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(finalPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the camera cell at position 0.
        return steps.size()+1;
    }

    public void setItemSelectable(boolean shouldSelect) {
        int size = getItemCount()-1;
        for(int i = 0; i < size; i++)
            steps.get(i).setShouldSelect(shouldSelect);

        notifyDataSetChanged();
    }

    public ArrayList<SelectableImage> getPropertyPhotos() {

        // Forces a rebind, then returns a new list holding the same SelectableImage objects.
        notifyDataSetChanged();
        return new ArrayList<>(steps);
    }

    /**
     * Takes an index into steps, not an adapter position. For example, picking A, B and C numbers
     * them 1, 2 and 3; tapping B again removes it, and updateSelectedCounters(2) moves C down to
     * 2.
     */
    public void selectItem(int position) {

        SelectableImage image = steps.get(position);
        int num = -1;

        if(image.isSelected()) {
            // B is removed before renumbering so it is not shifted itself, and num keeps its old
            // number for the listener.
            selectedImages.remove(image);
            updateSelectedCounters(image.getSelectedPosition());
            num = image.getSelectedPosition();
            image.setSelected(false);
        } else {
            // When the limit is reached, tapping an unselected image does not select it.
            if(selectedImages.size() < limitation || limitation <= 1) {
                if (nextNumber > -1) {

                    if(!selectedImages.contains(image))
                        selectedImages.add(image);
                    image.setSelectedPosition(nextNumber+1);
                } else {
                    if(!selectedImages.contains(image)) {
                        selectedImages.add(image);
                        image.setSelectedPosition(selectedImages.size());
                    } else {
                        // Guards against a duplicate entry; an image already in the list takes its
                        // number from its index.
                        image.setSelectedPosition(selectedImages.indexOf(image)+1);
                    }
                }

                image.setSelected(true);
            }

            num = image.getSelectedPosition();
        }

        // Single-select case: the new pick has made the list two long, so every other selected
        // image is cleared and the numbers compacted. For example, with A as 1, tapping B adds it
        // as 2, then A is dropped and updateSelectedCounters(1) turns B into 1.
        if(limitation == 1 && selectedImages.size() > limitation) {

            for(int i = 0, size = getItemCount()-1; i < size; i++) {
                SelectableImage image2 = steps.get(i);

                if(i == position)
                    continue;

                if(image2.isSelected()) {

                    image2.setSelected(false);
                    selectedImages.remove(image2);
                    updateSelectedCounters(image2.getSelectedPosition());
                    // Adds 1 to convert the steps index to an adapter position past the camera
                    // cell.
                    notifyItemChanged(i+1);
                }
            }
        }

        if (flowListener != null) {

            flowListener.imagesSelected(selectedImages.size());
        }

        // Only reports when the image holds a selection number other than -1.
        if(photoSelectedListener != null && num != -1) {
            photoSelectedListener.photoSelected(image.isSelected(), image.getSelectedPosition());
        }

        // Redraws the visible holder directly; an off-screen image is rebound by adapter position
        // instead.
        if (image.getViewholder() != null) {
            evaluateSelection(image, image.getViewholder());
        } else {
            notifyItemChanged(position+1);
        }
    }

    public void deleteItems() {

        // restart the scan after each removal, since the list shrinks
        for(int i = 0; i < getItemCount()-1; i++) {
            SelectableImage image = steps.get(i);
            if (image.isSelected()) {
                steps.remove(image);
                selectedImages.remove(image);
                i = -1;
            }
        }

        // Removals may shift many positions, so the whole grid is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Appends a new image. With showSelector it is selected straight away, subject to the same
     * limit rules as a tap.
     */
    public void addImage(String url, boolean showSelector) {

        SelectableImage image = new SelectableImage(url);
        image.setShouldSelect(showSelector);

        steps.add(image);

        if(showSelector) {
            int index = steps.indexOf(image);
            if(index > -1)
                selectItem(index);
        }

        // After the add, steps.size() equals the new item's adapter position because of the camera
        // offset; for example, three existing images put the new one at index 3 and position 4.
        notifyItemInserted(steps.size());
    }

    /**
     * Clears every selected flag and the selection list, but does not notify either listener.
     */
    public void deselectAllSteps() {
        for (SelectableImage image : steps) {
            image.setSelected(false);
        }
        selectedImages.clear();
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPhotosUrls() {

        ArrayList<String> retVal = new ArrayList<>();
        for (SelectableImage image : selectedImages) {
            retVal.add(image.getUrl());
        }
        return retVal;
    }

    public List<SelectableImage> getSelectedPhotos() {
        // Returns the live selection list, so changes the caller makes affect this adapter.
        return selectedImages;
    }

    public void setPropertySource(String propertySource) {
        this.propertySource = propertySource;
    }

    public void nextInt(int nextNumber) {
        this.nextNumber = nextNumber;
    }

    /**
     * indexToUpdate is the number just freed, and every selected image numbered above it moves
     * down one. For example, 1, 2, 3, 4 with 2 freed gives 3→2 and 4→3. The <=1 test keeps numbers
     * from dropping below 1. An image that has no holder and is no longer in steps forces a full
     * refresh.
     */
    public void updateSelectedCounters(int indexToUpdate) {

        boolean hasToRefresh = false;
        for (SelectableImage image : selectedImages) {
            if(image.getSelectedPosition() <= indexToUpdate || image.getSelectedPosition() <= 1)
                continue;

            image.setSelectedPosition(image.getSelectedPosition()-1);

            if (image.getViewholder() != null) {
                evaluateSelection(image, image.getViewholder());
            } else {
                int index = steps.indexOf(image);
                if(index > -1)
                    notifyItemChanged(index+1);
                else
                    hasToRefresh = true;
            }
        }

        if(hasToRefresh)
            notifyDataSetChanged();
    }

    /**
     * Selected images show their number when photoNumbering is on and a check icon otherwise.
     * Unselected images show the grey select icon only when selectable; otherwise neither badge is
     * shown. The circle background is rebuilt on every call.
     */
    private void evaluateSelection(SelectableImage image, SelectableImageViewholder viewholder) {

        VectorDrawableCompat drawable = VectorDrawableCompat.create(fragment.getResources(), R.drawable.ic_empty_teal_circle_white_border, null);
        viewholder.txtImgSelectedNumber.setBackground(drawable);

        if(image.isShouldSelect()) {
            viewholder.imgSelected.setVisibility(View.VISIBLE);
            viewholder.txtImgSelectedNumber.setVisibility(View.GONE);
        } else {
            viewholder.imgSelected.setVisibility(View.GONE);
        }

        if (image.isSelected()) {
            if(photoNumbering) {
                viewholder.imgSelected.setVisibility(View.GONE);
                viewholder.txtImgSelectedNumber.setVisibility(View.VISIBLE);
                viewholder.txtImgSelectedNumber.setText(String.valueOf(image.getSelectedPosition()));
            } else {

                viewholder.imgSelected.setVisibility(View.VISIBLE);
                viewholder.txtImgSelectedNumber.setVisibility(View.GONE);
                viewholder.imgSelected.setImageResource(R.drawable.ic_selected_photo);
            }
        } else {

            if(image.isShouldSelect()) {
                viewholder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                viewholder.txtImgSelectedNumber.setVisibility(View.GONE);
                viewholder.imgSelected.setVisibility(View.GONE);
            }
            // The number badge is hidden for every unselected image, whichever branch ran above.
            viewholder.txtImgSelectedNumber.setVisibility(View.GONE);
            viewholder.imgSelected.setImageResource(R.drawable.ic_select_photo_grey);
        }
    }

    /**
     * Only sets the add icon and primary colour; taps are handled by the listener attached in
     * onCreateViewHolder, and this class's onClick is never registered.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgFrameBackground;

        RelativeLayout addPhotoFrame;

        public CameraViewHolder(View itemView) {
            super(itemView);
            this.imgFrameBackground = (ImageView) itemView.findViewById(R.id.ivAddPhoto);
            addPhotoFrame = (RelativeLayout) itemView.findViewById(R.id.rlAddFrame);
            imgFrameBackground.setImageResource(R.drawable.ic_add_teal);

            addPhotoFrame.setBackgroundColor(ContextCompat.getColor(App.getCurrentContext(), R.color.colorPrimary));
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Implemented by the hosting fragment, which receives the tapped image's new state and
     * selection number after each tap.
     */
    public interface PhotoSelectedListener {
        void photoSelected(boolean isSelected, int selectNumber);
    }

    @Override
    public int getItemViewType(int position) {

        if(position == 0)
            return TYPE_CAMERA;
        else
            return TYPE_NORMAL;
    }
}

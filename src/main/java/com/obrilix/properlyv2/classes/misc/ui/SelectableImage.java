/*
 * Selection state for one image in a picker list. It holds the image URL, whether the image is
 * selected or should be selected, its selection order, and the view holder currently showing it.
 * selectedPosition is -1 when unselected. setSelected(false) resets it to -1, but
 * setSelected(true) leaves it for the caller to set. getActualPosition subtracts one, so position
 * 3 gives 2 and an unselected image gives -2.
 */
package com.obrilix.properlyv2.classes.misc.ui;

public class SelectableImage {
    private boolean selected = false;
    private boolean shouldSelect = false;
    private String url = "";
    /**
     * transient keeps the view holder out of Java serialization of this object.
     */
    private transient SelectableImageViewholder viewholder;
    private int selectedPosition = -1;


    public SelectableImage(String url) {
        this.url = url;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (!selected)
            setSelectedPosition(-1);
    }

    public boolean isShouldSelect() {
        return shouldSelect;
    }

    public void setShouldSelect(boolean shouldSelect) {
        this.shouldSelect = shouldSelect;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getActualPosition() {
        return this.selectedPosition - 1;
    }

    public void setViewholder(SelectableImageViewholder viewholder) {
        this.viewholder = viewholder;
    }

    public SelectableImageViewholder getViewholder() {
        return viewholder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public String toString() {
        // Returns the URL, so printing the object or joining a list of them gives the image URLs.
        return this.url;
    }
}

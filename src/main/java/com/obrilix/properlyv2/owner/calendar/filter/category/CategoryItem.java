package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.classes.App;

/**
 * One selectable row. The key matches the saved filter, the value is what gets sent, and the title
 * is either literal text or a string resource.
 */
public class CategoryItem {
    private int mStringId;
    private String mTitle;
    private String mKey;
    private int mValue;
    private boolean isSelected;

    /**
     * @param key Primary key of the categoryItem.
     * @param titleId Id of the string
     * @param isSelected whether the item starts out selected (true / false)
     * @param value numeric value of the item
     */
    public CategoryItem(String key, int titleId, boolean isSelected, int value) {
        this(key, titleId, isSelected, null, value);
    }

    public CategoryItem(String key, int stringId, boolean isSelected, String title) {
        // Title-only items all share this fixed value, so getValue cannot tell them apart.
        this(key, stringId, isSelected, title, 1337);
    }

    public CategoryItem(String key, int stringId, boolean isSelected, String title, int value) {
        mKey = key;
        mStringId = stringId;
        this.isSelected = isSelected;
        mTitle = title;
        mValue = value;
    }

    public int getStringId() {
        return mStringId;
    }

    public int getValue() {
        return mValue;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTitle() {
        // A literal title wins. Otherwise the resource is resolved through the app's current
        // context on every call.
        if(mTitle != null) {
            return mTitle;
        }
        return App.getCurrentContext().getString(mStringId);
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

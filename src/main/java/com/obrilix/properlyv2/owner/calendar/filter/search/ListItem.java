/*
 * Serializable row model for the search lists. It holds display text, a search string matched in
 * lowercase, a picture URL, a type tag and a selection flag. Rows count as equal when their object
 * ids match, which the presenters rely on for contains, indexOf and remove.
 * generateListFromProperties turns properties into rows and marks those whose ids were already
 * chosen.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.Property;

import java.io.Serializable;
import java.util.ArrayList;

public class ListItem implements Serializable {

    public static final String SEARCH_SEPARATOR = " ";
    private String mObjectId;
    private String mTitle;
    private String mSubTitle;
    private String mSearchString;
    private boolean isSelected;
    private String mPictureUrl;
    private String mType;

    public ListItem(String objectId, String title, String subTitle, String searchString, String pictureUrl, String type) {
        mObjectId = objectId;
        mTitle = title;
        mSubTitle = subTitle;
        mSearchString = searchString;
        mPictureUrl = pictureUrl;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getSearchString() { return mSearchString; }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public String getType() { return mType; }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean contains(String searchTerm) {
        // Only the stored text is lowercased, so callers pass a lowercase term, as the adapter's
        // filter does; a null search string never matches.
        return mSearchString != null && mSearchString.toLowerCase().contains(searchTerm);
    }

    public String getObjectId() {
        return mObjectId;
    }

    /**
     * Returns a two-element array: index 0 holds a row for each property, index 1 the rows whose
     * ids appear in selectedProperties.
     */
    public static ArrayList[] generateListFromProperties(ArrayList<Property> properties, ArrayList<String> selectedProperties) {
        ArrayList<ListItem> listItems = new ArrayList<>();
        ArrayList<ListItem> newSelectedItems = new ArrayList<>();

        // Copied so that removing matched ids leaves the caller's list untouched. Each removed id
        // then selects at most one row: two properties sharing id "a" with ["a"] selected gives
        // only the first one ticked.
        ArrayList<String> propertiesToCheckForSelection = new ArrayList<>(selectedProperties);
        for (Property p : properties) {
            String searchString = "";
            if (!TextUtils.isEmpty(p.getTitle())) {
                searchString = p.getTitle();
            }
            if (p.getAddress() != null) {
                if (p.getAddress().getAddress1() != null) {
                    // Parts are joined with spaces, so an empty title leaves a leading space, as
                    // in " 1 Main St".
                    searchString += " " + p.getAddress().getAddress1();
                }
                if (p.getAddress().getAddress2() != null) {
                    searchString += " " + p.getAddress().getAddress2();
                }
            }

            ListItem propertyItem = new ListItem(p.getObjectId(), p.getTitle(), p.getAddress() != null ? p.getAddress().toString() : null, searchString, p.getPropertyPictureUrl(), "properties");
            propertyItem.setSelected(propertiesToCheckForSelection.contains(p.getObjectId()));
            listItems.add(propertyItem);
            if (propertyItem.isSelected()) {
                propertiesToCheckForSelection.remove(p.getObjectId());
                newSelectedItems.add(propertyItem);
            }
        }
        return new ArrayList[]{listItems, newSelectedItems};
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both rely on the object id alone.
        return getObjectId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ListItem) {
            ListItem item = (ListItem) obj;
            return item.getObjectId().equals(getObjectId());
        }
        return false;
    }
}

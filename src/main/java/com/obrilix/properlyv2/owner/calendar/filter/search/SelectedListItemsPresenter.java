/*
 * Drives the selected-items screen, starting with every passed item both listed and selected so
 * the user can uncheck some. It has no filter listener and no loading step, since the items come
 * in through the constructor. done() works out which listed items are no longer selected and hands
 * them to the view, which returns them as the activity result.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.view.View;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;

import java.util.ArrayList;
import java.util.List;

public class SelectedListItemsPresenter extends AbstractListItemPresenter {

    private int mHeaderResId;

    public SelectedListItemsPresenter(ListItemSearchContract.View view, ArrayList<ListItem> selectedListItems, int headerResId) {
        // No filter listener; this presenter reports back through the activity result instead.
        super(view, null);
        mHeaderResId = headerResId;
        mView.setMenuVisible(false);
        mListItems = selectedListItems;
        // A separate list, so unchecking items shrinks mSelectedItems while mListItems still holds
        // everything.
        mSelectedItems = new ArrayList<>(selectedListItems);

    }

    @Override
    protected void loadListItems(List objects, FilterObject filterObject) {

    }

    @Override
    void updateSelectionCounter() {
        if (mView != null) {
            // The count here is never shown as a tappable link.
            mView.setSelectionCount(mSelectedItems.size(), mListItems.size(), false);
        }
    }

    @Override
    public void setCustomizations() {
        if (mView != null) {
            mView.setHeader(mHeaderResId);
            // Hides the controls that are not meant for view-only use on this screen.
            mView.toggleViewOnlyMode(View.GONE);
            mView.setDoneButton(R.string.done);
        }
    }

    @Override
    public void setAllSelectedString(String filter) {

    }

    @Override
    public void done() {

        if (mView != null) {
            ArrayList<ListItem> removedItems = new ArrayList<>();
            // Example: 5 listed and 3 still selected removes those 3 from mListItems, leaving the
            // 2 unchecked items to return. When all stay selected, an empty list is returned.
            // mListItems is the list passed to the constructor, so it is changed in place.
            if (mListItems.size()!=mSelectedItems.size()){
                for (ListItem item: mSelectedItems) {
                    mListItems.remove(item);
                }
                removedItems.addAll(mListItems);
            }
            mView.returnSeeAllActivity(removedItems);
        }
    }
}

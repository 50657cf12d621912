/*
 * Shared presenter logic for the searchable selection lists. It holds the full list of rows
 * (mListItems), the rows the user has picked (mSelectedItems) and the current search text, while a
 * ListItemAdapter built in takeView shows the filtered subset. Every selection change goes through
 * select, which keeps each row's selected flag and mSelectedItems in step. syncViewData then
 * pushes the list to the adapter, re-runs the search, refreshes the counter and, when asked, the
 * select-all checkbox. Subclasses fill mListItems in loadListItems and supply header text and
 * customisations. takeView has to run before selectAll, filter or checkSelectAll, since they read
 * the adapter it creates.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

abstract public class AbstractListItemPresenter implements ListItemSearchContract.Presenter, ListItemSelectionListener {

    public abstract void setCustomizations();

    public abstract void setAllSelectedString(String selectedText);

    /**
     * Search text kept so the filter can be re-applied each time the adapter gets the list again;
     * never null.
     */
    private String mFilterString;
    FilterListener mFilterListener;
    ListItemSearchContract.View mView;
    protected ArrayList<ListItem> mSelectedItems;
    ArrayList<ListItem> mListItems = new ArrayList<>();
    /**
     * Set by doneOnResume; makes the next takeView call done instead of rebuilding the list.
     */
    private boolean doneOnResume;
    protected ListItemAdapter mAdapter;
    /**
     * Rows to deselect that arrived while no view was attached; applied and emptied by
     * checkDeselectionPending.
     */
    private ArrayList<ListItem> mListItemsToRemove;

    AbstractListItemPresenter(ListItemSearchContract.View view, FilterListener filterListener) {
        mView = Preconditions.checkNotNull(view, "ListItemView cannot be null");
        mView.setPresenter(this);
        mSelectedItems = new ArrayList<>();
        mFilterString = "";
        mFilterListener = filterListener;
    }

    protected abstract void loadListItems(final List<ListItem> listItems, FilterObject existingFilter);

    @Override
    public void itemSelected(ListItem listItem, boolean isSelected) {
        if (mView != null) {
            select(listItem, isSelected);
            // recheckAll is true so the select-all box follows this single change; for example,
            // ticking the last unticked visible row checks it.
            syncViewData(true);
            mView.hideKeyboard();
        }
    }

    @Override
    public void itemsFiltered() {
        checkSelectAll();
    }

    @Override
    public void takeView(ListItemSearchContract.View view) {
        mView = view;
        // If done was requested while no view was attached, it runs as soon as a view returns, and
        // the list is not rebuilt. Deselections held while detached are applied first.
        if (doneOnResume) {
            checkDeselectionPending();
            done();
            return;
        }
        mAdapter = new ListItemAdapter(mView.getContext(), mListItems, this);
        mView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        setAllSelectedString(mFilterString);
        setCustomizations();
        checkDeselectionPending();
        syncViewData(true);
    }

    @Override
    public void doneOnResume() {
        doneOnResume = true;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void clearAll() {
        if (mView != null) {
            mSelectedItems.clear();
            // Each row's own flag is reset too; clearing mSelectedItems alone would leave rows
            // drawn as ticked.
            for (ListItem listItem : mListItems) {
                select(listItem, false);
            }
            mView.clearAll();
            setAllSelectedCheckbox(false);
            // No recheck is needed, since the select-all box was just unchecked.
            syncViewData(false);
            mView.hideKeyboard();
        }
    }

    @Override
    public void selectAll(boolean isSelected) {
        if (mView != null) {
            // Only rows shown by the current search are changed: with 10 rows and a search leaving
            // 2, select all ticks those 2 and the counter shows 2 of 10.
            ArrayList<ListItem> currentList = mAdapter.getCurrentList();
            for (ListItem listItem : currentList) {
                select(listItem, isSelected);
            }
            setAllSelectedCheckbox(isSelected);
            syncViewData(false);
            if (currentList.size() > 0)
                mView.hideKeyboard();
        }
    }

    @Override
    public void filter(String term) {
        if (mView != null) {
            // A null term is stored as an empty string, which the adapter's filter treats as
            // showing every row.
            mFilterString = !TextUtils.isEmpty(term) ? term : "";
            setAllSelectedString(term);
            // Filtering is asynchronous; itemsFiltered updates the select-all box once the results
            // are published.
            mAdapter.getFilter().filter(term);
        }
    }

    @Override
    public void checkSelectAll() {
        if (mView != null) {
            ArrayList<ListItem> currentList = mAdapter.getCurrentList();
            boolean allSelected = true;
            for (ListItem i : currentList) {
                if (!i.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            // An empty visible list leaves the box unchecked even though no row is unselected.
            setAllSelectedCheckbox(currentList.size() != 0 && allSelected);
        }
    }

    @Override
    public void toggleSearchMode(boolean hide) {
        if (mView != null)
            mView.toggleSearchModeVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openShowSelectedActivity() {
        if (mView != null) {
            if (mSelectedItems.size() > 0) {
                mView.openSeeAllActivity(mSelectedItems, mListItems.size());
            } else {
                Toast.makeText(App.getCurrentContext(), "Nothing selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void deselectItems(ArrayList<ListItem> listItems) {
        // Kept while no view is attached, for checkDeselectionPending in takeView.
        mListItemsToRemove = listItems;
        if (mView != null) {
            if (mListItemsToRemove != null && mListItemsToRemove.size() > 0) {
                for (ListItem listItem : mListItemsToRemove) {
                    // indexOf matches by object id, so the flag is cleared on the instance held in
                    // mListItems rather than on the passed object.
                    int index = mListItems.indexOf(listItem);
                    if (index > -1)
                        select(mListItems.get(index), false);
                }
                mListItemsToRemove.clear();
            }
        }
    }

    private void checkDeselectionPending() {
        if (mView != null) {
            if (mListItemsToRemove != null && mListItemsToRemove.size() > 0) {
                for (ListItem listItem : mListItemsToRemove) {
                    int index = mListItems.indexOf(listItem);
                    if (index > -1)
                        select(mListItems.get(index), false);
                }
                mListItemsToRemove.clear();
            }
        }
    }

    private void select(ListItem listItem, boolean isSelected) {
        if (mView != null) {
            if (isSelected) {
                // contains compares object ids, so a row is listed at most once.
                if (!mSelectedItems.contains(listItem)) {
                    mSelectedItems.add(listItem);
                }
            } else {
                mSelectedItems.remove(listItem);
                // Any deselection means not every row is selected.
                setAllSelectedCheckbox(false);
            }
            listItem.setSelected(isSelected);
        }
    }

    /**
     * Reports the selected count, the total row count (not just visible rows) and whether anything
     * is selected.
     */
    void updateSelectionCounter() {
        if (mView != null)
            mView.setSelectionCount(mSelectedItems.size(), mListItems.size(), mSelectedItems.size() > 0);
    }

    void setAllSelectedCheckbox(boolean isChecked) {
        if (mView != null)
            mView.setAllSelectedCheckBox(isChecked);
    }

    void updateAdapter() {
        if (mAdapter != null && mView != null) {
            // The adapter only swaps its source list; re-running the stored search rebuilds what
            // is displayed.
            mAdapter.updateMainList(mListItems);
            mAdapter.getFilter().filter(mFilterString);
        }
    }

    public void syncViewData(boolean recheckAll) {
        if (mView != null) {
            updateAdapter();
            updateSelectionCounter();
            if (recheckAll)
                checkSelectAll();
        }
    }

    /**
     * Compares counts only: true when none or all rows are selected, such as 0 of 5 or 5 of 5, and
     * false for 3 of 5.
     */
    public boolean allSelected() {
        return mSelectedItems.size() == mListItems.size() || mSelectedItems.size() == 0;
    }
}

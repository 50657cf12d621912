/*
 * Shared presenter logic for a checklist of filter categories. A subclass fills mCategoryItems
 * through addListItem in loadListItems and sets header text in setCustomizations. The base class
 * keeps mSelectedItems matching each item's selected flag and pushes the list, the "n of max"
 * counter and the select-all checkbox to the view. takeView wires a fresh adapter and reloads the
 * items each time the view resumes, and dropView nulls the view, which turns the selection methods
 * into no-ops. Subclasses turn mSelectedItems into a filter object in done().
 */
package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public abstract class AbstractCategoryFilterPresenter implements CategoryFilterContract.Presenter, CategoryItemSelectionListener {
    /**
     * Created anew in every takeView; null until the first one.
     */
    protected CategoryItemsAdapter mAdapter;
    /**
     * Upper bound shown in the selection counter, e.g. "3 of 5"; it is not enforced when
     * selecting.
     */
    int mMaxSelection = 0;
    /**
     * The full item list; it is refilled by each loadListItems and shared by reference with the
     * adapter.
     */
    ArrayList<CategoryItem> mCategoryItems = new ArrayList<>();
    CategoryFilterContract.View mView;
    FilterListener mFilterListener;
    /**
     * Selected subset of mCategoryItems without duplicates; allSelected relies on that by
     * comparing sizes.
     */
    ArrayList<CategoryItem> mSelectedItems;

    AbstractCategoryFilterPresenter(CategoryFilterContract.View view, FilterListener filterListener, int max) {
        mView = Preconditions.checkNotNull(view, "CategoryItemView cannot be null"); // init view
        // Registers itself with the view right away, so the view can call takeView when it
        // resumes.
        mView.setPresenter(this);
        mSelectedItems = new ArrayList<>();
        mMaxSelection = max;
        mFilterListener = filterListener;
    }

    @Override
    public void itemSelected(CategoryItem item, boolean selected) {
        if(mView != null) {
            select(item, selected);
            syncViewData(selected);
        }
    }

    @Override
    public void takeView(CategoryFilterContract.View view) {
        mView = view;
        // The adapter is built before the items are reloaded; syncViewData below hands it the
        // refilled list.
        mAdapter = new CategoryItemsAdapter(mView.getContext(), mCategoryItems, this);
        mView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        setCustomizations();
        // Cleared before loadListItems because addListItem adds without checking for duplicates;
        // otherwise a second resume would double-count every selected item.
        mSelectedItems.clear();
        loadListItems();
        // true also recomputes the select-all checkbox from the freshly loaded states.
        syncViewData(true);
    }

    @Override
    public void dropView() {
        mView = null;
    }

    /**
     * Called when user click on the clearAll view
     */
    @Override
    public void clearAll() {
        // Resets to the default state in which every item is selected, rebuilding mSelectedItems
        // from scratch.
        if(mView != null) {
            mSelectedItems.clear();
            for (CategoryItem item : mCategoryItems) {
                select(item, true);
            }
            mView.setAllSelectedCheckBox(true);
            syncViewData(false);
        }
    }

    @Override
    public void selectAll(boolean allSelected) {
        if(mView != null) {
            // Goes over the adapter's current list, not mCategoryItems, so only the rows the
            // adapter holds are changed.
            for (CategoryItem item : mAdapter.getCurrentList()) {
                select(item, allSelected);
            }
            mView.setAllSelectedCheckBox(allSelected);
            syncViewData(false);
        }
    }

    @Override
    public void checkSelectAll() {
        if(mView != null) {
            boolean allChecked = true;
            ArrayList<CategoryItem> items = mAdapter.getCurrentList();
            for (CategoryItem item : items) {
                if (!item.isSelected()) {
                    allChecked = false;
                    break;
                }
            }
            // An empty list would pass the loop above as all checked, so it is forced to
            // unchecked.
            if (items.size() == 0) {
                allChecked = false;
            }
            mView.setAllSelectedCheckBox(allChecked);
        }
    }

    /**
     * With 5 items and 5 selected this returns true; with 3 of 5 it is false.
     */
    public boolean allSelected() {
        return mSelectedItems.size() == mCategoryItems.size();
    }

    protected abstract boolean itemSelected(String key);

    protected abstract void loadListItems();

    private void select(CategoryItem categoryItem, boolean selected) {
        if(mView != null) {
            if (selected) {
                if (!mSelectedItems.contains(categoryItem)) {
                    mSelectedItems.add(categoryItem);
                }
            } else {
                mSelectedItems.remove(categoryItem);
                // Deselecting any single item always unchecks the select-all box at once.
                mView.setAllSelectedCheckBox(false);
            }
            categoryItem.setSelected(selected);
        }
    }

    public void syncViewData(boolean checkAll) {
        if(mView != null) {
            updateAdapter();
            updateSelectionCounter();
            if (checkAll) {
                checkSelectAll();
            }
        }
    }

    private void updateSelectionCounter() {
        if(mView != null) {
            mView.setSelectionCount(mSelectedItems.size(), mMaxSelection);
        }
    }

    /**
     * Guards the case where syncViewData runs before takeView has created an adapter.
     */
    private void updateAdapter() {
        if(mAdapter != null) {
            mAdapter.updateList(mCategoryItems);
        }
    }

    /**
     * For use only inside loadListItems, after mSelectedItems has been cleared.
     */
    void addListItem(CategoryItem categoryItem) {
        if (categoryItem.isSelected()) {
            mSelectedItems.add(categoryItem);
        }
        mCategoryItems.add(categoryItem);
    }

    public abstract void setCustomizations();
}

package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.JobsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;

import java.util.ArrayList;

/**
 * Filters jobs by status. The flow is the same as for bookings, but with ten items.
 */
public class CategoryFilterJobsPresenter extends AbstractCategoryFilterPresenter {
    JobsFilterObject mJobsFilterObject;

    public CategoryFilterJobsPresenter(CategoryFilterContract.View view, FilterListener filterListener, FilterObject filterObject) {
        // 10 matches the ten items in loadListItems; change both together.
        super(view, filterListener, 10);
        if(filterObject instanceof JobsFilterObject) {
            mJobsFilterObject = (JobsFilterObject) filterObject;
        }
        if(mJobsFilterObject == null) {
            // With no saved jobs filter, one built from null is used instead.
            mJobsFilterObject = new JobsFilterObject(null);
        }
    }

    @Override
    public void done() {
        // Everything selected is sent as null, meaning no jobs filter.
        if(allSelected()) {
            mJobsFilterObject = null;
        } else {
            ArrayList<Integer> selectedItems = new ArrayList<>();
            for (CategoryItem item : mSelectedItems) {
                selectedItems.add(item.getValue());
            }
            mJobsFilterObject =
                    new JobsFilterObject(selectedItems);
        }
        // "jobs" is the name the listener receives this filter under.
        mFilterListener.filterSet("jobs", mJobsFilterObject);
    }

    @Override
    public void setCustomizations() {
        if(mView != null) {
            mView.setHeader(R.string.jobs);
            mView.setAllSelectString(R.string.all_jobs);
        }
    }

    @Override
    protected void loadListItems() {
        mCategoryItems.clear();
        // Each key is its value as text. Keep them equal when adding items, since lookup uses the
        // key and done() sends the value.
        addListItem(new CategoryItem("1", R.string.pending,
                itemSelected("1"), 1));
        addListItem(new CategoryItem("2",  R.string.accepted,
                itemSelected("2"), 2));
        addListItem(new CategoryItem("5",  R.string.h_activity_requestdetail_in_progress,
                itemSelected("5"), 5));
        addListItem(new CategoryItem("-3",  R.string.delayed,
                itemSelected("-3"), -3));
        addListItem(new CategoryItem("7",  R.string.finished,
                itemSelected("7"), 7));
        addListItem(new CategoryItem("3",  R.string.cancelled_by_host,
                itemSelected("3"), 3));
        addListItem(new CategoryItem("8",  R.string.cancelled_by_cleaner,
                itemSelected("8"), 8));
        addListItem(new CategoryItem("4",  R.string.declined,
                itemSelected("4"), 4));
        addListItem(new CategoryItem("-1",  R.string.jobs_with_problems_reported,
                itemSelected("-1"), -1));
        addListItem(new CategoryItem("-2",  R.string.jobs_with_incomplete_tasks,
                itemSelected("-2"), -2));
    }

    @Override
    protected boolean itemSelected(String key) {
        // A null filter means every item starts selected.
        return mJobsFilterObject == null || mJobsFilterObject.isItemSelected(key);
    }
}

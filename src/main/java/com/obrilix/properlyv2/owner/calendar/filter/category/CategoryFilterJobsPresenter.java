/*
 * Jobs page of the category filter. It lists ten job states, each with a string key for its
 * initial selection and an integer value for the result. On done() it reports the selected values
 * under the "jobs" key, or null when every state is selected. A null filter object counts as "all
 * selected" when the list is next rebuilt.
 */
package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.JobsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;

import java.util.ArrayList;

public class CategoryFilterJobsPresenter extends AbstractCategoryFilterPresenter {
    /**
     * Starts non-null; done() with everything selected sets it to null.
     */
    JobsFilterObject mJobsFilterObject;

    public CategoryFilterJobsPresenter(CategoryFilterContract.View view, FilterListener filterListener, FilterObject filterObject) {
        // MAX_SELECTION (10) matches the ten items in loadListItems; change both together.
        super(view, filterListener, JobsFilterObject.MAX_SELECTION);
        // Filters of other types, or null, are replaced by a filter built from a null list.
        if(filterObject instanceof JobsFilterObject) {
            mJobsFilterObject = (JobsFilterObject) filterObject;
        }
        if(mJobsFilterObject == null) {
            mJobsFilterObject = new JobsFilterObject(null);
        }
    }

    @Override
    public void done() {
        // With all ten selected, the filter is dropped and null is reported as the jobs filter.
        if(allSelected()) {
            mJobsFilterObject = null;
        } else {
            // Values keep the order of mSelectedItems. For example, with PENDING loaded as
            // selected and DELAYED ticked later, the list is [VALUE_PENDING, VALUE_DELAYED].
            ArrayList<Integer> selectedItems = new ArrayList<>();
            for (CategoryItem item : mSelectedItems) {
                selectedItems.add(item.getValue());
            }
            mJobsFilterObject =
                    new JobsFilterObject(selectedItems);
        }
        // A new filter object replaces the old one each time, so a later resume reloads the states
        // just committed.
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
        // Cleared so that reloading on each resume does not append duplicate items.
        mCategoryItems.clear();
        // Row order here sets the list order on screen and the default order of the selected
        // values.
        addListItem(new CategoryItem(JobsFilterObject.KEY_PENDING, R.string.pending,
                itemSelected(JobsFilterObject.KEY_PENDING), JobsFilterObject.VALUE_PENDING));
        addListItem(new CategoryItem(JobsFilterObject.KEY_ACCEPTED,  R.string.accepted,
                itemSelected(JobsFilterObject.KEY_ACCEPTED), JobsFilterObject.VALUE_ACCEPTED));
        addListItem(new CategoryItem(JobsFilterObject.KEY_PROGRESS,  R.string.h_activity_requestdetail_in_progress,
                itemSelected(JobsFilterObject.KEY_PROGRESS), JobsFilterObject.VALUE_PROGRESS));
        addListItem(new CategoryItem(JobsFilterObject.KEY_DELAYED,  R.string.delayed,
                itemSelected(JobsFilterObject.KEY_DELAYED), JobsFilterObject.VALUE_DELAYED));
        addListItem(new CategoryItem(JobsFilterObject.KEY_FINISHED,  R.string.finished,
                itemSelected(JobsFilterObject.KEY_FINISHED), JobsFilterObject.VALUE_FINISHED));
        addListItem(new CategoryItem(JobsFilterObject.KEY_CANCELLED,  R.string.cancelled_by_host,
                itemSelected(JobsFilterObject.KEY_CANCELLED), JobsFilterObject.VALUE_CANCELLED));
        addListItem(new CategoryItem(JobsFilterObject.KEY_CANCELLED_BY_CLEANER,  R.string.cancelled_by_cleaner,
                itemSelected(JobsFilterObject.KEY_CANCELLED_BY_CLEANER), JobsFilterObject.VALUE_CANCELLED_BY_CLEANER));
        addListItem(new CategoryItem(JobsFilterObject.KEY_DECLINED,  R.string.declined,
                itemSelected(JobsFilterObject.KEY_DECLINED), JobsFilterObject.VALUE_DECLINED));
        addListItem(new CategoryItem(JobsFilterObject.KEY_PROBLEM,  R.string.jobs_with_problems_reported,
                itemSelected(JobsFilterObject.KEY_PROBLEM), JobsFilterObject.VALUE_PROBLEM));
        addListItem(new CategoryItem(JobsFilterObject.KEY_INCOMPLETE,  R.string.jobs_with_incomplete_tasks,
                itemSelected(JobsFilterObject.KEY_INCOMPLETE), JobsFilterObject.VALUE_INCOMPLETE));
    }

    @Override
    protected boolean itemSelected(String key) {
        // Null appears only after a done() with everything selected; then every item is loaded as
        // selected again.
        return mJobsFilterObject == null || mJobsFilterObject.isItemSelected(key);
    }
}

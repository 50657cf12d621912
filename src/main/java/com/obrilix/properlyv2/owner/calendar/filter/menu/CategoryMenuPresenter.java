/*
 * Runs the category menu, which has one checkbox row each for jobs, to-dos and bookings. Tapping a
 * row opens a CategoryFilterFragment paired with the presenter for that tag, and that presenter
 * reports back through this class's FilterListener methods. Reset removes all three entries, and
 * Done pushes the map to the main listener and closes the menu. Any non-null jobs change is also
 * copied onto an existing service provider entry.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.owner.calendar.filter.category.CategoryFilterBookingsPresenter;
import com.obrilix.properlyv2.owner.calendar.filter.category.CategoryFilterFragment;
import com.obrilix.properlyv2.owner.calendar.filter.category.CategoryFilterJobsPresenter;
import com.obrilix.properlyv2.owner.calendar.filter.category.CategoryFilterTodoPresenter;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryMenuPresenter extends AbstractMenuPresenter {
    public CategoryMenuPresenter(FiltersMenuContract.View view, HashMap<String, FilterObject> map, FilterListener listener) {
        super(view, map, listener);
    }

    @Override
    public void showFragment(String tag) {
        if (mView != null) {
            FilterObject filterObject = mFilterObjectMap.get(tag);

            CategoryFilterFragment fragment = CategoryFilterFragment.newInstance();

            // Each sub-presenter receives the fragment, this presenter as its listener and the
            // current entry, which is null if there is none. No reference to it is kept here. An
            // unknown tag still shows the fragment, without a presenter created here.
            switch (tag) {
                case "bookings":
                    new CategoryFilterBookingsPresenter(fragment, CategoryMenuPresenter.this, filterObject);
                    break;
                case "jobs":
                    new CategoryFilterJobsPresenter(fragment, CategoryMenuPresenter.this, filterObject);
                    break;
                case "todo":
                ArrayList<String> reminderList = DataHandler.getInstance().getReminderNames();

                if (reminderList == null) {
                    reminderList = new ArrayList<>();
                }

                new CategoryFilterTodoPresenter(fragment, CategoryMenuPresenter.this, reminderList, filterObject);
                break;
            }

            mView.showFragment(fragment);
        }
    }

    @Override
    void loadCustomisations() {
        if (mView != null) {
            mView.setHeader(R.string.category);
            mView.setClearAll(R.string.reset);
            mView.setDoneButton(R.string.done);

            mView.toggleDoneButton(true);

            // Must be set before takeView builds the adapter, which reads this flag only once.
            showCheckBoxes = true;
        }
    }

    @Override
    public void clearAll() {
        // Each call removes one entry and notifies mainListener, so a reset sends three updates.
        updateFilter("jobs", null);
        updateFilter("todo", null);
        updateFilter("bookings", null);
    }

    @Override
    public void done() {
        if (mView != null) {
            mainListener.updateFilterMap(mFilterObjectMap);
            mView.popFragmentBackStack();
        }
    }

    @Override
    protected void populateMenuItems() {
        // Cleared first because takeView repeats on every resume and would otherwise append
        // duplicate rows.
        mMenuItems.clear();

        mMenuItems.add(FilterMenuItem.generate("jobs", mFilterObjectMap));
        mMenuItems.add(FilterMenuItem.generate("todo", mFilterObjectMap));
        mMenuItems.add(FilterMenuItem.generate("bookings", mFilterObjectMap));
    }

    @Override
    protected void updateFilter(String tag, FilterObject filterObject) {
        if (mView != null) {
            // Jobs filter state is mirrored onto the service provider filter
            if (tag != null && tag.equals("jobs") && mFilterObjectMap != null && mFilterObjectMap.get("sp") != null
                    && filterObject != null) {
                FilterObject filterObject1 = mFilterObjectMap.get("sp");

                filterObject1.skip(filterObject.isDeactivated());
            }
        }

        super.updateFilter(tag, filterObject);
    }
}

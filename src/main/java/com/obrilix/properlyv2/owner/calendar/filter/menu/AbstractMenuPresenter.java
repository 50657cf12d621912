/*
 * Keeps a filter map keyed by tag and the FilterMenuItem rows a FiltersMenuContract.View displays,
 * and keeps the two in step. The constructor registers this presenter with the view. takeView
 * builds the rows, applies the subclass settings and hands the view an adapter over the same list.
 * filterSet and categoryChecked both go through updateFilter, which edits the map in place,
 * refreshes the matching row, passes the whole map to mainListener and redraws. Once dropView
 * clears the view, every update is ignored.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import androidx.annotation.NonNull;

import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.owner.calendar.filter.filters.BookingsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.JobsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.TodoFilterObject;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractMenuPresenter implements FiltersMenuContract.Presenter, FilterListener {

    String mPropertyId;
    /**
     * The adapter built in takeView holds this same list, so the list is changed in place and
     * never replaced.
     */
    ArrayList<FilterMenuItem> mMenuItems = new ArrayList<>();
    HashMap<String, FilterObject> mFilterObjectMap;
    protected FiltersMenuContract.View mView;
    protected FilterMenuItemsAdapter mAdapter;
    FilterListener mainListener;

    boolean showCheckBoxes;

    public AbstractMenuPresenter(FiltersMenuContract.View view, HashMap<String, FilterObject> map, FilterListener listener) {
        mView = Preconditions.checkNotNull(view, "MenuItemsView cannot be null");
        mView.setPresenter(AbstractMenuPresenter.this);

        // A null map becomes an empty one, so later get, put and remove calls need no null check.
        if (map != null) {
            mFilterObjectMap = map;
        } else {
            mFilterObjectMap = new HashMap<>();
        }

        mainListener = listener;
    }

    @Override
    public void filterSet(String filterTag, FilterObject filterObject) {
        if (mView != null) {
            updateFilter(filterTag, filterObject);

            // Pops the sub-filter screen so the user returns to this menu after choosing a filter.
            mView.popFragmentBackStack();
        }
    }

    @Override
    public void updateFilterMap(HashMap<String, FilterObject> map) {
        if (mView != null) {
            // The old map reference is replaced. The rows are then refreshed from the new map and
            // redrawn, which relies on the adapter that takeView creates.
            mFilterObjectMap = map;

            for (FilterMenuItem item : mMenuItems) {
                item.update(mFilterObjectMap);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void categoryChecked(String tag, boolean checked) {
        FilterObject filterObject = null;

        if (!checked) {
            switch (tag) {
                case "bookings":
                    filterObject = new BookingsFilterObject(new ArrayList<>());
                    break;
                case "jobs":
                    filterObject = new JobsFilterObject(new ArrayList<>());
                    break;
                case "todo":
                    filterObject = new TodoFilterObject(new ArrayList<>(), DataHandler.getInstance().getReminderNames().size());
                    break;
            }
        }

        updateFilter(tag, filterObject);
    }

    @Override
    public void takeView(@NonNull FiltersMenuContract.View view) {
        mView = view;

        // Rows are built before loadCustomisations, and the adapter after both, because
        // loadCustomisations sets showCheckBoxes and the adapter reads it only when constructed.
        // takeView runs on every resume, so a new adapter is attached each time.
        populateMenuItems();

        loadCustomisations();

        mAdapter = new FilterMenuItemsAdapter(mMenuItems, AbstractMenuPresenter.this, showCheckBoxes);
        mView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void dropView() {
        mView = null;
    }

    public FilterMenuItem getFilterMenuItem(String key) {
        for (FilterMenuItem item : mMenuItems) {
            if (item.getKey().equals(key)) {
                return item;
            }
        }

        return null;
    }

    abstract void loadCustomisations();

    protected abstract void populateMenuItems();

    protected void updateFilter(String tag, FilterObject filterObject) {
        if (mView != null) {
            // Null means remove: the tag is dropped from the map rather than stored with a null
            // value.
            if (filterObject == null) {
                mFilterObjectMap.remove(tag);
            } else {
                mFilterObjectMap.put(tag, filterObject);
            }

            getFilterMenuItem(tag).update(mFilterObjectMap);

            if (mainListener != null) {
                mainListener.updateFilterMap(mFilterObjectMap);
            }

            mAdapter.notifyDataSetChanged();
        }
    }
}

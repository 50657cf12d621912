/*
 * Drives the top-level calendar filter menu. It lists the date, properties, category and sp
 * entries and opens a sub-screen for each. It saves the resulting filter map through DataHandler
 * under mPropertyId when the user finishes or clears. Each sub-screen is paired with a newly built
 * presenter that gets this object as its listener, so edits come back through filterSet or
 * updateFilterMap. When a property id is given, the properties entry is left out of the menu, and
 * a filter for that one property is put back if updateFilterMap empties the map.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import android.text.TextUtils;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.calendar.filter.date.DateRangeFragment;
import com.obrilix.properlyv2.owner.calendar.filter.date.DateRangePresenter;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.PropertiesFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.search.ListItemContactPresenter;
import com.obrilix.properlyv2.owner.calendar.filter.search.ListItemPropertyPresenter;
import com.obrilix.properlyv2.owner.calendar.filter.search.ListItemSearchFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class FiltersMenuPresenter extends AbstractMenuPresenter {

    /**
     * propertyId may be empty or null, in which case the menu covers all properties; it is stored
     * only after super returns.
     */
    public FiltersMenuPresenter(FiltersMenuContract.View view, HashMap<String, FilterObject> filterObjectMap, String propertyId) {
        super(view, filterObjectMap, null);
        mPropertyId = propertyId;
    }

    @Override
    public void showFragment(String type) {
        if (mView != null) {
            // Null when no filter of this type is set yet; each sub-presenter receives it to
            // preselect earlier choices. A type outside these four cases opens nothing.
            FilterObject existingObject = mFilterObjectMap.get(type);
            switch (type) {
                case "properties":
                    ListItemSearchFragment propertySelectFragment = ListItemSearchFragment.newInstance();
                    mView.showFragment(propertySelectFragment);
                    new ListItemPropertyPresenter(propertySelectFragment, this, PropertyDataHandler.Companion.getInstance().getNoSamplesPropertyList(), existingObject);
                    break;
                case "category":
                    FiltersMenuFragment sub = FiltersMenuFragment.newInstance();
                    mView.showFragment(sub);
                    // The category sub-menu gets the whole map rather than a single entry, and
                    // reports back to this presenter.
                    new CategoryMenuPresenter(sub, mFilterObjectMap, this);
                    break;
                case "date":
                    DateRangeFragment dateRangeFragment = DateRangeFragment.newInstance();
                    mView.showFragment(dateRangeFragment);
                    new DateRangePresenter(dateRangeFragment, this, existingObject);
                    break;
                case "sp":
                    ListItemSearchFragment contactsFragment = ListItemSearchFragment.newInstance();
                    mView.showFragment(contactsFragment);
                    new ListItemContactPresenter(contactsFragment, this, existingObject);
                    break;
            }
        }
    }

    @Override
    public void clearAll() {
        if (mView != null) {
            // Passing null removes any stored filters for this property id before the screen
            // closes with false.
            DataHandler.getInstance().setFilters(mPropertyId, null);
            mView.finishActivity(false);
        }
    }

    @Override
    public void filterSet(String type, FilterObject object) {
        if (mView != null) {
            super.filterSet(type, object);

            // Done stays enabled only while at least one filter type remains; once the map is
            // empty the stored filters are dropped straight away instead of waiting for done.
            mView.toggleDoneButton(mFilterObjectMap != null && mFilterObjectMap.keySet().size() > 0);
            if (mFilterObjectMap == null || mFilterObjectMap.size() == 0) {
                DataHandler.getInstance().setFilters(mPropertyId,null);
            }
        }
    }

    @Override
    public void updateFilterMap(HashMap<String, FilterObject> updatedFilterMap) {
        if (mView != null) {
            super.updateFilterMap(updatedFilterMap);
            mView.toggleDoneButton(mFilterObjectMap != null && mFilterObjectMap.keySet().size() > 0);
            if (mFilterObjectMap == null || mFilterObjectMap.size() == 0) {
                // Example: with mPropertyId "p1" and every filter removed, the map becomes
                // {properties: PropertiesFilterObject(["p1"], 1)} and that is stored; without a
                // property id the empty or null map is stored as it is.
                if (!TextUtils.isEmpty(mPropertyId)) {
                    // Add property filter
                    ArrayList<String> propertyIds = new ArrayList<>();
                    propertyIds.add(mPropertyId);
                    mFilterObjectMap = new HashMap<>();
                    mFilterObjectMap.put("properties", new PropertiesFilterObject(propertyIds, 1));
                }
                DataHandler.getInstance().setFilters(mPropertyId, mFilterObjectMap);
            }
        }
    }

    @Override
    public void done() {
        if (mView != null) {
            DataHandler.getInstance().setFilters(mPropertyId, mFilterObjectMap);
            // The result passed back is true whenever a map exists, even an empty one.
            mView.finishActivity(mFilterObjectMap != null);
        }
    }

    @Override
    protected void populateMenuItems() {
        // Insertion order sets the menu order; with a property id there are three entries,
        // otherwise four.
        mMenuItems.clear();
        mMenuItems.add(FilterMenuItem.generate("date", mFilterObjectMap));
        if (TextUtils.isEmpty(mPropertyId))
            mMenuItems.add(FilterMenuItem.generate("properties", mFilterObjectMap));
        mMenuItems.add(FilterMenuItem.generate("category", mFilterObjectMap));
        mMenuItems.add(FilterMenuItem.generate("sp", mFilterObjectMap));
    }

    @Override
    void loadCustomisations() {
        if (mView != null) {
            mView.setHeader(R.string.filters);
            mView.setClearAll(R.string.remove_filters);
            showCheckBoxes = false;
            // The done button starts enabled only when filters were passed in.
            mView.toggleDoneButton(mFilterObjectMap != null && mFilterObjectMap.keySet().size() > 0);
        }
    }
}

/*
 * Builds the property list for the calendar filter search screen and turns the user's choice back
 * into a properties filter. The constructor hands all properties and the current filter to
 * loadListItems. That method collects the preselected property ids and starts a background task,
 * which builds the full item list and the selected subset. onPostExecute stores both lists in the
 * inherited fields and refreshes the view. done() later converts the selected items into a
 * PropertiesFilterObject, or null, and reports it to the filter listener under the PROPERTIES key.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.PropertiesFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;

import java.util.ArrayList;
import java.util.List;

public class ListItemPropertyPresenter extends AbstractListItemPresenter {

    PropertiesFilterObject mPropertiesFilterObject;

    public ListItemPropertyPresenter(ListItemSearchContract.View view, FilterListener filterListener, List<Property> allProperties, FilterObject filterObject) {
        super(view, filterListener);

        loadListItems(allProperties, filterObject);
    }

    @Override
    protected void loadListItems(List properties, FilterObject filterObject) {

        // The background task gets its own list object, so later changes to the caller's list do
        // not affect the task's input.
        ArrayList<Property> allProperties = new ArrayList<>((List<Property>) properties);
        // Stays empty when filterObject is null or of another type, so no property starts out
        // selected.
        ArrayList<String> selectedPropertyIds = new ArrayList<>();
        if (filterObject instanceof PropertiesFilterObject) {
            mPropertiesFilterObject = (PropertiesFilterObject) filterObject;
            selectedPropertyIds = mPropertiesFilterObject.getPropertyIds();
        }

        new PropertiesAsyncLoadingTask().execute(allProperties, selectedPropertyIds);
    }

    @Override
    public void done() {
        // An empty selection reports a null filter, which filterSet receives as "no property
        // filter".
        if (mSelectedItems.size() == 0) {
            mPropertiesFilterObject = null;
        } else {
            ArrayList<String> selectedIds = new ArrayList<>();
            for (ListItem item : mSelectedItems) {
                selectedIds.add(item.getObjectId());
            }
            // The total is the full list size, so with 12 properties and 3 selected the filter
            // carries 3 ids and a total of 12.
            mPropertiesFilterObject = new PropertiesFilterObject(selectedIds, mListItems.size());
            mPropertiesFilterObject.allSelected(allSelected());
        }
        mFilterListener.filterSet(ListItemSearchFragment.PROPERTIES, mPropertiesFilterObject);
    }

    @Override
    public void setCustomizations() {
        if (mView != null) {
            mView.setHeader(R.string.properties);
            mView.setHeaderTag(R.string.selected_properties);
        }
    }

    @Override
    public void setAllSelectedString(String filter) {
        if (mView != null) {
            if (!TextUtils.isEmpty(filter)) {
                mView.setAllSelectString(App.getCurrentContext().getString(R.string.all_searched_properties_android, filter));
            } else {
                mView.setAllSelectString(App.getCurrentContext().getString(R.string.all_properties));
            }
        }
    }

    private class PropertiesAsyncLoadingTask extends AsyncTask<ArrayList, ArrayList<ListItem>, ArrayList<ListItem>[]> {

        @Override
        protected ArrayList<ListItem>[] doInBackground(ArrayList[] properties) {
            // Index 0 holds the properties and index 1 the selected ids, in the order passed to
            // execute. The result array has all items at index 0 and the selected ones at index 1.
            return ListItem.generateListFromProperties(properties[0], properties[1]);
        }

        @Override
        protected void onPostExecute(ArrayList<ListItem>[] compositeLists) {
            // Runs on the main thread and replaces both inherited lists as a whole before the view
            // is synced.
            mListItems = compositeLists[0];
            mSelectedItems = compositeLists[1];

            syncViewData(true);
        }
    }
}

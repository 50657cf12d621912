/*
 * Models one filter menu row: its header, subheader, separator visibility and whether its filter
 * is deactivated. Items are built only through generate, which calls update at once, so every item
 * starts filled in from the map. Presenters call update again after each change. All text comes
 * from string resources through the current app context and is chosen by the item's key.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;

import java.util.HashMap;

public class FilterMenuItem {
    private String mHeaderString;
    private String mSubHeaderString;
    private String mFallbackSubHeaderString;
    private String mKey;

    private boolean isSeparatorHidden;
    private boolean deactivated;

    private FilterMenuItem(String key) {
        mKey = key;
    }

    public String getHeaderString() {
        return mHeaderString;
    }

    public void setHeaderString(String headerString) {
        mHeaderString = headerString;
    }

    public String getKey() {
        return mKey;
    }

    public String getSubHeaderString() {
        // When no subheader was generated, the key's fallback text is shown instead; for example,
        // the jobs row shows the jobs-empty string.
        if (mSubHeaderString == null) {
            return mFallbackSubHeaderString;
        }

        return mSubHeaderString;
    }

    public void setSubHeaderString(String subHeaderString) {
        mSubHeaderString = subHeaderString;
    }

    public boolean isSeparatorHidden() {
        return isSeparatorHidden;
    }

    public void setSeparatorHidden(boolean seperatorHidden) {
        isSeparatorHidden = seperatorHidden;
    }

    public String getFallbackSubHeaderString() {
        return mFallbackSubHeaderString;
    }

    public void setFallbackSubHeaderString(String defaultSubHeaderString) {
        mFallbackSubHeaderString = defaultSubHeaderString;
    }

    private void setDeactivated(boolean set) {
        deactivated = set;
    }

    public boolean isDeactivated() {
        return deactivated;
    }


    // Handling of updating

    public void update(HashMap<String, FilterObject> map) {
        // Null when the map has no entry for this key; it is used only for the deactivated flag.
        FilterObject filterObject = map.get(mKey);

        String subHeaderString = FilterObject.generateSubHeaderString(mKey, map);

        String headerString;
        String subHeaderStringFallbackString;
        boolean isSeperatorHidden = false;
        // Seven keys have their own header and fallback text, and bookings and sp also hide the
        // separator below the row.
        switch (mKey) {
            case "jobs":
                headerString = App.getCurrentContext().getString(R.string.jobs);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.h_filter_jobs_empty);
                break;
            case "todo":
                headerString = App.getCurrentContext().getString(R.string.to_dos);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.h_filter_todo_empty);
                break;
            case "bookings":
                headerString = App.getCurrentContext().getString(R.string.bookings);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.h_filter_booking_empty);

                isSeperatorHidden = true;
                break;
            case "properties":
                headerString = App.getCurrentContext().getString(R.string.properties);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.h_filter_property_empty);
                break;
            case "sp":
                headerString = App.getCurrentContext().getString(R.string.service_providers);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.h_filter_service_provider_empty);

                isSeperatorHidden = true;
                break;
            case "category":
                headerString = App.getCurrentContext().getString(R.string.category);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.h_filter_category_empty);
                break;
            case "date":
                headerString = App.getCurrentContext().getString(R.string.date_range);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.yesterday);
                break;
            // Any other key gets the filters string as its fallback subheader.
            default:
                headerString = App.getCurrentContext().getString(0);
                subHeaderStringFallbackString = App.getCurrentContext().getString(R.string.filters);
                break;
        }

        setHeaderString(headerString);
        setFallbackSubHeaderString(subHeaderStringFallbackString);

        // The date fallback gets a trailing dash, so a yesterday string S becomes "S -".
        if (mKey.equals("date")) {
            setFallbackSubHeaderString(getFallbackSubHeaderString() + " -");
        }

        setSeparatorHidden(isSeperatorHidden);
        // Stored even when null, in which case getSubHeaderString returns the fallback.
        setSubHeaderString(subHeaderString);

        // A missing entry counts as active, so the row's checkbox is shown checked.
        setDeactivated(filterObject != null && filterObject.isDeactivated());
    }

    // Generate items

    public static FilterMenuItem generate(String key, HashMap<String, FilterObject> filters) {
        FilterMenuItem filterMenuItem = new FilterMenuItem(key);
        filterMenuItem.update(filters);

        return filterMenuItem;
    }
}

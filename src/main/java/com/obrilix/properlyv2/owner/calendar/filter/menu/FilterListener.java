/*
 * Callbacks between filter screens: rows call showFragment and categoryChecked, sub-filters call
 * filterSet, and updateFilterMap carries the whole map to the owner.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;

import java.util.HashMap;

public interface FilterListener {
    void showFragment(String tag);
    void filterSet(String tag, FilterObject filterObject);
    void categoryChecked(String tag, boolean checked);
    void updateFilterMap(HashMap<String, FilterObject> map);
}

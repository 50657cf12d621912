/*
 * Passes events whose property id is in the selected list, and allSelected lets every event
 * through. The filter is never deactivated and, unlike the booking and job filters, checks every
 * event type.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters;

import com.obrilix.properlyv2.model.Event;

import java.util.ArrayList;

public class PropertiesFilterObject extends FilterObject {


    /*---PROPERTIES FILTERS---*/

    public PropertiesFilterObject(ArrayList<String> propertyIds, int maximum) {
        super(FilterObject.KEY_PROPERTIES, maximum);
        update(propertyIds);
    }

    public void update(ArrayList<String>  propertyIds) {
        setDeactivated(false);
        this.mPropertyIds = propertyIds;
    }

    @Override
    public int processEvent(Event event) {
        if(allSelected)
            return FILTER_RESULT_APPLIES;

        // Ids are compared with String.equals, so an event with a null property id passes only if
        // the list itself holds null.
        return mPropertyIds.contains(event.getPropertyId()) ? FILTER_RESULT_APPLIES : FILTER_RESULT_DOES_NOT_APPLY;
    }

    @Override
    public boolean isItemSelected(String key) {
        return false;
    }
}

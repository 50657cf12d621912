/*
 * Filters job-related events by the selected service-provider ids. Unlike the booking and job
 * filters, any event this filter does not handle passes with APPLIES. The skip and allSelected
 * flags from FilterObject also pass every event. A handled event passes when at least one of its
 * provider ids is in the selection.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.Event;

import java.util.ArrayList;

public class ContactsFilterObject extends FilterObject {

    /**
     * The maximum is only shown in the "selected of maximum" sub-header.
     */
    public ContactsFilterObject(ArrayList<String> userIds, int maximum) {
        super(FilterObject.KEY_CONTACTS, maximum);

        update(userIds);
    }

    public void update (ArrayList<String> userIds) {
        // The filter is never deactivated. With an empty list nothing overlaps, so every job
        // contact event returns DOES_NOT_APPLY.
        setDeactivated(false);

        this.mUserIds = userIds;
    }

    @Override
    public boolean isItemSelected(String key) {
        return false;
    }

    @Override
    public int processEvent(Event event) {
        if(skip || allSelected)
            return FILTER_RESULT_APPLIES;

        if(!isAJobContactEvent(event))
            return FILTER_RESULT_APPLIES;

        // Working on a copy keeps removeAll from changing the event's own list. Example: event ids
        // [a, b] with selection [b] leaves [a], and 1 < 2 gives APPLIES.
        ArrayList<String> temporarySpIds = new ArrayList<>(event.getServiceProviderIds());//copy of the ids associated with the event

        temporarySpIds.removeAll(mUserIds);
        //Fewer ids left after removeAll means at least one selected contact is on the event.
        return  temporarySpIds.size() < event.getServiceProviderIds().size() ? FILTER_RESULT_APPLIES : FILTER_RESULT_DOES_NOT_APPLY;
    }

    public boolean isAJobContactEvent(Event event)
    {
        // && binds tighter than ||, so this reads as (type 3 without CTA) or type 4, and both
        // cases also need a job request id and a non-null id list.
        return !TextUtils.isEmpty(event.getJobRequestId()) &&
                        (event.getType() == 3 && !event.needsCTA() ||
                        event.getType() == 4) &&
                        event.getServiceProviderIds() != null;
    }
}

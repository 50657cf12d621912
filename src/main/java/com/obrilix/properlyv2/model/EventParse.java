/*
 * Gives typed read access to the fields of the Parse class "Event" and is the source the Event
 * model copies from. Optional dates and the trigger id return null when their key is absent. The
 * day comes from the first entry of a list.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.EventPayload;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ParseClassName("Event")
public class EventParse extends ParseObject {
    public String getPropertyTitle() {
        return getString("propertyTitle");
    }

    public Date getEndTime() {
        if (has("endTime")) {
            return getDate("endTime");
        } else return null;
    }

    public Date getStartTime() {
        if (has("startTime")) {
            return getDate("startTime");
        } else return null;
    }

    /**
     * Reads the "days" list and returns only its first entry, which is cast to Integer. An absent
     * or empty list returns 0.
     */
    public int getDay() {
        List days = getList("days");
        if (days != null && days.size() > 0) {
            return (Integer) days.get(0);
        }
        return 0;
    }

    public int getEventStatus() {
        return getInt("eventStatus");
    }

    /**
     * The job request id is stored on the server under the key "jobSnapshotId", not under a key
     * named after the request.
     */
    public String getJobRequestId() {
        return getString("jobSnapshotId");
    }

    public String getBookingId() {
        return getString("bookingId");
    }

    public String getPropertyId() {
        return getString("propertyId");
    }

    public int getStatus() {
        return getInt("status");
    }

    public String getTriggerId() {
        if (has("triggerId")) {
            return getString("triggerId");
        } else return null;
    }

    /**
     * Builds a new EventPayload from the "payload" map on every call, so repeated calls return
     * different wrapper objects.
     */
    public EventPayload getPayload() {
        return new EventPayload((HashMap) getMap("payload"));
    }

    public boolean needsCTA() {
        return getBoolean("needsCTA");
    }

    public boolean isDeleted() {
        return getBoolean("deleted");
    }

    public String getTimeZone() {
        return getString("timeZone");
    }

    public int getType() {
        return getInt("type");
    }

    public String getPropertyAddress() {
        return getString("propertyAddress");
    }

    public static ParseQuery getQuery() {
        return ParseQuery.getQuery(EventParse.class);
    }

    public String getOwnerRole() {
        return getString("ownerRole");
    }

    public Boolean isProMarketPlaceJob() {
        return getBoolean("isProMarketplaceJob");
    }

    public void setOwnerRole(String role) {
        put("ownerRole", role);
    }

    /**
     * Casts the raw "serviceProviderIds" value straight to an ArrayList of strings; there is no
     * check or conversion.
     */
    public ArrayList<String> getServiceProviderIds() {
        return (ArrayList<String>) get("serviceProviderIds");
    }
}

/*
 * Holds an in-memory snapshot of one Parse "Event" record. The EventParse constructor copies every
 * server field once, and the getters and setters then work only on these copies. Identity is the
 * Parse object id: equals and hashCode compare nothing else. getTimeZone turns the stored zone id
 * into a TimeZone. isDelayed combines the start and end times with the payload's flexibility and
 * request duration and passes them to JobRequestHelperKt.isDelayed.
 */
package com.obrilix.properlyv2.model;

import android.util.Log;

import com.obrilix.properlyv2.domain.request.helper.JobRequestHelperKt;
import com.obrilix.properlyv2.model.data.EventPayload;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.owner.search.Searchable;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class Event extends MyParseObject {

    private Date mUpdatedAt, mCreatedAt, mEndTime, mStartTime;
    private String mPropertyTitle, mPropertyAddress, mTriggerId, mPropertyId, mJobRequestId, mObjectId, mTimeZone;
    private EventPayload mEventPayload;
    private int mType, mEventStatus, mStatus, mDay;
    /**
     * mExistsSameDayEvent is never read from EventParse, so it stays false until setSameDayEvent
     * is called.
     */
    private boolean needsCTA, deleted, mExistsSameDayEvent;
    /**
     * The nights count is likewise not copied from the server record and keeps its default of 0
     * until setLengthInNights sets it.
     */
    private int mLengthInNights;
    private String mOwnerRole;
    private ArrayList<String> mServiceProviderIds;
    private String mBookingId;
    private boolean isProMarketplaceJob;

    public Event() {
        super();
    }

    /**
     * Copies each field once, so later changes to the EventParse do not show up here. Start time,
     * end time and trigger id may be null, because EventParse returns null when those keys are
     * absent. The payload comes from EventParse.getPayload, which builds a new EventPayload on
     * each call.
     */
    public Event(EventParse eventParse) {
        super();
        mObjectId = eventParse.getObjectId();
        mUpdatedAt = eventParse.getUpdatedAt();
        mCreatedAt = eventParse.getCreatedAt();
        mTimeZone = eventParse.getTimeZone();
        mPropertyTitle = eventParse.getPropertyTitle();
        mPropertyId = eventParse.getPropertyId();
        mJobRequestId = eventParse.getJobRequestId();
        mTriggerId = eventParse.getTriggerId();
        mEndTime = eventParse.getEndTime();
        mStartTime = eventParse.getStartTime();
        mEventStatus = eventParse.getEventStatus();
        mStatus = eventParse.getStatus();
        mType = eventParse.getType();
        needsCTA = eventParse.needsCTA();
        deleted = eventParse.isDeleted();
        mEventPayload = eventParse.getPayload();
        mPropertyAddress = eventParse.getPropertyAddress();
        // Only the first entry of the record's "days" list reaches this field. A missing or empty
        // list gives 0.
        mDay = eventParse.getDay();
        mOwnerRole = eventParse.getOwnerRole();
        mBookingId = eventParse.getBookingId();
        // EventParse returns a Boolean here, and it is unboxed into the primitive field.
        isProMarketplaceJob = eventParse.isProMarketPlaceJob();
        mServiceProviderIds = eventParse.getServiceProviderIds();
    }

    @Override
    public String getObjectId() {
        return mObjectId;
    }

    public String getPropertyAddress() {
        return mPropertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.mPropertyAddress = propertyAddress;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int day) {
        this.mDay = day;
    }

    public EventPayload getEventPayload() {
        return mEventPayload;
    }

    public void setEventPayload(EventPayload eventPayload) {
        this.mEventPayload = eventPayload;
    }

    @Override
    public void pin() {

    }

    @Override
    protected void saveToParse(DBSaveCallback saveCallback) {

    }

    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setTimeZone(String timeZone) {
        this.mTimeZone = timeZone;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.mPropertyTitle = propertyTitle;
    }

    public void setPropertyId(String propertyId) {
        this.mPropertyId = propertyId;
    }

    public void setJobRequestId(String jobRequestId) {
        this.mJobRequestId = jobRequestId;
    }

    public void setTriggerId(String triggerId) {
        this.mTriggerId = triggerId;
    }

    public void setBookingId(String bookingId) {
        this.mBookingId = bookingId;
    }

    public void setEndTime(Date endTime) {
        this.mEndTime = endTime;
    }

    public void setStartTime(Date startTime) {
        this.mStartTime = startTime;
    }

    public void setEventStatus(int eventStatus) {
        this.mEventStatus = eventStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getTimeZoneString() {
        return mTimeZone;
    }

    /**
     * TimeZone.getTimeZone throws when the stored id is null, so that case falls back to the
     * device default zone. An id the JDK does not recognise does not throw; it yields GMT instead.
     */
    public TimeZone getTimeZone() {
        try {
            return TimeZone.getTimeZone(mTimeZone);
        } catch (Exception e) {
            return TimeZone.getDefault();
        }
    }

    public String getPropertyTitle() {
        return mPropertyTitle;
    }

    public String getPropertyId() {
        return mPropertyId;
    }

    public String getJobRequestId() {
        return mJobRequestId;
    }

    public String getTriggerId() {
        return mTriggerId;
    }

    public String getBookingId() {
        return mBookingId;
    }

    public Date getEndTime() {
        return mEndTime;
    }

    public Date getStartTime() {
        return mStartTime;
    }

    public int getEventStatus() {
        return mEventStatus;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getType() {
        return mType;
    }

    public boolean needsCTA() {
        return needsCTA;
    }

    public void setNeedsCTA(boolean needsCTA) {
        this.needsCTA = needsCTA;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Reports the flag set through setSameDayEvent. It is false for any event where the setter was
     * never called.
     */
    public boolean isSameDayEvent() {
        return mExistsSameDayEvent;
    }

    public void setSameDayEvent(boolean exists) {
        mExistsSameDayEvent = exists;
    }

    public int getLengthInNights() {
        return mLengthInNights;
    }

    public void setLengthInNights(int lengthInNights) {
        this.mLengthInNights = lengthInNights;
    }

    @Override
    public void fetchInBackground() {

    }

    @Override
    public void fetchInBackground(DBGetCallbackInterface getCallback) {

    }

    @Override
    public boolean isContentSame(Searchable searchable) {
        return true;
    }

    /**
     * Two events are equal only when the other object is an Event with a non-null object id equal
     * to this one's id. Two events that both lack an id are therefore unequal.
     */
    @Override
    public boolean equals(Object obj) {
        Event event = obj instanceof Event ? (Event) obj : null;
        if (event != null && event.getObjectId() != null) {
            return ((Event) obj).getObjectId().equals(mObjectId);
        } else {
            Log.d("wow", "wow");
            return false;
        }
    }

    /**
     * Uses only the object id, the same field equals compares, so equal events share a hash code.
     */
    @Override
    public int hashCode() {
        return mObjectId.hashCode();
    }

    public String getOwnerRole() {
        return mOwnerRole;
    }

    public void setOwnerRole(String ownerRole) {
        this.mOwnerRole = ownerRole;
    }

    public ArrayList<String> getServiceProviderIds() {
        return mServiceProviderIds;
    }

    public void setServiceProviderIds(ArrayList<String> serviceProviderIds) {
        this.mServiceProviderIds = serviceProviderIds;
    }

    /**
     * A missing payload counts as not flexible, with no duration.
     */
    public boolean isDelayed() {
        // Start and end times go through unchanged and may be null. The duration argument is 0
        // whenever there is no payload.
        return JobRequestHelperKt
                .isDelayed(isFlexibleRequest(), getEventPayload() == null ? 0 : getEventPayload().getRequestDuration(),
                        getStartTime(),
                        getEndTime());
    }


    /**
     * With no payload the request is treated as not flexible. isDelayed relies on this when it
     * calls this method.
     */
    public boolean isFlexibleRequest() {
        return getEventPayload() != null && getEventPayload().isFlexible();
    }

    public boolean isProMarketPlaceJob() {
        return isProMarketplaceJob;
    }

    public void setProMarketPlaceJob(boolean proMarketPlaceJob) {
        isProMarketplaceJob = proMarketPlaceJob;
    }
}

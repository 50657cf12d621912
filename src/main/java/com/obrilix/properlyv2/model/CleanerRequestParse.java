/*
 * Typed access to a Parse record of class "CleanerRequest". Each getter reads one stored key, and
 * several supply a default when the key is absent: -1 for the two status fields, 0 for price and
 * duration, and an empty string for currency, owner role and start time type. Nested values stored
 * as maps, such as job, property, host and sender data, are wrapped in JobData, PropertyData or
 * UserData, so each call builds a new wrapper. The status helpers and isExpired derive their
 * answers from the stored status and scheduled end time. requiresAttention and ignoreRequest live
 * only on the Java object and are never put into the record.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.PropertyData;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.subclasses.Cleaner;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@ParseClassName("CleanerRequest")
public class CleanerRequestParse extends ParseObject {

    /**
     * Equals 86,400,000 ms, one day, which isExpired uses as the grace period after the scheduled
     * end.
     */
    private long TWENTYFOUR_HRS_IN_MS = 24 * 60 * 60 * 1000L;

    /**
     * Plain fields rather than record keys, so their values are lost when the record is fetched
     * again or rebuilt by a query.
     */
    private boolean requiresAttention;
    private boolean ignoreRequest;


    public boolean isRequiresAttention() {
        return requiresAttention;
    }

    public void setRequiresAttention(boolean requiresAttention) {
        this.requiresAttention = requiresAttention;
    }

    public boolean isIgnoreRequest() {
        return ignoreRequest;
    }

    public void setIgnoreRequest(boolean ignoreRequest) {
        this.ignoreRequest = ignoreRequest;
    }


    public boolean isDraft() {
        return getBoolean("isDraft");
    }

    public void setDraft(boolean isDraft) {
        put("isDraft", isDraft);
    }


    public Date getScheduledStartTime() {
        return getDate("scheduledStartTime");
    }

    public Date getActualStartTime() {
        return getDate("actualStartTime");
    }

    public Date getScheduledEndTime() {
        return getDate("scheduledEndTime");
    }

    public Date getActualEndTime() {
        return getDate("actualEndTime");
    }

    /**
     * Returns -1 when the key is absent, so a missing status can be told apart from a stored 0,
     * which getInt would also return for a missing key.
     */
    public int getStatus() {
        if (containsKey("jobRequestStatus"))
            return getInt("jobRequestStatus");
        else return -1;
    }

    public int getCleanerStatus() {
        if (containsKey("cleanerRequestStatus"))
            return getInt("cleanerRequestStatus");
        else return -1;
    }


    public ParseGeoPoint getStartGeoPoint() {
        return getParseGeoPoint("startGeoPoint");
    }

    /**
     * The end point is stored as two raw doubles, while the start point is a geo point.
     */
    public double getEndLatituted() {
        return getDouble("endLat");
    }

    public double getEndLongitued() {
        return getDouble("endLng");
    }


    /**
     * Each count reads as 0 when its key is absent.
     */
    public int getStepDoneCount() {
        return getInt("stepDoneCount");
    }

    public int getTasksDoneCount() {
        return getInt("taskDoneCount");
    }

    public int getProblemCount() {
        return getInt("problemCount");
    }

    public int getVerificationDoneCount() {
        return getInt("verificationDoneCount");
    }


    public String getNote() {
        return getString("note");
    }

    /**
     * Builds a one-element array from this record's own "seen" and "cleanerRequestStatus" keys. A
     * missing status becomes 0 here, unlike getCleanerStatus, which returns -1.
     */
    public Cleaner[] getCleanerArray() {
        HashMap<String, Object> cleaners = new HashMap<>();
        cleaners.put("seen", getBoolean("seen"));
        cleaners.put("status", getInt("cleanerRequestStatus"));

        return new Cleaner[]{new Cleaner(cleaners)};
    }

    /**
     * Builds a new Cleaner on every call.
     */
    public Cleaner getCleaner() {
        return getCleanerArray()[0];
    }

    public void setStatus(int status) {
        put("jobRequestStatus", status);
    }

    public String getJobId() {
        return getString("jobId");
    }


    /**
     * "jobData" must be stored as a map. When the key is absent, null is passed to JobData.
     */
    public JobData getJobData() {
        HashMap<String, Object> job = (HashMap<String, Object>) get("jobData");

        return new JobData(job);
    }


    public String getPropertyId() {
        return getString("propertyId");
    }

    /**
     * Reads the property data with getMap rather than get, then casts the result to a HashMap.
     */
    public PropertyData getPropertyData() {

        HashMap<String, Object> apartment = (HashMap<String, Object>) getMap("propertyData");

        return new PropertyData(apartment);
    }


    /**
     * The stored user must be an instance of the User subclass for this cast to succeed.
     */
    public User getHost() {
        return (User) getParseUser("host");
    }

    public User getCleanerUser() {
        return (User) getParseUser("assignedToUser");
    }

    /**
     * A stored value of some other type also returns null here, through the ClassCastException
     * branch.
     */
    public Contact getCleanerContact() {
        try {
            // Yields null when no ContactParse is stored, instead of throwing.
            return new Contact((ContactParse) get("assignedToContact"));
        } catch (NullPointerException | ClassCastException e) {
            return null;
        }
    }

    public String getCleanerRequestJobRequestId() {
        //jobRequest is either the actual JobRequest object or the String objectId of the JobRequest.
        JobRequestParse jobRequest = (JobRequestParse) getParseObject("jobRequest");
        // getParseObject yields null when the key holds a String, so the fallback reads the same
        // key as text. If the key is absent, both reads give null.
        return jobRequest == null ? getString("jobRequest") : jobRequest.getObjectId();
    }



    public UserData getHostData() {
        HashMap<String, Object> host = (HashMap<String, Object>) get("hostData");

        return new UserData(host);
    }



    /**
     * Query over the "CleanerRequest" class, typed to this subclass.
     */
    public static ParseQuery<CleanerRequestParse> getQuery() {
        return ParseQuery.getQuery(CleanerRequestParse.class);
    }

    // status 1: preview
    public boolean isPreview() {
        return getStatus() == 1;
    }

    // status 2: accepted
    public boolean isAccepted() {
        return getStatus() == 2;
    }

    /**
     * Needs scheduledEndTime to be set. Example: an end 25 hours ago gives 90,000,000 ms, which is
     * more than 86,400,000, so the request is expired; an end 23 hours ago does not.
     */
    public boolean isExpired() {
        Calendar cal = Calendar.getInstance();

        return ((cal.getTimeInMillis() - getScheduledEndTime().getTime()) > TWENTYFOUR_HRS_IN_MS);
    }

    public double getOfferedPrice() {
        if (containsKey("offeredPrice")) {
            return getDouble("offeredPrice");
        } else {
            return 0;
        }
    }

    public String getOfferedPriceCurrency() {
        if (has("offeredPriceCurrency")) {
            return getString("offeredPriceCurrency");
        } else {
            return "";
        }
    }

    public void setOwnerRole(String roleId) {
        put("ownerRole", roleId);
    }

    public String getOwnerRole() {
        // Also guards against an explicitly stored null, so callers get "" and never null.
        if (containsKey("ownerRole") && get("ownerRole") != null) {
            return getString("ownerRole");
        } else {
            return "";
        }
    }

    public UserData getSenderData() {
        HashMap<String, Object> sender = (HashMap<String, Object>) get("senderData");

        return new UserData(sender);
    }

    /**
     * Unlike most getters here, this returns null rather than a default when the key is absent.
     */
    public HashMap getFeedbackSummary() {
        if (containsKey("feedbackSummary")) {
            return (HashMap<String, Object>) get("feedbackSummary");
        } else {
            return null;
        }
    }

    public int getDuration() {
        if (containsKey("duration")) {
            return getInt("duration");
        } else {
            return 0;
        }
    }

    public String getjobStartTimeType() {
        if (containsKey("jobStartTimeType") && get("jobStartTimeType") != null) {
            return getString("jobStartTimeType");
        } else {
            return "";
        }
    }


    /**
     * An absent "jobs" key yields an empty list. Otherwise each stored map becomes one JobData, in
     * the stored order.
     */
    public ArrayList<JobData> getJobs() {
        ArrayList<HashMap<String, Object>> jobs = (ArrayList<HashMap<String, Object>>) get("jobs");
        if (jobs == null) jobs = new ArrayList<>();
        ArrayList<JobData> data = new ArrayList<>();
        for (HashMap j :jobs) {
            data.add(new JobData(j));
        }

        return data;
    }

    /**
     * Returns null when no title is stored.
     */
    public String getTitle() {
        return getString("title");
    }

    public Map getBooking() {
        return getMap("bookingData");
    }

    public ArrayList<String> getPermittedFeatures() {

        ArrayList<String> permittedFeatures = (ArrayList<String>) this.<String>getList("permittedFeatures");
        if (permittedFeatures != null) {
            // Return the stored list if the key exists
            return permittedFeatures;
        } else {
            // Return an empty ArrayList if the key doesn't exist
            return new ArrayList<>();
        }

    }


}

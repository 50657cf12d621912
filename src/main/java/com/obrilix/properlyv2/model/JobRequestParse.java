/*
 * Model for the backend "JobRequest" class. It offers typed getters and a few setters over the
 * stored fields, and wraps nested map fields in JobData, PropertyData and UserData objects.
 * Missing keys get different defaults depending on the getter: -1 for status, 0 for price and
 * duration, "" for some strings, and empty lists or maps for collections. Two flags are held only
 * in memory alongside the stored fields.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.PropertyData;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.subclasses.Cleaner;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@ParseClassName("JobRequest")
public class JobRequestParse extends ParseObject {

    private boolean requiresAttention; // not being saved or loaded from backend
    private boolean ignoreRequest; // not being saved or loaded from backend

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
     * -1 marks an absent status so it cannot be mistaken for a stored 0; isPreview (1) and
     * isAccepted (2) are both false for it.
     */
    public int getStatus() {
        if (containsKey("status"))
            return getInt("status");
        else
            return -1;
    }

    public ParseGeoPoint getStartGeoPoint() {
        return getParseGeoPoint("startGeoPoint");
    }

    public double getEndLatituted() {
        return getDouble("endLat");
    }

    public double getEndLongitued() {
        return getDouble("endLng");
    }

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

    public Cleaner[] getCleanerArray () {
        return Cleaner.assembleCleanerArray((ArrayList) get("requestedCleaners"));
    }


    /**
     * Searches the requested cleaners for the entry whose user id matches the current user from
     * UserRepository. Returns null when none matches, including when the list is empty.
     */
    public Cleaner getCleaner() {
        Cleaner[] array = Cleaner.assembleCleanerArray((ArrayList) get("requestedCleaners"));
        for (Cleaner c : array) {
            User user = UserRepository.Companion.getInstance().getUser();
            if (c.getUserId().equals(user.getObjectId()))
                return c;
        }
        return null;
    }

    public void setStatus(int status) {
        put("status", status);
    }

    public String getJobId() {
        return getString("jobId");
    }

    public JobData getJobData() {
        return new JobData((HashMap) get("jobData"));
    }

    public String getPropertyId() {
        return getString("propertyId");
    }

    public PropertyData getPropertyData() {
        return new PropertyData((HashMap) getMap("propertyData"));
    }

    public User getHost() {
        return  (User) getParseUser("host");
    }

    public User getCleanerUser() {
        return  (User) getParseUser("assignedToUser");
    }

    /**
     * Returns null instead of throwing when the field holds something that is not a Contact.
     */
    public Contact getCleanerContact() {
        try {
            return  (Contact) get("assignedToContact");
        }catch (NullPointerException e){
            return null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public UserData getHostData() {
        return new UserData((HashMap) get("hostData"));
    }

    public static ParseQuery<JobRequestParse> getQuery() {
        return ParseQuery.getQuery(JobRequestParse.class);
    }

    public boolean isPreview() {
        return getStatus() == 1;
    }

    public boolean isAccepted() {
        return getStatus() == 2;
    }

    private long TWENTYFOUR_HRS_IN_MS = 86400000;
    /**
     * True once more than 24 hours (86,400,000 ms) have passed since the scheduled end. An end 24
     * h 1 min ago is expired; exactly 24 h is not, because the test is strict. scheduledEndTime
     * must be set, since getTime is called on it directly.
     */
    public boolean isExpired() {
        return Calendar.getInstance().getTimeInMillis() - getScheduledEndTime().getTime() > TWENTYFOUR_HRS_IN_MS;
    }


    public double getOfferedPrice() {
        if (containsKey("offeredPrice")) {
            return getDouble("offeredPrice");
        }
        return 0d;
    }

    public String getOfferedPriceCurrency() {
        if (has("offeredPriceCurrency")) {
            return getString("offeredPriceCurrency");
        }
        return "";
    }

    public void setOwnerRole(String ownerRole) {
        put("ownerRole", ownerRole);
    }

    public String getOwnerRole() {
        // A key stored with a null value is treated the same as a missing one and gives "".
        if(containsKey("ownerRole") && get("ownerRole") != null){
            return getString("ownerRole");
        }
        return "";
    }

    /**
     * The result is keyed by each entry's own userId, not by the stored map key. If two entries
     * share a userId, the one iterated last wins.
     */
    public HashMap<String, UserData> getRequestedCleanersData(){
        Map map = getMap("requestedCleanersData");
        if(map == null){
            return new HashMap<>();
        } else {
            Set<Object> keys = map.keySet();
            Iterator iterator = keys.iterator();
            HashMap<String, UserData> data = new HashMap<>();
            while (iterator.hasNext()) {
                UserData userData = new UserData((HashMap) map.get(iterator.next()));
                data.put(userData.getUserId(), userData);
            }
            return data;
        }
    }

    public UserData getSenderData() {
        return new UserData((HashMap) get("senderData"));
    }

    /**
     * Unlike the other collection getters, this one returns null when the field is absent.
     */
    public HashMap getFeedbackSummary() {
        if(containsKey("feedbackSummary")){
            return (HashMap) get("feedbackSummary");
        }
        return null;
    }

    public int getDuration() {
        if(containsKey("duration")) {
            return getInt("duration");
        }
        return 0;
    }

    public String getjobStartTimeType() {
        if(containsKey("jobStartTimeType") && get("jobStartTimeType") != null) {
            return getString("jobStartTimeType");
        }
        return "";
    }

    /**
     * Each stored map becomes a JobData; a missing list gives an empty result.
     */
    public ArrayList<JobData> getJobs() {
        ArrayList<HashMap> jobsHashmapList = (ArrayList<HashMap>) get("jobs");
        if (jobsHashmapList == null)
            jobsHashmapList = new ArrayList<>();

        ArrayList<JobData> jobArray = new ArrayList<>();
        for (HashMap hashMap : jobsHashmapList) {
            jobArray.add(new JobData(hashMap));
        }

        return jobArray;
    }

    public String getTitle() {
        return getString("title");
    }

    /**
     * A missing list gives a new empty list, so callers never receive null.
     */
    public ArrayList<String> getPermittedFeatures(){
        ArrayList<String> arrayList = (ArrayList<String>) this.<String>getList("permittedFeatures");
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }
}

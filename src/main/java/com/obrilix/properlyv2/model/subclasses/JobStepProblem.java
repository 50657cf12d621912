/*
 * A serializable record of a problem reported on a job step, converted to and from a loosely typed
 * HashMap keyed by the KEY_ constants plus "objectId". The map constructor copies only entries
 * whose value has the expected runtime type and keeps the no-arg defaults for the rest. getHashMap
 * writes the fields back and, as it goes, fills a missing note, date, picture list and object id
 * on the instance itself. The two static assemble methods apply these conversions across whole
 * lists, so a list of maps can round-trip through JobStepProblem objects.
 */
package com.obrilix.properlyv2.model.subclasses;

import android.text.TextUtils;

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.HashMapReturner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JobStepProblem implements HashMapReturner, Serializable {
    public static final String KEY_TITLE = "title";
    public static final String KEY_NOTE = "note";
    public static final String KEY_REPORTED_AT = "reportedAt";
    public static final String KEY_SEVERITY = "severity";
    public static final String KEY_PICTURE_URLS = "pictureUrls";
    public static final String KEY_JOB_ID = "jobId";
    public static final String KEY_STEP_TITLE = "stepTitle";
    public static final String KEY_JOB_TITLE = "jobTitle";

    private String mObjectId;
    private String mJobId;
    private String mJobTitle;
    private String mTitle;
    private String mNote;
    /**
     * Starts at 0; getHashMap leaves the severity entry out only when this is -1, which needs a
     * setSeverity(-1) call or a map value of -1.
     */
    private int severity;
    private String mStepTitle;
    private Date mReportedAt;
    /**
     * Only the first entry of this list is checked by isValid.
     */
    private ArrayList<String> mPictureUrls;

    /**
     * Note starts as "" and the picture list as empty, so a fresh instance has no nulls in these
     * fields but fails isValid until a note and a first picture URL are set.
     */
    public JobStepProblem(){
        super();
        severity = 0;
        mNote = "";
        mPictureUrls = new ArrayList<>();
    }

    /**
     * A key is copied only when its value has the matching type; a missing key or a value of
     * another type keeps the default. A null map throws NullPointerException at the first
     * containsKey call.
     */
    public JobStepProblem(HashMap jobStepProblemHashMap){
        this();
        if(jobStepProblemHashMap.containsKey("objectId") && (jobStepProblemHashMap.get("objectId") instanceof String)){
            this.mObjectId = (String) jobStepProblemHashMap.get("objectId");
        }
        if(jobStepProblemHashMap.containsKey(KEY_JOB_ID) && (jobStepProblemHashMap.get(KEY_JOB_ID) instanceof String)){
            this.mJobId = (String) jobStepProblemHashMap.get(KEY_JOB_ID);
        }
        if(jobStepProblemHashMap.containsKey(KEY_JOB_TITLE) && (jobStepProblemHashMap.get(KEY_JOB_TITLE) instanceof String)){
            this.mJobTitle = (String) jobStepProblemHashMap.get(KEY_JOB_TITLE);
        }
        if(jobStepProblemHashMap.containsKey(KEY_TITLE) && (jobStepProblemHashMap.get(KEY_TITLE) instanceof String)){
            this.mTitle = (String) jobStepProblemHashMap.get(KEY_TITLE);
        }
        if(jobStepProblemHashMap.containsKey(KEY_STEP_TITLE) && (jobStepProblemHashMap.get(KEY_STEP_TITLE) instanceof String)){
            this.mStepTitle = (String) jobStepProblemHashMap.get(KEY_STEP_TITLE);
        }
        if(jobStepProblemHashMap.containsKey(KEY_NOTE) && jobStepProblemHashMap.get(KEY_NOTE) != null && (jobStepProblemHashMap.get(KEY_NOTE) instanceof String)){
            this.mNote = (String) jobStepProblemHashMap.get(KEY_NOTE);
        }
        if(jobStepProblemHashMap.containsKey(KEY_PICTURE_URLS) && jobStepProblemHashMap.get(KEY_PICTURE_URLS) != null && (jobStepProblemHashMap.get(KEY_PICTURE_URLS) instanceof ArrayList)){
            // The field is set to the same list object the map held, so changes made through
            // either reference are seen by both.
            this.mPictureUrls = (ArrayList) jobStepProblemHashMap.get(KEY_PICTURE_URLS);
        }
        if(jobStepProblemHashMap.containsKey(KEY_REPORTED_AT) && (jobStepProblemHashMap.get(KEY_REPORTED_AT) instanceof Date)){
            this.mReportedAt = (Date) jobStepProblemHashMap.get(KEY_REPORTED_AT);
        }
        // Severity is accepted as an Integer or as a Double, which intValue truncates, e.g. 2.7
        // becomes 2; a value matches at most one of the two checks.
        if(jobStepProblemHashMap.containsKey(KEY_SEVERITY) && (jobStepProblemHashMap.get(KEY_SEVERITY) instanceof Integer)){
            this.severity = (int) jobStepProblemHashMap.get(KEY_SEVERITY);
        }
        if(jobStepProblemHashMap.containsKey(KEY_SEVERITY) && (jobStepProblemHashMap.get(KEY_SEVERITY) instanceof Double)){//check if int was actually double
            this.severity = ((Double) jobStepProblemHashMap.get(KEY_SEVERITY)).intValue();
        }
    }

    /**
     * The id is generated on first need and stored, so later calls and getHashMap all return the
     * same id.
     */
    public String getObjectId() {
        if(mObjectId == null){
            mObjectId = ProperlyHelper.generateUniqueObjectId();
        }
        return mObjectId;
    }

    public void setObjectId(String objectID) {
        this.mObjectId = objectID;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public ArrayList<String> getPictureUrls() {
        return mPictureUrls;
    }

    public void setPictureUrls(ArrayList<String> pictureUrls) {
        this.mPictureUrls = pictureUrls;
    }

    /**
     * With no stored date, each call returns a new current Date without storing it, so two calls
     * can differ until setReportedAt or getHashMap fixes one.
     */
    public Date getReportedAt() {
        if (this.mReportedAt != null) {
            return mReportedAt;
        }
        else {
            return new Date();
        }
    }

    /**
     * A null argument is replaced by the current time, so after this call the field is not null.
     */
    public void setReportedAt(Date reportedAt) {
        if(reportedAt == null){
            reportedAt = new Date();
        }
        this.mReportedAt = reportedAt;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.mJobTitle = jobTitle;
    }

    public String getJobId() {
        return mJobId;
    }

    public void setJobId(String jobId) {
        this.mJobId = jobId;
    }

    public String getStepTitle() {
        return mStepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.mStepTitle = stepTitle;
    }

    /**
     * A null list gives an empty result. Each element is copied into a new HashMap because the
     * constructor takes a HashMap while the list holds any Map; a null element makes putAll throw.
     */
    public static ArrayList<JobStepProblem> assembleJobStepProblemArray(ArrayList<Map> problemsHashMapReturnerArrayList){
        ArrayList<JobStepProblem> jobStepProblemArrayList = new ArrayList<>();
        if(problemsHashMapReturnerArrayList == null){
            return jobStepProblemArrayList;
        }
        for(int problemIterator = 0; problemIterator < problemsHashMapReturnerArrayList.size(); problemIterator++){
            HashMap problemHashmap = new HashMap();
            problemHashmap.putAll(problemsHashMapReturnerArrayList.get(problemIterator));
            jobStepProblemArrayList.add(new JobStepProblem((problemHashmap)));
        }
        return jobStepProblemArrayList;
    }

    /**
     * Unlike assembleJobStepProblemArray, a null list throws here; each element's getHashMap also
     * fills that element's missing fields.
     */
    public static ArrayList<HashMap> assembleHashMapArray(ArrayList<JobStepProblem> jobStepProblemArrayList){
        ArrayList<HashMap> jobStepProblemHashMapArray = new ArrayList<>();
        for(int problemIterator = 0; problemIterator < jobStepProblemArrayList.size(); problemIterator++){
            jobStepProblemHashMapArray.add(jobStepProblemArrayList.get(problemIterator).getHashMap());
        }
        return jobStepProblemHashMapArray;
    }

    /**
     * Example: note "x" with pictureUrls ["", "u"] is invalid, because only the first URL is
     * tested.
     */
    public boolean isValid(){
        //JobStepProblems are valid if they contain a note and a picture
        return (
                getNote() != null
                        && getNote().length() > 0
                        && getPictureUrls() != null
                        && getPictureUrls().size() > 0
                        && getPictureUrls().get(0) != null
                        && getPictureUrls().get(0).length() > 0
        );
    }

    @Override
    public HashMap getHashMap() {
        // The null checks below assign defaults to the fields, so after this call getters return
        // the filled values too.
        HashMap resultHashMap = new HashMap();
        if(mNote == null){
            mNote = "";
        }
        resultHashMap.put(KEY_NOTE, mNote);
        if(mReportedAt == null){
            mReportedAt = new Date();
        }
        resultHashMap.put(KEY_REPORTED_AT, mReportedAt);
        if(mPictureUrls == null){
            mPictureUrls = new ArrayList<>();
        }
        resultHashMap.put(KEY_PICTURE_URLS, mPictureUrls);
        if(mObjectId == null){
            mObjectId = ProperlyHelper.generateUniqueObjectId();
        }
        resultHashMap.put("objectId", mObjectId);
        // Optional strings are written only when non-empty, so an empty title becomes an absent
        // key, and the map constructor then leaves the title null.
        if(!TextUtils.isEmpty(mJobId)){
            resultHashMap.put(KEY_JOB_ID, mJobId);
        }
        if(!TextUtils.isEmpty(mJobTitle)){
            resultHashMap.put(KEY_JOB_TITLE, mJobTitle);
        }
        if(!TextUtils.isEmpty(mTitle)){
            resultHashMap.put(KEY_TITLE, mTitle);
        }
        if(!TextUtils.isEmpty(mStepTitle)){
            resultHashMap.put(KEY_STEP_TITLE, mStepTitle);
        }
        // With the default of 0, severity is written unless it was explicitly set to -1.
        if(severity != -1){
            resultHashMap.put(KEY_SEVERITY, severity);
        }
        return resultHashMap;
    }

}

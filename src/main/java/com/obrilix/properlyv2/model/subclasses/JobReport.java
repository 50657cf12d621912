/*
 * Converts a problem report between a loosely typed map and typed fields. The constructor copies
 * each known key only when its value has the expected type, leaving defaults otherwise. getHashMap
 * goes the other way: it fills missing note, report time, data set and object id into the fields
 * before writing them, and adds the optional strings only when they are non-empty. Data-set
 * entries pass through JobReportHelperKt in both directions.
 */
package com.obrilix.properlyv2.model.subclasses;

import android.text.TextUtils;

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.domain.progress.JobReportHelperKt;
import com.obrilix.properlyv2.model.HashMapReturner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Object containing relevant data for a problem report on a job
 */
public class JobReport implements HashMapReturner {

    private static final String KEY_OBJECTID = "objectId";
    private static final String KEY_DATA_SET = "dataSet";
    private static final String KEY_REPORTED_AT = "reportedAt";
    private static final String KEY_NOTE = "note";
    private static final String KEY_PICTURE_URLS = "pictureUrls";
    private static final String KEY_SEVERITY = "severity";
    private static final String KEY_TYPE = "type";
    private static final String KEY_JOB_ID = "jobId";
    private static final String KEY_JOB_TITLE = "jobTitle";
    private static final String KEY_STEP_TITLE = "stepTitle";
    private static final String KEY_STEP_ID = "stepId";

    /**
     * The default 0 is written by getHashMap; only -1 leaves the severity key out.
     */
    private int severity = 0;
    /**
     * mNote starts empty so a map without a note still yields a non-null note.
     */
    private String mObjectId, mNote = "", mType, mJobId, mJobTitle, mStepTitle, mStepId;
    /**
     * Starts empty so getDataSet returns a list even when the map had no data set.
     */
    private ArrayList<JobReportDataSet> mDataSet = new ArrayList<>();
    private Date mReportedAt;

    public JobReport(Map problemHashMap) {

        // instanceof is false for null, so a missing, null or wrongly typed value leaves the field
        // at its default.
        if (problemHashMap.containsKey(KEY_OBJECTID) && problemHashMap.get(KEY_OBJECTID) instanceof String){
            mObjectId = (String)problemHashMap.get(KEY_OBJECTID);
        }

        if (problemHashMap.containsKey(KEY_NOTE) && problemHashMap.get(KEY_NOTE) instanceof String){
            mNote = (String)problemHashMap.get(KEY_NOTE);
        }

        if(problemHashMap.containsKey(KEY_TYPE) && problemHashMap.get(KEY_TYPE) instanceof String) {
            mType = (String) problemHashMap.get(KEY_TYPE);
        }

        if(problemHashMap.containsKey(KEY_JOB_ID) && problemHashMap.get(KEY_JOB_ID) instanceof String) {
            mJobId = (String) problemHashMap.get(KEY_JOB_ID);
        }

        if (problemHashMap.containsKey(KEY_STEP_ID) && problemHashMap.get(KEY_STEP_ID) instanceof String) {
            mStepId = (String) problemHashMap.get(KEY_STEP_ID);
        }

        if (problemHashMap.containsKey(KEY_JOB_TITLE) && problemHashMap.get(KEY_JOB_TITLE) instanceof String) {
            mJobTitle = (String) problemHashMap.get(KEY_JOB_TITLE);
        }

        if (problemHashMap.containsKey(KEY_STEP_TITLE) && problemHashMap.get(KEY_STEP_TITLE) instanceof String) {
            mStepTitle = (String) problemHashMap.get(KEY_STEP_TITLE);
        }

        if (problemHashMap.containsKey(KEY_DATA_SET) && problemHashMap.get(KEY_DATA_SET) != null && problemHashMap.get(KEY_DATA_SET) instanceof ArrayList){
            // The helper turns each raw entry into a JobReportDataSet.
            mDataSet = JobReportHelperKt.assembleJobReportDataSetArrayList((ArrayList)problemHashMap.get(KEY_DATA_SET));
        }

        if (problemHashMap.containsKey(KEY_REPORTED_AT) && problemHashMap.get(KEY_REPORTED_AT) instanceof Date){
            mReportedAt = (Date)problemHashMap.get(KEY_REPORTED_AT);
        }

        // Severity may arrive as an Integer or a Double; at most one of these two checks matches.
        if (problemHashMap.containsKey(KEY_SEVERITY) && problemHashMap.get(KEY_SEVERITY) instanceof Integer) {
            severity = (int)problemHashMap.get(KEY_SEVERITY);
        }

        if (problemHashMap.containsKey(KEY_SEVERITY) && problemHashMap.get(KEY_SEVERITY) instanceof Double) {
            // A Double is truncated, so 2.9 becomes 2.
            severity = ((Double) problemHashMap.get(KEY_SEVERITY)).intValue();
        }
    }

    public String getObjectId() {
        return mObjectId;
    }

    public void setObjectId(String objectID) {
        mObjectId = objectID;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote (String note){
        mNote = note;
    }

    public ArrayList<JobReportDataSet> getDataSet() { return mDataSet; }

    public void setDataSet(ArrayList<JobReportDataSet> dataSet) { mDataSet = dataSet; }

    /**
     * When unset, each call returns a fresh current time without storing it, so two calls can
     * differ.
     */
    public Date getReportedAt() {return mReportedAt != null ? mReportedAt : new Date();}

    public void setReportedAt(Date reportedAt) {
        // Null is replaced by the current time, so the field is never null after this setter runs.
        if (reportedAt == null) {
            mReportedAt = new Date();
        } else {
            mReportedAt = reportedAt;
        }
    }

    public int getSeverity() {
        return this.severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public String getJobTitle() { return mJobTitle; }

    public void setJobTitle(String title) { mJobTitle = title; }

    public String getJobId() { return mJobId;}

    public void setJobId(String jobId) { mJobId = jobId; }

    public String getStepTitle() { return mStepTitle; }

    public void setStepTitle(String title) { mStepTitle = title; }

    public String getStepId() { return mStepId; }

    public void setStepId(String stepId) { mStepId = stepId; }

    /**
     * Stores the filled-in defaults in the fields themselves before copying them, so repeated
     * calls return the same object id and report time.
     */
    @Override
    public HashMap getHashMap() {
        HashMap<String, Object> params = new HashMap<>();

        if (mNote == null) {
            mNote = "";
        }

        params.put(KEY_NOTE, mNote);

        if (mReportedAt == null) {
            mReportedAt = new Date();
        }

        params.put(KEY_REPORTED_AT, mReportedAt);

        if (mDataSet == null){
            mDataSet = new ArrayList<>();
        }

        // The helper converts the data set back into its map form.
        params.put(KEY_DATA_SET, JobReportHelperKt.dissasebmleJobReportDataSetArrayList(mDataSet));

        if (mObjectId == null) {
            // A new id is generated only on the first call and kept for later ones.
            mObjectId = ProperlyHelper.generateUniqueObjectId();
        }

        params.put(KEY_OBJECTID, mObjectId);

        // optional attributes are only added if they were set
        if (!TextUtils.isEmpty(mType)) {
            params.put(KEY_TYPE, mType);
        }

        if (!TextUtils.isEmpty(mJobId)) {
            params.put(KEY_JOB_ID, mJobId);
        }

        if (!TextUtils.isEmpty(mStepId)) {
            params.put(KEY_STEP_ID, mStepId);
        }

        if (!TextUtils.isEmpty(mJobTitle)) {
            params.put(KEY_JOB_TITLE, mJobTitle);
        }

        if (!TextUtils.isEmpty(mStepTitle)) {
            params.put(KEY_STEP_TITLE, mStepTitle);
        }

        // For example, setSeverity(-1) omits the key, while the default 0 is written.
        if (this.severity != -1) {
            params.put(KEY_SEVERITY, this.severity);
        }

        return params;
    }

}

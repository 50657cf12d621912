/*
 * Plain record of one queued feedback action: the CloudFunctionHandler constant that names the
 * action, the feedback's clientId, its job request id and picture URL, plus a dirty flag. The sync
 * service uses the name to choose the replay method and the other fields to find the feedback
 * again.
 */
package com.obrilix.properlyv2.cloud;

public class PendingCloudFunction{

    private String mCloudFunction;
    private String mClientId;
    private String mJobRequestId;

    private String mPictureUrl;

    /**
     * CloudFunctionHandler always creates records with false, and this class only reads or changes
     * the flag through its accessors.
     */
    private boolean dirty;

    /**
     * Leaves every field null and dirty false, so the values must be filled in through the setters
     * before the record is used.
     */
    public PendingCloudFunction(){

    }

    public PendingCloudFunction(String mCloudFunction, String mClientId, String mJobRequestId, String mPictureUrl, boolean dirty) {
        this.mCloudFunction = mCloudFunction;
        this.mClientId = mClientId;
        this.mJobRequestId = mJobRequestId;
        this.mPictureUrl = mPictureUrl;
        this.dirty = dirty;
    }

    public String getCloudFunctionName() {
        return mCloudFunction;
    }

    public void setCloudFunctionName(String cloudFunction) {
        this.mCloudFunction = cloudFunction;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        this.mClientId = clientId;
    }

    public String getJobRequestId() {
        return mJobRequestId;
    }

    public void setJobRequestId(String jobRequestId) {
        this.mJobRequestId = jobRequestId;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.mPictureUrl = pictureUrl;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}

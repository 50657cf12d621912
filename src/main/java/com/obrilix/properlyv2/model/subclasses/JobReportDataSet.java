/*
 * Holds one note and one picture URL for a job report entry, set through the constructor or the
 * setters, and is Serializable so it can pass through standard Java serialization.
 */
package com.obrilix.properlyv2.model.subclasses;

import java.io.Serializable;

public class JobReportDataSet implements Serializable {

    private String mNote;
    private String mPictureUrl;

    public JobReportDataSet(String note, String pictureUrl){
        mNote = note;
        mPictureUrl = pictureUrl;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String mNote) {
        this.mNote = mNote;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String mPictureUrl) { this.mPictureUrl = mPictureUrl; }
}

/*
 * Holds one comment on a job: message text, picture identifiers kept as a single string, creation
 * date, sender data and comment id, each with a plain getter and setter.
 */
package com.obrilix.properlyv2.model.subclasses;

import com.obrilix.properlyv2.model.data.UserData;

import java.util.Date;

public class JobComments {

    private String message;

    private String pictureIdentifiers;
    private Date createdAt;
    private UserData senderData;
    private String commentId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPictureIdentifiers() {
        return pictureIdentifiers;
    }

    public void setPictureIdentifiers(String picture) {
        this.pictureIdentifiers = picture;
    }

    /**
     * The date accessors read and write the createdAt field.
     */
    public Date getDate() { return this.createdAt; }
    public void setDate(Date date) { this.createdAt =  date; }

    public UserData getSenderData() {
        return senderData;
    }

    public void setSenderData(UserData sender) {
        this.senderData = sender;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}

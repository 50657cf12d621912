/*
 * Declares the callbacks a feedback row can raise; most pass the picture URL, feedback id, client
 * id and version so the receiver can address one revision of a comment.
 */
package com.obrilix.properlyv2.owner.activity.feedback;

/**
 * Callbacks raised by feedback rows.
 */
public interface VerificationFeedbackListener {
    /**
     * sentByTeam is true when the comment's sender is not the current user.
     */
    void deleteComment(String feedbackId, String clientId, int version, String pictureUrl, boolean sentByTeam);

    void commentViewed(String pictureUrl, String feedbackId, String clientId, int version);

    void editAddComment(String message, String pictureUrl, String feedbackId, String clientId, int version, boolean disable);

    void thumbsDown(String pictureUrl, String feedbackId, String clientId, int version, boolean set, boolean disabled);
    void thumbsUp(String pictureUrl, String feedbackId, String clientId, int version, boolean set, boolean disabled);

    abstract class Callback {
        abstract void done();
    }
}

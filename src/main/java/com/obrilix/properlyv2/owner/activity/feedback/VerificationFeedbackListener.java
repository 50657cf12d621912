package com.obrilix.properlyv2.owner.activity.feedback;

/**
 * Callbacks raised by feedback rows. The adapter passes the feedback version as the count argument
 * of deleteComment.
 */
public interface VerificationFeedbackListener {
    /**
     * sentByTeam is true when the current user did not write the comment.
     */
    void deleteComment(String contentId, String clientId, int count, String pictureUrl, boolean sentByTeam);

    void commentViewed(String contentId, String clientId, String pictureUrl, int count);

    void editAddComment(String contentId, String clientId, String pictureUrl, String type, int count, boolean isViewed);

    void thumbsDown(String contentId, String clientId, String pictureUrl, int count, boolean putThumbsDown, boolean newFeedback);
    void thumbsUp(String contentId, String clientId, String pictureUrl, int count, boolean putThumbsDown, boolean newFeedback);

    abstract class Callback {
        abstract void done();
    }
}

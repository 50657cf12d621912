/*
 * Holds the string constants for notification types, deep-link actions and data keys, and maps a
 * raw notification type to one deep-link type. getDeepLinkType returns one of these constants, and
 * DeepLinkPathBuilder.buildPath switches on that value to choose which segments to add. The
 * ACTION_ values become the actions carried by DeepLinkSegments. Some type constants join several
 * raw types with semicolons, so one constant covers a whole group.
 */
package com.obrilix.properlyv2.parse.deeplinks;

import android.text.TextUtils;

public class DeepLinkKeys {

    /**
     * Notification Types
     */

    public static final String TYPE_HOST_JOB_DETAIL = "acceptedRequest;declinedRequest;progressStarted;progressFinished;cancelledRequest;acceptEditRequest;declineEditRequest";
    public static final String TYPE_HOST_JOB_FEEDBACK = "feedbackViewed";
    public static final String TYPE_HOST_PROBLEM_REPORTED = "reportedProblem";
    public static final String TYPE_CLEANER_FEEDBACK_RECEIVED = "feedbackReceived";
    public static final String TYPE_CLEANER_RECEIVED_COMMENT = "hostComment";
    /**
     * Like TYPE_HOST_JOB_DETAIL, this is a semicolon-joined group. getDeepLinkType matches a raw
     * type by substring against it, so any member maps here, as does any substring of the joined
     * text, unless an earlier check matched first.
     */
    public static final String TYPE_CLEANER_JOB_DETAIL = "newRequest;editRequest";
    public static final String TYPE_HOST_RECEIVED_COMMENT = "cleanerComment";
    /**
     * getDeepLinkType never returns this value or TYPE_REQUEST_RI, so buildPath reaches their
     * cases only when it is given these values directly.
     */
    public static final String TYPE_OPERATION = "operation";
    public static final String TYPE_GENERIC = "genericFallback";
    public static final String TYPE_SKILL_VIEW = "skillView";
    public static final String TYPE_SKILL_LIST = "skillList";

    public static final String TYPE_REQUEST_RI = "request_ri";

    public static final String ACTION_BECOME_PRO = "become_pro";

    /**
     * Data Keys
     */

    public static final String KEY_ID = "id";
    public static final String KEY_JOBREQUESTID = "jobRequestId";
    /**
     * Besides naming a data key, this value is also returned by getDeepLinkType as a type when the
     * raw type is a substring of it.
     */
    public static final String KEY_JOBSNAPSHOTID = "jobSnapshotId";
    public static final String KEY_CLEANERREQUESTID = "cleanerRequestId";

    // Comment Data Handling
    public static final String ACTION_LOAD_COMMENTS = "loadComments";

    public static final String ALIAS_MAIN = "mainActivity";

    // Cleaner
    public static final String ACTION_UPCOMING_VIEW = "upcomingView";
    public static final String ACTION_CLEANER_REQUEST_DETAIL = "cleanerRequestDetail";
    public static final String ACTION_CLEANER_VERIFICATION_FEEDBACK = "cleanerVerificationFeedback";
    public static final String ACTION_SKILL_DETAIL = "skillDetail";
    /**
     * This has the same text as TYPE_SKILL_LIST, and the skill-list segment uses this constant as
     * its action.
     */
    public static final String ACTION_SKILL_LIST = "skillList";

    // Host
    public static final String ACTION_CALENDAR_VIEW = "calendarView";
    public static final String ACTION_CALENDAR_DETAIL = "calendarViewDetail";
    public static final String ACTION_CALENDAR_HOST_ALL = "calendarViewAll";
    public static final String ACTION_REQUEST_DETAIL_VERIFICATION = "requestDetailVerification";
    public static final String ACTION_REQUEST_DETAIL_PROBLEMS = "requestDetailProblems";

    /**
     * Runs the checks in order and returns the first constant whose text contains
     * notificationType, so the order of the checks decides overlaps. For example, "editRequest" is
     * not found in TYPE_HOST_JOB_DETAIL, because that text holds only "EditRequest" with a capital
     * E and contains() is case-sensitive. It therefore falls through to TYPE_CLEANER_JOB_DETAIL.
     */
    public static String getDeepLinkType(String notificationType) {
        String type = DeepLinkKeys.TYPE_GENERIC;

        // Null or empty input keeps TYPE_GENERIC, and so does any value that no check matches.
        if (!TextUtils.isEmpty(notificationType)) {
            if (DeepLinkKeys.TYPE_HOST_JOB_DETAIL.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_HOST_JOB_DETAIL;
            } else if (DeepLinkKeys.TYPE_HOST_JOB_FEEDBACK.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_HOST_JOB_FEEDBACK;
            } else if (DeepLinkKeys.TYPE_HOST_PROBLEM_REPORTED.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_HOST_PROBLEM_REPORTED;
            } else if (DeepLinkKeys.TYPE_CLEANER_JOB_DETAIL.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_CLEANER_JOB_DETAIL;
            } else if (DeepLinkKeys.TYPE_CLEANER_FEEDBACK_RECEIVED.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_CLEANER_FEEDBACK_RECEIVED;
            } else if (DeepLinkKeys.TYPE_HOST_RECEIVED_COMMENT.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_HOST_RECEIVED_COMMENT;
            } else if (DeepLinkKeys.TYPE_CLEANER_RECEIVED_COMMENT.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_CLEANER_RECEIVED_COMMENT;
            } else if (DeepLinkKeys.TYPE_SKILL_VIEW.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_SKILL_VIEW;
            } else if (DeepLinkKeys.TYPE_SKILL_LIST.contains(notificationType)) {
                type = DeepLinkKeys.TYPE_SKILL_LIST;
            } else if (DeepLinkKeys.KEY_JOBSNAPSHOTID.contains(notificationType)) {
                type = DeepLinkKeys.KEY_JOBSNAPSHOTID;
            } else if (DeepLinkKeys.ACTION_BECOME_PRO.equals(notificationType)) {
                type = DeepLinkKeys.ACTION_BECOME_PRO;
            }
        }

        return type;
    }

}

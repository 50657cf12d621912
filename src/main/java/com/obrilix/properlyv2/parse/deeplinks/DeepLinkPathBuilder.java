/*
 * Turns a deep-link type from DeepLinkKeys into a DeepLinkPath by appending segments, each
 * carrying one action, under context names such as "MainActivityOwner" or "RequestDetailActivity".
 * buildPath picks a recipe by type. Most recipes first add a shared host or cleaner sub-path to
 * the main screen's context, then add one last segment for a detail screen. Because segments are
 * appended, the order of the helper calls is the order of each context's list.
 */
package com.obrilix.properlyv2.parse.deeplinks;

import java.util.HashMap;

public class DeepLinkPathBuilder {

    /**
     * deepLinkType must not be null, since switching on a null String throws NullPointerException.
     * For example, TYPE_HOST_JOB_FEEDBACK yields MainActivityOwner -> [calendarView,
     * calendarViewAll, calendarViewDetail] and RequestDetailActivity ->
     * [requestDetailVerification].
     */
    public static DeepLinkPath buildPath(String deepLinkType, HashMap<String, Object> extraData) {
        DeepLinkPath path = new DeepLinkPath(extraData);

        // Any value without a case, TYPE_GENERIC included, returns a path with no segments that
        // still carries the extras.
        switch (deepLinkType) {
            case DeepLinkKeys.ACTION_BECOME_PRO:
                mp_pro(path);
                break;
            case DeepLinkKeys.TYPE_HOST_JOB_DETAIL:
                createHostJobDetailSubPath(path);
                break;
            case DeepLinkKeys.TYPE_HOST_JOB_FEEDBACK:
                createHostJobDetailSubPath(path);
                addHostVerificationPictureSegment(path);
                break;
            case DeepLinkKeys.TYPE_HOST_PROBLEM_REPORTED:
                createHostJobDetailSubPath(path);
                addHostProblemReportedSegment(path);
                break;
            // Unlike the feedback and comment recipes, a new or edited request adds only the
            // request-detail segment, with no upcoming-view step before it.
            case DeepLinkKeys.TYPE_CLEANER_JOB_DETAIL:
                addCleanerRequestDetailSegment(path);
                break;
            case DeepLinkKeys.TYPE_CLEANER_FEEDBACK_RECEIVED:
                createCleanerJobDetailSubPath(path);
                addCleanerVerificationFeedbackSegment(path);
                break;
            case DeepLinkKeys.TYPE_CLEANER_RECEIVED_COMMENT:
                createCleanerJobDetailSubPath(path);
                addCleanerCommentsSegment(path);
                break;
            case DeepLinkKeys.TYPE_HOST_RECEIVED_COMMENT:
                createHostJobDetailSubPath(path);
                addHostCommentsSegment(path);
                break;
            case DeepLinkKeys.TYPE_OPERATION:
                createJobOperationSegment(path);
                break;
            case DeepLinkKeys.TYPE_SKILL_VIEW:
                // The list is added before the detail, so each of the two main contexts ends with
                // [skillList, skillDetail].
                addSkillsListSegment(path);
                addSkillDetailSegment(path);
                break;
            case DeepLinkKeys.TYPE_SKILL_LIST:
                addSkillsListSegment(path);
                break;
            case DeepLinkKeys.TYPE_REQUEST_RI:
                riOperationSegment(path);
                break;
        }

        return path;
    }

    private static void createJobOperationSegment(DeepLinkPath path) {
        DeepLinkSegment operation = new DeepLinkSegment(DeepLinkKeys.TYPE_OPERATION);
        path.addPathSegment("MainActivityOwner", operation);
    }
    /**
     * Uses the same context as the operation segment, but with the request_ri action.
     */
    private static void riOperationSegment(DeepLinkPath path) {
        DeepLinkSegment operation = new DeepLinkSegment(DeepLinkKeys.TYPE_REQUEST_RI);
        path.addPathSegment("MainActivityOwner", operation);
    }

    private static void addHostCalendarSegment(DeepLinkPath path) {
        DeepLinkSegment hostCalendarHome = new DeepLinkSegment(DeepLinkKeys.ACTION_CALENDAR_VIEW);
        path.addPathSegment("MainActivityOwner", hostCalendarHome);
    }

    private static void addSkillsListSegment(DeepLinkPath path) {
        DeepLinkSegment skillList = new DeepLinkSegment(DeepLinkKeys.ACTION_SKILL_LIST);
        // The same segment object is shared by both contexts' lists.
        path.addPathSegment("MainActivityCleaner", skillList);
        path.addPathSegment("MainActivityOwner", skillList);
    }

    private static void addSkillDetailSegment(DeepLinkPath path) {
        DeepLinkSegment skillDetail = new DeepLinkSegment(DeepLinkKeys.ACTION_SKILL_DETAIL);
        path.addPathSegment("MainActivityCleaner", skillDetail);
        path.addPathSegment("MainActivityOwner", skillDetail);
    }

    private static void addHostCalendarAllSegment(DeepLinkPath path) {
        DeepLinkSegment hostCalendarAll = new DeepLinkSegment(DeepLinkKeys.ACTION_CALENDAR_HOST_ALL);
        path.addPathSegment("MainActivityOwner", hostCalendarAll);
    }

    /**
     * Adds the calendarViewDetail action, which is the last step of the host sub-path.
     */
    private static void addHostJobDetailSegment(DeepLinkPath path) {
        DeepLinkSegment calendarBookingDetail = new DeepLinkSegment(DeepLinkKeys.ACTION_CALENDAR_DETAIL);
        path.addPathSegment("MainActivityOwner", calendarBookingDetail);
    }

    private static void addHostVerificationPictureSegment(DeepLinkPath path) {
        DeepLinkSegment verificationPicture = new DeepLinkSegment(DeepLinkKeys.ACTION_REQUEST_DETAIL_VERIFICATION);
        path.addPathSegment("RequestDetailActivity", verificationPicture);
    }

    private static void addHostProblemReportedSegment(DeepLinkPath path) {
        DeepLinkSegment problemsList = new DeepLinkSegment(DeepLinkKeys.ACTION_REQUEST_DETAIL_PROBLEMS);
        path.addPathSegment("RequestDetailActivity", problemsList);
    }

    private static void addHostCommentsSegment(DeepLinkPath path) {
        DeepLinkSegment comments = new DeepLinkSegment(DeepLinkKeys.ACTION_LOAD_COMMENTS);
        path.addPathSegment("RequestDetailActivity", comments);
    }

    /**
     * Host sub-path: MainActivityOwner gets calendarView, calendarViewAll and calendarViewDetail
     * in that order, and callers add their screen-specific step after it.
     */
    private static void createHostJobDetailSubPath(DeepLinkPath path) {
        addHostCalendarSegment(path);
        addHostCalendarAllSegment(path);
        addHostJobDetailSegment(path);
    }

    private static void addCleanerUpcomingSegment(DeepLinkPath path) {
        DeepLinkSegment cleanerUpcoming = new DeepLinkSegment(DeepLinkKeys.ACTION_UPCOMING_VIEW);
        path.addPathSegment("MainActivityCleaner", cleanerUpcoming);
    }

    private static void addCleanerRequestDetailSegment(DeepLinkPath path) {
        DeepLinkSegment cleanerRequest = new DeepLinkSegment(DeepLinkKeys.ACTION_CLEANER_REQUEST_DETAIL);
        path.addPathSegment("MainActivityCleaner", cleanerRequest);
    }

    private static void addCleanerVerificationFeedbackSegment(DeepLinkPath path) {
        DeepLinkSegment cleanerFeedback = new DeepLinkSegment(DeepLinkKeys.ACTION_CLEANER_VERIFICATION_FEEDBACK);
        path.addPathSegment("JobDetailActivity", cleanerFeedback);
    }

    /**
     * Uses the same loadComments action as the host version, but under JobDetailActivity instead
     * of RequestDetailActivity.
     */
    private static void addCleanerCommentsSegment(DeepLinkPath path) {
        DeepLinkSegment cleanerComment = new DeepLinkSegment(DeepLinkKeys.ACTION_LOAD_COMMENTS);
        path.addPathSegment("JobDetailActivity", cleanerComment);
    }

    /**
     * Cleaner sub-path: MainActivityCleaner gets upcomingView, then cleanerRequestDetail.
     */
    private static void createCleanerJobDetailSubPath(DeepLinkPath path) {
        addCleanerUpcomingSegment(path);
        addCleanerRequestDetailSegment(path);
    }

    // MP Actions
    private static void mp_pro(DeepLinkPath path) {
        // Reached only for ACTION_BECOME_PRO, and adds to the cleaner main context only.
        DeepLinkSegment become_pro = new DeepLinkSegment(DeepLinkKeys.ACTION_BECOME_PRO);
        path.addPathSegment("MainActivityCleaner", become_pro);
    }

}

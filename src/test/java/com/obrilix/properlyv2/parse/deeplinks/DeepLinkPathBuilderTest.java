/*
 * Checks how notification type strings map to deep-link types, and how the builder turns a type
 * plus extra data into an ordered list of segment actions for each screen. The helper flattens one
 * screen's segments into their action strings, so each assertion compares plain ordered lists. It
 * also checks which screens get no segments at all.
 */
package com.obrilix.properlyv2.parse.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class DeepLinkPathBuilderTest {

    /**
     * Collects the action of each segment the path holds for the named screen, in the path's own
     * order, so that lists such as calendarView, calendarViewAll, calendarViewDetail can be
     * compared directly.
     */
    private static List<String> actions(DeepLinkPath path, String screen) {
        List<String> out = new ArrayList<>();
        for (DeepLinkSegment segment : path.getSegments(screen)) {
            out.add(segment.getAction());
        }
        return out;
    }

    @Test
    public void notificationTypeRoutesToEachScreenInOrder() {
        HashMap<String, Object> extra = new HashMap<>();
        // The same map is reused for both the reported-problem path and the host-comment path; the
        // job request id is read back through getExtraDataString.
        extra.put(DeepLinkKeys.KEY_JOBREQUESTID, "r1");

        DeepLinkPath host = DeepLinkPathBuilder.buildPath(DeepLinkKeys.getDeepLinkType("reportedProblem"), extra);
        assertEquals(List.of("calendarView", "calendarViewAll", "calendarViewDetail"), actions(host, "MainActivityOwner"));
        assertEquals(List.of("requestDetailProblems"), actions(host, "RequestDetailActivity"));
        assertEquals("r1", host.getExtraDataString(DeepLinkKeys.KEY_JOBREQUESTID));

        DeepLinkPath cleaner = DeepLinkPathBuilder.buildPath(DeepLinkKeys.getDeepLinkType("hostComment"), extra);
        assertEquals(List.of("upcomingView", "cleanerRequestDetail"), actions(cleaner, "MainActivityCleaner"));
        assertEquals(List.of("loadComments"), actions(cleaner, "JobDetailActivity"));
        // A cleaner-side path holds no segments for the owner's home screen.
        assertFalse(cleaner.checkForSegment("MainActivityOwner"));

        // Null extra data is accepted here, and both home screens expect the same two skill
        // actions.
        DeepLinkPath skill = DeepLinkPathBuilder.buildPath(DeepLinkKeys.getDeepLinkType("skillView"), null);
        assertEquals(List.of("skillList", "skillDetail"), actions(skill, "MainActivityOwner"));
        assertEquals(List.of("skillList", "skillDetail"), actions(skill, "MainActivityCleaner"));
    }

    @Test
    public void unknownOrEmptyTypeFallsBackToGenericWithoutSegments() {
        // Null and unrecognised strings both resolve to TYPE_GENERIC, while some different strings
        // map to shared job-detail types.
        assertEquals(DeepLinkKeys.TYPE_GENERIC, DeepLinkKeys.getDeepLinkType(null));
        assertEquals(DeepLinkKeys.TYPE_GENERIC, DeepLinkKeys.getDeepLinkType("somethingElse"));
        assertEquals(DeepLinkKeys.TYPE_HOST_JOB_DETAIL, DeepLinkKeys.getDeepLinkType("cancelledRequest"));
        assertEquals(DeepLinkKeys.TYPE_CLEANER_JOB_DETAIL, DeepLinkKeys.getDeepLinkType("editRequest"));
        DeepLinkPath path = DeepLinkPathBuilder.buildPath(DeepLinkKeys.TYPE_GENERIC, new HashMap<>());
        assertFalse(path.checkForSegment("MainActivityOwner"));
        assertFalse(path.checkForSegment("MainActivityCleaner"));
        // A raw type string passed straight to buildPath, without going through getDeepLinkType,
        // still yields segments for the owner home.
        assertTrue(DeepLinkPathBuilder.buildPath("operation", null).checkForSegment("MainActivityOwner"));
    }
}

/*
 * Robolectric tests cover what a cleaner sees of past work: the history list, earlier verification
 * photos of a property, and the statistics tab of the main screen. Each test signs a user up and
 * seeds jobs through CleanerBackend, such as accepting, starting, adding a verification picture,
 * finishing or an owner cancel. It then logs in with the third sign-up entry, builds the screen
 * and waits for its RecyclerView to hold the expected number of rows. laidOut measures and lays
 * that list out so its child views exist for clicks and text checks.
 */
package com.obrilix.properlyv2.cleaner.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calravan.api.graphql.type.JobMutationType;
import com.calravan.api.graphql.type.JobRequestInput;
import com.calravan.api.graphql.type.RoleType;
import com.google.android.material.tabs.TabLayout;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.cleaner.jobimagehistory.JobImageHistoryActivity;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a cleaner looks back on: past jobs, earlier photos of a property, own statistics. */
@RunWith(RobolectricTestRunner.class)
public class CleanerRecordsTest {

    /**
     * Steps run in this order: accepted, started, one verification picture, then finished. The
     * picture is added between start and finish, while the job is running.
     */
    private static CleanerBackend.Seeded finishedJob(String[] cleaner) throws Exception {
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, true);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        CleanerBackend.verificationPicture(s, "verification/kitchen-1");
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_FINISH);
        return s;
    }

    /**
     * Waits until an adapter is set and reports exactly items rows. It then measures the list at
     * exactly 1080 px wide and at most 4000 px high, and lays it out at the measured height.
     * Without a layout pass a RecyclerView has no child views, so getChildAt(0) would return null.
     */
    private static RecyclerView laidOut(RecyclerView list, int items) throws InterruptedException {
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items ? true : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Matches on a substring of any text gathered from the view, not only on whole texts.
     */
    private static boolean shows(View view, String text) {
        return CleanerBackend.texts(view).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void pastJobsListFinishedJobsAndOpenTheirDetails() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = finishedJob(cleaner);
        CleanerBackend.logIn(cleaner[2]);

        HistoryActivityCleaner history = Robolectric.buildActivity(HistoryActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivityCleaner.class)).setup().get();
        // One finished job gives exactly one row.
        RecyclerView list = laidOut(history.findViewById(R.id.recycler_view), 1);
        assertTrue(shows(list, "Turnover at the beach"));
        // Tapping the row starts JobDetailActivity with that job's id under requestId.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(s.jobId, next.getStringExtra("requestId"));
    }

    @Test
    public void pastJobsAreListedAgainWhenTheListViewIsBuiltAgain() throws Exception {
        String[] cleaner = Backend.signUp(2);
        finishedJob(cleaner);
        CleanerBackend.logIn(cleaner[2]);

        HistoryActivityCleaner history = Robolectric.buildActivity(HistoryActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivityCleaner.class)).setup().get();
        laidOut(history.findViewById(R.id.recycler_view), 1);
        FragmentManager fragments = history.getSupportFragmentManager();
        // The list lives in a fragment inside fragment_container; detaching and reattaching it
        // destroys and rebuilds that fragment's view.
        Fragment list = fragments.findFragmentById(R.id.fragment_container);
        fragments.beginTransaction().detach(list).commitNow(); // the view goes, the fragment stays (as on the back stack)
        fragments.beginTransaction().attach(list).commitNow();
        // The rebuilt view has a new recycler_view, so it is looked up again through requireView
        // and must list the job again.
        assertTrue(shows(laidOut(list.requireView().findViewById(R.id.recycler_view), 1), "Turnover at the beach"));
    }

    @Test
    public void aJobTheOwnerCancelledOnlyTellsItIsUnavailable() throws Exception {
        String[] cleaner = Backend.signUp(2);
        // The job is accepted with false this time, and then the owner, using the third entry of
        // s.owner, sends JOB_HOST_CANCEL as HOST for this job id.
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        CleanerBackend.requestEvent(s.owner[2], RoleType.HOST, JobMutationType.JOB_HOST_CANCEL,
                JobRequestInput.builder().id(s.jobId).build());
        CleanerBackend.logIn(cleaner[2]);

        HistoryActivityCleaner history = Robolectric.buildActivity(HistoryActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivityCleaner.class)).setup().get();
        RecyclerView list = laidOut(history.findViewById(R.id.recycler_view), 1);
        // Tapping a job the owner cancelled starts no activity; a dialog with the unavailable text
        // appears instead.
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(history).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(history.getString(R.string.request_unavailable_canceled), message.getText().toString());
    }

    @Test
    public void earlierPhotosOfThePropertyShowPastVerificationPhotos() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = finishedJob(cleaner);
        CleanerBackend.logIn(cleaner[2]);

        JobImageHistoryActivity photos = Robolectric.buildActivity(JobImageHistoryActivity.class,
                JobImageHistoryActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), s.propertyId)).setup().get();
        // The list is looked up inside container and shows one row first; tapping that row makes
        // it hold two. Both the photo's label and the job title must then appear, and the full
        // text list is the failure message.
        RecyclerView list = laidOut(photos.findViewById(R.id.container).findViewById(R.id.recycler_view), 1);
        list.getChildAt(0).performClick();
        laidOut(list, 2);
        assertTrue(CleanerBackend.texts(list).toString(), shows(list, "Kitchen") && shows(list, "Turnover at the beach"));
    }

    @Test
    public void statisticsTabShowsTheCleanersMetrics() throws Exception {
        String[] cleaner = Backend.signUp(2);
        // An accepted but unfinished job. Tab index 2 is the statistics tab, expected to show four
        // rows.
        CleanerBackend.acceptedJob(cleaner, false);
        CleanerBackend.logIn(cleaner[2]);

        MainActivityCleaner main = Robolectric.buildActivity(MainActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCleaner.class)).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs_host)).getTabAt(2).select();
        RecyclerView stats = laidOut(main.findViewById(R.id.recyclerView), 4);
        List<String> shown = CleanerBackend.texts(stats);
        // The response rate label must be followed, somewhere later in the shown texts, by 100%,
        // and some metric must show the not-available placeholder.
        int rate = shown.indexOf(main.getString(R.string.response_rate));
        assertTrue(shown.toString(), rate >= 0 && shown.subList(rate, shown.size()).contains("100%"));
        assertTrue(shown.contains(main.getString(R.string.not_available_short)));
    }
}

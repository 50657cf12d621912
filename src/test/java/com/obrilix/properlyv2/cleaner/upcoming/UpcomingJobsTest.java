/*
 * Drives the cleaner's home screen under Robolectric against seeded jobs and checks which job ids
 * its upcoming list holds. Each test seeds one or two requests through CleanerSeed, builds
 * MainActivityCleaner, and reads the list through shown, which maps the adapter's items to their
 * object ids. Most tests then cancel a job as the owner and cycle a lifecycle (pause and resume, a
 * fragment detach and attach, or a second home opened and destroyed), then expect the cancelled id
 * to drop out. Waits go through Backend.await with lambdas that give null until the expected state
 * appears.
 */
package com.obrilix.properlyv2.cleaner.upcoming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerSeed;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cleaner's home: the upcoming jobs list. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingJobsTest {

    @Test
    public void homeListsTheNewRequestAndATapOpensIt() throws Exception {
        // 24 * 60 is 1440, passed as minutes, so the request's start lies one day ahead.
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        MainActivityCleaner home = Robolectric.buildActivity(MainActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCleaner.class)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The lambda gives null while the job is not yet in the adapter (indexOf gives -1) or its
        // row is not yet bound (findViewHolderForAdapterPosition gives null), and the row's view
        // once both hold.
        View row = Backend.await(() -> {
            int position = shown(list).indexOf(seed.jobId);
            RecyclerView.ViewHolder holder = position < 0 ? null : list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        assertEquals("Test Owner", ((TextView) row.findViewById(R.id.txtHostName)).getText().toString());

        // A click on the row must start JobDetailActivity carrying the job's id in the requestId
        // extra.
        row.performClick();
        // getNextStartedActivity gives null until the click has started something, so the wait
        // ends on the first started intent.
        Intent detail = Backend.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(seed.jobId, detail.getStringExtra("requestId"));
    }

    @Test
    public void aJobTheOwnerCancelledLeavesTheListOnTheNextSync() throws Exception {
        // The first job is cancelled before the home opens, and the second (48 * 60 = 2880
        // minutes, two days out) stays open; once the second shows, the first must be absent, so
        // the first load already left the cancelled job out.
        CleanerSeed before = new CleanerSeed().send(24 * 60).logInCleaner().ownerCancels();
        CleanerSeed later = new CleanerSeed().send(48 * 60);
        ActivityController<MainActivityCleaner> controller = Robolectric.buildActivity(MainActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCleaner.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        Backend.await(() -> shown(list).contains(later.jobId) ? true : null);
        assertFalse(shown(list).contains(before.jobId));

        later.ownerCancels();
        controller.pause().resume(); // back on the home screen: the list syncs what changed since
        // Inverted wait: null while the cancelled id is still listed, true once it is gone.
        Backend.await(() -> shown(list).contains(later.jobId) ? null : true);
    }

    @Test
    public void aJobTheOwnerCancelledLeavesTheListAfterItsViewIsBuiltAgain() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        ActivityController<MainActivityCleaner> controller = Robolectric.buildActivity(MainActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCleaner.class)).setup();
        Backend.await(() -> shown(controller.get().findViewById(R.id.recycler_view)).contains(seed.jobId) ? true : null);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // findFirst().get() throws if the activity holds no UpcomingFragment, failing the test at
        // this point.
        UpcomingFragment upcoming = (UpcomingFragment) fragments.getFragments().stream()
                .filter(f -> f instanceof UpcomingFragment).findFirst().get();
        fragments.beginTransaction().detach(upcoming).commitNow(); // the view goes, the fragment stays
        fragments.beginTransaction().attach(upcoming).commitNow();

        seed.ownerCancels();
        controller.pause().resume();
        // The list is looked up again because attach gives the fragment a new view; the
        // RecyclerView found before the detach is no longer the shown one.
        RecyclerView list = upcoming.requireView().findViewById(R.id.recycler_view);
        Backend.await(() -> shown(list).contains(seed.jobId) ? null : true);
    }

    @Test
    public void theHomeListStillUpdatesAfterASecondHomeWasOpenedAndClosed() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityCleaner.class);
        ActivityController<MainActivityCleaner> home = Robolectric.buildActivity(MainActivityCleaner.class, intent).setup();
        RecyclerView list = home.get().findViewById(R.id.recycler_view);
        Backend.await(() -> shown(list).contains(seed.jobId) ? true : null);
        // The first home is paused and stopped, as it would be under another activity opened on
        // top.
        home.pause().stop();
        // a link opens another home on top (LoginFlowActivity starts MainActivityCleaner again); back closes it
        Robolectric.buildActivity(MainActivityCleaner.class, intent).setup().pause().stop().destroy();

        seed.ownerCancels();
        // restart then resume brings the first home back; list still points at this home's view,
        // which must reflect the cancel made while it was stopped.
        home.restart().resume();
        Backend.await(() -> shown(list).contains(seed.jobId) ? null : true);
    }

    /**
     * Reads ids from the adapter's items rather than from laid-out rows, so rows off screen count
     * too; the order follows adapter positions.
     */
    private static List<String> shown(RecyclerView list) {
        UpcomingRecyclerAdapter adapter = (UpcomingRecyclerAdapter) list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getJobRequest(i).getObjectId());
        }
        return ids;
    }
}

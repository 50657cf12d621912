/*
 * Robolectric test that drives the owner's checklist library page against the backend. It seeds
 * one published checklist with the master key and one library checklist of the owner's own, then
 * opens the owner home. There it finds the library list on pager page 2 and checks opening,
 * duplicating and deleting through the row options. Row lookups scroll in steps, because rows
 * appear only once they are laid out, and waits go through Backend.await.
 */
package com.obrilix.properlyv2.owner.checklistLibrary;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity;
import com.obrilix.properlyv2.owner.job.name.JobNameActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChecklistLibraryTest {

    /**
     * The app's handlers outlive the test in this JVM, so their pending callbacks are run before
     * the next test starts.
     */
    @After
    public void settle() throws Exception {
        OwnerSeed.settle();
    }

    /** Scrolls the list to the row titled title and returns it. */
    private static View rowOf(RecyclerView list, String title) {
        int count = list.getAdapter().getItemCount();
        // Steps of five positions, capped at the last one; with 12 items the list scrolls to 0, 5,
        // 10 and then 11, because the bound count + 5 lets one capped step run past the end.
        for (int i = 0; i < count + 5; i += 5) {
            list.scrollToPosition(Math.min(i, count - 1));
            View row = OwnerSeed.row(list, R.id.txtChecklistName, title);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void browseMyAndPublishedChecklists() throws Exception {
        String token = OwnerSeed.logInOwner();
        // Published checklists are readable by everyone and stay in the backend across tests, so
        // the nanoTime suffix tells this one apart.
        String publishedTitle = "Published " + System.nanoTime();
        // A null token creates the checklist with the master key as a published, publicly readable
        // library checklist, and a null property makes it a library one.
        OwnerSeed.checklist(null, null, publishedTitle, "Linen");
        String mine = OwnerSeed.checklist(token, null, "My library list", "Porch", "Yard");

        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup().get();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", and the
        // library is at position 2.
        Fragment library = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":2");
        RecyclerView list = library.getView().findViewById(R.id.recyclerView);
        // Waits for the adapter first, because rowOf reads its item count.
        Backend.await(() -> list.getAdapter() == null ? null : rowOf(list, publishedTitle));
        View row = Backend.await(() -> rowOf(list, "My library list"));

        row.findViewById(R.id.touchArea).performClick();
        assertEquals(mine, OwnerSeed.started(home, JobDetailActivity.class).getStringExtra("jobId"));
        rowOf(list, publishedTitle).findViewById(R.id.btnChecklistOptions).performClick();
        // In the options list, index 1 is expected to open the name screen in "duplicate" mode and
        // index 2 to delete after confirmation.
        OwnerSeed.choose(1);
        assertEquals("duplicate", OwnerSeed.started(home, JobNameActivity.class).getStringExtra("status"));

        rowOf(list, "My library list").findViewById(R.id.btnChecklistOptions).performClick();
        OwnerSeed.choose(2);
        OwnerSeed.confirm();
        // Deletion shows in the backend as a deleted flag on the Job, and the row then has to
        // leave the list.
        OwnerSeed.until(() -> OwnerSeed.get(token, "Job", mine).optBoolean("deleted") ? true : null);
        Backend.await(() -> rowOf(list, "My library list") == null ? true : null);
    }
}

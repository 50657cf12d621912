/*
 * Exercises the skills library from the cleaner side. It covers the main screen's web tab, whose
 * JavaScript bridge opens a native skill screen, and a job's required-skill list, which leads
 * through a skill's tasks to a completion recorded on the server. Data is seeded through
 * CleanerBackend, and the data handlers are primed the way their own screens prime them. Each
 * asynchronous step is awaited with Backend.await before the next screen is built from its started
 * intent.
 */
package com.obrilix.properlyv2.shared.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.calravan.api.graphql.FetchSkillQuery;
import com.google.android.material.tabs.TabLayout;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cleaner.work.portrait.SkillLibraryJobActivity;
import com.obrilix.properlyv2.hybirdview.JavascriptMessagesReceiver;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler;
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity;
import java.io.Serializable;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The skills a job requires and the skills library: the web page of the main tab and the native screens. */
@RunWith(RobolectricTestRunner.class)
public class CleanerSkillsTest {

    @Test
    public void skillsTabLoadsTheLibraryPageAndItsBridgeOpensASkill() throws Exception {
        String skillId = CleanerBackend.skill("Towel folding");
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.logIn(cleaner[2]);

        MainActivityCleaner main = Robolectric.buildActivity(MainActivityCleaner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityCleaner.class)).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs_host)).getTabAt(1).select();
        // Selecting tab 1 loads the library page into this WebView.
        WebView page = main.findViewById(R.id.webview);
        // The page receives the GraphQL endpoint, the session token and the role as query
        // parameters.
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/assets/view/skillsLibrary/index.html", url.getPath());
        assertEquals(Backend.url() + "/graphql", url.getQueryParameter("graphql-endpoint"));
        assertEquals(cleaner[2], url.getQueryParameter("auth-token"));
        assertEquals("CLEANER", url.getQueryParameter("user-role"));

        ((JavascriptMessagesReceiver) shadowOf(page).getJavascriptInterface("AndroidCoreFrame")).showSkill(skillId);
        Intent skill = Backend.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SkillViewActivity.class.getName(), skill.getComponent().getClassName());
        assertEquals(skillId, skill.getStringExtra("skillId"));

        ((JavascriptMessagesReceiver) shadowOf(page).getJavascriptInterface("AndroidCoreFrame")).showSkill("no-such-skill");
        Backend.await(() -> ShadowToast.getLatestToast());
        assertEquals(main.getString(R.string.sorry_something_went_wrong_please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cleanerCompletesASkillTheJobRequires() throws Exception {
        String skillId = CleanerBackend.skill("Towel folding");
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false, skillId);
        CleanerBackend.logIn(cleaner[2]);
        // Loading the request stores it locally. The Room read runs off the main thread through
        // supplyAsync, since Room refuses main-thread queries by default. It is polled until the
        // job appears.
        RequestsDataHandler.Companion.getInstance().loadCleanerJobRequest(s.jobId, (r, e) -> { }, false);
        JobRequest job = Backend.await(() -> CompletableFuture.supplyAsync(
                () -> RequestsDataHandler.Companion.getInstance().getJobRequestFromRoom(s.jobId)).join());
        // the job screen keeps the skills the job requires, as its detail screen loaded them
        SkillDataHandler.Companion.getInstance().loadSkillsByIds(job.getRequiredSkillsIds(), (skill, error) -> { });

        // The required skills and the job status are passed as Serializable extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillLibraryJobActivity.class)
                .putExtra("skillIds", (Serializable) job.getRequiredSkills()).putExtra("status", (Serializable) job.getStatus());
        SkillLibraryJobActivity library = Robolectric.buildActivity(SkillLibraryJobActivity.class, intent).setup().get();
        RecyclerView required = library.findViewById(R.id.recyclerRequiredSkills);
        Backend.await(() -> required.getAdapter() != null && required.getAdapter().getItemCount() == 1 ? true : null);
        // Measuring and laying out at a 1080-pixel width makes the RecyclerView create its rows,
        // so texts and getChildAt can read them.
        required.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        required.layout(0, 0, 1080, required.getMeasuredHeight());
        assertTrue(CleanerBackend.texts(required).contains("Towel folding"));
        required.getChildAt(0).performClick();
        Intent open = Backend.await(() -> shadowOf(library).getNextStartedActivity());
        assertEquals(skillId, open.getStringExtra("skillId"));

        SkillViewActivity view = Robolectric.buildActivity(SkillViewActivity.class, open).setup().get();
        ViewPager pager = view.findViewById(R.id.viewpager);
        Backend.await(() -> pager.getAdapter() != null ? true : null);
        // Page 1 holds the task list; tapping a task moves the pager on to its last page.
        pager.setCurrentItem(1, false);
        Backend.await(() -> CleanerBackend.texts(pager).contains("Fold") ? true : null);
        View task = CleanerBackend.find(pager, "Fold");
        task.performClick();
        Backend.await(() -> pager.getCurrentItem() == pager.getAdapter().getCount() - 1 ? true : null);
        // The bottom button is enabled on the last page, and clicking it finishes the skill
        // screen.
        Backend.await(() -> pager.findViewById(R.id.btnBottomAction).isEnabled() ? true : null);
        pager.findViewById(R.id.btnBottomAction).performClick();
        assertTrue(view.isFinishing());

        // Completion is confirmed through FetchSkill with completion status included, polled until
        // isComplete is true.
        Backend.await(() -> {
            try {
                return CleanerBackend.graphql(cleaner[2], FetchSkillQuery.builder().skillId(skillId).language("en")
                        .includeCompletionStatus(true).build()).getJSONObject("fetchSkill").optBoolean("isComplete") ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}

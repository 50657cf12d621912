/*
 * End-to-end Robolectric test of the owner's skill flow: it seeds a published skill with one step
 * and one task, logs in an owner and finds the skill's row on the owner home pager. It checks that
 * the row's options menu hands the skill to AssignJobActivity, then opens the viewer from a row
 * tap, ticks the task and presses the completion page's bottom action. It expects the viewer to
 * finish and the server to hold one complete SkillProgress. The waits poll lambdas that return
 * null for "not yet".
 */
package com.obrilix.properlyv2.shared.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.shared.skills.view.SkillCompletionStepFragment;
import com.obrilix.properlyv2.shared.skills.view.SkillStepFragment;
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkillJobsTest {

    /**
     * JUnit runs this after every test, even one that failed, so OwnerSeed.settle gets its turn
     * whatever the outcome.
     */
    @After
    public void settle() throws Exception {
        OwnerSeed.settle();
    }

    /** A published skill (server-only data: seeded with the master key); returns its id. */
    private static String skill(String title) throws Exception {
        // One unfinished task in one step that needs no verification; the test later taps this
        // task by its title.
        JSONArray tasks = new JSONArray().put(new JSONObject().put("id", "tk1").put("title", "Fold the corners").put("isComplete", false));
        JSONArray steps = new JSONArray().put(new JSONObject().put("id", "st1").put("title", "Hospital corners")
                .put("section", "Finish").put("isVerificationRequired", false).put("tasks", tasks));
        return OwnerSeed.create(null, "Skill", new JSONObject().put("title", title).put("published", true).put("version", 1)
                .put("description", "Make a bed the hotel way").put("steps", steps));
    }

    /**
     * Returns the first fragment of the wanted class that is resumed and has a view, or null,
     * which the await lambdas below treat as not yet.
     */
    private static <T extends Fragment> T page(SkillViewActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void learnASkillFromTheLibraryAndAssignIt() throws Exception {
        String token = OwnerSeed.logInOwner();
        // System.nanoTime makes the title unique, so the row search and the header check cannot
        // match a skill left by an earlier run.
        String title = "0 Bed skill " + System.nanoTime();
        String skillId = skill(title);

        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup().get();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this is
        // the home pager's page at position 4.
        Fragment skills = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":4");
        RecyclerView list = skills.getView().findViewById(R.id.recycler_view);
        View row = Backend.await(() -> OwnerSeed.row(list, R.id.txtSkillTitle, title));

        row.findViewById(R.id.btnSkillOptions).performClick();
        OwnerSeed.choose(0);
        assertTrue(OwnerSeed.started(home, AssignJobActivity.class).hasExtra("skillIds"));

        row.performClick();
        // OwnerSeed.started throws AssertionError until the activity has been started, so the
        // lambda turns that into null to keep waiting.
        Intent open = Backend.await(() -> {
            try {
                return OwnerSeed.started(home, SkillViewActivity.class);
            } catch (AssertionError notYet) {
                return null;
            }
        });
        assertEquals(skillId, open.getStringExtra("skillId"));
        // Robolectric only records started activities and does not launch them, so the recorded
        // intent is built into a real activity here.
        SkillViewActivity view = Robolectric.buildActivity(SkillViewActivity.class, open).setup().get();
        Backend.await(() -> title.equals(((TextView) view.findViewById(R.id.txtSkillTitle)).getText().toString()) ? true : null);

        ((androidx.viewpager.widget.ViewPager) view.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        SkillStepFragment step = Backend.await(() -> page(view, SkillStepFragment.class));
        RecyclerView steps = step.getView().findViewById(R.id.recyclerStepTasks);
        Backend.await(() -> OwnerSeed.row(steps, R.id.txtTaskTitle, "Fold the corners")).performClick();
        SkillCompletionStepFragment done = Backend.await(() -> page(view, SkillCompletionStepFragment.class));
        done.getView().findViewById(R.id.btnBottomAction).performClick();

        // The flag is read straight after the click, so the click handler must call finish()
        // synchronously.
        assertTrue(view.isFinishing());
        // A second matching record would keep the count above 1 and never satisfy this check.
        OwnerSeed.until(() -> OwnerSeed.find(token, "SkillProgress", new JSONObject().put("skillId", skillId).put("isComplete", true)).length() == 1 ? true : null);
    }
}

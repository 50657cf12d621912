/*
 * Drives a cleaner's work on an accepted job through real screens under Robolectric, then checks
 * the result on the server from the owner's side. Each test seeds users and a job through
 * CleanerBackend, logs the cleaner in, and calls load so the job sits in the local store before
 * any screen opens. Screens are driven by clicks, menu items, back presses and dialog buttons.
 * Results are read back through ownerView, status or other queries made as the owner. Waiting goes
 * through Backend.await: its lambdas return null until the awaited state holds and return a usable
 * value after that.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.calravan.api.graphql.GetCommentsQuery;
import com.calravan.api.graphql.JobDetailQuery;
import com.calravan.api.graphql.type.JobMutationType;
import com.calravan.api.graphql.type.JobRequestInput;
import com.calravan.api.graphql.type.RoleType;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.cleaner.jobimagehistory.JobImageHistoryActivity;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity;
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.CostEntryActivity;
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.ReportCostsActivity;
import com.obrilix.properlyv2.cleaner.work.landscape.NoCheckListDetailActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work on an accepted job: costs, chat with the owner, finishing and restarting. */
@RunWith(RobolectricTestRunner.class)
public class CleanerJobWorkTest {

    /**
     * Runs after every test, pass or fail, so the cleanup of opened screens does not depend on a
     * test reaching its end.
     */
    @After
    public void closeScreens() {
        Backend.closeScreens();
    }

    /** Loads the job into the app's store as the cleaner's job screen does. */
    static JobRequest load(String jobId) throws InterruptedException {
        // The load is only started here and its callback is ignored; readiness is judged instead
        // by the job appearing in Room below.
        RequestsDataHandler.Companion.getInstance().loadCleanerJobRequest(jobId, (result, error) -> { }, false);
        // Polls the Room copy. A null result means the job is not stored yet, so the wait goes on,
        // and the stored job is what the caller gets back.
        return Backend.await(() -> {
            try {
                // The Room read runs on a pool thread and is joined with get(), which keeps it off
                // the thread the test runs on.
                return CompletableFuture.supplyAsync(() -> RequestsDataHandler.Companion.getInstance().getJobRequestFromRoom(jobId)).get();
            } catch (Exception e) {
                // Wrapped because the lambda cannot throw checked exceptions, so a failed read
                // becomes a test failure.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Reads the job as its owner would: the query runs with the owner's entry at index 2 and the
     * host role, and only the "Job" object of the answer is returned.
     */
    static JSONObject ownerView(CleanerBackend.Seeded s) throws Exception {
        return CleanerBackend.graphql(s.owner[2], JobDetailQuery.builder().id(s.jobId).role(RoleType.HOST).isHost(true)
                .languageCode("en").build()).getJSONObject("Job");
    }

    @Test
    public void cleanerReportsACostTheOwnerSees() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, true);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        CleanerBackend.logIn(cleaner[2]);
        JobRequest job = load(s.jobId);

        // The cost screen gets the job's costs and property from the stored job, so load must have
        // finished first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCostsActivity.class)
                .putExtra("requestId", s.jobId).putExtra("costObject", (Serializable) job.getCosts())
                .putExtra("propertyId", job.getPropertyId());
        ReportCostsActivity costs = Robolectric.buildActivity(ReportCostsActivity.class, intent).setup().get();
        // Waits until the list has an adapter, so the add button is only used once the screen has
        // set up its list.
        Backend.await(() -> ((RecyclerView) costs.findViewById(R.id.recycler_view)).getAdapter());
        costs.findViewById(R.id.fab_add).performClick();
        // The third entry of the add dialog is the one that leads to the cost form, as the
        // assertions below check.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        Intent entry = shadowOf(costs).getNextStartedActivity();
        assertEquals(CostEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("$", entry.getStringExtra("currency_symbol"));

        // The form is built from the very intent the list screen started, so it gets the same
        // extras, currency symbol included.
        CostEntryActivity form = Robolectric.buildActivity(CostEntryActivity.class, entry).setup().get();
        ((EditText) form.findViewById(R.id.editTextInput)).setText("42.5");
        ((EditText) form.findViewById(R.id.editTextDesc)).setText("Paper towels");
        // Saving through the toolbar item closes the form at once, and the server write is awaited
        // separately below.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());

        // Polls the owner's view until the costs array is non-empty, then takes its first entry.
        JSONObject cost = Backend.await(() -> {
            try {
                JSONArray list = ownerView(s).getJSONArray("costs");
                return list.length() > 0 ? list.getJSONObject(0) : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("COST", cost.getString("type"));
        // Compared with a 0.001 tolerance because the value comes back as a double.
        assertEquals(42.5, cost.getDouble("value"), 0.001);
        assertEquals("Paper towels", cost.getString("note"));
    }

    @Test
    public void cleanerAndOwnerChatAboutTheJob() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        // The owner writes first, so the cleaner's list must start with exactly one message.
        CleanerBackend.comment(s.owner[2], RoleType.HOST, s.jobId, "The key is under the mat");
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);

        // isHost false opens the chat from the cleaner's side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobCommentsActivity.class)
                .putExtra("requestId", s.jobId).putExtra("isHost", false);
        JobCommentsActivity chat = Robolectric.buildActivity(JobCommentsActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.commentsRecyclerView);
        // Waits for the owner's message to be listed before sending, so the count of two checked
        // later can only come from the new message.
        Backend.await(() -> list.getAdapter().getItemCount() == 1 ? true : null);

        ((EditText) chat.findViewById(R.id.commentEdittext)).setText("On my way");
        chat.findViewById(R.id.sendIcon).performClick();
        JSONArray comments = Backend.await(() -> {
            try {
                // Fetched as the owner, with up to 30 comments from offset 0, and polled until
                // both messages are on the server.
                JSONArray all = CleanerBackend.graphql(s.owner[2], GetCommentsQuery.builder().jobSnapshotId(s.jobId)
                        .userRole(RoleType.HOST).limit(30).offset(0).languageCode("en").build()).getJSONArray("GetComment");
                return all.length() == 2 ? all : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Index 1 holds the cleaner's message, so the answer lists the owner's earlier message
        // first.
        assertEquals("On my way", comments.getJSONObject(1).getString("message"));
        // The sender's email equals the cleaner's sign-up value at index 0, which shows the
        // message went out under the cleaner's account.
        assertEquals(cleaner[0], comments.getJSONObject(1).getJSONObject("sender").getJSONObject("userData").getString("email"));
        // The screen must also show the sent message, growing its list from one item to two.
        Backend.await(() -> list.getAdapter().getItemCount() == 2 ? true : null);
    }

    /**
     * Opens the portrait work screen on step 0 of the first checklist in standard mode, with
     * startJob false because every caller starts the job on the server first. As the waits below
     * show, noChecklist true gives the layout with a finish button, and false gives the one with a
     * view pager.
     */
    private static JobProgressPortraitActivity workScreen(String jobId, boolean noChecklist) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobProgressPortraitActivity.class)
                .putExtra("step_number", 0).putExtra("requestId", jobId).putExtra("mode", ChecklistIndexAdapter.Companion.getMODE_STANDARD())
                .putExtra("index", false).putExtra("currentChecklist", 0).putExtra("startJob", false)
                .putExtra("noChecklist", noChecklist);
        return Backend.open(JobProgressPortraitActivity.class, intent);
    }

    @Test
    public void cleanerFinishesAJobWithoutChecklist() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        // The job is started on the server before the screen opens, so the screen meets it already
        // in progress.
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);

        JobProgressPortraitActivity work = workScreen(s.jobId, true);
        // Waits until the finish button exists and is on screen, because clicking earlier would
        // hit a null or hidden view.
        Backend.await(() -> work.findViewById(R.id.btnFinishJob) != null && work.findViewById(R.id.btnFinishJob).isShown() ? true : null);
        work.findViewById(R.id.btnFinishJob).performClick();
        // The screen closing is awaited first, then the server is polled until the status reads
        // finished.
        Backend.await(() -> work.isFinishing() ? true : null);
        JSONObject job = Backend.await(() -> {
            try {
                JSONObject j = ownerView(s);
                return "finished".equals(j.getString("status")) ? j : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Finishing must also record an end time in the job's progress.
        assertTrue(job.getJSONObject("progress").has("actualEndTime"));
    }

    @Test
    public void cleanerResetsAStartedJob() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, true);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);

        JobProgressPortraitActivity work = workScreen(s.jobId, false);
        Backend.await(() -> work.findViewById(R.id.viewpager) != null ? true : null);
        // On the work screen, back opens a list of options instead of leaving.
        work.onBackPressed();
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The item at position 2 leads to the reset, and its confirmation dialog then becomes the
        // latest dialog.
        options.getListView().performItemClick(null, 2, 2);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(work.getString(R.string.c_work_reset_job_warning_description),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming the reset closes the screen.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> work.isFinishing() ? true : null);
        // Read once with no wait, so the test relies on the screen closing only after the server
        // has taken the reset.
        JSONObject job = ownerView(s);
        // The reset puts the job back to accepted and clears its start time, undoing the JOB_START
        // made during setup.
        assertEquals("accepted", job.getString("status"));
        assertTrue(job.getJSONObject("progress").isNull("actualStartTime"));
    }

    @Test
    public void resetOfAJobWithoutChecklistAsksFirst() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);

        JobProgressPortraitActivity work = workScreen(s.jobId, true);
        Backend.await(() -> work.findViewById(R.id.btnFinishJob) != null && work.findViewById(R.id.btnFinishJob).isShown() ? true : null);
        work.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Only the warning is shown and no button is pressed, so the screen stays open and the job
        // remains in progress on the server.
        assertEquals(work.getString(R.string.c_work_reset_job_warning_description), messageOf(ShadowDialog.getLatestDialog()));
        assertFalse(work.isFinishing());
        assertEquals("inProgress", status(s));
    }

    @Test
    public void anOwnerPreviewingAFinishedJobWithoutChecklistSeesTheReviewPanel() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        // Both start and finish are applied on the server, so the owner previews a finished job.
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_FINISH);
        CleanerBackend.logIn(s.owner[2]);
        // The owner uses the general job load rather than the cleaner's, then waits for the Room
        // copy the way load does.
        RequestsDataHandler.Companion.getInstance().loadJobRequest(s.jobId, (result, error) -> { }, true);
        Backend.await(() -> {
            try {
                return CompletableFuture.supplyAsync(() -> RequestsDataHandler.Companion.getInstance().getJobRequestFromRoom(s.jobId)).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoCheckListDetailActivity.class)
                .putExtra("requestId", s.jobId).putExtra("isPreview", true);
        NoCheckListDetailActivity preview = Backend.open(NoCheckListDetailActivity.class, intent);
        // Waits for the main content to be visible before the review panel is checked.
        Backend.await(() -> preview.findViewById(R.id.main_content).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlReview).getVisibility());
    }

    @Test
    public void problemPhotosDeletedBeforeTheScreenTurnsAreStillReturned() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, true);
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);

        // Copied into an ArrayList so it can go into the intent as a Serializable extra.
        ArrayList<String> urls = new ArrayList<>(List.of("problem-sink", "problem-floor"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemPhotoActivity.class)
                .putExtra("url", urls).putExtra("requestId", s.jobId);
        ActivityController<ProblemPhotoActivity> screen = Robolectric.buildActivity(ProblemPhotoActivity.class, intent).setup();
        RecyclerView grid = screen.get().findViewById(R.id.recycler_view);
        // Waits until both photos are laid out, then taps delete on the first row.
        Backend.await(() -> grid.getChildCount() == 2 ? grid : null).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        screen.recreate(); // the device turns
        // Back sets the result from the recreated screen, so whatever the earlier delete changed
        // must survive the recreate to show up here.
        screen.get().onBackPressed();
        // List equality ignores the list's type, so the returned list only needs the same entries
        // in the same order.
        assertEquals(List.of("problem-sink"), shadowOf(screen.get()).getResultIntent().getSerializableExtra("url"));
    }

    /**
     * Current status string of the job as the owner sees it, read once with no wait.
     */
    private static String status(CleanerBackend.Seeded s) throws Exception {
        return ownerView(s).getString("status");
    }

    @Test
    public void unseenOwnerMessagesHoldTheFinishUntilTheCleanerGoesOn() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        // The owner's comment is posted before the cleaner opens the work screen.
        CleanerBackend.comment(s.owner[2], RoleType.HOST, s.jobId, "Please also water the plants");
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);

        JobProgressPortraitActivity work = workScreen(s.jobId, true);
        View finish = Backend.await(() -> work.findViewById(R.id.btnFinishJob) != null && work.findViewById(R.id.btnFinishJob).isShown()
                ? work.findViewById(R.id.btnFinishJob) : null);
        // The expected alert text comes from the app's string resources, so it matches whatever
        // the dialog shows.
        String alert = work.getString(R.string.c_work_check_feedback_description);
        finish.performClick();
        // Waits until the latest dialog carries the feedback alert; messageOf returns null while
        // there is no dialog or message, which keeps the wait going.
        androidx.appcompat.app.AlertDialog hold = Backend.await(() -> alert.equals(messageOf(ShadowDialog.getLatestDialog()))
                ? (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        // The positive button keeps the cleaner on the screen: nothing is finished and the job
        // stays in progress.
        hold.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> !hold.isShowing() ? true : null);
        assertFalse(work.isFinishing());
        assertEquals("inProgress", status(s));

        finish.performClick();
        // The second click must raise a new dialog; comparing against hold stops the old,
        // dismissed one from satisfying the wait.
        androidx.appcompat.app.AlertDialog again = Backend.await(() -> ShadowDialog.getLatestDialog() != hold
                && alert.equals(messageOf(ShadowDialog.getLatestDialog())) ? (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        // The negative button goes on with the finish, closing the screen and moving the job to
        // finished.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> work.isFinishing() ? true : null);
        Backend.await(() -> {
            try {
                return "finished".equals(status(s)) ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Returns the text of a dialog's standard message view, or null when there is no dialog or no
     * such view, so callers can compare it without null checks.
     */
    private static String messageOf(android.app.Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void resetOfAJobTheOwnerCancelledMeanwhileKeepsTheScreenAndSaysWhy() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, true);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        CleanerBackend.logIn(cleaner[2]);
        load(s.jobId);
        JobProgressPortraitActivity work = workScreen(s.jobId, false);
        Backend.await(() -> work.findViewById(R.id.viewpager) != null ? true : null);
        // The owner cancels after the screen has loaded, so the screen still holds the job as in
        // progress when the reset is asked for.
        CleanerBackend.requestEvent(s.owner[2], RoleType.HOST, JobMutationType.JOB_HOST_CANCEL, JobRequestInput.builder().id(s.jobId).build());

        // Same route as a normal reset: the options list, the entry at position 2, then the
        // positive button.
        work.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for any toast, which is how the failed reset is reported.
        Backend.await(() -> ShadowToast.getLatestToast());
        assertFalse(work.isFinishing());
        // The server keeps the owner's cancel, and the reset does not overwrite it.
        assertEquals("canceledByHost", status(s));
    }

    @Test
    public void theJobMenuOpensEarlierPhotosOfThePropertyWhenTheOwnersPlanHasThem() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, true);
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_START);
        // A verification picture is stored on the first job before it is finished, giving the
        // property an earlier photo.
        CleanerBackend.verificationPicture(s, "earlier-kitchen");
        CleanerBackend.progress(cleaner[2], s.jobId, JobMutationType.JOB_FINISH);
        // the property's next job, and the owner's plan has the feature (server-only data)
        CleanerBackend.requestEvent(s.owner[2], RoleType.HOST, JobMutationType.JOB_SEND, JobRequestInput.builder()
                .propertyId(s.propertyId).checklistIds(List.of(s.checklistId)).title("Next turnover").duration(120.0)
                .startDate(new Date(System.currentTimeMillis() + 86_400_000L)).serviceProviderIds(List.of(
                        CleanerBackend.rest("GET", "/parse/users/me", cleaner[2], null).getString("objectId"))).build());
        // The job sent just above is set a day ahead and offered to the cleaner by the object id
        // that users/me returns. It is found as the owner's newest JobRequest by creation time.
        String next = CleanerBackend.rest("GET", "/parse/classes/JobRequest?order=-createdAt&limit=1", s.owner[2], null)
                .getJSONArray("results").getJSONObject(0).getString("objectId");
        // The cleaner accepts the new job, so it becomes the upcoming job the home list shows.
        CleanerBackend.requestEvent(cleaner[2], RoleType.CLEANER, JobMutationType.JOB_ACCEPT, JobRequestInput.builder().id(next).build());
        String subscription = CleanerBackend.rest("GET", "/parse/users/me", s.owner[2], null).getJSONObject("subscription").getString("objectId");
        // Gives the owner's subscription the jobImageHistory feature directly on the server.
        CleanerBackend.master("PUT", "/parse/classes/Subscription/" + subscription,
                new JSONObject().put("features", new JSONArray().put("jobImageHistory")));

        MainActivityCleaner home = Robolectric.buildActivity(MainActivityCleaner.class, LoginFlowTest.logIn(cleaner[0], cleaner[1])).setup().get();
        RecyclerView upcoming = home.findViewById(R.id.recycler_view);
        // Taps the first upcoming job once the list has rows; the started intent must point at the
        // new job, not the finished one.
        Backend.await(() -> upcoming.getChildCount() > 0 ? upcoming : null).getChildAt(0).performClick();
        Intent open = Backend.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(next, open.getStringExtra("requestId"));
        JobDetailActivity detail = Backend.open(JobDetailActivity.class, open);
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        // Waits until the toolbar has two items, the second being the job history entry.
        Backend.await(() -> menu.size() == 2 ? menu : null);
        assertEquals(detail.getString(R.string.job_history), menu.getItem(1).getTitle().toString());
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);

        // Selecting the entry starts the image history screen, which is then built from that
        // intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobImageHistoryActivity.class.getName(), intent.getComponent().getClassName());
        JobImageHistoryActivity history = Robolectric.buildActivity(JobImageHistoryActivity.class, intent).setup().get();
        // The photo list lives in the history screen's first fragment.
        RecyclerView photos = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // Exactly one earlier photo is listed, and after tapping it the list's views must come to
        // contain the text Kitchen.
        Backend.await(() -> photos.getChildCount() == 1 ? photos : null).getChildAt(0).performClick();
        Backend.await(() -> CleanerBackend.texts(photos).contains("Kitchen") ? photos : null);
    }
}

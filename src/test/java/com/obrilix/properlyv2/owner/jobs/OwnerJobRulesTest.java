/*
 * Drives the owner's job screens under Robolectric against a seeded backend to check the rules and
 * error paths they keep: date and required-field checks on the assign form, menu items that follow
 * the job status, start warnings for an early start, the empty to-do marker, session expiry on the
 * home screen and a refused repeat inspection request. Each test seeds data through JobSeed, logs
 * a user in, opens a screen and then polls with Backend.await until the asynchronous loads show
 * up. Helpers from RequestDetailTest, SendJobTest and OwnerCalendarTest open the screens.
 */
package com.obrilix.properlyv2.owner.jobs;

import static com.obrilix.properlyv2.owner.jobs.JobSeed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.login.LoginFlowActivity;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.assign.AssignElement;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.inspection.RequestRIActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths the owner's job screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class OwnerJobRulesTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The trailing L makes the product a
     * long, so multiples such as 10 * DAY are computed in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Runs after every test, whether it passes or fails. Screens are closed before the logout so
     * no open activity is still observing data when the session is cleared.
     */
    @After
    public void logOut() throws Exception {
        Backend.closeScreens();
        JobSeed.logOut();
    }

    @Test
    public void assignFormRefusesAPastStartAndWaitsForEveryRequiredRow() throws Exception {
        // owner[2] is the owner's session token, the value that logIn and the seeding calls take.
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        String checklistId = JobSeed.checklist(owner[2], propertyId, "Standard clean", "Wipe counters");
        JobSeed.logIn(owner[2]);
        // Has the home load the property and checklist before the form opens. This is the same
        // precondition that RequestDetailTest.open keeps.
        SendJobTest.homeLoaded(propertyId, checklistId, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignJobActivity.class)
                .putExtra("propertyId", propertyId)
                .putExtra("jobIds", new ArrayList<>(Collections.singletonList(checklistId)));
        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class, intent).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        Backend.await(() -> texts(form).contains("Lake House") ? form : null);
        // Next starts out disabled because some required rows are still empty.
        assertFalse(assign.findViewById(R.id.btnNext).isEnabled());

        SendJobTest.row(assign, AssignElement.ID_TIME).performClick();
        View time = Backend.await(() -> assign.getSupportFragmentManager().findFragmentByTag(AssignElement.ID_TIME).getView());
        // Keeps the date shown before the pick, so the test can check that a refused date leaves
        // it unchanged.
        String shownDate = ((android.widget.TextView) time.findViewById(R.id.txtDateFixed)).getText().toString();
        time.findViewById(R.id.txtDateFixed).performClick();
        // Runs the main looper's pending work so the date dialog posted by the click exists and
        // getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog.updateDate expects, so the
        // fields pass across unchanged. One day back is always in the past.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows up only as a toast, and the date text keeps its earlier value.
        assertEquals(assign.getString(R.string.h_assignjob_time_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(shownDate, ((android.widget.TextView) time.findViewById(R.id.txtDateFixed)).getText().toString());
        time.findViewById(R.id.btnNext).performClick();
        // Waits for the form to become visible again after the time row's own Next closes its
        // editor.
        Backend.await(() -> form.getVisibility() == View.VISIBLE ? form : null);

        SendJobTest.row(assign, AssignElement.ID_DURATION).performClick();
        // Idles the looper so the duration dialog opened by the click exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // title, property, time and duration are set: the cleaners are still missing
        assertTrue(texts(form).toString(), texts(form).contains("1 hour"));
        assertFalse(assign.findViewById(R.id.btnNext).isEnabled());
        // the clock-style picker shows plain minutes: thirty more make an hour and a half
        SendJobTest.row(assign, AssignElement.ID_DURATION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's TimePicker carries the platform's internal id, so it is found by looking up
        // that name in the system resources rather than in R.
        android.app.AlertDialog duration = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) duration.findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))).setCurrentMinute(30);
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(texts(form).toString(), texts(form).contains(ProperlyHelper.getFormatedDurationString(90, assign.getResources())));
    }

    @Test
    public void requestMenuFollowsTheJobStatus() throws Exception {
        // job[0] is the owner token, job[1] the cleaner token and job[2] the job id. The start is
        // two days out, so only the decline changes the status.
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        // The decline is sent with the cleaner's token and role. Afterwards edit must still be
        // offered and cancel must be hidden.
        JobSeed.jobEvent(job[1], "CLEANER", "JOB_DECLINE", new JSONObject().put("id", job[2]));
        JobSeed.logIn(job[0]);
        RequestDetailActivity declined = RequestDetailTest.open(job[2], "Turnover");
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = declined.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.edit_request).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.cancel_request).isVisible());

        // A second job, due now and started by its cleaner, checks that both actions vanish once
        // work is in progress.
        String[] started = RequestDetailTest.acceptedJob("Started clean", 0);
        JobSeed.progressEvent(started[1], "JOB_START", started[2]);
        // started[0] is the owner token of the second seeded job. The first session is ended
        // before that owner logs in.
        JobSeed.logOut();
        JobSeed.logIn(started[0]);
        RequestDetailActivity inProgress = RequestDetailTest.open(started[2], "Started clean");
        shadowOf(Looper.getMainLooper()).idle();
        toolbar = inProgress.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.edit_request).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.cancel_request).isVisible());
    }

    @Test
    public void startingAJobLongBeforeItsTimeWarnsAboutTheTime() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        // The member is granted the property by its "Property/<id>" path and creates the job with
        // its own token.
        String[] member = JobSeed.doJobMember(owner, "Property/" + propertyId);
        // The start is 3 × 3600 × 1000 = 10,800,000 ms, three hours ahead, which counts as long
        // before the job's time.
        JSONObject job = JobSeed.graphql(member[2], "mutation d($p: ID!, $t: String, $s: DateTime) { DoJobRequest(propertyId: $p, "
                + "title: $t, startDate: $s) { id } }", new JSONObject().put("p", propertyId).put("t", "Later tidy")
                .put("s", JobSeed.iso(new Date(System.currentTimeMillis() + 3 * 3600 * 1000L))));
        JobSeed.logIn(member[2]);
        RequestDetailActivity detail = RequestDetailTest.open(job.getJSONObject("DoJobRequest").getString("id"), "Later tidy");

        // Polls until the start button is shown, then returns that view.
        View start = Backend.await(() -> detail.findViewById(R.id.txtStartJob).isShown() ? detail.findViewById(R.id.txtStartJob) : null);
        start.performClick();
        java.util.Set<String> prompts = new java.util.HashSet<>();
        // Drains every activity the click started. Only WarningDialogActivity intents add their
        // type, so any other start is ignored.
        for (Intent prompt = shadowOf(detail).getNextStartedActivity(); prompt != null;
                prompt = shadowOf(detail).getNextStartedActivity()) {
            if (prompt.getComponent() != null && WarningDialogActivity.class.getName().equals(prompt.getComponent().getClassName())) {
                prompts.add(prompt.getStringExtra("type"));
            }
        }
        // Set equality demands exactly these two warning types, in any order. Duplicates collapse
        // into one entry.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("locationWarning", "timeWarning")), prompts);
    }

    @Test
    public void toDoListMarksThatNothingIsDueThisWeek() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        // The check-out is 10 days ahead (864,000,000 ms), past this week, so nothing is due in
        // the to-do list.
        JobSeed.checkOutEvent(owner, propertyId, "Jones", new Date(System.currentTimeMillis() + 10 * DAY));
        JobSeed.logIn(owner[2]);

        MainActivityOwner home = OwnerCalendarTest.home();
        RecyclerView toDo = OwnerCalendarTest.calendarList(home, 0, "Check-out");
        // The first row of tab 0 must carry the empty-state title as its first text.
        assertEquals(string(R.string.h_calendar_empty_to_do_title), texts(toDo.getChildAt(0)).get(0));
    }

    @Test
    public void anExpiredSessionOnTheHomeScreenLogsOut() throws Exception {
        String[] owner = JobSeed.owner();
        JobSeed.logIn(owner[2]);
        // Logging out through the REST API with the owner's token ends that session on the server
        // while the app still holds the token.
        JobSeed.rest("POST", "/parse/logout", new JSONObject(), owner[2]);

        MainActivityOwner home = OwnerCalendarTest.home();
        // Polls until the home starts any activity, which must be the login flow.
        Intent login = Backend.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(LoginFlowActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(home.getString(R.string.session_expiry_message)));
    }

    @Test
    public void aSecondInspectionRequestShowsTheRefusalAndAllowsARetry() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 3 * DAY);
        // A first inspection request is made directly, so the one made through the screen is the
        // repeat.
        JobSeed.graphql(job[0], "mutation r($id: ID!) { requestRI(jobId: $id) { id } }", new JSONObject().put("id", job[2]));
        JobSeed.logIn(job[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestRIActivity.class).putExtra("jobId", job[2]);
        RequestRIActivity ri = Robolectric.buildActivity(RequestRIActivity.class, intent).setup().get();

        ((CheckBox) ri.findViewById(R.id.tcCheckBox)).setChecked(true);
        // The terms box is ticked first, and then the pay-and-request button sends the request.
        ri.findViewById(R.id.payAndRequestBtn).performClick();
        // Waits for the button to be enabled again after the refusal. The screen must then stay
        // open so the user can retry.
        View button = Backend.await(() -> ri.findViewById(R.id.payAndRequestBtn).isEnabled() ? ri.findViewById(R.id.payAndRequestBtn) : null);
        assertTrue(button.isEnabled());
        assertFalse(ri.isFinishing());
        // The refusal text is looked up among all the texts in the latest dialog's window.
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).toString(),
                texts(alert.getWindow().getDecorView()).contains("An inspection was already requested for this job"));
    }

    /**
     * Resolves a string resource through the test application, for tests that hold no activity to
     * call getString on.
     */
    private static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}

/*
 * Drives the owner's job detail screen and the screens it opens, under Robolectric against a
 * seeded backend. The tests cover status and progress counters, review of undone tasks, feedback
 * and retakes on verification photos, costs, comments, and team members who send and do a job
 * themselves. Each test seeds users, a property, a checklist and job events through JobSeed, logs
 * in, and opens the detail screen either directly by job id or from the card in the home calendar.
 * It then polls with Backend.await until the asynchronous loads show up. acceptedJob and open are
 * shared helpers that OwnerJobRulesTest also calls.
 */
package com.obrilix.properlyv2.owner.jobs;

import static com.obrilix.properlyv2.owner.jobs.JobSeed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity;
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.ReportCostsActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.RetakeVerificationActivity;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.activity.verificationproblem.VerificationReportProblemActivity;
import com.obrilix.properlyv2.owner.assign.AssignElement;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.property.checklists.PropertyChecklistActivity;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestDetailTest {

    /**
     * The order matters: screens are closed before JobSeed.logOut so open activities don't react
     * to the emptied data, as the last line of teamMemberDoesAJobHimselfWithTheOwnersChecklist
     * notes.
     */
    @After
    public void logOut() throws Exception {
        Backend.closeScreens();
        JobSeed.logOut();
    }

    /** {ownerToken, cleanerToken, jobId, checklistId, ownerEmail, ownerPassword} of a job sent to one cleaner who took it. */
    static String[] acceptedJob(String title, long startIn) throws Exception {
        // Seeds an owner, a cleaner and the owner's property. The property's checklist has two
        // tasks, so every caller works on a job of three items: two tasks plus the step's photo.
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        JobSeed.contact(owner[2], cleaner[0]);
        String checklistId = JobSeed.checklist(owner[2], propertyId, "Standard clean", "Wipe counters", "Empty bins");
        // startIn is added to the current time in ms. For example, 0 gives a job due now, and 2 *
        // 24 * 3600 * 1000 a job two days ahead.
        String jobId = JobSeed.sendJob(owner[2], propertyId, title, new Date(System.currentTimeMillis() + startIn),
                Collections.singletonList(checklistId), cleaner[3]);
        // The cleaner accepts with its own token, so every caller starts from a job that has been
        // accepted.
        JobSeed.jobEvent(cleaner[2], "CLEANER", "JOB_ACCEPT", new JSONObject().put("id", jobId));
        // owner[2] and cleaner[2] are the session tokens, and owner[0] and owner[1] the email and
        // password the login form needs.
        return new String[] {owner[2], cleaner[2], jobId, checklistId, owner[0], owner[1]};
    }

    /**
     * Opens the job from the owner's home, which has loaded the job's property, as a calendar card
     * or a link does (extra requestId), and waits until it shows the job's title.
     */
    static RequestDetailActivity open(String jobId, String title) throws Exception {
        // The property id is read from the stored JobRequest row, so callers pass only the job id.
        SendJobTest.homeLoaded(JobSeed.row("JobRequest", jobId).getString("propertyId"), null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestDetailActivity.class)
                .putExtra("requestId", jobId);
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        // Matches the title against every text in the window, so the check does not depend on
        // which view shows it.
        Backend.await(() -> texts(root).contains(title) ? root : null);
        return detail;
    }

    /** Logs the job's owner in through the login form and opens the job from its card in the calendar's "All" tab. */
    static RequestDetailActivity openFromCalendar(String[] job, String title) throws Exception {
        // Only job[4] and job[5] are read here, so callers may leave the token slots null.
        MainActivityOwner home = JobSeed.logInThroughForm(job[4], job[5]);
        SendJobTest.itemWith(OwnerCalendarTest.calendarList(home, 2, title), title).findViewById(R.id.clBackground).performClick();
        // Uses the intent the home actually started, so the extras are exactly what the card
        // sends.
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, shadowOf(home).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        Backend.await(() -> texts(root).contains(title) ? root : null);
        return detail;
    }

    @Test
    public void aJobsFirstOpenStopsLoading() throws Exception {
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms, two days ahead.
        String[] job = acceptedJob("Turnover", 2 * 24 * 3600 * 1000L);
        openFromCalendar(job, "Turnover");
        // Passes once the latest dialog, the one shown while loading, is no longer showing. A
        // dialog that stays up keeps the wait from returning.
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() ? null : true);
    }

    @Test
    public void ownerFollowsAStartedJob() throws Exception {
        // Due one hour ahead (3,600,000 ms) but already started by the cleaner, so the status
        // comes from the start event and not from the time.
        String[] job = acceptedJob("Turnover", 3600 * 1000L);
        JobSeed.progressEvent(job[1], "JOB_START", job[2]);
        JobSeed.logIn(job[0]);

        RequestDetailActivity detail = open(job[2], "Turnover");
        JobSeed.settle();
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The action bar title carries the job status.
        assertEquals("In progress", detail.getSupportActionBar().getTitle().toString());
        assertTrue(shown.toString(), shown.contains("Test Cleaner"));
        assertTrue(shown.toString(), shown.contains("Lake House"));
        // the cleaner's row tells since when the job runs
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("In progress .*\\d.*")));
    }

    @Test
    public void standAloneOwnerSeesTheThumbsCountersOfThePhotosTaken() throws Exception {
        // A start of 0 makes the job due now. One verification photo is then added to the
        // checklist's step.
        String[] job = acceptedJob("Turnover", 0);
        JobSeed.progressEvent(job[1], "JOB_START", job[2]);
        // JobSeed.at gives the progress position as job, checklist, step and task. A null task
        // ties the photo to the step itself.
        JobSeed.work(job[1], "addVerificationPicture", "JOB_VERIFICATION_PICTURE", new JSONObject()
                .put("pictureIdentifier", "kitchen-photo").put("job", JobSeed.at(job[2], job[3], JobSeed.stepId("Standard clean"), null)));

        MainActivityOwner home = JobSeed.logInThroughForm(job[4], job[5]);
        SendJobTest.itemWith(OwnerCalendarTest.calendarList(home, 2, "Turnover"), "Turnover").findViewById(R.id.clBackground).performClick();
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // Waits until the feedback block is shown before reading its three counters.
        View feedback = Backend.await(() -> detail.findViewById(R.id.llFeedback).isShown() ? detail.findViewById(R.id.llFeedback) : null);
        // With one photo and no feedback yet, the counters read 0 of 1 up, 0 of 1 down and 1 of 1
        // still missing.
        assertEquals("0 of 1", ((TextView) feedback.findViewById(R.id.thumbsUpCount)).getText().toString());
        assertEquals("0 of 1", ((TextView) feedback.findViewById(R.id.thumbDownCount)).getText().toString());
        assertEquals("1 of 1", ((TextView) feedback.findViewById(R.id.missingFeedbackCount)).getText().toString());
    }

    @Test
    public void ownerFollowsTasksAndPhotosCountedTogether() throws Exception {
        String[] job = acceptedJob("Turnover", 0); // one photo step of two tasks
        JobSeed.progressEvent(job[1], "JOB_START", job[2]);
        // Completes the first of the two tasks. The position names both the step and that task.
        JobSeed.work(job[1], "changeTaskStatus", "JOB_TASK", new JSONObject().put("isCompleted", true)
                .put("taskId", JobSeed.taskId("Standard clean", 0))
                .put("job", JobSeed.at(job[2], job[3], JobSeed.stepId("Standard clean"), JobSeed.taskId("Standard clean", 0))));
        JobSeed.work(job[1], "addVerificationPicture", "JOB_VERIFICATION_PICTURE", new JSONObject()
                .put("pictureIdentifier", "kitchen-photo").put("job", JobSeed.at(job[2], job[3], JobSeed.stepId("Standard clean"), null)));

        MainActivityOwner home = JobSeed.logInThroughForm(job[4], job[5]);
        SendJobTest.itemWith(OwnerCalendarTest.calendarList(home, 2, "Turnover"), "Turnover").findViewById(R.id.clBackground).performClick();
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, shadowOf(home).getNextStartedActivity());
        TextView tasks = detail.findViewById(R.id.txtIncompleteTasks);
        // Tasks and photos are counted together: 2 tasks + 1 photo = 3 items, and the completed
        // task plus the taken photo make 2. contentEquals compares against the CharSequence that
        // getText returns.
        Backend.await(() -> "2 of 3".contentEquals(tasks.getText()) ? tasks : null);
    }

    @Test
    public void ownerReviewsTheTasksLeftUndone() throws Exception {
        String[] job = acceptedJob("Turnover", 0);
        JobSeed.progressEvent(job[1], "JOB_START", job[2]);
        JobSeed.work(job[1], "changeTaskStatus", "JOB_TASK", new JSONObject().put("isCompleted", true)
                .put("taskId", JobSeed.taskId("Standard clean", 0))
                .put("job", JobSeed.at(job[2], job[3], JobSeed.stepId("Standard clean"), JobSeed.taskId("Standard clean", 0))));
        // The job is finished with one task still undone, so the incomplete-tasks row has
        // something to review.
        JobSeed.progressEvent(job[1], "JOB_FINISH", job[2]);
        JobSeed.logIn(job[0]);

        RequestDetailActivity detail = open(job[2], "Turnover");
        detail.findViewById(R.id.llIncompleteTasks).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), intent.getComponent().getClassName());
        // Review mode is asked for through the mode extra, whose value comes from the companion
        // object of ChecklistIndexAdapter.
        assertEquals(ChecklistIndexAdapter.Companion.getMODE_REVIEW(), intent.getStringExtra("mode"));

        JobProgressPortraitActivity review = Backend.open(JobProgressPortraitActivity.class, intent);
        View root = review.getWindow().getDecorView();
        // Lays the view out again on each poll until the undone task is listed. The completed task
        // must be listed as well.
        Backend.await(() -> { SendJobTest.layout(root); return texts(root).contains("Empty bins") ? root : null; });
        assertTrue(texts(root).toString(), texts(root).contains("Wipe counters"));
    }

    @Test
    public void ownerGivesFeedbackOnAVerificationPhoto() throws Exception {
        String[] job = acceptedJob("Turnover", 0);
        JobSeed.progressEvent(job[1], "JOB_START", job[2]);
        JobSeed.work(job[1], "addVerificationPicture", "JOB_VERIFICATION_PICTURE", new JSONObject()
                .put("pictureIdentifier", "kitchen-photo")
                .put("job", JobSeed.at(job[2], job[3], JobSeed.stepId("Standard clean"), null)));
        JobSeed.logIn(job[0]);

        RequestDetailActivity detail = open(job[2], "Turnover");
        detail.findViewById(R.id.llVerificationPhotos).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(VerificationReportProblemActivity.class.getName(), intent.getComponent().getClassName());
        // Built with a controller rather than Backend.open, so the test can end the screen's
        // lifecycle itself at the end.
        ActivityController<VerificationReportProblemActivity> controller =
                Robolectric.buildActivity(VerificationReportProblemActivity.class, intent).setup();
        VerificationReportProblemActivity photos = controller.get();
        View root = photos.getWindow().getDecorView();
        // The thumbs-up button may be absent or hidden until the photos load, so either case keeps
        // the poll going.
        View thumbsUp = Backend.await(() -> {
            SendJobTest.layout(root);
            View button = root.findViewById(R.id.btnThumbsUp);
            return button != null && button.isShown() ? button : null;
        });
        thumbsUp.performClick();

        JSONObject feedback = Backend.await(() -> {
            try {
                // A Parse REST query whose where clause is JSON, URL-encoded as UTF-8, that
                // selects feedback rows by this job's id. No token is passed.
                JSONObject rows = JobSeed.rest("GET", "/parse/classes/VerificationFeedback?where="
                        + java.net.URLEncoder.encode(new JSONObject().put("jobRequestId", job[2]).toString(), "UTF-8"), null, null);
                // An empty results array keeps the poll going. The first row is taken once the
                // save from the click has landed.
                return rows.getJSONArray("results").length() > 0 ? rows.getJSONArray("results").getJSONObject(0) : null;
            } catch (Exception e) {
                // The polled lambda rethrows checked exceptions as an AssertionError, so a failing
                // query fails the test.
                throw new AssertionError(e);
            }
        });
        // The saved row must record a thumbs-type feedback with the value up.
        assertEquals("thumbs", feedback.getString("type"));
        assertEquals("up", feedback.getString("thumbs"));
        // Ends the screen's lifecycle before the @After logout runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void senderWhoDoesTheJobRetakesAVerificationPhoto() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        String checklistId = JobSeed.checklist(owner[2], propertyId, "Standard clean", "Wipe counters", "Empty bins");
        // Reads the checklist's JobInstructions object id so the member can be granted that row as
        // well. doJobMember takes paths of the form Class/objectId.
        String instructions = JobSeed.row("Job", checklistId).getJSONObject("jobInstructions").getString("objectId");
        // member[0] and member[1] log in through the form, member[2] is the session token and
        // member[3] the user's object id used in the users path below.
        String[] member = JobSeed.doJobMember(owner, "Property/" + propertyId, "Job/" + checklistId, "JobInstructions/" + instructions);
        // a member whose default role is his own: the owner's property is not his, but he sends the job and does it himself
        JobSeed.rest("PUT", "/parse/users/" + member[3], new JSONObject().put("permissions",
                new JSONObject().put("defaultRole", member[3]).put("personalRole", member[3])), null);
        // The member sends the job with its own token, for the owner's property and checklist,
        // starting now.
        String jobId = JobSeed.graphql(member[2], "mutation d($p: ID!, $c: [String], $s: DateTime) { DoJobRequest(title: \"Turnover\", "
                + "propertyId: $p, checklistIds: $c, startDate: $s) { id } }", new JSONObject().put("p", propertyId)
                .put("c", new JSONArray().put(checklistId)).put("s", JobSeed.iso(new Date())))
                .getJSONObject("DoJobRequest").getString("id");
        // The same member starts the job and adds the photo, so it is both the sender and the
        // doer.
        JobSeed.progressEvent(member[2], "JOB_START", jobId);
        JobSeed.work(member[2], "addVerificationPicture", "JOB_VERIFICATION_PICTURE", new JSONObject()
                .put("pictureIdentifier", "kitchen-photo").put("job", JobSeed.at(jobId, checklistId, JobSeed.stepId("Standard clean"), null)));

        // openFromCalendar reads only slots 4 and 5, the member's credentials, so the token slots
        // are null.
        RequestDetailActivity detail = openFromCalendar(new String[] {null, null, jobId, checklistId, member[0], member[1]}, "Turnover");
        detail.findViewById(R.id.llVerificationPhotos).performClick();
        ActivityController<VerificationReportProblemActivity> controller =
                Robolectric.buildActivity(VerificationReportProblemActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        VerificationReportProblemActivity photos = controller.get();
        View root = photos.getWindow().getDecorView();
        View retake = Backend.await(() -> {
            SendJobTest.layout(root);
            View button = root.findViewById(R.id.btnRetake);
            return button != null && button.isShown() ? button : null;
        });
        retake.performClick();

        // The retake screen must be started with the job id and the step the photo belongs to.
        Intent intent = OwnerSeed.started(photos, RetakeVerificationActivity.class);
        assertEquals(jobId, intent.getStringExtra("requestId"));
        assertEquals(JobSeed.stepId("Standard clean"), intent.getStringExtra("job_step"));
        controller.pause().stop().destroy();
    }

    @Test
    public void ownerReviewsTheCostsOfAJob() throws Exception {
        String[] job = acceptedJob("Turnover", 0);
        JobSeed.progressEvent(job[1], "JOB_START", job[2]);
        // Reports a cost of 25 with a note. The position has no step and no task, which ties the
        // cost to the job as a whole.
        JobSeed.work(job[1], "reportCost", "ADD_REPORT_COST", new JSONObject()
                .put("jobCostInput", new JSONObject().put("type", "COST").put("value", 25).put("note", "Dish soap"))
                .put("jobProgressInput", JobSeed.at(job[2], job[3], null, null)));
        JobSeed.logIn(job[0]);

        RequestDetailActivity detail = open(job[2], "Turnover");
        detail.findViewById(R.id.llCost).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportCostsActivity.class.getName(), intent.getComponent().getClassName());
        ReportCostsActivity costs = Robolectric.buildActivity(ReportCostsActivity.class, intent).setup().get();
        View root = costs.getWindow().getDecorView();
        // Waits until the note appears among the cost screen's texts.
        Backend.await(() -> {
            SendJobTest.layout(root);
            return texts(root).contains("Dish soap") ? root : null;
        });
    }

    @Test
    public void ownerChatsAboutAJob() throws Exception {
        String[] job = acceptedJob("Turnover", 0);
        // The cleaner writes first, so the chat opens with a message to show.
        JobSeed.graphql(job[1], "mutation c($input: CommentsInput!) { comment(input: $input) { acknowledged } }",
                new JSONObject().put("input", new JSONObject()
                        .put("commentMetaDataInput", new JSONObject().put("name", "ADD_COMMENT").put("userRole", "CLEANER")
                                .put("date", JobSeed.iso(new Date())).put("jobSnapshotId", job[2]))
                        .put("commentInput", new JSONObject().put("message", "Where is the key?"))));
        RequestDetailActivity detail = openFromCalendar(job, "Turnover");
        detail.findViewById(R.id.txtComment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobCommentsActivity.class.getName(), intent.getComponent().getClassName());
        JobCommentsActivity chat = Robolectric.buildActivity(JobCommentsActivity.class, intent).setup().get();
        View root = chat.getWindow().getDecorView();
        Backend.await(() -> {
            SendJobTest.layout(root);
            return texts(root).contains("Where is the key?") ? root : null;
        });

        View send = chat.findViewById(R.id.sendIcon);
        assertFalse(send.isClickable()); // an empty message can't be sent
        ((EditText) chat.findViewById(R.id.commentEdittext)).setText("Under the mat");
        // Typing any text makes the send icon clickable.
        assertTrue(send.isClickable());
        send.performClick();
        // Reads the thread from the cleaner's side, with the cleaner's token and role, until the
        // owner's reply is there.
        Backend.await(() -> {
            try {
                String comments = JobSeed.graphql(job[1], "query c($id: ID!) { GetComment(jobSnapshotId: $id, userRole: CLEANER) "
                        + "{ message } }", new JSONObject().put("id", job[2])).toString();
                return comments.contains("Under the mat") ? comments : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void teamMemberDoesAJobHimselfWithTheOwnersChecklist() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        String checklistId = JobSeed.checklist(owner[2], propertyId, "Standard clean", "Wipe counters", "Empty bins");
        String instructions = JobSeed.row("Job", checklistId).getJSONObject("jobInstructions").getString("objectId");
        String[] member = JobSeed.doJobMember(owner, "Property/" + propertyId, "Job/" + checklistId, "JobInstructions/" + instructions);
        // Builds the home from the intent that LoginFlowTest.logIn returns for the member's email
        // and password.
        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class, LoginFlowTest.logIn(member[0], member[1])).setup().get();

        // Properties › the property › its checklists › the checklist › "start job", which for this member starts a job at once
        RecyclerView properties = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":1")
                .getView().findViewById(R.id.recyclerView);
        // The properties list sits on page 1 of the view pager. It is found by the tag
        // FragmentPagerAdapter gives its pages, android:switcher:<pager id>:<position>.
        Backend.await(() -> { SendJobTest.layout(properties); return texts(properties).contains("Lake House") ? properties : null; });
        SendJobTest.itemWith(properties, "Lake House").findViewById(R.id.rlClickable).performClick();
        // Each screen waits for its own data and then opens the next one from the intent the
        // previous screen started.
        PropertyDetailActivity property = Robolectric.buildActivity(PropertyDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.await(() -> texts(property.getWindow().getDecorView()).contains("Lake House") ? property : null)
                .findViewById(R.id.llChecklist).performClick();
        PropertyChecklistActivity propertyChecklists = Robolectric.buildActivity(PropertyChecklistActivity.class,
                OwnerSeed.started(property, PropertyChecklistActivity.class)).setup().get();
        RecyclerView checklists = propertyChecklists.findViewById(R.id.recycler_view_checklists);
        Backend.await(() -> { SendJobTest.layout(checklists); return texts(checklists).contains("Standard clean") ? checklists : null; });
        SendJobTest.itemWith(checklists, "Standard clean").findViewById(R.id.touchArea).performClick();
        ActivityController<JobDetailActivity> checklistScreen = Robolectric.buildActivity(JobDetailActivity.class,
                OwnerSeed.started(propertyChecklists, JobDetailActivity.class)).setup();
        JobDetailActivity checklist = checklistScreen.get();
        Backend.await(() -> checklist.findViewById(R.id.btnSend).isShown() ? checklist : null).findViewById(R.id.btnSend).performClick();
        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class, OwnerSeed.started(checklist, AssignJobActivity.class)).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        // The form arrives with both property and checklist filled in, so Next is pressed without
        // any further input.
        Backend.await(() -> texts(form).contains("Lake House") && texts(form).contains("Standard clean") ? form : null);
        assign.findViewById(R.id.btnNext).performClick();
        SendJobTest.send(assign, "preview");

        // Polls until the assign screen starts its next activity, the detail screen of the new
        // job.
        Intent started = Backend.await(() -> shadowOf(assign).getNextStartedActivity());
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, started);
        TextView tasks = detail.findViewById(R.id.txtIncompleteTasks);
        // No work has been done yet: the checklist's 2 tasks plus 1 photo give 0 of 3.
        Backend.await(() -> "0 of 3".contentEquals(tasks.getText()) ? tasks : null);
        // The stored job's first checklist must be the owner's checklist, matched by id.
        assertEquals(checklistId, JobSeed.row("JobRequest", started.getStringExtra("requestId"))
                .getJSONArray("checklists").getJSONObject(0).getString("id"));
        checklistScreen.pause().stop().destroy(); // the logout's emptied tables would reach its property observer with no user
    }

    @Test
    public void teamMemberDoesAJobHimself() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        String[] member = JobSeed.doJobMember(owner, "Property/" + propertyId);
        JobSeed.logIn(member[2]);
        SendJobTest.homeLoaded(propertyId, null, null);

        // the property's "send job", which for this member starts a job at once
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignJobActivity.class).putExtra("propertyId", propertyId);
        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class, intent).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        Backend.await(() -> texts(form).contains("Lake House") ? form : null);
        // Without jobIds only the property is known, and the form's container holds four rows for
        // this member.
        assertEquals(4, ((android.view.ViewGroup) assign.findViewById(R.id.fragmentContainer)).getChildCount());
        SendJobTest.row(assign, AssignElement.ID_TITLE).performClick();
        // Opens the title row's editor by its fragment tag. Its text field has the id
        // edtOfferedPrice.
        View text = Backend.await(() -> assign.getSupportFragmentManager().findFragmentByTag(AssignElement.ID_TITLE).getView());
        ((EditText) text.findViewById(R.id.edtOfferedPrice)).setText("Quick tidy");
        text.findViewById(R.id.btnNext).performClick();
        // Back on the form, the new title must be shown before the job is sent.
        Backend.await(() -> form.getVisibility() == View.VISIBLE && texts(form).contains("Quick tidy") ? form : null);
        assign.findViewById(R.id.btnNext).performClick();
        SendJobTest.send(assign, "preview");

        Intent started = Backend.await(() -> shadowOf(assign).getNextStartedActivity());
        assertEquals(RequestDetailActivity.class.getName(), started.getComponent().getClassName());
        // The requestId extra of the started intent is the new job's id.
        String jobId = started.getStringExtra("requestId");
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, started);
        View start = Backend.await(() -> {
            View button = detail.findViewById(R.id.txtStartJob);
            return button.isShown() ? button : null;
        });
        start.performClick();
        // The job is due now, so only the location warning comes up before the work screen. The
        // job three hours ahead in OwnerJobRulesTest also raises the time warning.
        Intent warning = shadowOf(detail).getNextStartedActivity();
        assertEquals("locationWarning", warning.getStringExtra("type"));
        // Accepting the warning with RESULT_OK lets the start go on to the work screen.
        shadowOf(detail).receiveResult(warning, Activity.RESULT_OK, null);
        Intent work = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), work.getComponent().getClassName());
        // The startJob extra tells the work screen to start the job when it opens.
        assertTrue(work.getBooleanExtra("startJob", false));

        Backend.open(JobProgressPortraitActivity.class, work);
        // The job counts as started once its stored status reads "inProgress".
        Backend.await(() -> {
            try {
                return "inProgress".equals(JobSeed.row("JobRequest", jobId).getString("status")) ? jobId : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}

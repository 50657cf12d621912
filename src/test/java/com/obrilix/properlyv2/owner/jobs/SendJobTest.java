/*
 * Drives the owner's job flows under Robolectric. Each test seeds users, properties, contacts and
 * checklists through JobSeed, then opens every screen from the Intent the previous screen started
 * and taps its views. It then checks the started Intents and the backend data as the owner or
 * cleaner would query it. Each Backend.await call gets a lambda that yields null until a screen or
 * piece of data is ready, and the test uses the value it returns. The static helpers find form
 * rows, lay out lists, pick contacts and send previews for the tests, and logOut clears state
 * after each one.
 */
package com.obrilix.properlyv2.owner.jobs;

import static com.obrilix.properlyv2.owner.jobs.JobSeed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.login.LoginFlowActivity;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.assign.AdditionalCleanersActivity;
import com.obrilix.properlyv2.owner.assign.AssignElement;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.assign.PaymentMethodTermsConditions;
import com.obrilix.properlyv2.owner.inspection.RequestRIActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.preview.JobDetailPreviewActivity;
import com.obrilix.properlyv2.owner.property.PropertyViewDetailsActivity;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import java.util.Collections;
import java.util.Date;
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
public class SendJobTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the trailing L makes the last
     * multiply a long. Tests add it to the current time to date jobs two or three days ahead.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * JUnit runs this after every test, including one that threw, so a failed test still leaves no
     * open screens or logged-in session for the next.
     */
    @After
    public void logOut() throws Exception {
        // Screens are closed before the session is cleared.
        Backend.closeScreens();
        JobSeed.logOut();
    }

    /** The owner's home has loaded the property, the checklist and the contact, as after a launch. */
    static void homeLoaded(String propertyId, String checklistId, String contactId) throws Exception {
        OwnerCalendarTest.home();
        Backend.await(() -> PropertyDataHandler.Companion.getInstance().getPropertyById(propertyId));
        // A null checklist id skips that wait, as the more-cleaners test does when it only needs
        // the property and contact.
        if (checklistId != null) {
            Backend.await(() -> JobDataHandler.Companion.getInstance().getJobByID(checklistId));
        }
        // A null contact id likewise skips the contact wait.
        if (contactId != null) {
            Backend.await(() -> ContactDataHandler.Companion.getInstance().getContactById(contactId));
        }
    }

    /**
     * Returns the form row for an AssignElement field id: the child of fragmentContainer at that
     * field's position in getMAssignFields. This relies on the rows being added in the list's
     * order. An absent field gives index -1, and getChildAt then returns null.
     */
    static View row(AssignJobActivity activity, String field) {
        LinearLayout rows = activity.findViewById(R.id.fragmentContainer);
        return rows.getChildAt(activity.getMAssignFields().indexOf(field));
    }

    /**
     * Measures at exactly 1080 × 1920 and lays out the view so a RecyclerView creates its child
     * rows. Without this pass the list has no children and withText or itemWith find nothing.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Chooses the contact in the contacts picker shown under the tag and confirms the choice. */
    static void pickContact(androidx.fragment.app.FragmentActivity activity, String tag, String name) throws Exception {
        // Polls until the fragment has a view, its personal list exists, and a laid-out row shows
        // the name. The list is laid out again on each poll, so rows bound after later data loads
        // are seen.
        View contacts = Backend.await(() -> {
            View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
            RecyclerView personal = view == null ? null : view.findViewById(R.id.recycler_view_personal);
            if (personal == null) {
                return null;
            }
            layout(personal);
            return JobSeed.withText(personal, name) != null ? view : null;
        });
        // Taps the matching row's llClick area to select the contact, then btnDone to confirm.
        // Both run on the view returned by the wait.
        itemWith(contacts.findViewById(R.id.recycler_view_personal), name).findViewById(R.id.llClick).performClick();
        contacts.findViewById(R.id.btnDone).performClick();
    }

    /** Sends the preview shown under the tag. */
    static void send(androidx.fragment.app.FragmentActivity activity, String tag) throws Exception {
        // First waits for the fragment's view, then for btnSend to carry a click listener. Tapping
        // before the listener is set would do nothing, and the test would wait on a send that
        // never happened.
        View preview = Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag).getView());
        Backend.await(() -> preview.findViewById(R.id.btnSend).hasOnClickListeners() ? preview : null);
        preview.findViewById(R.id.btnSend).performClick();
    }

    /** The list row that shows the text. */
    static View itemWith(RecyclerView list, String text) {
        // Only attached children are scanned, so the list must have been laid out first; callers
        // run layout before calling this.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobSeed.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, to show what was on screen instead.
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The titles of the jobs in the cleaner's job list, as the cleaner's app loads it. */
    static String cleanerJobs(String cleanerToken) throws Exception {
        return cleanerJobs(cleanerToken, false);
    }

    /**
     * Runs the JobList query with the CLEANER role, and with forHistory when history is true,
     * using the cleaner's token. It returns the raw JSON array text. Callers search it for a
     * quoted title such as "\"Standard clean\"", so only a whole title value matches.
     */
    static String cleanerJobs(String cleanerToken, boolean history) throws Exception {
        JSONArray jobs = JobSeed.graphql(cleanerToken, "query JobList($role: RoleType!, $forHistory: Boolean) { "
                + "JobList(role: $role, forHistory: $forHistory) { id status job { title } } }",
                new JSONObject().put("role", "CLEANER").put("forHistory", history)).getJSONArray("JobList");
        return jobs.toString();
    }

    @Test
    public void ownerCreatesAndSendsAJobToACleaner() throws Exception {
        // The first two entries of a seeded user go to the login form, and the third is the token
        // for backend calls.
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        String contactId = JobSeed.contact(owner[2], cleaner[0]);
        String checklistId = JobSeed.checklist(owner[2], propertyId, "Standard clean", "Wipe counters");
        MainActivityOwner home = JobSeed.logInThroughForm(owner[0], owner[1]);
        // Waits for the checklist and contact to load after login, so the pickers later list them.
        Backend.await(() -> JobDataHandler.Companion.getInstance().getJobByID(checklistId));
        Backend.await(() -> ContactDataHandler.Companion.getInstance().getContactById(contactId));

        // Properties › the property › "schedule a cleaning" › "Choose a checklist"
        RecyclerView properties = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":1").getView().findViewById(R.id.recyclerView);
        // Waits for the property's row to appear in the properties tab, then taps its clickable
        // area.
        Backend.await(() -> OwnerSeed.row(properties, R.id.txt_address1, "Lake House")).findViewById(R.id.rlClickable).performClick();
        PropertyDetailActivity property = Robolectric.buildActivity(PropertyDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A non-empty title shows the property has loaded before schedule is tapped.
        Backend.await(() -> ((TextView) property.findViewById(R.id.txtTitle)).length() > 0 ? property : null);
        property.findViewById(R.id.btnScheduleCleaning).performClick();
        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class,
                shadowOf(property).getNextStartedActivity()).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        // Waits until the new form shows the property name.
        Backend.await(() -> texts(form).contains("Lake House") ? form : null);
        row(assign, AssignElement.ID_CHECKLIST).performClick();
        // Idles the main looper so the picker fragment's transaction commits before it is looked
        // up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = assign.getSupportFragmentManager().findFragmentByTag(AssignElement.ID_CHECKLIST).getView();
        // Lays out the checklist list on each poll until a row shows the checklist name.
        RecyclerView checklists = Backend.await(() -> {
            RecyclerView list = picker.findViewById(R.id.recyclerChecklists);
            layout(list);
            return JobSeed.withText(list, "Standard clean") != null ? list : null;
        });
        // Selects the checklist through its touchArea, then confirms with btn_action.
        itemWith(checklists, "Standard clean").findViewById(R.id.touchArea).performClick();
        picker.findViewById(R.id.btn_action).performClick();
        // The form becomes visible again once the picker closes, now showing the chosen checklist.
        Backend.await(() -> form.getVisibility() == View.VISIBLE && texts(form).contains("Standard clean") ? form : null);

        row(assign, AssignElement.ID_CLEANERS).performClick();
        pickContact(assign, AssignElement.ID_CLEANERS, "Test Cleaner");
        Backend.await(() -> form.getVisibility() == View.VISIBLE && texts(form).contains("Test Cleaner") ? form : null);

        // Opens the time step and accepts its preset value with btnNext.
        row(assign, AssignElement.ID_TIME).performClick();
        Backend.await(() -> assign.getSupportFragmentManager().findFragmentByTag(AssignElement.ID_TIME).getView())
                .findViewById(R.id.btnNext).performClick();
        Backend.await(() -> form.getVisibility() == View.VISIBLE ? form : null);

        // Opens the duration dialog; idling lets its pending work run before the positive button
        // is tapped.
        row(assign, AssignElement.ID_DURATION).performClick();
        Dialog duration = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) duration).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Checklist, cleaner, time and duration are set at this point, and the form's Next button
        // must be enabled.
        assertTrue(assign.findViewById(R.id.btnNext).isEnabled());

        // Next opens the preview fragment tagged "preview", which send then submits.
        assign.findViewById(R.id.btnNext).performClick();
        send(assign, "preview");

        // A sent job opens WarningDialogActivity with type jobSentDialog.
        Intent sent = Backend.await(() -> shadowOf(assign).getNextStartedActivity());
        assertEquals(WarningDialogActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("jobSentDialog", sent.getStringExtra("type"));
        // No title was typed, so the job reaches the cleaner titled with the checklist name
        // "Standard clean".
        String jobs = cleanerJobs(cleaner[2]);
        assertTrue(jobs, jobs.contains("\"Standard clean\""));
    }

    /** The option of the request detail's menu, as a tap on it in the toolbar. */
    static void menu(RequestDetailActivity detail, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void ownerEditsASentJob() throws Exception {
        // Seeds a job two days ahead (172,800,000 ms). job[0] is the owner's token, job[1] the
        // cleaner's token and job[2] the request id.
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        JobSeed.logIn(job[0]);
        RequestDetailActivity detail = RequestDetailTest.open(job[2], "Turnover");

        // Edit first opens a warning screen of type editRequestDialog.
        menu(detail, R.id.edit_request);
        Intent warning = shadowOf(detail).getNextStartedActivity();
        assertEquals("editRequestDialog", warning.getStringExtra("type"));
        // Returning RESULT_OK from that warning acts as the owner's confirmation. Only then does
        // the detail start AssignJobActivity for the same request id.
        shadowOf(detail).receiveResult(warning, Activity.RESULT_OK, null);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssignJobActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(job[2], edit.getStringExtra("requestId"));

        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class, edit).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        // The edit form is prefilled from the sent job, with its title and assigned cleaner.
        Backend.await(() -> texts(form).contains("Turnover") && texts(form).contains("Test Cleaner") ? form : null);
        row(assign, AssignElement.ID_TITLE).performClick();
        View text = Backend.await(() -> assign.getSupportFragmentManager().findFragmentByTag(AssignElement.ID_TITLE).getView());
        ((EditText) text.findViewById(R.id.edtOfferedPrice)).setText("Deep clean");
        text.findViewById(R.id.btnNext).performClick();
        Backend.await(() -> form.getVisibility() == View.VISIBLE && texts(form).contains("Deep clean") ? form : null);
        assign.findViewById(R.id.btnNext).performClick();
        send(assign, "preview");

        Intent sent = Backend.await(() -> shadowOf(assign).getNextStartedActivity());
        assertEquals("jobSentDialog", sent.getStringExtra("type"));
        String jobs = cleanerJobs(job[1]);
        // After the edit, the cleaner's list shows the new title and the text pendingChanges.
        assertTrue(jobs, jobs.contains("\"Deep clean\"") && jobs.contains("pendingChanges"));
    }

    @Test
    public void ownerCancelsAJob() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        JobSeed.logIn(job[0]);
        RequestDetailActivity detail = RequestDetailTest.open(job[2], "Turnover");

        // Cancel asks for confirmation in an androidx AlertDialog, unlike the android.app dialog
        // in the duration step, so the cast differs.
        menu(detail, R.id.cancel_request);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The detail screen finishes once the cancel completes.
        Backend.await(() -> detail.isFinishing() ? detail : null);
        assertEquals("canceledByHost", JobSeed.row("JobRequest", job[2]).getString("status"));
        // The cancelled job is looked up in the cleaner's history list, with forHistory set to
        // true.
        String jobs = cleanerJobs(job[1], true);
        assertTrue(jobs, jobs.contains("canceledByHost"));
    }

    @Test
    public void ownerSendsAJobToMoreCleaners() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        // The first cleaner declines the job through a JOB_DECLINE event before a second cleaner
        // is seeded and added to the owner's contacts.
        JobSeed.jobEvent(job[1], "CLEANER", "JOB_DECLINE", new JSONObject().put("id", job[2]));
        String[] second = JobSeed.cleaner("Second");
        String contactId = JobSeed.contact(job[0], second[0]);
        JobSeed.logIn(job[0]);
        // Reads the property id from the request's backend row, so homeLoaded can wait for that
        // property and the new contact.
        String propertyId = JobSeed.row("JobRequest", job[2]).getString("propertyId");
        homeLoaded(propertyId, null, contactId);
        RequestDetailActivity detail = RequestDetailTest.open(job[2], "Turnover");

        // llSendMore opens AdditionalCleanersActivity. Its picker fragment is tagged "contacts"
        // and its preview "send".
        detail.findViewById(R.id.llSendMore).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AdditionalCleanersActivity.class.getName(), intent.getComponent().getClassName());
        AdditionalCleanersActivity more = Robolectric.buildActivity(AdditionalCleanersActivity.class, intent).setup().get();
        pickContact(more, "contacts", "Second Cleaner");
        send(more, "send");

        Intent sent = Backend.await(() -> shadowOf(more).getNextStartedActivity());
        assertEquals("jobSentDialog", sent.getStringExtra("type"));
        // The second cleaner's list now holds the job under its original title.
        String jobs = cleanerJobs(second[2]);
        assertTrue(jobs, jobs.contains("\"Turnover\""));
    }

    @Test
    public void ownerOpensThePropertyDetailsFromThePreviewOfMoreCleaners() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String[] second = JobSeed.cleaner("Second");
        String propertyId = JobSeed.property(owner[2], "Lake House");
        // Sets detailsAccess on the property through a REST PUT with the owner's token. The
        // details screen must later show this text.
        JobSeed.rest("PUT", "/parse/classes/Property/" + propertyId, new JSONObject().put("detailsAccess", "Key box 1234"), owner[2]);
        JobSeed.contact(owner[2], cleaner[0]);
        JobSeed.contact(owner[2], second[0]);
        String checklistId = JobSeed.checklist(owner[2], propertyId, "Standard clean", "Wipe counters");
        String jobId = JobSeed.sendJob(owner[2], propertyId, "Turnover", new Date(System.currentTimeMillis() + 2 * DAY),
                Collections.singletonList(checklistId), cleaner[3]);
        // The array's first three entries follow acceptedJob's layout (owner token, cleaner token,
        // job id), followed by the checklist id and the owner's form login.
        RequestDetailActivity detail = RequestDetailTest.openFromCalendar(
                new String[] {owner[2], cleaner[2], jobId, checklistId, owner[0], owner[1]}, "Turnover");

        detail.findViewById(R.id.llSendMore).performClick();
        AdditionalCleanersActivity more = Robolectric.buildActivity(AdditionalCleanersActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        pickContact(more, "contacts", "Second Cleaner");
        View preview = Backend.await(() -> more.getSupportFragmentManager().findFragmentByTag("send").getView());
        // isShown also needs every ancestor visible, so this waits until the preview has really
        // rendered the button.
        View viewProperty = Backend.await(() -> preview.findViewById(R.id.btnViewProperty).isShown() ? preview.findViewById(R.id.btnViewProperty) : null);
        viewProperty.performClick();

        // The Intent must carry the property id under "id".
        Intent details = OwnerSeed.started(more, PropertyViewDetailsActivity.class);
        assertEquals(propertyId, details.getStringExtra("id"));
        PropertyViewDetailsActivity property = Robolectric.buildActivity(PropertyViewDetailsActivity.class, details).setup().get();
        // The access note set by the PUT must appear somewhere in the details screen's window.
        assertTrue(texts(property.getWindow().getDecorView()).toString(), texts(property.getWindow().getDecorView()).contains("Key box 1234"));
    }

    @Test
    public void ownerPreviewsASentJob() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        JobSeed.logIn(job[0]);
        RequestDetailActivity detail = RequestDetailTest.open(job[2], "Turnover");

        // Tapping the request card opens JobDetailPreviewActivity for the job.
        detail.findViewById(R.id.viewRequestCard).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobDetailPreviewActivity.class.getName(), intent.getComponent().getClassName());
        JobDetailPreviewActivity preview = Robolectric.buildActivity(JobDetailPreviewActivity.class, intent).setup().get();
        View root = preview.findViewById(R.id.fragment_container);
        // Waits for the property name before checking the title and cleaner shown beside it.
        Backend.await(() -> texts(root).contains("Lake House") ? root : null);
        assertTrue(texts(root).toString(), texts(root).contains("Turnover") && texts(root).contains("Test Cleaner"));

        // The preview link opens JobProgressPortraitActivity for the same request. isPreview
        // defaults to false here, so a missing extra fails the check.
        root.findViewById(R.id.txtPreviewJob).performClick();
        Intent checklist = shadowOf(preview).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), checklist.getComponent().getClassName());
        assertEquals(job[2], checklist.getStringExtra("requestId"));
        assertTrue(checklist.getBooleanExtra("isPreview", false));
    }

    @Test
    public void ownerAddsAPaymentCardUpToStripe() throws Exception {
        String[] owner = JobSeed.owner();
        JobSeed.logIn(owner[2]);
        ActivityController<PaymentMethodTermsConditions> controller = Robolectric.buildActivity(
                PaymentMethodTermsConditions.class, new Intent(RuntimeEnvironment.getApplication(),
                        PaymentMethodTermsConditions.class)).setup();
        PaymentMethodTermsConditions payment = controller.get();
        // A one-element array lets the anonymous receiver set the flag, since captured locals must
        // be effectively final.
        boolean[] added = new boolean[1];
        // Listens for the "JobPreview" action, not exported, on the payment activity. added then
        // records whether that broadcast arrived.
        ContextCompat.registerReceiver(payment, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                added[0] = true;
            }
        }, new IntentFilter("JobPreview"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Next stays disabled until the terms box is checked.
        assertFalse(payment.findViewById(R.id.nextButton).isEnabled());
        ((CheckBox) payment.findViewById(R.id.termsOfService)).setChecked(true);
        payment.findViewById(R.id.nextButton).performClick();
        // Idles so the card entry step shows before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Fills the card widget's first three child fields in order with number, expiry and code.
        ViewGroup card = payment.findViewById(R.id.stripeCardMultiLine);
        ((EditText) card.getChildAt(0)).setText("4242 4242 4242 4242");
        ((EditText) card.getChildAt(1)).setText("12/40");
        ((EditText) card.getChildAt(2)).setText("123");
        View next = payment.findViewById(R.id.continueButton);
        assertTrue(next.isEnabled());
        // the setup intent's secret arrives from the backend first
        JobSeed.settle();
        next.performClick();

        // The payment screen finishes once the card is saved.
        Backend.await(() -> payment.isFinishing() ? payment : null);
        // Idles the main looper so a broadcast sent while finishing reaches the receiver before
        // added is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(added[0]);
        // The owner's payment status must report active and a default payment method.
        JSONObject status = JobSeed.graphql(owner[2], "query { hostStripeStatus { active defaultPaymentMethodExists } }",
                new JSONObject()).getJSONObject("hostStripeStatus");
        assertTrue(status.toString(), status.getBoolean("active") && status.getBoolean("defaultPaymentMethodExists"));
    }

    @Test
    public void ownerRequestsARemoteInspection() throws Exception {
        // The job is three days (72 hours) ahead, past the 24-hour limit the preview checks.
        String[] job = RequestDetailTest.acceptedJob("Turnover", 3 * DAY);
        JobSeed.logIn(job[0]);
        // the link as the launcher receives it: the home opens the job's detail, which opens its preview
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("properly://open?operation=request_ri&role=host&jobSnapshotId=" + job[2]))
                .setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        // The launcher starts the owner home, the home starts the detail, and the detail starts
        // the preview without any tap.
        LoginFlowActivity launcher = Robolectric.buildActivity(LoginFlowActivity.class, link).setup().get();
        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, shadowOf(home).getNextStartedActivity());
        Intent intent = Backend.await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(JobDetailPreviewActivity.class.getName(), intent.getComponent().getClassName());
        JobDetailPreviewActivity preview = Robolectric.buildActivity(JobDetailPreviewActivity.class, intent).setup().get();
        // the button answers once the job passed the checks (24 hours ahead, photo steps, not the owner's own)
        View request = preview.findViewById(R.id.btnRI);
        // Waits until the request button is shown and has a listener, then taps it.
        Backend.await(() -> request.isShown() && request.hasOnClickListeners() ? request : null).performClick();
        RequestRIActivity ri = Robolectric.buildActivity(RequestRIActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();

        // The pay button stays disabled until the terms box is checked.
        assertFalse(ri.findViewById(R.id.payAndRequestBtn).isEnabled());
        ((CheckBox) ri.findViewById(R.id.tcCheckBox)).setChecked(true);
        ri.findViewById(R.id.payAndRequestBtn).performClick();

        // A completed request starts a screen of type ri_action and sets riRequested on the
        // backend row.
        Intent done = Backend.await(() -> shadowOf(ri).getNextStartedActivity());
        assertEquals("ri_action", done.getStringExtra("type"));
        assertTrue(JobSeed.row("JobRequest", job[2]).getBoolean("riRequested"));
    }
}

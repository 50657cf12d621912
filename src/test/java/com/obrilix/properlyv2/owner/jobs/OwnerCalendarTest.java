/*
 * Robolectric tests of the owner's home screen and its calendar, run against the live backend.
 * Each test seeds its users, properties, jobs and calendar events through JobSeed or
 * RequestDetailTest, then enters the app: either JobSeed.logIn takes over a session before home()
 * builds MainActivityOwner, or the login form opens it. calendarList and calendarPage reach a
 * calendar tab's page by the pager's fragment tags, and Backend.await polls until the expected
 * text appears. Screens the app starts are caught with shadowOf(...).getNextStartedActivity() and
 * built by hand, and their results go back through receiveResult. After every test, logOut empties
 * the app for the next user.
 */
package com.obrilix.properlyv2.owner.jobs;

import static com.obrilix.properlyv2.owner.jobs.JobSeed.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.assign.fragments.event.EventDetailActivity;
import com.obrilix.properlyv2.owner.assign.AdditionalCleanersActivity;
import com.obrilix.properlyv2.owner.assign.AssignElement;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.calendar.CalendarActivity;
import com.obrilix.properlyv2.owner.calendar.JobsFragment;
import com.obrilix.properlyv2.owner.calendar.filter.FiltersActivity;
import com.obrilix.properlyv2.owner.calendar.filter.search.SelectedItemsActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.preview.JobDetailPreviewActivity;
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
public class OwnerCalendarTest {

    /**
     * One day in milliseconds, 86,400,000. Tests add it to the current time to place jobs and
     * check-outs ahead (DAY, 2 * DAY, 10 * DAY) or behind (-5 * DAY, which puts finished jobs in
     * the history).
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * JUnit runs this after every test, failed ones too. Screens are closed first, then
     * JobSeed.logOut, which returns at once when no user is logged in.
     */
    @After
    public void logOut() throws Exception {
        Backend.closeScreens();
        JobSeed.logOut();
    }

    /**
     * Builds the home screen with a plain intent that carries no login data, so the user must
     * already be set. Every test that calls it first runs JobSeed.logIn with the owner's session
     * token.
     */
    static MainActivityOwner home() {
        return Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup().get();
    }

    /** The calendar list of the given tab (0 to do, 1 pending, 2 all) once it shows a row with the text. */
    static RecyclerView calendarList(MainActivityOwner home, int tab, String text) throws Exception {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages. Position 0 of the home pager holds the JobsFragment, and its own pager holds the
        // calendar tabs under the same scheme.
        JobsFragment jobs = (JobsFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":0");
        ViewPager pager = jobs.getView().findViewById(R.id.viewPager);
        // Selecting the tab first makes that page the one shown. The page fragment is then looked
        // up by the same tag scheme, using the inner pager's id and the tab index.
        pager.setCurrentItem(tab);
        Fragment page = jobs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        // Backend.await keeps calling the lambda and returns its first non-null result. The page's
        // view and its rows can appear only after data comes back from the backend, so a null view
        // or a missing text both mean "not yet".
        return Backend.await(() -> {
            RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.h_activity_recycler_card);
            if (list == null) {
                return null;
            }
            // The list is laid out again on every poll so that rows bound from newly loaded data
            // are part of the view tree that texts reads.
            SendJobTest.layout(list);
            // texts collects only visible TextViews with non-empty text, and contains needs an
            // exact match. "Turnover" therefore matches a title view, but not a longer line that
            // merely includes the word.
            return texts(list).contains(text) ? list : null;
        });
    }

    /**
     * Unlike calendarList, this neither switches the tab nor waits. The returned view is null
     * while the page fragment has no view yet, which the history tests check for inside their
     * await.
     */
    static View calendarPage(MainActivityOwner home, int tab) {
        JobsFragment jobs = (JobsFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":0");
        return jobs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    @Test
    public void ownerHomeShowsTheFivePagesAndOpensTheCalendar() throws Exception {
        String[] owner = JobSeed.owner();
        JobSeed.logIn(owner[2]);

        MainActivityOwner home = home();
        TabLayout tabs = home.findViewById(R.id.tabs_host);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Jobs", home.getSupportActionBar().getTitle().toString());
        tabs.getTabAt(1).select();
        assertEquals("Properties", home.getSupportActionBar().getTitle().toString());
        tabs.getTabAt(0).select();
        JobsFragment jobs = (JobsFragment) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":0");
        TabLayout calendarTabs = jobs.getView().findViewById(R.id.tabLayout);
        assertEquals("To do", calendarTabs.getTabAt(0).getText().toString());
        assertEquals(3, calendarTabs.getTabCount());
    }

    @Test
    public void calendarListsASentJobAndOpensItsDetail() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        JobSeed.contact(owner[2], cleaner[0]);
        String jobId = JobSeed.sendJob(owner[2], propertyId, "Turnover", new Date(System.currentTimeMillis() + DAY),
                Collections.emptyList(), cleaner[3]);
        JobSeed.logIn(owner[2]);

        MainActivityOwner home = home();
        RecyclerView pending = calendarList(home, 1, "Turnover");
        // The row joins the property title and its address as JobSeed.property writes them: "Lake
        // House" plus "Hauptstr. 1" and "Berlin" gives "Lake House: Hauptstr. 1 Berlin".
        assertTrue(texts(pending).toString(), texts(pending).contains("Lake House: Hauptstr. 1 Berlin"));

        RecyclerView all = calendarList(home, 2, "Turnover");
        // The card's background view is what receives the tap. The started intent must name
        // RequestDetailActivity and carry the JobRequest id that sendJob returned.
        SendJobTest.itemWith(all, "Turnover").findViewById(R.id.clBackground).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(jobId, detail.getStringExtra("requestId"));
    }

    /** The left button of the job's card in the calendar's "All" tab once it reads the text. */
    static Button cardButton(MainActivityOwner home, String title, String text) throws Exception {
        // The card's left button changes with the job's state. The wait holds until the button is
        // shown and reads the expected label ("Send to more", "Send new", "Edit").
        RecyclerView all = calendarList(home, 2, title);
        return Backend.await(() -> {
            SendJobTest.layout(all);
            Button button = SendJobTest.itemWith(all, title).findViewById(R.id.leftButton);
            return button.isShown() && text.equals(button.getText().toString()) ? button : null;
        });
    }

    @Test
    public void cardSendsADeclinedJobToMoreCleaners() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        JobSeed.jobEvent(job[1], "CLEANER", "JOB_DECLINE", new JSONObject().put("id", job[2]));
        String contactId = JobSeed.contact(job[0], JobSeed.cleaner("Second")[0]);
        MainActivityOwner home = JobSeed.logInThroughForm(job[4], job[5]);
        // The waits until the new contact is in ContactDataHandler, so the contact picker on the
        // next screen can list it.
        Backend.await(() -> ContactDataHandler.Companion.getInstance().getContactById(contactId));

        // For a declined job the card offers "Send to more". It opens AdditionalCleanersActivity,
        // where the second cleaner is picked from the fragment tagged "contacts".
        cardButton(home, "Turnover", "Send to more").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AdditionalCleanersActivity.class.getName(), intent.getComponent().getClassName());
        AdditionalCleanersActivity more = Robolectric.buildActivity(AdditionalCleanersActivity.class, intent).setup().get();
        Backend.await(() -> more.getSupportFragmentManager().findFragmentByTag("contacts"));
        SendJobTest.pickContact(more, "contacts", "Second Cleaner");
    }

    @Test
    public void cardSendsNewAJobItsCleanerCancelled() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        // JOB_SP_CANCEL is the cleaner cancelling an accepted job. After it, the card offers "Send
        // new" instead of "Send to more".
        JobSeed.jobEvent(job[1], "CLEANER", "JOB_SP_CANCEL", new JSONObject().put("id", job[2]));
        String[] second = JobSeed.cleaner("Second");
        String contactId = JobSeed.contact(job[0], second[0]);
        MainActivityOwner home = JobSeed.logInThroughForm(job[4], job[5]);
        Backend.await(() -> ContactDataHandler.Companion.getInstance().getContactById(contactId));
        // Waits until the To do tab lists the job before using its card on the All tab.
        calendarList(home, 0, "Turnover");

        cardButton(home, "Turnover", "Send new").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The assign screen gets the existing request's id, so it edits that request instead of
        // creating a new one. The form waits until it shows the title and the previous cleaner.
        assertEquals(job[2], intent.getStringExtra("requestId"));
        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class, intent).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        Backend.await(() -> texts(form).contains("Turnover") && texts(form).contains("Test Cleaner") ? form : null);
        SendJobTest.row(assign, AssignElement.ID_CLEANERS).performClick();
        SendJobTest.pickContact(assign, AssignElement.ID_CLEANERS, "Second Cleaner");
        // Picking a contact covers the form, so the wait holds until the form is visible again and
        // lists the newly picked cleaner.
        Backend.await(() -> form.getVisibility() == View.VISIBLE && texts(form).toString().contains("Second Cleaner") ? form : null);
        assign.findViewById(R.id.btnNext).performClick();
        SendJobTest.send(assign, "preview");

        // The sent confirmation is a started activity whose "type" extra is "jobSentDialog". The
        // wait covers the send finishing in the background.
        assertEquals("jobSentDialog", Backend.await(() -> shadowOf(assign).getNextStartedActivity()).getStringExtra("type"));
        // On the server the same request goes back to "pending". The second cleaner's job list
        // holds it as pending, matched here as a fragment of the JSON text.
        assertEquals("pending", JobSeed.row("JobRequest", job[2]).getString("status"));
        String jobs = SendJobTest.cleanerJobs(second[2]);
        assertTrue(jobs, jobs.contains("{\"id\":\"" + job[2] + "\",\"status\":\"pending\""));
        RecyclerView toDo = calendarPage(home, 0).findViewById(R.id.h_activity_recycler_card);
        // The check is inverted: the lambda returns the list only once "Turnover" is gone, so the
        // test waits for the re-sent job to leave the To do tab.
        Backend.await(() -> { SendJobTest.layout(toDo); return texts(toDo).contains("Turnover") ? null : toDo; });
    }

    @Test
    public void cardEditsAJobWhoseBookingChanged() throws Exception {
        String[] job = RequestDetailTest.acceptedJob("Turnover", 2 * DAY);
        // the booking the job was sent for changed: server data, written with the master key
        String eventId = OwnerSeed.find(null, "Event", new JSONObject().put("jobSnapshotId", job[2])).getJSONObject(0).getString("objectId");
        // eventStatus 2 together with needsCTA is the state this test uses to get the card's
        // "Edit" button. A null token means the master key.
        JobSeed.rest("PUT", "/parse/classes/Event/" + eventId, new JSONObject().put("eventStatus", 2).put("needsCTA", true), null);
        MainActivityOwner home = JobSeed.logInThroughForm(job[4], job[5]);
        String propertyId = JobSeed.row("JobRequest", job[2]).getString("propertyId");
        // Waits for the job's property to be loaded in PropertyDataHandler before the card is
        // used.
        Backend.await(() -> PropertyDataHandler.Companion.getInstance().getPropertyById(propertyId));

        cardButton(home, "Turnover", "Edit").performClick();
        // Edit first opens a WarningDialogActivity of type "editRequestDialog". Its btnStart sets
        // the result, and receiveResult hands that result back to home. Only then does home start
        // the assign screen for the same request.
        Intent warning = Backend.await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("editRequestDialog", warning.getStringExtra("type"));
        WarningDialogActivity dialog = Robolectric.buildActivity(WarningDialogActivity.class, warning).setup().get();
        dialog.findViewById(R.id.btnStart).performClick();
        shadowOf(home).receiveResult(warning, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(job[2], edit.getStringExtra("requestId"));
        AssignJobActivity assign = Robolectric.buildActivity(AssignJobActivity.class, edit).setup().get();
        View form = assign.findViewById(R.id.assignForm);
        Backend.await(() -> texts(form).contains("Turnover") && texts(form).contains("Test Cleaner") ? form : null);
    }

    @Test
    public void filterTheCalendarByProperty() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        // Two properties, each with one job tomorrow. The filter should keep Beach turnover and
        // drop Lake turnover.
        String lake = JobSeed.property(owner[2], "Lake House");
        String beach = JobSeed.property(owner[2], "Beach House");
        JobSeed.contact(owner[2], cleaner[0]);
        Date tomorrow = new Date(System.currentTimeMillis() + DAY);
        JobSeed.sendJob(owner[2], lake, "Lake turnover", tomorrow, Collections.emptyList(), cleaner[3]);
        JobSeed.sendJob(owner[2], beach, "Beach turnover", tomorrow, Collections.emptyList(), cleaner[3]);
        JobSeed.logIn(owner[2]);
        ActivityController<MainActivityOwner> controller = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup();
        MainActivityOwner home = controller.get();
        // Both the Beach turnover row and the Beach House property must be loaded before
        // filtering. The filter list shows properties from PropertyDataHandler.
        RecyclerView all = calendarList(home, 2, "Beach turnover");
        Backend.await(() -> PropertyDataHandler.Companion.getInstance().getPropertyById(beach));

        calendarPage(home, 2).findViewById(R.id.rlTxtFilterEdit).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FiltersActivity.class.getName(), intent.getComponent().getClassName());
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, intent).setup().get();
        RecyclerView menu = filters.findViewById(R.id.recyclerView);
        SendJobTest.layout(menu);
        SendJobTest.itemWith(menu, "Properties").performClick();
        // Opening the Properties filter swaps the fragment in contentFrame. Idling the main looper
        // runs that transaction, so findFragmentById returns the new page.
        shadowOf(Looper.getMainLooper()).idle();
        View properties = filters.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
        RecyclerView propertyList = properties.findViewById(R.id.recyclerView);
        SendJobTest.layout(propertyList);
        SendJobTest.itemWith(propertyList, "Beach House").performClick();
        // Two Done buttons are needed. The first closes the property list, and after idling, the
        // second on the top filter page finishes FiltersActivity.
        properties.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View top = filters.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
        top.findViewById(R.id.btnDone).performClick();
        assertTrue(filters.isFinishing());

        // Cycles home through pause and resume, as coming back from the filters screen does. The
        // test then waits for Lake turnover to disappear and checks that Beach turnover is still
        // listed.
        controller.pause().resume();
        Backend.await(() -> texts(all).contains("Lake turnover") ? null : all);
        assertTrue(texts(all).toString(), texts(all).contains("Beach turnover"));
    }

    @Test
    public void filterTheCalendarAfterDeselectingInTheSelectedList() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String lake = JobSeed.property(owner[2], "Lake House");
        String beach = JobSeed.property(owner[2], "Beach House");
        JobSeed.contact(owner[2], cleaner[0]);
        Date tomorrow = new Date(System.currentTimeMillis() + DAY);
        JobSeed.sendJob(owner[2], lake, "Lake turnover", tomorrow, Collections.emptyList(), cleaner[3]);
        JobSeed.sendJob(owner[2], beach, "Beach turnover", tomorrow, Collections.emptyList(), cleaner[3]);
        // This test logs in through the login flow's intent instead of JobSeed.logIn.
        ActivityController<MainActivityOwner> controller = Robolectric.buildActivity(MainActivityOwner.class,
                LoginFlowTest.logIn(owner[0], owner[1])).setup();
        MainActivityOwner home = controller.get();
        RecyclerView all = calendarList(home, 2, "Beach turnover");
        Backend.await(() -> PropertyDataHandler.Companion.getInstance().getPropertyById(beach));

        // Filters › Properties: both ticked, then "see selected" unticks the Beach House
        calendarPage(home, 2).findViewById(R.id.rlTxtFilterEdit).performClick();
        ActivityController<FiltersActivity> filtersScreen = Robolectric.buildActivity(FiltersActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        FiltersActivity filters = filtersScreen.get();
        RecyclerView menu = filters.findViewById(R.id.recyclerView);
        SendJobTest.layout(menu);
        SendJobTest.itemWith(menu, "Properties").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View properties = filters.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
        RecyclerView propertyList = properties.findViewById(R.id.recyclerView);
        SendJobTest.layout(propertyList);
        // Both properties are ticked, then txtSelectedCount opens the screen that lists the chosen
        // items.
        SendJobTest.itemWith(propertyList, "Lake House").performClick();
        SendJobTest.itemWith(propertyList, "Beach House").performClick();
        properties.findViewById(R.id.txtSelectedCount).performClick();
        Intent seeAll = shadowOf(filters).getNextStartedActivity();
        // Pausing FiltersActivity matches Android covering it with the selected-items screen. It
        // is resumed only after that screen's result is delivered.
        filtersScreen.pause();
        // the list reaches the other screen as a copy, as Android parcels it
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back hands SelectedItemsActivity a copy of
        // the extras. Changes made on that screen can then only return through its result.
        seeAll.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SelectedItemsActivity selected = Robolectric.buildActivity(SelectedItemsActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        RecyclerView selectedList = selected.findViewById(R.id.recyclerView);
        SendJobTest.layout(selectedList);
        // Tapping Beach House in the selected list unticks it. Back sets the result, which
        // receiveResult delivers to FiltersActivity.
        SendJobTest.itemWith(selectedList, "Beach House").performClick();
        selected.onBackPressed();
        shadowOf(filters).receiveResult(seeAll, Activity.RESULT_OK, shadowOf(selected).getResultIntent());
        filtersScreen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        View top = filters.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView();
        top.findViewById(R.id.btnDone).performClick();
        assertTrue(filters.isFinishing());

        controller.pause().resume();
        // Waits for Beach turnover to leave the list, then checks that Lake turnover, still
        // ticked, remains.
        Backend.await(() -> { SendJobTest.layout(all); return texts(all).contains("Beach turnover") ? null : all; });
        assertTrue(texts(all).toString(), texts(all).contains("Lake turnover"));
    }

    @Test
    public void historyShowsAFinishedJob() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        JobSeed.contact(owner[2], cleaner[0]);
        // The job starts five days ago and goes through accept, start and finish as the cleaner.
        // Nothing is left to do, so the To do page shows its empty state.
        String jobId = JobSeed.sendJob(owner[2], propertyId, "Last week's clean",
                new Date(System.currentTimeMillis() - 5 * DAY), Collections.emptyList(), cleaner[3]);
        JobSeed.jobEvent(cleaner[2], "CLEANER", "JOB_ACCEPT", new JSONObject().put("id", jobId));
        JobSeed.progressEvent(cleaner[2], "JOB_START", jobId);
        JobSeed.progressEvent(cleaner[2], "JOB_FINISH", jobId);
        JobSeed.logIn(owner[2]);

        MainActivityOwner home = home();
        // btnEmptyMain is the empty state's button. The wait holds until it is shown and has a
        // click listener, since the page view and its listener can both arrive late.
        View showHistory = Backend.await(() -> {
            View page = calendarPage(home, 0);
            View button = page == null ? null : page.findViewById(R.id.btnEmptyMain);
            return button != null && button.isShown() && button.hasOnClickListeners() ? button : null;
        });
        JobSeed.settle(); // the button drops taps in the device's first 600 ms of uptime
        showHistory.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());
        // The button opens CalendarActivity with isHistory set to true. That screen's list then
        // has to show the finished job.
        assertTrue(intent.getBooleanExtra("isHistory", false));

        CalendarActivity history = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        View root = history.findViewById(R.id.main_content);
        Backend.await(() -> {
            SendJobTest.layout(root);
            return texts(root).contains("Last week's clean") ? root : null;
        });
    }

    @Test
    public void calendarKeepsUpdatingAfterAFinishedJobMovesToAnotherProperty() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String lake = JobSeed.property(owner[2], "Lake House");
        String beach = JobSeed.property(owner[2], "Beach House");
        JobSeed.contact(owner[2], cleaner[0]);
        Date lastWeek = new Date(System.currentTimeMillis() - 5 * DAY);
        String lakeJob = JobSeed.sendJob(owner[2], lake, "Lake clean", lastWeek, Collections.emptyList(), cleaner[3]);
        String beachJob = JobSeed.sendJob(owner[2], beach, "Beach clean", lastWeek, Collections.emptyList(), cleaner[3]);
        // Both jobs are accepted, started and finished, so both land in the history.
        for (String jobId : new String[] {lakeJob, beachJob}) {
            JobSeed.jobEvent(cleaner[2], "CLEANER", "JOB_ACCEPT", new JSONObject().put("id", jobId));
            JobSeed.progressEvent(cleaner[2], "JOB_START", jobId);
            JobSeed.progressEvent(cleaner[2], "JOB_FINISH", jobId);
        }
        MainActivityOwner home = JobSeed.logInThroughForm(owner[0], owner[1]);
        View showHistory = Backend.await(() -> {
            View page = calendarPage(home, 0);
            View button = page == null ? null : page.findViewById(R.id.btnEmptyMain);
            return button != null && button.isShown() && button.hasOnClickListeners() ? button : null;
        });
        JobSeed.settle();
        showHistory.performClick();
        CalendarActivity history = Robolectric.buildActivity(CalendarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = history.findViewById(R.id.main_content);
        Backend.await(() -> {
            SendJobTest.layout(root);
            return texts(root).contains("Lake clean") && texts(root).contains("Beach clean") ? root : null;
        });

        // the server moves the finished Lake House job to the Beach House, whose history the app already holds
        String eventId = OwnerSeed.find(null, "Event", new JSONObject().put("jobSnapshotId", lakeJob)).getJSONObject(0).getString("objectId");
        // Through the master key, the finished Lake House job's event is given the Beach House id
        // and title, whose history the open app already holds.
        JobSeed.rest("PUT", "/parse/classes/Event/" + eventId, new JSONObject().put("propertyId", beach).put("propertyTitle", "Beach House"), null);
        // A new job for tomorrow at the Beach House. It appearing in the All tab shows the
        // calendar still takes in updates after the move.
        JobSeed.sendJob(owner[2], beach, "Next clean", new Date(System.currentTimeMillis() + DAY), Collections.emptyList(), cleaner[3]);
        calendarList(home, 2, "Next clean");
    }

    @Test
    public void skipABookingCheckOut() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        // A check-out event one day ahead, with needsCTA set. It shows on the To do tab as a
        // "Check-out" card.
        String eventId = JobSeed.checkOutEvent(owner, propertyId, "Smith", new Date(System.currentTimeMillis() + DAY));
        JobSeed.logIn(owner[2]);

        MainActivityOwner home = home();
        RecyclerView toDo = calendarList(home, 0, "Check-out");
        View card = SendJobTest.itemWith(toDo, "Check-out");
        // The card's right button asks for confirmation in an AlertDialog. Its positive button
        // skips the check-out.
        card.findViewById(R.id.rightButtonEvent).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.await(() -> {
            // JobSeed.row throws checked exceptions. They are wrapped in AssertionError here so
            // that a failed read ends the test instead of waiting on.
            try {
                return JobSeed.row("Event", eventId).optBoolean("skipped") ? Boolean.TRUE : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Skipping also clears needsCTA on the event. The card then has to leave the To do list.
        assertFalse(JobSeed.row("Event", eventId).getBoolean("needsCTA"));
        Backend.await(() -> texts(toDo).contains("Check-out") ? null : toDo);
    }

    @Test
    public void bookingDetailsOpenFromThePreviewOfAJobSentFromTheBooking() throws Exception {
        String[] owner = JobSeed.owner();
        String[] cleaner = JobSeed.cleaner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        JobSeed.contact(owner[2], cleaner[0]);
        Date checkOut = new Date(System.currentTimeMillis() + DAY);
        String eventId = JobSeed.checkOutEvent(owner, propertyId, "Smith", checkOut);
        // Sending with calendarEventId ties the job to the check-out event. The check-out card
        // then leads to the job's request detail instead of a plain booking.
        JobSeed.jobEvent(owner[2], "HOST", "JOB_SEND", new JSONObject().put("title", "Turnover").put("propertyId", propertyId)
                .put("calendarEventId", eventId).put("serviceProviderIds", new JSONArray().put(cleaner[3]))
                .put("startDate", JobSeed.iso(checkOut)).put("duration", 120));

        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class, LoginFlowTest.logIn(owner[0], owner[1])).setup().get();
        SendJobTest.itemWith(calendarList(home, 2, "Check-out"), "Check-out").findViewById(R.id.clBackgroundEvent).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), intent.getComponent().getClassName());
        RequestDetailActivity detail = Backend.open(RequestDetailActivity.class, intent);
        // The wait holds until viewRequestCard has a click listener, set once the request is
        // loaded. Tapping it opens the job preview.
        Backend.await(() -> detail.findViewById(R.id.viewRequestCard).hasOnClickListeners() ? detail : null)
                .findViewById(R.id.viewRequestCard).performClick();
        JobDetailPreviewActivity preview = Robolectric.buildActivity(JobDetailPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // btnViewBooking shows only once the preview knows the job's booking. The booking screen
        // must then show the guest name "Smith" set on the event.
        Backend.await(() -> preview.findViewById(R.id.btnViewBooking).isShown() ? preview : null).findViewById(R.id.btnViewBooking).performClick();
        EventDetailActivity booking = Robolectric.buildActivity(EventDetailActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        Backend.await(() -> texts(booking.getWindow().getDecorView()).contains("Smith") ? booking : null);
    }

    /** Nothing to do this week: the list starts with the empty-week row, then the later check-outs. */
    @Test
    public void toDoListLedByTheEmptyWeekRowDropsTheSkippedCheckOut() throws Exception {
        String[] owner = JobSeed.owner();
        String propertyId = JobSeed.property(owner[2], "Lake House");
        // Both check-outs are 10 and 12 days ahead, so the current week is empty and its row leads
        // the list.
        JobSeed.checkOutEvent(owner, propertyId, "Smith", new Date(System.currentTimeMillis() + 10 * DAY));
        String later = JobSeed.checkOutEvent(owner, propertyId, "Jones", new Date(System.currentTimeMillis() + 12 * DAY));
        JobSeed.logIn(owner[2]);

        MainActivityOwner home = home();
        RecyclerView toDo = calendarList(home, 0, "Check-out");
        String emptyWeek = home.getString(R.string.h_calendar_empty_to_do_title);
        // Smith's card can show before Jones's. Waiting for "Jones" makes sure both check-outs are
        // loaded before the checks.
        Backend.await(() -> { SendJobTest.layout(toDo); return texts(toDo).toString().contains("Jones") ? toDo : null; });
        assertTrue(texts(toDo).toString(), texts(toDo).contains(emptyWeek));
        View jones = null;
        // The loop keeps the last child whose texts contain "Jones". The wait above makes sure
        // such a child exists.
        for (int i = 0; i < toDo.getChildCount(); i++) {
            jones = texts(toDo.getChildAt(i)).toString().contains("Jones") ? toDo.getChildAt(i) : jones;
        }
        jones.findViewById(R.id.rightButtonEvent).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After confirming the skip, the wait holds until Jones's card is gone. Then the event row
        // must read skipped = true, while Smith's card and the empty-week row remain.
        Backend.await(() -> { SendJobTest.layout(toDo); return texts(toDo).toString().contains("Jones") ? null : toDo; });
        assertTrue(JobSeed.row("Event", later).getBoolean("skipped"));
        assertTrue(texts(toDo).toString(), texts(toDo).toString().contains("Smith"));
        assertTrue(texts(toDo).toString(), texts(toDo).contains(emptyWeek));
    }
}

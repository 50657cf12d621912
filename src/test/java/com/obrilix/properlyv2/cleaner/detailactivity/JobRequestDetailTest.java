/*
 * Robolectric tests drive the cleaner's job detail screen against a seeded backend. Each test
 * builds a CleanerSeed, moves the job through owner and cleaner steps, logs the cleaner in and
 * opens the detail activity. It then clicks views and checks the intents started, the dialogs and
 * toasts shown, and the status the owner's side reads back. The helpers pick list-dialog entries,
 * read the toolbar menu, and read the cleaner's entry once its status has moved on.
 * Backend.closeScreens runs after every test.
 */
package com.obrilix.properlyv2.cleaner.detailactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import com.calravan.api.graphql.fragment.CleanerFields;
import com.calravan.api.graphql.type.JobStatus;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerSeed;
import com.obrilix.properlyv2.cleaner.requests.JobRequestResponseActivity;
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.owner.property.PropertyViewDetailsActivity;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cleaner's job screen: a request opened, answered, cancelled, its property and booking. */
@RunWith(RobolectricTestRunner.class)
public class JobRequestDetailTest {

    /**
     * JUnit runs this after every test, passed or failed, so screens a test opened are closed
     * before the next test seeds its job.
     */
    @After
    public void closeScreens() {
        Backend.closeScreens();
    }

    /** The cleaner's entry in the job as the owner's app reads it, once it has left the given status. */
    private static CleanerFields cleanerAsOwnerSees(CleanerSeed seed, JobStatus from) throws Exception {
        // The lambda returns null while the first cleaner entry's status still equals from, and
        // returns the entry once it differs. After opening a PENDING request, for example, the
        // value used is the entry reading VIEWED, not a stale PENDING one.
        return seed.ownerSees(job -> {
            CleanerFields cleaner = job.cleaners().get(0).fragments().cleanerFields();
            return cleaner.status() == from ? null : cleaner;
        });
    }

    /** Picks an item of the latest list dialog (the accept / decline choices). */
    private static void chooseInDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /**
     * The tests read the cancel action as item 0 of this toolbar's menu.
     */
    private static Menu menu(JobDetailActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void openingANewRequestShowsItAndMarksItSeen() throws Exception {
        // A request with no accept step, so the cleaner opens it still undecided.
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        assertEquals(CleanerSeed.PROPERTY, ((TextView) activity.findViewById(R.id.txtPropertyTitle)).getText().toString());
        assertEquals("Guests leave at 11", ((TextView) activity.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAcceptDeclineJob).getVisibility());
        assertFalse(menu(activity).getItem(0).isVisible()); // nothing to cancel before it is accepted
        // Only opening the screen should move the cleaner from PENDING to VIEWED on the owner's
        // side. The helper reads the entry only once it is past PENDING.
        assertEquals(JobStatus.VIEWED, cleanerAsOwnerSees(seed, JobStatus.PENDING).status());

        // The map link starts an ACTION_VIEW intent whose q query parameter carries the property's
        // street address; the data string is the failure message.
        activity.findViewById(R.id.txtOpenMap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getData().getQueryParameter("q").contains("1 Beach Road"));
        // Preview opens the checklist screen in preview mode rather than starting the job.
        activity.findViewById(R.id.txtPreview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(ChecklistIndexAdapter.Companion.getMODE_PREVIEW(), preview.getStringExtra("mode"));
    }

    @Test
    public void acceptingARequestOffersTheStart() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        // Entry 0 of the accept/decline list is accept. The start button is awaited because it
        // only shows once the accept has gone through, and only then is the owner's view read.
        activity.findViewById(R.id.txtAccept).performClick();
        chooseInDialog(0);
        Backend.await(() -> activity.findViewById(R.id.txtStartJob).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(JobStatus.ACCEPTED, seed.ownersView().cleaners().get(0).fragments().cleanerFields().status());

        activity.findViewById(R.id.txtComment).performClick(); // the chat with the owner opens once accepted
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobCommentsActivity.class.getName(), chat.getComponent().getClassName());
        // With a default of true, this passes only when the intent carries isHost set to false,
        // not when the extra is missing.
        assertFalse(chat.getBooleanExtra("isHost", true));
    }

    @Test
    public void decliningWithANoteSendsTheNote() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        // Entry 1 of the same list does not decline at once; it starts the response screen where a
        // note is written.
        activity.findViewById(R.id.txtDecline).performClick();
        chooseInDialog(1);
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobRequestResponseActivity.class.getName(), reply.getComponent().getClassName());
        // The default of true means the extra must be present and false for this to pass.
        assertFalse(reply.getBooleanExtra("isAccept", true));

        // The response screen is built from the very intent the detail screen started, so it gets
        // the same extras.
        JobRequestResponseActivity response = Robolectric.buildActivity(JobRequestResponseActivity.class, reply).setup().get();
        // The title being set is the sign the response screen has loaded before the note is typed
        // and sent through the toolbar's send action.
        Backend.await(() -> response.getSupportActionBar().getTitle() != null ? true : null);
        ((EditText) response.findViewById(R.id.edtMessage)).setText("Away that week");
        ((Toolbar) response.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        // Sending finishes the response screen; the owner's view is then read once the status has
        // left VIEWED.
        Backend.await(() -> response.isFinishing() ? true : null);
        CleanerFields mine = cleanerAsOwnerSees(seed, JobStatus.VIEWED);
        assertEquals(JobStatus.DECLINED, mine.status());
        assertEquals("Away that week", mine.note());
    }

    @Test
    public void cancellingAnAcceptedJobClosesIt() throws Exception {
        // Calling accept() before logInCleaner seeds an already accepted job, so the cancel item
        // is enabled as soon as the screen opens.
        CleanerSeed seed = new CleanerSeed().send(24 * 60).accept().logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        Menu menu = menu(activity);
        assertTrue(menu.getItem(0).isEnabled());
        // The cancel item opens a confirmation dialog; its positive button confirms, and the
        // detail screen finishing shows the cancel was done.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> activity.isFinishing() ? true : null);
        // Here the job's own status is checked, not the cleaner entry's.
        assertEquals(JobStatus.CANCELEDBYCLEANER, seed.ownersView().status());
    }

    @Test
    public void anAcceptedJobShowsItsPropertyAndBooking() throws Exception {
        // The seed is created first so that its booking(...) can build the booking passed to send.
        CleanerSeed seed = new CleanerSeed();
        seed.send(24 * 60, seed.booking("Ana Silva")).accept().logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llViewProperty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llViewBooking).getVisibility());

        // The property screen is built from the started intent and polled until its note section
        // shows the seeded key note. The collected text is kept as the message for the next check.
        activity.findViewById(R.id.txtViewProperty).performClick();
        Intent property = shadowOf(activity).getNextStartedActivity();
        assertEquals(PropertyViewDetailsActivity.class.getName(), property.getComponent().getClassName());
        PropertyViewDetailsActivity details = Robolectric.buildActivity(PropertyViewDetailsActivity.class, property).setup().get();
        String shown = Backend.await(() -> {
            String texts = CleanerSeed.texts(details.findViewById(R.id.llNoteContent));
            return texts.contains("Key box 1234") ? texts : null;
        });
        // Passing shown as the message prints every note text found if the second note is missing.
        assertTrue(shown, shown.contains("loft-wifi"));

        activity.findViewById(R.id.txtViewBooking).performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        // The booking screen is keyed by the job's id under requestId, not a separate booking id.
        assertEquals(EventCleanerDetailActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(seed.jobId, booking.getStringExtra("requestId"));
        EventCleanerDetailActivity stay = Robolectric.buildActivity(EventCleanerDetailActivity.class, booking).setup().get();
        // The guest view may be absent while loading, so it is null-checked. startsWith lets the
        // view add more text after the name.
        Backend.await(() -> {
            TextView guest = stay.findViewById(R.id.txtGuestName);
            return guest != null && guest.getText().toString().startsWith("Ana Silva") ? true : null;
        });
        // The stay (10 Jan 2030 15:00 to 12 Jan 11:00 UTC) in the property's time zone, Auckland.
        assertEquals("Fri, Jan 11, 2030, 4:00 AM", ((TextView) stay.findViewById(R.id.txtBookingTimeCheckin)).getText().toString());
        assertEquals("Sun, Jan 13, 2030, 12:00 AM", ((TextView) stay.findViewById(R.id.txtBookingTimeCheckout)).getText().toString());
    }

    @Test
    public void aFinishedJobOffersOnlyItsReview() throws Exception {
        // send(0) followed by accept, start and finish walks the job through its whole life before
        // the cleaner logs in.
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().finish().logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        // A finished job hides the start button and leaves only the review link.
        assertEquals(View.GONE, activity.findViewById(R.id.txtStartJob).getVisibility());
        activity.findViewById(R.id.txtReviewJob).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(ChecklistIndexAdapter.Companion.getMODE_REVIEW(), review.getStringExtra("mode"));
        // The default of true means startJob must be present and false.
        assertFalse(review.getBooleanExtra("startJob", true));
    }

    @Test
    public void acceptingAJobTheOwnerCancelledSaysSoAndKeepsIt() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(24 * 60).logInCleaner();
        JobDetailActivity activity = seed.openDetail();
        // The owner cancels after the screen has loaded, so the screen still offers accept and
        // decline from its earlier data.
        seed.ownerCancels();
        activity.findViewById(R.id.txtAccept).performClick();
        chooseInDialog(0);
        // The await yields the latest toast text once a toast exists, and that text must be the
        // cancel notice.
        assertEquals("This job was cancelled", Backend.await(ShadowToast::getTextOfLatestToast));
        // After the refused accept, the screen still shows the accept and decline row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAcceptDeclineJob).getVisibility());
        // The cleaner's entry reads CANCELEDBYHOST rather than ACCEPTED, so the late accept did
        // not go through.
        assertEquals(JobStatus.CANCELEDBYHOST, seed.ownersView().cleaners().get(0).fragments().cleanerFields().status());
    }
}

/*
 * Robolectric tests cover joining the pro marketplace and managing the payout bank account,
 * against the test backend reached through Backend and CleanerBackend. The join form is a set of
 * term boxes found by resource name, and Next turns on only when every required box is checked.
 * Submitting marks the profile opted in and then loads the Stripe Connect page with the user's
 * session token in a WebView. The bank-account tests first enable a Stripe processor on the
 * profile and then try to remove it. The removal either succeeds or is blocked by an open
 * pro-marketplace job. The last test opens a page through a private method by reflection and
 * recreates the activity.
 */
package com.obrilix.properlyv2.cleaner.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.calravan.api.graphql.type.JobMutationType;
import com.google.android.material.tabs.TabLayout;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.parse.ParseUser;
import java.lang.reflect.Method;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joining the pro marketplace and the payout bank account. Stripe Connect can't be had: the tests
 * follow the app up to the Stripe page it opens (the stand-in's, with the user's session token).
 */
@RunWith(RobolectricTestRunner.class)
public class ProMarketplaceTest {

    /**
     * Suffixes of the term box ids that must all be checked for Next to turn on. Section 7's boxes
     * are not here because they only count once one of them is touched.
     */
    private static final String[] REQUIRED = {"1_term1", "1_term2", "1_term3", "2_term1", "2_term2", "2_term3",
            "3_term1", "3_term2", "3_term3", "3_term4", "4_term1", "4_term2", "4_term3", "6_term1", "6_term2", "6_term3",
            "8_term1", "8_term2"};

    /**
     * The id is looked up by name at runtime with getIdentifier. A name with no such id gives 0,
     * findViewById then returns null, and the click fails with a NullPointerException.
     */
    private static View box(Activity form, String name) {
        return form.findViewById(form.getResources().getIdentifier("join_pro_form_section" + name, "id", form.getPackageName()));
    }

    /**
     * Two REST reads with the same token: the user's own record gives the profile pointer's
     * objectId, and then that Profile row is fetched.
     */
    private static JSONObject profile(String[] user) throws Exception {
        JSONObject me = CleanerBackend.rest("GET", "/parse/users/me", user[2], null);
        return CleanerBackend.rest("GET", "/parse/classes/Profile/" + me.getJSONObject("profile").getString("objectId"), user[2], null);
    }

    /**
     * The lambda returns the WebView once it exists. Its last loaded URL must be the backend's
     * stripe-connect-cleaner page with exactly this session token as the query value.
     */
    private static WebView assertStripePage(Activity activity, String sessionToken) throws InterruptedException {
        WebView page = Backend.await(() -> activity.findViewById(R.id.stripeWebwiew));
        assertEquals(Backend.url() + "/pages/stripe-connect-cleaner?sessionToken=" + sessionToken, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    @Test
    public void cleanerWithTwoFinishedJobsJoinsFromTheMarketplaceTab() throws Exception {
        String[] cleaner = Backend.signUp(2);
        // Two jobs, each accepted, started and finished.
        for (int i = 0; i < 2; i++) {
            String jobId = CleanerBackend.acceptedJob(cleaner, false).jobId;
            CleanerBackend.progress(cleaner[2], jobId, JobMutationType.JOB_START);
            CleanerBackend.progress(cleaner[2], jobId, JobMutationType.JOB_FINISH);
        }
        // listed as a community pro, as the opt-in leaves a cleaner
        Backend.callFunction(cleaner[2], "updateUser2", new JSONObject().put("listSuggestedCleaner", true));
        // The cleaner then signs in through the login screen with the first two sign-up entries,
        // and the main screen is built from the intent that flow returns.
        OwnerSeed.forgetEarlierUser();
        MainActivityCleaner home = Robolectric.buildActivity(MainActivityCleaner.class, LoginFlowTest.logIn(cleaner[0], cleaner[1])).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs_host)).getTabAt(3).select();
        Backend.await(() -> home.findViewById(R.id.joinProBtn).isShown() ? (View) home.findViewById(R.id.joinProBtn) : null).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.properlyProBtnOk).performClick();
        Intent intent = OwnerSeed.started(home, JoinProAcceptanceFormActivity.class);
        // The form is told it was launched from the marketplace.
        assertEquals("marketplace", intent.getStringExtra("pro_launched_from"));
        JoinProAcceptanceFormActivity form = Robolectric.buildActivity(JoinProAcceptanceFormActivity.class, intent).setup().get();

        for (String name : REQUIRED) {
            box(form, name).performClick();
        }
        // With all required boxes checked and section 7 untouched, Next is enabled.
        assertTrue(form.findViewById(R.id.nextButton).isEnabled());
        form.findViewById(R.id.nextButton).performClick();
        // Success is recognised by the latest dialog's message equaling the not-live text. The
        // await checks that the message view exists before reading it.
        String notLive = form.getString(R.string.c_pro_profile_not_live_desc);
        AlertDialog congratulations = Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && notLive.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // By the time that dialog shows, the profile row already reads optedIn.
        assertEquals("optedIn", profile(cleaner).getString("marketplaceOptedInOut"));
        congratulations.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming leads to the Stripe page carrying the current Parse user's session token.
        assertStripePage(form, ParseUser.getCurrentUser().getSessionToken());
    }

    @Test
    public void nextStaysOffUntilEveryRequiredSectionIsAccepted() throws Exception {
        // The form is opened directly, with no launch extra.
        CleanerBackend.logIn(Backend.signUp(2)[2]);
        JoinProAcceptanceFormActivity form = Robolectric.buildActivity(JoinProAcceptanceFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinProAcceptanceFormActivity.class)).setup().get();
        View next = form.findViewById(R.id.nextButton);
        // Next must still be off before every click, so only the last required box turns it on;
        // name is the failure message.
        for (String name : REQUIRED) {
            assertFalse(name, next.isEnabled());
            box(form, name).performClick();
        }
        assertTrue(next.isEnabled());
        // Checking one section 7 box turns Next off until the second is checked too. Clicking an
        // already checked required box unchecks it and turns Next off again.
        box(form, "7_term1").performClick();
        assertFalse("section 7 counts once touched", next.isEnabled());
        box(form, "7_term2").performClick();
        assertTrue(next.isEnabled());
        box(form, "3_term2").performClick();
        assertFalse(next.isEnabled());
    }

    /**
     * Logs in and sets the profile's paymentProcessors to an enabled Stripe entry through
     * CleanerBackend.master. It then opens the payment screen titled Bank account, waits for the
     * payment row, taps it and confirms the dialog, which is the removal step both bank-account
     * tests begin with.
     */
    private static PaymentMethodsActivity bankAccountScreen(String[] cleaner) throws Exception {
        User user = CleanerBackend.logIn(cleaner[2]);
        CleanerBackend.master("PUT", "/parse/classes/Profile/" + user.getProfile().getObjectId(), new JSONObject()
                .put("paymentProcessors", new JSONObject().put("paymentProcessorStripe", new JSONObject().put("enabled", true))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsActivity.class).putExtra("title", "Bank account");
        PaymentMethodsActivity screen = Robolectric.buildActivity(PaymentMethodsActivity.class, intent).setup().get();
        Backend.await(() -> screen.findViewById(R.id.paymentContainer).getVisibility() == View.VISIBLE ? true : null);
        screen.findViewById(R.id.paymentContainer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return screen;
    }

    @Test
    public void cleanerRemovesTheBankAccountAndCanAddOneAgain() throws Exception {
        String[] cleaner = Backend.signUp(2);
        PaymentMethodsActivity screen = bankAccountScreen(cleaner);
        // After removal the add row shows, and the profile has no paymentProcessors field at all.
        Backend.await(() -> screen.findViewById(R.id.addBankAccountContainer).getVisibility() == View.VISIBLE ? true : null);
        assertFalse(profile(cleaner).has("paymentProcessors"));

        screen.findViewById(R.id.addBankAccountBtn).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        // The add button's intent carries stripeSignUpOnly set to true. The page is expected with
        // the third sign-up entry as its token.
        assertTrue(add.getBooleanExtra("stripeSignUpOnly", false));
        JoinProAcceptanceFormActivity form = Robolectric.buildActivity(JoinProAcceptanceFormActivity.class, add).setup().get();
        WebView page = assertStripePage(form, cleaner[2]);
        View back = form.findViewById(R.id.goBackButton);
        // Back stays hidden until the page reports the return URL.
        assertEquals(View.GONE, back.getVisibility());
        // Stripe's redirect once the account is connected
        shadowOf(page).getWebViewClient().onPageStarted(page, Backend.url() + "/pages/stripe-return?error=false&message=SUCCESS", null);
        // A return URL with error=false and SUCCESS makes Back visible, and tapping it finishes
        // the form.
        Backend.await(() -> back.getVisibility() == View.VISIBLE ? true : null);
        back.performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void bankAccountStaysWhileAProMarketplaceJobIsOpen() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.Seeded s = CleanerBackend.acceptedJob(cleaner, false);
        // Marks the accepted job as a pro marketplace job directly on its JobRequest row.
        CleanerBackend.master("PUT", "/parse/classes/JobRequest/" + s.jobId, new JSONObject().put("isProMarketplaceJob", true));
        PaymentMethodsActivity screen = bankAccountScreen(cleaner);
        // The removal attempt ends in a dialog with the cannot-disconnect text. The profile keeps
        // paymentProcessors and the payment row stays visible.
        Dialog blocked = Backend.await(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString().equals(screen.getString(R.string.c_cannot_disconnect_bank_account_alert)) ? ShadowDialog.getLatestDialog() : null);
        assertTrue(blocked.isShowing());
        assertTrue(profile(cleaner).has("paymentProcessors"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.paymentContainer).getVisibility());
    }

    /** Nothing in the app calls openScheduleOfFees: the test opens the page through it. */
    @Test
    public void theScheduleOfFeesOutlivesARotation() throws Exception {
        CleanerBackend.logIn(Backend.signUp(2)[2]);
        ActivityController<JoinProAcceptanceFormActivity> controller = Robolectric.buildActivity(JoinProAcceptanceFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinProAcceptanceFormActivity.class)).setup();
        // getDeclaredMethod finds the private no-argument method, and setAccessible allows the
        // call from the test.
        Method open = JoinProAcceptanceFormActivity.class.getDeclaredMethod("openScheduleOfFees");
        open.setAccessible(true);
        open.invoke(controller.get());
        // Running the queued main-looper tasks lets the page show before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity as a rotation would. controller.get() then
        // returns the new instance, so the form is read only after it. Agreeing on the rebuilt
        // screen must bring back the become_pro title.
        controller.recreate();
        JoinProAcceptanceFormActivity form = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.agreeTnCButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.become_pro), form.getSupportActionBar().getTitle().toString());
    }
}

/*
 * Drives the login screen under Robolectric against a Parse server, covering login links, sign-up
 * of owners and invited cleaners, password reset, remote configuration, account errors, job links
 * and a server-requested data refresh. Each test starts logged out and builds LoginFlowActivity
 * with a chosen intent. It then types into fields and clicks through helpers that flush the main
 * looper. Finally it checks which activity was started next, which fragment tag is showing, and
 * what the server holds through AccountSeed and Backend. Several tests recreate, stop or destroy
 * the screen while a request is in flight, to check that its answer still lands correctly.
 */
package com.obrilix.properlyv2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity;
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler;
import com.obrilix.properlyv2.login.carousel.MyIntro;
import com.obrilix.properlyv2.login.hostOnboarding.SelectAccountActivity;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.shared.UpdateBlockActivity;
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity;
import com.parse.ParseUser;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Clears the Parse user, the repository's cached user and the GraphQL client before each test,
     * so nothing from an earlier login carries over.
     */
    @Before
    public void loggedOut() {
        ParseUser.logOut();
        UserRepository.Companion.getInstance().setUser(null);
        GraphQLHandler.resetClient();
    }

    private static LoginFlowActivity launch(Intent intent) {
        // The component is set on the caller's intent because link intents carry only an action
        // and a URI; setup takes the activity through create, start and resume.
        intent.setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        return Robolectric.buildActivity(LoginFlowActivity.class, intent).setup().get();
    }

    /** A branded link as the Branch service hands it to the app. */
    private static Intent link(String query) {
        // The caller's query is appended after a fixed click id, so it must begin with a parameter
        // name, not with ? or &.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("properly://open?link_click_id=1&" + query));
    }

    private static String utcNow(long offsetMillis) {
        // Formats now plus the offset as an ISO timestamp in UTC with milliseconds. Uri.encode
        // escapes the colons so the value survives as one query parameter. A negative offset dates
        // the link in the past: -5000 means five seconds ago.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Uri.encode(format.format(new Date(System.currentTimeMillis() + offsetMillis)));
    }

    private static void type(LoginFlowActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(LoginFlowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as fragment
     * switches, before the test goes on. Tests that need a request still in flight call
     * performClick directly instead.
     */
    private static void click(LoginFlowActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean visible(LoginFlowActivity activity, int id) {
        // Returns false when the view is absent as well as when it is hidden, so it suits waits on
        // views a fragment may not have yet.
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void brandedLinkLogsTheOwnerIn() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        // The login token is made for the owner's object id and placed in a link dated five
        // seconds ago with a 600-second lifetime, well inside its window.
        String token = AccountSeed.loginToken(AccountSeed.me(owner[2]).getString("objectId"));

        LoginFlowActivity activity = launch(link("loginToken=" + token + "&ttl=600&createdAt=" + utcNow(-5000)));
        // The login runs in the background, so the test waits until the screen starts the owner's
        // home.
        Intent home = Backend.await(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(MainActivityOwner.class.getName(), home.getComponent().getClassName());
        assertEquals(owner[0], ParseUser.getCurrentUser().getUsername());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signUpCreatesAnOwnerAndOpensTheAccountPicker() throws Exception {
        LoginFlowActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        // A fresh address on every run keeps the sign-up from meeting an existing account on the
        // server.
        String email = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(activity, R.id.emailEditText, email);
        click(activity, R.id.llCreateAccount);

        // Moving to the sign-up page keeps the email already typed.
        assertEquals(email, text(activity, R.id.emailEditText));
        type(activity, R.id.firstNameEditText, "Nora");
        type(activity, R.id.lastNameEditText, "Host");
        type(activity, R.id.passwordEditText, "secret1");
        click(activity, R.id.btnSignup);
        Intent next = Backend.await(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(SelectAccountActivity.class.getName(), next.getComponent().getClassName());
        // The server's view of the new user is read with the session the app now holds.
        JSONObject user = AccountSeed.me(ParseUser.getCurrentUser().getSessionToken());
        assertEquals(email, user.getString("email"));
        assertEquals("Nora", user.getString("firstName"));
        assertEquals(1, user.getInt("role"));
    }

    /** Ends on the server, as an expiry would, the session a sign-up answers with, before the app takes the answer up. */
    private static void endTheSignUpSession(String email) throws Exception {
        // Tries up to 400 times at 25 ms, about ten seconds, because the sign-up runs in the
        // background and its user and session may not exist yet. Only the first session found that
        // was created with the password provider is removed. If none appears in time, the test
        // fails.
        for (int i = 0; i < 400; i++) {
            JSONArray users = AccountSeed.find("_User", new JSONObject().put("email", email));
            // Sessions are matched by a Parse pointer to the user; while the user is not found
            // yet, an empty list just lets the loop go round again.
            JSONArray sessions = users.length() == 0 ? new JSONArray() : AccountSeed.find("_Session", new JSONObject().put("user",
                    new JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", users.getJSONObject(0).getString("objectId"))));
            for (int j = 0; j < sessions.length(); j++) {
                if ("password".equals(sessions.getJSONObject(j).getJSONObject("createdWith").optString("authProvider"))) {
                    Backend.rest("DELETE", "/parse/classes/_Session/" + sessions.getJSONObject(j).getString("objectId"), null, null);
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no session for " + email);
    }

    @Test
    public void signUpOutlivesARotationWhenTheSessionFails() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        ActivityController<LoginFlowActivity> screen = Robolectric.buildActivity(LoginFlowActivity.class, intent).setup();
        String email = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(screen.get(), R.id.emailEditText, email);
        click(screen.get(), R.id.llCreateAccount);
        type(screen.get(), R.id.firstNameEditText, "Nora");
        type(screen.get(), R.id.lastNameEditText, "Host");
        type(screen.get(), R.id.passwordEditText, "secret1");
        // Calling performClick without idling leaves the sign-up running while the session is
        // ended and the screen recreated.
        screen.get().findViewById(R.id.btnSignup).performClick();
        endTheSignUpSession(email);
        screen.recreate(); // the session step answers the fragment of the screen before the rotation

        LoginFlowActivity activity = screen.get(); // the account was made: the user goes back and logs in
        // Back returns to the login page, which is awaited by its fragment tag. Logging in with
        // the same email and password must then reach the account picker, which shows the account
        // exists despite the failed session.
        activity.onBackPressed();
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("login"));
        type(activity, R.id.emailEditText, email);
        type(activity, R.id.pwEditText, "secret1");
        click(activity, R.id.btnLogin);
        Intent next = Backend.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(SelectAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invitedCleanerFinishesTheAccountFromALink() throws Exception {
        String[] owner = Backend.signUp(1);
        String email = "inv" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        Backend.callFunction(owner[2], "addContact", new JSONObject().put("email", email)
                .put("firstName", "Ivy").put("lastName", "Clean"));
        // Adding a contact as the owner creates a user for that email on the server, and its
        // object id is what the login link is made for.
        String userId = AccountSeed.find("_User", new JSONObject().put("email", email)).getJSONObject(0).getString("objectId");

        LoginFlowActivity activity = launch(link("loginToken=" + AccountSeed.loginToken(userId)
                + "&ttl=600&createdAt=" + utcNow(-5000)));
        // Waits for the cleaner sign-up page, then idles so its fields are filled before they are
        // read.
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("cleanersignup"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(email, text(activity, R.id.emailEditText));
        assertEquals("Ivy", text(activity, R.id.firstNameEditText));
        type(activity, R.id.passwordEditText, "secret1");
        type(activity, R.id.phoneEditText, "5550100");
        click(activity, R.id.btnSignup);
        Intent next = Backend.await(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(MainActivityCleaner.class.getName(), next.getComponent().getClassName());
        JSONObject user = AccountSeed.me(ParseUser.getCurrentUser().getSessionToken());
        assertEquals(userId, user.getString("objectId"));
        // signedUp is true under the same object id the owner's invite created, so the invited
        // account itself was completed.
        assertTrue(user.getBoolean("signedUp"));
        // The phone is stored with a +1 prefix added to the digits typed.
        assertEquals("+15550100", user.getString("phone"));
    }

    @Test
    public void invitedCleanerLeavesWhileTheSessionStarts() throws Exception {
        String[] owner = Backend.signUp(1);
        String email = "inv" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        Backend.callFunction(owner[2], "addContact", new JSONObject().put("email", email)
                .put("firstName", "Ivy").put("lastName", "Clean"));
        String userId = AccountSeed.find("_User", new JSONObject().put("email", email)).getJSONObject(0).getString("objectId");
        Intent intent = link("loginToken=" + AccountSeed.loginToken(userId) + "&ttl=600&createdAt=" + utcNow(-5000))
                .setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        ActivityController<LoginFlowActivity> screen = Robolectric.buildActivity(LoginFlowActivity.class, intent).setup();
        LoginFlowActivity activity = screen.get();
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("cleanersignup"));
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.passwordEditText, "secret1");
        type(activity, R.id.phoneEditText, "5550100");
        activity.findViewById(R.id.btnSignup).performClick();
        // The dialog shown right after the click is taken as the sign-up's progress dialog and
        // watched below.
        Dialog progress = ShadowDialog.getLatestDialog();
        endTheSignUpSession(email);
        // The answer is posted from a background thread, so a single idle could return before it
        // arrives. runOneTask handles one main-looper task at a time, and the loop sleeps 5 ms
        // whenever the queue is empty, for at most 4000 rounds.
        for (int i = 0; i < 4000 && progress.isShowing(); i++) { // the main looper runs until the sign-up's answer closes the dialog
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertFalse(progress.isShowing());
        activity.onBackPressed(); // the user leaves while the session starts
        assertTrue(activity.isFinishing());
        // The old screen is fully torn down before the app is opened again.
        screen.pause().stop().destroy();

        LoginFlowActivity again = launch(new Intent(Intent.ACTION_MAIN)); // and opens the app again
        // Waits for the new screen to show a fragment, then checks that the sign-up was kept on
        // the server.
        Backend.await(() -> again.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(AccountSeed.find("_User", new JSONObject().put("email", email)).getJSONObject(0).getBoolean("signedUp"));
    }

    @Test
    public void invitedCleanerFinishesTheAccountFromTheLoginForm() throws Exception {
        String[] owner = Backend.signUp(1);
        String email = "inv" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // This invite has only a first name, so the last name is typed on the sign-up page.
        Backend.callFunction(owner[2], "addContact", new JSONObject().put("email", email).put("firstName", "Ivy"));
        String userId = AccountSeed.find("_User", new JSONObject().put("email", email)).getJSONObject(0).getString("objectId");

        LoginFlowActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        type(activity, R.id.emailEditText, email);
        // The password typed does not matter here: the login page answers that the account is
        // unfinished and offers sign-up.
        type(activity, R.id.pwEditText, "anything");
        click(activity, R.id.btnLogin);
        Backend.await(() -> visible(activity, R.id.txtSignUpInstead) ? true : null);
        assertEquals("You have not finished signing up. Tap here to sign up.", text(activity, R.id.txtSignUpInstead));
        click(activity, R.id.txtSignUpInstead);
        // The typed email is carried over to the sign-up page.
        assertEquals(email, text(activity, R.id.emailEditText));
        type(activity, R.id.firstNameEditText, "Ivy");
        type(activity, R.id.lastNameEditText, "Clean");
        type(activity, R.id.passwordEditText, "secret1");
        click(activity, R.id.btnSignup);
        Intent next = Backend.await(() -> shadowOf(activity).getNextStartedActivity());

        assertEquals(MainActivityCleaner.class.getName(), next.getComponent().getClassName());
        JSONObject user = AccountSeed.me(ParseUser.getCurrentUser().getSessionToken());
        assertEquals(userId, user.getString("objectId"));
        assertTrue(user.getBoolean("signedUp"));
        assertEquals("Clean", user.getString("lastName"));
    }

    @Test
    public void forgotPasswordSendsTheResetMail() throws Exception {
        String[] owner = Backend.signUp(1);
        LoginFlowActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        type(activity, R.id.emailEditText, owner[0]);
        click(activity, R.id.txtForgotPassword);

        // The reset page replaces the login page and keeps the typed email, and its send button
        // reuses the btnLogin id.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("forgotPassword"));
        assertEquals(owner[0], text(activity, R.id.emailEditText));
        click(activity, R.id.btnLogin);

        String sent = activity.getString(R.string.s_reset_password_description);
        Backend.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()) ? sent : null);
        // After the confirmation toast, idling lets the switch back to the login page commit.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
        // The server log records the reset mail to the owner's address.
        assertTrue(AccountSeed.serverLog().contains("mail to " + owner[0]));
    }

    /**
     * Returns true or null rather than false to fit Backend.await, and turns a failed log read
     * into a test failure.
     */
    private static Boolean mailed(String email) {
        try {
            return AccountSeed.serverLog().contains("mail to " + email) ? true : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void forgotPasswordOutlivesARotationWhileTheResetRuns() throws Exception {
        String[] owner = Backend.signUp(1);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        ActivityController<LoginFlowActivity> screen = Robolectric.buildActivity(LoginFlowActivity.class, intent).setup();
        type(screen.get(), R.id.emailEditText, owner[0]);
        click(screen.get(), R.id.txtForgotPassword);
        screen.get().findViewById(R.id.btnLogin).performClick();
        screen.recreate(); // the reset answers the fragment of the screen before the rotation

        // Waiting for the first mail lets the first reset end before the user asks again on the
        // new screen.
        Backend.await(() -> mailed(owner[0]));
        LoginFlowActivity activity = screen.get(); // the new screen starts on the login page; the user asks again
        type(activity, R.id.emailEditText, owner[0]);
        click(activity, R.id.txtForgotPassword);
        click(activity, R.id.btnLogin);
        String sent = activity.getString(R.string.s_reset_password_description);
        Backend.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()) ? sent : null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
    }

    @Test
    public void forgotPasswordReturnsToTheLoginWhenTheUserComesBack() throws Exception {
        String[] owner = Backend.signUp(1);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        ActivityController<LoginFlowActivity> screen = Robolectric.buildActivity(LoginFlowActivity.class, intent).setup();
        type(screen.get(), R.id.emailEditText, owner[0]);
        click(screen.get(), R.id.txtForgotPassword);
        screen.get().findViewById(R.id.btnLogin).performClick();
        screen.pause().stop(); // the user switches to another app while the reset runs

        String sent = screen.get().getString(R.string.s_reset_password_description);
        // The toast appears while the screen is stopped.
        Backend.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()) ? sent : null);
        screen.start().resume();
        // Fragment changes cannot be committed after the activity has saved its state, so the
        // return to the login page is checked once the screen has resumed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("login"));
    }

    @Test
    public void remoteConfigBlocksOldVersionsAndShowsTheCarousel() throws Exception {
        try {
            // With the carousel flag on, the login screen starts the intro and still shows its
            // login page.
            AccountSeed.remoteConfig(Map.of("carouselFeatureFlag", true));
            LoginFlowActivity activity = launch(new Intent(Intent.ACTION_MAIN));
            assertEquals(MyIntro.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));

            // Requiring version 99.0.0 for the blocking screen sends the user to the update
            // screen, which shows the title from the same config.
            AccountSeed.remoteConfig(Map.of("featureVersionRequirements", Map.of("blockingUpdateScreen", "99.0.0"),
                    "blockingUpdateTitle", "Please update"));
            LoginFlowActivity blocked = launch(new Intent(Intent.ACTION_MAIN));
            Intent update = shadowOf(blocked).getNextStartedActivity();
            assertEquals(UpdateBlockActivity.class.getName(), update.getComponent().getClassName());
            // Exactly these two flags are set: the update screen starts a new task and clears the
            // old one.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, update.getFlags());
            assertTrue(blocked.isFinishing());
            UpdateBlockActivity screen = Robolectric.buildActivity(UpdateBlockActivity.class, update).setup().get();
            assertEquals("Please update", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        } finally {
            // The empty config is restored even on failure, so later tests are neither blocked nor
            // shown the carousel.
            AccountSeed.remoteConfig(Map.of());
        }
    }

    @Test
    public void accountErrorsOfferTheOtherWayIn() throws Exception {
        String[] owner = Backend.signUp(1);
        LoginFlowActivity activity = launch(new Intent(Intent.ACTION_MAIN));

        // An unknown address brings up the sign-up hint with the text below.
        type(activity, R.id.emailEditText, "nobody-" + UUID.randomUUID() + "@example.com");
        type(activity, R.id.pwEditText, "whatever");
        click(activity, R.id.btnLogin);
        Backend.await(() -> visible(activity, R.id.txtSignUpInstead) ? true : null);
        assertEquals("No account was found for this email. Tap here to sign up.", text(activity, R.id.txtSignUpInstead));

        type(activity, R.id.emailEditText, owner[0]);
        type(activity, R.id.pwEditText, "wrong-password");
        click(activity, R.id.btnLogin);
        Backend.await(() -> visible(activity, R.id.txtErrorMessage) ? true : null);
        // A wrong password shows an error and logs nobody in.
        assertNull(ParseUser.getCurrentUser());

        click(activity, R.id.txtForgotPassword);
        // On the reset page an unknown address shows the same sign-up hint in the error view.
        // Tapping it opens sign-up with whatever email was typed just before.
        type(activity, R.id.emailEditText, "nobody-" + UUID.randomUUID() + "@example.com");
        click(activity, R.id.btnLogin);
        Backend.await(() -> visible(activity, R.id.txtErrorMessage) ? true : null);
        assertEquals("No account was found for this email. Tap here to sign up.", text(activity, R.id.txtErrorMessage));
        type(activity, R.id.emailEditText, owner[0]);
        click(activity, R.id.txtErrorMessage);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("signup"));
        assertEquals(owner[0], text(activity, R.id.emailEditText));
        type(activity, R.id.firstNameEditText, "Dup");
        type(activity, R.id.lastNameEditText, "Licate");
        // 12345 is refused on the form itself: the field gets an error and the login hint stays
        // hidden.
        type(activity, R.id.passwordEditText, "12345");
        click(activity, R.id.btnSignup);
        assertNotNull(((EditText) activity.findViewById(R.id.passwordEditText)).getError());
        assertFalse(visible(activity, R.id.txtLoginInstead));

        type(activity, R.id.passwordEditText, "secret1");
        // With an accepted password, the duplicate answer shows the login hint. Tapping the hint
        // goes back to login with the email kept and nobody logged in.
        click(activity, R.id.btnSignup);
        Backend.await(() -> visible(activity, R.id.txtLoginInstead) ? true : null);
        assertEquals("An account with this email already exists.", text(activity, R.id.txtLoginInstead));
        click(activity, R.id.txtLoginInstead);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("login"));
        assertEquals(owner[0], text(activity, R.id.emailEditText));
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void staleOrUnknownLoginLinksLogNobodyIn() throws Exception {
        String[] owner = Backend.signUp(1);
        String token = AccountSeed.loginToken(AccountSeed.me(owner[2]).getString("objectId"));
        String failed = RuntimeEnvironment.getApplication().getString(R.string.auto_login_failure_alert);

        // A ttl of 60 on a link made 120 seconds ago is expired, since 120 > 60, so it ends in the
        // failure toast and starts no screen.
        LoginFlowActivity stale = launch(link("loginToken=" + token + "&ttl=60&createdAt=" + utcNow(-120_000)));
        Backend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(stale).getNextStartedActivity());

        // Cleared so the next wait needs a new failure toast, not the one from the stale link.
        ShadowToast.reset();
        // A random token matches no user even though the link is fresh.
        LoginFlowActivity unknown = launch(link("loginToken=" + UUID.randomUUID() + "&ttl=600&createdAt=" + utcNow(-5000)));
        Backend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());
    }

    /** Opens a job link as a logged-in user: the launcher hands the link to the role's home, which opens its target. */
    private static Intent openLink(String sessionToken, String query, Class<? extends Activity> home) throws Exception {
        // Unlike link(), this URI carries no click id. The launcher forwards it to the role's home
        // screen, which is built from that intent and starts the link's target.
        AccountSeed.logIn(sessionToken);
        LoginFlowActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("properly://open?" + query)));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(home.getName(), main.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(home, main).setup().get();
        // The target intent is returned without being built, so callers choose whether to open it.
        return Backend.await(() -> shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ownerViewLinkOpensTheJobsChat() throws Exception {
        CleanerBackend.Seeded job = CleanerBackend.acceptedJob(Backend.signUp(2), false);
        Backend.callFunction(job.owner[2], "hostFRESeen", new JSONObject());

        // view=cleanerComment opens the owner's detail for that job, which then opens its chat by
        // itself.
        Intent request = openLink(job.owner[2], "view=cleanerComment&id=" + job.jobId, MainActivityOwner.class);
        assertEquals(job.jobId, request.getStringExtra("requestId"));
        ActivityController<RequestDetailActivity> detail = Robolectric.buildActivity(RequestDetailActivity.class, request).setup();
        Intent chat = Backend.await(() -> shadowOf(detail.get()).getNextStartedActivity());
        assertEquals(JobCommentsActivity.class.getName(), chat.getComponent().getClassName());
        detail.pause().stop().destroy(); // it would go on taking the stored job's updates in the next test
    }

    @Test
    public void cleanerViewLinkOpensTheJobsChat() throws Exception {
        CleanerBackend.Seeded job = CleanerBackend.acceptedJob(Backend.signUp(2), false);

        // view=hostComment does the same from the cleaner's side.
        Intent cleanerJob = openLink(job.cleaner[2], "view=hostComment&id=" + job.jobId, MainActivityCleaner.class);
        assertEquals(job.jobId, cleanerJob.getStringExtra("requestId"));
        ActivityController<JobDetailActivity> detail = Robolectric.buildActivity(JobDetailActivity.class, cleanerJob).setup();
        Intent cleanerChat = Backend.await(() -> shadowOf(detail.get()).getNextStartedActivity());
        assertEquals(JobCommentsActivity.class.getName(), cleanerChat.getComponent().getClassName());
        detail.pause().stop().destroy(); // it would go on taking the stored job's updates in the next test
    }

    @Test
    public void skillLinkShowsTheSkill() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        // The skill is created on the server, and its second page must come to show the text
        // below.
        String skillId = CleanerBackend.skill("Towel folding");

        Intent skill = openLink(owner[2], "view=skillView&id=" + skillId, MainActivityOwner.class);
        assertEquals(SkillViewActivity.class.getName(), skill.getComponent().getClassName());
        ViewPager pager = Robolectric.buildActivity(SkillViewActivity.class, skill).setup().get().findViewById(R.id.viewpager);
        Backend.await(() -> pager.getAdapter() != null ? true : null);
        // Jumps to the second page without animation before waiting for its text.
        pager.setCurrentItem(1, false);
        Backend.await(() -> CleanerBackend.texts(pager).contains("Fold the towels") ? true : null);
    }

    @Test
    public void jobLinkOpensTheCleanersJob() throws Exception {
        String[] cleaner = Backend.signUp(2);
        // Only the started intent is checked, so the job screen itself is not built here.
        Intent job = openLink(cleaner[2], "jobSnapshotId=J1&role=cleaner", MainActivityCleaner.class);

        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("J1", job.getStringExtra("requestId"));
    }

    @Test
    public void ownerLinksOpenTheJobOrTheNewJobScreen() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        Intent request = openLink(owner[2], "jobSnapshotId=J2&role=host", MainActivityOwner.class);
        assertEquals(RequestDetailActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("J2", request.getStringExtra("requestId"));

        // operation=create_job opens the screen for a new job instead of an existing one.
        Intent create = openLink(owner[2], "operation=create_job&role=host", MainActivityOwner.class);
        assertEquals(AssignJobActivity.class.getName(), create.getComponent().getClassName());
    }

    @Test
    public void serverHardRefreshWipesLocalDataAndRestartsTheApp() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        AccountSeed.logIn(owner[2]); // the first start records when local data was last refreshed
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A marker in the app's settings file shows whether local data gets wiped.
        settings.edit().putString("marker", "kept until a refresh").commit();
        // The short sleep keeps the server's hardRefresh time strictly after the refresh recorded
        // at login.
        Thread.sleep(10);
        AccountSeed.updateUser(AccountSeed.me(owner[2]).getString("objectId"), new JSONObject()
                .put("hardRefresh", new JSONObject().put("__type", "Date").put("iso", Instant.now().toString())));

        // Opening the owner's home meets the newer hardRefresh, shows the refresh toast and
        // relaunches the login screen.
        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class).setup().get();
        Backend.await(() -> "Refreshing Data".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        Intent relaunch = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginFlowActivity.class.getName(), relaunch.getComponent().getClassName());
        // The marker is gone, so the settings file was cleared.
        assertNull(settings.getString("marker", null));
    }
}

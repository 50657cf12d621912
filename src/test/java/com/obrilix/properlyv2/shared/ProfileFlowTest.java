/*
 * Drives the profile screens end to end under Robolectric against a running backend: phone
 * verification on its own screen and in the edit-profile dialog, role switching, logout, the
 * password reset mail, notification settings, the settings web pages, sharing, and refused codes.
 * Each test signs up a fresh user through Backend and AccountSeed, logs in with the session token,
 * and builds each next activity from the intent the previous screen started. Server and UI state
 * is polled with Backend.await, where a null result means keep waiting. Verification codes are
 * read from the server log with a regex. The home field holds the last home activity built, so
 * tests can check that it finished.
 */
package com.obrilix.properlyv2.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.EditDataActivity;
import com.obrilix.properlyv2.login.AccountSeed;
import com.obrilix.properlyv2.login.LoginFlowActivity;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import com.obrilix.properlyv2.shared.notifications.NotificationSettingsActivity;
import com.obrilix.properlyv2.shared.verify.VerifyPhoneNumberActivity;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.parse.ParseConfig;
import com.parse.ParseUser;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

    /**
     * Set by profile() and by the logout test; the role-switch test asserts that this activity
     * finishes when the role changes.
     */
    private Activity home;

    /** Signs up a user of the role (owner: tour seen) and returns {email, password, sessionToken, objectId}. */
    private static String[] user(int role, boolean phoneVerified) throws Exception {
        String[] user = Backend.signUp(role);
        Backend.callFunction(user[2], "hostFRESeen", new JSONObject());
        // signUp's result carries no objectId, so it is read from the user's own record; the share
        // test expects it as the referrer.
        String id = AccountSeed.me(user[2]).getString("objectId");
        if (phoneVerified) {
            // With phoneVerified left false, switching role goes through VerifyPhoneNumberActivity
            // first, as roleSwitchGoesThroughPhoneVerificationFirst shows.
            AccountSeed.updateUser(id, new JSONObject().put("phoneVerified", true));
        }
        return new String[] {user[0], user[1], user[2], id};
    }

    private static void idle() {
        // Runs the main looper's pending tasks, so posted UI work finishes before the test reads
        // views or started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, opens the role's home and taps its profile icon. */
    private ProfileActivity profile(String sessionToken, Class<? extends Activity> homeClass) throws Exception {
        AccountSeed.logIn(sessionToken);
        home = Robolectric.buildActivity(homeClass).setup().get();
        // The profile is opened from the home's menu item; the started intent is captured and then
        // built into a real ProfileActivity.
        shadowOf(home).clickMenuItem(R.id.action_profile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        idle();
        return profile;
    }

    private static Intent tap(Activity activity, int id) {
        // Returns null when the click started nothing.
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The last code the backend logged for the phone (it logs what an SMS would carry), or null. */
    private static String codeTextedTo(String phone) {
        try {
            // Scans the whole server log and keeps the last four-digit match, so a number that was
            // sent several codes yields the newest one. The phone is quoted so its "+" matches
            // literally. A null result lets Backend.await keep polling.
            Matcher m = Pattern.compile("phone verification code for " + Pattern.quote(phone) + ": (\\d{4})").matcher(AccountSeed.serverLog());
            String code = null;
            while (m.find()) {
                code = m.group(1);
            }
            return code;
        } catch (Exception e) {
            // Turns any failure reading the log into a test failure, so this method can be called
            // inside a lambda without declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String newPhoneNumber() {
        // A "5" followed by the first seven digits of the absolute value of a random UUID's high
        // bits, giving each run a fresh eight-character number.
        return "5" + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 7);
    }

    /** Saves a new number on the verification screen and waits for the texted code; returns {number, code}. */
    private static String[] requestCode(VerifyPhoneNumberActivity verify) throws Exception {
        String number = newPhoneNumber();
        ((TextView) verify.findViewById(R.id.edtProfile_countryCode)).setText("+1");
        ((EditText) verify.findViewById(R.id.edtProfile_phone)).setText(number);
        // This same button first sends the code; enterCode presses it again to submit the digits.
        verify.findViewById(R.id.button).performClick();
        // Waits until the server has logged a code for the full "+1" number.
        return new String[] {number, Backend.await(() -> codeTextedTo("+1" + number))};
    }

    private static void enterCode(VerifyPhoneNumberActivity verify, String code) {
        // Fills the four single-character boxes from the code. A shorter code leaves the rest
        // empty, e.g. "123" fills three boxes and blanks the fourth; the refusal test relies on
        // this.
        int[] boxes = {R.id.firstCharEdt, R.id.secondCharEdt, R.id.thirdCharEdt, R.id.fourthCharEdt};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
        verify.findViewById(R.id.button).performClick();
    }

    @Test
    public void phoneIsVerifiedWithTheTextedCode() throws Exception {
        String[] owner = user(1, false);
        AccountSeed.logIn(owner[2]);
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class).setup().get();
        String[] sent = requestCode(verify);
        // Once a code has been sent, the code entry section becomes visible.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.llCode).getVisibility());

        enterCode(verify, sent[1]);
        // Verification finishes asynchronously, so finishing is polled: false maps to null and
        // keeps the await going.
        Backend.await(() -> verify.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        JSONObject onServer = AccountSeed.me(owner[2]);
        assertTrue(onServer.getBoolean("phoneVerified"));
        // The saved phone includes the country code prefix.
        assertEquals("+1" + sent[0], onServer.getString("phone"));
    }

    @Test
    public void newContactPhoneIsVerifiedInADialog() throws Exception {
        String[] cleaner = user(2, false);
        AccountSeed.logIn(cleaner[2]);
        Intent intent = new Intent().putExtra("type", "infoContact"); // as the cleaner's edit profile opens it
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class, intent.setClassName(
                RuntimeEnvironment.getApplication(), EditDataActivity.class.getName())).setup().get();
        idle();
        String number = newPhoneNumber();
        ((TextView) edit.findViewById(R.id.edtProfile_countryCode)).setText("+1");
        ((EditText) edit.findViewById(R.id.edtProfile_phone)).setText(number);
        // Saving a changed contact phone sends a code and opens a verification dialog instead of a
        // separate screen.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        String code = Backend.await(() -> codeTextedTo("+1" + number));

        // The newest dialog is the verification dialog, and its digit boxes use the same ids as
        // VerifyPhoneNumberActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.firstCharEdt, R.id.secondCharEdt, R.id.thirdCharEdt, R.id.fourthCharEdt};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> edit.isFinishing() ? true : null);
        assertTrue(AccountSeed.me(cleaner[2]).getBoolean("phoneVerified"));
    }

    @Test
    public void roleSwitchesBothWaysFromTheProfile() throws Exception {
        // The phone is already verified, so the switch row changes role without the verification
        // screen.
        String[] owner = user(1, true);
        ProfileActivity profile = profile(owner[2], MainActivityOwner.class);
        profile.findViewById(R.id.rlSwitch).performClick();
        // The switch waits on a server call, so the started intent is awaited.
        Intent next = Backend.await(() -> shadowOf(profile).getNextStartedActivity());

        assertEquals(MainActivityCleaner.class.getName(), next.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        // Both the profile and the owner home close, leaving only the new cleaner home.
        assertTrue(home.isFinishing());
        // Role 2 is the cleaner role and 1 the owner role, matching how user() is called for each
        // home.
        assertEquals(2, AccountSeed.me(owner[2]).getInt("role"));

        // profile() reassigns home to the new cleaner home, so the finishing check below applies
        // to that activity.
        ProfileActivity cleanerProfile = profile(owner[2], MainActivityCleaner.class);
        cleanerProfile.findViewById(R.id.rlSwitch).performClick();
        Intent back = Backend.await(() -> shadowOf(cleanerProfile).getNextStartedActivity());
        assertEquals(MainActivityOwner.class.getName(), back.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals(1, AccountSeed.me(owner[2]).getInt("role"));
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLogin() throws Exception {
        String[] owner = user(1, false);
        OwnerSeed.property(owner[2], "Beach House");
        // Logs in with email and password through LoginFlowTest's helper, whose intent starts the
        // owner home, so ParseUser holds a session to compare after logout.
        MainActivityOwner ownerHome = Robolectric.buildActivity(MainActivityOwner.class, LoginFlowTest.logIn(owner[0], owner[1])).setup().get();
        home = ownerHome;
        // the property's screen stays open below: logout's emptied tables make it reload the list as it closes
        RecyclerView properties = ownerHome.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":1")
                .getView().findViewById(R.id.recyclerView);
        // Waits for the seeded property's row, then taps it so that a PropertyDetailActivity stays
        // open under the profile.
        Backend.await(() -> OwnerSeed.row(properties, R.id.txt_address1, "Beach House")).findViewById(R.id.rlClickable).performClick();
        PropertyDetailActivity property = Robolectric.buildActivity(PropertyDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // The toast count is recorded so the test can prove that logout caused no error toast.
        int toasts = ShadowToast.shownToastCount();
        // The token is kept to prove afterwards that the server no longer accepts it.
        String session = ParseUser.getCurrentUser().getSessionToken();
        shadowOf(profile).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = Backend.await(() -> shadowOf(profile).getNextStartedActivity());
        // that load asks the server for properties updated after no date: no rows, not an error toast
        Backend.await(() -> property.isFinishing() ? true : null);
        // Waits until the property list reload has stopped before counting toasts; if a toast did
        // appear, its text becomes the failure message.
        Backend.await(() -> DataHandler.getInstance().isFunctionCurrentlyRunning("loadBackendPropertyList") ? null : true);
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());

        assertEquals(LoginFlowActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so no logged-in
        // screen remains beneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(ParseUser.getCurrentUser());
        try {
            // AccountSeed.me throws an AssertionError for a rejected token, and its message must
            // name the invalid session.
            AccountSeed.me(session);
            fail("the session outlived the logout");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage().contains("Invalid session token"));
        }
    }

    @Test
    public void changePasswordMailsAResetLink() throws Exception {
        String[] owner = user(1, false);
        ProfileActivity profile = profile(owner[2], MainActivityOwner.class);
        Intent intent = tap(profile, R.id.rlChangePassword);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        // For this user, whose phone is not verified, only the email reset option is shown.
        assertEquals(View.GONE, change.findViewById(R.id.phoneButton).getVisibility());

        change.findViewById(R.id.emailButton).performClick();
        Backend.await(() -> change.isFinishing() ? true : null);
        // The backend logs outgoing mail, so the reset mail is confirmed through the server log.
        assertTrue(AccountSeed.serverLog().contains("mail to " + owner[0]));
    }

    @Test
    public void notificationSwitchSavesTheChannel() throws Exception {
        String[] owner = user(1, false);
        ProfileActivity profile = profile(owner[2], MainActivityOwner.class);
        Intent intent = tap(profile, R.id.rlNotification);
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
        LinearLayout rows = settings.findViewById(R.id.llNotificationSettings);
        // Rows are built only after the settings load from the server, so the first child is
        // awaited.
        View first = Backend.await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null);
        assertEquals("Req accepted", ((TextView) first.findViewById(R.id.txtNotificationTitle)).getText().toString());
        // The first child of the channel row is the email switch, which starts out checked.
        SwitchCompat email = (SwitchCompat) ((LinearLayout) first.findViewById(R.id.llNotificationChannels)).getChildAt(0);
        assertTrue(email.isChecked());

        email.performClick();
        // Polls the user's notificationSettings until a host entry has been saved, then checks the
        // exact stored string.
        String host = Backend.await(() -> {
            try {
                JSONObject saved = AccountSeed.me(owner[2]).optJSONObject("notificationSettings");
                return saved != null ? saved.getString("host") : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("377777777", host);
        assertFalse(email.isChecked());
    }

    @Test
    public void settingsLinksOpenTheirPages() throws Exception {
        String[] owner = user(1, false);
        // Waits until the remote config holds the terms URL, so the link rows have config to use
        // when the profile is built.
        Backend.await(() -> ParseConfig.getCurrentConfig().getString("termsOfServiceUrl"));
        ProfileActivity profile = profile(owner[2], MainActivityOwner.class);
        int[] rows = {R.id.rlFAQ, R.id.rlTutorials, R.id.rlTerms, R.id.rlPrivacyPolicy};
        // Page paths match the rows above by index; an owner's FAQ row opens the host help page.
        String[] pages = {"help-host", "tutorials", "terms", "privacy"};
        Intent terms = null;
        for (int i = 0; i < rows.length; i++) {
            Intent page = tap(profile, rows[i]);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(Backend.url() + "/pages/" + pages[i], page.getStringExtra("url"));
            // Keeps the intent from the third row, terms, so it can be opened in a real
            // WebViewActivity below.
            terms = i == 2 ? page : terms;
        }
        // The language row opens the system language settings rather than a web page.
        assertEquals("com.android.settings.LanguageSettings", tap(profile, R.id.rlLanguage).getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        idle();
        // The WebView is found by walking the decor view, and awaited until it exists.
        WebView view = Backend.await(() -> findWebView(web.getWindow().getDecorView()));
        assertEquals(Backend.url() + "/pages/terms", shadowOf(view).getLastLoadedUrl());
        // A false return for a mailto link means the client leaves that URL to the WebView's own
        // handling.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@example.com"));
    }

    /**
     * Depth-first search that returns the first WebView found, or null so that await keeps
     * polling.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shareTheAppSendsTheReferralLink() throws Exception {
        String[] owner = user(1, false);
        ProfileActivity profile = profile(owner[2], MainActivityOwner.class);
        profile.findViewById(R.id.rlShareApp).performClick();
        Intent share = Backend.await(() -> shadowOf(profile).getNextStartedActivity());

        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the invite URL, carrying the user's objectId as the referrer.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Backend.url() + "/invite?referrer=" + owner[3]));
    }

    @Test
    public void verificationRefusesWrongOrIncompleteCodes() throws Exception {
        String[] owner = user(1, false);
        AccountSeed.logIn(owner[2]);
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.edtProfile_phone)).setText("1234");
        assertFalse(verify.findViewById(R.id.button).isEnabled());
        String[] sent = requestCode(verify);
        String refused = verify.getString(R.string.error_phone_verification_code_issue);

        // Only three digits: this is refused at once with a toast, so no waiting is needed.
        enterCode(verify, sent[1].substring(0, 3));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so that the await below cannot match it.
        ShadowToast.reset();
        // Changes only the first digit, giving a complete but wrong code, e.g. "1234" becomes
        // "2234" and "5678" becomes "1678". That refusal arrives asynchronously, so the toast is
        // awaited.
        enterCode(verify, (sent[1].charAt(0) == '1' ? "2" : "1") + sent[1].substring(1));
        Backend.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(verify.isFinishing());
        assertFalse(AccountSeed.me(owner[2]).optBoolean("phoneVerified"));
    }

    @Test
    public void roleSwitchGoesThroughPhoneVerificationFirst() throws Exception {
        String[] owner = user(1, false);
        ProfileActivity profile = profile(owner[2], MainActivityOwner.class);
        // With the phone unverified, the switch opens verification first and leaves the role
        // unchanged.
        Intent verify = tap(profile, R.id.rlSwitch);
        assertEquals(VerifyPhoneNumberActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(1, AccountSeed.me(owner[2]).getInt("role"));

        // Returning RESULT_OK acts as a successful verification, which lets the switch go ahead.
        shadowOf(profile).receiveResult(verify, Activity.RESULT_OK, null);
        Intent next = Backend.await(() -> shadowOf(profile).getNextStartedActivity());
        assertEquals(MainActivityCleaner.class.getName(), next.getComponent().getClassName());
        assertEquals(2, AccountSeed.me(owner[2]).getInt("role"));
    }
}

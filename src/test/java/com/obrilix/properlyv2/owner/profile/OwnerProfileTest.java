/*
 * Robolectric UI checks of the owner's profile and home screen, run against a live backend through
 * the OwnerSeed and Backend helpers. Each test seeds server state over REST or cloud functions,
 * logs in, then builds each next activity from the intent the previous screen started. It taps
 * views and then polls the UI or the server until the expected change shows. Because activities
 * are not chained for it, each step depends on OwnerSeed.started finding an intent for the
 * expected class.
 */
package com.obrilix.properlyv2.owner.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.EditDataActivity;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnBoardingActivity;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.main.FullscreenVideoActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.shared.ProfileActivity;
import com.obrilix.properlyv2.webview.WebViewActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnerProfileTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so each test's leftovers are
     * handed to OwnerSeed.settle before the next one starts.
     */
    @After
    public void settle() throws Exception {
        OwnerSeed.settle();
    }

    /**
     * setup() drives create, start and resume, and the explicit intent gives the activity a launch
     * intent with a component; callers log in first, because the screen reads the current user.
     */
    private static MainActivityOwner home() {
        return Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup().get();
    }

    @Test
    public void ownerProfileSubscriptionAndConnectedAccounts() throws Exception {
        String token = OwnerSeed.signUpOwner();
        // The signed-up user's subscription pointer supplies the objectId that the PUT below
        // needs.
        String subscription = OwnerSeed.rest("GET", "/parse/users/me", null, token).getJSONObject("subscription").getString("objectId");
        // Plans are set by the billing side (server-only data).
        OwnerSeed.rest("PUT", "/parse/classes/Subscription/" + subscription, new JSONObject().put("currentPlanId", "host-pro")
                .put("currentPlanTitle", "Pro Host").put("allowedJobsMonth", 10).put("jobsUsedMonth", 3)
                .put("nextRenewal", new JSONObject().put("__type", "Date").put("iso", "2027-02-01T00:00:00.000Z")), null);
        // The client session starts only after the subscription row has been rewritten.
        OwnerSeed.logIn(token);
        MainActivityOwner home = home();
        // Choosing the menu item only records a start intent, and the next line builds
        // ProfileActivity from it.
        shadowOf(home).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, OwnerSeed.started(home, ProfileActivity.class)).setup().get();

        assertEquals("Test Owner", ((TextView) profile.findViewById(R.id.drawerHeaderName)).getText().toString());
        TextView plan = profile.findViewById(R.id.txtSubscriptionPlan);
        // The plan title is filled in asynchronously, so the check polls until it matches the
        // title written above.
        Backend.await(() -> "Pro Host".equals(plan.getText().toString()) ? true : null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llSubscription).getVisibility());
        profile.findViewById(R.id.llUpgrade).performClick();
        // The upgrade row opens the generic warning activity, told apart only by its "type" extra.
        assertEquals("pricing_upgrade", OwnerSeed.started(profile, WarningDialogActivity.class).getStringExtra("type"));

        ((LinearLayout) profile.findViewById(R.id.llPartners)).getChildAt(0).performClick();
        String url = OwnerSeed.started(profile, WebViewActivity.class).getStringExtra("url");
        // startsWith leaves room for further query parameters, and passing url as the message
        // makes a failure print the actual link.
        assertTrue(url, url.startsWith(Backend.url() + "/pages/connected-accounts?sessionToken=" + token));

        profile.findViewById(R.id.btnEditProfile).performClick();
        OwnerEditProfileActivity edit = Robolectric.buildActivity(OwnerEditProfileActivity.class,
                OwnerSeed.started(profile, OwnerEditProfileActivity.class)).setup().get();
        edit.findViewById(R.id.llAboutMe).performClick();
        Intent aboutIntent = OwnerSeed.started(edit, EditDataActivity.class);
        assertEquals("infoAbout", aboutIntent.getStringExtra("type"));
        EditDataActivity about = Robolectric.buildActivity(EditDataActivity.class, aboutIntent).setup().get();
        ((EditText) about.findViewById(R.id.edtBio)).setText("Five cabins by the lake");
        // Saving from the menu works asynchronously, so the check waits for the editor to finish
        // before it reads the server.
        shadowOf(about).clickMenuItem(R.id.action_save);
        Backend.await(() -> about.isFinishing() ? true : null);
        // Reading the bio back from the server shows the edit persisted and did not only change
        // the screen.
        assertEquals("Five cabins by the lake", OwnerSeed.rest("GET", "/parse/users/me", null, token).getString("bio"));
    }

    @Test
    public void newOwnerSeesTheTrialPlanAndTheJobsSentThisMonth() throws Exception {
        // From the owner array, owner[0] and owner[1] go to LoginFlowTest.logIn, and owner[2] goes
        // where other calls take a session token.
        String[] owner = CleanerBackend.acceptedJob(Backend.signUp(2), false).owner;
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        // The earlier user is forgotten before logging in through the intent that LoginFlowTest
        // builds.
        OwnerSeed.forgetEarlierUser();
        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class, LoginFlowTest.logIn(owner[0], owner[1])).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, OwnerSeed.started(home, ProfileActivity.class)).setup().get();

        TextView plan = profile.findViewById(R.id.txtSubscriptionPlan);
        Backend.await(() -> "Trial ends in 14 days".equals(plan.getText().toString()) ? true : null);
        // The one job seeded by acceptedJob makes the counter read 1 of 10.
        assertEquals("Free jobs: 1 of 10", ((TextView) profile.findViewById(R.id.txtFreeJobsTitle)).getText().toString());
        // The renewal row stays hidden while the plan is a trial.
        assertEquals(View.GONE, profile.findViewById(R.id.txtRenewalTitle).getVisibility());
    }

    @Test
    public void homeBannersOnboardingVideoJobSummaryPromptAndTour() throws Exception {
        String token = OwnerSeed.signUpOwner();
        // A CustomBranding row carries the onboarding video value, and updateUser2 links it to the
        // owner.
        String branding = OwnerSeed.create(null, "CustomBranding", new JSONObject().put("name", "Pilot").put("onBoardingVideoUrl", "dQw4w9WgXcQ"));
        Backend.callFunction(token, "updateUser2", new JSONObject().put("customBrandingId", branding));
        OwnerSeed.logIn(token);
        // An owner who left the onboarding tour at its first step.
        RuntimeEnvironment.getApplication().getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE).edit()
                .putInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getGETTING_STARTED()).apply();
        // Home is built after the preference is written, so the stored onboarding step is in place
        // when the screen starts.
        MainActivityOwner home = home();

        // await hands back the dialog fragment once it is attached under the "onboardingVideo"
        // tag.
        DialogFragment video = Backend.await(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("onboardingVideo"));
        View popUp = video.getView();
        assertEquals(View.VISIBLE, popUp.findViewById(R.id.onBoardingPopUp).getVisibility());
        popUp.findViewById(R.id.thumbnail).performClick();
        // The branding's video value reaches FullscreenVideoActivity unchanged, under the
        // "onBoardingVideoURL" extra.
        assertEquals("dQw4w9WgXcQ", OwnerSeed.started(home, FullscreenVideoActivity.class).getStringExtra("onBoardingVideoURL"));
        ((CheckBox) popUp.findViewById(R.id.dont_show_again)).setChecked(true);
        popUp.findViewById(R.id.close_button).performClick();
        // Ticking the box before closing is what makes the close write disableOnBoardingVideo, so
        // the check polls the user row for it.
        OwnerSeed.until(() -> OwnerSeed.rest("GET", "/parse/users/me", null, token).optBoolean("disableOnBoardingVideo") ? true : null);

        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and
        // position 0 holds the jobs page.
        Fragment jobs = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":0");
        View banner = jobs.getView().findViewById(R.id.llBannerContainer);
        assertEquals(home.getString(R.string.h_receive_job_summary_email_prompt), ((TextView) banner.findViewById(R.id.txtBanner)).getText().toString());
        banner.findViewById(R.id.rlBannerNegative).performClick();
        // notificationSettings may be missing at first, which counts as not yet; the check then
        // waits for the host string's character at index 5 to read '3'.
        OwnerSeed.until(() -> {
            JSONObject settings = OwnerSeed.rest("GET", "/parse/users/me", null, token).optJSONObject("notificationSettings");
            return settings != null && settings.getString("host").charAt(5) == '3' ? true : null;
        });

        // After the email prompt is dismissed, the same banner container switches to the
        // onboarding resume prompt, because the stored step is GETTING_STARTED.
        Backend.await(() -> home.getString(R.string.h_onboarding_resume_journey_title)
                .equals(((TextView) banner.findViewById(R.id.txtBanner)).getText().toString()) ? true : null);
        banner.findViewById(R.id.rlBannerPositive).performClick();
        // The positive action must start HostOnBoardingActivity, and started fails the test
        // otherwise.
        OwnerSeed.started(home, HostOnBoardingActivity.class);
    }
}

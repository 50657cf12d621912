/*
 * Robolectric tests of the first-run account picker and the host onboarding tour. They install a
 * session with AccountSeed, start LoginFlowActivity with an explicit intent and follow the screens
 * it starts. Server state is seeded and read back over REST through AccountSeed. Asynchronous
 * results are polled with Backend.await, whose supplier returns null until it is ready. The tour
 * step is passed between screens in the "hostOnboarding" shared preferences under
 * "hostOnboardingCurrentStep".
 */
package com.obrilix.properlyv2.login.hostOnboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.login.AccountSeed;
import com.obrilix.properlyv2.login.LoginFlowActivity;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.shared.verify.VerifyPhoneNumberActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** Logs the user in and starts the app as its icon does; returns the picker LoginFlowActivity routes to. */
    private static SelectAccountActivity firstRun(String sessionToken) throws Exception {
        // The session is made current before the activity starts, so LoginFlowActivity sees a
        // logged-in user and routes onward instead of showing the form.
        AccountSeed.logIn(sessionToken);
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class, launcher).setup().get();
        Intent picker = shadowOf(login).getNextStartedActivity();
        // A user just signed up with role 1 and no hostFRESeen must be routed to the picker, which
        // is then built from that exact intent.
        assertEquals(SelectAccountActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(SelectAccountActivity.class, picker).setup().get();
    }

    private static JSONObject userOnServer(String sessionToken) throws Exception {
        // Reads the user through /parse/users/me with that user's own session, so only fields
        // visible to that user are returned.
        return AccountSeed.me(sessionToken);
    }

    @Test
    public void firstRunOwnerPicksHostAndGoesHome() throws Exception {
        String[] owner = Backend.signUp(1);
        SelectAccountActivity picker = firstRun(owner[2]);
        // Choosing host must start the owner home and finish the picker in the same click.
        picker.findViewById(R.id.hostView).performClick();

        assertEquals(MainActivityOwner.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
        // hostFRESeen reaches the server after the click returns, so the user row is polled until
        // it has the field; the REST error is rethrown as AssertionError because the supplier
        // cannot throw checked exceptions.
        Backend.await(() -> {
            try {
                return userOnServer(owner[2]).has("hostFRESeen") ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void cleanerChoiceNeedsAVerifiedPhone() throws Exception {
        String[] unverified = Backend.signUp(1);
        SelectAccountActivity picker = firstRun(unverified[2]);
        // With phoneVerified unset, the cleaner choice opens phone verification flagged as host
        // onboarding; the picker stays open to get its result, and the role stays 1.
        picker.findViewById(R.id.cleanerView).performClick();
        Intent verify = shadowOf(picker).getNextStartedActivity();
        assertEquals(VerifyPhoneNumberActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("isHostOnboarding", false));
        assertFalse(picker.isFinishing());
        assertEquals(1, userOnServer(unverified[2]).getInt("role"));
        // once the code is redeemed (VerifyPhoneNumberActivity marks the phone), the switch goes on from its result
        AccountSeed.updateUser(userOnServer(unverified[2]).getString("objectId"), new JSONObject().put("phoneVerified", true));
        // Delivers RESULT_OK to the picker as if the verify screen had returned, after the phone
        // was marked verified with the master key; the picker then switches the role to 2 and
        // starts the cleaner home asynchronously.
        shadowOf(picker).receiveResult(verify, android.app.Activity.RESULT_OK, null);
        Intent afterVerify = Backend.await(() -> shadowOf(picker).getNextStartedActivity());
        assertEquals(MainActivityCleaner.class.getName(), afterVerify.getComponent().getClassName());
        assertEquals(2, userOnServer(unverified[2]).getInt("role"));

        // A second user whose phone is verified before first run takes the direct path: the
        // cleaner choice skips verification and goes home with role 2.
        String[] verified = Backend.signUp(1);
        AccountSeed.updateUser(userOnServer(verified[2]).getString("objectId"), new JSONObject().put("phoneVerified", true));
        SelectAccountActivity cleanerPicker = firstRun(verified[2]);
        cleanerPicker.findViewById(R.id.cleanerView).performClick();
        Intent home = Backend.await(() -> shadowOf(cleanerPicker).getNextStartedActivity());

        assertEquals(MainActivityCleaner.class.getName(), home.getComponent().getClassName());
        assertEquals(2, userOnServer(verified[2]).getInt("role"));
    }

    @Test
    public void accountImportLinkReopensThePickerAtPropertySelection() throws Exception {
        String[] owner = Backend.signUp(1);
        // Marking the first run as seen leaves the link's onboarding=true and
        // partnerConnected=true parameters as the only reason to route to the picker.
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        AccountSeed.logIn(owner[2]);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("properly://open?onboarding=true&partnerConnected=true"))
                .setClassName(RuntimeEnvironment.getApplication(), LoginFlowActivity.class.getName());
        LoginFlowActivity login = Robolectric.buildActivity(LoginFlowActivity.class, link).setup().get();

        assertEquals(SelectAccountActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The default of -1 tells an unset step apart from SELECT_PROPERTY, which
        // LoginFlowActivity must have stored while handling the link.
        assertEquals(HostOnBoardingActivity.Companion.getSELECT_PROPERTY(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE).getInt("hostOnboardingCurrentStep", -1));
    }

    @Test
    public void tourStartsAFirstJobOnTheChosenProperty() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        // The property is saved with the owner's session, as the app would save it, and its id is
        // kept to check against the job request later.
        String propertyId = AccountSeed.create(owner[2], "Property", new JSONObject().put("title", "Harbor View")
                .put("address", new JSONObject().put("street", "1 Harbor Rd").put("city", "Portland").put("country", "US"))
                .put("timeZone", "America/Los_Angeles"));
        AccountSeed.logIn(owner[2]);
        // Where "resume tour" on the Jobs tab leaves a tour that imported properties.
        RuntimeEnvironment.getApplication().getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE).edit()
                .putInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getSELECT_PROPERTY()).commit();

        // The stored step makes the tour open at property selection, listing the owner's
        // properties.
        HostOnBoardingActivity tour = Robolectric.buildActivity(HostOnBoardingActivity.class).setup().get();
        RecyclerView list = tour.findViewById(R.id.recycler_view);
        // The list fills after the properties are fetched, so the wait returns the first row once
        // one is laid out.
        View row = Backend.await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertEquals("Harbor View", ((TextView) row.findViewById(R.id.address1)).getText().toString());
        row.performClick();
        tour.findViewById(R.id.nextButton).performClick();

        Backend.await(() -> tour.isFinishing() ? true : null); // after it opened both screens, from the job's callback
        // Started intents come out in start order, so the job progress screen comes first and the
        // request detail second.
        Intent progress = shadowOf(tour).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), progress.getComponent().getClassName());
        assertTrue(progress.getBooleanExtra("isHostOnboarding", false));
        Intent detail = shadowOf(tour).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), detail.getComponent().getClassName());
        String requestId = detail.getStringExtra("requestId");
        // The request is read back with the master key by the id from the detail intent; the test
        // checks that it belongs to the property chosen in the tour.
        JSONObject request = AccountSeed.find("JobRequest", new JSONObject().put("objectId", requestId)).getJSONObject(0);
        assertEquals(propertyId, request.getString("propertyId"));
    }
}

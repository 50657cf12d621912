/*
 * Robolectric tests that start the app the way its launcher icon does and drive the login form
 * against the test backend, checking that each role lands on its own home screen. launch() builds
 * LoginFlowActivity from the package's real launch intent. logIn() first logs out any current
 * user, then empties the queue of started screens, fills the form, clicks login and waits for the
 * next screen it starts. Backend.signUp returns the email, password and session token at indexes
 * 0, 1 and 2.
 */
package com.obrilix.properlyv2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.parse.ParseUser;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Building from the manifest's launch intent also tests that LoginFlowActivity is the launcher
     * entry; setup() runs create, start and resume before the activity is returned.
     */
    private static LoginFlowActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginFlowActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<LoginFlowActivity> controller = Robolectric.buildActivity(LoginFlowActivity.class, launcher);
        return controller.setup().get();
    }

    /** Logs in through the launcher's form as a person does; returns the home screen it starts. */
    public static Intent logIn(String email, String password) throws Exception {
        if (ParseUser.getCurrentUser() != null) { // the earlier user logs out as the profile screen does, which leads back here
            // A bare ProperlyBaseActivity is the context that logout needs, and the wait ends once
            // logout has finished that screen.
            ProperlyBaseActivity screen = Robolectric.buildActivity(ProperlyBaseActivity.class).setup().get();
            DataHandler.getInstance().logout(screen);
            Backend.await(() -> screen.isFinishing() ? screen : null);
        }
        LoginFlowActivity activity = launch();
        // Each getNextStartedActivity call removes the intent it returns, so this loop empties the
        // queue; otherwise the wait below could return a stale screen instead of the home screen.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the screens started before this login (the earlier user's logout leads to this screen)
        }
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.pwEditText)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        // The supplier yields null until login has started another screen, so the result is the
        // first intent started after the click.
        return Backend.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appStartsOnTheLoginScreen() {
        LoginFlowActivity activity = launch();
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(activity.findViewById(R.id.emailEditText));
        assertNotNull(activity.findViewById(R.id.pwEditText));
        // The label is read from the default resources, so this check depends on the English
        // string.
        assertEquals("Log in", ((Button) activity.findViewById(R.id.btnLogin)).getText().toString());
    }

    @Test
    public void eachRoleLogsInToItsOwnHome() throws Exception {
        String[] owner = Backend.signUp(1);
        // Without hostFRESeen an owner is routed to the account picker rather than
        // MainActivityOwner, as the first-run tests show.
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        Intent ownerHome = logIn(owner[0], owner[1]);
        assertEquals(MainActivityOwner.class.getName(), ownerHome.getComponent().getClassName());
        assertEquals(owner[0], ParseUser.getCurrentUser().getUsername());
        // Building the home screen from the routed intent and checking that it is not finishing
        // shows it accepts the logged-in user.
        assertFalse(Robolectric.buildActivity(MainActivityOwner.class, ownerHome).setup().get().isFinishing());

        // With no current user, logIn skips its logout step and goes straight to the form.
        ParseUser.logOut();
        // Role 2 signs up a cleaner, which reaches MainActivityCleaner without any hostFRESeen
        // call.
        String[] cleaner = Backend.signUp(2);
        Intent cleanerHome = logIn(cleaner[0], cleaner[1]);
        assertEquals(MainActivityCleaner.class.getName(), cleanerHome.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MainActivityCleaner.class, cleanerHome).setup().get().isFinishing());
    }
}

/*
 * Robolectric tests cover the cleaner's own profile: editing the bio and previewing it, and the
 * community-pro opt-in that owners then find through a backend search. Each test signs up a
 * cleaner and logs in with the third sign-up entry. It then chains screens, building each activity
 * from the intent the previous one started. Results are checked as a separately signed-up owner,
 * by reading the Profile row or calling getSuggestedCleaners.
 */
package com.obrilix.properlyv2.cleaner.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.CleanerBackend;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.EditDataActivity;
import com.obrilix.properlyv2.cleaner.suggestedoptin.SuggestedOptINActivity;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity;
import com.obrilix.properlyv2.shared.ProfileActivity;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cleaner's own profile: editing and previewing it, and listing it for owners as a community pro. */
@RunWith(RobolectricTestRunner.class)
public class CleanerProfileTest {

    /** The profile fields owners read (the public Profile row). */
    private static JSONObject publicProfile(String ownerToken, String[] cleaner) throws Exception {
        // The profile's objectId comes from the cleaner's own record. The row itself is read with
        // the owner's token, so the result is what another user can see.
        String profileId = CleanerBackend.rest("GET", "/parse/users/me", cleaner[2], null).getJSONObject("profile").getString("objectId");
        return CleanerBackend.rest("GET", "/parse/classes/Profile/" + profileId, ownerToken, null);
    }

    @Test
    public void cleanerEditsTheAboutTextAndPreviewsTheProfile() throws Exception {
        String[] cleaner = Backend.signUp(2);
        CleanerBackend.logIn(cleaner[2]);
        // The controller is kept so that the profile screen can be paused and resumed after the
        // edit.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup();
        ProfileActivity profile = controller.get();
        profile.findViewById(R.id.btnEditProfile).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(CleanerEditProfileActivity.class.getName(), edit.getComponent().getClassName());

        CleanerEditProfileActivity editProfile = Robolectric.buildActivity(CleanerEditProfileActivity.class, edit).setup().get();
        editProfile.findViewById(R.id.llAboutMe).performClick();
        Intent about = shadowOf(editProfile).getNextStartedActivity();
        EditDataActivity form = Robolectric.buildActivity(EditDataActivity.class, about).setup().get();
        EditText bio = Backend.await(() -> form.findViewById(R.id.edtBio));
        bio.setText("Ten years of beach turnovers");
        // Saving through the menu finishes the form; only then is the bio read back as an owner.
        shadowOf(form).clickMenuItem(R.id.action_save);
        Backend.await(() -> form.isFinishing() ? true : null);
        String[] owner = Backend.signUp(1);
        assertEquals("Ten years of beach turnovers", publicProfile(owner[2], cleaner).getString("bio"));

        // Pausing and resuming the profile screen must make it show the new bio, which is searched
        // among all texts under fragment_container.
        controller.pause().resume();
        assertTrue(CleanerBackend.texts(profile.findViewById(R.id.fragment_container)).contains("Ten years of beach turnovers"));
        profile.findViewById(R.id.btnPreviewProfile).performClick();
        Intent preview = shadowOf(profile).getNextStartedActivity();
        // With a default of false, this passes only if the preview intent sets isPreview to true.
        assertTrue(preview.getBooleanExtra("isPreview", false));
        CleanerProfileDetailActivity detail = Robolectric.buildActivity(CleanerProfileDetailActivity.class, preview).setup().get();
        Backend.await(() -> CleanerBackend.texts(detail.getWindow().getDecorView()).contains("Ten years of beach turnovers") ? true : null);
    }

    @Test
    public void cleanerListsThemselvesAsACommunityProOwnersFind() throws Exception {
        String[] cleaner = Backend.signUp(2);
        // a profile photo, as the photo step leaves it; the location comes from this machine's network
        // (the Google stand-in places it in Miami)
        Backend.callFunction(cleaner[2], "updateUser2", new JSONObject().put("pictureUrl", "profile/cleaner-photo")
                .put("currency", "USD").put("country", "US"));
        CleanerBackend.logIn(cleaner[2]);

        CleanerEditProfileActivity editProfile = Robolectric.buildActivity(CleanerEditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanerEditProfileActivity.class)).setup().get();
        editProfile.findViewById(R.id.switchComPro).performClick();
        // The started intent is awaited rather than read once, and it must be the opt-in screen.
        Intent start = Backend.await(() -> shadowOf(editProfile).getNextStartedActivity());
        assertEquals(SuggestedOptINActivity.class.getName(), start.getComponent().getClassName());

        // the switch already lists the cleaner; a person reads the start page while that settles
        Backend.await(() -> UserRepository.Companion.getInstance().getUser().isListedSuggestedCleaner() ? true : null);
        // Advances Robolectric's main-looper clock by one second and also sleeps one real second,
        // giving both posted main-thread work and background work time before the opt-in screen is
        // built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        SuggestedOptINActivity optIn = Robolectric.buildActivity(SuggestedOptINActivity.class, start).setup().get();
        // The steps run in order: start, location Next once it is enabled, pick the Cleaning
        // service, Next, bio, about-me Next, price 25, then done. Each view is awaited because its
        // step loads later.
        Backend.await(() -> (View) optIn.findViewById(R.id.startButton)).performClick();
        Backend.await(() -> optIn.findViewById(R.id.btnNextLocation) != null && optIn.findViewById(R.id.btnNextLocation).isEnabled()
                ? (View) optIn.findViewById(R.id.btnNextLocation) : null).performClick();
        Backend.await(() -> CleanerBackend.find(optIn.findViewById(R.id.fragment_container), "Cleaning")).performClick();
        optIn.findViewById(R.id.btnNextLocation).performClick();
        Backend.await(() -> (EditText) optIn.findViewById(R.id.edtBio)).setText("Fast and careful");
        optIn.findViewById(R.id.btnAboutMeNext).performClick();
        Backend.await(() -> (EditText) optIn.findViewById(R.id.editText)).setText("25");
        optIn.findViewById(R.id.doneButton).performClick();
        Backend.await(() -> optIn.isFinishing() ? true : null);

        // A new owner searches near the given coordinates. The loop keeps the result whose user
        // objectId equals the cleaner's own id, and a miss prints the whole result list.
        String[] owner = Backend.signUp(1);
        JSONArray found = (JSONArray) Backend.callFunction(owner[2], "getSuggestedCleaners",
                new JSONObject().put("latitude", 25.77).put("longitude", -80.19));
        JSONObject pro = null;
        for (int i = 0; i < found.length(); i++) {
            if (found.getJSONObject(i).getJSONObject("user").getString("objectId")
                    .equals(CleanerBackend.rest("GET", "/parse/users/me", cleaner[2], null).getString("objectId"))) {
                pro = found.getJSONObject(i);
            }
        }
        assertTrue(found.toString(), pro != null);
        // The city on the cleaner's address comes from the location step.
        assertEquals("Miami", CleanerBackend.rest("GET", "/parse/users/me", cleaner[2], null).getJSONObject("address").getString("city"));
        assertEquals("Fast and careful", pro.getString("bio"));
        // The typed 25 comes back as a price of 25.0, and the chosen service comes back as
        // lowercase cleaning, first in offeredServices.
        assertEquals(25.0, pro.getDouble("price"), 0.001);
        assertEquals("cleaning", pro.getJSONArray("offeredServices").getString(0));
    }
}

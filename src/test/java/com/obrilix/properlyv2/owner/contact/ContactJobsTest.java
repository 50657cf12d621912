/*
 * Robolectric tests of the owner's contact screens against the backend. Each test signs up the
 * people it needs, logs an owner in and adds contacts through the addContact cloud function. It
 * then drives the contacts tab (pager page 3), the profile, invite and add-contact screens by
 * clicking their views. Each step is checked through the extras of the intents the screens start,
 * Robolectric has to build those started screens by hand, and backend rows are read back with the
 * owner's session. Waits on the backend or the UI poll through Backend.await and OwnerSeed.until,
 * which retry while the check returns null.
 */
package com.obrilix.properlyv2.owner.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.contact.addcontact.ContactFoundActivity;
import com.obrilix.properlyv2.owner.contact.addcontact.InviteEditActivity;
import com.obrilix.properlyv2.owner.contact.addcontact.NewContactStepOneActivity;
import com.obrilix.properlyv2.owner.contact.addcontact.NewContactStepTwoActivity;
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.contact.suggested.SuggestedInfoActivity;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Lets in-flight callbacks of the app's long-lived handlers finish before the next test.
     */
    @After
    public void settle() throws Exception {
        OwnerSeed.settle();
    }

    /** The owner's contact row (as the owner's session reads it) whose user has the given e-mail. */
    private static JSONObject contactOf(String token, String email) throws Exception {
        // An empty where-clause returns every contact the owner's session can read, up to the find
        // limit of 1000.
        JSONArray rows = OwnerSeed.find(token, "Contact", new JSONObject());
        for (int i = 0; i < rows.length(); i++) {
            JSONObject data = rows.getJSONObject(i).optJSONObject("userData");
            if (data != null && email.equals(data.optString("email"))) {
                return rows.getJSONObject(i);
            }
        }
        // Returning null makes OwnerSeed.until poll again until the contact exists.
        return null;
    }

    /** Adds a person to the owner's contacts through the app's cloud function; returns the contact id. */
    private static String addContact(String token, String email, String first, String last) throws Exception {
        // sendInvite is set, so contacts without an account go out as invitations.
        JSONObject result = (JSONObject) Backend.callFunction(token, "addContact", new JSONObject()
                .put("email", email).put("firstName", first).put("lastName", last).put("sendInvite", true));
        return result.getJSONObject("contact").getString("objectId");
    }

    /** A signed-up cleaner with a name of its own; returns {email, password, sessionToken, first name}. */
    private static String[] cleaner() throws Exception {
        // Array slots 0 to 2 are e-mail, password and session token; the returned copy adds the
        // first name as slot 3.
        String[] cleaner = Backend.signUp(2);
        // A nanoTime suffix makes the name unique, so row lookups match only this test's cleaner.
        String first = "Cleo" + System.nanoTime();
        Backend.callFunction(cleaner[2], "updateUser2", new JSONObject().put("firstName", first).put("lastName", "Clean"));
        return new String[] {cleaner[0], cleaner[1], cleaner[2], first};
    }

    private static String newEmail() {
        // Eight characters of a random UUID give each test an address no earlier run has used.
        return "p" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /**
     * The one-element array lets the method hand back the list alongside the activity.
     */
    private static MainActivityOwner openContactsTab(RecyclerView[] list) {
        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup().get();
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":3");
        list[0] = page.getView().findViewById(R.id.recyclerView);
        return home;
    }

    private static DialogFragment inviteStatus(MainActivityOwner home) {
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":3");
        // Returns null until the dialog is shown, so callers wrap it in Backend.await.
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag("inviteStatus");
    }

    @Test
    public void seeMyCleanersAndOpenThem() throws Exception {
        String[] cleaner = cleaner();
        String token = OwnerSeed.logInOwner();
        // This contact belongs to a signed-up cleaner, while the next one has a fresh address and
        // no account.
        String signedUp = addContact(token, cleaner[0], cleaner[3], "Clean");
        String invitee = "Ivy" + System.nanoTime();
        addContact(token, newEmail(), invitee, "Invitee");

        RecyclerView[] list = new RecyclerView[1];
        MainActivityOwner home = openContactsTab(list);
        // Rows show first and last name joined by one space.
        View cleanerRow = Backend.await(() -> OwnerSeed.row(list[0], R.id.contactNameView, cleaner[3] + " Clean"));
        View invitedRow = Backend.await(() -> OwnerSeed.row(list[0], R.id.contactNameView, invitee + " Invitee"));

        // A signed-up contact opens the profile screen with contact, profile and user ids.
        cleanerRow.performClick();
        Intent profile = OwnerSeed.started(home, CleanerProfileDetailActivity.class);
        assertEquals(signedUp, profile.getStringExtra("contactId"));
        assertNotNull(profile.getStringExtra("profileId"));
        assertNotNull(profile.getStringExtra("userId"));

        // An invited contact without an account opens the invite-status dialog instead of a
        // profile.
        invitedRow.performClick();
        DialogFragment status = Backend.await(() -> inviteStatus(home));
        assertEquals(invitee + " Invitee", ((TextView) status.getView().findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void viewACleanersProfileThenSendAJobAndRemoveThem() throws Exception {
        String[] cleaner = cleaner();
        String token = OwnerSeed.logInOwner();
        String contactId = addContact(token, cleaner[0], cleaner[3], "Clean");
        RecyclerView[] list = new RecyclerView[1];
        MainActivityOwner home = openContactsTab(list);
        Backend.await(() -> OwnerSeed.row(list[0], R.id.contactNameView, cleaner[3] + " Clean")).performClick();
        Intent open = OwnerSeed.started(home, CleanerProfileDetailActivity.class);

        // Robolectric only records the started intent, so the profile screen is built from it
        // here.
        CleanerProfileDetailActivity profile = Robolectric.buildActivity(CleanerProfileDetailActivity.class, open).setup().get();
        TextView name = profile.findViewById(R.id.txtProfileName);
        // Waits for the profile to load the cleaner's name before acting on the screen.
        Backend.await(() -> cleaner[3].equals(name.getText().toString()) ? true : null);
        profile.findViewById(R.id.btnSelect).performClick();
        assertEquals(contactId, OwnerSeed.started(profile, AssignJobActivity.class).getStringExtra("contactId"));

        // Deleting from the menu and confirming is expected to set the contact's deleted flag in
        // the backend.
        shadowOf(profile).clickMenuItem(R.id.action_delete);
        OwnerSeed.confirm();
        OwnerSeed.until(() -> OwnerSeed.get(token, "Contact", contactId).optBoolean("deleted") ? true : null);
    }

    @Test
    public void inviteANewCleaner() throws Exception {
        String token = OwnerSeed.logInOwner();
        String email = newEmail();
        // fromAssignFlow is false, so the add flow starts from the contacts screen rather than
        // from job assignment.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NewContactStepOneActivity.class).putExtra("fromAssignFlow", false);
        NewContactStepOneActivity stepOne = Robolectric.buildActivity(NewContactStepOneActivity.class, add).setup().get();
        // Switches step one to e-mail entry before the address is typed.
        stepOne.findViewById(R.id.txtUseEmailInstead).performClick();
        ((EditText) stepOne.findViewById(R.id.edtOwner_Contacts_NewContacts_EmailAddress)).setText(email);
        stepOne.findViewById(R.id.btnOwnersContacts_NewContacts_Next).performClick();

        // Step one checks the address with the backend before starting step two, so the intent
        // appears only after a wait.
        Intent names = Backend.await(() -> shadowOf(stepOne).getNextStartedActivity());
        assertEquals(NewContactStepTwoActivity.class.getName(), names.getComponent().getClassName());
        NewContactStepTwoActivity stepTwo = Robolectric.buildActivity(NewContactStepTwoActivity.class, names).setup().get();
        ((EditText) stepTwo.findViewById(R.id.edtOwner_Contacts_NewContacts_FirstName)).setText("Nina");
        ((EditText) stepTwo.findViewById(R.id.edtOwner_Contacts_NewContacts_LastName)).setText("New");
        stepTwo.findViewById(R.id.button2).performClick();

        Intent sent = Backend.await(() -> shadowOf(stepTwo).getNextStartedActivity());
        assertEquals(WarningDialogActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("invSentDialog", sent.getStringExtra("type"));
        // The contact row is written by the backend after the dialog starts, so it is polled.
        JSONObject contact = OwnerSeed.until(() -> contactOf(token, email));
        assertEquals("Nina", contact.getJSONObject("userData").getString("firstName"));
        // The address has no account, so the contact is stored as not signed up.
        assertFalse(contact.getJSONObject("userData").getBoolean("signedUp"));
        // Step two returns the new contact's id to its caller.
        assertEquals(contact.getString("objectId"), shadowOf(stepTwo).getResultIntent().getStringExtra("contactId"));
    }

    @Test
    public void manageAPendingInvitation() throws Exception {
        String token = OwnerSeed.logInOwner();
        String email = newEmail();
        String invitee = "Ivy" + System.nanoTime();
        String contactId = addContact(token, email, invitee, "Invitee");
        RecyclerView[] list = new RecyclerView[1];
        MainActivityOwner home = openContactsTab(list);
        Backend.await(() -> OwnerSeed.row(list[0], R.id.contactNameView, invitee + " Invitee")).performClick();
        DialogFragment status = Backend.await(() -> inviteStatus(home));

        status.getView().findViewById(R.id.btnResendInvite).performClick();
        // Waits until the resend has started a screen, then checks it is the invitation-sent
        // dialog.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity());
        assertEquals("invSentDialog", OwnerSeed.started(home, WarningDialogActivity.class).getStringExtra("type"));

        status.getView().findViewById(R.id.imgMore).performClick();
        // Index 0 of the more menu is edit; index 1 below is delete.
        OwnerSeed.choose(0);
        Intent editIntent = OwnerSeed.started(home, InviteEditActivity.class);
        InviteEditActivity edit = Robolectric.buildActivity(InviteEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edtLastName)).setText("Renamed");
        ((EditText) edit.findViewById(R.id.edtPhoneNumber)).setText("");
        ((EditText) edit.findViewById(R.id.edtEmail)).setText("");
        // With both phone and e-mail emptied the send item must be disabled; idling lets the text
        // watchers update the menu.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(edit).getOptionsMenu().findItem(R.id.action_send).isEnabled());
        ((EditText) edit.findViewById(R.id.edtEmail)).setText(email); // pasted whole
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(edit).getOptionsMenu().findItem(R.id.action_send).isEnabled());
        shadowOf(edit).clickMenuItem(R.id.action_send);
        Backend.await(() -> edit.isFinishing() ? true : null);
        assertEquals("Renamed", OwnerSeed.get(token, "Contact", contactId).getJSONObject("userData").getString("lastName"));
        // The list does not reload by itself after the edit, so the contact list is loaded again
        // to show the new last name.
        ContactDataHandler.Companion.getInstance().loadContactList();
        Backend.await(() -> OwnerSeed.row(list[0], R.id.contactNameView, invitee + " Renamed"));

        status.getView().findViewById(R.id.imgMore).performClick();
        OwnerSeed.choose(1);
        OwnerSeed.confirm();
        OwnerSeed.until(() -> OwnerSeed.get(token, "Contact", contactId).optBoolean("deleted") ? true : null);
    }

    @Test
    public void findCommunityProsNearAProperty() throws Exception {
        String[] pro = Backend.signUp(2);
        String first = "Paula" + System.nanoTime();
        // The pro lists themselves as a suggested cleaner at a point near the property created
        // below (44.06, -123.03 against 44.05, -123.02) with a radius of 30.
        Backend.callFunction(pro[2], "updateUser2", new JSONObject().put("firstName", first).put("lastName", "Pro")
                .put("listSuggestedCleaner", true).put("radius", 30)
                .put("location", new JSONObject().put("__type", "GeoPoint").put("latitude", 44.06).put("longitude", -123.03)));
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Pro House");
        OwnerSeed.loadProperty(propertyId);
        // Suggested cleaners appear only once the remote config reports the feature as enabled.
        Backend.await(() -> ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled() ? true : null);

        // Reached from the owner home (property › cleaners), which stays beneath as the app's current screen.
        Robolectric.buildActivity(MainActivityOwner.class, new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup();
        // isPro false asks the container for the owner's view, which is expected to carry through
        // to the all-contacts screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsContainerActivity.class)
                .putExtra("propertyId", propertyId).putExtra("isPro", false);
        ContactsContainerActivity contacts = Robolectric.buildActivity(ContactsContainerActivity.class, intent).setup().get();
        RecyclerView pros = contacts.findViewById(R.id.recycler_view_community);
        View row = Backend.await(() -> OwnerSeed.row(pros, R.id.contactNameView, first + " Pro"));
        row.performClick();
        Intent profile = OwnerSeed.started(contacts, CleanerProfileDetailActivity.class);
        // The profile opened from a suggestion carries the property id and the isSuggested flag.
        assertEquals(propertyId, profile.getStringExtra("propertyId"));
        assertTrue(profile.getBooleanExtra("isSuggested", false));

        contacts.findViewById(R.id.rlImgInfo).performClick();
        OwnerSeed.started(contacts, SuggestedInfoActivity.class);
        contacts.findViewById(R.id.btnSeeAll).performClick();
        assertFalse(OwnerSeed.started(contacts, AllContactsActivity.class).getBooleanExtra("isPro", true));
    }

    @Test
    public void addingByEmailRefusesBadAddressesAndShowsAnExistingUserFirst() throws Exception {
        String[] cleaner = cleaner();
        String token = OwnerSeed.logInOwner();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NewContactStepOneActivity.class).putExtra("fromAssignFlow", false);
        NewContactStepOneActivity stepOne = Robolectric.buildActivity(NewContactStepOneActivity.class, add).setup().get();
        stepOne.findViewById(R.id.txtUseEmailInstead).performClick();
        EditText email = stepOne.findViewById(R.id.edtOwner_Contacts_NewContacts_EmailAddress);

        email.setText("not-an-address");
        stepOne.findViewById(R.id.btnOwnersContacts_NewContacts_Next).performClick();
        // An invalid address only shows a toast, and after settling no screen may have started.
        assertEquals(stepOne.getString(R.string.please_enter_a_valid_email), ShadowToast.getTextOfLatestToast());
        OwnerSeed.settle();
        assertEquals(null, shadowOf(stepOne).getNextStartedActivity());

        // The upper-cased address must still find the existing cleaner, so matching is expected to
        // ignore case.
        email.setText(cleaner[0].toUpperCase());
        stepOne.findViewById(R.id.btnOwnersContacts_NewContacts_Next).performClick();
        Intent found = Backend.await(() -> shadowOf(stepOne).getNextStartedActivity());
        assertEquals(ContactFoundActivity.class.getName(), found.getComponent().getClassName());
        ContactFoundActivity contactFound = Robolectric.buildActivity(ContactFoundActivity.class, found).setup().get();
        TextView name = contactFound.findViewById(R.id.txtCleanerFound_Name);
        Backend.await(() -> (cleaner[3] + " Clean").equals(name.getText().toString()) ? true : null);
        contactFound.findViewById(R.id.rlCleanerFound_AddCleaner).performClick();

        // Adding the found cleaner finishes that screen once the contact is saved as signed up.
        Backend.await(() -> contactFound.isFinishing() ? true : null);
        JSONObject contact = OwnerSeed.until(() -> contactOf(token, cleaner[0]));
        assertTrue(contact.getJSONObject("userData").getBoolean("signedUp"));
        // Handing the found screen's result back to step one must close it as well.
        shadowOf(stepOne).receiveResult(found, android.app.Activity.RESULT_OK, shadowOf(contactFound).getResultIntent());
        assertTrue(stepOne.isFinishing());
    }
}

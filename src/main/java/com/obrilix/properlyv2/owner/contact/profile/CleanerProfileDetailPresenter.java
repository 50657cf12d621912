/*
 * Drives the cleaner profile screen from a contact id, a profile id and a user id. takeView loads
 * the contact right away and falls back to the contact's counterpart profile id when none was
 * given. It then sets the action button for selecting or send-job mode and fetches the profile
 * asynchronously, pushing each section to the view as it arrives. Completed skills are fetched
 * while no result is stored and are shown only once a contact is loaded. Actions use the loaded
 * profile first and the contact second, and view calls are guarded by a null check on mView, which
 * dropView clears.
 */
package com.obrilix.properlyv2.owner.contact.profile;

import android.content.Intent;
import android.text.TextUtils;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.ContactParse;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.data.SkillData;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.google.common.base.Preconditions;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CleanerProfileDetailPresenter implements CleanerProfileContract.Presenter{
    private ContactDataHandler mContactDataHandler;
    private Profile mProfile;
    private Contact mContact;
    private UserRepository mUserRepository;

    private boolean mSelecting = false;
    private boolean mPreview = false;
    /**
     * Index into the data handler's suggested cleaners list; only the selecting path of sendJob
     * uses it.
     */
    private int mPosition;

    private String mProfileId;
    private String mContactId;
    /**
     * The user whose skills are fetched. Once non-empty, later loadCompletedSkills calls only
     * redisplay the skills.
     */
    private String mUserId;

    /**
     * Stays null until the skills callback runs. A null result is stored as an empty list so that
     * no second fetch starts.
     */
    private ArrayList<SkillData> mCompletedSkills = null;
    private String mPropertyId;

    private CleanerProfileContract.View mView;

    CleanerProfileDetailPresenter(
            UserRepository userRepository,
            ContactDataHandler contactDataHandler,
            CleanerProfileContract.View cleanerProfileView,
            String contactId, String profileId, String propertyId, String userId) {
        mView = Preconditions.checkNotNull(cleanerProfileView, "CleanerProfileView can't be null!");
        mView.setPresenter(this);

        mProfileId = profileId;
        mContactId = contactId;
        mPropertyId = propertyId;

        // Starts the skills fetch early with the launch user id. If the result arrives before a
        // contact is loaded, showSkills skips it, and loadContact's later call shows it.
        loadCompletedSkills(userId);
        mContactDataHandler = contactDataHandler;
        mUserRepository = userRepository;
    }

    @Override
    public CleanerProfileDetailPresenter setSelecting() {
        mSelecting = true;
        return this;
    }

    @Override
    public CleanerProfileDetailPresenter setPosition(int position) {
        mPosition = position;
        return this;
    }

    @Override
    public CleanerProfileDetailPresenter setPreview() {
        mPreview = true;
        return this;
    }

    @Override
    public void takeView(CleanerProfileContract.View view) {
        mView = view;

        if (mView != null) {

            // Must run before the profile id check, because the fallback below reads the
            // counterpart profile id from mContact.
            loadContact();

            // For example, a launch with an empty profileId but a known contact takes the
            // contact's counterpart id. With neither, the bad-profile state is shown, and
            // loadProfile still runs with the missing id.
            if (mProfileId == null || mProfileId.length() == 0) {
                if (mContact != null) {
                    mProfileId = mContact.getCounterpartProfileId();
                }
            }
            if (mProfileId == null || mProfileId.length() == 0) {
                mView.showBadProfile();
            }

            mView.toggleActionButton(mUserRepository.getUser().canEditContacts());
            if (mSelecting) {
                mView.showActionButton(R.string.select, R.string.h_assignjob_contact_clicking_select);
                // A contact whose contactId equals the current user's object id is the user's own
                // entry, so assigning to oneself gets the tip layout.
                if (mContact != null && mContact.getContactId().equals(mUserRepository.getUser().getObjectId())) {
                    mView.showAssignTipLayout();
                }
            } else {
                mView.showActionButton(R.string.h_assignjob_send_job_request, R.string.h_assignjob_contact_clicking_send_job);
            }

            if (mPreview) {
                mView.showPreview();
            }

            loadProfile();
        }
    }

    void loadContact() {
        if (mView != null && mContactId != null) {
            mContact = mContactDataHandler.getContactById(mContactId);

            if (mContact != null) {
                loadCompletedSkills(mContact.getContactId());
                mView.showHeaderSection(mContact.getUserData());
            }
        }
    }

    void loadProfile() {

        // The callback may run after dropView, so each view call inside it goes through a null
        // check.
        mContactDataHandler.getProfileAsync(mProfileId, (profile) -> {
            if (profile == null) {
                if (mView != null)
                    mView.showBadProfile();
                return;
            }

            // Clearing mUserId makes the next call adopt the profile's user id instead of only
            // redisplaying the skills held for the earlier id.
            mUserId = null;
            loadCompletedSkills(profile.getUserId());

            setProfile(profile);
        });

    }

    void setProfile(Profile profile) {
        mProfile = profile;
        if (mView != null) {
            mView.showPropertiesSection(profile);
            mView.showServicesSection(mProfile);
            mView.showHeaderSection(mProfile.getUserData());
            mView.showBadges(mProfile);
            mView.showResponseTime(mProfile);
            mView.maskContactInfo(mProfile);
        }
    }


    void loadCompletedSkills(String userId) {

        // After the constructor stored "u1", the call from loadContact lands here and only
        // redisplays. loadProfile clears the id first so its call passes this check.
        if (!TextUtils.isEmpty(mUserId)) {
            showSkills();
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        mUserId = userId;

        // A null result ends up as an empty list and shows nothing. A non-null list is stored and
        // displayed if a contact is loaded.
        if (mCompletedSkills == null) {
            ContactDataHandler.Companion.getInstance().getCompletedSkillsUser(mUserId, (completedSkills) -> {
                if (completedSkills == null) {
                    mCompletedSkills = new ArrayList<>();
                } else {
                    mCompletedSkills = completedSkills;

                    showSkills();
                }
            });
        }
    }

    void showSkills() {
        // Skills are displayed only alongside a loaded contact, and an empty list leaves the
        // section untouched.
        if (mView != null && mContact != null) {
            if (mCompletedSkills != null && !mCompletedSkills.isEmpty()) {
                mView.showSkills(mCompletedSkills);
            }
        }
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void deleteContact() {
        if (mView == null) {
            return;
        }
        if (mContact == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The cloud function receives the contact's object id, not its contactId, which is the
        // counterpart user id used elsewhere.
        map.put("contactId", mContact.getObjectId());

        if (CheckNetwork.checkInternet(App.getCurrentContext())) {
            ParseCloud.callFunctionInBackground("removeContact", map,
                    (ContactParse object, ParseException e) ->
                            onContactDeleted(object, e));
        } else {
            mView.showInternetToast();
        }
    }

    /**
     * The contact list is reloaded only on success. The view hears about both outcomes and gets
     * the exception, or null on success.
     */
    public void onContactDeleted(ContactParse object, ParseException e) {
        if (e == null) {
            mContactDataHandler.loadContactList();
        }

        if (mView != null) {
            mView.showContactDeleted(e);
        }
    }

    @Override
    public void sendSms() {
        if (mView == null)
            return;
        // The profile's user data wins once loaded; before that the contact's is used, and with
        // neither nothing happens.
        if (mProfile != null)
            mView.sendSms(mProfile.getUserData().getPhone());
        else if (mContact != null)
            mView.sendSms(mContact.getUserData().getPhone());
    }

    @Override
    public void sendEmail() {
        if (mView == null)
            return;
        if (mProfile != null)
            mView.sendEmail(mProfile.getUserData().getEmail());
        else if (mContact != null)
            mView.sendEmail(mContact.getUserData().getEmail());
    }

    @Override
    public void callPhone() {
        if (mView == null)
            return;
        if (mProfile != null)
            mView.callPhone(mProfile.getUserData().getPhone());
        else if (mContact != null)
            mView.callPhone(mContact.getUserData().getPhone());
    }

    @Override
    public void sendJob() {
        if (mView == null) {
            return;
        }

        // In send-job mode the view gets whatever ids are loaded, so profileId or contactId can be
        // null.
        if (!mSelecting) {
            String propertyId = mPropertyId;
            String profileId = mProfile != null ? mProfile.getObjectId() : null;
            String contactId = mContact != null ? mContact.getObjectId() : null;

            mView.sendJob(propertyId, profileId, contactId);
        } else {
            Intent intent = new Intent();

            // Selecting one's own contact entry records the event and selects it in the data
            // handler. The result intent carries the contact object id instead of a profile id.
            if (mContact != null && mContact.getContactId().equals(mUserRepository.getUser().getObjectId())) {
                mixpanelFire();

                mContactDataHandler.selectContact(mContact);

                intent.putExtra("contactId", mContact.getObjectId());
                mView.cleanerSelected(intent);
            } else {
                // Selecting another cleaner needs the loaded profile; until it arrives the tap is
                // ignored without telling the view.
                if (mProfile == null) {
                    return;
                }
                acceptTOS();

                // Marks the suggested cleaner at the launch position. This assumes the position
                // extra indexes the data handler's current suggested list.
                mContactDataHandler.getSuggestedCleaners().get(mPosition).setSelected(true);
                intent.putExtra("profileId", mProfile.getObjectId());
                mView.cleanerSelected(intent);
            }
        }
    }

    @Override
    public void showBadgeDetails() {
        if (mView == null)
            return;
        // Passes mProfile as it is, so the view receives null if the profile has not arrived.
        mView.showBadgeDetails(mProfile);

    }

    void acceptTOS() {
        CommunicationHandler.acceptTos();
    }

    void mixpanelFire() {
        MixpanelHandler.getInstance().assignJobAddedMyself();
    }
}

/*
 * Lets an owner send an existing job request to more cleaners. The request id and flags come from
 * intent extras, and the request is loaded asynchronously; only then is the contact-selection
 * fragment shown. Pressing done swaps in a preview fragment, whose assignJob callback collects the
 * chosen contacts and sends them through sendToMoreCleaners. Selection state lives in the
 * ContactDataHandler singleton, which the fragments share. It is cleared after a successful send,
 * or when back is pressed with an empty fragment back stack. Back and Up first pop the fragment
 * stack and finish the activity only when it is empty.
 */
package com.obrilix.properlyv2.owner.assign;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.contact.ProfessionalSelectedListener;
import com.obrilix.properlyv2.owner.contact.SelectContactsFragment;
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsPresenter;
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity;
import com.obrilix.properlyv2.owner.preview.JobDetailPreviewFragment;
import com.obrilix.properlyv2.owner.search.ListSearchFragment;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AdditionalCleanersActivity extends ProperlyBaseActivity implements ProfessionalSelectedListener, JobDetailPreviewFragment.AssignJobListener, SelectContactsFragment.ContactDeselectedListener {

    /**
     * Stays null until the getRequestByID callback delivers a request, so every use outside that
     * callback checks it first.
     */
    private JobRequest mRequest;
    /**
     * Left null when the request's property has no location; it is passed as is to the contact
     * fragment.
     */
    private LatLng mPropertyLatLng;
    /**
     * Passed negated to SelectContactsFragment.newInstance, so a sample property turns that
     * fragment option off.
     */
    private boolean sampleProperty = false;
    private boolean isSharedProperty = false;
    private boolean isProProperty = false;
    /**
     * Defaults to true when the "offered_price" extra is absent; with isProProperty it blocks
     * suggested pros in myProSelected and suggestedProSelected.
     */
    private boolean hasOfferedPrice = true;
    private String eventId;
    /**
     * Holds the hour and minute part of the scheduled window, built in initRequestVar.
     */
    private Calendar mCDuration;
    private SelectContactsFragment mSelectContactsFragment;
    private MenuItem mSearchMenuItem;
    /**
     * Read by onPrepareOptionsMenu; set true when the full contact list is shown and false on
     * back.
     */
    private boolean searchIconVisible = false;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_assign_additional_cleaners);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.h_activity_request_more_cleaners_title);
        // Runs after the action bar is set up, because initVar only starts loading and builds the
        // UI in its callback.
        initVar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate (R.menu.menu_search, menu);
        // Kept so onPrepareOptionsMenu can toggle the item after invalidateOptionsMenu.
        mSearchMenuItem = menu.findItem(R.id.search);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // show / hide the search icon
        if ( mSearchMenuItem != null) {
            mSearchMenuItem.setVisible(searchIconVisible);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    public void initVar() {
        initProgressDialog(getResources().getString(R.string.loading) + "...");
        String requestId = getIntent().getStringExtra("requestId");
        eventId = getIntent().getStringExtra("eventId");
        isProProperty = getIntent().getBooleanExtra("isPro", false);
        hasOfferedPrice = getIntent().getBooleanExtra("offered_price", true);

        // The lambda parameter shadows the field, which is why the assignment below goes through
        // AdditionalCleanersActivity.this.
        RequestsDataHandler.Companion.getInstance().getRequestByID(requestId, mRequest -> {
            dismissProgressDialog();
            if (mRequest != null) {
                AdditionalCleanersActivity.this.mRequest = mRequest;
                // Must run before newInstance, because it fills mPropertyLatLng and
                // sampleProperty, which are passed to the fragment.
                initRequestVar();
                // The "contacts" tag lets refreshContactsFragment find this fragment again if the
                // field is null.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mSelectContactsFragment =
                                SelectContactsFragment.Companion.newInstance(mPropertyLatLng, true, false,
                                        !sampleProperty, isProProperty, hasOfferedPrice), "contacts")
                        .commit();
            } else {
                // With no request there is nothing to send, so the screen closes and a short error
                // toast is posted through runOnUiThread.
                finish();
                runOnUiThread(() -> Toast.makeText(AdditionalCleanersActivity.this, getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void initRequestVar() {
         if ( mRequest.getPropertyData().getLocation() != null ) {
             mPropertyLatLng = new LatLng(mRequest.getPropertyData().getLocation().getLatitude(),
                     mRequest.getPropertyData().getLocation().getLongitude());
         }
         // Sample and shared flags of the property
         Property property = PropertyDataHandler.Companion.getInstance().getPropertyById(mRequest.getPropertyId());
         if (property != null) {
             this.sampleProperty = property.isSample();
             this.isSharedProperty = property.isShared();
         }
         // Cleaning Duration Time
         long diff = (mRequest.getScheduledEndTime().getTime() - mRequest.getScheduledStartTime().getTime()) % (1000l * 60 * 60 * 24);
         long cHours = diff / (60 * 60 * 1000);
         diff = diff % (60 * 60 * 1000);
         long cMin = diff / (60 * 1000);
         mCDuration = Calendar.getInstance();
         // Clearing resets every field, so only the hour and minute set below carry a value.
         mCDuration.clear();
         mCDuration.set(Calendar.HOUR, (int) cHours);
         mCDuration.set(Calendar.MINUTE, (int) cMin);

    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // Respond to the action bar's Up/Home button
                // Up is handled like a back press, so it pops a fragment before it leaves the
                // activity.
                evaluateBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        evaluateBack();
    }

    @Override
    public void donePressed() {
        // The checks run in order: team permission first, then subscription, then the selection
        // count.
        if (!hasValidPermissionToSendJob()) {
            showPermissionError();
            return;
        }
        if (!hasValidSubscriptionToSendJob()) {
            showSubscriptionAlert();
            return;
        }
        // The request (and the fragment) are null until the request loads, so pressing done before
        // then only shows the toast.
        if (mRequest != null && mSelectContactsFragment != null && mSelectContactsFragment.getSelectedCount() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            JobDetailPreviewFragment fragment = JobDetailPreviewFragment.newInstance(mRequest.getTitle(),
                    mRequest.getScheduledStartTime(),
                    mRequest.getScheduledEndTime(),
                    mRequest.getDuration(),
                    mRequest.getJobStartTimeType(),
                    mRequest.getNote(),
                    null,
                    mRequest.getObjectId(),
                    mRequest.getJobs(),
                    mRequest.getOfferedPrice(),
                    true, null,
                    null,
                    false,
                    false,
                    false,
                    false);
            // Marks the preview as a send to new cleaners; its confirm action comes back through
            // assignJob.
            fragment.setNewCleaners(true);

            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            // Adding to the back stack lets back return to the contact list instead of finishing.
            transaction.replace(R.id.fragment_container, fragment, "send").addToBackStack("time").commit();
        }else{
            Toast.makeText(this, "Please select at least one cleaning professional!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void meSelected(String contactId, boolean hide, boolean selecting) {
        // Opens the profile of the given contact. The extras are fixed at hide=false and
        // isSelecting=true, whatever the arguments are.
        Intent intent = new Intent(this, CleanerProfileDetailActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("hide", false);
        intent.putExtra("isSelecting", true);
        this.startActivity(intent);
    }

    @Override
    public void suggestedSPselected(String contactId) {

    }

    @Override
    public void myProSelected(String contactId, String userId, boolean hide, boolean selecting) {
        // A contact that isn't found counts as not suggested, so contact is non-null whenever the
        // rejection branch below runs.
        Contact contact = ContactDataHandler.Companion.getInstance().getContactById(contactId);
        boolean isSuggested = false;
        if(contact != null) {
            isSuggested = contact.isSuggested();
        }

        // A suggested contact on a pro property with no offered price is rejected. A warning is
        // shown, whose OK closes the activity, and the contact is deselected, its chip removed and
        // the list refreshed.
        if(isSuggested && !hasOfferedPrice && isProProperty){
            showWarningDialog();
            ContactDataHandler.Companion.getInstance().deselectContact(contactId);
            mSelectContactsFragment.chipDeleted(contact.getObjectId());
            mSelectContactsFragment.refreshAll();
        }else{
            refreshContactsFragment();
        }
    }

    @Override
    public void suggestedProSelected(String profileId, String userId, int position, boolean isPro) {

        // The same rule as in myProSelected applies: without an offered price on a pro property,
        // suggested pros only get the warning.
        if(!hasOfferedPrice && isProProperty) {
            showWarningDialog();
        }else {
            Intent intent = new Intent(this, CleanerProfileDetailActivity.class);
            intent.putExtra("profileId", profileId);
            intent.putExtra("userId", userId);
            intent.putExtra("hide", false);
            intent.putExtra("isSelecting", true);
            intent.putExtra("isPro", isProProperty);
            intent.putExtra("isSuggested", isPro);
            intent.putExtra("position", position);

            this.startActivity(intent);
        }
    }


    @Override
    public void suggestedProChosen(String profileId, int position) {
        refreshContactsFragment();
    }

    @Override
    public void showAllSelected() {
        // The fragment is added rather than replaced, so the contacts fragment stays underneath
        // and reappears when this entry is popped.
        ListSearchFragment fragment = ListSearchFragment.newInstance();
        new PersonalContactsPresenter(fragment, this, true, false, false).setNotSelectedProProperty(isProProperty);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.add(R.id.fragment_container, fragment, "send").addToBackStack("all_contacts").commit();

        // Shows the search icon; invalidateOptionsMenu triggers onPrepareOptionsMenu to apply the
        // flag.
        searchIconVisible = true;
        invalidateOptionsMenu ();

    }

    private void refreshContactsFragment() {
        if (mSelectContactsFragment != null) {
            mSelectContactsFragment.refreshAll();
        } else {
            // Falls back to the tagged fragment when the field is null, for example after the
            // fragment manager restores it, and caches it.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("contacts");
            if (fragment instanceof SelectContactsFragment) {
                mSelectContactsFragment = (SelectContactsFragment) fragment;
                mSelectContactsFragment.refreshAll();
            }
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A contact added from another screen is selected straight away in the shared handler.
        if (resultCode == RESULT_OK
                && requestCode == IntentKeys.REQUEST_CODE_ADD_NEW_CONTACT
                && data != null && data.hasExtra("contactId")) {
            ContactDataHandler.Companion.getInstance().selectContact(data.getStringExtra("contactId"));
        }
    }

    private void evaluateBack() {
        // When back stack entries exist, only the top one is popped; the selection is kept. The
        // search flag is reset, and the next menu preparation applies it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            if (mSearchMenuItem.isVisible()) {
                searchIconVisible = false;
            }
        } else {
            // Leaving the screen drops the shared selection, so it doesn't carry over to the next
            // selection screen.
            ContactDataHandler.Companion.getInstance().clearSelectedContacts();
            AdditionalCleanersActivity.this.finish();
        }
    }

    @Override
    public void assignJob() {
        // Does nothing unless the contact fragment exists, has at least one selection and the
        // request is loaded.
        if (mSelectContactsFragment != null && mSelectContactsFragment.getSelectedCount() > 0) {
            if (mRequest != null) {
                initProgressDialog(getResources().getString(R.string.sending_job) + "...");

                List<String> contactIdList = new ArrayList<>();

                // The selected contacts are read from the shared handler, not from the fragment;
                // contact ids go first in the list.
                ArrayList<Contact> contacts = ContactDataHandler.Companion.getInstance().getSelectedContacts();

                for (int i = 0; i < contacts.size(); i++) {
                    contactIdList.add(contacts.get(i).getContactId());
                }

                // When the remote config enables suggested cleaners, each selected suggested
                // profile adds its user id to the same list.
                if (ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled()) {
                    List<Profile> suggestedCleaners = ContactDataHandler.Companion.getInstance().getSuggestedCleaners();
                    for (Profile profile : suggestedCleaners) {
                        if (profile.isSelected()) {
                            contactIdList.add(profile.getUserData().getUserId());
                        }
                    }
                }

                // Get JobsId from request
                List<String> jobsId = new ArrayList<>();
                for (JobData jobData : mRequest.getJobs()) {
                    jobsId.add(jobData.getJobId());
                }

                // On success, the selection is cleared, the job-sent dialog activity is started
                // and this screen finishes. On error, the error is logged and passed to
                // ErrorMessageHandler on the UI thread.
                RequestsDataHandler.Companion.getInstance().sendToMoreCleaners(mRequest.getObjectId(), contactIdList, mRequest.getPropertyId(), (data, error) -> {
                    dismissProgressDialog();
                    if (error == null) {
                        ContactDataHandler.Companion.getInstance().clearSelectedContacts();

                        Intent intent = new Intent(AdditionalCleanersActivity.this, WarningDialogActivity.class);
                        intent.putExtra("type", "jobSentDialog");
                        startActivity(intent);

                        AdditionalCleanersActivity.this.finish();

                    } else {
                        Log.d("SendToMoreCleaners", "Error: " + error);
                        runOnUiThread(() -> ErrorMessageHandler.handleAWSerror(error));
                    }
                });
            }
        }

    }

    @Override
    public void contactDeselected(String contactId) {
        refreshContactsFragment();
    }

    private Boolean hasValidPermissionToSendJob() {
        // A missing request or a missing owner role both mean there is no team restriction, so
        // sending is allowed.
        String role = mRequest != null ? mRequest.getOwnerRole() : null;
        if (role == null) {
            // No team role, nothing to check
            return true;
        }
        User user = UserRepository.Companion.getInstance().getUser();
        // Throws NullPointerException when no user is loaded, rather than returning false.
        Objects.requireNonNull(user);
        // The user's team entry for the request's role decides through its isSendJobs right.
        return user.getTeamUserObject(role).getRights().isSendJobs();
    }

    private void showPermissionError() {
        ErrorMessageHandler.toastErrorMessage(getString(R.string.h_permissions_warning_send_job));
    }

    private Boolean hasValidSubscriptionToSendJob() {
        // Returns true unconditionally, so donePressed never takes the subscription branch.
        return true;
    }

    private void showWarningDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Assign the text message
        alertDialogBuilder.setMessage(getString(R.string.h_pro_send_to_more_offered_price_alert));
        // Set the positive button with ok name and a listener
        alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Close Activity
                    finish();
                });

        // Not cancelable, so the OK button is the only way out, and it finishes the activity.
        alertDialogBuilder.setCancelable(false);

        this.alertDialog = alertDialogBuilder.create();
        this.alertDialog.show();
    }

    private void showSubscriptionAlert() {
        // Shows the pricing warning as its own activity and closes this screen behind it.
        Intent intent = new Intent(this, WarningDialogActivity.class);
        intent.putExtra("type", "pricing_no_more_jobs");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still open, so it doesn't outlive the destroyed activity
        // window.
        if(alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Shows the signed-in owner's profile: name, photo, bio, company, property and job counts, join
 * date, a subscription summary, a connected-accounts entry, a property-merge entry and an embedded
 * settings fragment. onCreate loads the user from UserRepository and finishes the host activity if
 * none is available, and onCreateView then binds the views and fills them from that user and from
 * the DataHandler counts. onResume re-runs setView and updateConnectedAccountsView so that changes
 * made in other screens show up. Switching role first requires a verified phone, which is checked
 * through VerifyPhoneNumberActivity and onActivityResult. It then calls the "toggleRole" cloud
 * function, clears the cached data and restarts the main activity that matches the new role.
 */
package com.obrilix.properlyv2.owner.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.model.Subscription;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeActivity;
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeValidator;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.SettingsFragment;
import com.obrilix.properlyv2.shared.verify.VerifyPhoneNumberActivity;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class OwnerProfileFragment extends Fragment implements View.OnClickListener{
    /**
     * Request code that onActivityResult matches to resume a role switch after phone verification.
     */
    private final int REQUEST_CODE_VERIFICATION = 100;

    /**
     * Set once in onCreate from the repository; when it is null, onCreateView returns no view and
     * onResume skips all view updates.
     */
    private User user;

    private LinearLayout llPartners;
    private RelativeLayout rlMergeProperties;

    /**
     * Connected-accounts card and its title, hidden for users who are not stand-alone or who are
     * not hosts.
     */
    private View CAcardview, CAtitle;

    private Button btnEditProfile;

    private TextView profileheaderName;
    private ImageView imgUserPhoto;

    private TextView txtBio;
    private TextView txtCompanyName;
    private ImageView imgInternalCollab;

    private TextView txtPropertyCount;
    private TextView txtJobCount;
    private TextView txtJobsCompletedCount;
    private TextView jobsTitle;
    private TextView propertiesTitle;
    private TextView jobsCompleteTitle;
    private TextView txtJoinedOn;

    private TextView txtSwitch;
    private RelativeLayout rlSwitch;

    private ScrollView scrollView;

    /**
     * Kept as a field so setSubscriptionsView can read it when the local-datastore fetch or the
     * server refresh callback arrives.
     */
    private Subscription subscription;
    private TextView txtSubscriptionPlan;
    private TextView txtAvailableJobs;
    private TextView txtRenewalDate;
    private LinearLayout llSubscription;
    private LinearLayout llUpgradeYourAccount;


    public static OwnerProfileFragment newInstance() {
        return new OwnerProfileFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already asked the activity to finish in this case; returning null avoids
        // touching a missing user while binding views.
        if (user == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_owner_profile, container, false);

        scrollView = (ScrollView)view.findViewById(R.id.scrollView);

        llPartners = (LinearLayout)view.findViewById(R.id.llPartners);

        // Subscription
        llSubscription = (LinearLayout) view.findViewById(R.id.llSubscription);
        txtSubscriptionPlan = (TextView) view.findViewById(R.id.txtSubscriptionPlan);
        txtAvailableJobs = (TextView) view.findViewById(R.id.txtFreeJobsTitle);
        txtRenewalDate = (TextView) view.findViewById(R.id.txtRenewalTitle);
        llUpgradeYourAccount = (LinearLayout) view.findViewById(R.id.llUpgrade);

        // Hide subscription for interteam users
        if(user.isStandAloneUser()){
            subscription = user.getSubscription();
            // A subscription that is not loaded yet keeps the section hidden until the
            // local-datastore copy arrives; if that fetch fails, the section stays hidden until
            // the server refresh below fills it.
            if(!subscription.isDataAvailable()){
                llSubscription.setVisibility(View.GONE);
                subscription.fetchFromLocalDatastoreInBackground((object, e) -> {
                    if(e == null){
                        llSubscription.setVisibility(View.VISIBLE);
                        setSubscriptionsView();
                    }
                });
            } else{
                setSubscriptionsView();
            }
            // The server refresh runs even when local data was present. On success it is pinned
            // under the "subscription" label so later local-datastore fetches find it.
            subscription.refreshInBackground((ParseObject object, ParseException e) -> {
                if(e == null){
                    // This local shadows the field and is only used for pinning;
                    // setSubscriptionsView reads the field. The isAdded check matters because
                    // getString on a detached fragment throws.
                    Subscription subscription = (Subscription)object;
                    if(isAdded()){
                        setSubscriptionsView();
                    }
                    subscription.pinInBackground("subscription");
                }

            });
        } else{
            llSubscription.setVisibility(View.GONE);
        }

        imgUserPhoto = (ImageView) view.findViewById(R.id.drawerHeaderProfilePicture);
        profileheaderName = (TextView) view.findViewById(R.id.drawerHeaderName);

        // Region Company
        txtCompanyName = (TextView) view.findViewById(R.id.txtCompanyName);
        imgInternalCollab = (ImageView) view.findViewById(R.id.imgInternalCollab);
        // ENDREGION Company
        txtPropertyCount = (TextView) view.findViewById(R.id.leftNumberTextView);
        txtJobCount = (TextView) view.findViewById(R.id.middleNumberTextView);
        txtJobsCompletedCount = (TextView) view.findViewById(R.id.rightNumberTextView);
        jobsTitle = (TextView) view.findViewById(R.id.middleTextView);
        propertiesTitle = (TextView) view.findViewById(R.id.leftTextView);
        jobsCompleteTitle = (TextView) view.findViewById(R.id.rightTextView);
        txtBio = (TextView) view.findViewById(R.id.txtBio);
        btnEditProfile = (Button) view.findViewById(R.id.btnEditProfile);
        btnEditProfile.setOnClickListener(this);

        // Counts are read from the DataHandler singleton at view creation and are not refreshed in
        // onResume. Each plural label uses the same count, so 1 picks the singular form and 0 or 3
        // the plural.
        txtJobCount.setText(String.valueOf(DataHandler.getInstance().getJobsCount()));
        jobsTitle.setText(getResources().getQuantityText(R.plurals.checklist, DataHandler.getInstance().getJobsCount()));

        txtPropertyCount.setText(String.valueOf(DataHandler.getInstance().getPropertiesCount()));
        propertiesTitle.setText(getResources().getQuantityText(R.plurals.property, DataHandler.getInstance().getPropertiesCount()));

        txtJobsCompletedCount.setText(String.valueOf(DataHandler.getInstance().getJobsDoneCount()));
        jobsCompleteTitle.setText(getResources().getQuantityText(R.plurals.completed_job, DataHandler.getInstance().getJobsDoneCount()));

        txtJoinedOn = (TextView) view.findViewById(R.id.txtJoinedOn);
        if(user.getProfile().getUserData() != null){
            // A sign-up date at or before the epoch (getTime() of 0 or less) is treated as unset
            // and hides the line.
            if(user.getProfile().getUserData().getSignedUpDate() != null && user.getProfile().getUserData().getSignedUpDate().getTime() > 0){
                txtJoinedOn.setText(App.getCurrentContext().getResources().getString(R.string.joined_on) + " " + DateTimeFormatHandler.getDateTimeFormater("date_short").format(user.getProfile().getUserData().getSignedUpDate()));
                txtJoinedOn.setVisibility(View.VISIBLE);
            } else{
                txtJoinedOn.setVisibility(View.GONE);
            }
        } else{
            txtJoinedOn.setVisibility(View.GONE);
        }

        rlMergeProperties = (RelativeLayout)view.findViewById(R.id.rlMergeProperties);
        rlMergeProperties.setOnClickListener(this);

        CAcardview = view.findViewById(R.id.cardview_connected_accounts);
        CAtitle = view.findViewById(R.id.title_connected_accounts);

        // setView must run after the header, company, bio and photo views above are bound, because
        // it writes to each of them.
        setView();
        rlSwitch = (RelativeLayout)view.findViewById(R.id.rlSwitch);
        rlSwitch.setOnClickListener(this);

        txtSwitch = (TextView)view.findViewById(R.id.textViewSwitch);
        txtSwitch.setText(getString(R.string.h_settings_switch));

        imgUserPhoto.setOnClickListener(this);

        // For stand-alone users, a single partner_list_item row acts as a "manage accounts"
        // button: its icon, error marker and id line are hidden, and a tap opens the
        // account-connection web page.
        if(user.isStandAloneUser()) {
            LinearLayout partnerListItem = (LinearLayout)inflater.inflate(R.layout.partner_list_item, llPartners, false);
            ImageView imgPartner = (ImageView)partnerListItem.findViewById(R.id.imgPartner);
            TextView partnerNameTextView = (TextView)partnerListItem.findViewById(R.id.txtPartnerName);
            TextView partnerIdTextView = (TextView)partnerListItem.findViewById(R.id.txtId);

            ImageView imgError = (ImageView)partnerListItem.findViewById(R.id.imgError);
            imgError.setVisibility(View.GONE);
            imgPartner.setVisibility(View.GONE);

            partnerNameTextView.setText(getString(R.string.h_settings_manage_accounts));
            partnerIdTextView.setVisibility(View.GONE);
            partnerListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectPartner();
                }
            });

            llPartners.addView(partnerListItem);
            // Needs rlMergeProperties and the connected-accounts views, which are all bound
            // earlier in this method.
            updateConnectedAccountsView();
        } else {
            // This removes the box completely for intra-team users
            CAcardview.setVisibility(View.GONE);
        }

        return view;
    }

    private void setSubscriptionsView(){
        // A null plan id, or one containing "custom", hides the whole subscription section.
        if(subscription.getCurrentPlanId() != null && !subscription.getCurrentPlanId().contains("custom")) {
            llSubscription.setVisibility(View.VISIBLE);
            if (subscription.getCurrentPlanId().equals("trial")) {
                Date date = new Date();
                if(subscription.getExpiration() == null){
                    txtSubscriptionPlan.setVisibility(View.GONE);
                } else {
                    // Both timestamps are floored to whole days of 86,400,000 ms and then
                    // subtracted. For example, an expiry at day 500.2 and a current time at day
                    // 497.9 give 500 - 497 = 3. After expiry the result goes negative.
                    int daysLeft = (int) (subscription.getExpiration().getTime() / (24 * 60 * 60 * 1000)) - (int) (date.getTime() / (24 * 60 * 60 * 1000));
                    String title = getString(R.string.h_pricing_subscription_trial) + " " + daysLeft + " " + getResources().getQuantityString(R.plurals.day, daysLeft);
                    txtSubscriptionPlan.setText(title);
                    txtSubscriptionPlan.setVisibility(View.VISIBLE);
                }
            } else {
                // Plans other than "trial" show their title instead of a day count.
                txtSubscriptionPlan.setText(subscription.getCurrentPlanTitle());
            }

            // The free-jobs line appears only for a positive monthly allowance and is shown as
            // used of allowed, for example 2 and 5 passed to h_host_detail_of.
            if (subscription.getAllowedJobsMonth() > 0) {
                String notificationText = getString(R.string.h_pricing_subscription_free_jobs) + ": " + String.format(getString(R.string.h_host_detail_of), "" + subscription.getJobsUsedMonth(), "" + subscription.getAllowedJobsMonth());
                txtAvailableJobs.setText(notificationText);
                txtAvailableJobs.setVisibility(View.VISIBLE);
            }
            else {
                txtAvailableJobs.setVisibility(View.GONE);
            }

            // Trials have no renewal line; other plans format getNextRenewal with the
            // "date_medium" pattern.
            if (subscription.getCurrentPlanId().equals("trial")) {
                txtRenewalDate.setVisibility(View.GONE);
            }
            else {
                txtRenewalDate.setVisibility(View.VISIBLE);
                String renewalDate = getString(R.string.h_pricing_subscription_renewal) + ": " + DateTimeFormatHandler.getDateTimeFormater("date_medium").format(subscription.getNextRenewal());
                txtRenewalDate.setText(renewalDate);
            }

            // The listener is set again on every call and opens WarningDialogActivity in its
            // "pricing_upgrade" mode.
            llUpgradeYourAccount.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), WarningDialogActivity.class);
                intent.putExtra("type", "pricing_upgrade");
                startActivity(intent);
            });
        }
        else {
            llSubscription.setVisibility(View.GONE);
        }
    }

    private void updateConnectedAccountsView(){
        // This runs only for stand-alone users, so the host check here decides whether the
        // connected-accounts block stays visible for them.
        if (!user.isHost()) {
            CAtitle.setVisibility(View.GONE);
            CAcardview.setVisibility(View.GONE);
        }

        // The merge entry is shown only when PropertyMergeValidator reports existing couples or
        // merges.
        if(user.isStandAloneUser() && (PropertyMergeValidator.getInstance().couplesExist() || PropertyMergeValidator.getInstance().mergesExist())) {
            rlMergeProperties.setVisibility(View.VISIBLE);
        }
        else {
            rlMergeProperties.setVisibility(View.GONE);
        }

    }

    /**
     * Re-renders the header from the current user and is called from both onCreateView and
     * onResume.
     */
    private void setView(){

        profileheaderName.setText(user.getFirstname() + " " + user.getLastName());

        if(user.isStandAloneUser()){
            txtCompanyName.setVisibility(View.GONE);
            imgInternalCollab.setVisibility(View.GONE);
        } else{
            txtCompanyName.setText(user.getCompanyName());
        }

        if(user.getBio() != null && user.getBio().length() > 0){
            txtBio.setVisibility(View.VISIBLE);
            txtBio.setText(user.getBio());
        } else{
            txtBio.setVisibility(View.GONE);
        }

        String pictureUrl = user.getPictureUrl();
        // ProperlyHelper supplies the picture as a local file under the "profile" label, and
        // Picasso then crops it into the view. The getActivity check covers a callback that
        // arrives after the fragment is detached.
        if (pictureUrl != null && pictureUrl.length() > 0) {
            ProperlyHelper.getPictureFile(getActivity(), user.getPictureUrl(), "profile", new CallbackInterface() {
                @Override
                public void done(boolean success, File file) {
                    if (success) {
                        if (getActivity() != null)
                            Picasso.with(getActivity()).load(file).fit().centerCrop().into(imgUserPhoto);

                    }
                }
            }, false);
        } else {
            imgUserPhoto.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_camera_small_grey));
        }

        // replace rather than add, so the repeated setView calls from onResume keep a single
        // settings child fragment tagged "settings".
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, SettingsFragment.newInstance(), "settings")
                .commit();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Hides the soft keyboard through the scroll view's window token whenever the menu is
        // rebuilt, which onResume triggers.
        hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and kept for the fragment's life. A role switch stores a new user in the
        // repository, but it also finishes this activity.
        user = UserRepository.Companion.getInstance().getUser();

        if (user == null) {
            // Logs 1 when a saved state exists and 0 otherwise, to tell a recreation after process
            // death from a fresh start.
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), savedInstanceState == null ? 0 : 1, "user");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // Only requested when a user exists, so onCreateOptionsMenu and its hideKeyboard call run
        // only in that case.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Invalidating the menu makes onCreateOptionsMenu run again, which hides the keyboard on
        // return to this screen.
        getActivity().supportInvalidateOptionsMenu();

        if(user != null && user.isStandAloneUser()) {
            updateConnectedAccountsView();
        }

        if (user != null) {
            setView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEditProfile:
                editProfile();
                break;
            case R.id.rlMergeProperties:
                mergeProperties();
                break;
            case R.id.rlSwitch:
                switchRole();
                break;
        }
    }

    private void editProfile(){
        Intent intent = new Intent(getActivity(), OwnerEditProfileActivity.class);
        startActivity(intent);
    }

    private void connectPartner() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        String url = ProperlyParseConfig.getInstance().getAccountConnectionUrl();
        // The user's session token replaces the first "<session_token>" placeholder in the
        // configured URL before it opens in the web view.
        url = url.replaceFirst("<session_token>", user.getSessionToken());
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.h_connected_accounts));
        startActivity(intent);
    }

    private void mergeProperties() {
        // Starts from the application's current context rather than from this fragment's activity.
        Intent intent = new Intent(App.getCurrentContext(), PropertyMergeActivity.class);
        startActivity(intent);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
    }

    protected void dismissProgressDialog() {
        // Both progress-dialog helpers do nothing unless the host activity is a
        // ProperlyBaseActivity.
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity)
            ((ProperlyBaseActivity) getActivity()).dismissProgressDialog();
    }

    private void initProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity)
            ((ProperlyBaseActivity) getActivity()).initProgressDialog();
    }

    private void switchRole(){
        // An unverified phone sends the user to verification first; the switch continues in
        // onActivityResult only on success.
        if (!user.isPhoneVerified()) {
            startActivityForResult(new Intent(getActivity(), VerifyPhoneNumberActivity.class), REQUEST_CODE_VERIFICATION);
        } else {
            switchToCleaner();
        }
    }

    private void switchToCleaner(){
        HashMap<String, Object> params = new HashMap<>();
        // Role 1 becomes 2 and any other role becomes 1. The analytics mode is toggled before the
        // server confirms the change.
        if(user.getRole() == 1) {
            MixpanelHandler.getInstance().toggleMode(2);
            params.put("role", 2);
        }
        else {
            MixpanelHandler.getInstance().toggleMode(1);
            params.put("role", 1);
        }
        initProgressDialog();
        // On success the returned User replaces the repository user and is fetched again in the
        // background, and the request and property caches are cleared so no data from the old role
        // remains. The repository user's isCleaner then picks the main activity to start, and both
        // the host activity and the main context are finished. On error only the dialog is
        // dismissed and the role stays the same.
        ParseCloud.callFunctionInBackground("toggleRole", params, (o, e) -> {
            if (e == null) {
                User user = (User) o;
                UserRepository.Companion.getInstance().setUser(user);
                user.fetchInBackground();
                RequestsDataHandler.Companion.getInstance().reset();
                DataHandler.getInstance().resetPropertyDataHandler();

                if(UserRepository.Companion.getInstance().getUser().isCleaner()) {
                    startActivity(new Intent(getActivity(), MainActivityCleaner.class));
                    dismissProgressDialog();
                    getActivity().finish();
                    ((AppCompatActivity)App.getMainContext()).finish();
                } else {
                    startActivity(new Intent(getActivity(), MainActivityOwner.class));
                    dismissProgressDialog();
                    getActivity().finish();
                    ((AppCompatActivity)App.getMainContext()).finish();
                }
            } else {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed verification leaves the role unchanged; only RESULT_OK continues
        // the switch.
        if(requestCode == REQUEST_CODE_VERIFICATION) {
            if(resultCode == Activity.RESULT_OK) {
                switchToCleaner();
            }
        }
    }
}

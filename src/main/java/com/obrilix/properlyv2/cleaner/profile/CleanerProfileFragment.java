/*
 * Displays the signed-in cleaner's profile: name, company, bio, join date, rating, photo, three
 * counters, offered-services chips and an embedded SettingsFragment. setView fills all of this
 * from the User captured in onCreate, both when the view is created and on every resume. Tapping
 * the role row starts a chain. First the toggleRole cloud function runs. Then onRoleToggled stores
 * the returned user and fetches its subscription. Next onSubscriptionFetched resets request data
 * and decides how to handle custom branding. Finally openNextActivity opens the main screen for
 * the new role and finishes the current activities. A progress dialog on the hosting
 * ProperlyBaseActivity spans the whole chain.
 */
package com.obrilix.properlyv2.cleaner.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.chips.ServicesMiniChipsAdapter;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.Status;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.shared.SettingsFragment;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;

/**
 * Acts as click listener for views in its own layout; in this code only rlSwitch is registered.
 */
public class CleanerProfileFragment extends Fragment implements View.OnClickListener {

    private TextView profileheaderName;
    private TextView txtCompanyName;

    private TextView middle;
    private TextView left;
    private TextView right;

    private TextView middleTxt;
    private TextView leftTxt;
    private TextView rightTxt;

    private TextView txtBio;
    private TextView txtJoinedOn;

    private Button btnEditProfile;
    private Button btnPreviewProfile;

    private RelativeLayout rlSwitch;
    private TagFlowLayout servicesLayout;
    private ServicesMiniChipsAdapter servicesMiniChipsAdapter;
    private ImageView imgUserPhoto;
    private ImageView imgInternalCollab;
    /**
     * Captured once in onCreate. setView reads this instance, while the photo URL in setView and
     * the name in onCreateView are read from the repository directly.
     */
    private User user;

    private LinearLayout llRatingBar;
    private RatingBar ratingBar;

    public static CleanerProfileFragment newInstance() {
        return new CleanerProfileFragment();
    }

    public CleanerProfileFragment() { }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cleaner_profile, container, false);
        imgUserPhoto = view.findViewById(R.id.drawerHeaderProfilePicture);
        profileheaderName = view.findViewById(R.id.drawerHeaderName);
        txtCompanyName = view.findViewById(R.id.txtCompanyName);
        middle = view.findViewById(R.id.middleNumberTextView);
        left = view.findViewById(R.id.leftNumberTextView);
        right = view.findViewById(R.id.rightNumberTextView);
        middleTxt = view.findViewById(R.id.middleTextView);
        leftTxt = view.findViewById(R.id.leftTextView);
        rightTxt = view.findViewById(R.id.rightTextView);
        txtBio = view.findViewById(R.id.txtBio);
        txtJoinedOn = view.findViewById(R.id.txtJoinedOn);

        btnEditProfile = view.findViewById(R.id.btnEditProfile);
        btnPreviewProfile = view.findViewById(R.id.btnPreviewProfile);

        // The name is set here from the repository user, then again in setView from the cached
        // field.
        profileheaderName.setText(UserRepository.Companion.getInstance().getUser().getFirstname() + " " + UserRepository.Companion.getInstance().getUser().getLastName());
        llRatingBar = view.findViewById(R.id.llRatingBar);
        ratingBar = view.findViewById(R.id.ratingBar);
        rlSwitch = view.findViewById(R.id.rlSwitch);
        rlSwitch.setOnClickListener(this);
        servicesLayout = view.findViewById(R.id.tflServices);
        imgInternalCollab = view.findViewById(R.id.imgInternalCollab);

        // Relies on user, which onCreate sets before onCreateView runs in the fragment lifecycle.
        setView();

        return view;
    }
    private void setView(){
        profileheaderName.setText(user.getFirstname() + " " + user.getLastName());
        // Stand-alone users get neither company name nor the internal-collaboration icon. For
        // other users only the text is set, and visibility is left as the layout defines it.
        if(user.isStandAloneUser()) {
            txtCompanyName.setVisibility(View.GONE);
            imgInternalCollab.setVisibility(View.GONE);
        } else {
            txtCompanyName.setText(user.getCompanyName());
        }

        if(user.getBio() != null && user.getBio().length() > 0) {
            txtBio.setVisibility(View.VISIBLE);
            txtBio.setText(user.getBio());
        } else {
            txtBio.setVisibility(View.GONE);
        }

        // The join date is shown only when a signed-up date exists and its epoch milliseconds are
        // positive, so a zero timestamp is hidden as well.
        if((user.getProfile().getUserData() != null) && (user.getProfile().getUserData().getSignedUpDate() != null) && (user.getProfile().getUserData().getSignedUpDate().getTime() > 0)) {
            txtJoinedOn.setText(App.getCurrentContext().getResources().getString(R.string.joined_on) + " " + DateTimeFormatHandler.getDateTimeFormater("date_short").format(user.getProfile().getUserData().getSignedUpDate()));
            txtJoinedOn.setVisibility(View.VISIBLE);
        } else {
            txtJoinedOn.setVisibility(View.GONE);
        }
        // A rating of 0 hides the bar, but the value is still written to it.
        llRatingBar.setVisibility(user.getProfile().getRating() > 0 ? View.VISIBLE : View.GONE);
        ratingBar.setRating(user.getProfile().getRating());

        String url = UserRepository.Companion.getInstance().getUser().getPictureUrl();
        if(url != null && url.length() > 0) {
            // Cleared first so the previous picture does not stay visible while the file is
            // resolved.
            imgUserPhoto.setImageBitmap(null);
            ProperlyHelper.getPictureFile(getActivity(), UserRepository.Companion.getInstance().getUser().getPictureUrl(), "profile", ((success, uri) -> {
                if (success) {
                    // The callback can arrive after the fragment is detached. Checking getActivity
                    // first keeps requireActivity from throwing IllegalStateException.
                    if (getActivity() != null) {
                        Picasso.with(requireActivity())
                                .load(uri)
                                .fit()
                                .centerCrop()
                                .into(imgUserPhoto);
                    }
                }
            }), false);
        } else {
            // Without a picture URL, a grey camera placeholder is shown.
            imgUserPhoto.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_camera_small_grey));
        }
        left.setText(String.valueOf(user.getProfile().getJobRequestsDone()));
        // getQuantityString chooses the plural form for the count, so for example 1 and 5 can get
        // different label wording.
        leftTxt.setText(getResources().getQuantityString(R.plurals.job_done, user.getProfile().getJobRequestsDone()));

        middle.setText(String.valueOf(user.getProfile().getJobRequestsDone_PastMonth()));
        middleTxt.setText(getResources().getQuantityString(R.plurals.job_last_month, user.getProfile().getJobRequestsDone_PastMonth()));

        right.setText(String.valueOf(user.getProfile().getNumOfHosts()));
        rightTxt.setText(getResources().getQuantityString(R.plurals.host, user.getProfile().getNumOfHosts()));

        btnEditProfile.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CleanerEditProfileActivity.class);
            startActivity(intent);
        });

        btnPreviewProfile.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CleanerProfileDetailActivity.class);
            // These extras let CleanerProfileDetailActivity show this user's own profile in
            // preview mode.
            intent.putExtra("profileId", user.getProfile().getObjectId());
            intent.putExtra("userId", user.getObjectId());
            intent.putExtra("isPreview", true);
            intent.putExtra("isPro", user.getProfile().isPro());
            intent.putExtra("isSuggested", user.isListedSuggestedCleaner());
            startActivity(intent);
        });
        // An empty services list hides the chip layout; otherwise a new adapter is built each time
        // setView runs.
        if(user.getOfferedServices().size() > 0) {
            servicesLayout.setVisibility(View.VISIBLE);
            servicesMiniChipsAdapter = new ServicesMiniChipsAdapter(user.getOfferedServices());
            servicesLayout.setAdapter(servicesMiniChipsAdapter);
            servicesMiniChipsAdapter.refresh();
        } else {
            servicesLayout.setVisibility(View.GONE);
        }

        // replace swaps out whatever is in the container. So running setView on every resume keeps
        // a single SettingsFragment instead of stacking copies.
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SettingsFragment.newInstance(), "settings")
                .commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserRepository.Companion.getInstance().getUser();
    }

    //region Toolbar buttons
    @Override
    public void onResume() {
        super.onResume();
        // Re-enables this fragment's options menu and asks the activity to rebuild it on every
        // resume.
        setHasOptionsMenu(true);
        getActivity().supportInvalidateOptionsMenu();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.profile));
        // setView runs again on each resume. Because it reads the user cached in onCreate, it
        // shows that object's state at that moment.
        setView();
    }
    //endregion

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("OwnerFragment_Property", "onViewCreated");
    }

    @Override
    public void onClick(View view) {
        // The proBadge case opens a dialog that explains the badge and closes when its OK button
        // is pressed.
        switch (view.getId()) {
            case R.id.rlSwitch:
                switchRole();
                break;
            case R.id.proBadge:
                Dialog dial = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
                // Alpha 0 makes the dialog window background fully transparent, so only the pop-up
                // layout is visible.
                dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                dial.setContentView(R.layout.pro_badge_explanation_pop_up);
                dial.setCancelable(true);

                dial.findViewById(R.id.properlyProBtnOk).setOnClickListener(view1 -> {
                    dial.dismiss();
                });
                dial.show();
                break;
        }

    }
      /**
       * Does nothing when the fragment is detached or the host is not a ProperlyBaseActivity;
       * initProgressDialog below follows the same rule.
       */
      private void dismissProgressDialog(){
        if(getActivity() != null) {
             if (getActivity() instanceof ProperlyBaseActivity) {
                 ((ProperlyBaseActivity) getActivity()).dismissProgressDialog();
            }
        }
    }

    private void initProgressDialog(){
        if(getActivity() != null) {
            if (getActivity() instanceof ProperlyBaseActivity) {
                ((ProperlyBaseActivity) getActivity()).initProgressDialog();
            }
        }
    }

    private void switchRole(){
        HashMap<String, Object> params = new HashMap<>();
        // Role 1 switches to 2, and any other value switches to 1; for example, role 2 sends
        // role=1. Mixpanel records the new mode before the server call, whatever its outcome.
        if (UserRepository.Companion.getInstance().getUser().getRole() == 1) {
            MixpanelHandler.getInstance().toggleMode(2);
            params.put("role", 2);
        } else {
            MixpanelHandler.getInstance().toggleMode(1);
            params.put("role", 1);
        }
        // The dialog stays up until openNextActivity or the error branch of onRoleToggled
        // dismisses it.
        initProgressDialog();
        // The cloud function's result is treated as the updated User.
        ParseCloud.callFunctionInBackground("toggleRole", params, (user, e) -> {
            onRoleToggled((User) user, e);
        });
    }

    public void onRoleToggled(User user, ParseException e) {
        // On success, the returned user replaces the repository user. Its own refetch is started
        // without waiting, and the flow continues once the subscription fetch returns. On error, a
        // toast is shown, the dialog closes, and the screen stays as it is.
        if (e == null) {
            // save to singleton
            UserRepository.Companion.getInstance().setUser(user);
            user.fetchInBackground();
            user.getSubscription().fetchInBackground((subscription, e1) -> {
                onSubscriptionFetched(user, subscription, e1);
            });
        } else {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            dismissProgressDialog();
        }
    }

    public void onSubscriptionFetched(User user, ParseObject object, ParseException e) {
        // The reset happens before the detached check, so it runs even when there is no activity
        // to continue with.
        RequestsDataHandler.Companion.getInstance().reset();
        if (getActivity() == null) {
            return;
        }
        //refresh custom branding
        SharedPreferences prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        String branding = prefs.getString("customBranding", "");
        // Clears the "refreshed" flag for each role switch that reaches this point.
        prefs.edit().remove("refreshed").apply();
        // There are three cases. If branding is already stored, openNextActivity runs at once
        // while branding is refetched. If none is stored but the user has a branding id,
        // navigation waits for the fetch. If neither, the stored branding is cleared and
        // navigation starts directly.
        if (branding != null && !branding.isEmpty()) {
            // The stored value only decides the branch; the fetch always uses the user's current
            // branding id.
            getCustomBranding(user.getCustomBrandingId(), true);
        } else if (user.getCustomBrandingId() != null && !user.getCustomBrandingId().isEmpty()) {
            getCustomBranding(user.getCustomBrandingId(), false);
        } else {
            prefs.edit().remove("customBranding").apply();
            openNextActivity();
        }
    }

    /**
     * When isBackground is true, navigation happens first and the fetch continues on its own. When
     * it is false, navigation waits for the observer.
     */
    private void getCustomBranding(String objectId, Boolean isBackground) {
        if(isBackground) {
            openNextActivity();
        }
        UserRepository.Companion.getInstance().getCustomBranding(objectId).observe(this, customBranding -> {
            // Only SUCCESS or ERROR ends the wait, so an error still lets the user proceed; any
            // other status is ignored.
            if (customBranding.getStatus().equals(Status.SUCCESS) || customBranding.getStatus().equals(Status.ERROR) ) {
                Log.i("API", "Done");
                if(!isBackground)
                openNextActivity();
            }
        });
    }

    private void openNextActivity() {
        // Picks the destination from the repository user, which onRoleToggled has replaced with
        // the toggled user. Both branches finish this activity and also App.getMainContext when it
        // is an AppCompatActivity.
        if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
            Intent intent = new Intent(getActivity(), MainActivityCleaner.class);
            startActivity(intent);
            dismissProgressDialog();
            getActivity().finish();
            if (App.getMainContext() instanceof AppCompatActivity) {
                ((AppCompatActivity) App.getMainContext()).finish();
            }
        } else {
            Intent intent = new Intent(getActivity(), MainActivityOwner.class);
            startActivity(intent);
            dismissProgressDialog();
            getActivity().finish();
            if(App.getMainContext() instanceof AppCompatActivity) {
                ((AppCompatActivity) App.getMainContext()).finish();
            }
        }
    }
}

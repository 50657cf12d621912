/*
 * Builds the settings screen: it inflates the layout, finds each row and registers the fragment as
 * their single click listener, and onClick then sends each row id to a helper. Most helpers start
 * an activity, and the web pages get their url and title as extras read from ProperlyParseConfig.
 * The visibility of the collaborate row and of the payment methods label and divider depends on
 * the current user's role and on property data. For users who are not cleaners, that label follows
 * a property list observed for as long as the view lives. The app's version name is appended to
 * the version label.
 */
package com.obrilix.properlyv2.shared;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.marketplace.JoinProAcceptanceFormActivity;
import com.obrilix.properlyv2.cleaner.marketplace.PaymentMethodsActivity;
import com.obrilix.properlyv2.domain.marketplace.helper.LaunchPlaceEnum;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.notifications.NotificationSettingsActivity;
import com.obrilix.properlyv2.webview.WebViewActivity;

import io.intercom.android.sdk.Intercom;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    private TextView txtVersionNumber;
    private RelativeLayout rlFAQ;
    private RelativeLayout rlContactUs;
    private RelativeLayout rlTutorials;
    private RelativeLayout rlChangePassword;
    private RelativeLayout rlNotification;
    private RelativeLayout rlLanguage;
    private RelativeLayout rlTerms;
    private RelativeLayout rlPrivacyPolicy;
    private LinearLayout rlCollaborate;
    private RelativeLayout rlShareApp;
    private RelativeLayout rlPaymentMethods;
    private TextView paymentMethods;
    private View paymentMethodsDivider;
    /**
     * Taken once when the fragment is constructed and read only in onClick; the other methods call
     * UserRepository.Companion.getInstance() again each time.
     */
    private UserRepository userRepository = UserRepository.Companion.getInstance();

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout params, and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        rlFAQ = (RelativeLayout) view.findViewById(R.id.rlFAQ);
        rlFAQ.setOnClickListener(this);
        rlContactUs = (RelativeLayout) view.findViewById(R.id.rlContactUs);
        rlContactUs.setOnClickListener(this);
        rlTutorials = (RelativeLayout) view.findViewById(R.id.rlTutorials);
        rlTutorials.setOnClickListener(this);
        rlChangePassword = (RelativeLayout) view.findViewById(R.id.rlChangePassword);
        rlChangePassword.setOnClickListener(this);
        rlNotification = (RelativeLayout) view.findViewById(R.id.rlNotification);
        rlNotification.setOnClickListener(this);
        rlLanguage = (RelativeLayout) view.findViewById(R.id.rlLanguage);
        rlLanguage.setOnClickListener(this);
        rlTerms = (RelativeLayout) view.findViewById(R.id.rlTerms);
        rlTerms.setOnClickListener(this);
        rlPrivacyPolicy = (RelativeLayout) view.findViewById(R.id.rlPrivacyPolicy);
        rlPrivacyPolicy.setOnClickListener(this);
        rlShareApp = (RelativeLayout) view.findViewById(R.id.rlShareApp);
        rlShareApp.setOnClickListener(this);
        rlCollaborate = (LinearLayout) view.findViewById(R.id.llCollaborate);
        rlCollaborate.setOnClickListener(this);

        rlPaymentMethods = view.findViewById(R.id.rlPaymentMethods);
        paymentMethods = view.findViewById(R.id.paymentMethods);
        paymentMethodsDivider = view.findViewById(R.id.paymentMethodsDivider);
        rlPaymentMethods.setOnClickListener(this);

        // Set visibility of collaborate
        if (ProperlyParseConfig.getInstance().isSharedPropertyEnabled() && UserRepository.Companion.getInstance().getUser().isHost() && PropertyDataHandler.Companion.getInstance().getNoSamplesPropertyList().size() > 0) {
            // Shown only when all three hold: the shared-property config flag is on, the user is a
            // host, and at least one non-sample property exists. For example, a host whose list
            // holds only sample properties gets GONE.
            rlCollaborate.setVisibility(View.VISIBLE);
        } else {
            rlCollaborate.setVisibility(View.GONE);
        }

        // Runs after paymentMethods and paymentMethodsDivider are found, because it and
        // disablePaymentMethods set their visibility.
        setupPaymentMethodsVisibility();

        PackageInfo pInfo = null;
        try {
            // The activity's own package name yields this app's PackageInfo; flag 0 asks for no
            // optional sections, and versionName is present without any flag.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txtVersionNumber = (TextView) view.findViewById(R.id.versionNumber);
        // Keeps the layout's label text and appends the version after one space, giving "<label>
        // <versionName>".
        txtVersionNumber.setText(txtVersionNumber.getText() + " " + pInfo.versionName);

        return view;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the hosting activity is an AppCompatActivity with a support action bar. The
        // title is set again on every resume, so it comes back after the user returns from the
        // screens this fragment starts.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.settings);
    }

    /**
     * Controls only the payment methods label and its divider; rlPaymentMethods itself keeps its
     * layout visibility and its click listener. A pro cleaner sees the bank account text, and a
     * non-pro cleaner gets both views hidden. Any other user gets them shown when at least one
     * property in the observed list has a non-empty marketId.
     */
    private void setupPaymentMethodsVisibility() {
        // With no user, neither view is touched and both keep the visibility the layout gives
        // them.
        if (UserRepository.Companion.getInstance().getUser() == null) return;
        if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
            if (UserRepository.Companion.getInstance().getUser().getProfile().isPro()) {
                paymentMethods.setVisibility(View.VISIBLE);
                paymentMethodsDivider.setVisibility(View.VISIBLE);
                paymentMethods.setText(getString(R.string.bank_account));
            } else {
                disablePaymentMethods();
            }
        } else {
            // The observer is tied to the view's lifecycle, so it runs again on every new list
            // while the view exists and stops when the view is destroyed. Each run decides afresh,
            // so a later list can hide views that an earlier one showed.
            PropertyDataHandler.Companion.getInstance().getPropertyListSync().observe(getViewLifecycleOwner(), list -> {
                if (list == null || list.isEmpty()) {
                    disablePaymentMethods();
                } else {
                    // Get the first host's property that is monetized
                    boolean enableStripe = false;
                    // Stops at the first match. For marketIds [null, "", "m1"], the first two are
                    // skipped and the third sets enableStripe.
                    for (Property property : list) {
                        if (property.marketId != null && !property.marketId.isEmpty()) {
                            enableStripe = true;
                            break;
                        }
                    }

                    if (enableStripe) {
                        paymentMethods.setVisibility(View.VISIBLE);
                        paymentMethodsDivider.setVisibility(View.VISIBLE);
                    } else {
                        disablePaymentMethods();
                    }
                }
            });
        }
    }

    /**
     * Hides the label and divider with GONE so they take no space; the row stays clickable.
     */
    private void disablePaymentMethods() {
        paymentMethods.setVisibility(View.GONE);
        paymentMethodsDivider.setVisibility(View.GONE);
    }

    @Override
    public void onClick(final View v) {

        // Dispatches on the clicked view's resource id, and each row was registered with this
        // listener in onCreateView.
        switch (v.getId()) {
            case R.id.rlFAQ:
                help();
                break;
            case R.id.rlContactUs:
                contactUs();
                break;
            case R.id.rlTutorials:
                tutorial();
                break;
            case R.id.rlShareApp:
                CommunicationHandler.shareApp(getActivity());
                break;
            case R.id.rlChangePassword:
                changePassword();
                break;
            case R.id.rlNotification:
                changeNotification();
                break;
            case R.id.rlLanguage:
                changeLanguage();
                break;
            case R.id.rlTerms:
                viewTerm();
                break;
            case R.id.rlPrivacyPolicy:
                viewPrivacy();
                break;
            case R.id.rlPaymentMethods:
                // With no user, a tap does nothing. Cleaners open the payment methods screen.
                // Hosts open the join form in Stripe-signup-only mode under a payment methods
                // title, and any other role opens the same form with only the launch-origin extra.
                if (userRepository.getUser() != null) {
                    if (userRepository.getUser().isCleaner()) {
                        changePaymentMethods();
                    } else if (userRepository.getUser().isHost()) {
                        Intent intent = new Intent(requireActivity(), JoinProAcceptanceFormActivity.class);
                        intent.putExtra("stripeSignUpOnly", true);
                        intent.putExtra("title", getString(R.string.payment_methods));
                        // Passes the enum constant's name as a String, so the receiving activity
                        // must read this extra as a String.
                        intent.putExtra("pro_launched_from", LaunchPlaceEnum.settings.name());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(requireActivity(), JoinProAcceptanceFormActivity.class);
                        intent.putExtra("pro_launched_from", LaunchPlaceEnum.settings.name());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void help() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Only cleaners get the cleaner help URL; every other role, hosts included, gets the host
        // help URL.
        if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
            intent.putExtra("url", ProperlyParseConfig.getInstance()
                    .getCleanerHelpUrl());
        } else {
            intent.putExtra("url", ProperlyParseConfig.getInstance()
                    .getHostHelpUrl());
        }
        intent.putExtra("title", getResources().getString(R.string.profile_help_faq));
        startActivity(intent);
    }

    private void contactUs() {
        // Opens the Intercom messenger UI instead of starting an activity of this app.
        Intercom.client().displayMessenger();
    }

    private void tutorial() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", ProperlyParseConfig.getInstance()
                .getTutorialUrl());
        intent.putExtra("title", getResources().getString(R.string.profile_help_tutorials));
        startActivity(intent);
    }

    private void changePassword() {
        Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        startActivity(intent);
    }

    private void changePaymentMethods() {
        Intent intent = new Intent(getActivity(), PaymentMethodsActivity.class);
        // Uses the same bank account string as the label that setupPaymentMethodsVisibility shows
        // to pro cleaners.
        intent.putExtra("title", getString(R.string.bank_account));
        startActivity(intent);
    }

    private void changeNotification() {
        Intent intent = new Intent(getActivity(), NotificationSettingsActivity.class);
        startActivity(intent);
    }

    private void changeLanguage() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Names the system Settings component directly instead of letting an action resolve it; a
        // device that lacks or does not export that class opens nothing.
        intent.setClassName("com.android.settings",
                "com.android.settings.LanguageSettings");
        // If the component is missing or not exported, the exception is only logged and the user
        // sees no response to the tap.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    private void viewTerm() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", ProperlyParseConfig.getInstance()
                .getTermsOfServiceUrl());
        intent.putExtra("title", getResources().getString(R.string.h_assignjob_contact_properly_terms));
        startActivity(intent);
    }

    private void viewPrivacy() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", ProperlyParseConfig.getInstance()
                .getPrivacyPolicyUrl());
        intent.putExtra("title", getResources().getString(R.string.privacy_policy));
        startActivity(intent);
    }
}

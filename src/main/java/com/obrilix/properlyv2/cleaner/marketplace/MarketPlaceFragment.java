/*
 * Shows the cleaner's marketplace screen as one of several panels, chosen from the current user's
 * profile and the server config. onCreateView binds the panels and the opted-in buttons, then
 * calls setState to derive an int state and setView to show the panel for that state. onResume
 * fetches the profile again in the background and reruns both, then handles a pending "become_pro"
 * deep link from MainActivityCleaner. The state field is shared by setState, setView and the
 * deep-link handling, so setState must run before setView. The host context must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.obrilix.properlyv2.cleaner.marketplace;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cleaner.profile.CleanerEditProfileActivity;
import com.obrilix.properlyv2.cleaner.suggestedoptin.OptInManager;
import com.obrilix.properlyv2.domain.marketplace.helper.LaunchPlaceEnum;
import com.obrilix.properlyv2.domain.marketplace.helper.MarketplaceHelperKt;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class MarketPlaceFragment extends Fragment {

    /**
     * Cleaner should edit his own profile.
     * Call to action: Edit "Profile now" or "Upload profile picture"
     */
    private final static int NOT_PRO_ELIGIBLE = 4;
    /**
     * User is not yet listed in the ordinary marketplace
     */
    private final static int JOIN_ORDINARY_MARKETPLACE = 5;
    /**
     * Set when suggested cleaners are off in config or the device country is not in the configured
     * list; setView then shows only the disabledMP panel.
     */
    private final static int DISABLED = 6;
    /**
     * User is pro but the payment-processor flag on the profile is off; setView shows the
     * add-bank-account panel.
     */
    private final static int ENABLED_AND_OPT_IN_BUT_NOT_LIVE = 2;
    /**
     * User is neither pro nor has payments enabled
     */
    private final static int ENABLED_BUT_NOT_OPT_IN = 1;
    /**
     * User is pro and has payments enabled
     */
    private final static int ENABLED_AND_OPT_IN = 3;
    /**
     * Host callback, held only between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private ConstraintLayout cLnoBankAccount;
    private ConstraintLayout rlNonOptedInView;
    private ScrollView rlOptedInView;
    private ConstraintLayout disabledMP;
    private Button joinProBtn;
    private Button addBankAccountBtn;
    private CircleImageView imgProfilePicture;
    private TextView cleanerName;
    private TextView txtTitle;
    private TextView txtTermsOfService;
    private TextView txtDescription;
    private ConstraintLayout rlDisabled;
    private Button btnEditProfile;
    private Button btnPreviewProfile;
    private ConstraintLayout noJobsLayout;
    private ConstraintLayout marketplaceJoin;
    /**
     * Read from UserRepository in onCreate and replaced with ParseUser.getCurrentUser() after each
     * profile fetch in onResume; setState and the panel builders read this field, not the
     * repository.
     */
    private User user;
    /**
     * Serves both as the analytics event name and as the SharedPreferences key that marks the
     * event as sent, so each event is tracked once per settings store.
     */
    private String MARKETPLACE_T_N_C_FLOW_ENTERED = "Marketplace_Pro_Join_Flow_Entered";
    private String MARTEKPLACE_T_N_C_OFFERED = "Marketplace_Pro_Join_Flow_Pro_Offered";
    /**
     * -1 matches no case in setView's switch, so setView falls to its default branch; it is also
     * the value after the no-jobs layout is shown.
     */
    private int state = -1;
    private SharedPreferences sharedPreferences;
    /**
     * No-op callback passed to OptInManager; the result of the opt-in flow does not change this
     * fragment's state.
     */
    private OptInManager.OptInCallback optInCallback = result -> {};

    public MarketPlaceFragment() {
        // Required empty public constructor
    }

    /**
     * The Bundle is empty, so the fragment reads nothing from its arguments.
     */
    public static MarketPlaceFragment newInstance() {
        MarketPlaceFragment fragment = new MarketPlaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null; setState then finishes the host activity instead of choosing a panel.
        user = UserRepository.Companion.getInstance().getUser();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_market_place, container, false);

        rlNonOptedInView = view.findViewById(R.id.rLNotOptedIn);
        rlOptedInView = view.findViewById(R.id.rLOptedIn);
        rlDisabled = view.findViewById(R.id.rlNotProEligible);
        cLnoBankAccount = view.findViewById(R.id.cLNoBankAccount);
        noJobsLayout = view.findViewById(R.id.noJobs);
        disabledMP = view.findViewById(R.id.disabledMP);
        marketplaceJoin = view.findViewById(R.id.marketPlaceJoin);

        // Buttons and views are looked up inside their own panels because ids such as
        // btnEditProfile, profilePicture and cleanerName also exist in rlDisabled, which
        // notEligibleView searches separately.
        joinProBtn = rlNonOptedInView.findViewById(R.id.joinProBtn);

        addBankAccountBtn = cLnoBankAccount.findViewById(R.id.addBankAccountBtn);

        btnEditProfile = rlOptedInView.findViewById(R.id.btnEditProfile);
        btnPreviewProfile = rlOptedInView.findViewById(R.id.btnPreviewProfile);
        imgProfilePicture = rlOptedInView.findViewById(R.id.profilePicture);
        cleanerName = rlOptedInView.findViewById(R.id.cleanerName);

        btnEditProfile.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), CleanerEditProfileActivity.class)));

        // Reads the repository at click time rather than the cached field, and marks the preview
        // as pro, unlike the matching button in notEligibleView.
        btnPreviewProfile.setOnClickListener(view1 -> {
            User mUser = UserRepository.Companion.getInstance().getUser();

            Intent intent = new Intent(getActivity(), CleanerProfileDetailActivity.class);
            intent.putExtra("profileId", mUser.getProfile().getObjectId());
            intent.putExtra("userId", mUser.getObjectId());
            intent.putExtra("hide", false);
            intent.putExtra("isSelecting", false);
            intent.putExtra("isPreview", true);
            intent.putExtra("isPro", true);
            startActivity(intent);
        });

        // Must be assigned before setView, whose default branch reads the offered flag from it.
        sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

        setState();

        setView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch is asynchronous; the callback checks isAdded and the context because it may
        // arrive after the fragment has left its activity, when setView's resource lookups would
        // fail.
        if (user != null && user.getProfile() != null) {
            user.getProfile().fetchInBackground((object, e) -> {
                user = (User) ParseUser.getCurrentUser();

                if (isAdded() && getContext() != null) {
                    setState();
                    setView();
                }
            });
        }

        // The cast requires the host to be MainActivityCleaner. This check runs right away,
        // against the state computed before the background fetch returns; the action is cleared
        // afterwards so the dialog or form opens once.
        String deepLinkAction = ((MainActivityCleaner) requireActivity()).deepLinkAction;
        if (deepLinkAction != null && deepLinkAction.equals("become_pro")) {
            if (state == ENABLED_BUT_NOT_OPT_IN) {
                joinProDialog();
            } else if (state == ENABLED_AND_OPT_IN_BUT_NOT_LIVE) {
                addBankAccount();
            }

            ((MainActivityCleaner) requireActivity()).deepLinkAction = null;
        }
    }

    /**
     * Steps run in order: missing user, then config and country, then profile presence, then job
     * count, then the listing and eligibility flags. If the profile is null the method returns
     * with state unchanged. Example: a listed, eligible cleaner with 3 jobs, not pro and the
     * payment flag off gets ENABLED_BUT_NOT_OPT_IN (1). If pro with the flag on, the state is
     * ENABLED_AND_OPT_IN (3). If not pro but the flag is on, no branch matches and state keeps its
     * previous value.
     */
    private void setState() {
        if (user == null) {
            requireActivity().finish();
            return;
        }

        boolean isSuggestedCleaner = false;
        // Compares each configured country code with the device's code from DataHandler; the loop
        // does not stop at the first match, so duplicates in the list give the same result.
        for (String countryCode : ProperlyParseConfig.getInstance().getSuggestedCleanerCountries()) {
            if (countryCode.equals(DataHandler.getInstance().getCountryCode())) {
                isSuggestedCleaner = true;
            }
        }

        // Both the global switch and the country match are needed; either one failing gives
        // DISABLED before any profile check.
        if (!ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled() || !isSuggestedCleaner) {
            state = DISABLED;
            return;
        }

        if (user == null)
            return;

        if (user.getProfile() == null)
            return;

        // With 0 or 1 completed job requests the no-jobs panel is shown directly here, and state
        // -1 keeps setView from showing another panel over it.
        if (user.getProfile().getJobRequestsDone() < 2) {
            setNoJobsLayout();
            state = -1;
            return;
        }

        if (!user.isListedSuggestedCleaner()) {
            state = JOIN_ORDINARY_MARKETPLACE;
        } else if (!user.getProfile().getmarketplaceEligible()) {
            state = NOT_PRO_ELIGIBLE;
        } else if (!user.getProfile().isPaymentProcessorStripeEnabled() && !user.getProfile().isPro()) {
            state = ENABLED_BUT_NOT_OPT_IN;
        } else if (user.getProfile().isPro() && !user.getProfile().isPaymentProcessorStripeEnabled()) {
            state = ENABLED_AND_OPT_IN_BUT_NOT_LIVE;
        } else if (user.getProfile().isPro() && user.getProfile().isPaymentProcessorStripeEnabled()) {
            state = ENABLED_AND_OPT_IN;
        }
    }

    /**
     * Each panel builder sets its own panel visible and hides the others, so calling setView again
     * after a state change replaces the previous panel.
     */
    private void setView() {
        switch (state) {
            case NOT_PRO_ELIGIBLE:
                notEligibleView();
                break;
            case JOIN_ORDINARY_MARKETPLACE:
                setJoinOrdinaryMarketplace();
                break;
            case DISABLED:
                disabledView();
                break;
            case ENABLED_AND_OPT_IN_BUT_NOT_LIVE:
                setEnabledButNoClientView();
                break;
            case ENABLED_BUT_NOT_OPT_IN:
                setEnabledButNoOptInView();
                break;
            case ENABLED_AND_OPT_IN:
                setOptedInView();
                break;
            default:
                // Runs when state matched no case, typically -1. For an eligible, not-yet-pro
                // profile it sends the "pro offered" event once and stores the flag so later
                // visits skip it.
                if (user != null && user.getProfile() != null && user.getProfile().getmarketplaceEligible() && !user.getProfile().isPro() && !sharedPreferences.getBoolean(MARTEKPLACE_T_N_C_OFFERED, false)) {
                    Map<String, Object> params = new HashMap<>();
                    MixpanelHandler.getInstance().track(MARTEKPLACE_T_N_C_OFFERED, params);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(MARTEKPLACE_T_N_C_OFFERED, true);
                    editor.apply();
                }
        }
    }

    /**
     * Shown when the user is not yet listed as a suggested cleaner; the button starts the opt-in
     * flow instead of the pro flow.
     */
    private void setJoinOrdinaryMarketplace() {
        rlOptedInView.setVisibility(View.GONE);
        rlNonOptedInView.setVisibility(View.GONE);
        cLnoBankAccount.setVisibility(View.GONE);
        rlDisabled.setVisibility(View.GONE);
        noJobsLayout.setVisibility(View.GONE);
        disabledMP.setVisibility(View.GONE);
        marketplaceJoin.setVisibility(View.VISIBLE);


        TextView termApply = marketplaceJoin.findViewById(R.id.mpTermsOfService);

        // makeTextLink turns the terms text into a clickable link in the primary colour; the
        // lambda returns Unit.INSTANCE because it is a Kotlin function type. Exceptions are only
        // printed, so the join button below is still wired if the link fails.
        try {
            MarketplaceHelperKt.makeTextLink(
                    termApply,
                    getString(R.string.terms_of_service),
                    true,
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary), () -> {
                        viewTerm();
                        return Unit.INSTANCE;
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        Button joinBtn = marketplaceJoin.findViewById(R.id.mpJointBtn);
        joinBtn.setOnClickListener(view -> {
            // Guards against clicks that arrive after the fragment is detached, when getContext
            // would be null.
            if (!isAdded()) {
                return;
            }

            joinMarketPlace();

        });
    }

    /**
     * Fills the opted-in panel with the cached user's full name and profile picture; the name is
     * hidden when there is no user.
     */
    private void setOptedInView() {
        rlOptedInView.setVisibility(View.VISIBLE);
        rlNonOptedInView.setVisibility(View.GONE);
        cLnoBankAccount.setVisibility(View.GONE);
        rlDisabled.setVisibility(View.GONE);
        noJobsLayout.setVisibility(View.GONE);
        disabledMP.setVisibility(View.GONE);
        marketplaceJoin.setVisibility(View.GONE);

        if (user != null) {
            cleanerName.setVisibility(View.VISIBLE);
            cleanerName.setText(user.getFirstname() + " " + user.getLastName());
        } else {
            cleanerName.setVisibility(View.GONE);
        }

        if (user != null && user.getPictureUrl() != null) {
            // The picture is resolved asynchronously; on failure a grey camera icon is shown
            // instead, and the image is made visible in both cases.
            ProperlyHelper.getPictureFile(App.getCurrentContext(), user.getPictureUrl(), "profile", new CallbackInterface() {
                @Override
                public void done(boolean mSucess, File mFile) {
                    if (!isAdded() || getActivity() == null || getContext() == null) {
                        return;
                    }
                    if (mSucess) {
                        Picasso.with(getContext()).load(mFile).fit().centerCrop().into(imgProfilePicture);
                    } else {
                        imgProfilePicture.setImageDrawable(VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_camera_small_grey, null));
                    }

                    imgProfilePicture.setVisibility(View.VISIBLE);
                }
            }, false);

        } else {
            // Without a picture URL the placeholder icon is set at once, with no download.
            imgProfilePicture.setImageDrawable(VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_camera_small_grey, null));
            imgProfilePicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from setState rather than setView; shows the no-jobs panel with marketplace-specific
     * texts, hides the secondary line and shows the marketplace image.
     */
    private void setNoJobsLayout() {
        rlOptedInView.setVisibility(View.GONE);
        cLnoBankAccount.setVisibility(View.GONE);
        rlDisabled.setVisibility(View.GONE);
        noJobsLayout.setVisibility(View.VISIBLE);
        disabledMP.setVisibility(View.GONE);
        marketplaceJoin.setVisibility(View.GONE);

        TextView noJobsTitle = noJobsLayout.findViewById(R.id.no_jobs_title);
        noJobsTitle.setText(getString(R.string.c_marketplace_almost_there_title));

        TextView noJobsText = noJobsLayout.findViewById(R.id.no_jobs_txt);
        noJobsText.setText(getString(R.string.c_marketplace_almost_there_desc));

        TextView noJobsTxt2 = noJobsLayout.findViewById(R.id.no_jobs_txt_2);
        noJobsTxt2.setVisibility(View.GONE);

        ImageView img = noJobsLayout.findViewById(R.id.marketplaceImg);
        img.setVisibility(View.VISIBLE);

        Button shareBtn = noJobsLayout.findViewById(R.id.msg_cleaner);
        shareBtn.setOnClickListener(view -> {
            if (!isAdded()) {
                return;
            }

            // Tracks the share with the "upcoming" source and value 2, then opens the platform
            // share flow.
            MixpanelHandler.getInstance().shareApp("upcoming", 2);
            CommunicationHandler.shareApp(requireContext());
        });

    }

    /**
     * For pro users whose payment flag is off; the panel's button opens the bank-account form, as
     * the become_pro deep link does in this state.
     */
    private void setEnabledButNoClientView() {
        rlOptedInView.setVisibility(View.GONE);
        rlNonOptedInView.setVisibility(View.GONE);
        cLnoBankAccount.setVisibility(View.VISIBLE);
        rlDisabled.setVisibility(View.GONE);
        noJobsLayout.setVisibility(View.GONE);
        disabledMP.setVisibility(View.GONE);
        marketplaceJoin.setVisibility(View.GONE);

        addBankAccountBtn.setOnClickListener(view -> addBankAccount());
    }

    /**
     * Opens the pro acceptance form in sign-up-only mode with a bank-account title and marks the
     * marketplace as the launch place.
     */
    private void addBankAccount() {
        Intent intent = new Intent(getActivity(), JoinProAcceptanceFormActivity.class);
        intent.putExtra("stripeSignUpOnly", true);
        intent.putExtra("title", getString(R.string.add_bank_account));
        intent.putExtra("pro_launched_from", LaunchPlaceEnum.marketplace.name());
        startActivity(intent);
    }

    /**
     * For eligible users who are neither pro nor have the payment flag on; the join button opens
     * the confirmation dialog.
     */
    private void setEnabledButNoOptInView() {
        rlOptedInView.setVisibility(View.GONE);
        rlNonOptedInView.setVisibility(View.VISIBLE);
        rlDisabled.setVisibility(View.GONE);
        noJobsLayout.setVisibility(View.GONE);
        disabledMP.setVisibility(View.GONE);
        marketplaceJoin.setVisibility(View.GONE);

        joinProBtn.setOnClickListener(view -> joinProDialog());
    }

    /**
     * Full-screen dialog with a transparent window background so the pop-up layout defines its own
     * look. The close button id comes from another package's R class, so the layout must contain a
     * view with that id for the listener to attach.
     */
    private void joinProDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        dialog.setContentView(R.layout.join_pro_pop_up);
        dialog.setCancelable(true);

        View btnOk = dialog.findViewById(R.id.properlyProBtnOk);
        btnOk.setOnClickListener(view -> {
            // Sends the "flow entered" event only the first time, tracked with the same
            // preferences flag scheme as the offered event.
            if (!sharedPreferences.getBoolean(MARKETPLACE_T_N_C_FLOW_ENTERED, false)) {
                Map<String, Object> params = new HashMap<>();
                MixpanelHandler.getInstance().track(MARKETPLACE_T_N_C_FLOW_ENTERED, params);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(MARKETPLACE_T_N_C_FLOW_ENTERED, true);
                editor.apply();
            }

            // The dialog is dismissed before the form starts so it is not left open when the user
            // returns.
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), JoinProAcceptanceFormActivity.class);
            intent.putExtra("pro_launched_from", LaunchPlaceEnum.marketplace.name());
            startActivity(intent);
        });

        View imageButton = dialog.findViewById(io.intercom.android.R.id.close_button);
        imageButton.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shows the not-eligible panel, whose own edit and preview buttons, picture and name are
     * looked up here as locals that shadow the opted-in panel's fields.
     */
    private void notEligibleView() {
        rlOptedInView.setVisibility(View.GONE);
        rlNonOptedInView.setVisibility(View.GONE);
        rlDisabled.setVisibility(View.VISIBLE);
        noJobsLayout.setVisibility(View.GONE);
        disabledMP.setVisibility(View.GONE);
        marketplaceJoin.setVisibility(View.GONE);

        Button btnEditProfile = rlDisabled.findViewById(R.id.btnEditProfile);
        Button btnPreviewProfile = rlDisabled.findViewById(R.id.btnPreviewProfile);
        CircleImageView profileImageView = rlDisabled.findViewById(R.id.profilePicture);
        TextView cleanerName = rlDisabled.findViewById(R.id.cleanerName);
        btnEditProfile.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), CleanerEditProfileActivity.class));
        });

        // Same preview as the opted-in panel but without the isPro extra.
        btnPreviewProfile.setOnClickListener(view -> {
            User mUser = UserRepository.Companion.getInstance().getUser();

            Intent intent = new Intent(getActivity(), CleanerProfileDetailActivity.class);
            intent.putExtra("profileId", mUser.getProfile().getObjectId());
            intent.putExtra("userId", mUser.getObjectId());
            intent.putExtra("hide", false);
            intent.putExtra("isSelecting", false);
            intent.putExtra("isPreview", true);
            startActivity(intent);
        });

        if (user != null && user.getPictureUrl() != null) {
            // Same picture loading as setOptedInView, but visibility is left as the layout sets
            // it.
            ProperlyHelper.getPictureFile(App.getCurrentContext(), user.getPictureUrl(), "profile", new CallbackInterface() {
                @Override
                public void done(boolean mSucess, File mFile) {
                    if (!isAdded() || getActivity() == null || getContext() == null) {
                        return;
                    }
                    if (mSucess) {
                        Picasso.with(getContext()).load(mFile).fit().centerCrop().into(profileImageView);
                    } else {
                        profileImageView.setImageDrawable(VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_camera_small_grey, null));
                    }
                }
            }, false);

        } else {
            profileImageView.setImageDrawable(VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_camera_small_grey, null));
        }

        if (user != null) {
            cleanerName.setVisibility(View.VISIBLE);
            cleanerName.setText(user.getFirstname() + " " + user.getLastName());
        } else {
            cleanerName.setVisibility(View.GONE);
        }

    }

    /**
     * Hides every other panel and shows only the disabled marketplace notice; no listeners are
     * set.
     */
    private void disabledView() {
        rlOptedInView.setVisibility(View.GONE);
        rlNonOptedInView.setVisibility(View.GONE);
        cLnoBankAccount.setVisibility(View.GONE);
        rlDisabled.setVisibility(View.GONE);
        disabledMP.setVisibility(View.VISIBLE);
        marketplaceJoin.setVisibility(View.GONE);
        noJobsLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the terms-of-service URL from the server config in the in-app web view, titled with
     * the terms string.
     */
    private void viewTerm() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", ProperlyParseConfig.getInstance().getTermsOfServiceUrl());
        intent.putExtra("title", getResources().getString(R.string.terms_of_service));
        startActivity(intent);
    }

    /**
     * getContext may be null if called after detach; the join button's isAdded guard prevents that
     * for clicks.
     */
    private void joinMarketPlace() {
        OptInManager.getInstance().startProcess(getContext(), optInCallback, true);
    }

    /**
     * Fails fast when the host does not implement the listener, so the cast below cannot throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment does not keep a reference to the old host.
        mListener = null;
    }

    /**
     * Host callback for passing a Uri back to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

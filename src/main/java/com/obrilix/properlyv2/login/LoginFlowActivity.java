/*
 * Entry activity for signing in. On creation it first runs a version gate, then either routes an
 * already signed-in user onward through loginCheck or shows the optional intro carousel over a
 * base login fragment. Fragments call back through the OnFragmentInteractionListener methods to
 * swap the login, sign-up and cleaner sign-up screens in one container. In onStart a Branch
 * session is opened, and a clicked link may carry a username or a login token. A username opens
 * the login screen, deferred through branchUser to onResume while paused. A login token is checked
 * against its ttl, exchanged for a session token over the API, and turned into a Parse session
 * before loginCheck picks the next activity.
 */
package com.obrilix.properlyv2.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner;
import com.obrilix.properlyv2.cloud.api.APIHandler;
import com.obrilix.properlyv2.domain.DomainHelperKt;
import com.obrilix.properlyv2.domain.TimeHelperKt;
import com.obrilix.properlyv2.login.carousel.MyIntro;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnBoardingActivity;
import com.obrilix.properlyv2.login.hostOnboarding.SelectAccountActivity;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.ownerAcquisition.CustomBranding;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.Status;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath;
import com.obrilix.properlyv2.shared.UpdateBlockActivity;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import io.branch.referral.Branch;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFlowActivity extends ProperlyBaseActivity
        implements OnFragmentInteractionListener {

    /**
     * Bundle key under which carouselShown survives recreation, so the carousel is not relaunched
     * after a configuration change.
     */
    private final String KEY_CAROUSEL_SHOWN = "carouselShownFlag";
    private Branch branch;
    /**
     * Last value passed to onFragmentInteraction; it is only written in this class.
     */
    private int page = 0;
    /**
     * Username from a Branch link, held while the activity is paused or the carousel is open;
     * onResume opens login with it and then clears it.
     */
    private String branchUser = null;
    /**
     * True between onPause and onResume; the Branch callback uses it to decide whether to commit a
     * fragment now or leave that to onResume.
     */
    private boolean paused = false;
    public static final int LOGIN = 1;
    public static final int SIGNUP = 2;
    /**
     * Stays true unless startActivityWithFinish finishes the activity on the way to another
     * screen; onDestroy logs out of Branch only while it is true, so leaving login ends the Branch
     * session but a hand-off does not.
     */
    private boolean branchLogout = true;
    private boolean carouselShown = false;

    /**
     * Deep-link path taken from the latest intent, attached as the "deepLinkPath" extra to every
     * activity started through startActivityWithFinish.
     */
    private DeepLinkPath path = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the wizard style applies to the inflated
        // layout.
        setTheme(R.style.AppTheme_Wizard);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_flow);
        // Compares the hard-coded app version with the version the remote config requires for the
        // blocking update screen. On failure the task is cleared and replaced by
        // UpdateBlockActivity, and the return skips the rest of setup.
        if (!DomainHelperKt.isVersionSufficient("4.72.2",
                ProperlyParseConfig.getInstance().getFeatureVersionRequirement(ProperlyParseConfig.BLOCKING_UPDATE_SCREEN))) {
            Intent updateScreenIntent = new Intent(LoginFlowActivity.this, UpdateBlockActivity.class);
            updateScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(updateScreenIntent);
            finish();
            return;
        }

        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_CAROUSEL_SHOWN)){
            carouselShown = savedInstanceState.getBoolean(KEY_CAROUSEL_SHOWN, false);
        }

        // A cached Parse user means a session already exists, so the login screens are skipped.
        User parseUser = (User) ParseUser.getCurrentUser();

        //Carousel activity triggered via feature flag, only if user doesn't already exist

        if (parseUser != null) {
            // The repository must hold the user before loginCheck runs, because loginCheck reads
            // it from there.
            UserRepository.Companion.getInstance().setUser(parseUser);
            loginCheck();

        } else {


            // The carousel starts on top while the login fragment below is still placed, so
            // closing the carousel reveals login.
            if (ProperlyParseConfig.getInstance().isCarouselFeatureFlagEnabled() && !carouselShown) {
                AnalyticsHandler.getInstance().loginStart();
                Intent intent = new Intent(this, MyIntro.class);
                startActivity(intent);
                carouselShown = true;

            }

            onFragmentInteraction(LoginFlowActivity.LOGIN);
            // After any back-stack change, an empty container finishes the activity, and a
            // LoginFragment on top logs the login screen view.
            getSupportFragmentManager().addOnBackStackChangedListener(
                    () -> {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment == null) {
                            finish();
                        } else if (fragment instanceof LoginFragment){
                            MixpanelHandler.getInstance().showLoginScreen();
                        }
                    }
            );
        }
    }

    @Override
    public void onFragmentInteraction(int newPage) {
        page = newPage;
        // Any value other than LOGIN or SIGNUP only updates page.
        switch (newPage) {
            case LOGIN:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                // LOGIN replaces without a back-stack entry, so it becomes the base screen; SIGNUP
                // below is added to the back stack, so Back returns to login.
                transaction.replace(R.id.fragment_container, LoginFragment.newInstance(), "login")
                        .commit();
                break;
            case SIGNUP:
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                transaction2.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                transaction2.replace(R.id.fragment_container, SignUpFragment.newInstance(), "signup")
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses a username deferred by the Branch callback, unless a login or sign-up fragment
        // already shows; it is cleared either way, so it is used at most once.
        if (branchUser != null) {
            if (getSupportFragmentManager().findFragmentByTag("login") == null
                    && getSupportFragmentManager().findFragmentByTag("signup") == null) {
                loginInstead(branchUser);
            }
            branchUser = null;
        }
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void signUpInstead(String checkEmail) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.fragment_container, SignUpFragment.newInstance(checkEmail), "signup")
                .addToBackStack(null)
                .commit();
        // Closes the carousel if a Branch link flagged it to close on start.
        checkCarouselCloseVar();
    }

    @Override
    public void loginInstead(String loginUsername) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.fragment_container, LoginFragment.newInstance(loginUsername), "login")
                .addToBackStack(null)
                .commit();
        checkCarouselCloseVar();
    }

    @Override
    public void cleanerSignup(User user) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // Pre-fills cleaner sign-up from the current user and replaces the container without a
        // back-stack entry.
        transaction.replace(R.id.fragment_container, CleanerSignUpFragment.newInstance(
                user.getEmail(), user.getFirstname(), user.getLastName(), user.getPhoneRegionalNumber(), user.getPhoneCountryCode(), user.getObjectId()),
                "cleanersignup")
                .commit();
    }

    @Override
    public void loginCheck() {
        // Assumes the repository already holds a user. The branches are checked in order: not
        // signed up goes to cleaner sign-up, role 2 goes to the cleaner screen, an onboarding link
        // or a first-run stand-alone user goes to account selection, custom branding with no
        // cached value is fetched first, and anything else goes to the host screen.
        User parseUser = UserRepository.Companion.getInstance().getUser();
        SharedPreferences settings = null;
        if (parseUser.isCustomBranded()) {
            // Preferences are read only for custom-branded users, so only they can reach the
            // branding fetch below.
            settings = getSharedPreferences("settings", MODE_PRIVATE);
        }

        // The path is read before routing, so whichever activity is started receives it.
        checkDeeplinkPath(getIntent());

        if (!parseUser.isSignedUp()) {
            cleanerSignup(parseUser);
        } else if (parseUser.getRole() == 2){
            startCleanerActivity();
        } else if(checkOnBoardingState()) {
            startAccountTypeSelection();
        } else if (!parseUser.hasSeenFREFlow() && parseUser.isStandAloneUser()){
            startAccountTypeSelection();
        } else if(parseUser.isCustomBranded() && settings != null && TextUtils.isEmpty(settings.getString("customBranding",""))) {
            loadCustomBranding(parseUser);
        } else {
            startHostActivity();
        }
    }

    private void startOnboardingFlow() {
        // Stores the account-type step for HostOnBoardingActivity. The host screen is started
        // first, so the onboarding screen lands above it.
        getSharedPreferences("hostOnboarding", MODE_PRIVATE).edit().putInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getSTEP_SELECT_ACCOUNT_TYPE()).apply();
        startHostActivity();
        startActivityWithFinish(HostOnBoardingActivity.class, true);
    }

    private void startAccountTypeSelection() {
        startActivityWithFinish(SelectAccountActivity.class, true);
    }

    private void startHostActivity() {
        startHostActivity(true);
    }

    private void startHostActivity(boolean finish) {
        startActivityWithFinish(MainActivityOwner.class, finish);
    }

    private void startActivityWithFinish(Class<?> aClass, boolean finishActivity) {
        Intent intent = new Intent(App.getMainContext(), aClass);
        if(path != null) intent.putExtra("deepLinkPath", path);
        startActivity(intent);
        // branchLogout is cleared before finish so that onDestroy keeps the Branch session.
        if(finishActivity) {
            branchLogout = false;
            finish();
        }
    }

    public void loadCustomBranding(User parseUser) {
        // After the fetch ends, the host screen opens on the UI thread; the fetched branding is
        // not used here.
        getCustomBranding(parseUser.getCustomBrandingId(), customBranding -> runOnUiThread(this::startHostActivity));
    }

    public void getCustomBranding(String customBrandingId, BrandingListener listener) {
        // The result is observed for this activity's lifecycle and loading states are ignored.
        // SUCCESS and ERROR both end the wait, so a failed fetch still moves on. With no listener,
        // the host screen opens directly.
        UserRepository.Companion.getInstance().getCustomBranding(customBrandingId).observe(this, res -> {
            if(res.getStatus().equals(Status.SUCCESS) || res.getStatus().equals(Status.ERROR)) {
                if(listener != null) {
                    listener.fetched(res.getData());
                } else {
                    runOnUiThread(this::startHostActivity);
                }
            }
        });
    }

    @Override
    public void startCleanerActivity() {
        startCleanerActivity(true);
    }

    private void startCleanerActivity(boolean finish) {
        startActivityWithFinish(MainActivityCleaner.class, finish);
    }

    private boolean checkOnBoardingState() {
        if(getIntent() != null && getIntent().getData() != null) {
            // Example: with data "?onboarding=true&partnerConnected=true" the import is logged.
            // With onboarding=true but partnerConnected missing or false, an error toast shows
            // instead. Either way the stored step becomes SELECT_PROPERTY and the method returns
            // true.
            Uri uri = Uri.parse(getIntent().getDataString());
            if(uri != null && uri.getBooleanQueryParameter("onboarding", false) ) {
                if(!uri.getBooleanQueryParameter("partnerConnected", false)) {
                    Toast.makeText(this,getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_SHORT).show();
                } else {
                    AnalyticsHandler.getInstance().onBoardingPropertiesImported();
                }
                getSharedPreferences("hostOnboarding", MODE_PRIVATE).edit().putInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getSELECT_PROPERTY()).apply();
                return true;
            }
        }
        return false;
    }

    private void initOnBoardingFlow(User parseUser) {
        // Custom-branded users skip onboarding and go straight to the host screen.
        if(parseUser.isCustomBranded()){
            startHostActivity();
        } else {
            startOnboardingFlow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Branch init
        branch = Branch.getInstance();

        // Branch init
        branch.initSession((referringParams, error) -> {
            if (error == null) {
                try {
                    // Only clicked links are acted on; anything else is just logged.
                    if (referringParams.has("+clicked_branch_link") && referringParams
                            .getBoolean("+clicked_branch_link")) {
                        //Handle the Referero Events
                        DataHandler.getInstance().processReferrer(referringParams.toString(), UserRepository.Companion.getInstance().getUser() != null);
                        if (referringParams.has("loginUsername") && referringParams
                                .getString("loginUsername") != null) {
                            if (UserRepository.Companion.getInstance().getUser() == null) {
                                String username = referringParams.getString("loginUsername");
                                // Posted to the main looper because it touches fragments and the
                                // carousel. If the carousel is open, the username waits in
                                // branchUser until onResume. Otherwise the carousel is flagged to
                                // close when it starts, and login opens now, or on resume if
                                // paused.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (MyIntro.getCurrentInstance() != null){
                                        branchUser = username;
                                        MyIntro.close();
                                    } else {
                                        MyIntro.setCloseOnStart(true);
                                        if (paused) {
                                            branchUser = username;
                                        } else {
                                            if (getSupportFragmentManager().findFragmentByTag("login") == null
                                                    && getSupportFragmentManager().findFragmentByTag("signup") == null) {
                                                loginInstead(username);
                                            }
                                        }
                                    }

                                });
                            }
                        }

                        if(referringParams.has("loginToken") && referringParams
                                .getString("loginToken") != null) {
                            // The token path runs only when no user is loaded. It closes the
                            // carousel the same way as the username path, then checkAPINeed checks
                            // expiry.
                            if (UserRepository.Companion.getInstance().getUser() == null) {
                                if (MyIntro.getCurrentInstance() != null){
                                    MyIntro.close();
                                } else {
                                    MyIntro.setCloseOnStart(true);
                                }
                                // A missing ttl, createdAt or loginToken throws JSONException,
                                // which the outer catch prints.
                                checkAPINeed(referringParams);
                            }
                        }

                    } else {
                        Log.v("BRANCH", "No Branch click");
                        Log.v("BRANCH", referringParams.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.v("Branch", error.getMessage());
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_CAROUSEL_SHOWN, carouselShown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(branchLogout && branch != null) {
            branch.logout();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the intent lets later checkOnBoardingState calls and deep-link reads see the
        // new data.
        this.setIntent(intent);
        checkDeeplinkPath(intent);
    }

    private void checkDeeplinkPath(Intent intent) {
        path = checkDeepLinkIntent(intent);
    }

    private void checkCarouselCloseVar() {
        if (MyIntro.hasToCloseOnStart()){
            MyIntro.close();
        }
    }

    private void loginFromAccessToken(String token) {
        // On success the repository is set before loginCheck, which reads it, and push
        // registration and analytics follow. On failure an error dialog is shown. The progress
        // dialog is dismissed on both paths.
        ParseUser.becomeInBackground(token, (user, e) -> {
            if (user != null) {
                dismissProgressDialog();
                UserRepository.Companion.getInstance().setUser((User) user);
                loginCheck();
                registerParseUserToPush(user);
                MixpanelHandler.getInstance().mixpanel.identify(user.getObjectId());
                MixpanelHandler.getInstance().loginComplete();
            } else {
                dismissProgressDialog();
                new StandardDialogHandler(this,
                        App.getCurrentContext().getString(R.string.error),
                        App.getCurrentContext().getString(R.string.we_encountered_problem_loggin_into_the_system_please_try_again_later),
                        App.getCurrentContext().getString(R.string.ok),
                        null
                ).show();
            }
        });



    }



    private void getAccessToken(String loginToken) {
        initProgressDialog(R.string.logging_in);
        HashMap<String, String> params = new HashMap<>();
        params.put("externalTokenId", loginToken);

        // Sends loginToken; a non-empty body is treated as the session token. A null or empty
        // body, or a failed call, shows the failure toast and dismisses the progress dialog.
        APIHandler.getInstance().microServicesPostRequest("api/public/branding-pilot/fetchSessionToken", loginToken, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if(response.body() != null && !response.body().isEmpty()) {
                    loginFromAccessToken(response.body());
                } else {
                    Toast.makeText(LoginFlowActivity.this, R.string.auto_login_failure_alert, Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(LoginFlowActivity.this, R.string.auto_login_failure_alert, Toast.LENGTH_SHORT).show();
                Log.e("Fetching Token API", t.getMessage());
                dismissProgressDialog();
            }
        });

    }

    private void checkAPINeed(JSONObject referringParams) throws  JSONException {
        Long ttl = referringParams.getLong("ttl");
        String createdAt = referringParams.getString("createdAt");
        String token = referringParams.getString("loginToken");

        // Example: createdAt 100 s ago with ttl 300 gives 100000 ms, and 100 < 300, so the token
        // is exchanged. At 400 s the failure toast shows instead. Integer division truncates, so
        // 299999 ms counts as 299 s.
        Long millis = TimeHelperKt.getTimeDiffInMillis(TimeHelperKt.convertStringToDate(createdAt), TimeHelperKt.getCurrentUTCTime());

        if(millis / 1000 < ttl) {
            getAccessToken(token);
        } else {
            Toast.makeText(this, R.string.auto_login_failure_alert, Toast.LENGTH_LONG).show();
        }

    }

    private void registerParseUserToPush(ParseUser user) {
        // Associate the device with a user
        if(ParseUser.getCurrentUser() != null) ParseInstallation.getCurrentInstallation().put("user", user);
        ParseInstallation.getCurrentInstallation().saveInBackground(e -> {
            if (e==null){
                Log.i("inst", "success");
            } else {
                Log.e("inst", e.getMessage());
            }
        });
    }

    /**
     * Receives the result of getCustomBranding; loadCustomBranding uses it only as a signal to
     * move on.
     */
    private interface BrandingListener {
        void fetched(CustomBranding customBranding);
    }
}

/*
 * Runs the cleaner home screen. On creation it may send the user to an update-block screen, then
 * registers the user with Intercom, sets up the toolbar and builds the page pager. Stand-alone
 * users get four pages with an icon tab bar; other users get two pages and no tab bar. onStart and
 * onStop connect and disconnect the APIs, and onResume refreshes the user and logs out on an
 * invalid session. The back key leaves only on a second press while the warning toast is showing.
 * Deep links either switch to the marketplace page or open a job's detail screen.
 */
package com.obrilix.properlyv2.cleaner.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS;
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.cleaner.feedback.CleanerFeedbackFragment;
import com.obrilix.properlyv2.cleaner.feedback.CleanerFeedbackPresenter;
import com.obrilix.properlyv2.cleaner.history.HistoryActivityCleaner;
import com.obrilix.properlyv2.cleaner.history.HistoryFragment;
import com.obrilix.properlyv2.cleaner.marketplace.MarketPlaceFragment;
import com.obrilix.properlyv2.cleaner.upcoming.UpcomingFragment;
import com.obrilix.properlyv2.domain.DomainHelperKt;
import com.obrilix.properlyv2.hybirdview.HybridViewFragment;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath;
import com.obrilix.properlyv2.shared.ProfileActivity;
import com.obrilix.properlyv2.shared.UpdateBlockActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseException;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Main activity of the Cleaner side.
 * Hosts the tabbed ViewPager with the cleaner's sections.
 */
public class MainActivityCleaner extends ProperlyBaseActivity implements FREDialogListener,
        HistoryFragment.HistorySelectedListener, MarketPlaceFragment.OnFragmentInteractionListener {
    //region members
    public static final String VIEW_NAME_HISTORY = "history";
    /**
     * Holds the last action passed to deepLinkAction. It is stored before any branch runs, even
     * when the action matches nothing.
     */
    public String deepLinkAction;
    //view pager
    private NonSwipeableViewPager mViewPager;
    /**
     * Expanded again on every tab change, so a scrolled-away toolbar comes back with the new page.
     */
    private AppBarLayout mAppBarLayout;
    //endregion

    private TabLayout mTabLayout;

    //region needed for the new tab layout
    //array of the tab icons
    private final int[] mTabIcons = {
            R.drawable.tab_jobs_selector,
            R.drawable.ic_skills_library,
            R.drawable.tab_stats_selector,
            R.drawable.tab_marketplace_selector
    };
    //endregion

    private Toast mExitToast;
    // tracked through the toast callbacks on API 30+
    boolean existToastShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finish() in checkBlockingScreen does not stop this method, so the setup below still runs
        // when the block screen is launched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_main);

        checkBlockingScreen();
        setupIntercom();

        //setup the toolbar
        setupToolbar();

        //get the view pager view
        setupView();

        // When the welcome prompt is not yet shown, the phone check waits until done() receives
        // the prompt's positive button.
        if (FREManager.getInstance().isTipAlreadyShown(FREManager.CLEANER_WELCOME_PROMPT)) {
            checkPhoneVerification();
        }

        // Set the context of the application
        App.setCurrentContext(this);

        checkDeepLinkOrigin();
        // A current user is required here, because requireNonNull throws if there is none. The
        // second role flag is true only when the user's email contains the internal domain string.
        AnalyticsHandler.getInstance()
                        .setUserRoles(
                                true,
                                Objects.requireNonNull(UserRepository.Companion.getInstance().getUser())
                                        .getEmail().contains("@internal.example")
                        );
    }

    private void checkBlockingScreen() {
        // The hard-coded version is compared with the minimum from remote config. If it is not
        // sufficient, NEW_TASK and CLEAR_TASK start the block screen in a fresh task, so back
        // cannot return to this screen.
        String appVersion = "4.72.2";
        String blockingAppVersion = ProperlyParseConfig.getInstance()
                .getFeatureVersionRequirement(ProperlyParseConfig.BLOCKING_UPDATE_SCREEN);
        if (!DomainHelperKt.isVersionSufficient(appVersion,blockingAppVersion)){
            Intent intent = new Intent(this, UpdateBlockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void setupView() {
        mAppBarLayout = findViewById(R.id.appBar);
        mViewPager = findViewById(R.id.viewpager_host);
        mTabLayout = findViewById(R.id.tabs_host);

        // Set once here because the first page is shown without a tab change; after that the tab
        // listener updates the title.
        getSupportActionBar().setTitle(getString(R.string.upcoming));

        setupViewPager();
    }

    /**
     * Only called once the stand-alone adapter is set. getTabAt(0) to getTabAt(3) are dereferenced
     * directly, so the pager must have exactly the four pages that setupViewPager adds. An
     * offscreen limit of 4 keeps every page's fragment alive while switching.
     */
    private void setupTabs() {
        //sets up the tab layout with the paper viewer
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.white));
        mViewPager.setOffscreenPageLimit(4);
        //set the icons of the tab
        mTabLayout.getTabAt(0).setIcon(mTabIcons[0]);
        mTabLayout.getTabAt(1).setIcon(mTabIcons[1]);
        mTabLayout.getTabAt(2).setIcon(mTabIcons[2]);
        mTabLayout.getTabAt(3).setIcon(mTabIcons[3]);
        //add tab selected listener for when the tab is selected and change the title
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                switch (tab.getPosition()) {
                    case 0:
                        MixpanelHandler.getInstance().PageChange("Upcoming");
                        getSupportActionBar().setTitle(getString(R.string.upcoming));
                        break;
                    case 1:
                        MixpanelHandler.getInstance().PageChange("Skills");
                        getSupportActionBar().setTitle(getString(R.string.skills));
                        AnalyticsHandler.getInstance().openSkillList(EVENT_ORIGIN_SKILLS.library);
                        break;
                    case 2:
                        MixpanelHandler.getInstance().PageChange("Statistics");
                        getSupportActionBar().setTitle(getString(R.string.statistics));
                        break;
                    case 3:
                        MixpanelHandler.getInstance().PageChange("Marketplace");
                        getSupportActionBar().setTitle(getString(R.string.marketplace));
                        break;
                }

                //hide options
                invalidateOptionsMenu();
                //expand appbar
                mAppBarLayout.setExpanded(true, true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnectApis in onStop, so the APIs are connected only while the activity
        // is visible.
        ApiHandler.getInstance().connectApis();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set the context of the application
        App.setCurrentContext(this);
        // Both contexts are set again on resume, because the session-expiry branch below logs out
        // through the main context.
        App.setMainContext(this);
        DataHandler.getInstance().processSavedReferrer();
        RequestsDataHandler.Companion.getInstance();
        // Set the status bar color to be dark
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // Fetch user data in background when mainActivity is loading
        if (UserRepository.Companion.getInstance().getUser() != null) {
            // On success the fetched object replaces the stored user. An invalid session, detected
            // by error code or by message text, logs out only when the main context is a
            // ProperlyBaseActivity. Other errors are ignored.
            UserRepository.Companion.getInstance().getUser().fetchInBackground((object, e) -> {
                if (e == null) {
                    UserRepository.Companion.getInstance().setUser((User) object);
                } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN || e.getMessage().toLowerCase().contains("invalid session token")) {
                    if (App.getMainContext() instanceof ProperlyBaseActivity) {
                        DataHandler.getInstance().logout((ProperlyBaseActivity) App.getMainContext());
                        Toast.makeText(App.getCurrentContext(), getString(R.string.session_expiry_message), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApiHandler.getInstance().disconnectApis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_cleaner, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The search item is visible only on the Skills page (position 1). Without a tab layout it
        // stays hidden.
        MenuItem menuItem = menu.findItem(R.id.search);
        if (mTabLayout != null) {
            menuItem.setVisible(mTabLayout.getSelectedTabPosition() == 1);
        } else {
            menuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_profile) {
            Intent intent = new Intent(this, ProfileActivity.class);
            // The result arrives under IntentKeys.REQUEST_CODE_PROFILE.
            startActivityForResult(intent, IntentKeys.REQUEST_CODE_PROFILE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region toolbar handle
    private void setupToolbar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }
    //endregion

    //region view pager implementation

    /**
     * implements fragments to view pager and view pager to activity
     */
    private void setupViewPager() {

        // The order of addFragment calls fixes the page indexes: 0 upcoming, 1 skills, 2 feedback,
        // 3 marketplace. The tab icons, the title switch, the search visibility and
        // setCurrentItem(3) in deepLinkAction all rely on this order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(UpcomingFragment.Companion.newInstance(), "upcoming");
        adapter.addFragment(HybridViewFragment.Companion.newInstance(), "Skills");
        if (UserRepository.Companion.getInstance().getUser() != null && UserRepository.Companion.getInstance().getUser().isStandAloneUser()) {
            CleanerFeedbackFragment cleanerFeedbackFragment1 = CleanerFeedbackFragment.newInstance();
            adapter.addFragment(cleanerFeedbackFragment1, "feedback");
            // The presenter is created with the fragment, and no reference to it is kept here.
            new CleanerFeedbackPresenter(cleanerFeedbackFragment1);
            adapter.addFragment(MarketPlaceFragment.newInstance(), "marketplace");
            mViewPager.setAdapter(adapter);
            setupTabs();
        } else {
            // Other users get only pages 0 and 1, and setupTabs is never called, so no tab
            // listener or icons exist and the page is not changed from here.
            mViewPager.setAdapter(adapter);
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page. The titles are stored but
     * getPageTitle returns null, so the tabs take no text from the adapter and show only their
     * icons.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
           return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }


    //endregion

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Check if this was the back key being pressed
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // This local copy shadows the field. On API 30 and up the field is kept current by the
            // toast callbacks, because a text toast's getView returns null there. Older versions
            // read the toast view's window visibility instead.
            boolean existToastShowing;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                existToastShowing = this.existToastShowing;
            } else {
                existToastShowing = mExitToast != null && mExitToast.getView().getWindowVisibility() == View.VISIBLE;
            }
            // A second press while the warning toast is still showing leaves to the home screen.
            // Otherwise a new toast, with new callbacks, is shown. Consuming the key-up event
            // keeps the default back handling, which acts on key up, from finishing the activity.
            if (mExitToast != null && existToastShowing) {
                exitApplication();
            } else {
                // Instantiating the toast
                mExitToast = Toast.makeText(App.getMainContext(), getResources().getString(R.string.press_back_again_to_leave), Toast.LENGTH_LONG);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    mExitToast.addCallback(new Toast.Callback() {
                        @Override
                        public void onToastShown() {
                            super.onToastShown();
                            MainActivityCleaner.this.existToastShowing = true;
                        }

                        @Override
                        public void onToastHidden() {
                            super.onToastHidden();
                            MainActivityCleaner.this.existToastShowing = false;
                        }
                    });
                }
                mExitToast.show();
            }
            return true;
        }

        // Else process the key event as usual
        return super.dispatchKeyEvent(event);
    }

    private void exitApplication() {

        // Sends the user to the launcher instead of finishing, so this activity stays in its task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    public void checkPhoneVerification() {
        // Runs only when the user has a non-blank phone number. The user must exist here, and the
        // result of isPhoneVerified is not used.
        if (UserRepository.Companion.getInstance().getUser().getPhone() != null && UserRepository.Companion.getInstance().getUser().getPhone().trim().length() > 0) {
            UserRepository.Companion.getInstance().getUser().isPhoneVerified();
        }
    }

    @Override
    public void done(int FREID, int button) {
        // Only the cleaner welcome prompt's positive button triggers the phone check; other
        // prompts and buttons are ignored.
        if (FREID == FREManager.CLEANER_WELCOME_PROMPT) {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                checkPhoneVerification();
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private void setupIntercom() {
        // Registration is skipped when there is no user. The version code and role attributes are
        // fixed values.
        if(UserRepository.Companion.getInstance().getUser() != null) {
            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withCustomAttribute("android_version_code", 183)
                    .withCustomAttribute("is_host", false)
                    .withCustomAttribute("is_cleaner", true)
                    .build();

            Intercom.client().registerIdentifiedUser(Registration.create()
                    .withUserAttributes(userAttributes)
                    .withUserId(UserRepository.Companion.getInstance().getUser().getObjectId()));
        }

    }

    @Override
    public void openHistory(String viewName) {
        // viewName is not used; the history screen opens whenever the activity is not finishing.
        if (!this.isFinishing()) {
            Intent intent = new Intent(this, HistoryActivityCleaner.class);
            startActivity(intent);
        }
    }

    @Override
    public void deepLinkAction(final String action, final DeepLinkPath deepLinkPath) {
        deepLinkAction = action;
        // action must not be null, since equals is called on it. The guard on more than three
        // pages lets only the stand-alone layout jump to the marketplace at index 3.
        if(action.equals("become_pro")) {
            if (mViewPager != null && getSupportActionBar() != null
                    && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 3) {
                getSupportActionBar().setTitle(getString(R.string.marketplace));
                mViewPager.setCurrentItem(3);//hardcoded
            }
        }
        if(deepLinkPath!= null) {
            // Opening a job detail needs the path's extras: the job's id (jobSnapshotId from a job
            // link, id from a view link) becomes the requestId, and the full path is passed along.
            if(action.equals("cleanerRequestDetail")) {
                final Intent jobDetailCleanerIntent = new Intent(this, JobDetailActivity.class);
                // If a JobDetailActivity is already in the task, CLEAR_TOP removes the activities
                // above it before delivering this intent.
                jobDetailCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String jobId = deepLinkPath.getExtraDataString("jobSnapshotId");
                jobDetailCleanerIntent.putExtra("requestId", jobId != null ? jobId : deepLinkPath.getExtraDataString("id"));
                jobDetailCleanerIntent.putExtra("deepLinkPath", deepLinkPath);
                startActivity(jobDetailCleanerIntent);
            }
        }
    }
}

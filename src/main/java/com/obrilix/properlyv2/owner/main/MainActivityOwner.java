/*
 * The Owner home screen: a ViewPager with five pages (calendar, properties, checklists, contacts
 * and skills) under icon-only tabs, with the toolbar title following the selected tab. onCreate
 * checks for a blocking update, registers the user with Intercom, and builds the pager. The pager
 * reuses any pages the fragment manager restored, and the list pages get their presenters. On a
 * fresh start the activity may also show the onboarding video. Selecting a tab logs the page,
 * rebuilds the options menu and expands the app bar. Deep links switch tabs, forward to the
 * calendar or skills page, or open detail screens.
 */
package com.obrilix.properlyv2.owner.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.domain.DomainHelperKt;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.Status;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.calendar.JobsFragment;
import com.obrilix.properlyv2.owner.checklistLibrary.ChecklistParentFragment;
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsPresenter;
import com.obrilix.properlyv2.owner.property.PropertyEditActivity;
import com.obrilix.properlyv2.owner.property.list.PropertyListPresenter;
import com.obrilix.properlyv2.owner.search.ListSearchFragment;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkKeys;
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath;
import com.obrilix.properlyv2.shared.ProfileActivity;
import com.obrilix.properlyv2.shared.UpdateBlockActivity;
import com.obrilix.properlyv2.shared.skills.list.SkillListFragment;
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
 * Main activity of the Owner side.
 * Hosts the tabbed ViewPager with the calendar, properties, checklists, contacts and skills.
 */
public class MainActivityOwner extends ProperlyBaseActivity {
    //region members
    private static final int TAB_CALENDAR = 0;
    /**
     * These indices must match the add order in setupViewPager and the positions in mTabIcons and
     * mTabTitles, so a new tab has to be added in all four places.
     */
    private static final int TAB_PROPERTIES = 1;
    private static final int TAB_CHECKLISTS = 2;
    private static final int TAB_CONTACTS = 3;
    private static final int TAB_SKILLS = 4;

    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    /**
     * Both fragments are kept as fields so that deep links can call into the calendar and skills
     * pages directly.
     */
    private JobsFragment mJobsFragment;
    private SkillListFragment mSkillListFragment;
    //endregion

    //array of the tab icons, in tab order
    private final int[] mTabIcons = {
            R.drawable.ic_fre_calendar,
            R.drawable.tab_properties,
            R.drawable.ic_fre_checklist_library,
            R.drawable.ic_cleaner_grey,
            R.drawable.ic_skills_library
    };

    //toolbar titles, in tab order
    private final int[] mTabTitles = {
            R.string.jobs,
            R.string.properties,
            R.string.checklists,
            R.string.contacts,
            R.string.skills
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_main);

        // Same blocking requirement as the cleaner side: an outdated build goes to the update
        // screen in a cleared task.
        checkBlockingScreen();
        setupIntercom();

        setupToolbar();
        setupView();

        App.setCurrentContext(this);

        // The onboarding video is offered once per launch of this screen.
        if (savedInstanceState == null) {
            setupCustomBranding();
        }

        checkDeepLinkOrigin();
        // The second argument is true only when the stored user's email contains the fixed domain
        // string. requireNonNull throws if no user is stored at this point.
        AnalyticsHandler.getInstance()
                .setUserRoles(
                        true,
                        Objects.requireNonNull(UserRepository.Companion.getInstance().getUser())
                                .getEmail().contains("@internal.example")
                );
    }

    private void checkBlockingScreen() {
        // This literal is checked against the minimum version from the Parse config for
        // BLOCKING_UPDATE_SCREEN. Whether it passes depends on DomainHelperKt.isVersionSufficient.
        String appVersion = "4.72.2";
        String blockingAppVersion = ProperlyParseConfig.getInstance()
                .getFeatureVersionRequirement(ProperlyParseConfig.BLOCKING_UPDATE_SCREEN);
        if (!DomainHelperKt.isVersionSufficient(appVersion, blockingAppVersion)) {
            Intent intent = new Intent(this, UpdateBlockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    private void setupView() {
        mAppBarLayout = findViewById(R.id.appBar);
        mViewPager = findViewById(R.id.viewpager_host);
        mTabLayout = findViewById(R.id.tabs_host);

        // The first title is set here because the tab listener added in setupTabs reacts only to
        // later selections.
        getSupportActionBar().setTitle(getString(mTabTitles[TAB_CALENDAR]));

        setupViewPager();
        setupTabs();
    }

    /**
     * The pages are added in the TAB_ order above; the list pages get their presenters here.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // When a page is restored, FragmentPagerAdapter reuses the fragment stored under its tag
        // and never calls getItem. Reusing that same instance here is what lets the page shown
        // after recreation get its presenter and stay reachable through the fields.
        Fragment page = findPage(TAB_CALENDAR);
        mJobsFragment = page instanceof JobsFragment ? (JobsFragment) page : JobsFragment.newInstance();
        adapter.addFragment(mJobsFragment);

        page = findPage(TAB_PROPERTIES);
        ListSearchFragment propertyListFragment = page instanceof ListSearchFragment ? (ListSearchFragment) page : ListSearchFragment.newInstance(true);
        // The presenter is attached both to new and to restored pages. The return value is not
        // kept, so the fragment is the only object this activity passes it.
        new PropertyListPresenter(propertyListFragment, false, null);
        adapter.addFragment(propertyListFragment);

        page = findPage(TAB_CHECKLISTS);
        // The checklist page gets no presenter here and is only added in its slot.
        adapter.addFragment(page != null ? page : ChecklistParentFragment.Companion.newInstance(null));

        page = findPage(TAB_CONTACTS);
        ListSearchFragment contactListFragment = page instanceof ListSearchFragment ? (ListSearchFragment) page : ListSearchFragment.newInstance(true);
        new PersonalContactsPresenter(contactListFragment, null, false, true, false);
        adapter.addFragment(contactListFragment);

        page = findPage(TAB_SKILLS);
        mSkillListFragment = page instanceof SkillListFragment ? (SkillListFragment) page : SkillListFragment.Companion.newInstance(false, true);
        adapter.addFragment(mSkillListFragment);

        mViewPager.setAdapter(adapter);
    }

    // Returns the page the fragment manager restored for this position, if any.
    private Fragment findPage(int position) {
        // The tag follows the form FragmentPagerAdapter gives its pages, built from the pager's
        // view id and the position. This needs mViewPager to be set first, and setupView does that
        // before calling setupViewPager.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
    }

    private void setupTabs() {
        // This builds the tabs from the adapter, so getTabAt returns a tab for each of the five
        // positions only because setupViewPager has already set the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        // All five pages stay alive, so switching tabs never recreates a list.
        mViewPager.setOffscreenPageLimit(mTabIcons.length);
        for (int i = 0; i < mTabIcons.length; i++) {
            mTabLayout.getTabAt(i).setIcon(mTabIcons[i]);
        }
        // The super call moves the pager to the tapped tab; the code after it runs for every
        // selection.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // The position indexes mTabTitles directly, so the pages and the titles must stay
                // in the same order.
                getSupportActionBar().setTitle(getString(mTabTitles[tab.getPosition()]));
                switch (tab.getPosition()) {
                    case TAB_CALENDAR:
                        MixpanelHandler.getInstance().PageChange("Calendar");
                        break;
                    case TAB_PROPERTIES:
                        MixpanelHandler.getInstance().PageChange("Properties");
                        break;
                    case TAB_CHECKLISTS:
                        MixpanelHandler.getInstance().PageChange("Checklists");
                        break;
                    case TAB_CONTACTS:
                        MixpanelHandler.getInstance().PageChange("Contacts");
                        break;
                    case TAB_SKILLS:
                        MixpanelHandler.getInstance().PageChange("Skills");
                        // Only the skills tab also reports the opening of the skill list, with the
                        // library as its origin.
                        AnalyticsHandler.getInstance().openSkillList(EVENT_ORIGIN_SKILLS.library);
                        break;
                }

                // the search and add items depend on the tab
                invalidateOptionsMenu();
                // Expanding the app bar brings back a toolbar that a page had scrolled away, so
                // the new title and menu are visible.
                mAppBarLayout.setExpanded(true, true);
            }
        });
    }

    private void selectTab(int position) {
        // Does nothing when the pager has not been set up.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This call is paired with disconnectApis in onStop, so the connection lasts while the
        // screen is visible.
        ApiHandler.getInstance().connectApis();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set the context of the application
        App.setCurrentContext(this);
        App.setMainContext(this);
        DataHandler.getInstance().processSavedReferrer();
        RequestsDataHandler.Companion.getInstance();
        // Fetch user data in background when mainActivity is loading
        if (UserRepository.Companion.getInstance().getUser() != null) {
            // Refreshes the stored user on each resume. On success, the fetched object replaces
            // the stored user.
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
        getMenuInflater().inflate(R.menu.menu_main_owner, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Until the tabs exist, the menu is prepared as if the calendar were selected.
        int position = mTabLayout != null ? mTabLayout.getSelectedTabPosition() : TAB_CALENDAR;
        // The list pages search through the toolbar's search item; the calendar has none.
        menu.findItem(R.id.search).setVisible(position != TAB_CALENDAR);
        User user = UserRepository.Companion.getInstance().getUser();
        // For example, on the properties tab with a user whose canCreateProperties is true, the
        // add item is shown; on any other tab, or with no user, it is hidden.
        menu.findItem(R.id.action_add_property).setVisible(position == TAB_PROPERTIES
                && user != null && user.canCreateProperties());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_profile) {
            Intent intent = new Intent(this, ProfileActivity.class);
            // Started for a result under REQUEST_CODE_PROFILE; this activity contains no handling
            // of that result.
            startActivityForResult(intent, IntentKeys.REQUEST_CODE_PROFILE);
            return true;
        }
        if (item.getItemId() == R.id.action_add_property) {
            Intent intent = new Intent(this, PropertyEditActivity.class);
            // The extra asks PropertyEditActivity to start a new property rather than edit one.
            intent.putExtra("newAddress", true);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * A position in this list is the pager position, so it lines up with the TAB_ constants.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions that have no fragment stored under the adapter's tag.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tabs show only their icons; the toolbar carries the title.
            return null;
        }
    }

    private void setupIntercom() {
        if (UserRepository.Companion.getInstance().getUser() != null) {
            // These attributes are fixed for the owner side: host true, cleaner false, and a
            // constant version code.
            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withCustomAttribute("android_version_code", 183)
                    .withCustomAttribute("is_host", true)
                    .withCustomAttribute("is_cleaner", false)
                    .build();

            // The user is identified to Intercom by the Parse objectId, and only when a user is
            // stored.
            Intercom.client().registerIdentifiedUser(Registration.create()
                    .withUserAttributes(userAttributes)
                    .withUserId(UserRepository.Companion.getInstance().getUser().getObjectId()));
        }
    }

    /**
     * Refreshes the stored custom branding, which the list pages read for their ad banners, and
     * then offers its onboarding video unless the user turned it off.
     */
    private void setupCustomBranding() {
        User user = UserRepository.Companion.getInstance().getUser();
        if (user != null && user.isCustomBranded()) {
            // The LiveData is observed for this activity's lifecycle, so it may emit more than
            // once. The tag check prevents a second dialog when the video is already showing.
            UserRepository.Companion.getInstance().getCustomBranding(user.getCustomBrandingId()).observe(this, res -> {
                if (res.getStatus().equals(Status.SUCCESS) && !user.hasDisableVideo()
                        && getSupportFragmentManager().findFragmentByTag("onboardingVideo") == null) {
                    OnboardingVideoPopUp.newInstance().show(getSupportFragmentManager(), "onboardingVideo");
                }
            });
        }
    }

    @Override
    public void deepLinkAction(final String action, final DeepLinkPath deepLinkPath) {
        // This switch handles actions that need no path and runs even when deepLinkPath is null.
        switch (action) {
            case DeepLinkKeys.ACTION_CALENDAR_VIEW:
                selectTab(TAB_CALENDAR);
                break;
            case DeepLinkKeys.ACTION_CALENDAR_HOST_ALL:
                // This reaches into the stored calendar page without changing the selected tab.
                mJobsFragment.showCalendarFragment();
                break;
            case DeepLinkKeys.ACTION_SKILL_LIST:
                selectTab(TAB_SKILLS);
                break;
        }
        if (deepLinkPath != null) {
            switch (action) {
                case DeepLinkKeys.ACTION_CALENDAR_DETAIL:
                    // The request detail screen handles the segments filed under its own name. A
                    // job link files the job's id as jobSnapshotId, a view link as id.
                    Intent requestIntent = new Intent(this, RequestDetailActivity.class);
                    String jobId = deepLinkPath.getExtraDataString(DeepLinkKeys.KEY_JOBSNAPSHOTID);
                    // A link that carries only an id segment of "abc" opens the request with
                    // requestId "abc"; a jobSnapshotId segment wins when both are present.
                    requestIntent.putExtra("requestId", jobId != null ? jobId : deepLinkPath.getExtraDataString(DeepLinkKeys.KEY_ID));
                    requestIntent.putExtra("deepLinkPath", deepLinkPath);
                    startActivity(requestIntent);
                    break;
                case DeepLinkKeys.TYPE_OPERATION:
                    startActivity(new Intent(this, AssignJobActivity.class));
                    break;
                case DeepLinkKeys.TYPE_REQUEST_RI:
                    // The job's detail opens its preview, which offers the inspection once the job passes its checks.
                    Intent riIntent = new Intent(this, RequestDetailActivity.class);
                    // Unlike the detail case there is no fallback to the id segment, so requestId
                    // is null when the link lacks jobSnapshotId.
                    riIntent.putExtra("requestId", deepLinkPath.getExtraDataString(DeepLinkKeys.KEY_JOBSNAPSHOTID));
                    riIntent.putExtra("ri_action", true);
                    startActivity(riIntent);
                    break;
                case DeepLinkKeys.ACTION_SKILL_DETAIL:
                    String skillId = deepLinkPath.getExtraDataString(DeepLinkKeys.KEY_ID);
                    // A skill link without an id does nothing.
                    if (skillId != null) {
                        // The skills page opens it once its list is loaded, as a tap on its row does.
                        mSkillListFragment.setSkillToView(skillId);
                    }
                    break;
            }
        }
    }
}

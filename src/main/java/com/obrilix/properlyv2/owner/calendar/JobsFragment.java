/*
 * Shows the host's jobs as up to three tabs of CalendarListFragment lists in a ViewPager, with a
 * banner above them. onCreate builds the tab list once, adding the to do tab only when a user is
 * loaded, and onCreateView attaches the pager and tab strip to it. addBanner picks between a job
 * summary e-mail prompt and a resume-onboarding prompt. Answering the e-mail prompt sends a
 * GraphQL mutation, and success calls addBanner again so the next prompt can appear. A cancelled
 * onboarding activity also brings the banner back.
 */
package com.obrilix.properlyv2.owner.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ONBOARDING;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.cloud.graphql.GQUserServices;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnBoardingActivity;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.EventDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.google.android.material.tabs.TabLayout;
import com.calravan.api.graphql.UpdateNotificationSettingMutation;
import com.calravan.api.graphql.type.NotificationChannelType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class JobsFragment extends Fragment {

    private LinearLayout llBannerContainer;

    ViewPagerAdapter mViewPagerAdapter;
    ViewPager mViewPager;
    private String mPropertyId, mPropertyTitle;
    /**
     * Tab to select once the pager exists; -1 means none. showCalendarFragment sets it when called
     * before the view is built, and setUpTabsAndToolbar consumes it.
     */
    private int mTabOnInit = -1;


    public JobsFragment() {
    }

    public static JobsFragment newInstance() {

        return newInstance(null, null);
    }

    /**
     * Both values may be null, as the no-argument overload passes. They are forwarded unchanged to
     * every list tab.
     */
    public static JobsFragment newInstance(String propertyId, String title) {

        JobsFragment fragment = new JobsFragment();

        Bundle args = new Bundle();
        args.putString("propertyId", propertyId);
        args.putString("title", title);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPropertyId = getArguments().getString("propertyId");
            mPropertyTitle = getArguments().getString("title");
        }

        // Tabs are built here, before any view exists, so the adapter and its pages outlive view
        // recreation. The child fragment manager ties the pages to this fragment.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // Filters: 0 = to do, 1 = watched, 2 = all
        if (UserRepository.Companion.getInstance().getUser() != null) {
            // With no user only two tabs exist: pending at position 0 and all at position 1. The
            // tab listener shifts positions to match.
            mViewPagerAdapter.addFragment(CalendarListFragment.Companion.newInstance(EventDataHandler.SORT_TYPE_TODO, mPropertyId, mPropertyTitle), getString(R.string.to_do));
        }
        mViewPagerAdapter.addFragment(CalendarListFragment.Companion.newInstance(EventDataHandler.SORT_TYPE_WATCH, mPropertyId, mPropertyTitle), getString(R.string.pending));
        mViewPagerAdapter.addFragment(CalendarListFragment.Companion.newInstance(EventDataHandler.SORT_TYPE_CALENDAR, mPropertyId, mPropertyTitle), getString(R.string.country_code_all));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        View v = inflater.inflate(R.layout.fragment_jobs, container, false);

        setUpTabsAndToolbar(v);

        llBannerContainer = v.findViewById(R.id.llBannerContainer);


        addBanner();
        return v;
    }

    private void setUpTabsAndToolbar(View v) {

        mViewPager = (ViewPager) v.findViewById(R.id.viewPager);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeps two pages alive on each side of the current one, so with at most three tabs no
        // page is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);

        // Applies a tab requested before the view existed, then clears it so a later view
        // recreation does not jump again.
        if (mTabOnInit > -1) {
            mViewPager.setCurrentItem(mTabOnInit);
            mTabOnInit = -1;
        }

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.white));
        tabLayout.addOnTabSelectedListener(TabSelectedListener);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The event list is reloaded every time the fragment resumes.
        DataHandler.getInstance().loadEventList();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Moves to pager position 2, the all tab in the three-tab layout. If the view is not built
     * yet, the request is stored in mTabOnInit instead.
     */
    public void showCalendarFragment () {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(2);
        } else {
            mTabOnInit = 2;
        }
    }

    TabLayout.OnTabSelectedListener TabSelectedListener = new TabLayout.OnTabSelectedListener() {


        @Override
        public void onTabSelected(TabLayout.Tab tab) {


            // Logged by filter; without the to do tab, positions shift by one (see the user check in onCreate).
            switch (tab.getPosition() + (mViewPagerAdapter.getCount() < 3 ? 1 : 0)) {

                case 0:
                    MixpanelHandler.getInstance().TabChanged("todo");
                    break;
                case 1:
                    MixpanelHandler.getInstance().TabChanged("watched");
                    break;
                case 2:
                    MixpanelHandler.getInstance().TabChanged("calendar");
                    break;
                default:
                    break;
            }


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

    };

    /**
     * Keeps fragments and titles in two parallel lists, so index i of one always pairs with index
     * i of the other. All tabs are added in onCreate, before the adapter is attached.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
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

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The e-mail prompt takes priority. The onboarding banner appears only once that tip is marked
     * shown and the saved step is not finished. A missing step key defaults to finished, so no
     * onboarding banner appears. If neither case applies, the container's visibility is left as it
     * was. The method returns early when the fragment is detached.
     */
    private void addBanner() {

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final SharedPreferences mSharedPreferences = activity.getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE);
        final int currentStep = mSharedPreferences.getInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getSTEP_FINISHED());


        // addBanner is also reached from the network response in notificationChanged. Posting to
        // the UI thread keeps every view change on the main thread either way.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Tip 35: job summary e-mail prompt
                if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_JOB_NOTIFICATION_PROMPT)) {

                    // Both buttons send the choice to the server. Yes enables the job finished
                    // e-mail and no thanks disables it.
                    llBannerContainer.findViewById(R.id.rlBannerPositive).setOnClickListener(view -> toggleJobFinishedNotification(true));
                    llBannerContainer.findViewById(R.id.rlBannerNegative).setOnClickListener(view -> toggleJobFinishedNotification(false));

                    ((TextView) llBannerContainer.findViewById(R.id.txtBanner)).setText(R.string.h_receive_job_summary_email_prompt);
                    ((TextView) llBannerContainer.findViewById(R.id.txtBannerNegative)).setText(R.string.h_merge_property_prompt_no_thanks);
                    ((TextView) llBannerContainer.findViewById(R.id.txtBannerPositive)).setText(R.string.yes);

                    llBannerContainer.setVisibility(View.VISIBLE);

                } else if (currentStep != HostOnBoardingActivity.Companion.getSTEP_FINISHED()) {

                    AnalyticsHandler.getInstance().onBoardingResumeShown();

                    llBannerContainer.findViewById(R.id.rlBannerPositive).setOnClickListener(view -> {

                        // Only the getting started and select property steps map to an analytics
                        // origin. Other steps resume without a resumed event.
                        EVENT_ORIGIN_ONBOARDING reason = null;

                        if (currentStep == HostOnBoardingActivity.Companion.getGETTING_STARTED()) {
                            reason = EVENT_ORIGIN_ONBOARDING.getting_started;
                        } else if (currentStep == HostOnBoardingActivity.Companion.getSELECT_PROPERTY()) {
                            reason = EVENT_ORIGIN_ONBOARDING.select_property;
                        }

                        if (reason != null) {
                            AnalyticsHandler.getInstance().onBoardingResumed(reason);
                        }

                        toggelHostOnboarding(true);
                    });

                    llBannerContainer.findViewById(R.id.rlBannerNegative).setOnClickListener(view -> {
                        AnalyticsHandler.getInstance().onBoardingResumeDismissed();
                        toggelHostOnboarding(false);
                    });

                    ((TextView) llBannerContainer.findViewById(R.id.txtBanner)).setText(R.string.h_onboarding_resume_journey_title);
                    ((TextView) llBannerContainer.findViewById(R.id.txtBannerNegative)).setText(R.string.h_merge_property_prompt_no_thanks);
                    ((TextView) llBannerContainer.findViewById(R.id.txtBannerPositive)).setText(R.string.resume_tour);


                    llBannerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Hides the banner in both cases. Declining stores nothing, so the banner returns the next
     * time addBanner runs. Accepting opens the onboarding activity.
     */
    private void toggelHostOnboarding(boolean show) {

        llBannerContainer.setVisibility(View.GONE);

        if (show) {
            SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE);

            int currentStep = mSharedPreferences.getInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getGETTING_STARTED());

            // Without real properties, restart the onboarding from the beginning
            if (currentStep ==  HostOnBoardingActivity.Companion.getSELECT_PROPERTY() && PropertyDataHandler.Companion.getInstance().getNoSamplesPropertyList().size() == 0) {
                // apply writes to disk later but updates the in-memory value at once, so the
                // activity started next already reads the reset step.
                mSharedPreferences.edit().putInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getGETTING_STARTED()).apply();
            }

            Intent intent = new Intent(getActivity(), HostOnBoardingActivity.class);
            // The result comes back to onActivityResult under the HOST_ONBORADING request code.
            startActivityForResult(intent, IntentKeys.HOST_ONBORADING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // Only a cancelled onboarding shows the banner again, so the user can resume later. Other
        // results leave it hidden.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == IntentKeys.HOST_ONBORADING) {
            addBanner();
        }
    }

    private void toggleJobFinishedNotification(boolean action) {

        // When offline, the banner stays visible and no request is sent, so the user can try
        // again.
        if (CheckNetwork.checkInternet(App.getMainContext())) {

            // Hidden before the request is made. If the request fails, the tip stays unmarked and
            // the prompt returns the next time addBanner runs.
            llBannerContainer.setVisibility(View.GONE);

            notificationChanged("host::job_finished::email", NotificationChannelType.EMAIL, action);

        } else {
            Toast.makeText(App.getMainContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void notificationChanged(final String notificationChannelId, final NotificationChannelType channel, final boolean selected) {

        GQUserServices.updateNotificationSetting(notificationChannelId, channel, selected, new ApolloCall.Callback<UpdateNotificationSettingMutation.Data>() {
            @Override
            public void onResponse(@Nonnull Response<UpdateNotificationSettingMutation.Data> response) {

                // GraphQL errors arrive inside a normal response. Only the first message is shown,
                // and the tip is not marked shown.
                if (response.getErrors() != null && !response.getErrors().isEmpty()) {

                    ErrorMessageHandler.toastErrorMessage(response.getErrors().get(0).getMessage());

                } else {

                    // Marking the tip first makes addBanner skip the e-mail prompt and fall
                    // through to the onboarding check.
                    FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_JOB_NOTIFICATION_PROMPT);
                    addBanner();
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                // A transport failure only shows a toast. The banner stays hidden and the tip
                // stays unmarked.
                ErrorMessageHandler.toastErrorMessage(e.getMessage());

            }
        });
    }
}

/*
 * Shows the steps of one checklist of a job request as pages in a swipeable pager and hands the
 * last viewed page back to the caller. onCreate reads the starting step and checklist from the
 * intent, then initViewModel observes the request by its id. Each time the request arrives, the
 * progress dialog is dismissed and initVars builds the views, the listeners and a fresh pager
 * adapter. A null request instead triggers a reload and closes the screen. Back, the done text and
 * the timeline image all end through finishActivityWithResult, which reports the page position and
 * the checklist index.
 */
package com.obrilix.properlyv2.owner.work.incomplete;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.work.ViewPagerCustomDuration;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModel;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModelFactory;

/**
 * The IncompleteTasksActivity which where the user see the steps of individual tasks
 */

public class IncompleteTasksActivity extends ProperlyBaseActivity {

    private final int TIMELINE_RETURN_CODE = 13;

    private ImageView mImgTimeline;
    private TextView mTxtDone;
    private ViewPagerCustomDuration mViewPager;
    private IncompleteTasksStepFragmentPagerAdapter mAdapter;

    /**
     * Set by the view model observer and null until the first emission, which is why
     * finishActivityWithResult has to cope with a pager that does not exist yet.
     */
    public JobRequest mJobRequest;
    private JobRequestViewModel mViewModel;
    private String mJobRequestId;
    private boolean firstLaunch = true;
    /**
     * Index of the checklist whose steps are paged, taken from the "currentChecklist" extra and
     * returned unchanged in the result.
     */
    private int mCurrentChecklist = 0;
    /**
     * Page to open first, from the "step_number" extra; -1 opens at the first page, and this value
     * is also reported if the screen closes before the pager exists.
     */
    private int mCurrentStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owneractivity_incompletetask);
        // The dialog stays up until the observer in initViewModel delivers the request, or until
        // onPause dismisses it.
        initProgressDialog();

        mCurrentStep = getIntent().getIntExtra("step_number", 0);
        mCurrentChecklist = getIntent().getIntExtra("currentChecklist", 0);
        initViewModel();
    }

    /**
     * Runs on every request emission, so the views and listeners are looked up again and a new
     * adapter replaces the old one each time.
     */
    private void initVars() {
        if (mJobRequest != null) {
            initViews();
            initListeners();

            // setStatusBarColor needs API 21, so older devices keep the theme's status bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
            }
            if (UserRepository.Companion.getInstance().getUser() == null) {
                finishActivityWithResult();
            }

            setViews();
            setViewpagerAdapter();
        } else {
            // Asks for the requests to be loaded again and logs the case before closing, since
            // nothing can be paged without the request.
            mViewModel.loadRequests();
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), 1, "request");
            finishActivityWithResult();
        }
    }

    private void initListeners() {

        mTxtDone.setOnClickListener(mDoneListener);
        mImgTimeline.setOnClickListener(mTimelineListener);
    }

    private void initViews() {
        mTxtDone = (TextView) findViewById(R.id.txtDone);
        mImgTimeline = (ImageView) findViewById(R.id.imgTimeline);
        mViewPager = (ViewPagerCustomDuration) findViewById(R.id.pager);
        mViewPager.setOffscreenPageLimit(0);
    }

    private void initViewModel(){
        RequestsDataHandler dataHandler = RequestsDataHandler.Companion.getInstance();
        JobRequestViewModelFactory jobRequestViewModelFactory = new JobRequestViewModelFactory(dataHandler);
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        mViewModel = new ViewModelProvider(this, jobRequestViewModelFactory).get(JobRequestViewModel.class);

        mJobRequestId = getIntent().getStringExtra("requestId");
        // Bound to this activity's lifecycle, so emissions arrive only while it is at least
        // started.
        mViewModel.getJobRequest(mJobRequestId).observe(this, jobRequest -> {
            mJobRequest = jobRequest;
            dismissProgressDialog();
            initVars();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    /* Listeners */

    private View.OnClickListener mDoneListener = v -> finishActivityWithResult();

    private View.OnClickListener mTimelineListener = v -> finishActivityWithResult();

    private void setViews() {
    }

    private void setViewpagerAdapter() {
        // The adapter clamps a checklist index past the end to the last checklist before counting
        // its steps.
        mAdapter = new IncompleteTasksStepFragmentPagerAdapter(getSupportFragmentManager(), mJobRequest, mCurrentChecklist);
        mAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mAdapter);
        // -1 means no particular step was asked for, so the pager opens at the first page.
        if (mCurrentStep != -1) {
            mViewPager.setCurrentItem(mCurrentStep, false);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /* Lifecycle management */

    @Override
    protected void onResume() {
        super.onResume();
        App.setCurrentContext(this);
    }

    private void finishActivityWithResult() {
        Intent resultIntent = new Intent();
        // The pager only exists once the request has been loaded
        resultIntent.putExtra("job_position", mViewPager != null ? mViewPager.getCurrentItem() : mCurrentStep);
        resultIntent.putExtra("currentChecklist", mCurrentChecklist);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivityWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

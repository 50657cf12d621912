/*
 * Drives the checklist overview activity by choosing between an index fragment that lists the jobs
 * and an overview fragment that shows one job's steps. It creates each fragment with its own
 * presenter and keeps the toolbar title, counts and index menu item in line with what is on
 * screen. Setup starts from jobRequestInit or jobDataListInit, which run secondaryInit to read
 * intent extras, show the first fragment and refresh the toolbar. After that, menu, back-press and
 * back-stack callbacks from the view, and refresh with a new request, move between the two
 * fragments, with the back-stack count as the main signal for which one is showing.
 */
package com.obrilix.properlyv2.shared.work.overview;

import android.app.Activity;
import android.content.Intent;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexContract;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexFragment;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexPresenter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class ChecklistOverviewActivityPresenter implements ChecklistOverviewActivityContract.Presenter {

    // region fields

    //private fields
    private ArrayList<JobData> mJobDataList;
    /**
     * Mode string from the "mode" extra, passed unchanged to both fragment presenters and returned
     * in result intents.
     */
    private String mViewMode;
    private Intent mIntent;
    private int mViewpagerPosition;
    /**
     * Index into mJobDataList of the job being shown, read from "currentChecklist" with a default
     * of 0. It must be a valid index because the toolbar counts read that entry.
     */
    private int mJobPosition;
    /**
     * True when the "index" extra makes the index the root screen, which reverses how back-stack
     * counts are read throughout.
     */
    private boolean indexFirst = false;
    private boolean indexMenuItemVisible = true;
    private boolean jobCountsVisible = true;
    private boolean firstLaunch = false;
    /**
     * True while the index fragment is the current screen; refresh leaves the overview alone while
     * it is set.
     */
    private boolean indexShowing = false;
    /**
     * Guards initViews so the first fragment is added only once, even if both init entry points
     * run.
     */
    private boolean viewsInited = false;
    private JobRequest mJobRequest;

    //view
    private ChecklistOverviewActivityContract.View mView;

    //presenters
    private ChecklistOverviewFragmentContract.Presenter mOverviewPresenter;
    private ChecklistIndexContract.Presenter mIndexPresenter;

    // endregion

    // region initialization to finalization

    ChecklistOverviewActivityPresenter(ChecklistOverviewActivityContract.View view, Intent intent) {
        mView = Preconditions.checkNotNull(view, "ChecklistOverviewActivity cannot be null");

        mView.setPresenter(this);
    }

    /**
     * Must run only after mJobRequest or mJobDataList is set, since the first fragment and the
     * toolbar counts read them.
     */
    private void secondaryInit(Intent intent) {
        // get parameters and setting up
        initVars(intent);
        initViews();
        refreshToolbarViews();
    }

    // endregion

    // region works

    @Override
    public void jobRequestInit(Intent intent, JobRequest jobRequest) {
        // Runs only on the first call; later requests are applied through refresh instead.
        if (mJobRequest == null) {
            // A missing user or request is treated as the activity being recreated before its data
            // exists. The request list is reloaded, the case is logged with the view's recreation
            // state, and the activity finishes instead of showing an empty screen.
            if (UserRepository.Companion.getInstance().getUser() == null || jobRequest == null) {
                //early recreation
                RequestsDataHandler.Companion.getInstance().loadRequestList();
                CrashlyticsHandler.logPossibleRecreationNullPointer(this.getClass().getName(), mView.getRecreationSate(), "request", "user");
                mView.finishActivity();
                return;
            }

            mJobRequest = jobRequest;
            mJobDataList = jobRequest.getJobs();
            secondaryInit(intent);
        }
    }

    @Override
    public void jobDataListInit(Intent intent) {
        // Used only when no job list is set yet. The list comes from the serialized "jobIds"
        // extra, and a null or empty list finishes the activity.
        if(mJobDataList == null){
            mJobDataList = (ArrayList<JobData>) intent.getSerializableExtra("jobIds");

            if(mJobDataList == null || mJobDataList.isEmpty()){
                //early recreation
                CrashlyticsHandler.logPossibleRecreationNullPointer(this.getClass().getName(), mView.getRecreationSate(), "job");
                mView.finishActivity();
                return;
            }
            secondaryInit(intent);
        }
    }

    private void initViews() {
        if (viewsInited) return; //early return
        viewsInited = true;
        // The first fragment is added without animation. Because animation doubles as the
        // add-to-back-stack flag, it becomes the root with no back-stack entry.
        if (indexFirst) {
            showIndexView(false);
        } else {
            showOverview(false);
        }
    }

    @Override
    public void refresh(JobRequest jobRequest) {
        mJobRequest = jobRequest;
        mJobDataList = jobRequest.getJobs();
        // Updates the screen only once views exist and the overview is current. A back-stack count
        // of 1 rebuilds the overview fragment from scratch, and any other count refreshes the
        // existing overview with the stored positions.
        if (viewsInited && !indexShowing) {
            if (mView.getBackStackCount() == 1) {
                showOverview(false);
            } else {
                updateOverview(mJobPosition, mViewpagerPosition);
            }
        }
    }

    private void initVars(Intent intent) {
        mIntent = intent;
        mViewpagerPosition = mIntent.getIntExtra("step_number", 0);
        mJobPosition = mIntent.getIntExtra("currentChecklist", 0);
        indexFirst = mIntent.getBooleanExtra("index", false);
        mViewMode = mIntent.getStringExtra("mode");
        firstLaunch = mIntent.getBooleanExtra("firstLaunch", false);
    }

    @Override
    public void takeView(ChecklistOverviewActivityContract.View view) {
        mView = view;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void showIndexView() {
        showIndexView(true);
    }

    /**
     * One flag sets both animation and add-to-back-stack, so the public call pushes an entry that
     * back can pop, while the initial call makes the index the root. A fresh index presenter is
     * built each time from the current request, mode and list.
     */
    private void showIndexView(boolean animation) {
        if (mView != null) {
            indexShowing = true;
            ChecklistIndexFragment fragment = ChecklistIndexFragment.Companion.newInstance();

            mIndexPresenter = new ChecklistIndexPresenter(fragment, mJobRequest, mViewMode, mJobDataList);
            mIndexPresenter.setOverrideOnBackStackChangedListener(true);

            mView.performFragmentTransaction(R.id.fragment_container, fragment, "index", animation, animation);
        }

    }

    private void indexViewRequested() {
        if (mView != null) {
            // When the index is the root or the back stack has entries, it pops the stack and
            // marks the index as showing. With an empty stack and the overview as root, it pushes
            // a new index fragment.
            if (indexFirst || mView.getBackStackCount() != 0) {
                mView.popBackStack();
                indexShowing = true;
            } else {
                showIndexView();
            }
        }
    }

    public void showOverview() {
        showOverview(true);
    }

    private void overviewRequested() {

        if (mView != null) {
            if (indexFirst && mView.getBackStackCount() == 0) {
                showOverview();
            } else {
                updateOverview(mJobPosition, mViewpagerPosition);
            }
        }
    }

    private void showOverview(boolean animation) {
        if (mView != null) {
            indexShowing = false;
            ChecklistOverviewFragment fragment = ChecklistOverviewFragment.newInstance();

            // The overview presenter is kept so that updateOverview can later refresh it in place
            // instead of building a new fragment.
            mOverviewPresenter = new ChecklistOverviewFragmentPresenter(fragment, mJobRequest, mJobDataList, mViewpagerPosition, mJobPosition, mViewMode);

            // indexFirst is passed as the replace flag, so the overview's transaction depends on
            // whether the index started as the root.
            mView.performFragmentTransaction(R.id.fragment_container, fragment, "overview", animation, animation, indexFirst);

        }
    }

    @Override
    public void updateOverview(int jobPosition, int viewpagerPosition) {
        // Positions are stored even when the view is detached, so the next refresh or rebuild uses
        // them.
        mJobPosition = jobPosition;
        mViewpagerPosition = viewpagerPosition;

        if (mView != null) {
            indexShowing = false;
            if (mOverviewPresenter != null) {
                // An existing overview is refreshed with the new positions and data, then one
                // back-stack entry is popped; without one, a new overview is pushed.
                mOverviewPresenter.refresh(jobPosition, viewpagerPosition, mJobRequest, mJobDataList);
                mView.popBackStack();
            } else {
                showOverview();
            }
        }
    }

    @Override
    public boolean optionsItemSelected(int itemID, boolean defaultResult) {
        // Home acts as a back press and the index item opens the index, and both consume the
        // event. Any other item, or a detached view, returns the caller's defaultResult.
        if (mView != null) {
            switch (itemID) {
                case android.R.id.home:
                    mView.onBackPressed();
                    return true;
                case R.id.action_index:
                    indexViewRequested();
                    return true;
            }
        }

        return defaultResult;
    }

    @Override
    public void onOptionsMenuCreated() {
        refreshToolbarViews();
    }

    @Override
    public void indexSelected(int clickPosition, JobData job) {

        // Picking a job in the index ends this activity. The caller receives the chosen position
        // with step 0 and the same mode as an OK result.
        mJobPosition = clickPosition;

        Intent intent = new Intent();

        intent.putExtra("currentChecklist", mJobPosition);
        intent.putExtra("step_number", 0);
        intent.putExtra("mode", mViewMode);

        mView.setResult(Activity.RESULT_OK, intent);
        mView.finishActivity();
    }

    @Override
    public void backPressed() {
        if (mView == null) return; //early return

        // Back first unwinds fragments. Only with an empty stack does it finish, returning the
        // launch intent with "exit" set to true when one was received.
        if (mView.getBackStackCount() > 0) {
            mView.popBackStack();
        } else {
            if (mIntent != null) {
                mIntent.putExtra("exit", true);
                mView.setResult(Activity.RESULT_OK, mIntent);
            }

            mView.finishActivity();
        }
    }

    private void refreshToolbarViews() {
        if (mView != null) {
            // With no data at all, -1 is passed as the title and both the index item and the
            // counts are hidden.
            if (mJobDataList == null &&
                    mJobRequest == null) {
                mView.setActionBarTitle(-1);
                refreshToolbarViews(false, false);
            } else {
                int titleID = R.string.c_work_timeline_job_overview;
                int backstackCount = mView.getBackStackCount();
                boolean showIndex = true;
                boolean showCount = true;

                // The index is on screen when it is the root with nothing stacked, or when the
                // overview is the root and something is stacked. For example, indexFirst false
                // with one entry gives the index title and hides both the counts and the index
                // item.
                if (indexFirst && backstackCount == 0 || !indexFirst && backstackCount > 0) {
                    titleID = R.string.index;
                    showCount = false;
                    showIndex = false;
                }

                // With fewer than two jobs there is nothing to pick, so the index item stays
                // hidden.
                if (mJobDataList != null && mJobDataList.size() < 2) {
                    showIndex = false;
                }

                mView.setActionBarTitle(titleID);
                refreshToolbarViews(showIndex, showCount);
            }
        }
    }

    private void refreshToolbarViews(boolean showIndex, boolean showCount) {
        indexMenuItemVisible = showIndex;
        jobCountsVisible = showCount;

        if (mView == null || null == mJobDataList) return; //early

        toggleIndexMenuItem();

        mView.toggleCountView(jobCountsVisible);
        // Counts come from the job at mJobPosition, so that index must lie within the list.
        mView.setStepCount(mJobDataList.get(mJobPosition).getTotalStepCount());
        mView.setTaskCount(mJobDataList.get(mJobPosition).getTotalTaskCount());
    }

    private void toggleIndexMenuItem() {
        // Returns early without a view or list. Otherwise a list of exactly one job forces the
        // item hidden, whatever flag was stored.
        if (mView == null || mJobDataList == null) return; //early

        //if first one's index
        if (mJobDataList.size() == 1)
            indexMenuItemVisible = false;

        mView.toggleIndexMenuItem(indexMenuItemVisible);
    }

    @Override
    public void backStackChanged(int backStackEntryCount) {
        // The count passed in is not used; refreshToolbarViews asks the view for the current count
        // itself.
        refreshToolbarViews();
    }

    // endregion

}

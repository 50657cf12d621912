/*
 * Builds the step list for one job and feeds it to the overview fragment's grid. The constructor
 * stores the job list and positions and prepares the steps. takeView then creates the grid adapter
 * once and attaches it along with a click listener. refresh rebuilds the steps when the activity
 * presenter moves to another job or step, and a tap on the grid finishes the activity with the
 * chosen step.
 */
package com.obrilix.properlyv2.shared.work.overview;

import android.text.TextUtils;
import android.widget.AdapterView;

import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;

public class ChecklistOverviewFragmentPresenter implements ChecklistOverviewFragmentContract.Presenter {

    //view
    private ChecklistOverviewFragmentContract.View mView;
    private ArrayList<JobStep> mJobSteps;
    private String mViewMode;

    //fields
    private ChecklistOverviewGridAdapter mGridAdapter;
    private ArrayList<JobData> mJobDataList;
    private int mViewpagerPosition;
    private int mJobPosition;
    /**
     * Job position at construction, which refresh uses to tell whether the shown job has changed.
     */
    private int mOriginalJobPosition;
    private JobRequest mJobRequest;

    /**
     * The tapped grid position is passed as the step number, and it counts the description entry
     * at index 0 when one is present.
     */
    private AdapterView.OnItemClickListener gridViewClick = (adapter, view, clickPosition, id) -> {
        if (mView != null)
            mView.startJobProgressActivity(clickPosition, mJobPosition, mJobRequest, mViewMode, mJobDataList);
    };

    //contructor
    ChecklistOverviewFragmentPresenter(ChecklistOverviewFragmentContract.View view, JobRequest request, ArrayList<JobData> jobDataList, int viewpagerPosition, int jobPosition, String viewMode) {

        mView = Preconditions.checkNotNull(view, "ChecklistOverviewView cannot be null");
        mView.setPresenter(this);

        mJobDataList = jobDataList;
        mViewpagerPosition = viewpagerPosition;
        mJobPosition = jobPosition;
        mOriginalJobPosition = jobPosition;
        prepareSteps();
        mJobRequest = request;
        mViewMode = viewMode;
    }

    @Override
    public void takeView(ChecklistOverviewFragmentContract.View view) {
        mView = view;

        if(view != null){
            // The adapter is built on the first attach only and reused on later resumes, so
            // refresh can update it in place.
            if(mGridAdapter == null)
                mGridAdapter = new ChecklistOverviewGridAdapter(mView.getContext(), mViewpagerPosition, mJobSteps,mViewMode); //Fragment Grid

            mView.setGridAdapter(mGridAdapter);
            mView.setGridClickListener(gridViewClick);
        }
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void refresh(int jobPosition, int viewPagerPosition, JobRequest request, ArrayList<JobData> jobDataList) {
        mJobRequest = request;
        mJobDataList = jobDataList;
        mViewpagerPosition = viewPagerPosition;
        mJobPosition = jobPosition;

        // For a different job than the one first shown, the adapter receives -1 instead of the
        // step position, while the stored field keeps the real value.
        if(jobPosition != mOriginalJobPosition)
            viewPagerPosition = -1;

        prepareSteps();
        if(mGridAdapter != null)
        mGridAdapter.refresh(mJobSteps, viewPagerPosition);
    }

    private void prepareSteps() {
        if(mJobDataList != null) {
            // The job's steps are copied into a new list before the description entry is added. A
            // job with a description and three steps gives four entries, with the description
            // first.
            mJobSteps = new ArrayList<>(mJobDataList.get(mJobPosition).getSteps());
            if (!TextUtils.isEmpty(mJobDataList.get(mJobPosition).getDescription())) {
                JobStep description = new JobStep(new HashMap<>());
                description.setNote(mJobDataList.get(mJobPosition).getDescription());
                description.setDescription(true);
                mJobSteps.add(0, description);
            }
        }
    }
}

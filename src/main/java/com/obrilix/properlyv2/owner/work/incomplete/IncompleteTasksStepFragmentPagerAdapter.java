/*
 * Supplies the pager with one page per step of a single checklist of a job request. refreshData
 * picks the checklist and caches its step count, which getCount returns. getItem makes a text
 * fragment for text-only steps and a step fragment otherwise, passing each the request id, the
 * checklist index and the checklist title.
 */
package com.obrilix.properlyv2.owner.work.incomplete;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.subclasses.JobStep;

import java.util.ArrayList;

public class IncompleteTasksStepFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private int mCount;
    private JobRequest mJobRequest;
    private int mCurrentChecklist;

    public IncompleteTasksStepFragmentPagerAdapter(FragmentManager fm, JobRequest jobRequest, int checklist) {
        super(fm);
        mJobRequest = jobRequest;
        refreshData(checklist);
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<JobData> jobs = mJobRequest.getJobs();
        boolean isTextOnly = false;
        // With no steps the lookup is skipped and the page defaults to the picture fragment.
        if (mCount != 0) {
            JobStep step = jobs.get(mCurrentChecklist).getSteps().get(position);
            isTextOnly = step.isTextOnly();
        }
        return isTextOnly ?
                IncompleteTasksTextFragment.newInstance(position, mJobRequest.getObjectId(), mCurrentChecklist, jobs.get(mCurrentChecklist).getTitle())
                :
                IncompleteTasksStepFragment.newInstance(position, mJobRequest.getObjectId(), mCurrentChecklist, jobs.get(mCurrentChecklist).getTitle());
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void refreshData(int currentChecklist) {
        // An index past the end is clamped to the last checklist; for example, 3 checklists and
        // index 5 give index 2.
        if (currentChecklist >= mJobRequest.getJobs().size()) {
            currentChecklist = mJobRequest.getJobs().size() - 1;
        }
        mCurrentChecklist = currentChecklist;
        mCount = mJobRequest.getJobs().get(mCurrentChecklist).getSteps().size();
        // Tells the pager that the page count may have changed.
        notifyDataSetChanged();
    }
}

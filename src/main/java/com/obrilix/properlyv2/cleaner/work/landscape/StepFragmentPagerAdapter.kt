/*
 * Feeds a view pager with one page per step of the currently selected checklist in a job request,
 * choosing a text page or a step page for each step. The init block records the first pin-bearing
 * frame across all jobs once. It then calls refreshData, which picks and clamps the checklist
 * index, sets the page count and notifies the pager; getItem reads that state. Only the current
 * page is resumed.
 */
package com.obrilix.properlyv2.cleaner.work.landscape

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obrilix.properlyv2.domain.progress.calculateFirstFrameWithPinPosition
import com.obrilix.properlyv2.model.JobRequest

class StepFragmentPagerAdapter(
    fm: FragmentManager,
    private var mJobRequest: JobRequest,
    private val isPreview: Boolean,
    private var mCurrentChecklist: Int = 0
) :

    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mCount = 0
    private var mFirstPositionWithPin = 0
    private var firstEntry = false

    init {

        // Computed once from the initial jobs; later refreshData calls do not recompute it.
        mFirstPositionWithPin = calculateFirstFrameWithPinPosition(mJobRequest.jobs)
        refreshData(mCurrentChecklist, mJobRequest)

    }

    override fun getItem(position: Int): Fragment {

        val jobs = mJobRequest.jobs

        val fragment: Fragment
        // A zero count still yields a step page and skips the steps lookup.
        fragment = if (mCount == 0) {
            JobProgressStepFragment.newInstance(
                position, mJobRequest.objectId, jobs[mCurrentChecklist].title, mCurrentChecklist, mJobRequest.jobs.size, isPreview)
        } else {
            val steps = jobs[mCurrentChecklist].getSteps()!!
            if (steps[position].isTextOnly) {
                JobProgressTextFragment.newInstance(
                    position, mJobRequest.objectId, jobs[mCurrentChecklist].title, mCurrentChecklist, mJobRequest.jobs.size, isPreview)
            } else {
                val jobProgressStepFragment = JobProgressStepFragment.newInstance(
                    position, mJobRequest.objectId, jobs[mCurrentChecklist].title, mCurrentChecklist, mJobRequest.jobs.size, isPreview)
                if (position > -1 && position == mFirstPositionWithPin) {
                    jobProgressStepFragment.setFirstStepWithPin()
                }
                // The first-load check goes to the first non-text step page built after a refresh
                // with firstEntry true, and then the flag clears; text pages leave it set.
                if (firstEntry) {
                    jobProgressStepFragment.requiresFirstLoadCheck()
                    firstEntry = false
                }
                jobProgressStepFragment
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return mCount
    }

    fun refreshData(currentChecklist: Int, jobRequest: JobRequest, firstEntry: Boolean) {
        mJobRequest = jobRequest

        // Out-of-range indices clamp to the last checklist, so 5 with three jobs becomes 2;
        // negative values pass through unchanged.
        mCurrentChecklist = if (currentChecklist >= jobRequest.jobs.size) {
            mJobRequest.jobs.size - 1
        } else {
            currentChecklist
        }

        // Passing false never clears a pending firstEntry.
        if (firstEntry) {
            this.firstEntry = firstEntry
        }
        mCount = mJobRequest.jobs[mCurrentChecklist].getSteps()!!.size
        notifyDataSetChanged()
    }

    fun refreshData(currentChecklist: Int, jobRequest: JobRequest) {
        refreshData(currentChecklist, jobRequest, false)
    }

}

/*
 * Feeds a portrait view pager for one checklist of a job request. When isNotEmpty reports false it
 * shows a single no-checklist page; otherwise it shows an optional description page followed by
 * one page per step. refreshData recomputes the empty flag, clamps the checklist index and
 * recomputes the count, which also sets hasDescription. It then notifies the pager, so getItem
 * reads state from the last refresh.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obrilix.properlyv2.model.JobRequest

class JobProgressPagerAdapter(
    fragmentManager: FragmentManager,
    private var mJobRequest: JobRequest,
    private val mMode: String,
    private var mCurrentChecklist: Int = 0
) :

    FragmentStatePagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
    /**
     * True when the request has no checklists; drives both the page count and the page type.
     */
    private var noChecklist: Boolean = false

    private var mCount = 0
    /**
     * Written only by generateCount, and only for non-empty requests.
     */
    private var hasDescription = false
    private var firstEntry = false

    init {

        // Must run before refreshData, because evaluateCurrentChecklist and generateCount read
        // noChecklist. It is computed here and again on every refresh.
        checkNoChecklist(mJobRequest)
        refreshData(mCurrentChecklist, mJobRequest)
    }

    //an empty request gets a single no-checklist page
    private fun checkNoChecklist(jobRequest: JobRequest) {
        noChecklist = !jobRequest.isNotEmpty()
    }

    override fun getItem(position: Int): Fragment {

        val jobs = mJobRequest.jobs

        var fragment: androidx.fragment.app.Fragment? = null

        if (noChecklist) {

            fragment = NoChecklistFragment.newInstance(mJobRequest.objectId, mMode)


        } else {

            // With a description, page 0 is the description and later pages shift down by one
            // step: with four steps the count is 5 and position 3 shows step index 2.
            if (hasDescription) {

                if (position == 0) {


                    fragment = DescriptionPortraitFragment.newInstance(
                        mJobRequest.objectId,
                        mMode,
                        mCurrentChecklist
                    )
                } else {
                    fragment = JobProgressPortraitStepFragment.newInstance(
                        position - 1,
                        mJobRequest.objectId,
                        jobs[mCurrentChecklist].title,
                        mCurrentChecklist,
                        mJobRequest.jobs.size,
                        mMode
                    )
                }


            } else {
                fragment = JobProgressPortraitStepFragment.newInstance(
                    position,
                    mJobRequest.objectId,
                    jobs[mCurrentChecklist].title,
                    mCurrentChecklist,
                    mJobRequest.jobs.size,
                    mMode
                )
            }
        }


        return fragment

    }

    override fun getCount(): Int {
        return mCount
    }

    // Only a page of the wrong kind (no-checklist vs. step) is rebuilt after the flag flips; step
    // pages read their data from the shared ViewModel, and another checklist gets a new adapter.
    override fun getItemPosition(`object`: Any): Int {
        return if ((`object` is NoChecklistFragment) != noChecklist) POSITION_NONE else POSITION_UNCHANGED
    }

    fun refreshData(currentChecklist: Int, jobRequest: JobRequest, firstEntry: Boolean) {
        mJobRequest = jobRequest
        checkNoChecklist(jobRequest)
        mCurrentChecklist = evaluateCurrentChecklist(currentChecklist)
        // A false argument never clears an earlier true.
        if (firstEntry) {
            this.firstEntry = firstEntry
        }
        mCount = generateCount()
        notifyDataSetChanged()
    }

    fun generateCount(): Int {
        return if (noChecklist) {
            1
        } else {
            // A non-empty description adds a leading page, so three steps plus a description give
            // a count of 4.
            hasDescription = mJobRequest.jobs[mCurrentChecklist].description.isNotEmpty()
            val count = mJobRequest.jobs[mCurrentChecklist].getSteps()!!.size
            if (hasDescription) count + 1 else count
        }
    }

    fun evaluateCurrentChecklist(currentChecklist: Int): Int {
        // An empty request uses index 0; otherwise indices past the end clamp to the last
        // checklist, so 4 with two jobs becomes 1.
        return if (noChecklist) {
            0
        } else if (currentChecklist >= mJobRequest.jobs.size) {
            mJobRequest.jobs.size - 1
        } else {
            currentChecklist
        }
    }


    fun refreshData(currentChecklist: Int, jobRequest: JobRequest) {
        refreshData(currentChecklist, jobRequest, false)
    }

}

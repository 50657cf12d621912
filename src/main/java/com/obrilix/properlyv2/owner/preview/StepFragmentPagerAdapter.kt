/*
 * Supplies one pager page for each step of the currently selected checklist in jobDataList.
 * refreshData picks the checklist, clamps its index and sets the page count. getItem builds a
 * text-only or a regular step fragment for each position. Every page reports POSITION_NONE, so
 * each refresh makes the pager rebuild all pages for the new checklist.
 */
package com.obrilix.properlyv2.owner.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.obrilix.properlyv2.domain.progress.calculateFirstFrameWithPinPosition
import com.obrilix.properlyv2.model.data.JobData

class StepFragmentPagerAdapter internal constructor(fm: FragmentManager,
                                                    private val jobDataList: ArrayList<JobData>,
                                                    private val isPreview: Boolean,
                                                    private var mCurrentChecklist: Int)
    : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var mCount: Int = 0
    /**
     * Computed once in init from the whole list. A value of -1 never marks a page, because getItem
     * requires a position above -1.
     */
    var firstPositionWithPin = -1

    init {
        firstPositionWithPin = calculateFirstFrameWithPinPosition(jobDataList)
        refreshData(mCurrentChecklist)
    }

    override fun getItem(position: Int): Fragment {
        return if (mCount == 0) {
            ChecklistStepFragment.newInstance(position, jobDataList, mCurrentChecklist,
                    jobDataList[mCurrentChecklist].title, isPreview)
        } else {
            val step = jobDataList[mCurrentChecklist].getSteps()!![position]
            if (step.isTextOnly) {
                ChecklistTextStepFragment.newInstance(position, jobDataList, mCurrentChecklist,
                        jobDataList[mCurrentChecklist].title, isPreview)
            } else {
                ChecklistStepFragment.newInstance(position, jobDataList, mCurrentChecklist,
                        jobDataList[mCurrentChecklist].title, isPreview).apply {
                    if (position > -1 && position == firstPositionWithPin) {
                        setFirstStepWithPin()
                    }
                }
            }
        }
    }

    override fun getCount(): Int {
        return mCount
    }

    /**
     * Returning POSITION_NONE for every object makes notifyDataSetChanged drop the old fragments
     * instead of keeping pages from the previous checklist.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun refreshData(currentChecklist: Int) {
        // An index past the end falls back to the last checklist; with three checklists, 5 becomes
        // 2. The list must not be empty, and negative indexes are not clamped.
        mCurrentChecklist = if (currentChecklist >= jobDataList.size) {
            jobDataList.size - 1
        } else {
            currentChecklist
        }
        mCount = jobDataList[mCurrentChecklist].getSteps()!!.size
        notifyDataSetChanged()
    }
}

/*
 * Supplies one ChecklistPortraitFragment per step of a job's instructions, built from page
 * position, job id and the edit flag rather than from step objects. refreshData reloads job,
 * instructions and steps and notifies the pager, so getCount follows the newest step list. The
 * constructor runs refreshData once, so the job passed in needs non-null instructions.
 */
package com.obrilix.properlyv2.owner.job.portrait

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.subclasses.JobStep

class ChecklistPortraitPagerAdapter(fragmentManager: FragmentManager, job: Job) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mJob: Job? = null
    private var mInstructions: JobInstructions? = null
    private var mJobSteps: ArrayList<JobStep>? = null

    private var edit = true

    init {
        refreshData(job)
    }

    override fun getItem(position: Int): Fragment {
        return ChecklistPortraitFragment.newInstance(position, mJob!!.getObjectId(), edit)
    }

    override fun getCount(): Int {
        return mJobSteps!!.size
    }

    /**
     * getItem reads this flag only when it creates a fragment.
     */
    fun setEdit(editable: Boolean){
        this.edit = editable
    }

    fun refreshData(job: Job) {
        mJob = job
        mInstructions = mJob!!.getJobInstructions()
        mJobSteps = mInstructions!!.getSteps()
        notifyDataSetChanged()
    }
}

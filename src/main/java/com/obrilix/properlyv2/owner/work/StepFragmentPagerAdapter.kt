/*
 * Supplies a view pager with one fragment per job step, picking a text-only fragment or a full
 * step fragment from each step's flag. The constructor calls update, which stores the job, its
 * instructions and their step list, then notifies the pager. Because every position is reported as
 * POSITION_NONE, the pager recreates all its pages after each update.
 */
package com.obrilix.properlyv2.owner.work

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.subclasses.JobStep

import java.util.ArrayList

/**
 * [FragmentStatePagerAdapter] used to show job steps.
 */
internal class StepFragmentPagerAdapter(
        fm: FragmentManager,
        job: Job)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mInstructions: JobInstructions? = null
    private var mJob: Job? = null
    private var mJobSteps: ArrayList<JobStep>? = null

    init {
        update(job)
    }

    override fun getItem(position: Int): Fragment {
        // Return the step fragment with the appropriate
        // Job step args.
        val step = mInstructions!!.steps[position]
        // Text-only steps receive just the step, while other steps also receive their position and
        // the job's objectId and defaultPropertyId.
        return if (step.isTextOnly) {
            TextStepFragment.newInstance(step)
        } else {
            StepFragment.newInstance(position, step, mJob!!.objectId, mJob!!.defaultPropertyId)
        }
    }

    override fun getCount(): Int {
        return mJobSteps!!.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun update(job: Job) {
        mJob = job
        mInstructions = job.jobInstructions
        mJobSteps = mInstructions!!.steps
        notifyDataSetChanged()
    }
}

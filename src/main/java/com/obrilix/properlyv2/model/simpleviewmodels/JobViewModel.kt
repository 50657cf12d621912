/*
 * Exposes one cached job LiveData, starts job list loading and forwards updates to independent
 * jobs, all through the JobDataHandler.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource

open class JobViewModel(private val mJobDataHandler: JobDataHandler) : ViewModel() {

    var mJob: LiveData<Job>? = null

    open fun getJob(jobId: String): LiveData<Job> {
        if (this.mJob == null) {
            mJob = mJobDataHandler.getJobByIdSync(jobId)
        }

        return mJob!!
    }

    /**
     * The returned holder is local to this call and only receives a posted loading state with null
     * data, which arrives later on the main thread.
     */
    open fun loadJobs(): LiveData<LiveResource<List<Job>>> {
        val data: MutableLiveData<LiveResource<List<Job>>> = MutableLiveData()
        mJobDataHandler.loadJobList()
        data.postValue(LiveResource.loading(null))
        return data
    }

    open fun updateIndependentInList(job: Job) {
        mJobDataHandler.updateIndependentInList(job)
    }
}

/*
 * Holds the job list of one property for the checklist screen and starts reloads through the
 * JobDataHandler given to it.
 */
package com.obrilix.properlyv2.owner.property.checklists

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource

open class PropertyChecklistViewModel(private val mJobDataHandler: JobDataHandler) : ViewModel() {
    private var jobListData: LiveData<List<Job>>? = null

    /**
     * The first call's LiveData is cached, so later calls return that same instance even for
     * another property id.
     */
    fun getListOfJobsSync(propertyId: String): LiveData<List<Job>> {
        if (jobListData == null) {
            jobListData = mJobDataHandler.getJobListByPropertyIdSync(propertyId)
        }
        return jobListData!!
    }

    /**
     * Asks the handler to reload and returns a new LiveData that holds only a loading state, never
     * the load's result.
     */
    fun loadData(): LiveData<LiveResource<List<Job>>> {
        val data = MutableLiveData<LiveResource<List<Job>>>()
        mJobDataHandler.loadJobList()

        data.postValue(LiveResource.loading(null))

        return data
    }
}

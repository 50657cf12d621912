/*
 * Supplies a property's assignable checklist jobs as LiveData from the given JobDataHandler,
 * caching the first stream so later calls ignore their propertyId.
 */
package com.obrilix.properlyv2.owner.contact.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource

open class SelectChecklistViewModel(private val mJobDataHandler: JobDataHandler) : ViewModel() {
    private var data: LiveData<List<Job>>? = null

    open fun getAssignableChecklistsByProperty(propertyId: String): LiveData<List<Job>> {
        if (data == null)
            data = mJobDataHandler.getAssignableJobListByPropertyId(propertyId)
        return data!!
    }

    /**
     * Triggers a job list reload; the returned holder only ever receives the loading value.
     */
    open fun loadData(): LiveData<LiveResource<List<Job>>> {
        val result: MutableLiveData<LiveResource<List<Job>>> = MutableLiveData()
        mJobDataHandler.loadJobList()
        result.postValue(LiveResource.loading(null))
        return result
    }
}

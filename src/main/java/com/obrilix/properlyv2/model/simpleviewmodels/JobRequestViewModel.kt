/*
 * Holds a job request for a screen and starts request loading through the data handler. The first
 * getJobRequest call fixes the cached LiveData, while loadRequests only triggers the handler and
 * returns a fresh holder set to loading.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

open class JobRequestViewModel(private val mRequestsDataHandler: RequestsDataHandler) : ViewModel() {

    private var data: LiveData<JobRequest>? = null

    /**
     * Later calls return the LiveData for the first id, even when they pass another objectId.
     */
    open fun getJobRequest(objectId: String): LiveData<JobRequest> {
        if (this.data == null) {
            data = mRequestsDataHandler.getRequestSync(objectId)
        }

        return data!!
    }

    open fun loadRequests(): LiveData<LiveResource<List<JobRequest>>> {
        val data: MutableLiveData<LiveResource<List<JobRequest>>> = MutableLiveData()
        mRequestsDataHandler.loadRequestList()
        data.postValue(LiveResource.loading(null))
        return data
    }
}

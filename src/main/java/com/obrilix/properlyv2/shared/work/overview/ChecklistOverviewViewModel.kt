/*
 * Exposes one job request as LiveData and wraps the data handler's load and start callbacks in
 * LiveData that posts a loading state, then success or error. getJobRequest caches the first
 * stream it obtains, so later calls with any id return that same stream. startRequest acts on that
 * stream's current value, so getJobRequest must have been called and must have emitted before a
 * start.
 */
package com.obrilix.properlyv2.shared.work.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

open class ChecklistOverviewViewModel(private val requestsDataHandler: RequestsDataHandler) : ViewModel() {

    private var mJobRequest: LiveData<JobRequest>? = null

    open fun  getJobRequest(objectId: String): LiveData<JobRequest> {
        if(mJobRequest == null) {
            mJobRequest = requestsDataHandler.getRequestSync(objectId)
        }
        return mJobRequest!!
    }

    open fun loadRequest(objectId: String): LiveData<LiveResource<JobRequest>> {
        val networkState = MutableLiveData<LiveResource<JobRequest>>()
        // postValue delivers the loading state asynchronously; the callback's success or error
        // post may come from any thread.
        networkState.postValue(LiveResource.loading(null))
        requestsDataHandler.loadJobRequest(objectId) { jobRequest, errorMessage ->
            if(errorMessage == null) {
                networkState.postValue(LiveResource.success(jobRequest))
            } else networkState.postValue(LiveResource.error(errorMessage, null))
        }
        return networkState
    }

    open fun startRequest(lat: Double?, lng: Double?): LiveData<LiveResource<JobRequest>> {
        val networkState = MutableLiveData<LiveResource<JobRequest>>()
        networkState.postValue(LiveResource.loading(null))
        // Null coordinates are sent as 0.0. The request must already be loaded, or the !! on the
        // cached stream or its value throws.
        requestsDataHandler.startRequest(mJobRequest!!.value!!, lat ?: 0.0, lng ?: 0.0) { jobRequest, errorMessage ->
            if(errorMessage == null) {
                networkState.postValue(LiveResource.success(jobRequest))
            } else networkState.postValue(LiveResource.error(errorMessage, null))
        }
        return networkState
    }
}

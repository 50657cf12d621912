/*
 * Gives a job request to the UI in two ways: a cached LiveData fetched once from the requests data
 * handler, and a new LiveData for each load call that moves through loading, then success or
 * error, from the handler's callback.
 */
package com.obrilix.properlyv2.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

open class JobDetailViewModel(private val requestsDataHandler: RequestsDataHandler) : ViewModel() {

    private var data: LiveData<JobRequest>? = null


    /**
     * Only the first call reaches the handler; later calls return that same LiveData whatever
     * objectid they pass.
     */
    open fun getJobRequest(objectid: String): LiveData<JobRequest> {
        if (this.data == null) {
            data = requestsDataHandler.getRequestSync(objectid)
        }

        return this.data!!
    }

    // Loads the request and posts its state into the returned LiveData.
    open fun loadRequest(objectId: String): LiveData<LiveResource<JobRequest?>> {


        // postValue is used so the callback can deliver its result from any thread.
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.loadJobRequest(objectId) { request: JobRequest?, error: String? ->

            if (error == null) {
                data.postValue(LiveResource.success(request))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }

        return data
    }
}

/*
 * Pairs a job request with a property for one screen, caching each LiveData the first time it is
 * asked for and offering triggers that start request or property list loading. Each getter and its
 * field act as a lazy cache, so the id given on the first call decides what is observed for the
 * whole life of the ViewModel.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

open class PropertyJobRequestViewModel(private val mRequestsDataHandler: RequestsDataHandler,
                                       private val mPropertyDataHandler: PropertyDataHandler) : ViewModel() {

    /**
     * The field is public and settable, so a caller can set it back to null to make getJobRequest
     * fetch again.
     */
    var mJobRequest: LiveData<JobRequest>? = null

    var mProperty: LiveData<Property>? = null

    open fun getProperty(propertyId: String): LiveData<Property> {
        if (this.mProperty == null) {
            mProperty = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }

        return mProperty!!
    }

    open fun getJobRequest(jobRequestId: String): LiveData<JobRequest> {
        if (this.mJobRequest == null) {
            mJobRequest = mRequestsDataHandler.getRequestSync(jobRequestId)
        }

        return mJobRequest!!
    }

    /**
     * Both load methods start the handler's load and return a new holder that only receives
     * loading(null).
     */
    open fun loadRequests(): LiveData<LiveResource<List<JobRequest>>> {
        val data: MutableLiveData<LiveResource<List<JobRequest>>> = MutableLiveData()
        mRequestsDataHandler.loadRequestList()
        data.postValue(LiveResource.loading(null))
        return data
    }

    open fun loadProperties(): LiveData<LiveResource<List<Property>>> {
        val data: MutableLiveData<LiveResource<List<Property>>> = MutableLiveData()
        mPropertyDataHandler.loadPropertyList()
        data.postValue(LiveResource.loading(null))
        return data
    }
}

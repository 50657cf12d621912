/*
 * Gives the assign-job screen property data, an assignable property count and request saving
 * through the two data handlers.
 */
package com.obrilix.properlyv2.owner.assign

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

open class AssignJobViewModel(
        private val mPropertyDataHandler: PropertyDataHandler,
        private val mRequestDataHandler: RequestsDataHandler) : ViewModel() {

    private var mPropertyLiveData: LiveData<Property>? = null

    private var mAssignablePropertyCountLiveData: LiveData<Int>? = null

    /**
     * Caches the first LiveData, so a later call with a different propertyId still returns the
     * LiveData for the first id.
     */
    open fun getPropertyById(propertyId: String): LiveData<Property> {
        if (mPropertyLiveData == null) {
            mPropertyLiveData = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }
        return mPropertyLiveData!!
    }


    /**
     * Cached like the property LiveData, so every caller shares one count source.
     */
    open fun getAssignablePropertyCount(): LiveData<Int> {
        if (mAssignablePropertyCountLiveData == null) {
            mAssignablePropertyCountLiveData = mPropertyDataHandler.getNoSamplesPropertyListCountSync()
        }
        return mAssignablePropertyCountLiveData!!
    }


    /**
     * Starts a property list load and returns a new LiveData that, in this method, only receives a
     * loading state; results are not posted to it here.
     */
    open fun loadProperties(): LiveData<LiveResource<Property>> {
        val liveData = MutableLiveData<LiveResource<Property>>()
        mPropertyDataHandler.loadPropertyList()
        liveData.postValue(LiveResource.loading(null))
        return liveData
    }

    open fun addJobRequest(jobRequest: JobRequest) {
        mRequestDataHandler.addRequest(jobRequest)
    }

}

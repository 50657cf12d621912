/*
 * Serves one property and its jobs to a detail screen as LiveData from the injected property and
 * job handlers. Each getter caches the first LiveData it obtains, so only the propertyId of the
 * first call is used and later calls return that object whatever id they pass.
 */
package com.obrilix.properlyv2.owner.contact.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

open class PropertyDetailViewModel(private val mPropertyDataHandler: PropertyDataHandler, private val mJobDataHandler: JobDataHandler) : ViewModel() {
    private var mProperty: LiveData<Property>? = null
    private var mJobsByProperty: LiveData<List<Job>>? = null

    open fun getPropertyById(propertyId: String): LiveData<Property> {
        if (mProperty == null)
            mProperty = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        return mProperty!!
    }

    open fun getJobsByPropertyId(propertyId: String): LiveData<List<Job>> {
        if (mJobsByProperty == null)
            mJobsByProperty = mJobDataHandler.getJobListByPropertyIdSync(propertyId)
        return mJobsByProperty!!
    }

    /**
     * Starts a reload of the whole property list and returns a new holder that carries only a
     * loading value with no property.
     */
    open fun loadProperties(): LiveData<LiveResource<Property>> {
        val result: MutableLiveData<LiveResource<Property>> = MutableLiveData()
        mPropertyDataHandler.loadPropertyList()
        result.postValue(LiveResource.loading(null))
        return result
    }
}

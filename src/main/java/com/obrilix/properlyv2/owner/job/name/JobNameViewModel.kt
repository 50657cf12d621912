package com.obrilix.properlyv2.owner.job.name

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

/**
 * Expose live data for the non-sample properties to be used by [JobDuplicationPropertyAdapter]
 *
 * The live data is requested once and kept for later calls.
 */

open class JobNameViewModel (private val mPropertyDataHandler: PropertyDataHandler): ViewModel () {

    private var data: LiveData<List<Property>>? = null

    /**
     * The first read fetches the LiveData and keeps it. Later reads return the same instance, so
     * observers share it.
     */
    open val nonSampleProperties:LiveData<List<Property>>
        get() = if (data != null) data!! else {
            data = mPropertyDataHandler.getNoSamplesPropertyListSync()
            data!!
        }

    open fun loadProperties(): LiveData<LiveResource<Property>> {
        val data = MutableLiveData<LiveResource<Property>>()
        mPropertyDataHandler.loadPropertyList() // fetch data
        // postValue sets the loading state later on the main thread, so it is not yet set when
        // this method returns.
        data.postValue(LiveResource.loading(null))
        return data
    }

    open fun filterDuplicateableProperties(propertyList:List<Property>):List<Property> {
        return mPropertyDataHandler.filterDuplicateableProperties(propertyList)
    }
}

/*
 * Supplies LiveData for the first-run flow from the property and job data handlers. Each getter
 * asks its handler once and caches the LiveData, so later calls, including from views recreated
 * while the ViewModel lives, observe the same source. loadData instead starts a property list load
 * on every call and returns a new LiveData each time.
 */
package com.obrilix.properlyv2.login.fre

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

open class FREFlowViewModel(
        private val mPropertyDataHandler: PropertyDataHandler,
        private val mJobDataHandler: JobDataHandler) : ViewModel() {

    /**
     * Cached after the first request, so only one handler query exists per ViewModel.
     */
    private var mNonSampleCount: LiveData<Int>? = null
    open fun getNonSampleCount(): LiveData<Int> {
        if (mNonSampleCount == null) {
            mNonSampleCount = mPropertyDataHandler.getNoSamplesPropertyListCountSync()
        }

        return mNonSampleCount!!
    }

    private var mProperty: LiveData<Property>? = null
    /**
     * Only the first propertyId is used. For example, calling with "a" and then "b" returns the
     * LiveData for "a" both times.
     */
    open fun getPropertyById(propertyId: String): LiveData<Property> {
        if (mProperty == null) {
            mProperty = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }

        return mProperty!!
    }

    private var mJobByPropertyCount: LiveData<Int>? = null
    /**
     * The same first-call caching applies here: later propertyId values do not replace the stored
     * count.
     */
    open fun getJobByPropertyCount(propertyId: String): LiveData<Int> {
        if (mJobByPropertyCount == null) {
            mJobByPropertyCount = mJobDataHandler.getJobCountByProperty(propertyId)
        }

        return mJobByPropertyCount!!
    }

    private var mJobsCount: LiveData<Int>? = null
    open fun getJobsCount(): LiveData<Int> {
        if (mJobsCount == null) {
            mJobsCount = mJobDataHandler.getJobsCount()
        }

        return mJobsCount!!
    }

    /**
     * Each call triggers loadPropertyList and creates a fresh holder. postValue lets this run off
     * the main thread, and observers receive loading(null) on a later main-thread pass.
     */
    open fun loadData(): LiveData<LiveResource<List<Property>>> {
        val mListener = MutableLiveData<LiveResource<List<Property>>>()

        mPropertyDataHandler.loadPropertyList()

        mListener.postValue(LiveResource.loading(null))

        return mListener
    }
}

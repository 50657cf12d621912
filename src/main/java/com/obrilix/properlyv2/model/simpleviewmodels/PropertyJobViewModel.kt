/*
 * Pairs a job with its property for one screen. getJob and getProperty each fetch from their
 * handler once and keep returning the cached LiveData, while the load methods start list loading
 * and hand back a holder set only to loading.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

open class PropertyJobViewModel(private val mJobDataHandler: JobDataHandler,
                                private val mPropertyDataHandler: PropertyDataHandler) : ViewModel() {

    /**
     * A null field means nothing has been fetched yet, and setting it back to null makes the next
     * getter call fetch again with the new id.
     */
    var mJob: LiveData<Job>? = null

    var mProperty: LiveData<Property>? = null

    open fun getJob(jobId: String): LiveData<Job> {
        if (this.mJob == null) {
            mJob = mJobDataHandler.getJobByIdSync(jobId)
        }

        return mJob!!
    }

    open fun getProperty(propertyId: String): LiveData<Property> {
        if (this.mProperty == null) {
            mProperty = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }

        return mProperty!!
    }

    /**
     * postValue is asynchronous, so observers see the loading state only after the main thread
     * processes it.
     */
    open fun loadJobs(): LiveData<LiveResource<List<Job>>> {
        val data: MutableLiveData<LiveResource<List<Job>>> = MutableLiveData()
        mJobDataHandler.loadJobList()
        data.postValue(LiveResource.loading(null))
        return data
    }

    open fun loadProperties(): LiveData<LiveResource<List<Property>>>  {
        val data: MutableLiveData<LiveResource<List<Property>>> = MutableLiveData()
        mPropertyDataHandler.loadPropertyList()
        data.postValue(LiveResource.loading(null))
        return data
    }

}

/*
 * Gives the photo selection screen access to job and property data through the two handlers it is
 * built with. The lookups by id cache their LiveData for the lifetime of the ViewModel. The id
 * from the first call fixes the result, so later calls with a different id still return the first
 * LiveData. The load methods ask a handler to reload and return a new LiveData carrying only a
 * loading state. createIndependentChecklist turns the handler's callback into a success or error
 * value.
 */
package com.obrilix.properlyv2.owner.job.photoselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

open class JobPhotoSelectionViewModel(val mJobDataHandler: JobDataHandler, private val mPropertyDataHandler: PropertyDataHandler) : ViewModel() {

    // Cached property for the first requested property id
    private var data: LiveData<Property>? = null
    /**
     * Cached job count LiveData, following the same first-id rule as data.
     */
    private var mPropertyJobCount: LiveData<Int>? = null

    // Cached job for the first requested job id
    private var job: LiveData<Job>? = null

    // Returns property object from the propertyId
    fun getPropertyById(propertyId: String): LiveData<Property> {
        if (data == null) {
            data = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }
        return data!!
    }

    // Get number of total jobs are created by the property
    fun getJobCountByProperty(propertyId: String): LiveData<Int> {
        if (mPropertyJobCount == null){
            mPropertyJobCount = mJobDataHandler.getJobCountByProperty(propertyId)
        }
        return mPropertyJobCount!!
    }

    // Method to load the property list.
    fun loadProperties(): LiveData<LiveResource<Property>> {
        // Each call returns a new LiveData, and its only value is the loading state posted below.
        val data = MutableLiveData<LiveResource<Property>>()
        mPropertyDataHandler.loadPropertyList()
        data.postValue(LiveResource.loading(null))
        return data
    }

    fun loadJobs(): LiveData<LiveResource<Job>> {
        val data = MutableLiveData<LiveResource<Job>>()
        mJobDataHandler.loadJobList()

        data.postValue(LiveResource.loading(null))
        return data
    }

    fun getJob(jobId: String): LiveData<Job> {
        if (job == null) {
            job = mJobDataHandler.getJobByIdSync(jobId)
        }
        return job!!
    }

    fun createIndependentChecklist(): LiveData<LiveResource<Job>> {
        val data = MutableLiveData<LiveResource<Job>>()
        // On success the new job is posted first and the independent checklist list is then
        // reloaded; on failure an error with no job is posted.
        mJobDataHandler.createIndependentChecklist(object: JobDataHandler.IndependentChecklistInterface {
            override fun error() {
                data.postValue(LiveResource.error("", null))
            }

            override fun done(job: Job?) {
                data.postValue(LiveResource.success(job))
                mJobDataHandler.loadIndependentChecklist()
            }
        })
        return data
    }

    fun updateIndependentJob(job: Job) {
        // Passes the job straight to the handler.
        mJobDataHandler.updateIndependentInList(job)
    }
}

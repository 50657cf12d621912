/*
 * Backs the host's job detail screen with LiveData from the request, job and property data
 * handlers. The three get methods cache the first LiveData they build and return it on every later
 * call. The load, cancel and feedback methods build a fresh MutableLiveData on each call and fill
 * it from the handler's callback. In every callback a non-null reason becomes an error resource
 * with no data.
 */
package com.obrilix.properlyv2.owner.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.calravan.api.graphql.type.RoleType
import java.util.Date

open class JobDetailHostViewModel(private val requestsDataHandler: RequestsDataHandler): ViewModel() {

    private var data: LiveData<JobRequest>? = null
    private var mJobLiveData: LiveData<Job>? = null
    private var mPropertyLiveData: LiveData<Property>? = null

    /**
     * The objectId is used only on the first call. Once data is set, later calls return the same
     * LiveData whatever id they pass.
     */
    open fun getJobRequest(objectId: String): LiveData<JobRequest> {
        if (data == null) {
            data = requestsDataHandler.getRequestSync(objectId)
        }
        return data!!
    }

    /**
     * Cached in the same way as getJobRequest, but it goes through the JobDataHandler singleton
     * instead of the injected handler.
     */
    open fun getJob(objectId: String): LiveData<Job> {
        if (mJobLiveData == null) {
            mJobLiveData = JobDataHandler.getInstance().getJobByIdSync(objectId)
        }
        return mJobLiveData!!
    }

    open fun getProperty(objectId: String): LiveData<Property> {
        if (mPropertyLiveData == null) {
            mPropertyLiveData = PropertyDataHandler.getInstance().getPropertyByIdSync(objectId)
        }
        return mPropertyLiveData!!
    }

    open fun loadRequest(objectId: String): LiveData<LiveResource<JobRequest>> {
        val data = MutableLiveData<LiveResource<JobRequest>>()
        // Loading is posted before the load is started. postValue keeps only the latest pending
        // value, so a result posted in the same main-thread frame replaces it.
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.loadJobRequest(objectId) { jobRequest, reason ->
            if (reason == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(reason, null))
            }
        }
        return data
    }

    /**
     * Cancels in the host role. The result follows the same loading, then success or error,
     * sequence as loadRequest, and every call sends a new cancel.
     */
    open fun cancelRequest(objectid: String): LiveData<LiveResource<JobRequest>> {
        val data = MutableLiveData<LiveResource<JobRequest>>()
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.cancelJobRequest(RoleType.HOST, objectid) { jobRequest, reason ->
            if (reason == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(reason, null))
            }
        }
        return data
    }

    open fun checkNewFeedbackAndComments(requestId: String,
                                    lastCommentFetchedDate: Date,
                                    lastVerificationFetchedDate: Date): LiveData<LiveResource<JobRequest>> {
        // Unlike loadRequest, this method posts no loading state, so observers get nothing until
        // the handler calls back.
        val data = MutableLiveData<LiveResource<JobRequest>>()
        requestsDataHandler.checkNewFeedbackAndComments(requestId,
                lastCommentFetchedDate, lastVerificationFetchedDate) { jobRequest, reason ->
            if (reason == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(reason, null))
            }
        }
        return data
    }
}

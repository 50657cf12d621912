/*
 * Exposes a cleaner's job request operations to the UI as LiveData. Each one is forwarded to
 * RequestsDataHandler, and its (result, error) callback becomes a LiveResource. Every
 * LiveResource-returning call builds a fresh MutableLiveData, posts loading first (except
 * loadComments and checkNewFeedbackAndComments), then posts success with the result or error with
 * null data. getJobRequest caches the handler's LiveData on its first call, and addComment reads
 * that cached value, so a request must have been loaded through it before a comment is added.
 */
package com.obrilix.properlyv2.cleaner.detailactivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.PropertyData
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.calravan.api.graphql.type.JobMutationType
import com.calravan.api.graphql.type.RoleType
import java.util.Date

open class CleanerJobDetailViewModel(private val requestsDataHandler: RequestsDataHandler) :
    ViewModel() {
    /**
     * Holds the first request stream obtained; later getJobRequest calls with other ids still
     * return this one.
     */
    private var data: LiveData<JobRequest>? = null

    open fun getJobRequest(objectId: String): LiveData<JobRequest> {
        if (data == null) {
            data = requestsDataHandler.getRequestSync(objectId)
        }
        return data!!
    }

    open fun loadRequest(
        objectId: String,
        shouldMakeDetailsRequest: Boolean = false
    ): LiveData<LiveResource<JobRequest?>> {
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        // postValue hands values to the main thread; if a later post arrives before delivery,
        // observers see only the latest value.
        data.postValue(LiveResource.loading(null))
        // shouldMakeDetailsRequest is passed through as given and defaults to false.
        requestsDataHandler.loadCleanerJobRequest(
            objectId,
            { jobRequest, error ->
                if (error == null) {
                    data.postValue(LiveResource.success(jobRequest))
                } else {
                    // A non-null error takes precedence even if a request was also returned, and
                    // the data slot is then null.
                    data.postValue(LiveResource.error(error, null))
                }
            },
            shouldMakeDetailsRequest
        )

        return data
    }

    open fun loadComments(
        jobId: String,
        role: RoleType
    ): LiveData<LiveResource<List<JobComments?>?>> {
        // No loading state is posted, so observers see nothing until the handler answers.
        val data = MutableLiveData<LiveResource<List<JobComments?>?>>()
        requestsDataHandler.loadJobComments(
            jobId,
            role
        ) { jobComments, error ->
            if (error == null) {
                data.postValue(LiveResource.success(jobComments))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }
        return data
    }

    open fun addComment(
        roleType: RoleType,
        jobComments: JobComments
    ): LiveData<LiveResource<JobRequest?>> {
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        data.postValue(LiveResource.loading(null))
        // this.data is the cached field, not the local MutableLiveData that shadows it; both !!
        // throw if getJobRequest was never called or its value has not arrived yet.
        requestsDataHandler.addComment(
            roleType, this.data!!.value!!, jobComments
        ) { jobRequest, error ->
            if (error == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }
        return data
    }

    open fun cancelRequest(objectid: String): LiveData<LiveResource<JobRequest?>> {
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        data.postValue(LiveResource.loading(null))
        // The role is fixed to CLEANER here, unlike loadComments and addComment, which take it
        // from the caller.
        requestsDataHandler.cancelJobRequest(RoleType.CLEANER, objectid) { jobRequest, error ->
            if (error == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }

        return data
    }

    open fun respondRequest(
        jobMutationType: JobMutationType,
        objectId: String,
        note: String
    ): LiveData<LiveResource<JobRequest?>> {
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        data.postValue(LiveResource.loading(null))
        // The mutation type and note are forwarded unchanged; the updated request comes back
        // through the callback.
        requestsDataHandler.respondRequest(jobMutationType, objectId, note) { jobRequest, error ->
            if (error == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }
        return data
    }

    open fun markAsSeen(
        objectId: String
    ): LiveData<LiveResource<JobRequest?>> {
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.markAsSeen(objectId) { jobRequest, error ->
            if (error == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }
        return data
    }

    open fun checkNewFeedbackAndComments(
        requestId: String,
        lastCommentFetchedDate: Date,
        lastVerificationFetchedDate: Date
    ): LiveData<LiveResource<JobRequest?>> {
        val data = MutableLiveData<LiveResource<JobRequest?>>()
        // Both dates are forwarded as given, and no loading state is posted before the result.
        requestsDataHandler.checkNewFeedbackAndComments(
            requestId,
            lastCommentFetchedDate,
            lastVerificationFetchedDate
        ) { jobRequest, error ->
            if (error == null) {
                data.postValue(LiveResource.success(jobRequest))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }
        return data
    }

    /**
     * Returns nothing, so callers get no outcome or error from this write.
     */
    open fun writeJobRequest(mJobRequest: JobRequest){
        requestsDataHandler.writeRequest(mJobRequest)
    }

    /**
     * Passes both objects straight to the handler, with no result exposed to the caller.
     */
    open fun replaceJobRequest(jobRequest: JobRequest, propertyData: PropertyData){
        requestsDataHandler.replaceJobRequest(jobRequest, propertyData)
    }
}

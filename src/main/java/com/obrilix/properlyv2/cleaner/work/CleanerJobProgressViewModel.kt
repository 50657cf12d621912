/*
 * Exposes one job request to the UI and runs its lifecycle actions through RequestsDataHandler:
 * start, finish, restart, adding a verification picture and checking for new feedback.
 * getJobRequest must be called first, because it caches the handler's LiveData, and the action
 * methods read the current JobRequest from that cached value. Each action returns a fresh LiveData
 * of LiveResource that gets one success or error once the handler's callback fires. Some actions
 * post a loading state first. Results go out with postValue, so observers get them on the main
 * thread.
 */
package com.obrilix.properlyv2.cleaner.work

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

import java.util.Date

class CleanerJobProgressViewModel(
    private val requestsDataHandler: RequestsDataHandler
) :
    ViewModel() {

    /**
     * Set once by getJobRequest and shared by the action methods; those that dereference it with
     * !! throw if it is still null or holds no value yet.
     */
    private var data: LiveData<JobRequest>? = null

    /**
     * Later calls return the same cached LiveData whatever objectId is passed.
     */
    fun getJobRequest(objectId: String): LiveData<JobRequest>{
        if(data == null){
            data = requestsDataHandler.getRequestSync(objectId)
        }
        return data!!
    }

    fun startRequest(lat: Double?, lng: Double?): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        data.postValue(LiveResource.loading(null))
        // If no request has loaded yet, the handler is never called and the returned LiveData
        // stays at loading. Missing coordinates are sent as 0.0.
        this.data?.value?.let { jobRequest ->
            requestsDataHandler.startRequest(jobRequest, lat = lat ?: 0.0, lng = lng ?: 0.0){ jobReq, exception ->
                if(exception == null){
                    data.postValue(LiveResource.success(jobReq))
                }else{
                    data.postValue(LiveResource.error(exception, null))
                }
            }
        }
        return data
    }

    fun finishRequest(lat: Double?, lng: Double?): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        requestsDataHandler.finishRequest(this.data!!.value!!,lat = lat ?: 0.0, lng = lng ?: 0.0){ jobReq, exception ->
            if(exception == null){
                data.postValue(LiveResource.success(jobReq))
            }else{
                data.postValue(LiveResource.error(exception, null))
            }
        }
        return data
    }


    fun restartRequest(): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        // The reload's own result and error are ignored, and success carries the JobRequest from
        // the restart callback. Nothing is posted until the reload calls back.
        requestsDataHandler.restartRequest(this.data!!.value!!){ jobReq, exception ->
            if(exception == null){
                // reload the request before reporting the restarted one as successful
                requestsDataHandler.loadJobRequest(this.data!!.value!!.objectId){_, _ ->
                    data.postValue(LiveResource.success(jobReq))
                }
            }else{
                data.postValue(LiveResource.error(exception, null))
            }
        }
        return data
    }

    fun addVerificationPicture(checkListId: String?, stepTitle: String?, checklistTitle: String?, stepId: String?, pictureUrl: String): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.addVerificationPicture(this.data!!.value!!, stepTitle= stepTitle, checkListId=checkListId, stepId=stepId , pictureUrl = pictureUrl){ jobReq, exception ->
            if(exception == null){
                data.postValue(LiveResource.success(jobReq))
            }else{
                data.postValue(LiveResource.error(exception, null))
            }
        }
        return data
    }

    fun writeJobRequest(mJobRequest: JobRequest) {
        requestsDataHandler.writeRequest(mJobRequest)
    }

    /**
     * Works from requestId rather than the cached request, so it does not depend on getJobRequest.
     * It posts no loading state first.
     */
    fun checkNewFeedbackAndComments(requestId: String, lastCommentFetchedDate: Date, lastVerificationFetchedDate: Date): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        requestsDataHandler.checkNewFeedbackAndComments(requestId, lastCommentFetchedDate, lastVerificationFetchedDate){ jobReq, exception ->
            if(exception == null){
                data.postValue(LiveResource.success(jobReq))
            }else{
                data.postValue(LiveResource.error(exception, null))
            }
        }
        return data
    }
}

/*
 * Holds the job request shown by one progress step and sends its checklist edits, verification
 * pictures and task done flags, through a RequestsDataHandler supplied after construction. The
 * owner must call setRequestDataHandler and updateJobRequest before any action method, since those
 * read the handler and the current request with !!. Each action returns a new LiveData that gets
 * one success or error from the handler callback.
 */
package com.obrilix.properlyv2.cleaner.work

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class JobProgressStepFragmentViewModel: ViewModel() {

    private var requestsDataHandler: RequestsDataHandler? = null
    /**
     * Filled only by updateJobRequest; getJobRequest returns this same instance whatever objectId
     * it gets.
     */
    private val data = MutableLiveData<JobRequest>()
    fun getJobRequest(objectId: String): LiveData<JobRequest>{
        return data
    }

    fun addVerificationPicture(checkListId: String?, stepTitle: String?, checklistTitle: String?, stepId: String?, pictureUrl: String): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        data.postValue(LiveResource.loading(null))
        requestsDataHandler!!.addVerificationPicture(this.data.value!!, stepTitle= stepTitle, checkListId=checkListId, stepId=stepId, pictureUrl){ jobReq, exception ->
            if(exception == null){
                data.postValue(LiveResource.success(jobReq))
            }else{
                data.postValue(LiveResource.error(exception, null))
            }
        }
        return data
    }

    fun addTaskMutation(checkListId: String?, stepId: String?, done: Boolean, taskId: String): LiveData<LiveResource<JobRequest>>{
        val data = MutableLiveData<LiveResource<JobRequest>>()
        requestsDataHandler!!.addTaskMutation(this.data.value!!, checkListId, stepId, done, taskId){ jobReq, exception ->
            if(exception == null){
                data.postValue(LiveResource.success(jobReq))
            }else{
                data.postValue(LiveResource.error(exception, null))
            }
        }
        return data
    }

    fun updateJobRequest(jobRequest: JobRequest){
        // postValue applies the value later on the main thread, so an action called right after
        // this on the same pass can still read the previous request, or null.
        data.postValue(jobRequest)
    }
    fun setRequestDataHandler(requestsDataHandler: RequestsDataHandler) {
        this.requestsDataHandler = requestsDataHandler
    }

    fun writeJobRequest(mJobRequest: JobRequest) {
        requestsDataHandler!!.writeRequest(mJobRequest)
    }
}

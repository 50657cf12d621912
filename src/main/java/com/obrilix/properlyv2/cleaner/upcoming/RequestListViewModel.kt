/*
 * Gives the UI its request lists and a load action, both backed by RequestsDataHandler. Each list
 * getter asks the handler for its LiveData on the first call and returns that same instance on
 * every later call. loadRequests reports the result of a single load through its own LiveData.
 */
package com.obrilix.properlyv2.cleaner.upcoming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class RequestListViewModel(private val requestsDataHandler: RequestsDataHandler):ViewModel(){

    /**
     * Each stays null until its getter first runs. Nothing resets them, so they hold the handler's
     * first LiveData for the whole life of the ViewModel.
     */
    private var acceptedList: LiveData<List<JobRequest>>?=null
    private var newList: LiveData<List<JobRequest>>?=null
    private var currentList: LiveData<List<JobRequest>>?=null
    fun getAcceptedList():LiveData<List<JobRequest>>{
        if(acceptedList==null){
            acceptedList = requestsDataHandler.getAcceptedRequestListSync()
        }
        return acceptedList!!
    }
    fun getNewList():LiveData<List<JobRequest>>{
        if(newList==null){
            newList = requestsDataHandler.getNewRequestListSync()
        }
        return newList!!
    }
    fun getCurrentList():LiveData<List<JobRequest>>{
        if(currentList==null){
            currentList = requestsDataHandler.getCurrentRequestListSync()
        }
        return currentList!!
    }
    /**
     * Each call returns a new LiveData, so an observer sees only the load it started. Success and
     * error both carry null data, and the callback's first argument is ignored.
     */
    fun loadRequests():LiveData<LiveResource<Boolean?>>{
        val data = MutableLiveData<LiveResource<Boolean?>>()
        // Loading is posted before the load starts, so observers see it without waiting for the
        // callback, and the callback's result replaces it.
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.loadRequestList { _,rawError->
            if (rawError == null) {
                data.postValue(LiveResource.success(null))
            } else {
                data.postValue(LiveResource.error(rawError,null))
            }
        }
        return data
    }
}

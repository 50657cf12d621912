/*
 * Gives the history screen the job list and a way to reload it. getHistoryList fetches the
 * LiveData list from RequestsDataHandler on its first call and caches it. loadRequests starts a
 * reload and reports only the progress of that reload, not the data itself.
 */
package com.obrilix.properlyv2.cleaner.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

open class HistoryViewModel(private val requestsDataHandler: RequestsDataHandler) : ViewModel() {
    private var historyList: LiveData<List<JobRequest>>? = null

    open fun getHistoryList(): LiveData<List<JobRequest>> {
        if (historyList == null) {
            historyList = requestsDataHandler.getHistoryRequestListSync()
        }
        return historyList!!
    }

    /**
     * Each call returns a new LiveData that first holds loading and then success or error. Success
     * carries null data because new items arrive through getHistoryList. postValue lets the
     * callback run on any thread.
     */
    open fun loadRequests(): LiveData<LiveResource<List<JobRequest>>> {
        val data = MutableLiveData<LiveResource<List<JobRequest>>>()
        data.postValue(LiveResource.loading(null))
        requestsDataHandler.loadHistoryList { response, errorMessage ->
            if (errorMessage == null) {
                data.postValue(LiveResource.success(null))
            } else {
                data.postValue(LiveResource.error(errorMessage, null))
            }
        }
        return data
    }
}

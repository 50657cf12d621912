/*
 * Holds the latest Job as LiveData; getChecklist ignores its id and returns that one stream, and
 * updateChecklist posts new jobs into it.
 */
package com.obrilix.properlyv2.owner.job.portrait

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Job

class ChecklistFragmentViewModel : ViewModel() {
    private var data: MutableLiveData<Job> = MutableLiveData<Job>()

    fun getChecklist(objectId: String): LiveData<Job> {
        return data
    }

    public fun updateChecklist(job: Job){
        data.postValue(job)
    }
}

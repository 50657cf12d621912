/*
 * Gets a property's earlier job images of one type from JobImageRepository as LiveData. data is
 * filled by calling refresh() once at construction; later refresh() calls ask the repository again
 * and return that call's result, while data keeps the first.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.data.JobHistoryModel
import com.obrilix.properlyv2.model.datalayer.JobImageRepository
import com.obrilix.properlyv2.model.datalayer.LiveResource

class JobImageHistoryViewModel(val propertyId: String, val type: String) : ViewModel() {

    var repository: JobImageRepository = JobImageRepository()

    /**
     * Must stay below repository, because property initializers run in order and refresh() reads
     * repository.
     */
    val data: LiveData<LiveResource<ArrayList<JobHistoryModel>>> =
        refresh()

    fun refresh(): LiveData<LiveResource<ArrayList<JobHistoryModel>>> =
        repository.loadPreviousJobImagesForProperty(propertyId, type)
}

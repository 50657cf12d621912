/*
 * Builds the photo selection view model from the two data handlers it was given, whatever class is
 * requested, so it must only be asked for JobPhotoSelectionViewModel.
 */
package com.obrilix.properlyv2.owner.job.photoselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

class JobPhotoSelectionViewModelFactory(private val jobDataHandler: JobDataHandler, private val mPropertyDataHandler: PropertyDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return JobPhotoSelectionViewModel(jobDataHandler, mPropertyDataHandler) as T
    }
}

package com.obrilix.properlyv2.owner.job.name

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

class JobNameViewModelFactory(private val mPropertyDataHandler: PropertyDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return JobNameViewModel(mPropertyDataHandler) as T
    }

}

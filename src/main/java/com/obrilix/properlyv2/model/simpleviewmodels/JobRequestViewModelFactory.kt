/*
 * Gives ViewModelProvider a JobRequestViewModel built on the given RequestsDataHandler. create
 * ignores the requested class and casts the result to whatever T was asked for.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class JobRequestViewModelFactory(private val mRequestsDataHandler: RequestsDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return JobRequestViewModel(mRequestsDataHandler) as T
    }

}

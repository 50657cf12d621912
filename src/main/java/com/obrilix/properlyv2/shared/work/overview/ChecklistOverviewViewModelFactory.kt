/*
 * Builds ChecklistOverviewViewModel for a ViewModelProvider from the RequestsDataHandler given to
 * the factory; create ignores modelClass and always returns that type.
 */
package com.obrilix.properlyv2.shared.work.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class ChecklistOverviewViewModelFactory(private val mRequestsDataHandler: RequestsDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ChecklistOverviewViewModel(mRequestsDataHandler) as T
    }

}

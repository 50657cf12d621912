/*
 * Creates ReportProblemViewModel with the given handler. modelClass is never checked, so asking
 * for another type fails only where the result is used.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class ReportProblemViewModelFactory(private val mRequestsDataHandler: RequestsDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ReportProblemViewModel(mRequestsDataHandler) as T
    }

}

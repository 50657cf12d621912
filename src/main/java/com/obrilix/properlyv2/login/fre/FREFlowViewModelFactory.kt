/*
 * Builds FREFlowViewModel instances that hold the given property and job data handlers.
 */
package com.obrilix.properlyv2.login.fre

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

class FREFlowViewModelFactory(private val mPropertyDataHandler: PropertyDataHandler, private val mJobDataHandler: JobDataHandler) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Every modelClass gets an FREFlowViewModel. The cast to T is unchecked, so it holds only when
     * FREFlowViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FREFlowViewModel(mPropertyDataHandler, mJobDataHandler) as T
    }
}

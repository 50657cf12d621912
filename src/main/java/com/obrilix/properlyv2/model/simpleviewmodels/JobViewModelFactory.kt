/*
 * Gives ViewModelProvider a JobViewModel built on the given JobDataHandler. create ignores the
 * requested class and casts the result to the asked-for T.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.JobDataHandler

class JobViewModelFactory(private val mJobDataHandler: JobDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return JobViewModel(mJobDataHandler) as T
    }

}

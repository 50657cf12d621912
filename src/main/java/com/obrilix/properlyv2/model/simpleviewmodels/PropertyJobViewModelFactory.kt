/*
 * Supplies PropertyJobViewModel with its job and property data handlers through ViewModelProvider.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

class PropertyJobViewModelFactory(private val mJobDataHandler: JobDataHandler,
                                  private val mPropertyDataHandler: PropertyDataHandler) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always returns PropertyJobViewModel, whatever modelClass asks for, and the cast to T is
     * unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PropertyJobViewModel(mJobDataHandler, mPropertyDataHandler) as T
    }

}

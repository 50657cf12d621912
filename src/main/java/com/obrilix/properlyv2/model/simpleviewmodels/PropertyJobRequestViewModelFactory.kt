/*
 * Builds PropertyJobRequestViewModel from the two data handlers passed in, so ViewModelProvider
 * can supply those dependencies.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class PropertyJobRequestViewModelFactory(private val mJobRequestDataHandler: RequestsDataHandler,
                                         private val mPropertyDataHandler: PropertyDataHandler) :
        ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, and because the cast is unchecked, a request for another class fails
     * only where the caller uses the result as that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PropertyJobRequestViewModel(mJobRequestDataHandler, mPropertyDataHandler) as T
    }
}

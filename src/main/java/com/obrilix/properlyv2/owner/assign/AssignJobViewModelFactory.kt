/*
 * Lets ViewModelProvider build an AssignJobViewModel wired to the given property and request data
 * handlers.
 */
package com.obrilix.properlyv2.owner.assign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class AssignJobViewModelFactory(
        private val propertyDataHandler: PropertyDataHandler,
        private val mRequestDataHandler: RequestsDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast returns an AssignJobViewModel whatever modelClass is asked for.
        return AssignJobViewModel(propertyDataHandler, mRequestDataHandler) as T
    }
}

/*
 * Builds JobImageHistoryViewModel with a property id and type for ViewModelProvider, returning it
 * whatever class is asked for, hence the unchecked-cast suppression.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class JobImageHistoryViewModelFactory(
    private val propertyId: String,
    private val type: String
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JobImageHistoryViewModel(
            propertyId, type
        ) as T
}

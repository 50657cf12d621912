/*
 * Supplies PropertyListViewModel, which sits in the parent package, to a ViewModelProvider,
 * passing it the PropertyDataHandler given here.
 */
package com.obrilix.properlyv2.owner.property.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.property.PropertyListViewModel

class PropertyListViewModelFactory(private val mPropertyDataHandler: PropertyDataHandler) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked, so the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PropertyListViewModel(mPropertyDataHandler) as T
    }

}

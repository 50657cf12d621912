/*
 * Gives ViewModelProvider a PropertyViewModel built on the given PropertyDataHandler. create
 * ignores the requested class and casts the result to whatever T was asked for.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

class PropertyViewModelFactory(private val mPropertyDataHandler: PropertyDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PropertyViewModel(mPropertyDataHandler) as T
    }

}

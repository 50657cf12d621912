/*
 * Supplies the property detail screen's view model, built from the property and job data handlers
 * given to the constructor.
 */
package com.obrilix.properlyv2.owner.property.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.contact.list.PropertyDetailViewModel

class PropertyDetailViewModelFactory(private val mPropertyDataHandler: PropertyDataHandler,
                                     private val mJobDataHandler: JobDataHandler
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored and every request gets a PropertyDetailViewModel, so the unchecked
     * cast holds only when that class is asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PropertyDetailViewModel(mPropertyDataHandler, mJobDataHandler) as T
    }
}

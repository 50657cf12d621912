/*
 * Supplies PropertyChecklistViewModel to a ViewModelProvider, passing it the JobDataHandler given
 * here.
 */
package com.obrilix.properlyv2.owner.property.checklists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.JobDataHandler

class PropertyChecklistViewModelFactory(private val mJobDataHandler: JobDataHandler) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Whatever modelClass is asked for, the result is a PropertyChecklistViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PropertyChecklistViewModel(mJobDataHandler) as T
    }

}

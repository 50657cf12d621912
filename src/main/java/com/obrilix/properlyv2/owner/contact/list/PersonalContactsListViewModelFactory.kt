/*
 * Supplies ViewModelProvider with a PersonalContactsListViewModel built around the given
 * ContactDataHandler.
 */
package com.obrilix.properlyv2.owner.contact.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler

class PersonalContactsListViewModelFactory(private val mContactDataHandler: ContactDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory returns the contacts view model whatever class is
        // requested.
        @Suppress("UNCHECKED_CAST")
        return PersonalContactsListViewModel(mContactDataHandler) as T
    }

}

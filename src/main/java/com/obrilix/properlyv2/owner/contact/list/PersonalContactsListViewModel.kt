/*
 * Gives a contacts screen LiveData streams backed by the ContactDataHandler passed in. getData
 * fetches the handler's contact list stream once and returns that same object on every later call,
 * while loadData and loadSuggestedCleaner each build a fresh MutableLiveData per call that starts
 * in the loading state.
 */
package com.obrilix.properlyv2.owner.contact.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.Profile
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.google.android.gms.maps.model.LatLng

open class PersonalContactsListViewModel(private val mContactDataHandler: ContactDataHandler) : ViewModel() {
    private var data: LiveData<List<Contact>>? = null

    open fun getData(): LiveData<List<Contact>> {
        if (data == null)
            data = mContactDataHandler.getContactListSync()
        return data!!
    }

    /**
     * Asks the handler to reload; the returned holder only ever receives this loading value, never
     * a success or error.
     */
    open fun loadData(): LiveData<LiveResource<List<Contact>>> {
        val result: MutableLiveData<LiveResource<List<Contact>>> = MutableLiveData()
        mContactDataHandler.loadContactList()
        result.postValue(LiveResource.loading(null))
        return result
    }

    open fun loadSuggestedCleaner(latLng: LatLng?): LiveData<LiveResource<List<Profile>>> {
        val result: MutableLiveData<LiveResource<List<Profile>>> = MutableLiveData()
        result.postValue(LiveResource.loading(null))
        // Moves to success with whatever list the handler's callback passes back; no error state
        // is posted here.
        mContactDataHandler.loadSuggestedCleaners(latLng) { contactList -> result.postValue(LiveResource.success(contactList)) }
        return result
    }
}

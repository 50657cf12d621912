/*
 * Presents the service-provider list in the calendar filter search. Once a Fragment view is taken,
 * a view model's contact data is observed. Each emission is processed off the main thread into all
 * items plus those preselected by a prior contacts filter, and then the view is refreshed. done()
 * turns the current selection into a contacts filter and reports it to the listener.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search

import android.os.AsyncTask
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.domain.contact.helper.generateListFromContacts
import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler
import com.obrilix.properlyv2.owner.calendar.filter.filters.ContactsFilterObject
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsListViewModel
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsListViewModelFactory

/**
 * The filterObject given here is the one applied on every view model emission, not the filter
 * later built by done().
 */
class ListItemContactPresenter constructor(view: ListItemSearchContract.View,
                                                  filterListener: FilterListener,
                                                  private val filterObject: FilterObject?)
    : AbstractListItemPresenter(view, filterListener) {

    override fun setAllSelectedString(filter: String){
        if (mView != null) {
            // Non-empty search text is inserted into the all-selected label; otherwise the generic
            // label is used.
            if (!TextUtils.isEmpty(filter))
                mView?.setAllSelectString(App.getCurrentContext().getString(R.string.all_searched_service_providers_android, filter))
            else
                mView?.setAllSelectString(App.getCurrentContext().getString(R.string.all_service_providers))
        }
    }

    override fun setCustomizations() {
        if (mView != null) {
            mView?.setHeader(R.string.service_providers)
            mView?.setHeaderTag(R.string.selected_service_providers)
        }
    }

    /**
     * Only a ContactsFilterObject supplies preselected ids; any other filter, or null, passes an
     * empty id list. The contacts are copied before being handed to the background task.
     */
    override fun loadListItems(contacts: List<ListItem>, filterObject: FilterObject?) {
        var userIds: ArrayList<String?> = arrayListOf()
        if (filterObject is ContactsFilterObject) {
            mContactsFilterObject = filterObject
            userIds = filterObject.userIds
        }
        ContactsAsyncLoadingTask().execute(ArrayList(contacts), userIds)

    }

    /**
     * The last contacts filter seen in loadListItems or built by done(). It is set to null when
     * done() runs with nothing selected.
     */
    private var mContactsFilterObject: ContactsFilterObject? = null

    override fun done() {
        // An empty selection clears the filter instead of sending an empty id list.
        if (mSelectedItems.size == 0) {
            mContactsFilterObject = null
        } else {
            val userIds = mSelectedItems.map { listItem -> listItem.objectId }.toCollection(ArrayList<String>())
            // The selected ids are stored with the total item count and with whether every item is
            // selected.
            mContactsFilterObject = ContactsFilterObject(userIds, mListItems.size)
            mContactsFilterObject!!.allSelected(allSelected())
        }
        mFilterListener.filterSet("sp", mContactsFilterObject)
    }

    private var personalContactsViewModel: PersonalContactsListViewModel? = null

    override fun takeView(view: ListItemSearchContract.View?) {
        super.takeView(view)
        // The view model is created and observed only once, and later takeView calls reuse it.
        // Both casts require the view to be a Fragment.
        if (mView != null && personalContactsViewModel == null) {
            val factory = PersonalContactsListViewModelFactory(ContactDataHandler.getInstance())
            personalContactsViewModel = ViewModelProvider(mView as Fragment, factory).get(PersonalContactsListViewModel::class.java)
            personalContactsViewModel!!.getData().observe(mView as Fragment, {
                // The emitted list is passed on as ListItems, but the background task reads it as
                // Contacts, so its elements must be Contact instances.
                loadListItems(it as List<ListItem>, filterObject)
            })

        }
    }

    private inner class ContactsAsyncLoadingTask : AsyncTask<ArrayList<*>, ArrayList<ListItem>, Array<ArrayList<ListItem>>>() {

        /**
         * lists[0] holds the contacts and lists[1] the requested ids, in the order loadListItems
         * passes them.
         */
        override fun doInBackground(vararg lists: ArrayList<*>): Array<ArrayList<ListItem>> {
            @Suppress("UNCHECKED_CAST")
            val contacts = lists[0] as ArrayList<Contact>

            @Suppress("UNCHECKED_CAST")
            val requestedIds = lists[1] as ArrayList<String>
            return generateListFromContacts(ArrayList(contacts), ArrayList(requestedIds))
        }

        override fun onPostExecute(list: Array<ArrayList<ListItem>>) {
            // Index 0 of the result is taken as the full list and index 1 as the preselected
            // items. Both replace the current lists before the view is synced.
            mListItems = list[0]

            mSelectedItems = list[1]

            syncViewData(true)
        }
    }

}

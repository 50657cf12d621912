/*
 * Runs a searchable contacts list screen, either for browsing contacts or for picking one.
 * takeView wires the view: it registers for contact notifications, creates the recycler adapter
 * once and creates a fragment-scoped PersonalContactsListViewModel whose contact stream feeds list
 * and update. An observer set up at construction tracks whether any property has a market id,
 * which decides the isPro extra together with notSelectedProPropery. A click reports the picked
 * contact or opens its profile or invite status; dropView removes the observer that takeView
 * added.
 */
package com.obrilix.properlyv2.owner.contact.list

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.contact.ProfessionalSelectedListener
import com.obrilix.properlyv2.owner.contact.addcontact.InviteStatusFragment
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity
import com.obrilix.properlyv2.owner.search.AbstractListSearchPresenter
import com.obrilix.properlyv2.owner.search.ListSearchContract

import java.util.Observable

class PersonalContactsPresenter @JvmOverloads constructor(
    view: ListSearchContract.View,
    private val mProfessionalSelectedListener: ProfessionalSelectedListener?,
    selecting: Boolean,
    private var refresh: Boolean,
    private var hide: Boolean,
    searchHintColor: Int = -1,
    searchCursorResId: Int = -1
) : AbstractListSearchPresenter(view, selecting, searchCursorResId) {
    /**
     * Sentinel meaning no hint colour was given; it matches the constructor default, so callers
     * that omit searchHintColor keep the view's own colour.
     */
    private val NO_CUSTOM_COLOR = -1
    private var mSearchHintColor = NO_CUSTOM_COLOR

    private var list: List<Contact>? = null
    private var mRecyclerAdapter: PersonalContactsRecyclerAdapter? = null
    /**
     * Passed to the adapter only when the adapter is first made in takeView, so
     * setNotSelectedProProperty must be called before the first takeView to reach the adapter; the
     * isPro extra reads the field at click time.
     */
    private var notSelectedProPropery: Boolean = true
    private var hasProProperty = false
    private var personalContactsViewModel: PersonalContactsListViewModel? = null

    init {
        if (searchHintColor != NO_CUSTOM_COLOR) {
            mSearchHintColor = searchHintColor
            view.setSearchHintColor(mSearchHintColor)
        }

        PropertyDataHandler.getInstance().getPropertyListSync().observe(
            view.getLifeCycleOwner() as LifecycleOwner,
            Observer { nullableProperties ->
                if (nullableProperties != null && nullableProperties.isNotEmpty()) {
                    for (property in nullableProperties) {
                        // The first property with a non-empty marketId sets the flag and returns
                        // from the lambda, skipping the reset below; e.g. three properties where
                        // only the third has a marketId still yield true.
                        if (property.marketId != null && !property.marketId.isEmpty()) {
                            hasProProperty = true
                            return@Observer
                        }
                    }
                }
                hasProProperty = false
            }
        )
    }

    override fun takeView(view: ListSearchContract.View) {
        super.takeView(view)

        if (mView != null) {
            DataHandler.getInstance().addObserver(
                DataHandler.CONTACTS,
                this
            )

            // Only the browsing mode requests a reload on attach; a picking screen relies on the
            // view model stream without asking for one here.
            if (!selecting)
                ContactDataHandler.getInstance().loadContactList()

            if (mSearchHintColor != NO_CUSTOM_COLOR) {
                mView!!.setSearchHintColor(mSearchHintColor)
            }

            mView!!.toggleRefreshListener(refresh)

            mView!!.toggleProgressBar(View.GONE)

            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = PersonalContactsRecyclerAdapter(
                    mView!!.getContext(),
                    R.layout.assignjob_contacts_cardview,
                    recyclerViewItemClickListener
                )

                mRecyclerAdapter!!.setNotSelectedProProperty(notSelectedProPropery)
                mView!!.setAdapter(mRecyclerAdapter!!)
            }

            // Created once and scoped to the view as a Fragment, so mView must be a Fragment here
            // or the cast throws; the observer keeps the latest list for onItemClick and pushes it
            // into the adapter.
            if (personalContactsViewModel == null) {
                personalContactsViewModel = ViewModelProvider(
                    mView as Fragment,
                    PersonalContactsListViewModelFactory(ContactDataHandler.getInstance())
                )[PersonalContactsListViewModel::class.java]

                personalContactsViewModel!!.getData().observe(
                    (mView as Fragment), Observer { it1 ->
                        it1?.let {
                            this.list = it
                            update(it)
                        }
                    }
                )
            }
            ProperlyHelper.setAdBannerView(mView!!.getContext(), "cleanerPage", mView!!.getAdBanner())
        }
    }

    override fun dropView() {
        // Removes the observer added in takeView before the base class runs its own teardown.
        DataHandler.getInstance().deleteObserver(
            DataHandler.CONTACTS,
            this
        )

        super.dropView()
    }

    /**
     * Refreshes the adapter with the current filter string so an active search survives new data;
     * assumes takeView already built the adapter, and a null list only dismisses the swipe
     * container.
     */
    fun update(contactList: List<Contact>?) {
        // Check if mView is null so that NPE can be avoided!
        if (mView != null) {
            mView!!.dismissSwipeContainer()
            if (contactList != null) {
                mRecyclerAdapter!!.refresh(
                    mFilterString,
                    java.util.ArrayList<com.obrilix.properlyv2.owner.search.Searchable>(contactList)
                )
            }
        }
    }

    fun setNotSelectedProProperty(notSelectedProperty: Boolean) {
        this.notSelectedProPropery = notSelectedProperty
    }

    /**
     * Called by DataHandler for CONTACTS while registered between takeView and dropView; data must
     * be ObserverData. When its flag is true the swipe container closes, and the empty-list view
     * is set up only on the first such call.
     */
    override fun update(o: Observable, data: Any) {
        if ((data as ObserverData).bool) {
            mView!!.dismissSwipeContainer()

            if (firstStartup) {
                mView!!.setUpEmptyView(-1, R.string.h_contact_list_no_contacts, R.string.h_contact_emptycontact)
                firstStartup = false
            }
        }
    }

    override fun onItemClick(view: View, objectId: String, extra: String) {
        if (mView != null) {
            // Clicks that arrive before the view model has delivered a list are ignored.
            val contactList = list ?: return
            // Null when no loaded contact has this id; the picking branch without a listener
            // dereferences it, so ids must come from this same list.
            val contact = contactList.firstOrNull { it.objectId == objectId }
            when {
                selecting -> {
                    if (mProfessionalSelectedListener != null) {
                        val user = UserRepository.getInstance().getUser()
                        // Needs a signed-in user; picking oneself goes to meSelected without
                        // touching the handler's selected contact, while anyone else is stored via
                        // selectContact first.
                        if (objectId == user!!.objectId) {
                            mProfessionalSelectedListener.meSelected(objectId, hide, selecting)
                        } else {
                            ContactDataHandler.getInstance().selectContact(contact)
                            mProfessionalSelectedListener.myProSelected(objectId, extra, hide, selecting)
                        }
                        mView!!.pressBack()
                    } else {
                        // Without a listener, the picked contact's object id and user id are
                        // returned to the calling activity, which then finishes.
                        val returnIntent = Intent()
                        returnIntent.putExtra("contactId", contact!!.objectId)
                        returnIntent.putExtra("userId", contact.contactId)
                        mView!!.finishActivityWithResult(RESULT_OK, returnIntent)
                    }
                }
                else -> {
                    startContactDetailActivity(contact)
                }
            }
        }
    }

    override fun onSwipeRefresh() {
        ContactDataHandler.getInstance().loadContactList()
    }

    private fun startContactDetailActivity(contact: Contact?) {
        if (mView != null) {
            // Contacts without user data are ignored; signed-up contacts open the profile screen
            // and the rest open the invite status dialog for the contact id.
            if (contact!!.getUserData() != null) {
                if (contact.getUserData()!!.isSignedUp) {
                    // Contact is signed up start contact detail activity
                    val bundle = Bundle()
                    bundle.putString("contactId", contact.objectId)
                    bundle.putString("profileId", contact.counterpartProfileId)
                    bundle.putString("userId", contact.contactId)
                    bundle.putBoolean("hide", hide)
                    bundle.putBoolean("isSelecting", selecting)
                    // True only for a suggested contact when some property has a marketId and
                    // notSelectedProPropery holds; e.g. suggested with a pro property but
                    // notSelectedProPropery false gives false.
                    bundle.putBoolean("isPro", (contact.isSuggested() && hasProProperty) && notSelectedProPropery)
                    bundle.putBoolean("isSuggested", contact.isSuggested())
                    mView!!.startActivity(CleanerProfileDetailActivity::class.java, bundle)
                } else {
                    // Contact isn't signed up start dialog and show invite status
                    val newFragment = InviteStatusFragment.newInstance(contact.objectId, false)
                    mView!!.showDialogFragment("inviteStatus", newFragment)
                }
            }
        }
    }

    /**
     * Also filters the adapter directly; before takeView creates the adapter, only the base class
     * sees the string.
     */
    override fun filter(filterString: String) {
        super.filter(filterString)
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter!!.getFilter().filter(filterString)
        }
    }

    override fun menuVisibilityChanged(visible: Boolean) {
        super.menuVisibilityChanged(visible)
        if (visible && mView != null) {
            mView!!.setSupportActionBarTitle(R.string.contacts)
        }
    }
}

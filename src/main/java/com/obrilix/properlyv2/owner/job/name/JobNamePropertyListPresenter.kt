/*
 * Connects a JobDuplicationPropertyAdapter to a search list view and feeds it properties from
 * JobNameViewModel. On takeView it creates the adapter once, applies any stored single property
 * and, on the first call, gets the view model scoped to the view, which must be a Fragment. Each
 * emission of non-sample properties goes through filterDuplicateableProperties and then
 * adapter.refresh. The selection stays in the adapter and is read through selectedCount and
 * getSelectedProperty, which give 0 or null until takeView has built the adapter.
 */
package com.obrilix.properlyv2.owner.job.name

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.search.AbstractListSearchPresenter
import com.obrilix.properlyv2.owner.search.ListItemClickListener
import com.obrilix.properlyv2.owner.search.ListSearchContract

import java.util.Observable

class JobNamePropertyListPresenter(view: ListSearchContract.View,
                                   private val mListItemClickListener: ListItemClickListener,
                                   private val multiSelect:Boolean,
                                   singleProperty: Property?) : AbstractListSearchPresenter(view, true) {

    private var mAdapter: JobDuplicationPropertyAdapter? = null
    private var mSingleProperty: Property? = null
    private var mJobNameViewModel:JobNameViewModel? = null

    init {
        // The done action is hidden for this list.
        mView.addMenuItemsHideId(R.id.action_done)
        if (singleProperty != null)
            mSingleProperty = singleProperty
    }

    override fun onSwipeRefresh() {
        // do nothing
    }

    /**
     * Returns 0 before takeView has created the adapter.
     */
    val selectedCount:Int
        get() {
            return if (mAdapter != null) {
                mAdapter!!.getSelectedPropertiesCount()
            }
            else {
                0
            }
        }

    override fun onItemClick(view: View?, objectId: String, extra: String?) {
    }

    override fun takeView(view: ListSearchContract.View) {
        super.takeView(view)
        if (mView != null) {
            val decoration = DividerDecoration(mView.context)
            // The adapter is kept across takeView calls, so checked properties survive when the
            // view is attached again.
            if (mAdapter == null) {
                mAdapter = JobDuplicationPropertyAdapter(mView.context, R.layout.item_property_simple, mListItemClickListener, multiSelect)
                mView.setAdapter(mAdapter!!, decoration)
            }
            // The stored single property is applied again on every takeView.
            if (mSingleProperty != null) {
                mAdapter!!.setSingleProperty(mSingleProperty!!)
            }
            if (mJobNameViewModel == null) {
                val factory = JobNameViewModelFactory(PropertyDataHandler.getInstance())
                mJobNameViewModel = ViewModelProvider(mView as Fragment, factory).get(JobNameViewModel::class.java)
                val liveListings = mJobNameViewModel!!.nonSampleProperties
                // The observer is tied to the fragment's lifecycle, and properties!! throws if the
                // live data emits null. In single mode refresh does nothing, so the list keeps the
                // chosen property.
                liveListings.observe(mView as Fragment, Observer { properties ->
                    if (mAdapter != null && mJobNameViewModel != null) {
                        mAdapter!!.refresh(mFilterString, mJobNameViewModel!!.filterDuplicateableProperties(properties!!))
                    }
                })
            }
            mView!!.toggleNestedScrolling(true)
            mView!!.toggleProgressBar(View.GONE)
            mView!!.toggleRefreshListener(false)
        }
    }

    override fun filter(filterString: String) {
        super.filter(filterString)
        // The adapter's filter is also run directly with the same string after the base
        // presenter's filtering.
        if (mAdapter != null) {
            mAdapter!!.getFilter().filter(filterString)
        }
    }

    fun getSelectedProperty(position: Int): Property? {
        return mAdapter?.getProperty(position)
    }

    /**
     * Before takeView the adapter is null, so the call is dropped and the property is not stored
     * for later.
     */
    fun setSingleProperty(property: Property) {
        if (mAdapter != null) {
            mAdapter!!.setSingleProperty(property)
            mSingleProperty = property
        }
    }

    override fun update(o: Observable, arg: Any) {
        // do nothing
    }

}

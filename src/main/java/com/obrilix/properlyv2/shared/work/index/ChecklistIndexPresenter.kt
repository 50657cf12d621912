/*
 * Drives the checklist index screen by building one adapter over the jobs and pushing it, with a
 * title, into the view. The view comes and goes through takeView and dropView, while the adapter
 * and listener outlive it. A host context that implements ChecklistIndexListener is given to the
 * adapter on attach and removed on detach. Either takeView or fragmentAttached may run first,
 * because each one hands the listener over if the adapter already exists.
 */
package com.obrilix.properlyv2.shared.work.index

import android.content.Context
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.google.common.base.Preconditions

open class ChecklistIndexPresenter(
        view: ChecklistIndexContract.View,
        private val mJobRequest: JobRequest?,
        mode: String?,
        private val jobList: ArrayList<JobData>?
) : ChecklistIndexContract.Presenter {
    protected var mView: ChecklistIndexContract.View? = null

    private lateinit var mJobDataList: ArrayList<JobData>

    private var mListener: ChecklistIndexListener? = null

    private var mMode: String = ChecklistIndexAdapter.MODE_STANDARD

    protected var mAdapter: ChecklistIndexAdapter? = null

    private var overrideBackStackChanged = false

    /**
     * Registers itself with the view at construction; a null mode keeps MODE_STANDARD.
     */
    init {
        mView = Preconditions.checkNotNull(view, "ChecklistIndexView cannot be null")
        mView!!.setPresenter(this)
        mode?.let {
            mMode = mode
        }
    }

    override fun takeView(view: ChecklistIndexContract.View) {
        this.mView = view
        if (mView != null) {
            // Jobs from the job request take precedence, and jobList is read only when there is no
            // request.
            mJobDataList = if (mJobRequest != null) mJobRequest.jobs else jobList!!
            // The adapter is built once, with the first view's context, and later calls only
            // refresh its data.
            if (mAdapter == null) {
                mAdapter = ChecklistIndexAdapter(mView!!.getContext(), R.layout.checklists_index_recycler_item, mJobDataList, mMode)
            }
            mAdapter!!.refresh(mJobDataList)
            mView!!.setToolbarTitle(R.string.index)
            mView!!.setAdapter(mAdapter!!)
            if (mListener != null) {
                mAdapter!!.updateListener(mListener!!)
            }
        }
    }

    override fun dropView() {
        mView = null
    }

    override fun fragmentDetached() {
        mListener = null
        mAdapter?.updateListener(null)
    }

    override fun fragmentAttached(context: Context) {
        if (context is ChecklistIndexListener) {
            mListener = context
            if (mAdapter != null) {
                mAdapter!!.updateListener(mListener!!)
            }
        }
    }

    override fun backStackChanged(count: Int) {
        // A count of zero means the index is on top again, so its title is restored unless an
        // override was set.
        if (count == 0) {
            mView?.let { view ->
                if (!overrideBackStackChanged) {
                    view.setToolbarTitle(R.string.index)
                }
            }
        }
    }

    override fun setOverrideOnBackStackChangedListener(override: Boolean) {
        overrideBackStackChanged = override
    }
}

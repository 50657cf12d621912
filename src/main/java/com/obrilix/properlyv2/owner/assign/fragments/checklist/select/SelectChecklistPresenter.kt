/*
 * Drives one checklist-selection tab. It holds the candidate checklists and the current selection,
 * builds a SelectChecklistAdapter when a view is taken, and reports selection changes to the
 * holder listener. The constructor binds the view through setPresenter and reads the user's
 * subscription to decide whether multi-select is enabled. Selection lives in
 * mPreSelectedChecklists. The adapter updates it on user changes, and updateJobs updates it when
 * the other tab changes. overrideNoChecklistString must be called before takeView to take effect.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.google.common.base.Preconditions

open class SelectChecklistPresenter(
        view: SelectChecklistContract.View,
        private val mJobs: ArrayList<JobData>,
        preSelectedChecklists: ArrayList<JobData>?,
        private val mListener: AssignChecklistHolderListener?,
        private val canEdit: Boolean,
        propertyId: String) : SelectChecklistContract.Presenter, SelectChecklistAdapter.ItemListener {

    private var createChecklistPermission = true
    @JvmField protected var mView: SelectChecklistContract.View? = null
    @JvmField protected var mAdapter: SelectChecklistAdapter? = null
    private var mPreSelectedChecklists: ArrayList<JobData>? = null
    private var mPropertyId: String? = null
    private val multiSelectEnabled: Boolean
    /**
     * -1 means no override; takeView applies only values above -1.
     */
    private var noChecklistStringOverride = -1

    init {
        mView = view
        mPreSelectedChecklists = preSelectedChecklists
        // Guava's checkNotNull throws with this message if the view is null.
        mView = Preconditions.checkNotNull(mView, "SelectChecklistContract.View cannot be null")
        mView!!.setPresenter(this)
        mPropertyId = propertyId
        // The `!!` makes construction throw when no user is loaded.
        val user = UserRepository.getInstance().getUser()!!
        multiSelectEnabled = user.subscription.isFeatureEnabled("multipleChecklists")
    }

    override fun takeView(view: SelectChecklistContract.View) {
        mView = view
        if (mView != null) {
            // The adapter is built only once, so later takeView calls reuse it with its selection
            // state.
            if (mAdapter == null) {
                mAdapter = SelectChecklistAdapter(mView!!.context, R.layout.checklists_padded_count_recycler_item, this, mJobs, mPreSelectedChecklists, multiSelectEnabled, canEdit)
            }
            showMultipleChecklistBanner()
            mView!!.setAdapter(mAdapter!!)
            mAdapter!!.refresh()
            var showCheckBox = View.INVISIBLE
            // Shows the no-checklist checkbox only when no preselected list was given (null) and
            // the adapter has nothing available or nothing selected. For example, a null list with
            // items but none checked gives VISIBLE, while any non-null list, even an empty one,
            // gives INVISIBLE.
            if (mPreSelectedChecklists == null && (mAdapter!!.noChecklistsAvailable() || mAdapter!!.noChecklistsSelected())) {
                showCheckBox = View.VISIBLE
            }
            mView!!.toggleNoChecklistCheckbox(showCheckBox)
            if (noChecklistStringOverride > -1) {
                mView!!.overrideNoChecklistText(noChecklistStringOverride)
            }
        }
    }

    override fun overrideNoChecklistString(stringId: Int) {
        noChecklistStringOverride = stringId
    }

    override fun dropView() {
        mView = null
    }

    /**
     * If no view has been taken yet, the list is only stored and later seeds the adapter in
     * takeView.
     */
    fun updateJobs(jobs: ArrayList<JobData>?) {
        mPreSelectedChecklists = jobs
        if (mAdapter != null) {
            mAdapter!!.populateSelectedChecklists(jobs)
            mAdapter!!.refresh()
        }
    }

    /**
     * Clears the selection and tells the listener twice: first an empty list for the other tab,
     * then nullChecklistSelected so the host receives null. It does nothing without both a
     * listener and a view.
     */
    override fun noChecklist() {
        if (mListener != null && mView != null) {
            mPreSelectedChecklists = ArrayList()
            mListener.checkListUpdate(mPreSelectedChecklists)
            mListener.nullChecklistSelected()
            mView!!.toggleNoChecklistCheckbox(View.VISIBLE)
            mAdapter?.clearCheckMark()
        }
    }

    override fun bannerClosed() {
        // 56 is the multi-checklist tool tip id
        FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_MULTIPLE_CHECKLIST_BANNER)
    }

    override fun openEditViewCopyDialog(jobData: JobData) {
        val builder = AlertDialog.Builder(mView!!.context)
        val editViewOptionsResId: Int
        // The option list depends on the permission. Position 0 opens the detail view, position 1
        // duplicates the checklist, and any other position is ignored.
        editViewOptionsResId = if (createChecklistPermission) R.array.checklistOptionsAssignFlow else R.array.checklistOptionsAssignFlowViewOnly
        builder.setTitle("")
                .setItems(editViewOptionsResId) { dialog, which ->
                    when (which) {
                        0 -> {
                            mView?.showDetailView(jobData, false)
                            dialog.dismiss()
                        }
                        1 -> {
                            mView!!.processDuplicatedJob(mPropertyId, jobData)
                            dialog.dismiss()
                        }
                    }
                }
        builder.create().show()
    }

    /**
     * Pulls the adapter's current selection and forwards it. Only an addition hides the
     * no-checklist checkbox; a removal leaves it as it was.
     */
    override fun checklistSelected(add: Boolean) {
        if (mView != null) {
            if (mAdapter != null) {
                mPreSelectedChecklists = mAdapter!!.selectedChecklists
                mListener!!.checkListUpdate(mPreSelectedChecklists)
            }
            if (add) {
                mView!!.toggleNoChecklistCheckbox(View.INVISIBLE)
            }
        }
    }

    /**
     * The listener gets the selection as read before addRemoveChecklist runs for jobData.
     */
    override fun checklistSelected(jobData: JobData) {
        if (mAdapter != null) {
            mPreSelectedChecklists = mAdapter!!.selectedChecklists
            mListener!!.checkListUpdate(mPreSelectedChecklists)
            mAdapter!!.addRemoveChecklist(jobData, false)
        }
    }

    override fun checklistSelectedFromDetailView(jobData: JobData) {
        checklistSelected(jobData)
    }

    /**
     * The banner keeps showing until bannerClosed records the tip. Its text depends on whether
     * multi-select is enabled.
     */
    private fun showMultipleChecklistBanner() {
        if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_MULTIPLE_CHECKLIST_BANNER)) {
            if (mView != null) {
                val bannerText: Int
                bannerText = if (multiSelectEnabled)
                    R.string.h_multi_checklist_active_tool_tip
                else
                    R.string.h_multi_checklist_inactive_tool_tip
                mView!!.showBanner(bannerText)
            }
        }
    }

    /**
     * Read only when openEditViewCopyDialog builds its option list.
     */
    fun canCreateChecklists(createChecklistPermission: Boolean) {
        this.createChecklistPermission = createChecklistPermission
    }
}

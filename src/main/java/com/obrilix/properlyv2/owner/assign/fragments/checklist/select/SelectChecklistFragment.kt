/*
 * Shows checklists from a presenter, opens one in a job detail screen, and copies a checklist into
 * a property as a new job. The presenter is set through setPresenter, attached in onResume and
 * detached in onPause. When the detail screen returns RESULT_OK for the assign request,
 * onActivityResult raises isSelected, and the next onResume hands the stored JobData to the
 * presenter and then clears it. Copying runs through a confirm dialog, then builds the new Job,
 * then saves it in the background, and then opens the copy in the detail screen. mJob and mJobdata
 * carry state between these steps.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

class SelectChecklistFragment : Fragment(), SelectChecklistContract.View {
    private var mRecyclerView: RecyclerView? = null
    private var mPresenter: SelectChecklistContract.Presenter? = null

    private var mImgNoChecklistCheck: ImageView? = null
    private var mTextNoChecklist: TextView? = null
    private var mRlNoChecklist: RelativeLayout? = null

    /**
     * Checklist last opened in the detail screen, or reported by checklistSelectedInDetailView. It
     * is kept until onResume passes it to the presenter or onActivityResult clears it.
     */
    private var mJobdata: JobData? = null
    /**
     * Source job of a copy, loaded in processDuplicateJob2 and read again inside the background
     * save callback.
     */
    private var mJob: Job? = null

    /**
     * Set once a selection is confirmed and consumed by the next onResume.
     */
    private var isSelected = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_owner_assign_checklists, container, false)

        // The layout must hold an EmptyRecyclerView under this id, or this cast throws.
        mRecyclerView = root.findViewById<View>(R.id.recyclerChecklists) as EmptyRecyclerView
        mImgNoChecklistCheck = root.findViewById(R.id.imgCheck)
        mTextNoChecklist = root.findViewById(R.id.txtNoChecklist)
        mRlNoChecklist = root.findViewById(R.id.rlNoChecklist)

        // A tap before any presenter is set does nothing.
        mRlNoChecklist!!.setOnClickListener {
            mPresenter?.noChecklist()
        }

        return root
    }


    override fun onResume() {
        super.onResume()
        // Attached on every resume and paired with dropView in onPause, so the presenter only
        // talks to a visible fragment.
        mPresenter?.takeView(this)
        // When returning from the detail screen, Android delivers onActivityResult before
        // onResume, so the flag is already set here.
        if (isSelected) {
            // Asserts the presenter, so the flag must never be raised before setPresenter.
            mPresenter!!.checklistSelectedFromDetailView(mJobdata)
            mJobdata = null
            mJob = null
            isSelected = false
        }
    }

    override fun showDetailView(jobData: JobData, isCopy: Boolean) {
        // Stored so that onResume can hand this checklist to the presenter after the detail screen
        // returns OK.
        mJobdata = jobData
        // The job id goes to analytics only when the checklist has publisher data, otherwise null
        // is sent.
        AnalyticsHandler.getInstance().checklistOpened(
                EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM.checklist_selection,
                if (jobData.getPublisherData() != null) jobData.jobId else null,
                AnalyticsHandler.getChecklistTypeFromJobData(jobData))
        val i = Intent(activity, JobDetailActivity::class.java)
        i.putExtra("jobId", jobData.jobId)
        i.putExtra("title", jobData.title)
        i.putExtra("assignable", true)
        i.putExtra("isCopy", isCopy)
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(i, IntentKeys.REQUEST_CODE_ASSIGN_FLOW)
    }

    /**
     * A checklist confirmed in a detail view that the holder opened. onResume passes it on as it
     * does for this fragment's own detail view.
     */
    fun checklistSelectedInDetailView(jobData: JobData) {
        mJobdata = jobData
        isSelected = true
    }

    override fun onPause() {
        super.onPause()

        mPresenter?.dropView()
    }

    /**
     * Intentionally does nothing here.
     */
    override fun showInternetToast() {}

    override fun overrideNoChecklistText(stringId: Int) {
        // A negative id keeps the layout's default text.
        if (stringId > -1) {
            mTextNoChecklist!!.setText(stringId)
        }
    }

    override fun showBanner(textResId: Int) {
        // Acts only when all three tooltip views exist in the inflated layout.
        if (requireView().findViewById<TextView>(R.id.tooltipText) != null && requireView().findViewById<ImageView>(R.id.tooltipAction)
                != null && requireView().findViewById<View>(R.id.tooltipView) != null) {
            // -1 keeps the text already in the layout.
            if (textResId != -1) {
                val tooltipText = requireView().findViewById<TextView>(R.id.tooltipText)

                tooltipText.setText(textResId)
            }

            val tooltipAction = requireView().findViewById<ImageView>(R.id.tooltipAction)
            // Closing hides the whole group and tells the presenter, which can then stop asking
            // for the banner.
            tooltipAction.setOnClickListener {
                mPresenter?.bannerClosed()
                val group =
                        requireView().findViewById<Group>(R.id.tooltipGroup)
                group.setVisibility(View.GONE)
            }
            val group = requireView().findViewById<Group>(R.id.tooltipGroup)
            group.setVisibility(View.VISIBLE)
        }
    }

    override fun hideBanner() {
        // Only tooltipView is checked before the group is hidden.
        if (requireView().findViewById<View>(R.id.tooltipView) != null) {
            val group =
                    requireView().findViewById<Group>(R.id.tooltipGroup)
            group.setVisibility(View.GONE)
        }
    }

    override fun processDuplicatedJob(propertyId: String, jobData: JobData) {
        val selectedProperty: Property? =
                PropertyDataHandler.getInstance().getPropertyById(propertyId)
        // An id not found by PropertyDataHandler shows nothing.
        if (selectedProperty != null) {
            val now = Calendar.getInstance().time
            // Today's date, formatted in the property's time zone with the default locale, is
            // appended to the source title after " - ". The result is both the dialog title and
            // the new job's title.
            val sdf = SimpleDateFormat("MMM dd, yyyy")
            sdf.timeZone = TimeZone.getTimeZone(selectedProperty.timeZone)
            val formattedDate = sdf.format(now)
            val dialogTitle = jobData.title + " - " + formattedDate
            val dialog = StandardDialogHandler(activity, dialogTitle, getString(R.string.checklist_dialog_copy_edit), getString(R.string._continue),
                    getString(R.string.cancel)) { which ->
                if (which == DialogButton.POSITIVE) {
                    processDuplicateJob2(selectedProperty, jobData, dialogTitle)
                }
            }
            dialog.show()
        }
    }

    private fun processDuplicateJob2(selectedProperty: Property,
                                     jobData: JobData,
                                     dialogTitle: String) {
        initProgressDialog()

        // Re-read by id. The assertions below throw if the job is not held by JobDataHandler.
        mJob = JobDataHandler.getInstance().getJobByID(jobData.jobId)
        val duplicatingJob = Job()
        // Property, host and owner role come from the target property. Description, general tasks
        // and the step, task and verification counts come from the source job.
        duplicatingJob.setDefaultPropertyId(selectedProperty.objectId)
        duplicatingJob.setUser(selectedProperty.host)
        duplicatingJob.setOwnerRole(selectedProperty.ownerRole)
        duplicatingJob.setTitle(dialogTitle)
        duplicatingJob.setJobDescription(mJob!!.getJobDescription())
        duplicatingJob.setGeneralTasks(mJob!!.getGeneralTasks())
        duplicatingJob.setTotalStepCount(mJob!!.getTotalStepCount())
        duplicatingJob.setTotalTaskCount(mJob!!.getTotalTaskCount())
        duplicatingJob.setTotalVerificationCount(mJob!!.getTotalVerificationCount())
        // New instructions are owned by the target host but take the source's steps.
        val newJobInstructions = JobInstructions()
        newJobInstructions.user = selectedProperty.host
        newJobInstructions.steps = mJob!!.getJobInstructions().steps
        duplicatingJob.setJobInstructions(newJobInstructions)
        saveDuplicatedJob(duplicatingJob)
    }

    private fun saveDuplicatedJob(duplicatingJob: Job) {
        // A null exception in the callback means the save succeeded.
        duplicatingJob.saveInBackground { e ->
            if (e == null) {
                // A published source passes its object id to analytics, otherwise null is sent.
                AnalyticsHandler.getInstance().checklistCopied(
                        EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM.checklist_selection,
                        if (mJob!!.isPublished()) mJob!!.getObjectId() else null,
                        AnalyticsHandler.getChecklistTypeFromJob(mJob))
                // A property-independent source is tracked as a library copy under the source id.
                // Any other source is tracked as a new checklist under the new job's id.
                if (mJob!!.isPropertyIndependent()) {
                    val properties = HashMap<String, Any>()
                    properties["checklistId"] = mJob!!.getObjectId()
                    MixpanelHandler.getInstance().track("feature_library_checklist_copied_into_properties", properties)
                } else {
                    MixpanelHandler.getInstance().ChecklistCreated(duplicatingJob.getObjectId())
                }
                MixpanelHandler.getInstance().mixpanelIncrement("numOfJobs", 1.0)
                // Analytics above run even after detachment. The UI steps below run only while the
                // fragment is still added.
                if (!isAdded) return@saveInBackground

                dismissProgressDialog()
                Toast.makeText(context, duplicatingJob.getTitle().toString() + " " + getString(R.string.h_duplicate_checklist_finished), Toast.LENGTH_SHORT).show()
                // Opens the saved copy with isCopy true, which also makes it the stored mJobdata.
                showDetailView(JobData(duplicatingJob), true)
            } else {
                dismissProgressDialog()
                try {
                    // The error message is read as JSON and its "code" field is shown. If the
                    // message is not JSON, only a stack trace is printed and no toast appears.
                    val jsonError = JSONObject(e.message.toString())
                    Toast.makeText(context, jsonError.getString("code"), Toast.LENGTH_SHORT)
                            .show()
                } catch (ee: JSONException) {
                    ee.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the assign request raises the flag. Any other result or request
        // clears both stored values, so a cancelled detail screen selects nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_ASSIGN_FLOW) {
            isSelected = true
        } else {
            mJob = null
            mJobdata = null
        }
    }

    fun initProgressDialog() {
        val activity = activity
        // Progress dialogs exist only on ProperlyBaseActivity hosts. Other hosts show no progress.
        if (activity is ProperlyBaseActivity) {
            activity.initProgressDialog()
        }
    }

    fun dismissProgressDialog() {
        val activity = activity
        if (activity is ProperlyBaseActivity) {
            activity.dismissProgressDialog()
        }
    }

    override fun setPresenter(presenter: SelectChecklistContract.Presenter) {
        mPresenter = presenter
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Does nothing if called before onCreateView has found the list.
        if (mRecyclerView != null) {
            mRecyclerView!!.setLayoutManager(LinearLayoutManager(context))
            mRecyclerView!!.addItemDecoration(DividerDecoration(context))
            mRecyclerView!!.setAdapter(adapter)
            mRecyclerView!!.setNestedScrollingEnabled(false)
            adapter.notifyDataSetChanged()
        }
    }

    override fun toggleNoChecklistCheckbox(visibility: Int) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        if (mImgNoChecklistCheck != null) {
            mImgNoChecklistCheck!!.setVisibility(visibility)
        }
    }

    companion object {
        fun newInstance(): SelectChecklistFragment {
            return SelectChecklistFragment()
        }
    }
}

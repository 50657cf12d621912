/*
 * Shows a property's jobs as checklist rows in a RecyclerView, each with its title and its photo
 * and task counts. The list starts empty from init and is swapped by refresh, which also redraws;
 * binding reads the row's job from mJobList by position. Tapping a row opens the job detail
 * screen. The options button appears only when the current user's team entry for the job's owner
 * role has create-checklists rights, and its dialog maps the chosen index to send, duplicate, copy
 * to library or delete. Duplicating casts mContext to AppCompatActivity, so the adapter needs such
 * an activity as its context.
 */
package com.obrilix.properlyv2.owner.property.checklists

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.CHECKLIST_TYPE_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity
import com.obrilix.properlyv2.owner.job.name.JobNameActivity

import java.util.ArrayList

/**
 * Custom Adapter to show the checklists of a property
 */
class PropertyCheckListAdapter(private val mContext: Context, private val mPropertyId: String, private val mLayoutResourceId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Picks which label array showJobOptions shows; false until doJobMode is called.
     */
    private var doJobMode: Boolean = false
    /**
     * Set in init, so it is never null afterwards; getItemCount and binding rely on that with !!.
     */
    private var mJobList: List<Job>? = null

    init {
        // An empty starting list makes getItemCount return 0 before any jobs arrive.
        refresh(ArrayList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent means the row root's XML layout params are not applied
        // against the RecyclerView.
        val v = LayoutInflater.from(mContext).inflate(mLayoutResourceId, null)

        return CustomViewHolder(v)
    }

    /**
     * Bind the information of each entry to the fields of CustomViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders only come from onCreateViewHolder, which always builds a CustomViewHolder.
        if (holder is CustomViewHolder) {
            // Get the data model based on position
            val job = mJobList!![position]

            holder.mTxtChecklistName.text = job.title

            // Steps are counted under the photo plural; quantity strings pick the form for the
            // count, e.g. 3 steps gives " 3 " followed by the plural form for 3.
            val stepText = " " + job.totalStepCount + " " + mContext.resources.getQuantityString(R.plurals.photo, job.totalStepCount)
            val taskText = " " + job.totalTaskCount + " " + mContext.resources.getQuantityString(R.plurals.task, job.totalTaskCount)
            // Since taskText starts with a space, a job with 3 steps and 1 task yields the step
            // text, a space, the bullet, then two spaces before "1".
            val detailsText = stepText + " " + "\u2022" + " " + taskText
            holder.mTxtChecklistDetails.text = detailsText

            // only add the options button to the job if the role of the user allows it
            val user = UserRepository.getInstance().getUser()!!
            // The null check must come first, since the rights lookup dereferences the same
            // team-user object.
            if (user.getTeamUserObject(job.ownerRole) != null &&
                    UserRepository.getInstance().getUser()!!.getTeamUserObject(job.ownerRole).rights.isCreateChecklists) {

                holder.mBtnChecklistOptions.setOnClickListener { showJobOptions(job) }
                // Rows are recycled, so both branches set visibility; GONE also frees the button's
                // space.
                holder.mBtnChecklistOptions.visibility = View.VISIBLE
            } else {
                holder.mBtnChecklistOptions.visibility = View.GONE
            }

            // Set on every bind so a recycled row opens the job now at its position.
            holder.mTouchArea.setOnClickListener {
                // The job id is passed to analytics only for published jobs.
                AnalyticsHandler.getInstance().checklistOpened(EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM.property_checklists, if (job.isPublished) job.objectId else null, AnalyticsHandler.getChecklistTypeFromJob(job))
                val intent = Intent(mContext, JobDetailActivity::class.java)
                intent.putExtra("jobId", job.objectId)
                intent.putExtra("title", job.title)
                intent.putExtra("description", job.jobDescription)
                // If a JobDetailActivity already exists in the task, activities above it are
                // cleared instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return mJobList!!.size
    }

    /** custom view holder class to hold the list rows **/
    inner class CustomViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var mTxtChecklistName: TextView = v.findViewById(R.id.txtChecklistTitle)
        var mTxtChecklistDetails: TextView = v.findViewById(R.id.txtChecklistDetails)
        var mBtnChecklistOptions: ImageButton = v.findViewById(R.id.btnChecklistOptions)
        var mTouchArea: LinearLayout = v.findViewById(R.id.touchArea)
    }

    /**
     * This method is called when the user taps on the options button for an job.
     */
    private fun showJobOptions(job: Job) {
        val builder = AlertDialog.Builder(mContext)
        // Both arrays are read through the same index mapping below, so their entries must share
        // one order.
        val i = if (doJobMode) {
            R.array.checklistOptionsStartJob
        } else {
            R.array.checklistOptionsCreateJob
        }

        builder.setTitle(job.title)
                .setItems(i) { dialog, which ->
                    when (which) {
                        // A job with no steps is not sent; a warning toast shows and the dialog
                        // stays open.
                        0 -> if (job.totalStepCount > 0) {
                            sendJob(job)
                            dialog.dismiss()
                        } else {
                            Toast.makeText(mContext, mContext.resources.getString(R.string.h_no_photo_warning), Toast.LENGTH_LONG).show()
                        }
                        1 -> {
                            duplicateJob(job)
                            dialog.dismiss()
                        }
                        2 -> {
                            // Copies by id only; the list here is not refreshed.
                            JobDataHandler.getInstance().copyToLibrary(job.objectId)
                            dialog.dismiss()
                        }
                        3 -> {
                            // Deletion waits for a second confirmation dialog.
                            deleteJob(job)
                            dialog.dismiss()
                        }
                    }
                }
        builder.create().show()
    }

    /**
     * Affects the next options dialog built, not one already shown.
     */
    fun doJobMode(doJobOnly: Boolean) {
        doJobMode = doJobOnly
    }

    /**
     * This method is called when an job should be sent (option from the dialog).
     */
    private fun sendJob(job: Job) {
        // The assign event gets no job id, only the origin and the property checklist type.
        AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.property_checklists, null, CHECKLIST_TYPE_ENUM.property)
        val intent = Intent(mContext, AssignJobActivity::class.java)
        intent.putExtra("propertyId", mPropertyId)
        // The assign screen gets a one-element id list and this adapter's property id rather than
        // the job's default property.
        val jobIds = ArrayList<String>()
        jobIds.add(job.objectId)
        intent.putExtra("jobIds", jobIds)
        mContext.startActivity(intent)
    }

    /**
     * This method is called when an job should be edited.
     */
    private fun editJob(job: Job) {
        val intent = Intent(mContext, JobNameActivity::class.java)
        intent.putExtra("jobId", job.objectId)
        intent.putExtra("propertyId", job.defaultPropertyId)
        intent.putExtra("status", "edit")
        (mContext as AppCompatActivity).startActivityForResult(intent, IntentKeys.REQUEST_CODE_EDIT_JOB)
    }

    /**
     * This method is called when an job should be duplicated (option from the dialog).
     */
    private fun duplicateJob(job: Job) {
        val intent = Intent(mContext, JobNameActivity::class.java)
        intent.putExtra("jobId", job.objectId)
        intent.putExtra("propertyId", job.defaultPropertyId)
        // The "duplicate" status and its request code let the launching activity's
        // onActivityResult tell this result apart.
        intent.putExtra("status", "duplicate")
        (mContext as AppCompatActivity).startActivityForResult(intent, IntentKeys.REQUEST_CODE_DUPLICATE_JOB)
    }

    /**
     * This method is called when an job should be deleted (option from the dialog).
     */
    private fun deleteJob(job: Job) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(R.string.h_job_deletejob_warning)
        // On yes, analytics record the delete and lower numOfJobs by one, the job is flagged
        // deleted and saved in the background, then dropped from JobDataHandler.
        builder.setPositiveButton(mContext.resources.getString(R.string.yes)) { _, _ ->
            MixpanelHandler.getInstance().ChecklistDelete(job.objectId)
            MixpanelHandler.getInstance().mixpanelIncrement("numOfJobs", -1.0)
            job.isDeleted = true
            job.saveInBackground()
            JobDataHandler.getInstance().removeJob(job)
            // Redraws from mJobList as it stands; this adapter does not remove the job from that
            // list itself.
            notifyDataSetChanged()
        }
        // No only closes the dialog.
        builder.setNegativeButton(mContext.resources.getString(R.string.no)) { _, _ -> }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * This method loads a new list of jobs, refreshing the UI as well.
     */
    fun refresh(list: List<Job>) {
        // Keeps the given list reference and redraws every row, since no per-item change is
        // computed.
        this.mJobList = list
        notifyDataSetChanged()
    }
}

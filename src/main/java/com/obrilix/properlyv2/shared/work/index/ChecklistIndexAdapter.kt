/*
 * Binds a list of JobData to checklist rows in a RecyclerView, each showing a title, a task and
 * step summary and, depending on a view mode string, a done icon, an N-of-M counter or a
 * right-hand marker. The mode fixed at construction decides both how each row is drawn, through
 * evaluateMode, and whether a tap reaches the ChecklistIndexListener, through canClick. The row
 * count is set only by refresh, so the list given to the constructor shows nothing until refresh
 * is called. updateRightImageList supplies the job ids that get the right marker in cleaner
 * verification mode.
 */
package com.obrilix.properlyv2.shared.work.index

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.domain.job.helper.generateNofMColor
import com.obrilix.properlyv2.domain.job.helper.generateNofMString
import com.obrilix.properlyv2.domain.job.helper.generateTasksString
import com.obrilix.properlyv2.model.data.JobData

/**
 * Mode strings passed in as mViewMode; each has the same value as the companion getter of the same
 * name.
 */
const val MODE_DEFAULT = "default"
const val MODE_VERIFICATION_HOST = "verification_host"
const val MODE_VERIFICATION_CLEANER = "verification_cleaner"
const val MODE_REVIEW = "review"
const val MODE_INCOMPLETE = "incomplete"
const val MODE_PREVIEW = "preview"

class ChecklistIndexAdapter(
    private val mContext: Context?, private val layoutResourceId: Int,
    private var mData: ArrayList<JobData>, private val mViewMode: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at zero whatever mData holds and changes only in refresh.
     */
    private var itemCount: Int = 0
    private var mListener: ChecklistIndexListener? = null
    /**
     * Job ids whose row shows imgRight in cleaner verification mode.
     */
    private var mRightImageList = ArrayList<String>()

    /**
     * Looks up the row's views once, when the row is inflated, so binding only sets text and
     * visibility.
     */
    private inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var txtChecklistTitle: TextView = view.findViewById(R.id.txtChecklistTitle) as TextView
        internal var txtChecklistDetails: TextView = view.findViewById(R.id.txtChecklistDetails) as TextView
        internal var txtItemEnd: TextView = view.findViewById(R.id.txtItemEnd) as TextView
        internal var touchArea: RelativeLayout = view.findViewById(R.id.touchArea) as RelativeLayout
        internal var imgTxtTitle: ImageView = view.findViewById(R.id.imgTxtTitle) as ImageView
        internal var imgRight: ImageView = view.findViewById(R.id.imgRight) as ImageView

        // MODE_REVIEW has no branch and, like any unknown string, is drawn in the default layout.
        fun evaluateMode(mode: String, jobData: JobData) {
            when (mode) {
                MODE_VERIFICATION_CLEANER -> {
                    cleanerVerificationMode(jobData)
                }
                MODE_VERIFICATION_HOST -> {
                    hostVerificationMode(jobData)
                }
                MODE_INCOMPLETE -> {
                    incompleteMode(jobData)
                }
                MODE_PREVIEW -> {
                    previewMode(jobData)
                }
                MODE_STANDARD -> {
                    defaultMode(jobData)
                }
                else -> {
                    defaultMode(jobData)
                }
            }
        }

        // Hides the counter, the right marker and the done icon, leaving only the title and
        // details.
        private fun previewMode(jobData: JobData) {
            txtItemEnd.visibility = View.GONE
            imgRight.visibility = View.GONE
            imgTxtTitle.visibility = View.GONE
        }

        // The marker depends on this job's id being in mRightImageList; the counter shows done
        // over total verifications, e.g. 2 of 5.
        private fun cleanerVerificationMode(jobData: JobData) {
            imgRight.visibility =
                if (mRightImageList.contains(jobData.jobId)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            txtChecklistDetails.visibility = View.GONE
            txtItemEnd.visibility = View.VISIBLE
            setNofMString(
                txtItemEnd,
                jobData.getDoneVerificationCount(),
                jobData.getTotalVerificationCount()
            )
        }

        // Same counter as cleaner verification, but the right marker is always hidden.
        private fun hostVerificationMode(jobData: JobData) {
            txtChecklistDetails.visibility = View.GONE
            txtItemEnd.visibility = View.VISIBLE
            imgRight.visibility = View.GONE
            setNofMString(
                txtItemEnd,
                jobData.getDoneVerificationCount(),
                jobData.getTotalVerificationCount()
            )
        }

        // Counts tasks rather than verifications.
        private fun incompleteMode(jobData: JobData) {
            txtChecklistDetails.visibility = View.GONE
            txtItemEnd.visibility = View.VISIBLE
            imgRight.visibility = View.GONE
            setNofMString(txtItemEnd, jobData.getDoneTaskCount(), jobData.getTotalTaskCount())
        }

        // The title icon is shown only for a job that isJobDone reports as done.
        private fun defaultMode(jobData: JobData) {
            imgTxtTitle.visibility =
                if (jobData.isJobDone()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            imgRight.visibility = View.GONE
        }

        // The colour is chosen from the total alone, not from the done count.
        private fun setNofMString(textView: TextView, nValue: Int, mValue: Int) {
            textView.text = generateNofMString(mContext, nValue, mValue)
            textView.setTextColor(generateNofMColor(mContext, mValue))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(layoutResourceId, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CustomViewHolder) {
            val jobInstance = mData[position]

            holder.also { customViewHolder ->
                customViewHolder.txtChecklistTitle.text = jobInstance.title
                customViewHolder.txtChecklistDetails.text = generateTasksString(
                    mContext, jobInstance.getTotalTaskCount(), jobInstance
                        .getTotalStepCount()
                )
                // A tap is dropped when no listener is set or canClick rejects the job.
                customViewHolder.touchArea.setOnClickListener {
                    if (mListener != null && canClick(jobInstance)) {
                        mListener?.indexSelected(position, jobInstance)
                    }
                }
                customViewHolder.evaluateMode(mViewMode, jobInstance)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Replaces the list and the count together and redraws every row.
     */
    fun refresh(jobList: ArrayList<JobData>) {
        mData = jobList
        itemCount = jobList.size
        notifyDataSetChanged()
    }

    fun updateListener(listener: ChecklistIndexListener?) {
        mListener = listener
    }

    /**
     * In both verification modes a job with no verifications cannot be opened, e.g. a total of 0
     * gives false; every other mode allows the tap.
     */
    fun canClick(jobData: JobData): Boolean {
        return when (mViewMode) {
            MODE_VERIFICATION_CLEANER -> {
                jobData.getTotalVerificationCount() > 0
            }
            MODE_VERIFICATION_HOST -> {
                jobData.getTotalVerificationCount() > 0
            }
            else -> true
        }
    }

    /**
     * Getters return the same strings as the top-level constants, with MODE_STANDARD equal to
     * MODE_DEFAULT.
     */
    companion object {
        val MODE_VERIFICATION_CLEANER: String
            get() = "verification_cleaner"

        val MODE_VERIFICATION_HOST: String
            get() = "verification_host"

        val MODE_INCOMPLETE: String
            get() = "incomplete"

        val MODE_REVIEW: String
            get() = "review"

        val MODE_PREVIEW: String
            get() = "preview"

        val MODE_STANDARD: String
            get() = "default"
    }

    /**
     * A null list keeps the previous one; the new list is stored as given and no redraw is
     * triggered, so rows change only on their next bind.
     */
    fun updateRightImageList(diffList: ArrayList<String>?) {
        if (diffList != null) mRightImageList = diffList
    }
}

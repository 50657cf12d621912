package com.obrilix.properlyv2.cleaner.work.portrait

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.model.subclasses.JobTask

import java.util.ArrayList
import java.util.Date

/**
 * verificationThumb defaults to "noThumbs", which hides the thumb icon on verification rows.
 */
abstract class TaskAdapter(context: Context, tasks: ArrayList<JobTask>?, listener: TaskListener?,
                           startDate: Date?, verificationThumb: String = "noThumbs") :
        RecyclerView.Adapter<TaskViewHolder>() {

    var mVerificationThumb = "noThumbs" // thumbs up/down
    var showTooltip = false
    var mContext: Context?
    var mTasks: ArrayList<JobTask> = ArrayList()
    var mListener: TaskListener? = null
    var startDate: Date?  // For task pic fetches

    var ignoreDone = false

    init {
        mContext = context
        mListener = listener
        mVerificationThumb = verificationThumb
        this.startDate = startDate // Used in task pic fetch decisions
        refresh(tasks, verificationThumb)
    }

    //region Load Data
    fun refresh(tasks: ArrayList<JobTask>?) {
        // This overload resets any thumb state passed earlier.
        refresh(tasks, "noThumbs") // default for when callers don't care about thumbs
    }

    fun refresh(tasks:ArrayList<JobTask>?, verificationThumb:String) {
        // A null list becomes an empty one, so getItemCount returns 0.
        this.mTasks = tasks ?: ArrayList()  // make sure it's not null
        mVerificationThumb = verificationThumb
        // Every row is rebound after a refresh.
        notifyDataSetChanged()
    }
    //endregion

    //region Recycler Stuff
    override fun getItemCount(): Int {
        return mTasks.size
    }

    // shows the tooltip once, anchored on the first task's icon
    override fun onBindViewHolder(
            holder: TaskViewHolder, position: Int) {
        // showTooltip is cleared before posting so the tooltip is requested only once. The post
        // runs after this bind returns. mContext must be an AppCompatActivity here.
        if(position == 0 && showTooltip) {
            showTooltip = false
            Handler(Looper.getMainLooper()).post {
                FREManager.getInstance().show((mContext as AppCompatActivity?)!!,
                        FREManager.HOST_FIRST_JOB_TASK, holder.imgTaskBackground, false)
                holder.imgTaskBackground.requestLayout()
            }
        }
        // ignoreDone and startDate are adapter-wide and apply to every row.
        holder.refresh(mContext, mTasks[position], mVerificationThumb, ignoreDone, startDate)
    }
    //endregion
}

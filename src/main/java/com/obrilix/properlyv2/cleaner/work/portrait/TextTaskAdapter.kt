/*
 * Shows a task as a plain text row. The adapter inflates the text-task row layout and wraps it in
 * a holder whose refreshUI draws a checked or unchecked icon and the task's cleaned note. Context,
 * tasks and listener go straight to TaskAdapter, with null as its fourth argument.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.cleanString
import com.obrilix.properlyv2.model.subclasses.JobTask

import java.util.ArrayList
import java.util.Date

class TextTaskAdapter(context: Context, tasks: ArrayList<JobTask>?, listener: TaskListener?) : TaskAdapter(context, tasks, listener, null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // The false flag gives the row the parent's layout params without attaching it to the
        // parent.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_progress_text_task_list, parent, false)
        return TextTaskViewHolder(view, mListener)
    }

    class TextTaskViewHolder(view: View, listener: TaskListener?): TaskViewHolder(view, listener) {
        override fun refreshUI(context: Context?, verificationThumb: String, ignoreDone: Boolean, startDate: Date?) {
            // With no context or task, the row keeps whatever it showed before.
            if(context == null || task == null){return}
            // When ignoreDone is true, a done task still gets the unchecked icon.
            if(task!!.isDone && !ignoreDone){
                imgTaskBackground.setImageDrawable(ActivityCompat.getDrawable(context, R.drawable.ic_sm_item_checked))
            } else {
                imgTaskBackground.setImageDrawable(ActivityCompat.getDrawable(context, R.drawable.ic_sm_item_check))
            }

            // If cleanString returns null, the description is blanked rather than left stale.
            txtTaskDescription.text = cleanString(task!!.note) ?: ""
        }
    }
}

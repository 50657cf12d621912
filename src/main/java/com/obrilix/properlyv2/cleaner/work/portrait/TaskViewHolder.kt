/*
 * Base row holder for the task lists. It finds the background and description views that every
 * subclass layout shares, and forwards row clicks to the listener together with the bound task.
 * refresh is the entry point: it stores the task first, then calls refreshUI, which subclasses
 * implement to redraw the row.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.subclasses.JobTask

import java.util.Date

abstract class TaskViewHolder(view: View, listener: TaskListener?) : RecyclerView.ViewHolder(view) {
    var task: JobTask? = null

    var mListener: TaskListener? = null

    // used by subclasses
    internal var imgTaskBackground: ImageView
    internal var txtTaskDescription: TextView

    init {
        imgTaskBackground = view.findViewById(R.id.imgTaskBackground)
        txtTaskDescription = view.findViewById(R.id.txtTaskDescription)

        mListener = listener
        // The task is read when the click happens, so the listener always gets whichever task was
        // bound most recently.
        view.setOnClickListener { if(mListener != null) mListener!!.taskClicked(task!!) }
    }

    fun refresh(context: Context?, task: JobTask?, verificationThumb: String, ignoreDone: Boolean,
                startDate: Date?) {
        this.task = task
        refreshUI(context, verificationThumb, ignoreDone, startDate)
    }

    abstract fun refreshUI(context: Context?, verificationThumb: String, ignoreDone: Boolean, startDate: Date?)
}

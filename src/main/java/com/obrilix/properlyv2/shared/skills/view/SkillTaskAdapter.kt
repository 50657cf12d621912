/*
 * Reuses TaskAdapter's list behaviour for skill steps, but builds each row as a
 * SkillTaskViewHolder from the progress task-list layout. Each holder is given the step id,
 * listener and edit flag, and null is passed to the base class for its last two parameters.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.cleaner.work.portrait.TaskAdapter
import com.obrilix.properlyv2.model.subclasses.JobTask

class SkillTaskAdapter(context: Context,
                       tasks: ArrayList<JobTask>?,
                       private var listener: SkillViewListener?,
                       var stepId: String?,
                       var editable: Boolean): TaskAdapter(context, tasks, null, null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillTaskViewHolder {

        val v = LayoutInflater.from(mContext).inflate(R.layout.item_progress_step_task_list, parent, false)
        return SkillTaskViewHolder(v, stepId, listener, editable)
    }
}

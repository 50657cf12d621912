/*
 * Maps a task's state to the drawable, title and visibility values used to render a pin. Every
 * function is stateless and lives on the companion object. Icon lookups and icon names are
 * delegated to PinIconHelper.
 */
package com.obrilix.properlyv2.pinprocessor

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.subclasses.JobTask

class PinHelper {

    companion object {
        fun fetchPinIcon(context: Context, taskDone: Boolean, icon: String): Int {
            return PinIconHelper.fetchIconResourceId(icon, context, taskDone)
        }

        /**
         * Uses the task title when it is non-null and non-empty, otherwise the name derived from
         * the task's icon id.
         */
        fun fetchTaskTitle(context: Context, task: JobTask): String {
            return if (!TextUtils.isEmpty(task.taskTitle)) {
                task.taskTitle!!
            } else {
                PinIconHelper.iconIdToName(task.icon, context)
            }
        }

        /**
         * Picks one of four drawables from the two flags; for example, an attachment on an
         * unfinished task gives pinwnote.
         */
        fun fetchPinBackground(taskDone: Boolean, hasAttachment: Boolean): Int {
            return if (hasAttachment && taskDone) {
                R.drawable.pinwnotechecked
            } else if (hasAttachment && !taskDone) {
                R.drawable.pinwnote
            } else if (!hasAttachment && taskDone) {
                R.drawable.pinchecked
            } else {
                R.drawable.pin
            }
        }

        /**
         * Returns pinchecked for a finished task and the orange circle otherwise.
         */
        fun fetchPinRoundBackground(taskDone: Boolean) : Int {
            return if (taskDone) {
                R.drawable.pinchecked
            } else {
                if (!taskDone) {
                    R.drawable.filter_calendar_circle_orange
                } else {
                    R.drawable.pin
                }
            }

        }

        /**
         * The checkmark is shown for finished tasks and removed from layout (GONE) for unfinished
         * ones.
         */
        fun toggleCheckmark(taskDone: Boolean): Int {
            return if (taskDone) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

}

/*
 * Receives the task bound to a row when that row is clicked.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import com.obrilix.properlyv2.model.subclasses.JobTask

interface TaskListener {
    fun taskClicked(task: JobTask)
}

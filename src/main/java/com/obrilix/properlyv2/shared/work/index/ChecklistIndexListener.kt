/*
 * Callback for hosts to receive the chosen index and its job.
 */
package com.obrilix.properlyv2.shared.work.index

import com.obrilix.properlyv2.model.data.JobData

interface ChecklistIndexListener {
    fun indexSelected(index: Int, job: JobData)
}

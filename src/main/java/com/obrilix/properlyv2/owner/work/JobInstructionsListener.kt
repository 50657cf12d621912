package com.obrilix.properlyv2.owner.work

import com.obrilix.properlyv2.model.subclasses.JobStep

// Interface for handling Job Instructions events that
// occur in hosted fragments.
interface JobInstructionsListener {
    /**
     * Hosted fragments pass a step back here to be saved.
     */
    fun save(step: JobStep?)
    fun toggleUI(visible: Boolean)
    fun toggleUI()
}

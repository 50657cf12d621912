/*
 * Records the finished task ids of one step.
 */
package com.obrilix.properlyv2.model.subclasses

class SkillStepProgress {
    var stepId: String? = null

    var finishedTaskIds = ArrayList<String>()
}

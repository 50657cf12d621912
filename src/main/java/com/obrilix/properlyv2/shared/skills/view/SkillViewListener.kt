/*
 * A skill page's callbacks to its host; only taskClicked must be implemented.
 */
package com.obrilix.properlyv2.shared.skills.view

interface SkillViewListener {
    fun taskClicked(stepId: String, taskId: String)
    fun completeSkill() {}
    fun isTaskDone(stepId: String, taskId: String): Boolean {
        return false
    }
}

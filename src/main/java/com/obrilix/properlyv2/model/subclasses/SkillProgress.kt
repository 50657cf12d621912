/*
 * SkillProgress tracks which task ids are finished in each step of one skill version and converts
 * between a list of step records and a map from step id to finished ids.
 */
package com.obrilix.properlyv2.model.subclasses

import java.util.Date

class SkillProgress(var relatedSkillId: String, var version: Int) {
    var skillProgressId: String

    var synced = false
    var completedOn: Date? = null

    var stepProgressList = ArrayList<SkillStepProgress>()

    init {
        // The id is derived from the skill id, so skill "s1" gets "progress_s1".
        this.skillProgressId = "progress_" + relatedSkillId
    }

    fun getStepByStepProgress(): HashMap<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        for (progress in stepProgressList) {
            // The lists put in the map are the records' own lists, and if a step id appears twice
            // the later record wins.
            map.put(progress.stepId!!, progress.finishedTaskIds)
        }
        return map
    }

    fun update(progressMap: HashMap<String, ArrayList<String>>) {
        // Replaces all records; the new entries copy the given lists and follow the map's key
        // order.
        stepProgressList.clear()
        for (s in progressMap.keys) {
            val progress = SkillStepProgress()
            progress.stepId = s
            progress.finishedTaskIds.addAll(progressMap[s]!!)
            stepProgressList.add(progress)
        }
    }
}

/*
 * Holds the current skill and a map of per-step progress as LiveData, and derives task, step and
 * skill completion from them. A skill marked complete counts every task as checked. Updates use
 * postValue, so they are applied later on the main thread, and a read of value right after an
 * update can still see the old state.
 */
package com.obrilix.properlyv2.shared.skills.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.subclasses.JobStep

open class SkillStepViewModel() : ViewModel() {

    private var mSkillLive: MutableLiveData<Skill> = MutableLiveData()
    /**
     * Maps a step objectId to the ids of that step's checked tasks.
     */
    private val mProgressMapLive = MutableLiveData<HashMap<String, ArrayList<String>>>()
    fun getSkill(): LiveData<Skill> {
        return mSkillLive
    }

    fun updateSkill(skill: Skill) {
        mSkillLive.postValue(skill)
    }

    fun updateProgressMap(map: HashMap<String, ArrayList<String>>) {
        mProgressMapLive.postValue(map)
    }
    fun getProgressMap(): MutableLiveData<HashMap<String, ArrayList<String>>> {
        return mProgressMapLive
    }

    fun isTaskChecked(stepId: String, taskId: String): Boolean {
        return if (skillComplete()) {
            // skill is done, everything tasks are implicitly checked
            true
        } else mProgressMapLive.value?.get(stepId)?.contains(taskId) ?: (false)
    }

    /**
     * Completion is decided by comparing counts. A step with three tasks is complete when its
     * entry holds three ids. A step with no entry is never complete, even if it has zero tasks,
     * because the size is compared against null.
     */
    fun isStepComplete(step: JobStep): Boolean {
        return if (skillComplete()) {
            // skill is done
            true
        } else if (mProgressMapLive.value != null) {
            val tasksDone = mProgressMapLive.value!![step.objectId]
            step.tasks.size == tasksDone?.size
        } else false
    }

    /**
     * Returns true when there is no skill yet or the skill has no steps. Otherwise it stops at the
     * first incomplete step.
     */
    fun areAllTasksDone(): Boolean {
        if (mSkillLive.value != null) {
            mSkillLive.value!!.steps?.forEach {
                if (!isStepComplete(it)) {
                    return false
                }
            }
        }

        return true
    }

    private fun skillComplete(): Boolean {
        return if (mSkillLive.value != null) {
            mSkillLive.value!!.isComplete
        } else {
            false
        }
    }


}

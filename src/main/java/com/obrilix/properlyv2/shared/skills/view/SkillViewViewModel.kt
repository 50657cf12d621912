/*
 * Holds the state behind a skill screen: a cached LiveData of one skill, and a per-step map of
 * ticked task ids taken once from a SkillProgress. A task click toggles an id in that map, pushes
 * the map back into the progress object and writes it through SkillDataHandler. The completion
 * checks compare each step's task count with the size of its ticked list. initSkillProgress must
 * run before taskClicked or the completion checks do anything, and setEditable(false) makes
 * taskClicked and completeSkill return at once.
 */
package com.obrilix.properlyv2.shared.skills.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.SkillProgress

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class SkillViewViewModel(private val skillDataHandler: SkillDataHandler): ViewModel() {

    /**
     * Cached skill stream, replaced only when a different id is requested.
     */
    private var mSkill: LiveData<Skill>? = null
    private var mLastSkillId: String? = null
    private var mSkillProgress: SkillProgress? = null
    private var mProgressMap: HashMap<String, ArrayList<String>>? = null

    private var editable = true

    /**
     * Returns the cached LiveData while the id matches the last one, so repeated calls share one
     * stream; asking for "b" after "a" fetches anew.
     */
    fun getSkill(skillId: String): LiveData<Skill> {
        if (mSkill == null || skillId != mLastSkillId) {
            mSkill = skillDataHandler.getSkill(skillId)
            mLastSkillId = skillId
        }
        return mSkill!!
    }

    /**
     * Builds a new LiveData on each call: it posts loading first, then success or error with null
     * data when the handler's callback fires.
     */
    fun loadSkill(skillId: String): LiveData<LiveResource<List<Skill>>> {
        val data = MutableLiveData<LiveResource<List<Skill>>>()
        data.postValue(LiveResource.loading(null))
        skillDataHandler.loadSkillById(skillId) { _, error ->
            if (error == null) {
                data.postValue(LiveResource.success(null))
            } else {
                data.postValue(LiveResource.error(error, null))
            }
        }
        return data
    }

    /**
     * Only the first progress is kept and later calls are ignored, so a reload cannot replace the
     * map being edited.
     */
    fun initSkillProgress(skillProgress: SkillProgress) {
        if (mSkillProgress == null) {
            mSkillProgress = skillProgress
            mProgressMap = skillProgress.getStepByStepProgress()
        }
    }

    val skillProgressMap: HashMap<String, ArrayList<String>>? get() {
        return mProgressMap
    }

    /**
     * Does nothing before initSkillProgress has set the map.
     */
    fun taskClicked(stepId: String, taskId: String) {
        if (!editable) { return }
        if (mProgressMap != null) {
            var list = mProgressMap!![stepId]
            if (list == null) {
                list = ArrayList()
            }
            // Toggles the id: with {s1:[t1]}, clicking (s1,t1) leaves [] and clicking (s1,t2)
            // gives [t1,t2].
            if (list.contains(taskId)) {
                list.remove(taskId)
            } else {
                list.add(taskId)
            }
            // Needed when the step had no list yet, because the new list is not in the map until
            // this put.
            mProgressMap!![stepId] = list
            mSkillProgress!!.update(mProgressMap!!)
            skillDataHandler.writeSkillProgress(mSkillProgress!!)
        }
    }

    fun completeSkill(skill: Skill) {
        if (!editable) { return }
        skillDataHandler.completeSkill(skill, Date()) {
            _, _ ->
        }
    }

    /**
     * Returns false until both the map and the skill value exist; steps!! throws when steps is
     * null, and stepIndex must be within the list.
     */
    fun isStepComplete(stepIndex: Int): Boolean {
        if (mProgressMap != null && mSkill != null && mSkill!!.value != null) {
            val step = mSkill!!.value!!.steps!![stepIndex]
            return isStepComplete(step)
        }
        return false
    }

    fun isStepComplete(step: JobStep): Boolean {
        // A step is complete when its ticked list has as many ids as the step has tasks, e.g. 3
        // tasks and 3 ids; a step with no entry is incomplete.
        if (mProgressMap != null && mProgressMap!![step.objectId] != null && step.tasks.size == mProgressMap!![step.objectId]!!.size) {
            return true
        }
        return false
    }

    /**
     * Returns true when the map or skill value is missing or steps is null, otherwise false at the
     * first incomplete step.
     */
    fun isSkillComplete(): Boolean {
        if (mProgressMap != null && mSkill != null && mSkill!!.value != null) {
            for (step in mSkill!!.value!!.steps ?: return true) {
                if (!isStepComplete(step)) {
                    return false
                }
            }
        }
        return true
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }
}

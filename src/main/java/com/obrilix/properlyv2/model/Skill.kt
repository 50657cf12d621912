/*
 * Pairs a skill's content with the user's optional progress and exposes the content fields
 * read-only. Completion holds if either the content says so or the progress has a completion date.
 * toSkillData copies a subset of the fields into a SkillData. The Searchable methods filter by
 * title, identify items by skillId and detect changed content.
 */
package com.obrilix.properlyv2.model

import android.text.TextUtils

import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.SkillContent
import com.obrilix.properlyv2.model.subclasses.SkillProgress
import com.obrilix.properlyv2.owner.search.Searchable

import java.io.Serializable
import java.util.Date
import java.util.Locale

data class Skill(val content: SkillContent, var progress: SkillProgress?): Serializable, Searchable {

    val skillId: String
        get() = content.skillId

    val updatedAt: Date?
        get() = content.updatedAt

    fun areStepsLoaded(): Boolean {
        return content.stepsLoaded
    }

    val title: String?
        get() = content.title

    val description: String?
        get() = content.description

    val stepCount: Int
        get() = content.stepCount

    val version: Int
        get() = content.version

    val isComplete: Boolean
        get() = content.complete || progress?.completedOn != null

    val steps: ArrayList<JobStep>?
        get() = content.steps

    fun toSkillData(): SkillData {
        // Throws if title is null.
        val skill = SkillData(skillId, title!!)
        skill.completed = isComplete
        skill.stepsLoaded = areStepsLoaded()
        skill.stepCount = stepCount
        return skill
    }

    /**
     * Built on first access from skillId and the content version, then stored in progress so later
     * calls return the same object.
     */
    val skillProgress: SkillProgress
        get() =
            if (progress == null) {
                progress = SkillProgress(
                    this.skillId,
                    content.version
                )
                progress!!
            } else {
                progress!!
            }

    override fun fitsFilter(filterString: String?): Boolean {
        return if (TextUtils.isEmpty(filterString)) {
            true
        } else {
            val title = if (!TextUtils.isEmpty(title)) this.title else ""
            // The title is lowercased and trimmed but filterString is used as passed, so "Pool
            // Care " matches "pool" and not "Pool".
            title!!.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(filterString!!)
        }
    }

    override fun getFilterId(): String {
        return skillId
    }

    fun progressFinished(): Boolean {
        return false
    }


    override fun isContentSame(searchable: Searchable): Boolean {
        if (searchable is Skill) {
            val skill = searchable
            // Unchanged only when all six values match; other Searchable types use the interface
            // default.
            return skill.skillId == skillId && skill.updatedAt == updatedAt
                    && skill.version == version && skill.stepCount == stepCount
                    && skill.isComplete == isComplete && skill.areStepsLoaded() == areStepsLoaded()
        }
        return super.isContentSame(searchable)
    }
}

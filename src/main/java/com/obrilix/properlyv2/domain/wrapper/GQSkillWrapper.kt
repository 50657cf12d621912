/*
 * Converts GraphQL skill query results into the app's own skill models. parseGQSkillDetail fills a
 * SkillContent and its steps. It flattens each step's StepFields fragment into a key-value map
 * through getSkillStep, and JobStep is built from that map. parseGQSkillListItem fills only the
 * summary fields, and parseGQCompletedSkill builds a minimal SkillData. Missing values fall back
 * to defaults: version and stepCount 0, published true, complete false.
 */
package com.obrilix.properlyv2.domain.wrapper

import com.obrilix.properlyv2.domain.KEY_IS_COMPLETE
import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.domain.KEY_OBJECTID
import com.obrilix.properlyv2.domain.KEY_ONE_OFF
import com.obrilix.properlyv2.domain.KEY_SECTION
import com.obrilix.properlyv2.domain.KEY_TASKS
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_DONE
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_NEEDED
import com.obrilix.properlyv2.domain.PICTURE_URL_KEY
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.SkillContent
import com.calravan.api.graphql.FetchSkillQuery
import com.calravan.api.graphql.FetchSkillsQuery
import com.calravan.api.graphql.GetCompletedSkillsQuery
import com.calravan.api.graphql.fragment.StepFields

/**
 * stepsLoaded is set to true even when the query returned no steps, so an empty step list still
 * counts as loaded.
 */
fun parseGQSkillDetail(gqSkill: FetchSkillQuery.FetchSkill): SkillContent {
    val content = SkillContent(gqSkill.skillId())
    content.version = gqSkill.version() ?: 0
    content.createdAt = gqSkill.createdAt()
    content.updatedAt = gqSkill.updatedAt()
    content.title = gqSkill.title()
    content.description = gqSkill.description()
    content.stepCount = gqSkill.stepCount() ?: 0
    content.published = gqSkill.published() ?: true

    content.complete = gqSkill.isComplete() ?: false

    // The mapped steps are copied into a new ArrayList before being stored on the content.
    content.steps = ArrayList(getSkillSteps(gqSkill.steps()))
    content.stepsLoaded = true

    return content
}

/**
 * A null list yields an empty list. Otherwise each step is converted in order through its
 * StepFields fragment.
 */
fun getSkillSteps(steps: List<FetchSkillQuery.Step>?): List<JobStep> {
    if (steps == null)
        return emptyList()

    return steps.map {
        getSkillStep(it.fragments().stepFields())
    }
}

fun getSkillStep(
    stepFields: StepFields
): JobStep {
    // The map is keyed by the shared domain key constants and accepts null values, so absent
    // GraphQL fields are stored as null rather than left out.
    val stepData = java.util.HashMap<String, Any?>()
    stepData[KEY_OBJECTID] = stepFields.id()
    stepData[TITLE_KEY] = stepFields.title()
    stepData[KEY_NOTE] = stepFields.note()
    stepData[KEY_SECTION] = stepFields.section()
    stepData[KEY_VERIFICATION_NEEDED] = stepFields.isVerificationRequired
    stepData[PICTURE_URL_KEY] = stepFields.pictureIdentifier()
    stepData[KEY_IS_COMPLETE] = stepFields.isComplete()
    stepData[KEY_ONE_OFF] = stepFields.isOneOff
    stepData[KEY_VERIFICATION_DONE] = stepFields.isVerificationComplete

    val tasks = getJobTasks(stepFields.tasks())
    // The tasks returned by getJobTasks are stored as an ArrayList copy under KEY_TASKS.
    stepData[KEY_TASKS] = ArrayList(tasks)

    return JobStep(stepData)
}

/**
 * A list item carries no description or steps, so stepsLoaded is not set here.
 */
fun parseGQSkillListItem(gqSkill: FetchSkillsQuery.FetchSkill): SkillContent {
    val content = SkillContent(gqSkill.skillId())
    content.version = gqSkill.version() ?: 0
    content.createdAt = gqSkill.createdAt()
    content.updatedAt = gqSkill.updatedAt()
    content.title = gqSkill.title()
    content.complete = gqSkill.isComplete() ?: false
    content.stepCount = gqSkill.stepCount() ?: 0
    content.published = gqSkill.published() ?: true

    return content
}

/**
 * skillId is asserted non-null with !!, so a completed skill without an id throws
 * NullPointerException. A missing title is replaced by an empty string.
 */
fun parseGQCompletedSkill(gqCompletedSkill: GetCompletedSkillsQuery.GetCompletedSkill): SkillData {
    return SkillData(gqCompletedSkill.skillId()!!, gqCompletedSkill.title() ?: "")
}

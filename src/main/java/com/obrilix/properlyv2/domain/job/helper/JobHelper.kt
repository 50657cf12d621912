/*
 * Holds the job type constants and builds job and skill summaries. Titles take the form "Title
 * +n", where n counts the standard jobs after the first. The same "+n" suffix can be colored in a
 * SpannableString. The file also collects id lists from jobs and turns skills into GraphQL skill
 * requirement inputs.
 */
package com.obrilix.properlyv2.domain.job.helper

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.app.ActivityCompat
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.SkillData
import com.calravan.api.graphql.type.SkillDependencyEnum
import com.calravan.api.graphql.type.SkillsRequirementInput

/**
 * These values are compared against the job type field. JOB_TYPE_ORDER lists prerequisite before
 * standard.
 */
val JOB_TYPE_PRE_REQUISITE = "prerequisite"
val JOB_TYPE_STANDARD = "standard"

val JOB_TYPE_ORDER = arrayOf(
    JOB_TYPE_PRE_REQUISITE,
    JOB_TYPE_STANDARD
)

fun isStandard(job: Job) = job.type == JOB_TYPE_STANDARD

fun isPrerequisite(job: Job) = job.type == JOB_TYPE_PRE_REQUISITE

fun getTitleWithCountFromList(jobs: ArrayList<JobData>): String {
    return getTitleFromList(jobs, true)
}

fun getTitleFromList(jobs: ArrayList<JobData>, addCount: Boolean): String {
    // For the jobs [prerequisite "Check", standard "Clean", standard "Paint"], the title is
    // "Clean" and the count is 1, giving "Clean +1". With no standard jobs, the title falls back
    // to the first job's title and the count becomes -1, so no suffix is added.
    val title = getTypeTitleFromList(JOB_TYPE_STANDARD, jobs)
    val count = (getJobsCountByType(JOB_TYPE_STANDARD, jobs) - 1)
    return if (addCount && title.isNotEmpty() && count > 0) {
        "$title +$count"
    } else {
        title
    }
}

fun getSkillTitleWithCount(skills: ArrayList<SkillData>): String {
    // The list must not be empty, or skills[0] throws IndexOutOfBoundsException.
    val title = skills[0].skillTitle
    val count = (skills.size - 1)
    return if (title.isNotEmpty() && count > 0) {
        "$title +$count"
    } else {
        title
    }
}

// Title of the first job of the given type, otherwise the title of the first job of another type.
private fun getTypeTitleFromList(type: String?, jobs: ArrayList<JobData>): String {
    var firstJobTitle = ""
    var desiredJobTitle = ""
    loop@ for (job in jobs) {
        when {
            // A null type matches the first job. Jobs that do not match only record the first
            // title seen, which serves as the fallback.
            type == null || job.type == type -> {
                desiredJobTitle = job.title
                break@loop
            }
            firstJobTitle.isEmpty() -> firstJobTitle = job.title
        }
    }

    return desiredJobTitle.ifEmpty { firstJobTitle }
}

private fun getJobsCountByType(type: String?, jobs: ArrayList<JobData>): Int {
    var count = 0
    for (job in jobs) {
        // A null type counts the jobs whose type is null.
        if (job.type == type) {
            count++
        }
    }
    return count
}

fun getColoredTitleSpannableFromExisting(
    title: String? = "",
    jobs: ArrayList<JobData>?
): SpannableString {
    val jobList = jobs ?: ArrayList<JobData>()
    val standardJobsCount = getJobsCountByType(JOB_TYPE_STANDARD, jobList)
    // title!! throws if null is passed explicitly. The "" default applies only when the argument
    // is omitted.
    return getColoredTitleSpannableFromExisting(title!!, standardJobsCount)
}

fun getColoredTitleSpannableFromExisting(
    title: String = "",
    count: Int,
): SpannableString {
    // The count includes the first job, so a count of 3 gives "+2".
    val standardJobsCount = count - 1
    val spannableTitle = SpannableString(title)
    if (standardJobsCount > 0) {
        val desiredColorString = "+$standardJobsCount"
        val desiredColorStringIndex = title.trim().indexOf(desiredColorString)
        // The span is applied only when "+n" ends the trimmed title. It colors from that index to
        // the end of the title with colorPrimary, using the App's current context.
        if (desiredColorStringIndex > -1 && desiredColorStringIndex == (title.trim().length - desiredColorString.length)) {
            spannableTitle.setSpan(
                ForegroundColorSpan(
                    ActivityCompat.getColor(
                        App.getCurrentContext(),
                        R.color.colorPrimary
                    )
                ), desiredColorStringIndex,
                title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannableTitle
}

fun getListOfIdsFromJobs(jobs: ArrayList<Job>): ArrayList<String?> {
    // The objectIds keep the same order as the jobs.
    return jobs.map { it.objectId } as ArrayList<String?>
}

fun getListOfIdsFromJobData(jobs: ArrayList<JobData>?): ArrayList<String?> {
    // A null list yields an empty list.
    return jobs?.map { it.jobId } as ArrayList<String?>? ?: arrayListOf()
}

fun getSkillRequirementsFromSkillData(skillData: ArrayList<SkillData>?): List<SkillsRequirementInput> {
    // Every skill is marked REQUIRED, and a null list yields an empty list.
    return skillData?.map {
        return@map SkillsRequirementInput.builder()
            .skillId(it.skillId)
            .dependency(SkillDependencyEnum.REQUIRED)
            .build()
    } ?: return arrayListOf()
}

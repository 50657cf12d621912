/*
 * Reads job requests and job data. It classifies the start time type and decides from planned
 * times whether a job is delayed or whether a paused job counts as finished. It also maps statuses
 * to title string resources, collects job ids, including those whose verification pictures match
 * given URLs, and builds JobStep objects from raw maps.
 */
package com.obrilix.properlyv2.domain.request.helper

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.domain.KEY_PICTURE_URL
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.calravan.api.graphql.type.JobStartTimeType
import com.calravan.api.graphql.type.JobStatus
import java.util.Date

private const val TWENTYFOUR_HRS_IN_MS = 86400000L
private val SEVEN_DAYS_IN_MS = TWENTYFOUR_HRS_IN_MS * 7

fun isFlexible(request: JobRequest): Boolean {
    return request.jobStartTimeType?.let {
        it == JobStartTimeType.FLEXIBLE
    } ?: run { false }
}

/**
 * Unlike isFlexible, a null start time type counts as fixed.
 */
fun isFixed(request: JobRequest): Boolean {
    return request.jobStartTimeType?.let {
        it == JobStartTimeType.REGULAR
    } ?: true
}

fun isDelayed(flexible: Boolean, duration: Int, startTime: Date?, endTime: Date?): Boolean {
    // A fixed job without a start time, or a flexible job without an end time, is never delayed.
    return if ((!flexible && startTime == null) || (flexible && endTime == null)) false
    else {
        val curTime = Date()

        // Here duration is in minutes, and delta is whole minutes until the end time. With the end
        // 30 minutes away and a 45-minute duration, 30 < 45 means delayed.
        if (flexible && duration > 0) {
            val planedFinishTime = endTime!!.time
            val delta = (planedFinishTime - curTime.time) / (1000 * 60)
            delta < duration
        } else if (startTime == null) {
            false
        } else {
            val delta = curTime.time - startTime.time
            delta > 0
        }
    }
}

fun ifPausedIsFinished(flexible: Boolean, startTime: Date?, endTime: Date?): Boolean {
    // Missing the reference time counts as finished. Otherwise the job is finished once seven days
    // have passed since the end time for flexible jobs or the start time for fixed ones.
    return if ((!flexible && startTime == null) || (flexible && endTime == null)) true
    else {
        val actualStartTime = if (flexible) endTime else startTime
        val curTime = Date()

        (curTime.time - actualStartTime!!.time) >= SEVEN_DAYS_IN_MS
    }
}

fun jobsToJobIds(jobs: ArrayList<JobData>): ArrayList<String> {
    val jobIds = ArrayList<String>()
    jobs.forEach {
        jobIds.add(it.jobId)
    }
    return jobIds
}

fun jobsWithFeedback(imageUrls: ArrayList<String>?, jobList: ArrayList<JobData>?): ArrayList<String> {
    val jobIdsWithFeedback = ArrayList<String>()
    // A job id is added once per matching picture, so it can repeat.
    if (!imageUrls.isNullOrEmpty() && !jobList.isNullOrEmpty()) {
        jobList.forEach { jobHistory ->
            jobHistory.getVerificationPictures().forEach { map ->
                if (imageUrls.contains(map[KEY_PICTURE_URL]))
                    jobIdsWithFeedback.add(jobHistory.jobId)
            }
        }
    }
    return jobIdsWithFeedback
}

fun getTitleForRequest(jobRequest: JobRequest) = when(jobRequest.status) {
    JobStatus.PENDINGCHANGES -> R.string.pending_changes
    JobStatus.VIEWED -> R.string.viewed
    JobStatus.ACCEPTED -> if (jobRequest.isDelayed()) R.string.delayed else R.string.accepted
    JobStatus.INPROGRESS -> R.string.h_activity_requestdetail_in_progress
    JobStatus.DECLINED -> R.string.declined
    JobStatus.FINISHED -> R.string.finished
    JobStatus.CANCELEDBYCLEANER -> R.string.cancelled_by_cleaner
    JobStatus.CANCELEDBYHOST -> R.string.cancelled
    else -> R.string.pending
}

fun assembleJobStepArray(pStepHashMaps: ArrayList<HashMap<String, Any?>>?): ArrayList<JobStep> {
    // A null list gives an empty result.
    val stepHashMaps = pStepHashMaps ?: ArrayList<HashMap<String, Any?>>()

    val result = ArrayList<JobStep>()

    val count = stepHashMaps.size
    for (i in 0 until count) {
        result.add(JobStep(stepHashMaps[i]))
    }

    return result
}

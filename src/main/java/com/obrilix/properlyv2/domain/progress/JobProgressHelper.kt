/*
 * Merges a job request's synced data with locally queued mutations, and converts progress models
 * to and from JSON with Gson. For start and end times, a queued mutation's done-at ISO string wins
 * over the synced progress value. For problems, costs and verification pictures, synced items come
 * first and queued mutation payloads are appended after them. Mutation payloads keep problems and
 * costs as JSON strings under the report key, which the deserializers here turn back into objects.
 */
package com.obrilix.properlyv2.domain.progress

import com.obrilix.properlyv2.domain.KEY_CHECKLIST_ID
import com.obrilix.properlyv2.domain.KEY_DONE_AT
import com.obrilix.properlyv2.domain.convertIsoDateStringToDate
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.obrilix.properlyv2.model.subclasses.JobReport
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet
import com.obrilix.properlyv2.model.subclasses.JobStepProblem
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.calravan.api.graphql.type.JobStatus
import java.text.DateFormat
import java.util.Date

/**
 * Key in a mutation's data map that holds a serialized problem or cost.
 */
val KEY_REPORT = "report"
val KEY_REPORTS = "reports"


// Returns the step index, within its job, of the first step that is not text-only and has tasks
fun calculateFirstFrameWithPinPosition(jobSteps: ArrayList<JobData>): Int {
    // Jobs are scanned in order and the first match returns. For example, if every step of the
    // first job is text-only and step 2 of the second job has tasks, the result is 2. A null steps
    // list throws through the !! operator.
    for(job in jobSteps) {
        for(i in 0 until job.getSteps()!!.size) {
            val step = job.getSteps()!![i]
            if(!step.isTextOnly && step.tasks.size > 0) {
                return i
            }
        }
    }
    return -1
}



fun isRequestInProgress(jobRequest: JobRequest): Boolean {
    // $UNKNOWN marks "no local change", and only then is the synced status consulted. Any other
    // unsynced value decides alone, so it returns false even when the synced status is INPROGRESS.
    return when(jobRequest.unsyncedStatus) {
        JobStatus.`$UNKNOWN` -> jobRequest.status == JobStatus.INPROGRESS
        else -> jobRequest.unsyncedStatus == JobStatus.INPROGRESS
    }
}

fun getRequestActualStartTime(jobRequest: JobRequest): Date? {
    // The start mutation's data must hold the done-at value as a String, or the cast throws.
    return if (jobRequest.startMutation != null) {
                convertIsoDateStringToDate(jobRequest.startMutation!!.data[KEY_DONE_AT] as String)
            } else {
                jobRequest.jobProgress.actualStartTime
            }
}

fun getRequestActualEndTime(jobRequest: JobRequest): Date? {
    // As with the start time, a queued finish mutation overrides the synced end time.
    return if (jobRequest.finishMutation != null) {
                convertIsoDateStringToDate(jobRequest.finishMutation!!.data[KEY_DONE_AT] as String)
            } else {
                jobRequest.jobProgress.actualEndTime
            }
}

/**
 * A problem mutation without a report entry throws at the !! operator.
 */
fun getRequestProblems(jobRequest: JobRequest): ArrayList<JobStepProblem> {
    val problems = mutableListOf<JobStepProblem>()
    if(jobRequest.problems != null) {
        problems.addAll(jobRequest.problems!!)
    }
    if(jobRequest.problemMutations != null) {
        for(problem in jobRequest.problemMutations!!) {
            problems.add(deserializeProblem(problem.data[KEY_REPORT]!!))
        }
    }
    return problems.toCollection(ArrayList())
}

fun getRequestCosts(jobRequest: JobRequest): ArrayList<JobCost> {
    val costs = mutableListOf<JobCost>()
    if(jobRequest.costs != null) {
        costs.addAll(jobRequest.costs!!)
    }
    if(jobRequest.costMutations != null) {
        for(cost in jobRequest.costMutations!!) {
            // deserializeJobCost returns null only for a null string, so a missing report key
            // throws here.
            costs.add(deserializeJobCost(cost.data[KEY_REPORT])!!)
        }
    }
    return costs.toCollection(ArrayList())
}

/**
 * For the job at this position, it adds the queued verification maps whose checklist id equals
 * that job's jobId, then the backend URLs. If the position is out of range, the mutation pass is
 * skipped, but the backend list is still queried.
 */
fun getRequestVerificationPictures(jobRequest: JobRequest, position: Int): ArrayList<Map<String, String>> {
    val fullList = mutableListOf<Map<String, String>>()

    if(position < jobRequest.bJobs.size) {
        val corJobId = jobRequest.bJobs[position]!!.jobId
        if(jobRequest.verificationMutations != null) {
            for (verificationMutation in jobRequest.verificationMutations!!) {
                if(corJobId == verificationMutation.data[KEY_CHECKLIST_ID]) {
                    fullList.add(verificationMutation.data)
                }
            }
        }
    }

    if(jobRequest.jobProgress.getBackendVerificationImageUrls(position) != null) {
        fullList.addAll(jobRequest.jobProgress.getBackendVerificationImageUrls(position)!!)
    }

    return fullList.toCollection(ArrayList())
}

/**
 * Each serializer and its deserializer use the same FULL date and time style, so Date fields
 * written by one can be parsed by the other.
 */
fun serializeProblem(myClass: JobStepProblem): String {
    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobStepProblem>() {}.type
    return gson.toJson(myClass, type)
}

fun deserializeProblem(jsonString: String): JobStepProblem {
    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobStepProblem>() {}.type
    return gson.fromJson(jsonString, type)
}

fun serializeReport(myClass: JobReport): String {
    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobReport>() {}.type
    return gson.toJson(myClass, type)
}

fun deserializeReport(jsonString: String): JobReport {
    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobReport>() {}.type
    return gson.fromJson(jsonString, type)
}

fun serializeJobCost(myClass: JobCost?): String? {
    // Null in gives null out, without building a Gson instance.
    if(myClass == null) return null

    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobCost>() {}.type
    return gson.toJson(myClass, type)
}

fun deserializeJobCost(jsonString: String?): JobCost? {
    if(jsonString == null) return null

    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobCost>() {}.type
    return gson.fromJson(jsonString, type)
}

fun serializeJobComments(myClass: JobComments?): String? {
    if(myClass == null) return null

    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobComments>() {}.type
    return gson.toJson(myClass, type)
}

fun deserializeJobComments(jsonString: String?): JobComments? {
    if(jsonString == null) return null

    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<JobComments>() {}.type
    return gson.fromJson(jsonString, type)
}

fun serializeReportDataSet(myClass: ArrayList<JobReportDataSet>): String {
    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    // The TypeToken keeps the generic element type. Without it, erasure would make fromJson return
    // maps instead of JobReportDataSet items.
    val type = object : TypeToken<ArrayList<JobReportDataSet>>() {}.type
    return gson.toJson(myClass, type)
}

fun deserializeReportDataSet(jsonString: String): ArrayList<JobReportDataSet> {
    val gson = GsonBuilder()
        .setDateFormat(
            DateFormat.FULL,
            DateFormat.FULL
        )
        .create()
    val type = object : TypeToken<ArrayList<JobReportDataSet>>() {}.type
    return gson.fromJson(jsonString, type)
}

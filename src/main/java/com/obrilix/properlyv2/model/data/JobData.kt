/*
 * JobData wraps one job's fields in a string-keyed map, built from a Job or taken from an existing
 * map, and reads typed values from it with fallbacks when keys are missing. Done and total counts
 * are cached in int fields, where -1 means not yet read; the getters fill them from the map on
 * first use. Steps are kept as JobStep objects next to the map, and setSteps recomputes the done
 * counts and writes them into both the fields and the map. Verification pictures come from a cache
 * key and are ordered newest first by their done-at date.
 */
package com.obrilix.properlyv2.model.data

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.domain.KEY_DESCRIPTION
import com.obrilix.properlyv2.domain.KEY_DONE_AT
import com.obrilix.properlyv2.domain.KEY_DONE_STEP
import com.obrilix.properlyv2.domain.KEY_DONE_TASK
import com.obrilix.properlyv2.domain.KEY_DONE_TASK_AGG
import com.obrilix.properlyv2.domain.KEY_DONE_VERIFICATION
import com.obrilix.properlyv2.domain.KEY_JOB_DESCRIPTION
import com.obrilix.properlyv2.domain.KEY_OBJECTID
import com.obrilix.properlyv2.domain.KEY_PICTURE_URL
import com.obrilix.properlyv2.domain.KEY_PROPERTY_INDEPENDENT
import com.obrilix.properlyv2.domain.KEY_PUBLISHER_DATA
import com.obrilix.properlyv2.domain.KEY_STEPS
import com.obrilix.properlyv2.domain.KEY_STEP_ID
import com.obrilix.properlyv2.domain.KEY_TOTAL_STEP
import com.obrilix.properlyv2.domain.KEY_TOTAL_TASK
import com.obrilix.properlyv2.domain.KEY_TOTAL_VERIFICATION
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_PICTURES
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_PICTURES_CACHE
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.domain.TYPE_KEY
import com.obrilix.properlyv2.domain.convertIsoDateStringToDateNullBack
import com.obrilix.properlyv2.domain.job.helper.JOB_TYPE_STANDARD
import com.obrilix.properlyv2.domain.job.helper.getInt
import com.obrilix.properlyv2.model.HashMapReturner
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.subclasses.JobStep
import java.io.Serializable
import java.util.Locale

class JobData : Comparable<JobData>, HashMapReturner, Serializable
{
    // getHashMap hands out this same instance, so writes made by the setters here are visible to
    // whoever holds the map.
    private var jobData: HashMap<String, Any?>
    // Null until the Job constructor, getSteps or setSteps fills it; getTotalStepCount reports -1
    // while it is null.
    private var steps: ArrayList<JobStep>? = null

    //Cached Job Meta Data
    private var totalTaskCount = -1
    private var totalVerificationCount = -1
    // A value of -1 means the count has not been read; the matching getter loads it from the map
    // once its key exists.
    private var doneTaskCount = -1
    private var doneStepCount = -1
    private var doneVerificationCount = -1

    // Copies only selected Job fields, so the map has no done keys yet and updateCounts leaves the
    // done counts at -1.
    constructor(job: Job)
    {
        jobData = HashMap()
        jobData[TYPE_KEY] = job.type
        jobData[KEY_OBJECTID] = job.objectId
        jobData[KEY_PICTURE_URL] = job.pictureUrl
        jobData[KEY_DESCRIPTION] = job.jobDescription
        jobData[TITLE_KEY] = job.title
        jobData[KEY_PROPERTY_INDEPENDENT] = job.isPropertyIndependent
        jobData[KEY_TOTAL_STEP] = job.totalStepCount
        jobData[KEY_TOTAL_TASK] = job.totalTaskCount
        jobData[KEY_TOTAL_VERIFICATION] = job.totalVerificationCount
        jobData[KEY_PUBLISHER_DATA] = job.publisherData
        // Falls back to an empty list rather than null, so a job without instructions reports 0
        // total steps instead of -1.
        steps = if (job.jobInstructions != null && job.jobInstructions!!.steps != null) job.jobInstructions!!.steps else ArrayList()
        initCounts()
        updateCounts()
    }

    // Keeps the caller's map by reference, so later changes on either side are shared; steps stay
    // null until getSteps parses KEY_STEPS.
    constructor(jobData: HashMap<String, Any?>)
    {
        this.jobData = jobData
        initCounts()
        updateCounts()
    }

    fun getPictureUrl(): String? = jobData[KEY_PICTURE_URL]?.toString()
    fun getPublisherData(): HashMap<String, String>? = jobData[KEY_PUBLISHER_DATA]?.let { it as HashMap<String, String> }
    // A missing key gives false, but a key holding null or a non-Boolean fails the cast.
    fun isPropertyIndependent(): Boolean = if (jobData.containsKey(KEY_PROPERTY_INDEPENDENT)) jobData[KEY_PROPERTY_INDEPENDENT] as Boolean else false
    // With 5 of 5 tasks done this is true; a job with no total-task key has a total of 0 and
    // counts as done.
    fun isJobDone(): Boolean = getDoneTaskCount() >= getTotalTaskCount()

    val type: String get()
    {
        val type = jobData[TYPE_KEY]
        // A missing or empty type is treated as the standard job type.
        return if (type == null || type == "") JOB_TYPE_STANDARD else type.toString()
    }
    
    val jobId: String get() = if (jobData[KEY_OBJECTID] != null) jobData[KEY_OBJECTID]!!.toString() else ""
    // Tries KEY_DESCRIPTION, then KEY_JOB_DESCRIPTION, and returns an empty string if neither is
    // set.
    val description: String get() = jobData[KEY_DESCRIPTION]?.toString() ?: (jobData[KEY_JOB_DESCRIPTION]?.toString() ?: "")
    val title: String get() = jobData[TITLE_KEY]?.let { it as String } ?: App.currentContext.getString(R.string.cleaner_fullscreen_no_checklist)
    // Reads the list under KEY_VERIFICATION_PICTURES, which is separate from the cached list that
    // the other picture methods read and write.
    fun getVerificationPicturesBackend(): ArrayList<HashMap<String, String>>
    {
        val verificationPictures = jobData[KEY_VERIFICATION_PICTURES]
        return verificationPictures?.let { it as ArrayList<HashMap<String, String>> } ?: ArrayList()
    }

    fun getVerificationPictures(): ArrayList<Map<String, String>>
    {
        val verificationPictures = jobData[KEY_VERIFICATION_PICTURES_CACHE]
        return verificationPictures?.let { it as ArrayList<Map<String, String>> } ?: ArrayList()
    }

    // Only replaces the cached list; the list under KEY_VERIFICATION_PICTURES is left unchanged.
    fun setVerificationPictures(list: ArrayList<Map<String, String>>) { jobData[KEY_VERIFICATION_PICTURES_CACHE] = list }

    fun getVerificationPicturesSortedNewest(): ArrayList<Map<String, String>> = sortVerificationPicturesByDate(getVerificationPictures())

    // Walks pictures newest first and keeps the first one seen per step ID. If step A has pictures
    // at 10:00 and 09:00, only the 10:00 one is kept. Pictures without a step ID are all kept.
    fun getUniqueStepVerificationPictures(): ArrayList<Map<String, String>>
    {
        val stepIds = ArrayList<String>()
        val uniqueStepVerificationPictures = ArrayList<Map<String, String>>()
        for (verificationPicture in getVerificationPicturesSortedNewest())
        {
            if (verificationPicture[KEY_STEP_ID] != null && stepIds.contains(verificationPicture[KEY_STEP_ID] as String))
                continue
            uniqueStepVerificationPictures.add(verificationPicture)
            verificationPicture[KEY_STEP_ID]?.let { stepIds.add(it) }
        }
        return uniqueStepVerificationPictures
    }

    fun getVerificationPictureByStepId(stepId: String): String?
    {
        // Because the list is sorted newest first, the latest picture for the step wins.
        for (verificationPicture in getVerificationPicturesSortedNewest())
            if (verificationPicture[KEY_STEP_ID] == stepId)
                return verificationPicture[KEY_PICTURE_URL]
        return null
    }

    private fun sortVerificationPicturesByDate(verificationPictures: ArrayList<Map<String, String>>): ArrayList<Map<String, String>>
    {
        // Every entry must hold a KEY_DONE_AT string, since a missing value fails the cast to
        // String.
        val verificationPicturesSorted = verificationPictures.sortedByDescending { convertIsoDateStringToDateNullBack(it[KEY_DONE_AT] as String) }
        return ArrayList(verificationPicturesSorted)
    }

    private fun initCounts()
    {
        //Init the cached counts
        getTotalTaskCount()
        getTotalStepCount()
        getTotalVerificationCount()
    }

    private fun updateCounts()
    {
        // The aggregate done-task key takes priority over the plain one. A missing key yields -1,
        // which the getters treat as not yet read.
        doneTaskCount = if (jobData.containsKey(KEY_DONE_TASK_AGG)) updateCount(KEY_DONE_TASK_AGG) else updateCount(KEY_DONE_TASK)
        doneStepCount = updateCount(KEY_DONE_STEP)
        doneVerificationCount = updateCount(KEY_DONE_VERIFICATION)
    }

    private fun updateCount(key: String): Int
    {
        return if (jobData.containsKey(key)) jobData.getInt(key) else -1
    }


    fun getTotalStepCount(): Int
    {
        // A job built from a map reports -1 here until getSteps or setSteps has filled the list.
        return if (steps != null) steps!!.size else -1
    }
    
    fun getTotalTaskCount(): Int
    {
        if (totalTaskCount == -1)
        {
            // Returns 0 without caching, so a total-task key added to the map later is still
            // picked up.
            if (!jobData.containsKey(KEY_TOTAL_TASK)) return 0
            totalTaskCount = jobData.getInt(KEY_TOTAL_TASK)
        }
        return totalTaskCount
    }

    fun getTotalVerificationCount(): Int
    {
        return if (!jobData.containsKey(KEY_TOTAL_VERIFICATION)) 0 else jobData.getInt(KEY_TOTAL_VERIFICATION)
    }

    // Reads only the plain done-task key and ignores any aggregate value.
    fun getOriginalDoneTaskCount(): Int
    {
        return if (jobData.containsKey(KEY_DONE_TASK)) jobData.getInt(KEY_DONE_TASK) else 0
    }

    fun getDoneTaskCount(): Int
    {
        if (doneTaskCount == -1)
        {
            // The aggregate set through setDoneTaskCountAggregate wins over the plain count
            // written by setSteps.
            if (jobData.containsKey(KEY_DONE_TASK_AGG))
                doneTaskCount = jobData.getInt(KEY_DONE_TASK_AGG)
            else if (jobData.containsKey(KEY_DONE_TASK))
                doneTaskCount = jobData.getInt(KEY_DONE_TASK)
            else return 0
        }
        return doneTaskCount
    }

    // Writes both the cached field and the map, so a JobData built later from the same map sees
    // the same count.
    fun setDoneTaskCountAggregate(taskCount: Int)
    {
        doneTaskCount = taskCount
        jobData[KEY_DONE_TASK_AGG] = taskCount
    }

    fun getDoneStepCount(): Int
    {
        if (doneStepCount == -1)
        {
            if (!jobData.containsKey(KEY_DONE_STEP)) return 0
            doneStepCount = jobData.getInt(KEY_DONE_STEP)
        }
        return doneStepCount
    }

    fun getDoneVerificationCount(): Int
    {
        if (doneVerificationCount == -1)
        {
            if (!jobData.containsKey(KEY_DONE_VERIFICATION)) return 0
            doneVerificationCount = jobData.getInt(KEY_DONE_VERIFICATION)
        }
        return doneVerificationCount
    }

    override fun getHashMap(): HashMap<*, *> = jobData

    // Parses the KEY_STEPS maps into JobStep objects once; later calls return the same cached
    // list.
    fun getSteps(): ArrayList<JobStep>?
    {
        if (steps != null) return steps
        if (!jobData.containsKey(KEY_STEPS)) return null
        val stepsMapArr = jobData[KEY_STEPS] as ArrayList<HashMap<String, Any?>>
        val jobSteps = ArrayList<JobStep>()
        for (stepMap in stepsMapArr)
            jobSteps.add(JobStep(stepMap))
        steps = jobSteps
        return steps
    }

    fun getStepById(stepId: String): JobStep?
    {
        // Leaves with null when there are no steps at all.
        for (step in getSteps() ?: return null)
            if (step.objectId == stepId)
                return step
        return null
    }

    // Example: a complete step with 3 tasks adds 3 tasks and 1 step. An incomplete step with 2 of
    // 4 tasks done adds 2 tasks. A step whose required verification is done adds 1 more task and 1
    // verification.
    fun setSteps(list: ArrayList<JobStep>)
    {
        this.steps = list
        val stepMapArr = ArrayList<Any>()
        var totalDoneTask = 0
        var totalDoneStep = 0
        var totalDoneVerification = 0
        for (step in list)
        {
            if (step.isComplete)
            {
                totalDoneTask += step.tasks.size
                totalDoneStep++
            }
            else
                for (task in step.tasks)
                    if (task.isDone)
                        totalDoneTask++
            if (step.isVerificationNeeded && step.isVerificationDone)
            {
                totalDoneTask++
                totalDoneVerification++
            }
            stepMapArr.add(step.getHashMap())
        }
        jobData[KEY_STEPS] = stepMapArr
        // Only the plain done-task key is written. A JobData built later from this map would still
        // prefer an existing KEY_DONE_TASK_AGG value.
        jobData[KEY_DONE_TASK] = totalDoneTask
        jobData[KEY_DONE_STEP] = totalDoneStep
        jobData[KEY_DONE_VERIFICATION] = totalDoneVerification
        doneTaskCount = totalDoneTask
        doneStepCount = totalDoneStep
        doneVerificationCount = totalDoneVerification
    }

    //Jobs are ordered by their job ID, ignoring surrounding whitespace and capitalization
    override fun compareTo(other: JobData): Int
    {
        // The predicate strips every character up to and including space, so control characters
        // are removed as well as blanks.
        val strippedId = other.jobId.trim { it <= ' ' }.lowercase(Locale.getDefault())
        val strippedOwnId = jobId.trim { it <= ' ' }.lowercase(Locale.getDefault())
        return strippedId.compareTo(strippedOwnId)
    }
}

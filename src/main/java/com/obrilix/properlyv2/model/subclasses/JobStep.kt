/*
 * Wraps a mutable string-keyed map and exposes typed properties that read and write its entries,
 * so the map stays the stored form of the step and getHashMap hands out a copy of it. Tasks are
 * decoded from the map into JobTask objects and cached, and the tasks setter writes to both the
 * cache and the map. Edits to single tasks reach the map only when the list is assigned back
 * through that setter, as updateJobTask does. isComplete is worked out again on each read from the
 * tasks and the verification flags.
 */
package com.obrilix.properlyv2.model.subclasses

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.domain.KEY_IS_COMPLETE
import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.domain.KEY_OBJECTID
import com.obrilix.properlyv2.domain.KEY_ONE_OFF
import com.obrilix.properlyv2.domain.KEY_PICTURE_IDENTIFIER
import com.obrilix.properlyv2.domain.KEY_PICTURE_URL
import com.obrilix.properlyv2.domain.KEY_SECTION
import com.obrilix.properlyv2.domain.KEY_TASKS
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_DONE
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_NEEDED
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.model.HashMapReturner
import java.io.Serializable

class JobStep(private val stepData: MutableMap<String, Any?>)

    : HashMapReturner, Serializable {

    var isDescription: Boolean = false

    var isSelected: Boolean = false

    var isShouldSelect: Boolean = false

    private var cachedTasks: ArrayList<JobTask>? = null

    /**
     * Runs the tasks getter once, so even the fresh empty list it gives when no tasks are stored
     * becomes the cache, and later reads return that same list.
     */
    init {

        cachedTasks = tasks
    }

    var isFake: Boolean = false

    /**
     * The first read of a step without an id generates one and stores it through the setter, so
     * later reads return the same id.
     */
    var objectId: String
        get() {
            if (stepData[KEY_OBJECTID] == null) {
                this.objectId = ProperlyHelper.generateUniqueObjectId()
            }
            return stepData[KEY_OBJECTID] as String
        }
        set(objectId) {
            stepData[KEY_OBJECTID] = objectId
        }

    /**
     * A missing title reads as an empty string.
     */
    var title: String
        get() = if (stepData[TITLE_KEY] != null) stepData[TITLE_KEY] as String else ""
        set(title) {
            stepData[TITLE_KEY] = title
        }

    var note: String?
        get() = stepData[KEY_NOTE] as String?
        set(note) {
            stepData[KEY_NOTE] = note
        }

    var section: String
        get() = stepData[KEY_SECTION] as String
        set(section) {
            stepData[KEY_SECTION] = section
        }

    /**
     * A missing key or null value reads as false; isOneOff and isVerificationDone follow the same
     * rule.
     */
    var isVerificationNeeded: Boolean
        get() = if (stepData.containsKey(KEY_VERIFICATION_NEEDED) && stepData[KEY_VERIFICATION_NEEDED] != null) {
            stepData[KEY_VERIFICATION_NEEDED] as Boolean
        } else {
            false
        }
        set(isVerificationNeeded) {
            stepData[KEY_VERIFICATION_NEEDED] = isVerificationNeeded
        }

    var isOneOff: Boolean
        get() = if (stepData.containsKey(KEY_ONE_OFF) && stepData[KEY_ONE_OFF] != null) {
            stepData[KEY_ONE_OFF] as Boolean
        } else {
            false
        }
        set(isOneOff) {
            stepData[KEY_ONE_OFF] = isOneOff
        }

    /**
     * Prefers a URL that is not blank after trimming and falls back to the picture identifier
     * under the same test, e.g. URL "  " with identifier "abc" gives "abc". The setter writes only
     * the URL key, so setting null still leaves the identifier as a fallback.
     */
    var pictureUrl: String?
        get() {

            if (stepData[KEY_PICTURE_URL] is String) {

                val pictureURL = stepData[KEY_PICTURE_URL] as String?

                if (pictureURL != null && pictureURL.trim { it <= ' ' }.isNotEmpty()) {

                    return pictureURL
                }

            }

            if (stepData[KEY_PICTURE_IDENTIFIER] is String) {

                val pictureIdentifier = stepData[KEY_PICTURE_IDENTIFIER] as String?

                return if (pictureIdentifier != null && pictureIdentifier.trim { it <= ' ' }.isNotEmpty()) {
                    pictureIdentifier
                } else null

            }

            return null
        }
        set(pictureUrl) {
            stepData[KEY_PICTURE_URL] = pictureUrl
        }

    /**
     * The getter ignores any stored value, recomputes completion from the tasks and verification
     * flags, and writes the result into the map before returning it.
     */
    var isComplete: Boolean
        get() {
            val done = checkIfDone()
            this.isComplete = done
            stepData[KEY_IS_COMPLETE] = done
            return stepData[KEY_IS_COMPLETE] as Boolean
        }
        set(complete) {
            stepData[KEY_IS_COMPLETE] = complete
        }

    var isVerificationDone: Boolean
        get() = if (stepData.containsKey(KEY_VERIFICATION_DONE) && stepData[KEY_VERIFICATION_DONE] != null) {
            stepData[KEY_VERIFICATION_DONE] as Boolean
        } else {
            false
        }
        set(verificationDone) {
            stepData[KEY_VERIFICATION_DONE] = verificationDone
        }

    /**
     * True only when neither the URL nor the identifier holds a non-blank string.
     */
    val isTextOnly: Boolean get() {
        return pictureUrl == null
    }

    /**
     * The setter keeps the caller's list as the cache and stores a map-encoded copy under the
     * tasks key.
     */
    var tasks: ArrayList<JobTask>
        get() {

            if (cachedTasks != null) {
                return cachedTasks!!
            }

            if (stepData.containsKey(KEY_TASKS)) {
                val taskMapArray = stepData[KEY_TASKS] as ArrayList<Map<String, Any?>>
                cachedTasks = JobTask.assembleJobTaskArray(taskMapArray)
                return cachedTasks!!
            }

            // Without stored tasks a fresh empty list is returned and not cached
            return ArrayList()
        }
        set(jobTasks) {

            cachedTasks = jobTasks

            stepData[KEY_TASKS] = JobTask.assembleHashMapArray(jobTasks)

        }

    /**
     * Linear scan of the cached tasks that returns the first id match, or null.
     */
    fun getTaskById(objectId: String): JobTask? {

        for(task: JobTask in tasks) {
            if (task.objectId == objectId) {
                return task
            }
        }

        return null
    }

    companion object {

        /**
         * A null list gives an empty result, and each entry is a copy of that step's map.
         */
        fun assembleHashMapArray(jobSteps: ArrayList<JobStep>?): ArrayList<HashMap<*,*>> {

            val jobStepsArray = java.util.ArrayList<java.util.HashMap<*,*>>()

            if (jobSteps != null) {

                for (jobStep: JobStep in jobSteps) {

                    jobStepsArray.add(jobStep.getHashMap())

                }

            }

            return jobStepsArray

        }

        /**
         * Starts from an empty map, so the placeholder gets an id only when objectId is first
         * read.
         */
        fun getFakeJobStep(): JobStep {
            val jobStep = JobStep(HashMap())
            jobStep.isFake = true
            return jobStep
        }
    }

    /**
     * Resets the step passed in rather than this one: a new id, no verification, empty title and
     * tasks, and the note cleared.
     */
    fun setNewJobStep(jobStep: JobStep, url: String?, section: String) {

        jobStep.section = section;
        jobStep.pictureUrl = url

        jobStep.objectId = ProperlyHelper.generateUniqueObjectId()
        jobStep.isVerificationNeeded = false
        jobStep.title = ""

        jobStep.tasks = ArrayList()

        jobStep.note = null

    }

    /**
     * Fills the given step from the supplied values under a new id, so a copy stays apart from its
     * source, and the note is cleared. The task list is kept by reference.
     */
    fun setDuplicateJobStep(jobStep: JobStep, url: String?, section: String, title: String, tasks: ArrayList<JobTask>, verificationNeeded: Boolean) {

        jobStep.section = section;
        jobStep.pictureUrl = url

        jobStep.objectId = ProperlyHelper.generateUniqueObjectId()
        jobStep.isVerificationNeeded = verificationNeeded
        jobStep.title = title

        jobStep.tasks = tasks
        jobStep.note = null

    }

    /**
     * Returns true when all tasks are done and, if verification is needed, verification is done
     */
    private fun checkIfDone(): Boolean {

        val checkTasksComplete = checkTasksComplete()

        if (checkTasksComplete && isVerificationNeeded) {
            return isVerificationDone
        }
        else if (checkTasksComplete) {
            return true
        }

        return false

    }

    /**
     * An empty task list counts as complete.
     */
    fun checkTasksComplete(): Boolean {
        for (task: JobTask in tasks) {
            if (!task.isDone) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces only the first task with a matching id, and a task with no match leaves the list
     * unchanged.
     */
    fun updateJobTask(task: JobTask) {

        var tasks: ArrayList<JobTask> = this.tasks

        for (i in tasks.indices) {

            val existingTask = tasks[i]

            if (existingTask.objectId == task.objectId) {
                tasks[i] = task
                break
            }

        }

        // Save the tasks back to the object so that changes are reflected in the actual object

        this.tasks = tasks

    }

    /**
     * A shallow copy: nested task lists and values are shared with this step's map.
     */
    override fun getHashMap(): HashMap<*, *> {
        return HashMap(stepData)
    }
}

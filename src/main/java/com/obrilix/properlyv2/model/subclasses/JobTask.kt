/*
 * JobTask wraps one task's field map and reads and writes it through typed properties; getHashMap
 * hands the map back for storage. Getters tolerate absent or mistyped entries and fall back to
 * defaults, and a few of them write back: objectId stores a generated id, and centerX and centerY
 * store 0.5. The companion converts lists of raw maps to tasks and back and builds new tasks. A
 * deletion mark is kept apart from the map, so getHashMap and the Serializable form of the map
 * never carry it.
 */
package com.obrilix.properlyv2.model.subclasses

import android.text.TextUtils
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.domain.KEY_CENTER_X
import com.obrilix.properlyv2.domain.KEY_CENTER_Y
import com.obrilix.properlyv2.domain.KEY_DONE
import com.obrilix.properlyv2.domain.KEY_DONE_AT
import com.obrilix.properlyv2.domain.KEY_ICON
import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.domain.KEY_OBJECTID
import com.obrilix.properlyv2.domain.KEY_ONE_OFF
import com.obrilix.properlyv2.domain.KEY_PICTURE_URLS
import com.obrilix.properlyv2.domain.KEY_TASK_TITLE
import com.obrilix.properlyv2.domain.KEY_VERIFICATION_NEEDED
import com.obrilix.properlyv2.model.HashMapReturner
import java.io.Serializable
import java.util.Date
import java.util.Locale

class JobTask : HashMapReturner, Serializable {

    /**
     * Backing store for every property; getHashMap may return this same instance, so changes made
     * by callers show up here.
     */
    private var taskData: HashMap<String, Any?>

    /**
     * Set only by delete(); it is not in taskData.
     */
    private var delete = false

    constructor(taskData: HashMap<String, Any?>) {
        this.taskData = taskData
    }

    var objectId: String?
        get() {
            // When no id is stored, one is generated through ProperlyHelper, written with the
            // setter and read back, so a read can change the map.
            if (taskData[KEY_OBJECTID] != null)
                return taskData["objectId"] as String
            else {
                objectId = ProperlyHelper.generateUniqueObjectId()
                return taskData["objectId"] as String
            }
        }
        set(id) {
            taskData["objectId"] = id
        }

    val centerX: Float
        get() {
            if (taskData[KEY_CENTER_X] != null) {
                try {
                    // A Float entry returns directly. A Double such as the 0.5 written by
                    // setCenterX fails the cast and is converted through its text, so "0.5"
                    // becomes 0.5f.
                    return taskData[KEY_CENTER_X] as Float
                } catch (e: ClassCastException) {
                    return taskData[KEY_CENTER_X].toString().toFloat()
                }
            } else {
                // set it
                setCenterX(0.5)
                // The stored 0.5 is seen only on the next read; this first read returns
                // Float.MAX_VALUE.
                return Float.MAX_VALUE
            }
        }

    val centerY: Float
        get() {
            if (taskData[KEY_CENTER_Y] != null) {
                try {
                    return taskData[KEY_CENTER_Y] as Float
                } catch (e: ClassCastException) {
                    return taskData[KEY_CENTER_Y].toString().toFloat()
                }

            } else {
                // set it
                setCenterY(0.5)
                // As with centerX, this read returns Float.MAX_VALUE, while the stored 0.5 appears
                // on later reads.
                return Float.MAX_VALUE
            }
        }

    var icon: String
        get() = if (taskData[KEY_ICON] != null) taskData[KEY_ICON] as String else ""
        set(s) {
            taskData[KEY_ICON] = s
        }

    var note: String?
        get() {
            if (!taskData.containsKey(KEY_NOTE) || taskData[KEY_NOTE] !is String)
                return ""

            // For a one-off task the title is put in front of the note, so title "Bins" and note
            // "Blue" read as "Bins\nBlue".
            if (isOneOff!!) {
                return generateOneOffNote(taskData[KEY_NOTE] as String)
            } else {
                return taskData[KEY_NOTE] as String
            }
        }
        set(string) {
            taskData[KEY_NOTE] = string
        }

    var taskTitle: String?
        get() {
            if (!taskData.containsKey(KEY_TASK_TITLE) || taskData[KEY_TASK_TITLE] !is String) {
                return ""
            }
            return taskData[KEY_TASK_TITLE] as String
        }
        set(string) {
            taskData[KEY_TASK_TITLE] = string
        }

    var pictureUrls: ArrayList<String>?
        get() {
            try {
                // Generic types are erased, so this cast fails only when the entry is not an
                // ArrayList, which yields null here.
                return taskData[KEY_PICTURE_URLS] as ArrayList<String>?
            } catch (e: ClassCastException) {
                return null
            }

        }
        set(urls) {
            taskData[KEY_PICTURE_URLS] = urls
        }

    var isDone: Boolean
        get() {
            // Absent, null and non-Boolean entries all read as false.
            return if (taskData.containsKey(KEY_DONE) && taskData[KEY_DONE] != null && taskData[KEY_DONE] is Boolean) {
                taskData[KEY_DONE] as Boolean
            } else false
        }
        set(done) {
            taskData[KEY_DONE] = done
        }

    var isOneOff: Boolean?
        get() = if (taskData.containsKey(KEY_ONE_OFF) && taskData[KEY_ONE_OFF] != null) taskData[KEY_ONE_OFF] as Boolean else false
        set(oneOff) {
            taskData[KEY_ONE_OFF] = oneOff
        }

    var isVerification: Boolean
        get() = taskData.containsKey(KEY_VERIFICATION_NEEDED) && taskData[KEY_VERIFICATION_NEEDED] != null && taskData[KEY_VERIFICATION_NEEDED] as Boolean
        set(needed) {
            taskData[KEY_VERIFICATION_NEEDED] = needed
        }

    var doneAt: Date
        get() = taskData[KEY_DONE_AT] as Date
        set(date) {
            taskData[KEY_DONE_AT] = date
        }

    fun setCenterX(centerX: Double) {
        taskData[KEY_CENTER_X] = centerX
    }

    fun setCenterY(centerY: Double) {
        taskData[KEY_CENTER_Y] = centerY
    }

    fun clearDoneAt() {
        taskData.remove(KEY_DONE_AT)
    }

    fun delete() {
        delete = true
    }

    fun toDelete(): Boolean {
        return delete
    }

    fun hasValidLocation(): Boolean {
        // Reading centerX or centerY on a task with no location writes 0.5 for that axis, so after
        // both have been read this returns true.
        return taskData.containsKey(KEY_CENTER_X) && taskData.containsKey(KEY_CENTER_Y)
                && taskData[KEY_CENTER_X] != null && taskData[KEY_CENTER_Y] != null
    }

    fun generateOneOffNote(originalNote: String?): String {
        val noteText = originalNote ?: ""

        if (taskTitle!!.isNotEmpty()) {
            return taskTitle!! + "\n" + noteText
        }
        return noteText
    }

    override fun getHashMap(): HashMap<*, *> {
        // leave out a doneAt entry that holds null
        if (taskData.containsKey(KEY_DONE_AT) && taskData[KEY_DONE_AT] == null) {
            // A shallow copy keeps the null doneAt entry in taskData while leaving it out of the
            // returned map.
            val mapToReturn = HashMap(taskData)
            mapToReturn.remove(KEY_DONE_AT)
            return mapToReturn
        } else {
            return taskData
        }
    }

    fun hasValidIcon(): Boolean {
        // An empty icon and "other" in any letter case both count as not valid.
        if (TextUtils.isEmpty(icon) || icon.lowercase(Locale.getDefault()) == "other") return false
        return true
    }

    companion object {

        /**
         * Create a JobTask class based on a hashmap
         * @param taskHashMaps ArrayList of task hashmaps
         * @return ArrayList of JobTask
         */
        fun assembleJobTaskArray(taskHashMaps: ArrayList<Map<String, Any?>>): ArrayList<JobTask> {
            val returnArray = ArrayList<JobTask>()

            val count = taskHashMaps.size
            for (i in 0..count - 1) {
                // Only the nine keys below are copied, so verification and doneAt entries are left
                // out, and a key missing from the source becomes a null entry.
                val singleTaskHM = HashMap<String, Any?>()

                singleTaskHM.put(KEY_NOTE, taskHashMaps[i][KEY_NOTE])
                singleTaskHM.put(KEY_CENTER_Y, taskHashMaps[i][KEY_CENTER_Y])
                singleTaskHM.put(KEY_CENTER_X, taskHashMaps[i][KEY_CENTER_X])
                singleTaskHM.put(KEY_DONE, taskHashMaps[i][KEY_DONE])
                singleTaskHM.put(KEY_PICTURE_URLS, taskHashMaps[i][KEY_PICTURE_URLS])
                singleTaskHM.put(KEY_ICON, taskHashMaps[i][KEY_ICON])
                singleTaskHM.put(KEY_OBJECTID, taskHashMaps[i][KEY_OBJECTID])
                singleTaskHM.put(KEY_ONE_OFF, taskHashMaps[i][KEY_ONE_OFF])
                singleTaskHM.put(KEY_TASK_TITLE, taskHashMaps[i][KEY_TASK_TITLE])

                // create a new JobTask with the new HashMap
                returnArray.add(JobTask(singleTaskHM))

                // The objectId getter generates and stores an id when none is present.
                if (returnArray[i].objectId == null) {
                    returnArray[i].objectId = ProperlyHelper.generateUniqueObjectId()
                }
            }

            return returnArray
        }

        /**
         * Create a HashMap Array from a JobTask array
         * @param jobTasks ArrayList of JobTask
         * @return HashMap ArrayList
         */
        fun assembleHashMapArray(jobTasks: ArrayList<JobTask>): ArrayList<HashMap<*, *>> {
            val returnArray = ArrayList<HashMap<*, *>>()
            val count = jobTasks.size

            for (i in 0..count - 1) {
                // Each element is the task's own map, or a copy of it when doneAt holds null.
                returnArray.add(jobTasks[i].getHashMap())
            }

            return returnArray
        }

        fun newTask(): JobTask {
            val task = JobTask(HashMap())
            // Sets done to false and an empty picture list so that a fresh map has those entries.
            task.isDone = false
            task.pictureUrls = ArrayList()

            return task
        }

        /**
         * Create a new Task with isDone, an empty picture list and isVerification set.
         * @param done is the verification done or not
         */
        fun newVerificationTask(done: Boolean): JobTask {
            val task = JobTask(HashMap())
            task.isDone = done
            task.pictureUrls = ArrayList()
            task.isVerification = true

            return task
        }

    }
}

/*
 * SkillContent holds one skill's title, description, dates, steps and load, completion and publish
 * flags; two setters ignore some inputs.
 */
package com.obrilix.properlyv2.model.subclasses

import android.text.TextUtils
import java.io.Serializable
import java.util.Date

class SkillContent(val skillId: String) : Serializable {
    var title: String? = null
        set(title) {
            // A title that is already set is never replaced by an empty or null title; while the
            // current title is empty, any value is accepted.
            if (TextUtils.isEmpty(field) || !TextUtils.isEmpty(title)) {
                field = title
            }
        }
    var description: String? = null
    var updatedAt: Date? = null
    var createdAt: Date? = null

    var stepCount = 0
        set(stepCount) {
            // Negative counts are ignored and the previous count is kept.
            if (stepCount > -1) {
                field = stepCount
            }
        }

    var steps = ArrayList<JobStep>()

    var stepsLoaded = false

    var complete = false

    var version = 1

    var published = true

}

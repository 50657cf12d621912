/*
 * Represents a skill identified by skillId, with step progress flags, that can be filtered by
 * title and compared for list updates.
 */
package com.obrilix.properlyv2.model.data

import android.text.TextUtils
import com.obrilix.properlyv2.owner.search.Searchable
import java.io.Serializable
import java.util.Locale

class SkillData(val skillId : String, val skillTitle : String) : Serializable, Searchable {
    var stepCount: Int = 0
    var completed = false
    var stepsLoaded = false

    /**
     * A null or empty filter matches everything; otherwise the lowercased, trimmed title must
     * contain the filter string as given, e.g. title "Deep Clean" becomes "deep clean" and matches
     * "clean".
     */
    override fun fitsFilter(filterString: String?): Boolean {
        return if (TextUtils.isEmpty(filterString)) {
            true
        } else {
            var filterId = if(!TextUtils.isEmpty(skillTitle)) skillTitle else ""
            filterId = filterId.lowercase(Locale.getDefault())
            filterId.trim { it <= ' ' }.contains(filterString!!)
        }
    }

    override fun getFilterId(): String {
        return skillTitle
    }

    /**
     * Identity depends only on skillId, so two entries with different titles or progress are
     * equal; isContentSame compares the rest.
     */
    override fun equals(other: Any?): Boolean {
        return other is SkillData && other.skillId == skillId
    }

    override fun hashCode(): Int {
        return skillId.hashCode()
    }

    /**
     * Copies only the progress fields, leaving id and title unchanged.
     */
    fun update(newData: SkillData) {
        completed = newData.completed
        stepsLoaded = newData.stepsLoaded
        stepCount = newData.stepCount
    }

    override fun isContentSame(searchable : Searchable) : Boolean{
        return if(searchable is SkillData){
            val data = searchable
            return data.skillId == skillId && data.skillTitle == skillTitle
                    && data.stepCount == stepCount && data.completed == completed  && data.stepsLoaded == stepsLoaded
        } else {
            super.isContentSame(searchable)
        }
    }
}

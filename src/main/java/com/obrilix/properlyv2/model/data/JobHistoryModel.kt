/*
 * Builds an expandable list group from a map of job fields and a list of image entries, which
 * become both the group's children and jobImageData.
 */
package com.obrilix.properlyv2.model.data

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import java.util.Date

class JobHistoryModel(map : HashMap<String, *>, list : ArrayList<JobImageHistoryModel>, title : String)
    : ExpandableGroup<JobImageHistoryModel>(title, list) {
    var propertyId : String? = null
    var jobProgressId : String? = null
    var jobDate : Date? = null
    var jobImageData = ArrayList<JobImageHistoryModel>()
    var type : String? = null
    /**
     * Missing keys yield null, while a value of another type fails its cast.
     */
    init {
        propertyId = map["propertyId"] as String?
        jobProgressId = map["jobProgressId"] as String?
        jobDate = map["jobDate"] as Date?
        jobImageData = list
        type = map["type"] as String?
    }
}

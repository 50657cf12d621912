/*
 * Converts between note and picture-URL maps and JobReportDataSet objects in both directions,
 * keeping list order.
 */
package com.obrilix.properlyv2.domain.progress

import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.domain.KEY_PICTURE_URL
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet

fun assembleJobReportDataSetArrayList(dataSet: ArrayList<Map<String, String>>): ArrayList<JobReportDataSet> {
    var reports = ArrayList<JobReportDataSet>()
    for(set in dataSet) {
        // Missing keys pass null to the constructor.
        reports.add(JobReportDataSet(
            set[KEY_NOTE],
            set[KEY_PICTURE_URL]
        ))
    }
    return reports
}

fun dissasebmleJobReportDataSetArrayList(dataSet: ArrayList<JobReportDataSet>): ArrayList<Map<String, String>> {
    var reports = ArrayList<Map<String, String>>()
    for(set in dataSet) {
        var reportMap = hashMapOf<String, String>()
        // Both fields must be non-null, or !! throws. Each map built here holds exactly these two
        // keys.
        reportMap[KEY_NOTE] = set.note!!
        reportMap[KEY_PICTURE_URL] = set.pictureUrl!!
        reports.add(reportMap)
    }
    return reports
}

/*
 * Builds job history entries for display from raw maps. Each entry's image data is wrapped in
 * JobImageHistoryModel objects and flattened so that every picture gets its own item. The entry is
 * then paired with its job date, formatted in the entry's own time zone. Smaller helpers map a
 * numeric resource to an image type, build Cloudinary URLs from image ids and strip U+FFFC
 * characters from messages.
 */
package com.obrilix.properlyv2.domain.request.helper

import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.model.data.JobHistoryModel
import com.obrilix.properlyv2.model.data.JobImageHistoryModel
import java.util.Date
import java.util.TimeZone

val VERIFICATION_TYPE = "verification"
val PROBLEM_TYPE = "problem"
val ADDITIONAL_TYPE = "additional"

/**
 * Any value other than 1 or 2, including 0, falls back to verification.
 */
fun getJobImageHistoryType(resource: Int): String {
    return when(resource) {
        1 -> PROBLEM_TYPE
        2 -> ADDITIONAL_TYPE
        else -> VERIFICATION_TYPE
    }
}

fun generateJobHistoryModelResource(list: ArrayList<HashMap<String, Any>>): ArrayList<JobHistoryModel> {
    val jobHistoryModels = ArrayList<JobHistoryModel>()

    // Each map must hold jobImageData as a list of maps, timeZone as a String and jobDate as a
    // Date, or the casts throw.
    list.forEach { model ->
        val jobImageData = model["jobImageData"] as ArrayList<HashMap<String, Any>>
        val jobImageHistoryModels = ArrayList<JobImageHistoryModel>().also {list ->
            jobImageData.forEach { data -> list.add(JobImageHistoryModel(data)) }
        }

        val flattenJobImageData = flattenJobImageData(jobImageHistoryModels)

        val dateTimeFormat = DateTimeFormatHandler.getDateTimeFormater("date_medium", TimeZone.getTimeZone(model["timeZone"] as String))
        val readableDate = dateTimeFormat.format(model["jobDate"] as Date)

        jobHistoryModels.add(JobHistoryModel(model, flattenJobImageData, readableDate))
    }

    return jobHistoryModels
}

// One entry per picture: the first keeps the whole model, the others carry only their url
private fun flattenJobImageData(jobImageHistoryModels: ArrayList<JobImageHistoryModel>): ArrayList<JobImageHistoryModel> {
    val flattenJobImageHistoryModel = ArrayList<JobImageHistoryModel>()
    jobImageHistoryModels.forEach { model ->
        model.pictureUrls.forEachIndexed { i, url ->
            if (i == 0)
                flattenJobImageHistoryModel.add(model)
            else
                flattenJobImageHistoryModel.add(JobImageHistoryModel(url))
        }
        // A model without pictures is still kept once, so models with 3 urls and 0 urls give 4
        // entries.
        if (model.pictureUrls.size == 0)
            flattenJobImageHistoryModel.add(model)
    }
    return flattenJobImageHistoryModel
}

fun generateCloudinaryUrlList(list: ArrayList<String>): ArrayList<String> {
    val cloudinaryUrlList = ArrayList<String>()
    // Each id becomes a .jpg upload URL, in input order.
    list.forEach { url ->
        cloudinaryUrlList.add("https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/app/$url.jpg")
    }
    return cloudinaryUrlList

}

fun generateCloudinaryUrlList(url: String?): ArrayList<String> {
    val cloudinaryUrlList = ArrayList<String>()
    // A null id gives an empty list.
    if (url != null)
        cloudinaryUrlList.add("https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/app/$url.jpg")

    return cloudinaryUrlList

}

fun removeNoteSymbol(message: String?): String {
    return message?.replace("\uFFFC", "") ?: ""
}

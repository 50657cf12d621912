package com.obrilix.properlyv2.classes

import com.calravan.api.graphql.type.JobStatus
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import java.util.Date
import java.util.TimeZone

/**
 * Client keys of the payment, support and image SDKs (placeholders: their stand-ins take any).
 */
object Config {
    const val STRIPE_PUBLISHABLE_KEY = "pk_test_placeholder"
    const val INTERCOM_API_KEY = "android_sdk-placeholder"
    const val INTERCOM_APP_ID = "placeholder"
    const val CLOUDINARY_CLOUD_NAME = "example-cloud"

    /**
     * The status of one requested cleaner, followed by the reply time in the property's time zone
     * when the cleaner has replied, e.g. "Accepted 2:05 PM, Mon 03 Mar".
     */
    @JvmStatic
    fun getCleanerStatus(status: JobStatus?, repliedAt: Date?, timeZone: TimeZone?): String {
        val label = App.getCurrentContext().getString(
            when (status) {
                JobStatus.PENDINGCHANGES -> R.string.pending_changes
                JobStatus.VIEWED -> R.string.viewed
                JobStatus.ACCEPTED -> R.string.accepted
                JobStatus.ACCEPTEDBYOTHERCLEANER -> R.string.unavailable
                JobStatus.INPROGRESS -> R.string.h_activity_requestdetail_in_progress
                JobStatus.DECLINED -> R.string.declined
                JobStatus.FINISHED -> R.string.finished
                JobStatus.CANCELEDBYCLEANER -> R.string.cancelled_by_cleaner
                JobStatus.CANCELEDBYHOST -> R.string.cancelled
                else -> R.string.pending
            }
        )
        if (repliedAt == null) return label
        return label + " " + DateTimeFormatHandler.getDateTimeFormater(DateTimeFormatHandler.TIME_AND_DATE, timeZone).format(repliedAt)
    }
}

/*
 * Names of analytics events and their parameters, reached as AnalyticsConstant members; the
 * qualified EVENT_VERIFICATION_PICTURE_TAKEN here differs from the package's enum of that name.
 */
package com.obrilix.properlyv2.classes.misc.analytics

class AnalyticsConstant {

    companion object {
        const val EVENT_VERIFICATION_PICTURE_TAKEN = "verification_picture_taken"
        const val EVENT_VERIFICATION_PICTURE_UPLOADED = "verification_picture_uploaded"
        const val TIME_LAPSED_SINCE_PICTURE_TAKEN = "time_lapsed_since_picture_taken"
        const val TIME_TAKEN_TO_UPLOAD = "time_taken_to_upload"
        const val IMAGE_SIZE = "image_size"
        const val CONNECTIVITY = "connectivity"
    }

}

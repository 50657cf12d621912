/*
 * Job statuses, whose lowercase names serve as analytics values.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class JOB_STATUS_ENUM {
    pending,
    delayed,
    in_progress,
    finished,
    paused,
    accepted,
    canceled,
    declined

}

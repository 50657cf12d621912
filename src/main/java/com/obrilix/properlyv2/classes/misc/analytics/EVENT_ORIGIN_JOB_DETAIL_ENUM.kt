/*
 * Screens that lead into a job's detail view.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_JOB_DETAIL_ENUM {
    job_list,
    calendar

}

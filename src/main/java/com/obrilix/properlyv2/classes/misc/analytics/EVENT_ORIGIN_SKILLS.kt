/*
 * Screens and points in a job where skills are reached.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_SKILLS {
    library,
    skill_selection,
    inside_job,
    job_detail

}

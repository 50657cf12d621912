/*
 * Screens from which a job's checklist preview is opened.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_JOB_CHECKLIST_PREVIEW_ENUM {
    job_detail,
    task_review

}

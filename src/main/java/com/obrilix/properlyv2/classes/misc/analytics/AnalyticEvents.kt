/*
 * String keys for analytics parameters; CHECKLIST_TYPE holds "my_library", the same text as a
 * CHECKLIST_TYPE_ENUM value name.
 */
package com.obrilix.properlyv2.classes.misc.analytics

const val CHECKLIST_ID = "checklist_id"
const val PRO_LINK_TYPE = "link_type"
const val CHECKLIST_TYPE = "my_library"
const val CHECKLIST_CONTNET_TYPE = "checklist_content_type"
const val EVENT_ORIGIN = "event_origin"
const val STATE = "state"
const val JOB_STATUS = "job_status"

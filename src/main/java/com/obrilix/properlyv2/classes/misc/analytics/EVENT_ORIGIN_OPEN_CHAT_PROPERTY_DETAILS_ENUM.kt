/*
 * Places where a chat about property details is opened.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM {
    job_detail,
    job_action

}

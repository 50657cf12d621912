/*
 * Screens an assignment can start from, named in lowercase for analytics.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_ASSIGN_ENUM {
    contact_details,
    property_details,
    property_checklists,
    checklist_details,
    calendar,
    property_calendar,
    library,
    edit_request_detail
}

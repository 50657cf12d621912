/*
 * Screens or items a tooltip event refers to.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_TOOL_TIP {
    property_list,
    property_details,
    job_detail,
    contact_details,
    select_cleaner,
    terms,
    addendum
}

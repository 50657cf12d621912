/*
 * The two screens where a checklist can be selected.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_CHECKLIST_SELECTED_ENUM {
    checklist_details,
    checklist_selection


}

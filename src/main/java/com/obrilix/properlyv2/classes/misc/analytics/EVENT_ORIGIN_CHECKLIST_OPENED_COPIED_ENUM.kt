/*
 * Screens from which a checklist is opened or copied.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM {
    library,
    checklist_selection,
    property_checklists

}

/*
 * Screens from which a checklist preview is opened.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_CHECKLIST_PREVIEW_ENUM {
    library,
    checklist_selection,
    property_checklists

}

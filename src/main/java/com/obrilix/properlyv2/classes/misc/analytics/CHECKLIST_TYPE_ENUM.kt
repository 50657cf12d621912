/*
 * Checklist sources; my_library matches the CHECKLIST_TYPE constant's text.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class CHECKLIST_TYPE_ENUM {
    my_library,
    branded_library,
    property

}

/*
 * Checklist content kinds; lowercase names give lowercase text from name.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class CHECKLIST_CONTENT_TYPE_ENUM {
    tasks,
    steps,
    description,
    title
}

/*
 * Onboarding steps an event can come from, in lowercase.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_ORIGIN_ONBOARDING {
    onboarding,
    getting_started,
    select_property,
    start_job,
    create_property
}

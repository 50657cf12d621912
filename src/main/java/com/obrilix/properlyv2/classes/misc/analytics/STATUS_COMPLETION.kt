package com.obrilix.properlyv2.classes.misc.analytics

/**
 * Whether something is complete, as a lowercase analytics value.
 */
enum class STATUS_COMPLETION {
    complete,
    incomplete

}

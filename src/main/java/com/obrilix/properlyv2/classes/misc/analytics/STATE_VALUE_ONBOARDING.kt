/*
 * The two onboarding roles, host or cleaner, in lowercase.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class STATE_VALUE_ONBOARDING {
    host,
    cleaner

}

/*
 * Boolean state written as names with a state_ prefix.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class STATE_VALUE {
    state_true,
    state_false
}

@file:JvmName("SetTextFragmentKt")

package com.obrilix.properlyv2.owner.assign.fragments.message

/**
 * These must stay equal to the companion's values, since types are compared by string.
 */
const val TEXT_TYPE_MESSAGE = "message"
const val TEXT_TYPE_TITLE = "title"

package com.obrilix.properlyv2.shared.work.index

/**
 * Same strings as the adapter's companion modes; "default" there is MODE_STANDARD.
 */
const val MODE_DEFAULT = "default"
const val MODE_VERIFICATION_HOST = "verification_host"
const val MODE_VERIFICATION_CLEANER = "verification_cleaner"
const val MODE_REVIEW = "review"
const val MODE_INCOMPLETE = "incomplete"
const val MODE_PREVIEW = "preview"

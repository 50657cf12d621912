/*
 * Shows a short generic "try again later" toast on the given job detail activity.
 */
package com.obrilix.properlyv2.cleaner.detailactivity

import android.widget.Toast
import com.obrilix.properlyv2.R

fun showSorryToast(activity: JobDetailActivity) {
    Toast.makeText(
        activity,
        R.string.sorry_something_went_wrong_please_try_again_later,
        Toast.LENGTH_SHORT
    ).show()
}

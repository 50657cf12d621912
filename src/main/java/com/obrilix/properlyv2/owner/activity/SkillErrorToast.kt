/*
 * Shows a short toast with the generic try-again-later error message, using the request detail
 * activity as its context.
 */
package com.obrilix.properlyv2.owner.activity

import android.widget.Toast
import com.obrilix.properlyv2.R

class SkillErrorToast (private val activity: RequestDetailActivity
) {
    fun show() {
        Toast.makeText(
            activity, R.string.sorry_something_went_wrong_please_try_again_later,
            Toast.LENGTH_SHORT
        ).show()
    }
}

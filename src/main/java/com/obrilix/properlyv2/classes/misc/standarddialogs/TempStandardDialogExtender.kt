/*
 * Declares hooks for checking feedback before a standard dialog finishes, either automatically or
 * through a button.
 */
package com.obrilix.properlyv2.classes.misc.standarddialogs

import android.content.Context

interface TempStandardDialogExtender {

    fun checkFeedbackBeforeAutoFinish()

    fun checkFeedbackBeforeFinish(button: ProgressDialogButton?, context: Context, listener: StandardDialogListener)
}

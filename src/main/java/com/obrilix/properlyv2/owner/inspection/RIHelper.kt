/*
 * Helpers for the remote inspection screens: they answer yes/no questions about a property, a job
 * or the signed-in user, and build an error dialog. The checks read process-wide singletons (parse
 * config, job and contact data handlers, user repository) at call time, so each result reflects
 * whatever those hold at that moment.
 */
package com.obrilix.properlyv2.owner.inspection

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

fun isInSuggestedCountry(mProperty: Property?): Boolean {
    return mProperty?.let { property ->
        val countries = ProperlyParseConfig.getInstance().suggestedCleanerCountries
        // Same as a contains check; a null property skips the lookup and yields false.
        countries.find { it == property.countryCode } != null
    } ?: false
}

fun hasEnoughVFF(data: ArrayList<JobData>? = null, jobRequest: JobRequest? = null): Boolean {
    // A given jobRequest decides alone and data is ignored, e.g. totalVerificationCount 0 returns
    // false even if data holds verification steps.
    if (jobRequest != null) return jobRequest.totalVerificationCount >= 1
    if (data != null) {
        val reqJobIds = arrayListOf<String>()
        data.forEach {
            reqJobIds.add(it.jobId)
        }
        if (reqJobIds.isEmpty()) return false

        // Jobs are looked up again by id, so only what JobDataHandler returns is inspected, not
        // the passed objects.
        val rawJobData = JobDataHandler.getInstance().getJobDatasByIds(reqJobIds)
        if (rawJobData.isNullOrEmpty()) return false
        val jobSteps = mutableListOf<JobStep>()

        rawJobData.forEach {
            jobSteps.addAll(it.getSteps()!!)
        }
        // One step needing verification across all fetched jobs is enough.
        return jobSteps.filter { it.isVerificationNeeded }.size >= 1
    }
    return false
}

/**
 * False when there is no signed-in user or no requested cleaners; otherwise true if any requested
 * cleaner's userId equals the user's objectId.
 */
fun isSelectedHimselfDeeplink(jobRequest: JobRequest): Boolean = jobRequest.requestedCleaners
    .map { it.userId }
    .let { cleanerIds ->
        UserRepository.getInstance().getUser()?.objectId?.let { userId ->
            if (cleanerIds.isEmpty()) return@let false
            cleanerIds.any { it == userId }
        } ?: false
    }


/**
 * Compares the selected contacts' contactId against the current user's objectId; an empty
 * selection returns false.
 */
fun isSelectedHimself(): Boolean = ContactDataHandler.getInstance().selectedContacts.let { cons ->
    if (cons.isEmpty()) return@let false
    return@let UserRepository.getInstance().getUser()?.objectId.let { userId ->
        cons.any { it.contactId == userId }
    }
}

// True when the date lies at least 24 hours after the current time in the property's time zone
fun isIn24Front(date: Date?, property: Property?): Boolean {
    if (date == null || property == null) return false
    val tz = property.getTimeZone()
    val currentDate = Calendar.getInstance(tz).time
    val diffMillis = date.time - currentDate.time
    // 24·60·60·1000 = 86,400,000 ms; a date 23h59m ahead gives 86,340,000 and returns false.
    return diffMillis >= (24 * 60 * 60 * 1_000)
}

fun alert(context: Context, msg: String, onOkClick: (() -> Unit)? = null): AlertDialog {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(context.getString(R.string.error))
    builder.setMessage(msg)

    // Shared by the button handler and the dismiss listener so whichever runs first claims the
    // callback.
    var okInvoked = false
    builder.setPositiveButton(context.getString(R.string.ok)) {dialog, _ ->
        dialog.dismiss()
        if (!okInvoked) {
            okInvoked = true
            onOkClick?.invoke()
        }
    }

    // Back press and outside taps cannot close it, so it ends only through OK or a programmatic
    // dismiss.
    builder.setCancelable(false)

    // Runs on every dismissal, including the button's dismiss() and a dismiss from onDestroy.
    // The callback itself is invoked at most once.
    builder.setOnDismissListener {
        if (!okInvoked) {
            okInvoked = true
            onOkClick?.invoke()
        }
    }
    // Returned unshown; the caller must call show().
    return builder.create()

}

package com.obrilix.properlyv2.cleaner.detailactivity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity
import com.obrilix.properlyv2.cleaner.requests.JobRequestResponseActivity
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.type.JobMutationType
import com.calravan.api.graphql.type.JobStatus
import java.util.Date

class JobDetailActivity : ProperlyBaseActivity(), FREDialogListener,
    View.OnClickListener {
    private var isJobStart: Boolean = false

    private var mJobRequestStatus: JobStatus? = null

    // job request objects
    private var mJobRequest: JobRequest? = null

    // full screen transition flag
    private var mFullScreenStarted: Boolean = false

    private var mLastKnownLocation: Location? = null

    private var mViewModel: CleanerJobDetailViewModel? = null

    /**
     * Check start location distance
     */
    private fun checkStartLocation() {
        // Only an ACCEPTED job goes through the distance and time checks. Any other status opens
        // the timeline straight away.
        if (mJobRequestStatus == JobStatus.ACCEPTED) {
            val equosLocation = Location("")
            equosLocation.latitude = mJobRequest!!.propertyData.location.latitude
            equosLocation.longitude = mJobRequest!!.propertyData.location.longitude
            // distanceTo gives metres, so the job counts as near only within 500 m of the
            // property. A null last known location is treated like being too far and gets the
            // location warning.
            if (mLastKnownLocation != null && mLastKnownLocation!!.distanceTo(equosLocation) <= 500) {
                // close enough to the property, only time based warnings apply
                checkStartTime(false)
                return
            }

            // show warning for distance to start job (unknown location or farther than 500 m)
            showWarningPrompt(
                "locationWarning",
                arrayOf(mJobRequest!!.propertyData.address!!.oneLineAddress)
            )

            // checks time based warnings
            checkStartTime(true)
        } else {
            startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
            mFullScreenStarted = true
        }
    }

    /**
     * Start time line activity
     */
    private fun startTimeLineActivity(type: String = ChecklistIndexAdapter.MODE_STANDARD) {
        var singleChecklist = false
        // This is a single checklist when there are no jobs, or exactly one job with zero steps.
        // More than one job is never single, and those jobs also get the index extra set below.
        if (mJobRequest!!.jobs == null || mJobRequest!!.jobs.size == 0) singleChecklist =
            true else if (mJobRequest!!.jobs.size == 1) {
            // does request has any checklist
            singleChecklist = mJobRequest!!.jobs.get(0).steps!!.size == 0
        }

        val intent: Intent
        intent = Intent(this, JobProgressPortraitActivity::class.java)
        intent.putExtra("step_number", 0)
        intent.putExtra("requestId", mJobRequest!!.objectId)
        intent.putExtra("mode", type)
        intent.putExtra("index", mJobRequest!!.jobs.size > 1)
        intent.putExtra("currentChecklist", 0)
        intent.putExtra("startJob", isJobStart)
        intent.putExtra("noChecklist", singleChecklist)
        // Reset after being copied into the intent, so later timeline launches do not carry the
        // start flag.
        isJobStart = false
        startActivity(intent)
    }

    /**
     * Show accept or decline dialog views
     *
     * @param isAccept is for accept click view
     */
    private fun showResponseDialog(isAccept: Boolean) {

        // helper builder to Show Dialog view
        val builder = AlertDialog.Builder(this)

        builder.setItems(
            if (isAccept) R.array.acceptJobDialog else R.array.declineJobDialog,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // which is the index of the chosen item in the accept or decline array. Item 0
                    // sends the reply now and item 1 opens the response screen.
                    when (which) {
                        0 -> {
                            // main accept decline option is clicked
                            if (CheckNetwork.checkInternet(this@JobDetailActivity)) {
                                // show progress dialog
                                initProgressDialog()

                                // job status for type of mutation
                                val cleanerReplyJobType: JobMutationType
                                // Pending changes map to ACCEPT_CHANGES or DECLINE_CHANGES. Any
                                // other status maps to JOB_ACCEPT or JOB_DECLINE.
                                if (isAccept) {
                                    cleanerReplyJobType =
                                        if (mJobRequestStatus == JobStatus.PENDINGCHANGES) {
                                            JobMutationType.ACCEPT_CHANGES
                                        } else {
                                            JobMutationType.JOB_ACCEPT
                                        }
                                } else {
                                    cleanerReplyJobType =
                                        if (mJobRequestStatus == JobStatus.PENDINGCHANGES) {
                                            JobMutationType.DECLINE_CHANGES
                                        } else {
                                            JobMutationType.JOB_DECLINE
                                        }
                                }

                                // send the accept or decline response
                                mViewModel?.respondRequest(
                                    cleanerReplyJobType, mJobRequest!!.objectId, ""
                                )?.observe(this@JobDetailActivity, Observer { liveResource ->
                                    if (liveResource!!.status == Status.SUCCESS) {
                                        if (mJobRequest != null) {
                                            // Property details are fetched only when a refresh is
                                            // due and the property has a details count or other
                                            // attributes. In every other case the job request is
                                            // only reloaded.
                                            if (shouldRefreshProperty()) {
                                                if (mJobRequest!!.propertyData.detailsCount <= 0) {
                                                    if (mJobRequest!!.propertyData.otherAttributes.size <= 0) {
                                                        // there is no property details for this property
                                                        loadJobRequest(false)
                                                    } else {
                                                        // make details request first, then refresh data
                                                        fetchPropertyDetails()

                                                        // update UI
                                                        loadJobRequest(true)
                                                    }
                                                } else {
                                                    // make details request first, then refresh data
                                                    fetchPropertyDetails()

                                                    // update UI
                                                    loadJobRequest(true)
                                                }
                                            } else {
                                                // update UI
                                                loadJobRequest(false)
                                            }
                                        }

                                        // show FRE dialog after accepting a job
                                        if (isAccept) FREManager.getInstance()
                                            .show(
                                                this@JobDetailActivity,
                                                99,
                                                this@JobDetailActivity
                                            )

                                        // mixpanel event
                                        MixpanelHandler.getInstance()
                                            .CleanerReplyJobRequest(isAccept, mJobRequest!!.objectId)

                                        // dismiss progress dialog
                                        dismissProgressDialog()
                                    }
                                    // The progress dialog is dismissed only on SUCCESS or ERROR.
                                    // Any other status leaves it showing.
                                    if (liveResource.status == Status.ERROR) {
                                        // handle error
                                        ErrorMessageHandler.handleAWSerror(liveResource.message)

                                        dismissProgressDialog()
                                    }
                                })
                            } else {
                                // Without a connection nothing is sent and no progress dialog is
                                // opened.
                                Toast.makeText(
                                    this@JobDetailActivity,
                                    getString(R.string.no_internet_connection),
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                        }

                        1 -> {
                            // open JobRequestResponseActivity screen for Accept and Decline
                            val intent =
                                Intent(this@JobDetailActivity, JobRequestResponseActivity::class.java)
                            // The response screen gets the request id and the accept or decline
                            // choice, so it can build the reply itself.
                            intent.putExtra("requestId", mJobRequest!!.objectId)
                            intent.putExtra("isAccept", isAccept)
                            startActivity(intent)
                        }
                    }
                }
            })
        val dialog = builder.create()
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSION_WARNING_DIALOG) {
            // The warning dialog can return RESULT_OK after the timeline was already opened. The
            // flag stops a second launch.
            if (!mFullScreenStarted) {
                // transitions to full screen
                startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
                mFullScreenStarted = true
            }
        }
    }

    /**
     * The FRE dialog result is ignored. Showing it after an accept has no follow-up action.
     */
    override fun done(infoType: Int, button: Int) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_LOCATION -> {
                for (i in permissions.indices) {
                    // One granted location permission, coarse or fine, is enough to read the
                    // location. The early return skips the super call for that case.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED && (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION || permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // get latest known location
                        getLastKnownLocation()
                        return
                    }
                }
            }
        }

        /*
         * Handle other permission request
         */
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Get Last known location
     */
    private fun getLastKnownLocation() {
        val locationManager =
            App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are checked. With none enabled, the stored location stays as it
        // was.
        val providers = locationManager.getProviders(true)
        var bestLocation: Location? = null
        var shouldProcess = true
        // check for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // ask for permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Permission is requested only when the current app context is an
                // AppCompatActivity. Otherwise nothing is asked and no location is read.
                if (App.getCurrentContext() is AppCompatActivity) ActivityCompat.requestPermissions(
                    App.getCurrentContext() as AppCompatActivity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    PERMISSION_LOCATION
                )
            }
            // The location is read after a grant, through onRequestPermissionsResult, not in this
            // call.
            shouldProcess = false
        }
        if (shouldProcess) {
            // get most accurate location by the provider
            for (provider in providers) {
                val l = locationManager.getLastKnownLocation(provider) ?: continue
                // The first non-null fix is always taken. A later fix replaces it only when both
                // report accuracy and the new radius is smaller, e.g. 12 m replaces 30 m. Fixes
                // without accuracy never replace one.
                if (bestLocation == null || l.hasAccuracy() && bestLocation!!.hasAccuracy() && l.accuracy < bestLocation!!.accuracy) {
                    // found best location
                    bestLocation = l
                }
            }

            // keep the best location only if none is known yet
            if (mLastKnownLocation == null && bestLocation != null) {
                mLastKnownLocation = bestLocation
            }
        }
    }

    /**
     * Show warning dialog to the logged in user
     *
     * @param note extra text shown in the warning
     */
    private fun showWarningPrompt(warningType: String, note: Array<String>?) {
        val intent = Intent(this, WarningDialogActivity::class.java)
        intent.putExtra("type", warningType)
        if (note != null) {
            intent.putExtra("note", note)
        }
        // The result comes back through onActivityResult under PERMISSION_WARNING_DIALOG, which
        // opens the timeline on RESULT_OK.
        startActivityForResult(intent, PERMISSION_WARNING_DIALOG)
    }

    /*
	 * Callback implementation for deep links
	 */
    override fun deepLinkAction(action: String, deepLinkPath: DeepLinkPath?) {
        // verification problem screen from push
        if (action.equals("cleanerVerificationFeedback")) {
            showVerificationProblemActivity(true)
        }

        // open comments window
        if (action.equals("loadComments")) {
            startCommentsActivity()
        }
    }

    /**
     * Check if there are any new comments or any feedback
     */
    private fun callPollingAPI() {
        // Polling runs only once the request details have been fetched. Otherwise the call does
        // nothing.
        if (mJobRequest != null && mJobRequest!!.isDetailFetched) {
            // create initial date is not found
            val lastCommentFetchDate =
                if (mJobRequest!!.lastCommentFetchDate == null) Date(0) else mJobRequest!!.lastCommentFetchDate
            val lastFeedbackFetchDate =
                if (mJobRequest!!.lastFeedbackFetchDate == null) Date(0) else mJobRequest!!.lastFeedbackFetchDate

            // do polling API call
            mViewModel!!.checkNewFeedbackAndComments(
                mJobRequest!!.objectId,
                lastCommentFetchDate,
                lastFeedbackFetchDate
            )
                .observe(
                    this@JobDetailActivity,
                    androidx.lifecycle.Observer { liveResource ->
                        val data: JobRequest?
                        if (liveResource?.data == null) data = null
                        else data = liveResource.data as JobRequest

                        // check if the new comment flag changed
                        if (null != data && data.isNewComment != mJobRequest!!.isNewComment) {
                            // this is when comment item appeared or disappear
                            // modify database object
                            mJobRequest!!.isNewComment = data.isNewComment
                        }

                        // dismiss progress dialog
                        dismissProgressDialog()
                    })
        }
    }

    companion object {
        private const val PERMISSION_LOCATION = 101
        /**
         * Request codes must stay distinct so permission results and warning dialog results are
         * not mixed up.
         */
        private const val PERMISSION_WARNING_DIALOG = 666
    }
}

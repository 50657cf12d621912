package com.obrilix.properlyv2.cleaner.detailactivity

import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.shared.maps.MapHandler
import com.calravan.api.graphql.type.JobStatus
import java.util.Date

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {

    private var mJobRequest: JobRequest? = null

    private var mMapHandler: MapHandler? = null

    private var mTotalTasks = 0
    private var mDoneTaskCount = 0
    private var mTotalVerifications = 0
    private var mVerificationPictureCount = 0

    private var mStartLocationToastMessage: String = ""
    private var mEndLocationToastMessage: String = ""

    private fun setDashboardIcons(actualStartTime: Date?, actualEndTime: Date?) {
        // Icons appear only for in-progress or finished jobs. Each one is also hidden when it has
        // no data: no actual time, or a zero task or verification total.
        var showIcons = View.GONE
        when (mJobRequest!!.status) {
            JobStatus.INPROGRESS, JobStatus.FINISHED -> showIcons = View.VISIBLE
            else -> {}
        }
        findViewById<ImageView>(R.id.imgEndLocation).visibility = if (actualEndTime == null) View.GONE else showIcons
        findViewById<ImageView>(R.id.imgStartLocation).visibility = if (actualStartTime == null) View.GONE else showIcons
        findViewById<ImageView>(R.id.imgTasksLeft).visibility = if (mTotalTasks <= 0) View.GONE else showIcons
        findViewById<ImageView>(R.id.imgPhotosLeft).visibility = if (mTotalVerifications <= 0) View.GONE else showIcons


        // A latitude of exactly 0.0 means the property has no location. Longitude is not checked
        // here.
        var jobStartLocation: Location? = Location("")
        jobStartLocation = if (mJobRequest!!.propertyData.location.latitude != 0.0) {
            jobStartLocation!!.setLatitude(mJobRequest!!.propertyData.location.latitude)
            jobStartLocation!!.setLongitude(mJobRequest!!.propertyData.location.longitude)
            jobStartLocation
        } else {
            null
        }
        // Coordinates on the job request win. The job progress is only a fallback, and a pair
        // counts only when both latitude and longitude are non-zero.
        var cleanerStartLocation: Location? = Location("")
        cleanerStartLocation = if (mJobRequest!!.startLat != 0.0 && mJobRequest!!.startLng != 0.0) {
            cleanerStartLocation!!.setLatitude(mJobRequest!!.startLat)
            cleanerStartLocation!!.setLongitude(mJobRequest!!.startLng)
            cleanerStartLocation
        } else {
            if (mJobRequest!!.jobProgress != null && mJobRequest!!.jobProgress.startLat != 0.0 && mJobRequest!!.jobProgress.startLng != 0.0) {
                cleanerStartLocation!!.setLatitude(mJobRequest!!.jobProgress.startLat)
                cleanerStartLocation!!.setLongitude(mJobRequest!!.jobProgress.startLng)
                cleanerStartLocation
            } else {
                null
            }
        }
        var cleanerEndLocation: Location? = Location("")
        cleanerEndLocation = if (mJobRequest!!.endLat != 0.0 && mJobRequest!!.endLng != 0.0) {
            cleanerEndLocation!!.setLatitude(mJobRequest!!.endLat)
            cleanerEndLocation!!.setLongitude(mJobRequest!!.endLng)
            cleanerEndLocation
        } else {
            if (mJobRequest!!.jobProgress != null && mJobRequest!!.jobProgress.endLat != 0.0 && mJobRequest!!.jobProgress.endLng != 0.0) {
                cleanerEndLocation!!.setLatitude(mJobRequest!!.jobProgress.endLat)
                cleanerEndLocation!!.setLongitude(mJobRequest!!.jobProgress.endLng)
                cleanerEndLocation
            } else {
                null
            }
        }
        // Without a property location there is nothing to measure against, so both house icons are
        // hidden even if shown above, and no click listeners are attached.
        if (jobStartLocation == null) {
            findViewById<ImageView>(R.id.imgEndLocation).visibility = View.GONE
            findViewById<ImageView>(R.id.imgStartLocation).visibility = View.GONE
        } else {
            // The listeners read the message fields when tapped, so setting the messages after
            // attaching them still works. An empty message shows no toast.
            findViewById<ImageView>(R.id.imgStartLocation)
                .setOnClickListener { if (mStartLocationToastMessage.isNotEmpty()) Toast.makeText(this@JobDetailActivity, mStartLocationToastMessage, Toast.LENGTH_LONG).show() }
            findViewById<ImageView>(R.id.imgEndLocation)
                .setOnClickListener { if (mEndLocationToastMessage.isNotEmpty()) Toast.makeText(this@JobDetailActivity, mEndLocationToastMessage, Toast.LENGTH_LONG).show() }
            mStartLocationToastMessage =
                if (cleanerStartLocation == null) {
                    findViewById<ImageView>(R.id.imgStartLocation).setImageResource(R.drawable.ic_house_question_mark)
                    getString(R.string.h_job_request_address_unavailable)
                } else {
                    // distanceTo returns metres, so the cleaner counts as on site within 500 m of
                    // the property; exactly 500 m still gets the green tick.
                    if (cleanerStartLocation.distanceTo(jobStartLocation) > 500) {
                        findViewById<ImageView>(R.id.imgStartLocation).setImageResource(R.drawable.ic_house_cross_red)
                        getString(R.string.h_job_request_address_off)
                    } else {
                        findViewById<ImageView>(R.id.imgStartLocation).setImageResource(R.drawable.ic_house_green_tick)
                        getString(R.string.h_job_request_address_on)
                    }
                }
            mEndLocationToastMessage =
                if (cleanerEndLocation == null) {
                    findViewById<ImageView>(R.id.imgEndLocation).setImageResource(R.drawable.ic_house_question_mark)
                    getString(R.string.h_job_request_address_unavailable)
                } else {
                    // The end point is also measured against the property location, not against
                    // the cleaner's start point.
                    if (cleanerEndLocation.distanceTo(jobStartLocation) > 500) {
                        findViewById<ImageView>(R.id.imgEndLocation).setImageResource(R.drawable.ic_house_cross_red)
                        getString(R.string.h_job_request_address_off)
                    } else {
                        findViewById<ImageView>(R.id.imgEndLocation).setImageResource(R.drawable.ic_house_green_tick)
                        getString(R.string.h_job_request_address_on)
                    }
                }
        }

        // With zero tasks the icon is already hidden, but it still gets the check image because 0
        // < 0 is false.
        if (mDoneTaskCount < mTotalTasks) {
            findViewById<ImageView>(R.id.imgTasksLeft).setImageResource(R.drawable.ic_remove_circle_outline_teal)
        } else {
            findViewById<ImageView>(R.id.imgTasksLeft).setImageResource(R.drawable.ic_check_green)
        }
        if (mVerificationPictureCount < mTotalVerifications) {
            findViewById<ImageView>(R.id.imgPhotosLeft).setImageResource(R.drawable.ic_remove_circle_outline_teal)
        } else {
            findViewById<ImageView>(R.id.imgPhotosLeft).setImageResource(R.drawable.ic_check_green)
        }
    }

    private fun setAddressView() {
        // An empty line is hidden but never set back to visible here, so this relies on the
        // layout's initial state.
        findViewById<TextView>(R.id.txtAddress1).text = mJobRequest!!.propertyData.address!!.address1
        if (findViewById<TextView>(R.id.txtAddress1).text.isEmpty()) {
            findViewById<TextView>(R.id.txtAddress1).visibility = View.GONE
        }
        findViewById<TextView>(R.id.txtAddress2).text = mJobRequest!!.propertyData.address!!.address2
        if (findViewById<TextView>(R.id.txtAddress2).text.isEmpty()) {
            findViewById<TextView>(R.id.txtAddress2).visibility = View.GONE
        }

        // The title is shown only when it is non-empty and hasUserTitle() is true. Otherwise the
        // view is hidden.
        if (mJobRequest!!.propertyData.title != null && mJobRequest!!.propertyData.title!!.length > 0) {
            if (mJobRequest!!.propertyData.hasUserTitle()) {
                findViewById<TextView>(R.id.txtPropertyTitle).text = mJobRequest!!.propertyData.title
                findViewById<TextView>(R.id.txtPropertyTitle).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.txtPropertyTitle).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.txtPropertyTitle).visibility = View.GONE
        }

        findViewById<TextView>(R.id.txtOpenMap).setOnClickListener(this)
    }

    private fun setJobDetailView() {
        if (mJobRequest!!.note != null && mJobRequest!!.note.length > 0) {
            findViewById<TextView>(R.id.txtMessage).text = mJobRequest!!.note
            // A modified note is prefixed with a tab and a marker character so the change stands
            // out.
            if (hasModifiedField(KEY_NOTE)) findViewById<TextView>(R.id.txtMessage).text =
                "\t\uD83D\uDD34 " + findViewById<TextView>(R.id.txtMessage).text
        } else {
            findViewById<LinearLayout>(R.id.llMessage).visibility = View.GONE
        }
        // The container is hidden exactly when the message row is hidden.
        if (findViewById<LinearLayout>(R.id.llMessage).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.llJobDetailContainer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llJobDetailContainer).visibility = View.VISIBLE
        }
    }

    private fun setupCameraFragment() {
        val nLat: Double
        val nLon: Double
        val zoom: Int
        if (mJobRequest!!.propertyData != null) {
            // 666.0 in either coordinate marks an unknown location; show a zoomed-out default view
            if (mJobRequest!!.propertyData.location.latitude == 666.0 || mJobRequest!!.propertyData.location.longitude == 666.0) {
                // This fallback matches the null-property branch below: fixed coordinates at
                // world-level zoom 1.
                nLat = 37.765353
                nLon = -122.404228
                zoom = 1
            } else {
                nLat = mJobRequest!!.propertyData.location.latitude
                nLon = mJobRequest!!.propertyData.location.longitude
                zoom =
                    if (mJobRequest!!.propertyData.address!!.isEnteredManually) {
                        if (mJobRequest!!.propertyData.address!!.zoom > 0) mJobRequest!!.propertyData.address!!.zoom
                        else 16
                    } else {
                        16
                    }
            }
        } else {
            nLat = 37.765353
            nLon = -122.404228
            zoom = 1
        }
        // Lite mode with scrolling disabled gives a static preview. Taps on the map are handled
        // through the toolbar.
        val mMapFragment = mMapHandler!!.liteMode(true).toolBarEnabled(true).scrollGestures(false).position(nLat, nLon).zoom(zoom).mapFragment
        val mFm = supportFragmentManager
        val mFt = mFm.beginTransaction()
        // If the activity state has already been saved, commit() throws IllegalStateException. The
        // exception is swallowed and the map fragment is simply not attached.
        try {
            mFt.replace(R.id.rlMap, mMapFragment).commit()
        } catch (ignored: IllegalStateException) {

        }
    }
}

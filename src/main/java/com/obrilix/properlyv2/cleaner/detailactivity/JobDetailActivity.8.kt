package com.obrilix.properlyv2.cleaner.detailactivity

import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.amazon.geo.mapsv2.AmazonMap
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.ApiHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.jobimagehistory.JobImageHistoryActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.shared.maps.MapHandler
import com.calravan.api.graphql.type.JobStatus

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {

    private var mJobRequest: JobRequest? = null
    private var mMapHandler: MapHandler? = null
    private var mViewModel: CleanerJobDetailViewModel? = null

    // Number of attempts before giving up setting up the map
    private val MAP_TRY_TIMEOUT = 3

    /**
     * Each call is one attempt and timeout counts them, so starting from 0 allows at most three
     * (0, 1, 2). Only the Amazon path retries, and only when it returns a null map. If neither
     * service is available, nothing is loaded.
     */
    private fun setAddressMapView(timeout: Int) {
        if (timeout < MAP_TRY_TIMEOUT) {
            when {
                ApiHandler.getInstance().isPlayServicesAvailable() -> mMapHandler!!.loadGoogleMapAsync { _googleMap ->
                    mMapHandler!!.setGoogleMap(_googleMap)
                    showMarker()
                }

                ApiHandler.getInstance().isAmazonMapsAvailable() -> mMapHandler!!.loadAmazonMapAsync { map: AmazonMap? ->
                    if (map != null) {
                        mMapHandler!!.setAmazonMap(map)
                        showMarker()
                    } else {
                        setAddressMapView(timeout + 1)
                    }
                }
            }
        }
    }

    private fun showMarker() {

        val mapAvailable = mMapHandler!!.isMapAvailable()

        // Set the map
        if (mapAvailable) {
            // Fallback centre. When the location is unset, the map shows this point at zoom 1 with
            // no marker.
            var latitude = 37.765353
            var longitude = -122.404228
            var zoom = 1

            // Clear the current map
            mMapHandler!!.clearMap()

            // 666.0 marks a coordinate that is not set
            if (mJobRequest!!.propertyData.location.latitude != 666.0) {
                if (mJobRequest!!.propertyData.location.longitude != 666.0) {
                    // Set the position
                    latitude = mJobRequest!!.propertyData.location.latitude
                    longitude = mJobRequest!!.propertyData.location.longitude

                    // A positive zoom is used only for manually entered addresses. Otherwise 16 is
                    // used.
                    zoom = if (mJobRequest!!.propertyData.address!!.isEnteredManually() &&
                        mJobRequest!!.propertyData.address!!.zoom > 0) {
                        mJobRequest!!.propertyData.address!!.zoom
                    } else {
                        16
                    }

                    mMapHandler!!.setMarker(latitude, longitude)
                }
            }

            // Show map with new position
            mMapHandler!!
                .zoom(zoom)
                .position(latitude, longitude)
                .showMap()

        } else {
            // The attempt count starts again at 0 here.
            setAddressMapView(0)
        }

    }

    /**
     * Returning true marks the click as consumed.
     */
    private val cancelJobRequest = MenuItem.OnMenuItemClickListener {
            cancelJobDialog()
            true
    }

    private fun fetchBackgroundImage() {
        for (job in mJobRequest!!.jobs) {
            // Jobs without steps are skipped. Every step starts its own picture fetch, so
            // onBackgroundPictureReady can run once per step.
            if (job.steps == null) continue
            for (step in job.steps!!)
                ProperlyHelper.getPictureFile(
                    this,
                    step.pictureUrl,
                    "large",
                    this::onBackgroundPictureReady,
                    false
                )
        }
    }

    /**
     * Any exception thrown while dispatching a touch is swallowed, and the event is reported as
     * not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (ex: Exception){
            false
        }
    }

    /**
     * These are positions in the inflated menu, not item ids. Both menu resources must keep cancel
     * first, and history must be second in menu_cleaner_ofs.
     */
    private val MENU_BTN_CANCEL = 0
    private val MENU_BTN_HISTORY = 1

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate menu according to permissions
        when {
            // The history item is offered only when it is permitted, the status is accepted or in
            // progress, and the request is not expired. Every other case gets the cancel-only
            // menu.
            mJobRequest != null &&
            mJobRequest!!.permittedFeatures.contains("jobImageHistory") -> {
                // If only status is accepted or inprogress and job request is not expired,
                // display job image history
                when {
                    (mJobRequest!!.status == JobStatus.ACCEPTED ||
                     mJobRequest!!.status == JobStatus.INPROGRESS) &&
                    !mJobRequest!!.isExpired -> {
                        menuInflater.inflate(R.menu.menu_cleaner_ofs, menu)
                        menu.getItem(MENU_BTN_HISTORY).setOnMenuItemClickListener {
                            startJobImageHistoryActivity()
                        }
                    }
                    else -> menuInflater.inflate(R.menu.menu_cleaner_cancelrequest, menu)
                }
            } else -> menuInflater.inflate(R.menu.menu_cleaner_cancelrequest, menu)
        }

        menu.getItem(MENU_BTN_CANCEL).setOnMenuItemClickListener(cancelJobRequest)

        // Expiry is checked first, so an expired request keeps its cancel item visible but
        // disabled, whatever its status. Of the remaining statuses, only ACCEPTED leaves cancel
        // enabled.
        when {
            // Unlike the check above, this dereference throws if mJobRequest is null.
            mJobRequest!!.isExpired -> menu.getItem(MENU_BTN_CANCEL).isEnabled = false
            mJobRequest!!.status == JobStatus.PENDING -> menu.getItem(MENU_BTN_CANCEL).isVisible = false
            mJobRequest!!.status == JobStatus.PENDINGCHANGES -> menu.getItem(MENU_BTN_CANCEL).isVisible = false
            mJobRequest!!.status == JobStatus.VIEWED -> menu.getItem(MENU_BTN_CANCEL).isVisible = false
            else -> menu.getItem(MENU_BTN_CANCEL).isEnabled = mJobRequest!!.status == JobStatus.ACCEPTED
        }

        return super.onCreateOptionsMenu(menu)
    }


    // *********************************
    // CANCEL JOB REQUEST
    // *********************************

    // Open job image history screen
    private fun startJobImageHistoryActivity() : Boolean {
        val intent = JobImageHistoryActivity.newIntent(
            this,
            mJobRequest!!.propertyId)
        startActivity(intent)
        return true
    }

    // Cancel a job request
    private fun cancelJobDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.cancel_request_confirmation)
        builder.setPositiveButton(
            resources.getString(R.string.yes)
        ) { _, _ ->
            cancelJob()
        }
        builder.setNegativeButton(
            resources.getString(R.string.no),
            this::onCancelDialogNegative
        )
        builder.setCancelable(true)
        builder.create().show()
    }

    private fun cancelJob() {
        initProgressDialog()
        mViewModel?.cancelRequest(
            mJobRequest!!.objectId
        )?.observe(this, Observer { result ->
            when {
                result.status == Status.SUCCESS ->  {
                    Toast.makeText(
                        this,
                        "Job cancelled",
                        Toast.LENGTH_LONG).show()
                    finish()
                    dismissProgressDialog()
                }
                result.status == Status.ERROR -> {
                    ErrorMessageHandler.handleAWSerror(result.message)
                    dismissProgressDialog()
                }
            }
        })
    }

    // Mark the cleaner as "Seen" for this job request.
    private fun markCleanerAsSeen() {
        mViewModel?.markAsSeen(
            mJobRequest!!.objectId
        )?.observe(
            this,
            Observer(this::onMarkSeenResult)
        )
    }

}

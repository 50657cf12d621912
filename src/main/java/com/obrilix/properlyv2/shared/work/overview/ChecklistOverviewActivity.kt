/*
 * Runs the checklist overview screen. It builds a presenter from the launching intent and then
 * acts as that presenter's view, carrying out fragment swaps, action bar titles, menu visibility
 * and step/task counts when the presenter asks. When the intent carries a request id, a view model
 * streams the job request, and each non-null emission is passed to the presenter. For an accepted
 * request that has not started and was launched with the start flag, an emission also triggers a
 * start call with the device's last known location. Without a request id, the presenter is
 * initialised from the intent alone. The presenter is attached in onResume and dropped in
 * onDestroy, and back presses, menu clicks, back-stack changes and index picks are all forwarded
 * to it.
 */
package com.obrilix.properlyv2.shared.work.overview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.progress.isRequestInProgress
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexListener

class ChecklistOverviewActivity : ProperlyBaseActivity(), ChecklistOverviewActivityContract.View, ChecklistIndexListener {

    /**
     * Request code checked in onActivityResult; results returned under any other code are ignored.
     */
    private val REQUEST_JOB_WORK = 457

    private var mIndexMenuItem: MenuItem? = null
    private var mJobCountsMenuItem: MenuItem? = null
    private var mTxtStepCount: TextView? = null
    private var mTxtTaskCount: TextView? = null

    private var REQUEST_LOCATION = 14
    private var lastKnownLocation: Location? = null
    private var mJobRequestId: String? = null
    private var mViewModel: ChecklistOverviewViewModel? = null

    internal var mActivityPresenter: ChecklistOverviewActivityContract.Presenter? = null
    /**
     * Set to 0 when onCreate gets no saved state and 1 when the activity is recreated; the
     * presenter reads it through getRecreationSate.
     */
    internal var mRecreationState = 0

    override fun getRecreationSate(): Int {
        return mRecreationState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cleaneractivity_timeline)

        // Send track event
        AnalyticsHandler.getInstance().checklistOverView()

        // Determine whether we have previous state to restore or just starting up (0 = fresh start, 1 = recreated)
        mRecreationState = if (savedInstanceState == null) 0 else 1
        // The presenter must exist before the back-stack listener and initViewModel run, because
        // both call it.
        mActivityPresenter = ChecklistOverviewActivityPresenter(this, intent)

        // Reports the new back-stack depth to the presenter after every push or pop.
        supportFragmentManager.addOnBackStackChangedListener { mActivityPresenter?.backStackChanged(supportFragmentManager.backStackEntryCount) }

        // Setup the ActionBar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_JOB_WORK) {
            // data is dereferenced with !!, so a RESULT_OK reply must carry an Intent. An "exit"
            // flag of true closes this screen; otherwise the returned checklist and job position
            // (each defaulting to 0) refresh the overview.
            if (data!!.getBooleanExtra("exit", false)) {
                finish()
            } else {
                mActivityPresenter?.updateOverview(data.getIntExtra("currentChecklist", 0), data.getIntExtra("job_position", 0))
            }
        }
    }

    private fun initViewModel() {
        // With a request id, the job request comes from the view model; without one, the presenter
        // reads its job data straight from the intent.
        if (intent.hasExtra("requestId")) {
            mJobRequestId = intent.getStringExtra("requestId")
            if (mViewModel == null) {
                // ViewModelProvider hands back the same view model across configuration changes,
                // and its getJobRequest caches the LiveData, so a recreated activity observes the
                // same stream.
                mViewModel = ViewModelProvider(this, ChecklistOverviewViewModelFactory(RequestsDataHandler.getInstance())).get(ChecklistOverviewViewModel::class.java)

                // Fires on each emission while this activity is at least started, so presenter
                // init and refresh can run more than once; null emissions are skipped.
                mViewModel!!.getJobRequest(mJobRequestId!!).observe(this, Observer { jobRequest ->
                    run {
                        if (jobRequest != null) {
                            mActivityPresenter?.jobRequestInit(intent, jobRequest)

                            mActivityPresenter?.refresh(jobRequest)

                            val allow = jobRequest.isAccepted
                            val started = isRequestInProgress(jobRequest)
                            val startJob = intent.getBooleanExtra("startJob", false)
                            // A start is attempted only for an accepted request that is not in
                            // progress and was opened with startJob true. For example, accepted
                            // and already in progress means no start call, but the first-run
                            // cleanup still runs; not accepted and not started means nothing
                            // happens.
                            if (allow or started) {
                                if (!started && startJob) {
                                    // Fills lastKnownLocation only if a location permission is
                                    // already held; otherwise it just raises the permission
                                    // prompt, nulls pass through and the view model sends 0.0 for
                                    // both.
                                    getLastKnownLocation()
                                    // The start call is sent only while the request has no
                                    // startMutation; the LiveData it returns is not observed here.
                                    if(jobRequest.startMutation == null){
                                       mViewModel!!.startRequest(lastKnownLocation?.latitude, lastKnownLocation?.longitude)
                                    }
                                }
                                FREManager.getInstance().cleanUp()
                            }
                        }
                    }
                })
            }
        } else {
            mActivityPresenter?.jobDataListInit(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivityPresenter?.dropView()
    }

    override fun onResume() {
        super.onResume()
        mActivityPresenter?.takeView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_index, menu)
        // Menu items and count views are cached here; until then, the count and visibility setters
        // below do nothing through their safe calls.
        mIndexMenuItem = menu.findItem(R.id.action_index)
        mJobCountsMenuItem = menu.findItem(R.id.action_job_counts)

        // The counts item's action view must be a ConstraintLayout, or this cast throws.
        val layout = MenuItemCompat.getActionView(mJobCountsMenuItem!!) as ConstraintLayout

        mTxtStepCount = layout.findViewById(R.id.txtStepCount)
        mTxtTaskCount = layout.findViewById(R.id.txtTaskCount)

        // Called after the views are cached, so the presenter can push counts and visibility
        // straight away.
        mActivityPresenter?.onOptionsMenuCreated()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumedMenuCall = super.onOptionsItemSelected(item)
        if (mActivityPresenter != null) {
            // The presenter receives super's result and decides the final consumed value.
            consumedMenuCall = mActivityPresenter!!.optionsItemSelected(item.itemId, consumedMenuCall)
        }
        return consumedMenuCall
    }

    override fun performFragmentTransaction(container: Int, fragment: Fragment, tag: String, animation: Boolean, addToBackStack: Boolean) {
        performFragmentTransaction(container, fragment, tag, animation, addToBackStack, false)
    }

    override fun showInternetToast() {

    }

    override fun performFragmentTransaction(container: Int, fragment: Fragment, tag: String, animation: Boolean, addToBackStack: Boolean, invertAnimation: Boolean) {
        val fragTransaction = supportFragmentManager.beginTransaction()

        if (animation) {
            if (!invertAnimation)
                // Forward navigation: the new fragment enters from the right and the old one
                // leaves left, with the reverse on pop. invertAnimation mirrors both directions.
                fragTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
            else
                fragTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right, R.anim.slide_in_from_right, R.anim.slide_out_to_left)
        }

        // replace removes any fragment already in the container; the back-stack entry is named by
        // the same tag.
        fragTransaction.replace(container, fragment, tag)
        if (addToBackStack) {
            fragTransaction.addToBackStack(tag)
        }
        fragTransaction.commit()
    }

    override fun setActionBarTitle(resourceId: Int) {
        // -1 is a sentinel for a blank title rather than a string resource.
        if (resourceId == -1) {
            if (supportActionBar != null)
                supportActionBar!!.title = ""
        } else {
            supportActionBar?.setTitle(resourceId)
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun setPresenter(presenter: ChecklistOverviewActivityContract.Presenter) {
        mActivityPresenter = presenter
    }

    override fun setStepCount(count: Int) {
        mTxtStepCount?.text = (count.toString())
    }

    override fun setTaskCount(count: Int) {
        mTxtTaskCount?.text = (count.toString())
    }

    override fun toggleCountView(visible: Boolean) {
        mJobCountsMenuItem?.setVisible(visible)
    }

    override fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    override fun getContext(): ProperlyBaseActivity {
        return this
    }

    override fun toggleIndexMenuItem(visible: Boolean) {
        mIndexMenuItem?.isVisible = (visible)
    }

    override fun getBackStackCount(): Int {
        return supportFragmentManager.backStackEntryCount
    }

    override fun indexSelected(index: Int, job: JobData) {
        mActivityPresenter?.indexSelected(index, job)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the presenter alone decides whether to pop or
        // finish.
        mActivityPresenter?.backPressed()
    }

    private fun getLastKnownLocation() {
        var isLocationPermissionGranted = true
        val mLocationManager = App.getCurrentContext()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = mLocationManager.getProviders(true)
        var bestLocation: Location? = null
        // On API 23 and above, at least one of fine or coarse permission is needed. If neither is
        // granted, both are requested under REQUEST_LOCATION and no location is read on this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            isLocationPermissionGranted = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
            }
        }
        if (isLocationPermissionGranted) {
            // Keep the most accurate last known location among the enabled providers
            for (provider in providers) {
                @SuppressLint("MissingPermission") val location = mLocationManager
                        .getLastKnownLocation(provider) ?: continue
                if (bestLocation != null) {
                    // Only locations that both report accuracy are compared. For example, a fix at
                    // 20 m is replaced by one at 5 m, while a fix without accuracy neither
                    // replaces nor is replaced by the current best.
                    if (location.hasAccuracy() && bestLocation.hasAccuracy()) {
                        if (location.accuracy < bestLocation.accuracy)
                            bestLocation = location
                    }
                } else {
                    bestLocation = location
                }
            }
            // The first location found sticks for the life of the activity; later calls never
            // overwrite it.
            if (lastKnownLocation == null && bestLocation != null) {
                lastKnownLocation = bestLocation
            }
        }
    }

}

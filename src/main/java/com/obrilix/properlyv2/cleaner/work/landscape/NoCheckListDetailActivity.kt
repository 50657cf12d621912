/*
 * Shows a job request's detail screen when the job has no checklist, and lets the user contact the
 * host, report a problem, and start, finish, pause or reset the job. onCreate calls initViewModel,
 * which loads the request by its "requestId" extra and then calls initAll; initAll runs initVars,
 * initListeners, setHostCredentials and setViews in that order, because setViews and
 * setHostCredentials read the fields that initVars fills. The fields jobRequest, isPreview and
 * isInProgress decide which panel is shown and how a back press is handled. Device location is
 * read on demand and sent with the start and finish calls to the view model.
 */
package com.obrilix.properlyv2.cleaner.work.landscape

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.observeOnce
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogHelper
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModel
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModelFactory
import com.obrilix.properlyv2.cleaner.work.jobReport.ReportProblemActivity
import com.obrilix.properlyv2.domain.progress.isRequestInProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.shared.CommunicationHandler
import com.calravan.api.graphql.type.JobStatus
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.cleaneractivity_fullscreen_nochecklist.*

class NoCheckListDetailActivity : ProperlyBaseActivity(), StandardDialogListener, FREDialogListener {

    // Set only by the view model observer, so it stays null when the intent has no "requestId"
    // extra; initVars and setViews check for null before using it.
    private var jobRequest: JobRequest? = null
    // Read from the "isPreview" intent extra in initVars and defaults to false; when true, the job
    // is never started and the exit dialog is never shown.
    private var isPreview: Boolean = false

    // Written only while it is still null, so the first fix found is kept for the rest of the
    // activity's life and is also the one sent when the job is finished.
    private var lastKnownLocation: Location? = null

    // Passed to requestPermissions and matched in onRequestPermissionsResult to tell the location
    // permission answer apart from other requests.
    private var REQUEST_LOCATION = 14
    // Set to true in initVars and never set back to false; it picks the rlInProgress panel and
    // makes leaving the screen open the exit dialog instead of closing it.
    private var isInProgress = false

    private var jobrequestId: String? = null

    // Copied from the request's sentByUserData; an empty or null phone hides both the dial and SMS
    // buttons, and an empty email hides the email button.
    private var hostPhone: String? = null
    private var hostEmail: String? = null
    private var hostFirstName: String? = null
    private var hostLastName: String? = null
    private var hostPictureUrl: String? = null

    // Request code used when ReportProblemActivity is launched for a result.
    private val PROBLEM_RETURN_CODE = 15

    /*****************************************************/
    /*      VIEWMODEL                                    */
    private var mViewModel: CleanerJobProgressViewModel? = null

    /*              ON CREATE                            */
    /*****************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cleaneractivity_fullscreen_nochecklist)

        // The window flag and statusBarColor only exist from API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window

            // let the window draw the status bar background:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // finally change the color
            window.statusBarColor = -0x1000000
        }

        initViewModel()
    }

    private fun initViewModel() {
        // The provider ties the view model to this activity, so it survives configuration changes;
        // the factory gives it the RequestsDataHandler singleton.
        mViewModel = ViewModelProvider(
            this,
            CleanerJobProgressViewModelFactory(
                RequestsDataHandler.getInstance()
            )
        ).get(CleanerJobProgressViewModel::class.java)

        // Hidden until initAll makes it visible, so the screen never shows empty host data while
        // the request is still loading.
        main_content.visibility = View.GONE

        jobrequestId = intent.getStringExtra("requestId")

        if (!jobrequestId.isNullOrEmpty()) {
            // The observer can fire more than once; each non-null value reruns initAll, which sets
            // the listeners again and recomputes the panels from the new request.
            mViewModel!!.getJobRequest(jobrequestId!!).observe(this) { jobRequest ->
                if (jobRequest != null) {
                    this.jobRequest = jobRequest

                    // LiveData delivers on the main thread, where runOnUiThread runs the block
                    // right away instead of posting it.
                    runOnUiThread {
                        rlvContact.visibility = View.VISIBLE
                        initAll()
                    }
                } else {
                    Toast.makeText(
                        App.getCurrentContext(),
                        App.getCurrentContext().getString(R.string.oops_sorry),
                        Toast.LENGTH_SHORT
                    ).show()

                    // When no request comes back, the user gets a toast, the request list is
                    // reloaded, the event is logged, and the screen closes.
                    RequestsDataHandler.getInstance().loadRequestList()

                    CrashlyticsHandler.logPossibleRecreationNullPointer(
                        javaClass.name,
                        1,
                        "request",
                        "user"
                    )

                    finish()
                }
            }
        } else {
            // With no id, setup runs with jobRequest null: the host fields stay null, isInProgress
            // stays false, and setViews picks a panel from isPreview and the user's role only.
            initAll()
        }
    }

    private fun initAll() {
        main_content.visibility = View.VISIBLE

        initVars()
        initListeners()

        setHostCredentials()

        setViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("consecutiveOnCreate", true)

        super.onSaveInstanceState(outState)
    }

    private fun initVars() {
        isPreview = intent.getBooleanExtra("isPreview", false)

        if (jobRequest != null) {
            hostPhone = jobRequest!!.sentByUserData.phone
            hostEmail = jobRequest!!.sentByUserData.email

            hostFirstName = jobRequest!!.sentByUserData.firstName
            hostLastName = jobRequest!!.sentByUserData.lastName

            hostPictureUrl = jobRequest!!.sentByUserData.pictureUrl
        }

        // A request counts as in progress once it is accepted, even before it has been started.
        // For example, a request that is accepted but not yet started still sets isInProgress to
        // true.
        if (!isPreview && jobRequest != null) {
            val isAccepted = jobRequest!!.isAccepted
            val inProgress = isRequestInProgress(jobRequest!!)

            if (isAccepted || inProgress) {
                isInProgress = true
            }
        }
    }

    private fun initListeners() {
        imgSMS.setOnClickListener {
            // Each contact button logs the channel with the request's objectId before opening the
            // SMS, email or phone app through CommunicationHandler.
            MixpanelHandler.getInstance().CleanerJobContactHost(jobRequest!!.objectId, "sms")

            CommunicationHandler.sendText(this, hostPhone)
        }

        imgEmail.setOnClickListener {
            MixpanelHandler.getInstance().CleanerJobContactHost(jobRequest!!.objectId, "email")

            CommunicationHandler.sendEmail(this, hostEmail)
        }

        imgDial.setOnClickListener {
            MixpanelHandler.getInstance().CleanerJobContactHost(jobRequest!!.objectId, "phone")

            CommunicationHandler.callPhone(this, hostPhone)
        }

        // Opening slides the contact bar up, and the close button slides it back down and shows
        // imgContact again.
        imgContact.setOnClickListener {
            animateContactBar(true)
        }

        imgCloseContact.setOnClickListener {
            animateContactBar(false)
            imgContact.visibility = View.VISIBLE
        }

        imgReportProblem.setOnClickListener(reportProblemListener)

        // Clears FREManager state, then follows the same exit rules as the back button.
        txtCleaner_IndividualStep_Done.setOnClickListener {
            FREManager.getInstance().cleanUp();

            evaluateExit()
        }

        btnFinishJob.setOnClickListener {
            jobProgressFinish()
        }
    }

    // The panel is picked in this order: in progress, then preview by role, then review. For
    // example, a non-cleaner previewing a request whose status is FINISHED sees rlReview; any
    // other status, or no request at all, shows rlHostPreview.
    private fun setViews() {
        if (isInProgress) {
            rlInProgress.visibility = View.VISIBLE
            rlCLeanerPreview.visibility = View.GONE
            rlHostPreview.visibility = View.GONE
            rlReview.visibility = View.GONE
        } else {
            rlInProgress.visibility = View.GONE

            if (isPreview) {
                rlReview.visibility = View.GONE

                // Requires a loaded user, because the call throws if getUser returns null.
                if (UserRepository.getInstance().getUser()!!.isCleaner) {
                    rlCLeanerPreview.visibility =
                        if (isPreview) View.VISIBLE else View.GONE
                    rlHostPreview.visibility = View.GONE
                } else {
                    rlCLeanerPreview.visibility = View.GONE

                    if (jobRequest != null) {
                        if (jobRequest!!.status == JobStatus.FINISHED) {
                            rlReview.visibility = View.VISIBLE
                        } else {
                            rlHostPreview.visibility = View.VISIBLE
                        }
                    } else {
                        rlHostPreview.visibility = View.VISIBLE
                    }
                }
            } else {
                rlReview.visibility = View.VISIBLE
                rlCLeanerPreview.visibility = View.GONE
                rlHostPreview.visibility = View.GONE
            }

            // Hidden for every screen that is not in progress, and shown again by the block below
            // when a request is loaded and this is not a preview.
            imgContact.visibility = View.GONE
            imgReportProblem.visibility = View.GONE
        }

        if (jobRequest != null && !isPreview) {
            val isAccepted = jobRequest!!.isAccepted
            val inProgress = isRequestInProgress(jobRequest!!)

            if (isAccepted || inProgress) {
                // Only a request that is accepted but not yet in progress gets started, and only
                // if startMutation is still null, so a started request is not started a second
                // time.
                if (!inProgress) {
                    // If location permission is missing, this asks for it and returns with no fix,
                    // so startRequest may get null latitude and longitude.
                    getLastKnownLocation()

                    if (jobRequest!!.startMutation == null) {
                        mViewModel!!.startRequest(lastKnownLocation?.latitude, lastKnownLocation?.longitude)
                    }
                }

                FREManager.getInstance().cleanUp();
            }

            imgContact.visibility = View.VISIBLE
            imgReportProblem.visibility = View.VISIBLE

            // Every attached BaseStepFragment is asked to check its verification state again now
            // that the request data is set.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseStepFragment) {
                    fragment.checkVerificationState()
                }
            }
        }
    }

    private fun setHostCredentials() {
        if (hostPhone.isNullOrEmpty()) {
            imgDial.visibility = View.GONE
            imgSMS.visibility = View.GONE
        }

        if (hostEmail.isNullOrEmpty()) {
            imgEmail.visibility = View.GONE
        }

        txtOwnerName.text = "$hostFirstName $hostLastName"

        if (!hostPictureUrl.isNullOrEmpty()) {
            // The photo is fetched through ProperlyHelper and drawn with Picasso, scaled to fit
            // and center-cropped; on failure the image view is left as it is.
            ProperlyHelper.getPictureFile(
                this,
                hostPictureUrl,
                "profile",
                { successful, pictureFile ->
                    if (successful) {
                        Picasso.with(this)
                            .load(pictureFile)
                            .fit()
                            .centerCrop()
                            .into(imgOnwerPhoto)
                    }
                },
                false
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // App keeps a current context that getLastKnownLocation and the toasts read, so it must
        // point at this activity while it is showing.
        App.setCurrentContext(this)
    }

    override fun onBackPressed() {
        evaluateExit();
    }

    // When the job is not in progress the screen just closes; otherwise the dialog's button choice
    // comes back through done(btnType).
    private fun evaluateExit() {
        if (!isInProgress) {
            finish()
        } else {
            StandardDialogHandler(
                this,
                DialogHelper.getNoIndexProgressDialogButtons(this),
                this,
                false,
                null
            ).show()
        }
    }

    private fun animateContactBar(show: Boolean) {
        if (!show) {
            // Moving by the negative of its own height slides the bar up; for example, a bar 120
            // px tall moves to -120, and a translation of 0 puts it back.
            rlvContact.animate().translationY(0F)
        } else {
            rlvContact.animate().translationY(-rlvContact.height.toFloat())
            rlvContact.bringToFront()
        }
    }

    private val reportProblemListener = View.OnClickListener {
        // When isRsslibrarySupported is true, the current root view is handed to
        // BlurredBackgroundBuilder before the report screen opens.
        if (DataHandler.getInstance().isRsslibrarySupported) {
            BlurredBackgroundBuilder.getInstance()
                .preSetBackground(findViewById<View>(android.R.id.content).rootView)
        }

        MixpanelHandler.getInstance().CleanerJobReportProblem(jobRequest!!.objectId);

        val intent = Intent(this@NoCheckListDetailActivity, ReportProblemActivity::class.java)
        intent.putExtra("requestId", jobRequest!!.objectId)
        startActivityForResult(intent, PROBLEM_RETURN_CODE)
    }

    // Handles the dialog choices. POSITIVE and a successful reset set RESULT_OK and close; the two
    // finish-job buttons go through jobProgressFinish; pause closes without setting a result.
    override fun done(btnType: Int) {
        when (btnType) {
            DialogButton.POSITIVE -> {
                setResult(RESULT_OK)
                finish()
            }
            // both buttons finish the job
            DialogButton.CLEANER_FINISHJOB, DialogButton.HOST_ONBOARDING_FINISHJOB -> {
                jobProgressFinish()
            }
            DialogButton.CLEANER_PAUSEJOB -> {
                finish()
            }
            DialogButton.CLEANER_RESETJOB -> {
                // The progress dialog stays up until restartRequest reports SUCCESS or ERROR; any
                // other status leaves it showing.
                initProgressDialog()

                val jobRestartResultObserver = mViewModel!!.restartRequest()

                jobRestartResultObserver.observeOnce { value ->
                    if (value.status === Status.SUCCESS) {
                        dismissProgressDialog()

                        setResult(RESULT_OK)
                        finish()
                    }

                    if (value.status === Status.ERROR) {
                        dismissProgressDialog()

                        ErrorMessageHandler.handleAWSerror(value.message)
                    }
                }
            }
        }
    }

    override fun done(btnType: Int, initId: Int) {
    }

    private fun jobProgressFinish() {
        // The finish call is made with whatever fix is stored, which may be null, and the screen
        // closes right away without waiting for the call to complete.
        getLastKnownLocation()

        if (mViewModel != null) {
            mViewModel!!.finishRequest(lastKnownLocation?.latitude, lastKnownLocation?.longitude)
        }

        setResult(RESULT_OK)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The first location permission that was granted fetches a fix and returns early, skipping
        // the super call. For example, for the permissions [FINE, COARSE] with results [DENIED,
        // GRANTED], the loop stops at index 1.
        when (requestCode) {
            REQUEST_LOCATION -> {
                var i = 0
                val permissionsLength = permissions.size

                while (i < permissionsLength) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION
                            || permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION
                        ) {
                            getLastKnownLocation()

                            return
                        }
                    }

                    i++
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Uses only enabled providers. The first non-null fix is taken, and a later one replaces it
    // only when both report an accuracy and the new radius is smaller; for example, a 20 m fix
    // wins over a 50 m one.
    private fun getLastKnownLocation() {
        val locationManager = App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)

        var bestLocation: Location? = null
        var permissionsWereGranted = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Marshmallow or later
            // A permission request is made only when both fine and coarse location are denied; the
            // answer arrives later in onRequestPermissionsResult, so no fix is read in this call.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(
                        this@NoCheckListDetailActivity, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        REQUEST_LOCATION
                    )
                }

                permissionsWereGranted = false
            }
        }

        if (permissionsWereGranted) {
            for (provider in providers) {
                val tempLocation = locationManager.getLastKnownLocation(provider) ?: continue

                if (bestLocation == null
                    || tempLocation.hasAccuracy()
                    && bestLocation.hasAccuracy() && tempLocation.accuracy < bestLocation.accuracy
                ) {
                    bestLocation = tempLocation
                }
            }

            if (lastKnownLocation == null && bestLocation != null) {
                lastKnownLocation = bestLocation
            }
        }
    }
}

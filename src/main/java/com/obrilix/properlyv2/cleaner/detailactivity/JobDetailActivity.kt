/*
 * Shows one job request from the cleaner's side and lets the cleaner accept, decline, cancel,
 * preview, start, resume or review it. initVar observes the request through
 * CleanerJobDetailViewModel. Each non-null emission replaces mJobRequest. Once isDetailFetched is
 * true, the emission also recomputes totals in loadRequestStats and redraws every section through
 * setViews, which copies the status into mJobRequestStatus before the section setters read it.
 * onResume calls loadJobRequest to refresh from the backend, and each load result then runs
 * callPollingAPI to pick up new comments and feedback. Almost every method dereferences
 * mJobRequest with !!, so they throw if called before the first emission, and starting an accepted
 * job first passes location and time checks that may open WarningDialogActivity.
 */
package com.obrilix.properlyv2.cleaner.detailactivity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.amazon.geo.mapsv2.AmazonMap
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper.findCCByCountryNameWithUSFallback
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper.getMileageCostUnit
import com.obrilix.properlyv2.classes.imagehandling.getBillableTimeString
import com.obrilix.properlyv2.classes.misc.ApiHandler
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity
import com.obrilix.properlyv2.classes.misc.ui.onStatus
import com.obrilix.properlyv2.classes.misc.ui.setPaymentMethodStyle
import com.obrilix.properlyv2.cleaner.jobimagehistory.JobImageHistoryActivity
import com.obrilix.properlyv2.cleaner.requests.JobRequestResponseActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.ReportCostsActivity
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity
import com.obrilix.properlyv2.cloud.CloudFunctionCallback
import com.obrilix.properlyv2.cloud.CloudFunctionHandler
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler
import com.obrilix.properlyv2.domain.KEY_CHECKLIST
import com.obrilix.properlyv2.domain.KEY_DURATION
import com.obrilix.properlyv2.domain.KEY_NOTE
import com.obrilix.properlyv2.domain.KEY_OFFERED_PRICE
import com.obrilix.properlyv2.domain.KEY_SCHEDULED_END_TIME
import com.obrilix.properlyv2.domain.KEY_SCHEDULED_START_TIME
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.domain.getFormattedDurationString
import com.obrilix.properlyv2.domain.marketplace.helper.reduceFromAmount
import com.obrilix.properlyv2.domain.progress.getRequestActualEndTime
import com.obrilix.properlyv2.domain.progress.getRequestActualStartTime
import com.obrilix.properlyv2.domain.property.getBedConfigurationString
import com.obrilix.properlyv2.domain.request.helper.isFlexible
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.AddressObject
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.owner.activity.verificationproblem.VerificationReportProblemActivity
import com.obrilix.properlyv2.owner.property.PropertyViewDetailsActivity
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath
import com.obrilix.properlyv2.shared.CommunicationHandler
import com.obrilix.properlyv2.shared.maps.MapHandler
import com.obrilix.properlyv2.shared.skills.SkillDataRecyclerAdapter
import com.obrilix.properlyv2.shared.skills.list.SkillListClickListener
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.obrilix.properlyv2.shared.skills.list.SkillViewModelFactory
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.LiveCommentsSubscription
import com.calravan.api.graphql.type.JobMutationType
import com.calravan.api.graphql.type.JobStatus
import com.calravan.api.graphql.type.RoleType
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.Serializable
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Handles most button taps itself through onClick, which dispatches by view id, and implements
 * FREDialogListener with an empty done callback.
 */
class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {
    /**
     * Assigned only in initVar's first pass from the "requestId" intent extra; the !! there throws
     * when the extra is missing, and loadJobRequest reads this field afterwards.
     */
    private lateinit var requestId: String

    // job request objects
    private var mJobRequest: JobRequest? = null
    /**
     * Stays null until initVar builds it; initVar checks for null so the request observer is
     * registered once per activity instance.
     */
    private var mViewModel: CleanerJobDetailViewModel? = null

    private var mSkillViewModel: SkillViewModel? = null
    /**
     * Starts as the request's requiredSkills list and is replaced only when the sizes differ, so
     * skill data merged in by updateSkills is kept across redraws. requiredSkillsCompleted treats
     * null as nothing left to complete.
     */
    private var mRequiredSkills: ArrayList<SkillData>? = null
    /**
     * Created on the first setSkillsView pass and reused afterwards; later passes only refresh its
     * contents.
     */
    private var mSkillsAdapter: SkillDataRecyclerAdapter? = null

    /**
     * Filled by getLastKnownLocation only while still null. checkStartLocation treats null the
     * same as being too far from the property.
     */
    private var mLastKnownLocation: Location? = null
    /**
     * Set once the backend has been asked for skills missing from the local store, so that request
     * is made at most once per activity instance however often the skills observer fires.
     */
    private var backendSkillsChecked = false
    /**
     * Set by every loadJobRequest call; setupCommentsRow reads it to keep an existing new-comment
     * marker through one redraw and then clears it.
     */
    private var loadingBackendJob = false
    /**
     * Size of jobProgress.verificationImageUrls as last counted by getCounts; it is also the
     * denominator of the thumbs feedback counts on the dashboard.
     */
    private var mVerificationPictureCount = 0
    // full screen transition flag
    private var mFullScreenStarted = false
    /**
     * Summed over all jobs of the request in loadRequestStats, which zeroes them first so repeated
     * emissions do not add up.
     */
    private var mTotalVerifications = 0
    private var mTotalTasks = 0
    /**
     * Count thumbs feedback on verification pictures; reset both before the feedback fetch and
     * again inside its callback, then filled only when that call succeeds.
     */
    private var mTotalThumbsUp = 0
    private var mTotalThumbsDown = 0
    /**
     * Number of done tasks from taskDoneCount, refreshed by getCounts; it decides whether the
     * tasks row is clickable and which tasks icon is shown.
     */
    private var mDoneTaskCount = 0
    private var mTotalBillableTime = 0f
    /**
     * Sum of jobProgress.problemCount and the number of problemMutations; zero hides the problems
     * row.
     */
    private var mReportProblemCount = 0
    private var mTotalCost = 0f
    private var mTotalMileage = 0f
    /**
     * Live comments subscription; releaseSubscription cancels it and clears the field, and
     * onDestroy calls that before the activity goes away.
     */
    private var subscription: ApolloSubscriptionCall<LiveCommentsSubscription.Data>? = null

    /**
     * Created in onCreate before initVar, so it exists by the time setViews and the map methods
     * dereference it.
     */
    private var mMapHandler: MapHandler? = null

    /**
     * Builds the toolbar title from the request status. ACCEPTED, INPROGRESS and the pending group
     * (PENDING, INVITEPENDING, VIEWED) show a label only once the request is expired and are blank
     * otherwise, both cancellation statuses share one label, and any status not listed gives an
     * empty title. For example, ACCEPTED and not expired gives "", while FINISHED gives the
     * finished label whatever the expiry. Throws when mJobRequest is null.
     */
    private val statusUIString: String
            get() = if (mJobRequest!!.status == JobStatus.ACCEPTEDBYOTHERCLEANER) {
                resources.getString(R.string.not_available)
            } else if (mJobRequest!!.status == JobStatus.DECLINED) {
                resources.getString(R.string.declined)
            } else if (mJobRequest!!.status == JobStatus.CANCELEDBYCLEANER) {
                resources.getString(R.string.cancelled)
            } else if (mJobRequest!!.status == JobStatus.CANCELEDBYHOST) {
                resources.getString(R.string.cancelled)
            } else if (mJobRequest!!.status == JobStatus.ACCEPTED) {
                if (mJobRequest!!.isExpired) {
                    resources.getString(R.string.accepted)
                } else {
                    ""
                }
            } else if (mJobRequest!!.status == JobStatus.PENDING || mJobRequest!!.status == JobStatus.INVITEPENDING || mJobRequest!!.status == JobStatus.VIEWED) {
                if (mJobRequest!!.isExpired) {
                    getString(R.string.pending)
                } else {
                    ""
                }
            } else if (mJobRequest!!.status == JobStatus.PENDINGCHANGES) {
                getString(R.string.pending_changes)
            } else if (mJobRequest!!.status == JobStatus.INPROGRESS) {
                if (mJobRequest!!.isExpired) {
                    resources.getString(R.string.h_activity_requestdetail_in_progress)
                } else {
                    ""
                }
            } else if (mJobRequest!!.status == JobStatus.FINISHED) {
                resources.getString(R.string.finished)
            } else {
                ""
            }

    /**
     * Snapshot of the request status copied by setVar; the action, price, skill and start logic
     * read this rather than mJobRequest.status, so it only reflects the request after setViews has
     * run.
     */
    private var mJobRequestStatus: JobStatus? = null

    /**
     * Read from the "isPro" extra with false as default; when true, the offered price and payment
     * amount are shown after reduceFromAmount, together with the net price title and the pro
     * badge.
     */
    private var isProJob = false
    /**
     * Set by checkStartTime for accepted jobs and sent as the "startJob" extra;
     * startTimeLineActivity clears it right after, so only the next launch carries true.
     */
    private var isJobStart = false

    /**
     * Placeholders shown on the dashboard when an actual start or end time is missing.
     */
    private val EMPTY_TIME_STRING = "- - : - -"
    private val EMPTY_DATE_STRING = "- / - / -"

    // Number of attempts before giving up setting up the map
    private val MAP_TRY_TIMEOUT = 3
    /**
     * Texts shown as a long toast when the start or end location icon is tapped; setDashboardIcons
     * fills them, and an empty text makes the tap do nothing.
     */
    private var mStartLocationToastMessage = ""
    private var mEndLocationToastMessage = ""

    /**
     * Menu listener for the cancel item: opens the confirmation dialog only when online, otherwise
     * shows the no-connection toast.
     */
    private val cancelJobRequest = MenuItem.OnMenuItemClickListener {
        if (CheckNetwork.checkInternet(this)) {
            cancelJobDialog()
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
        // Returning false leaves the click unconsumed, so normal menu handling still runs and
        // reaches onOptionsItemSelected, which hands this id on to super.
        false
    }

    /**
     * Order matters here: the layout must be set before initViews inflates the stub layouts into
     * its containers, and mMapHandler must exist before initVar's observer can reach setViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_jobdetail)
        isProJob = intent.getBooleanExtra("isPro", false)
        // Read early, and may trigger a permission request, so that a location is likely known by
        // the time the cleaner taps Start.
        getLastKnownLocation()
        initViews()
        mMapHandler = MapHandler()

        initVar()
    }

    private fun initVar() {

        // Content stays hidden until an emission arrives with full details.
        findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.GONE

        // Captured by the observer lambda so the job detail analytics event is sent once, however
        // many emissions follow.
        var analyticsFired = false


        if (mViewModel == null) {//if recreated dont reload job request from DB
            requestId = intent.getStringExtra("requestId")!!
            val factory = CleanerJobDetailViewModelFactory(
                RequestsDataHandler.getInstance()
            )
            mViewModel = ViewModelProvider(this, factory).get(CleanerJobDetailViewModel::class.java)

            mViewModel!!.getJobRequest(requestId).observe(this) { request ->
                if (request != null) {
                    mJobRequest = request
                    var datax = mJobRequest?.propertyData?.getDetailParking()
                    Log.d("PropertyData", "ViewModel: $datax")
                    checkDeepLinkOrigin()

                    if (mJobRequest!!.isDetailFetched) { //if full info, load
                        findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.VISIBLE
                        // Stats are recomputed before setViews so the dashboard uses fresh totals;
                        // the thumbs counts arrive later from the feedback call and redraw the
                        // dashboard once more.
                        loadRequestStats()
                        // The observer already runs on the main thread, where runOnUiThread
                        // executes the block immediately, so setViews completes within this
                        // emission.
                        runOnUiThread {
                            setViews()
                            checkForRI(requestId)
                        }
                        if (!analyticsFired) {
                            AnalyticsHandler.getInstance().jobDetailEvent(mJobRequest!!.status)
                            analyticsFired = true
                        }
                    } else {
                        // Shown while only summary data is stored; loadJobRequest, started from
                        // onResume, dismisses it when its load reports success or error.
                        initProgressDialog()
                    }
                } else //not supposed to happen: log it and close
                {
                    // The log records the class name, the number 1 and the field name before the
                    // screen closes.
                    CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 1, "request")
                    finish()
                }

            }
        }//if recreated, dont initialize again
    }

    /**
     * Asks the view model to reload the request, passing shouldMakeDetailsRequest through, and
     * observes the returned LiveData. Both SUCCESS and ERROR run callPollingAPI and dismiss the
     * progress dialog, and ERROR also reports the message. Other statuses are ignored, and if
     * loadRequest returns null nothing is observed. Each call registers a new observer on the
     * LiveData it gets back.
     */
    private fun loadJobRequest(shouldMakeDetailsRequest: Boolean = false) {

        // Marks a backend load as in progress for setupCommentsRow.
        loadingBackendJob = true

        if (mViewModel != null) {
            val network = mViewModel!!.loadRequest(requestId, shouldMakeDetailsRequest)
            network?.observe(this) { listResource ->
                if (listResource.status === Status.SUCCESS) {
                    callPollingAPI()
                    dismissProgressDialog()
                }
                if (listResource.status === Status.ERROR) {
                    runOnUiThread {
                        callPollingAPI()
                        dismissProgressDialog()
                        ErrorMessageHandler.handleAWSerror(listResource.message)
                    }
                }
            }
        }
    }

    /**
     * Recomputes the task and verification totals from all jobs, then fetches photo feedback
     * asynchronously. For example, two jobs with 3 and 2 verifications give mTotalVerifications 5.
     * Does nothing while mJobRequest is null.
     */
    private fun loadRequestStats() {
        if (mJobRequest != null) {
            // Lets jobProgress refresh its own counters before the totals and counts are read from
            // it.
            mJobRequest!!.jobProgress.updateJobProgressCounters()
            mTotalVerifications = 0
            mTotalTasks = 0
            mTotalThumbsUp = 0
            mTotalThumbsDown = 0
            for (job in mJobRequest!!.jobs) {
                mTotalVerifications += job.getTotalVerificationCount()
                mTotalTasks += job.getTotalTaskCount()
            }

            // On failure nothing is changed and the dashboard keeps its earlier thumbs counts. On
            // success the feedback is stored as a map keyed by picture URL, and only "thumbs"
            // entries are counted. For one picture with entries up, down and a comment, each
            // thumbs count rises by one. A thumbs value other than "up" or "down" counts in
            // neither.
            val verificationFeedbackCB = CloudFunctionCallback<ArrayList<HashMap<*, *>>> { result, e ->
                if (e == null) {
                    mTotalThumbsUp = 0
                    mTotalThumbsDown = 0
                    mJobRequest!!.verificationFeedback = VerificationFeedback.assembleVerificationFeedbackMap(mJobRequest, result)
                    //loop through verificationImageUrls feedback fetched
                    for (verificationImageUrl in mJobRequest!!.jobProgress.getVerificationImageUrls()) {
                        val url = verificationImageUrl["pictureUrl"]
                        // Pictures with no entry in the map add nothing to either count.
                        val feedbackList = mJobRequest!!.verificationFeedback!![url]
                        if (feedbackList != null) {
                            for (feedback in feedbackList) {
                                if (feedback.type == "thumbs") {
                                    if (feedback.thumbs == "up") {
                                        mTotalThumbsUp++
                                    } else {
                                        if (feedback.thumbs == "down") {
                                            mTotalThumbsDown++
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Redraws the dashboard so the feedback row picks up the new counts; the
                    // missing feedback figure there is pictures minus thumbs up minus thumbs down.
                    setDashboardView()
                }
            }

            CloudFunctionHandler.getAllVerificationPhotosFeedback(verificationFeedbackCB, mJobRequest!!.parseObjectId)
        }
    }

    /**
     * Shows the riRequested label when isRIRequested is true and hides it otherwise, including
     * while mJobRequest is null.
     */
    private fun checkForRI(requestId: String) {
        if (mJobRequest != null && mJobRequest!!.isRIRequested()) {
            findViewById<TextView>(R.id.riRequested).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.riRequested).visibility = View.GONE
        }
    }


    /*Portion of code for live_chat_comments*/
    private fun subscribeForLiveComments() {

        // Failure and response handling is posted to the main looper before it touches views or
        // resubscribes; the other callbacks only log.
        val callback = object : ApolloSubscriptionCall.Callback<LiveCommentsSubscription.Data> {
            override fun onCompleted() {
                Log.d("Subscription completed", "Job Detail")
            }

            override fun onTerminated() {
                Log.d("Subscription terminated", "Job Detail")
            }

            override fun onConnected() {
                Log.d("Subscription connected", "Job Detail")
            }

            // Any failure whose text does not contain "Already subscribed" cancels the current
            // call and subscribes again.
            override fun onFailure(e: ApolloException) {
                Handler(Looper.getMainLooper()).post {
                    if (!e.toString().contains("Already subscribed"))
                        reSubscribeForLiveComments()
                }
                Log.e("Subscription Error Job", e.toString())
            }

            // Reacts only while the comments row is visible, which setActionView sets for
            // ACCEPTED, INPROGRESS and FINISHED requests. A non-null commentId marks the request
            // as having a new comment, writes it through the view model and sends the
            // "commentNotification" broadcast.
            override fun onResponse(response: Response<LiveCommentsSubscription.Data>) {
                Handler(Looper.getMainLooper()).post {
                    var value: String? = null
                    if (findViewById<TextView>(R.id.txtComment).visibility == View.VISIBLE) {

                        value = response.data()?.listenForComments()?.commentId()
                        if (value != null) {
                            mJobRequest!!.isNewComment = true
                            mViewModel!!.writeJobRequest(mJobRequest!!)
                            Log.d("Subscription", "onResponse")
                            sendBroadcast(Intent("commentNotification"))
                        }
                    }
                }
            }
        }
        // Subscribes to comments for this request's objectId in the CLEANER role and keeps the
        // call so it can be cancelled later.
        subscription = GraphQLHandler.getInstance().apolloClient
            .subscribe(LiveCommentsSubscription(mJobRequest!!.objectId, RoleType.CLEANER))

        subscription!!.execute(callback)
    }

    /**
     * Releasing first cancels the old call before the field is overwritten by the new one.
     */
    private fun reSubscribeForLiveComments() {
        releaseSubscription()
        subscribeForLiveComments()
    }

    private fun releaseSubscription() {
        subscription?.cancel()
        subscription = null
        Log.d("Subscription released", "Job Detail")
    }

    private fun testSubscribe() {
        GlobalScope.launch {
            GraphQLHandler.getInstance().apolloClient
                    .subscribe(LiveCommentsSubscription(mJobRequest!!.objectId, RoleType.CLEANER))
        }
    }

    /**
     * The toolbar's up arrow closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The subscription is released before super.onDestroy, and the progress dialog is dismissed
     * after it.
     */
    override fun onDestroy() {
        releaseSubscription()
        super.onDestroy()
        dismissProgressDialog()
    }

    /**
     * Each resume clears the launch guard, so the progress screen can open again after the cleaner
     * returns, and then reloads the request from the backend.
     */
    override fun onResume() {
        super.onResume()
        mFullScreenStarted = false

        // Lets the window draw its own transparent status bar background on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        }

        loadJobRequest()
    }

    override fun onPause() {
        super.onPause()
        // Clears every first-run tip so none stays attached while the screen is paused.
        FREManager.getInstance().cleanUpAll()
    }

    /**
     * Needs mMapHandler and mJobRequest already set, or the !! throws. setVar runs before the view
     * setters so mJobRequestStatus and the counts are filled in first.
     */
    private fun setViews() {
        // The map fragment is set up only when a map service is available; otherwise the map
        // container is hidden, though setAddressMapView still runs at the end.
        if (mMapHandler!!.isMapServiceAvailable) {
            setupCameraFragment()
            findViewById<View>(R.id.rlMap).setOnClickListener(this)
        } else {
            findViewById<View>(R.id.rlMap).visibility = View.GONE
        }

        // Marks the cleaner as having seen the request only while isSeen is false.
        if (!mJobRequest!!.cleaner.isSeen) {
            markCleanerAsSeen()
        }
        setVar()
        setHeaderView()
        setTimeView()
        setSkillsView()
        setActionView()
        setDashboardView()
        setAddressView()
        setJobDetailView()
        // Starts loading the map with an attempt count of zero.
        setAddressMapView(0)
    }

    /**
     * Copies the status and refreshes the picture, problem and done-task counts from the current
     * request.
     */
    private fun setVar() {
        mJobRequestStatus = mJobRequest!!.status
        getCounts()
    }

    /**
     * Inflates the date/time, start job, address and job detail stubs into their FrameLayouts and
     * wires the dashboard row clicks. The stubs are inflated with no parent, so their root layout
     * parameters are not applied when they are added.
     */
    private fun initViews() {
        // Date/time
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var stubView = inflater.inflate(R.layout.cleaner_jobdetail_date_time, null) as LinearLayout
        (findViewById<View>(R.id.date_time_container) as FrameLayout).addView(stubView)

        // Start Job
        stubView = inflater.inflate(R.layout.cleaner_jobdetail_preview_start_job, null) as LinearLayout
        (findViewById<View>(R.id.preview_start_job_container) as FrameLayout).addView(stubView)

        // Address
        stubView = inflater.inflate(R.layout.cleaner_jobdetail_address, null) as LinearLayout
        (findViewById<View>(R.id.address_container) as FrameLayout).addView(stubView)

        // Job detail
        stubView = inflater.inflate(R.layout.cleaner_jobdetail_jobdetail, null) as LinearLayout
        (findViewById<View>(R.id.jobdetail_container) as FrameLayout).addView(stubView)

        // initViews runs from onCreate before any request arrives, so this sees the field's
        // starting value; setDashboardView sets these colours again later.
        if (mTotalVerifications == 0) {
            (findViewById<View>(R.id.txtVerificationCounts) as TextView)
                    .setTextColor(ContextCompat.getColor(this, R.color.medium_grey))
            findViewById<TextView>(R.id.txtVerificationCounts).isClickable = false
        } else {
            findViewById<TextView>(R.id.txtVerificationCounts)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }

        // Counts are recomputed at tap time; the review screen opens only when at least one task
        // is done.
        findViewById<LinearLayout>(R.id.llIncompleteTasks)!!.setOnClickListener {
            getCounts()
            if (mDoneTaskCount > 0) {
                startIncompleteTaskActivity()
            }
        }

        // Opens the verification photos in cleaner verification mode only when at least one
        // picture exists.
        findViewById<LinearLayout>(R.id.llVerificationPhotos)!!.setOnClickListener {
            getCounts()
            if (mVerificationPictureCount > 0) {
                val i = Intent(this, VerificationReportProblemActivity::class.java)
                i.putExtra("isVerification", true)
                i.putExtra("requestId", mJobRequest!!.objectId)
                i.putExtra("mode", ChecklistIndexAdapter.MODE_VERIFICATION_CLEANER)
                startActivity(i)
            }
        }

        // Opens the cost report with the request's costs and property id; unlike the other rows it
        // opens whatever the counts are.
        findViewById<LinearLayout>(R.id.llCost).setOnClickListener {
            val i = Intent(this, ReportCostsActivity::class.java)
            i.putExtra("requestId", mJobRequest!!.objectId)
            i.putExtra("costObject", mJobRequest!!.costs as Serializable)
            i.putExtra("propertyId", mJobRequest!!.propertyId)
            startActivity(i)
        }
    }

    /**
     * Opens the first checklist in review mode at step 0; the "index" extra is true only when the
     * request has more than one job.
     */
    private fun startIncompleteTaskActivity() {
        val intent = Intent(this, JobProgressPortraitActivity::class.java)
        intent.putExtra("step_number", 0)
        intent.putExtra("requestId", mJobRequest!!.objectId)
        intent.putExtra("mode", ChecklistIndexAdapter.MODE_REVIEW)
        intent.putExtra("index", mJobRequest!!.jobs.size > 1)
        intent.putExtra("currentChecklist", 0)
        this.startActivity(intent)
    }

    /**
     * Sets up the toolbar and fills the host, status, backdrop and contact parts of the header.
     */
    private fun setHeaderView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val owner = mJobRequest!!.sentByUserData

        // Joins first and last name with a space, so two empty names give a single space.
        findViewById<TextView>(R.id.txtHostName).text = owner.firstName + " " + owner.lastName

        if (owner.companyName.isNotEmpty()) {
            findViewById<TextView>(R.id.txtCompanyName).text = owner.companyName
        } else {
            findViewById<TextView>(R.id.txtCompanyName).visibility = View.GONE
        }


        // The picture is fetched to a file asynchronously and then loaded with Picasso; when the
        // fetch fails the view is left as it is.
        if (owner.pictureUrl.isNotEmpty()) {
            ProperlyHelper.getPictureFile(
                this,
                owner.pictureUrl,
                "profile",
                { success, file ->
                    if (success) {
                        val unknownIcon = VectorDrawableCompat.create(resources, R.drawable.ic_profile_sm_grey, null)
                        Picasso.with(this).load(file)
                            .fit().centerCrop()
                            .placeholder(unknownIcon!!)
                            .into(findViewById<CircleImageView>(R.id.imgHostPhoto))
                    }
                },
                false
            )

        } else {
            findViewById<CircleImageView>(R.id.imgHostPhoto)?.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_profile_sm_grey,
                    null
                )
            )
        }

        findViewById<TextView>(R.id.txtTitle).text = statusUIString

        // The backdrop is loaded only when a property picture URL is present; a failed fetch
        // leaves the backdrop unchanged.
        if (mJobRequest!!.propertyData.pictureUrl != null && mJobRequest!!.propertyData.pictureUrl!!.isNotEmpty()) {
            ProperlyHelper.getPictureFile(
                this,
                mJobRequest!!.propertyData.pictureUrl,
                "medium",
                { success, tempFile ->
                    if (success) {
                        Picasso.with(this).load(tempFile)
                            .fit().centerCrop().into(findViewById<ImageView>(R.id.imgBackdrop))
                    }
                },
                false
            )
        }

        // Any exception from prefetching step pictures is ignored, so the rest of the header is
        // still set up.
        try {
            fetchBackgroundImage()
        } catch (e: Exception) {
        }
        findViewById<ImageView>(R.id.imgBackdrop).setOnClickListener(this)

        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        scrollView.requestDisallowInterceptTouchEvent(true)

        // Monetized jobs hide the contact layout; onClick checks isMonetizedJob again before
        // opening the contact dialog.
        if (mJobRequest!!.isMonetizedJob) {
            (findViewById<RelativeLayout>(R.id.contactLayout))!!.visibility = View.GONE
        }
    }

    /**
     * False when the request or its modifiedFields is null.
     */
    private fun hasModifiedField(field: String): Boolean {
        return mJobRequest?.modifiedFields?.contains(field) ?: false
    }

    /**
     * Fills the schedule, property and price sections from mJobRequest, with mJobRequestStatus
     * deciding which fields get the red-dot change marker.
     *
     * Needs mJobRequest to be set first, since every access uses !! and throws if it is null.
     */
    private fun setTimeView() {
        val startTimeView: TextView
        val endTimeView: TextView
        val jobDateView: TextView
        val proView: TextView
        val titleView: TextView

        // Flexible requests use the flexible layout, which also shows an end date. Both layouts
        // use the same child ids, so the five views are looked up under whichever container is
        // shown.
        if (isFlexible(mJobRequest!!)) {
            findViewById<View>(R.id.fixedView).visibility = View.GONE
            findViewById<View>(R.id.flexibleView).visibility = View.VISIBLE

            val txtEndDate = findViewById<TextView>(R.id.txtEndDate)
            val dateFormat = DateTimeFormatHandler.getDateTimeFormater(
                "date_long_with_week",
                mJobRequest!!.propertyData.timeZone
            )
            val endDateString = dateFormat.format(mJobRequest!!.scheduledEndTime)
            txtEndDate.text = endDateString

            startTimeView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtStartTime)
            endTimeView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtEndTime)
            jobDateView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtDate)
            proView = findViewById<View>(R.id.flexibleView).findViewById(R.id.proBadge)
            titleView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtChecklistTitle)
        } else {
            findViewById<View>(R.id.fixedView).visibility = View.VISIBLE
            findViewById<View>(R.id.flexibleView).visibility = View.GONE
            startTimeView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtStartTime)
            endTimeView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtEndTime)
            jobDateView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtDate)
            proView = findViewById<View>(R.id.fixedView).findViewById(R.id.proBadge)
            titleView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtChecklistTitle)
        }

        val jobTitle = mJobRequest!!.title
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        if (jobTitle.isNullOrEmpty()) {
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            // The marker prefix is added only for requests with pending changes whose title is
            // among the modified fields.
            if (mJobRequestStatus == JobStatus.PENDINGCHANGES && hasModifiedField(TITLE_KEY)) {
                titleView.text = "\t🔴 ${mJobRequest!!.title}"
            } else {
                titleView.text = mJobRequest!!.title
            }
        }

        // Start, end and duration are marked independently: if modifiedFields holds only the
        // scheduled end key, the end time gets the marker while start and duration are shown
        // plain.
        if (mJobRequestStatus == JobStatus.PENDINGCHANGES) {
            if (hasModifiedField(KEY_SCHEDULED_START_TIME)) {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                startTimeView.text = "\t🔴 ${timeFormat.format(mJobRequest!!.scheduledStartTime)}"
            } else {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                startTimeView.text = timeFormat.format(mJobRequest!!.scheduledStartTime)
            }
            if (hasModifiedField(KEY_SCHEDULED_END_TIME)) {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                endTimeView.text = "\t🔴 ${timeFormat.format(mJobRequest!!.scheduledEndTime)}"
            } else {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                endTimeView.text = timeFormat.format(mJobRequest!!.scheduledEndTime)
            }
            if (hasModifiedField(KEY_DURATION)) {
                findViewById<TextView>(R.id.txtDuration).text =
                    "\t🔴 ${getFormattedDurationString(mJobRequest!!.duration, resources)}"
            } else {
                findViewById<TextView>(R.id.txtDuration).text =
                    getFormattedDurationString(mJobRequest!!.duration, resources)
            }
        } else {
            // Outside PENDINGCHANGES no schedule field is marked.
            val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                "time_short",
                mJobRequest!!.propertyData.timeZone
            )
            startTimeView.text = timeFormat.format(mJobRequest!!.scheduledStartTime)
            val timeFormat1 = DateTimeFormatHandler.getDateTimeFormater(
                "time_short", mJobRequest!!.propertyData.timeZone
            )
            endTimeView.text = timeFormat1.format(mJobRequest!!.scheduledEndTime)
            findViewById<TextView>(R.id.txtDuration).text =
                getFormattedDurationString(mJobRequest!!.duration, resources)
        }

        // The date always comes from the scheduled start, formatted in the property's time zone.
        val dateFormat = DateTimeFormatHandler.getDateTimeFormater(
            "date_long_with_week",
            mJobRequest!!.propertyData.timeZone
        )
        val dateString = dateFormat.format(mJobRequest!!.scheduledStartTime)
        jobDateView.text = dateString

        // Builds a summary such as 2, a space and the bedroom plural, then " • ", then 1.5, a
        // space and the bathroom plural for quantity 1. Zero counts are left out along with their
        // separator.
        var roomTypeString = ""
        if (mJobRequest!!.propertyData.numOfBedrooms != 0) {
            roomTypeString += "${mJobRequest!!.propertyData.numOfBedrooms} " + resources.getQuantityString(
                R.plurals.bedroom,
                mJobRequest!!.propertyData.numOfBedrooms
            )
        }
        if (mJobRequest!!.propertyData.numOfBeds != 0) {
            if (roomTypeString.isNotEmpty()) {
                roomTypeString += " • "
            }
            roomTypeString += "${mJobRequest!!.propertyData.numOfBeds} " + resources.getQuantityString(
                R.plurals.bed,
                mJobRequest!!.propertyData.numOfBeds
            )
        }
        // Bathrooms are compared as text against "0", while the plural form uses
        // numOfBathroomsValue truncated to an integer, so 1.5 picks the form for 1.
        if (mJobRequest!!.propertyData.numOfBathrooms != "0") {
            if (roomTypeString.isNotEmpty()) {
                roomTypeString += " • "
            }
            roomTypeString += "${mJobRequest!!.propertyData.numOfBathrooms} " + resources.getQuantityString(
                R.plurals.bathroom,
                mJobRequest!!.propertyData.numOfBathroomsValue.toInt()
            )
        }

        val txtRoomType = findViewById<TextView>(R.id.txtRoomType)
        txtRoomType.text = roomTypeString
        // Hidden when bedrooms, beds and bathrooms are all left out.
        if (roomTypeString.isEmpty()) {
            txtRoomType.visibility = View.GONE
        }

        val bedConfiguration = getBedConfigurationString(mJobRequest!!.propertyData)
        if (bedConfiguration.isNullOrEmpty()) {
            findViewById<TextView>(R.id.txtBedConfiguration).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtBedConfiguration).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtBedConfiguration).text = bedConfiguration
        }
        // Capitalises the type, so "APARTMENT" or "apartment" becomes "Apartment"; a one-letter
        // type is just uppercased, and an empty type hides the row.
        if (mJobRequest!!.propertyData.type.isNotEmpty()) {
            val type = mJobRequest!!.propertyData.type
            val propertyType: String
            propertyType = if (type.length > 1) {
                val mainChar = type.substring(0, 1)
                    .uppercase(
                        Locale.getDefault()
                    )
                val otherChars =
                    type.substring(1).lowercase(Locale.getDefault())
                mainChar + otherChars
            } else {
                type.uppercase(Locale.getDefault())
            }
            findViewById<TextView>(R.id.txtPropertyType).text = propertyType
        } else {
            findViewById<TextView>(R.id.txtPropertyType).visibility = View.GONE
        }
        // A zero price hides the whole price row.
        if (mJobRequest!!.offeredPrice == 0.0) {
            findViewById<LinearLayout>(R.id.llOfferedPrice).visibility = View.GONE
        } else {
            val offeredAmount =
                when (isProJob) {
                    true -> mJobRequest!!.offeredPrice.reduceFromAmount()
                    else -> mJobRequest!!.offeredPrice
                }
            // Whole amounts drop the decimal part: 40.0 shows as "40", while 40.5 stays "40.5".
            val offeredPriceTxt =
                if (offeredAmount == offeredAmount.toLong().toDouble()) offeredAmount.toLong().toString() else offeredAmount.toString()

            // If we have a currency in the offer, show it, otherwise get country code from country and show the currency symbol
            if (mJobRequest!!.offeredPriceCurrency != null && mJobRequest!!.offeredPriceCurrency.isNotEmpty()) {
                try {
                    val currency =
                        Currency.getInstance(mJobRequest!!.offeredPriceCurrency)
                    findViewById<TextView>(R.id.txtOfferedPrice).text =
                        currency.symbol + " " + offeredPriceTxt
                } catch (exp: Exception) {
                    findViewById<TextView>(R.id.txtOfferedPrice).text = offeredPriceTxt
                }
                findViewById<LinearLayout>(R.id.llOfferedPrice).visibility =
                    View.VISIBLE
            } else {
                // Without a currency code, the property's country name is turned into a country
                // code and that region's currency is used, with "$" when the region has none.
                val countryCode = ProperlyHelper.findCCByCountryName(mJobRequest!!.propertyData.address!!.country)
                if (TextUtils.isEmpty(countryCode).not()) {
                    val currency = Currency.getInstance(Locale("en", countryCode.toString()))
                    findViewById<TextView>(R.id.txtOfferedPrice).text =
                        (currency?.symbol ?: "$") + " " + offeredPriceTxt
                    findViewById<LinearLayout>(R.id.llOfferedPrice).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.txtOfferedPrice).text = offeredPriceTxt
                }
            }

            // The title goes back to the plain offered-price text unless the request has pending
            // changes that include the price; the contains check stops a second marker being added
            // when setViews runs again on a later emission.
            if (!hasModifiedField(KEY_OFFERED_PRICE) || mJobRequestStatus != JobStatus.PENDINGCHANGES) {
                findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                    getString(R.string.h_offered_price)
            } else {
                // Checking for Already added edit symbol to prevent adding edit symbol multiple times on the title
                if (!findViewById<TextView>(R.id.txtOfferedPriceTitle).text.toString()
                        .contains("\t🔴")
                ) {
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                        "\t🔴 ${findViewById<TextView>(R.id.txtOfferedPriceTitle).text}"
                }
            }

            //Updating netPriceTitle visibility with values depending on the applied conditions
            if (!isProJob) {
                // Non-pro jobs show the net price hint only when monetized; the title then becomes
                // net price, and tapping the title or the whole row opens the explanation dialog.
                if (!mJobRequest!!.isMonetizedJob) {
                    findViewById<TextView>(R.id.netPriceTitle).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id.netPriceTitle).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                        getString(R.string.net_price)
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).setOnClickListener { showNetPriceExplanation(this, it) }
                    findViewById<RelativeLayout>(R.id.offeredPriceLayout).setOnClickListener {
                        findViewById<TextView>(R.id.txtOfferedPriceTitle).callOnClick()
                    }
                }
            } else {
                // Pro jobs always show net price, with a warning icon at the end of the title and
                // the pro description below; taps open the same explanation.
                findViewById<TextView>(R.id.netPriceTitle).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                    getString(R.string.net_price)
                findViewById<TextView>(R.id.txtOfferedPriceTitle).setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(this, R.drawable.ic_warrning_outlined),
                    null
                )
                findViewById<TextView>(R.id.netPriceTitle).text =
                    getString(R.string.h_pro_offered_price_desc)
                findViewById<TextView>(R.id.txtOfferedPriceTitle).setOnClickListener { showNetPriceExplanation(this, it) }
                findViewById<RelativeLayout>(R.id.offeredPriceLayout).setOnClickListener {
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).callOnClick()
                }
            }
        }
        if (isProJob) {
            proView.visibility = View.VISIBLE
        } else {
            proView.visibility = View.GONE
        }
    }

    /**
     * Shows the required skills in a list and keeps them in step with the skills store. The
     * section is hidden when the request requires none, and nothing happens while mJobRequest is
     * null.
     */
    private fun setSkillsView() {
        if (mJobRequest != null) {
            if (mJobRequest!!.skillsRequired()) {
                if (mRequiredSkills != null) {
                    // Replaced only when the counts differ, keeping the merged skill objects while
                    // the list size is unchanged.
                    if (mRequiredSkills!!.size != mJobRequest!!.requiredSkills!!.size) mRequiredSkills =
                        mJobRequest!!.requiredSkills
                } else mRequiredSkills = mJobRequest!!.requiredSkills
                findViewById<LinearLayout>(R.id.llRequiredSkills).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.requiredSkillsRecycler).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.requiredSkillsRecycler).isNestedScrollingEnabled = false
                // A skill whose steps are loaded opens directly; otherwise it is loaded by id
                // first, and a load error shows a sorry toast on the main thread instead.
                val clickListener = object : SkillListClickListener {
                    override fun onItemClick(skillData: SkillData) {
                        if (skillData.stepsLoaded) startSkillViewActivity(skillData.skillId)
                        else {
                            SkillDataHandler.getInstance().loadSkillById(skillData.skillId){skillRes, error ->
                                if(error == null) {
                                    startSkillViewActivity(skillData.skillId)
                                }
                                else {
                                    val activity = this@JobDetailActivity
                                    GlobalScope.launch(Dispatchers.Main) {
                                        showSorryToast(activity)
                                    }
                                }
                            }
                        }
                    }
                }

                if (mSkillsAdapter == null) {
                    // Built once with completed state shown and the compressed limit set to the
                    // number of required skills.
                    mSkillsAdapter = SkillDataRecyclerAdapter(mRequiredSkills!!, SkillDataRecyclerAdapter.SkillCompletedSate.SHOW, clickListener)
                    mSkillsAdapter!!.setCompressedLimit(mRequiredSkills!!.size)
                }
                findViewById<RecyclerView>(R.id.requiredSkillsRecycler).adapter = mSkillsAdapter

                // Observes the stored skills for the required ids. Each emission merges found
                // skills into mRequiredSkills and refreshes the list, then asks the backend, once
                // only, for the ids not found. For example, required A, B and C with only A and C
                // stored requests B, and later emissions still missing B do not ask again. Each
                // setSkillsView pass registers another observer.
                mJobRequest?.let {
                    val requiredIDs = it.requiredSkillsIds
                    getSkillViewModel().getSkillsByIds(requiredIDs).observe(this@JobDetailActivity) { skillList ->
                        if(mSkillsAdapter != null) {
                            val foundSkillIDs: MutableList<String> = mutableListOf<String>()
                            val skillApiToUpdate = skillList.map { skill ->
                                foundSkillIDs += skill.skillId
                                skill.toSkillData() }
                            updateSkills(skillApiToUpdate)
                            mSkillsAdapter!!.refresh(mRequiredSkills!!)
                            val skillMissingBackendSkills: MutableList<SkillData> = mutableListOf<SkillData>().apply {
                                mRequiredSkills!!.forEach {  skillData ->
                                    if (!foundSkillIDs.contains(skillData.skillId)) {
                                        add(skillData)
                                    }
                                }
                            }
                            val skillMissingBackendSkillIDs = skillMissingBackendSkills.map { it.skillId }
                            // Ask the backend only once for required skills not found locally
                            if(skillMissingBackendSkillIDs.isNotEmpty() && !backendSkillsChecked) {
                                backendSkillsChecked = true
                                getSkillViewModel().loadSkillsById(ArrayList(skillMissingBackendSkillIDs))
                            }
                        }
                    }
                }
            } else findViewById<LinearLayout>(R.id.llRequiredSkills).visibility = View.GONE
        }
    }

    /**
     * Updates matching required skills in place by skillId; skills not in the required list are
     * ignored, and with duplicate ids only the first match is updated.
     */
    private fun updateSkills(updatedList: List<SkillData>) {
        if (mRequiredSkills != null) {
            for (skill in updatedList) {
                mRequiredSkills!!.firstOrNull { it.skillId == skill.skillId }?.let {
                    it.update(skill)
                }
            }
        }
    }

    /**
     * True when the list is null, empty or fully completed; the first incomplete skill returns
     * false.
     */
    private fun requiredSkillsCompleted(): Boolean {
        if(mRequiredSkills == null) return true
        mRequiredSkills!!.forEach { if(!it.completed) return false }
        return true
    }

    /**
     * Created lazily on first use and cached for the activity.
     */
    private fun getSkillViewModel(): SkillViewModel {
        if(mSkillViewModel == null) mSkillViewModel = ViewModelProvider(this@JobDetailActivity, SkillViewModelFactory(
            SkillDataHandler.getInstance())).get(SkillViewModel::class.java)
        return mSkillViewModel!!
    }

    /**
     * Logs the skill opening with the current status and passes that status on. CLEAR_TOP makes an
     * existing skill screen in this task come forward, closing the screens above it, instead of
     * stacking another.
     */
    private fun startSkillViewActivity(skillId: String) {
        AnalyticsHandler.getInstance().openSkill(EVENT_ORIGIN_SKILLS.job_detail,skillId, mJobRequestStatus)
        val skillIntent = Intent(this, SkillViewActivity::class.java)
        skillIntent.putExtra("skillId", skillId)
        skillIntent.putExtra("status", mJobRequestStatus as Serializable?)
        skillIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(skillIntent)
    }

    /**
     * Chooses the action buttons from mJobRequestStatus. The preview row is shown for PENDING,
     * PENDINGCHANGES, VIEWED and ACCEPTED and hidden for every other status.
     */
    private fun setActionView() {
        //Default Actionview
        if (mJobRequestStatus === JobStatus.PENDING || mJobRequestStatus === JobStatus.PENDINGCHANGES ||
            mJobRequestStatus === JobStatus.VIEWED || mJobRequestStatus === JobStatus.ACCEPTED
        )
            if (mJobRequestStatus === JobStatus.INPROGRESS || mJobRequestStatus === JobStatus.FINISHED
            ) {
                findViewById<LinearLayout>(R.id.llPreview)!!.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llPreview)!!.visibility = View.VISIBLE
                findViewById<Button>(R.id.txtPreview)!!.setOnClickListener(this)
            }
        else {
            findViewById<LinearLayout>(R.id.llPreview)!!.visibility = View.GONE
        }

        //Show pending state
        if (mJobRequestStatus === JobStatus.PENDINGCHANGES) {
            // Adds the change marker to the preview button once when the checklist was modified.
            if (hasModifiedField(KEY_CHECKLIST) &&
                !findViewById<Button>(R.id.txtPreview)!!.text.toString().contains("\t\uD83D\uDD34"))
                findViewById<Button>(R.id.txtPreview)!!.text = "\t\uD83D\uDD34 " + findViewById<Button>(R.id.txtPreview)!!.text
        }

        //Pending and Viewed state
        if (mJobRequestStatus === JobStatus.PENDING || mJobRequestStatus === JobStatus.VIEWED || mJobRequestStatus === JobStatus.PENDINGCHANGES
        ) {
            // Pending, viewed and pending-changes requests get accept and decline and hide the
            // booking and property rows; every other status, INVITEPENDING included, takes the
            // else branch.
            findViewById<LinearLayout>(R.id.llAcceptDeclineJob)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.txtAccept)!!.setOnClickListener(this)
            findViewById<Button>(R.id.txtDecline)!!.setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llViewBooking)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llAcceptDeclineJob)!!.visibility = View.GONE

            //Show view booking only when the job has a booking
            if (mJobRequest!!.booking != null) {
                // The booking button and row appear only when the request has a booking.
                findViewById<Button>(R.id.txtViewBooking)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llViewBooking)!!.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llViewBooking)!!.visibility = View.GONE
                findViewById<Button>(R.id.txtViewBooking)!!.visibility = View.GONE
            }

            //Show view property only when the property has details or other attributes
            if (mJobRequest!!.propertyData != null) {
                if (mJobRequest!!.propertyData
                        .detailsCount > 0 || mJobRequest!!.propertyData.otherAttributes.size > 0) {
                    findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.GONE
            }
            findViewById<Button>(R.id.txtViewBooking)!!.setOnClickListener(this)
            findViewById<Button>(R.id.txtViewProperty)!!.setOnClickListener(this)
        }

        //Accepted or in progress state
        if (mJobRequestStatus === JobStatus.ACCEPTED || mJobRequestStatus === JobStatus.INPROGRESS
        ) {
            // Accepted jobs show Start and in-progress jobs Resume; these and finished jobs also
            // show the comments row, which is what lets the live comments callback react.
            findViewById<Button>(R.id.txtStartJob)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.txtStartJob)!!.setOnClickListener(this)
            if (mJobRequestStatus === JobStatus.INPROGRESS) {
                findViewById<Button>(R.id.txtStartJob)!!.text = resources.getString(R.string.c_work_resume_job)
            } else {
                findViewById<Button>(R.id.txtStartJob)!!.text = resources.getString(R.string.c_work_start_job)
            }
            findViewById<View>(R.id.commentSeparator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment)!!.setOnClickListener(this)
            setupCommentsRow()
        } else {
            findViewById<Button>(R.id.txtStartJob)!!.visibility = View.GONE
        }

        //Review Job State
        if (mJobRequestStatus === JobStatus.FINISHED) {
            findViewById<TextView>(R.id.txtReviewJob)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtReviewJob)!!.setOnClickListener(this)
            findViewById<View>(R.id.commentSeparator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment)!!.setOnClickListener(this)
            setupCommentsRow()
        } else {
            findViewById<TextView>(R.id.txtReviewJob)!!.visibility = View.GONE
        }
        // The whole action container is hidden when none of its four parts is visible.
        if (findViewById<LinearLayout>(R.id.llPreview)!!.visibility == View.GONE && findViewById<LinearLayout>(R.id.llAcceptDeclineJob)!!.visibility == View.GONE
            && findViewById<Button>(R.id.txtStartJob)!!.visibility == View.GONE && findViewById<TextView>(R.id.txtReviewJob)!!.visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.llActionContainer)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llActionContainer)!!.visibility = View.VISIBLE
        }

        // Declined, cancelled and taken-by-another-cleaner requests hide the container whatever
        // was set above.
        if (mJobRequestStatus === JobStatus.DECLINED ||
            mJobRequestStatus === JobStatus.CANCELEDBYCLEANER ||
            mJobRequestStatus === JobStatus.ACCEPTEDBYOTHERCLEANER ||
            mJobRequestStatus === JobStatus.CANCELEDBYHOST
        ) {
            findViewById<LinearLayout>(R.id.llActionContainer)!!.visibility = View.GONE
        }
    }

    /**
     * Sets the chat label. A new comment shows the marker. Otherwise the marker survives one
     * redraw while a backend load is in progress: after onResume sets loadingBackendJob, an
     * emission with isNewComment false keeps the marker and clears the flag, and the next emission
     * shows the plain label.
     */
    private fun setupCommentsRow() {
        if (mJobRequest!!.isNewComment) {
            findViewById<TextView>(R.id.txtComment).text = this.getString(R.string.chat_with_notification, "\t\uD83D\uDD34")
        } else {
            if (loadingBackendJob &&
                findViewById<TextView>(R.id.txtComment).text.toString().contains("\t\uD83D\uDD34")) {
                findViewById<TextView>(R.id.txtComment).text = this.getString(R.string.chat_with_notification, "\t\uD83D\uDD34")
                loadingBackendJob = false
            } else {
                findViewById<TextView>(R.id.txtComment).text = this.getString(R.string.chat)
            }
        }
    }

    /**
     * Refreshes picture, problem and done-task counts from the request. When at least one picture
     * exists, the full-screen feedback tip is shown unless it was shown before; since this runs
     * from several setters and taps, that check keeps the tip from repeating.
     */
    private fun getCounts() {
        mVerificationPictureCount = mJobRequest!!.jobProgress.verificationImageUrls.size
        mReportProblemCount = mJobRequest!!.jobProgress.problemCount + mJobRequest!!.problemMutations.size
        mDoneTaskCount = mJobRequest!!.taskDoneCount
        if (mVerificationPictureCount > 0) {
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.CLEANER_FRE_FULL_SCREEN_FEEDBACK)) {
                FREManager.getInstance().show(this, FREManager.CLEANER_FRE_FULL_SCREEN_FEEDBACK)
            }
        }
    }

    /**
     * Shows the problem count with its plural text, or hides the row when it is zero. The row's
     * tag is set to the problems string so onClick's fallback branch routes the tap to the
     * problems screen.
     */
    private fun setProblemsView() {
        getCounts()

        //Problems
        if (mReportProblemCount > 0) {
            if (findViewById<LinearLayout>(R.id.llProblems)!!.visibility == View.GONE) findViewById<LinearLayout>(R.id.llProblems)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llProblems)!!.tag = resources.getString(R.string.s_notification_problems_reported)
            findViewById<LinearLayout>(R.id.llProblems)!!.setOnClickListener(this)
            findViewById<TextView>(R.id.txtProblemCount)!!.text = mReportProblemCount.toString()
            findViewById<TextView>(R.id.txtProblemCountString)!!.text =
                resources.getQuantityText(R.plurals.problem_reported, mReportProblemCount)
        } else {
            findViewById<LinearLayout>(R.id.llProblems)!!.visibility = View.GONE
        }
    }

    /**
     * Fills in the billable time, mileage and job cost rows, using the property's
     * country for the mileage unit and the currency symbol.
     */
    private fun setCostViews() {

        val jobCountryName = mJobRequest!!.propertyData.address!!.country
        // Country code used for both the mileage unit and the cost currency, from the helper's
        // lookup by the property's country name and property id.
        val jobCountry = findCCByCountryNameWithUSFallback(jobCountryName, mJobRequest!!.propertyId)

        // Null or zero shows "- -"; the zero check truncates, so a billable time of 0.5 also
        // counts as zero.
        findViewById<TextView>(R.id.txtBillableTime)!!.text =
            (if (mJobRequest!!.jobProgress.bilableTime != null && mJobRequest!!.jobProgress.bilableTime.toInt() != 0) getBillableTimeString(
                mJobRequest!!.jobProgress.bilableTime.toDouble(),
                this
            ) else "- -")

        // Mileage is shown truncated with its unit: 12.7 shows as 12 followed by the unit text for
        // a quantity of 12.
        findViewById<TextView>(R.id.txtMilage)!!.text =
            (if (mJobRequest!!.jobProgress.totalMileage != null && mJobRequest!!.jobProgress.totalMileage.toInt() != 0) mJobRequest!!
                .jobProgress.totalMileage.toInt()
                .toString() + " " +
                    getMileageCostUnit(
                        jobCountry,
                        mJobRequest!!.jobProgress.totalMileage.toInt(),
                        resources
                    )
            else "- -")

        // The currency symbol is joined directly to the full cost, so 45.5 shows as the symbol
        // followed by 45.5. A cost below 1 truncates to zero and shows "- -", and a region without
        // a currency falls back to "$".
        findViewById<TextView>(R.id.txtJobCost)!!.text =
            if (mJobRequest!!.jobProgress.totalCost != null && mJobRequest!!.jobProgress.totalCost.toInt() != 0) {
                val currency = Currency.getInstance(Locale("en", jobCountry))
                (currency?.symbol ?: "$") + mJobRequest!!.jobProgress.totalCost.toString()
            } else "- -"
    }

    /**
     * Fills the payment section only for monetized requests that are FINISHED, and hides it for
     * all others.
     */
    private fun setPaymentViews() {
        val mJobRequest = mJobRequest!!
        if (mJobRequest.isMonetizedJob && mJobRequest.status == JobStatus.FINISHED) {
            findViewById<LinearLayout>(R.id.llPaymentDetails).visibility = View.VISIBLE
            if (mJobRequest.paymentStatus != null) {
                // Styles the status text through the onStatus and setPaymentMethodStyle helpers; a
                // null status shows "__".
                findViewById<TextView>(R.id.txtPaymentStatus).onStatus(this, mJobRequest.paymentStatus)
                setPaymentMethodStyle(findViewById<TextView>(R.id.txtPaymentStatus), mJobRequest.paymentStatus)
            } else
                findViewById<TextView>(R.id.txtPaymentStatus).text = "__"

            findViewById<TextView>(R.id.txtPaymentDate).text =  if(mJobRequest.paymentDate != null){
                    val formatter = DateTimeFormatHandler.getDateTimeFormater("date_short", mJobRequest.propertyData.timeZone)
                    formatter.format(mJobRequest.paymentDate)
            }else "__"

            // With no amount, a zero amount or no currency code, the amount text is left as it
            // was.
            if (mJobRequest.paymentAmount == null || mJobRequest.paymentAmount == 0.0)
                return

            if (mJobRequest.offeredPriceCurrency == null)
                return
            // Pro jobs show the amount after reduceFromAmount, as the offered price does.
            val cost = if(isProJob) mJobRequest.paymentAmount?.reduceFromAmount() else
                mJobRequest.paymentAmount

            // A known currency code gives its symbol and the amount separated by a space, while an
            // unknown code only prints the stack trace and leaves the text. An empty code falls
            // back to the currency of the property's country, or the bare amount when that country
            // yields no code.
            if (mJobRequest.offeredPriceCurrency!!.isNotEmpty())
                try {
                    findViewById<TextView>(R.id.txtPaymentAmount).text =
                        "${Currency.getInstance(mJobRequest.offeredPriceCurrency).symbol} ${cost}"
                } catch (e:Exception){
                    e.printStackTrace()
                }
            else {
                val priceCurrency = ProperlyHelper.findCCByCountryName(mJobRequest.propertyData.address!!.country)
                if (!TextUtils.isEmpty(priceCurrency)) {
                    val locale = Locale("en", priceCurrency)
                    val currency = Currency.getInstance(locale)
                    findViewById<TextView>(R.id.txtPaymentAmount).text = "${currency.symbol} $cost"
                }else
                    findViewById<TextView>(R.id.txtPaymentAmount).text = cost.toString()
            }
        } else
            findViewById<LinearLayout>(R.id.llPaymentDetails).visibility = View.GONE



    }

    /**
     * Redraws the summary and feedback parts of the dashboard. The summary is hidden for requests
     * cancelled by host or cleaner, declined, pending, viewed or with pending changes, and shown
     * for the rest. The feedback row is always shown: with 4 pictures, 2 thumbs up and 1 down it
     * reads 2 of 4, 1 of 4 and 1 of 4 missing.
     */
    private fun setDashboardView() {
        val mJobRequest = mJobRequest!!
        getCounts()
        if (mJobRequestStatus == JobStatus.CANCELEDBYHOST ||
            mJobRequestStatus == JobStatus.PENDING ||
            mJobRequestStatus == JobStatus.PENDINGCHANGES ||
            mJobRequestStatus == JobStatus.VIEWED ||
            mJobRequestStatus == JobStatus.DECLINED ||
            mJobRequestStatus == JobStatus.CANCELEDBYCLEANER
        ) {
            findViewById<View>(R.id.summary_container).visibility = View.GONE

        } else {
            findViewById<View>(R.id.summary_container).visibility = View.VISIBLE
            // Missing actual times show the placeholders, and their date lines are made INVISIBLE
            // so the layout keeps its shape.
            val actualStartTime = getRequestActualStartTime(mJobRequest)
            val actualEndTime = getRequestActualEndTime(mJobRequest)
            //show the actual start and end of the job
            findViewById<TextView>(R.id.txtActualStartTime).text = if (actualStartTime != null) {
                val startTimeFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest.propertyData.timeZone)
                startTimeFormatter.format(actualStartTime)
            } else
                EMPTY_TIME_STRING

            findViewById<TextView>(R.id.txtActualStartDate).text = if (actualStartTime != null) {
                val startDateFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("date_short", mJobRequest.propertyData.timeZone)
                startDateFormatter.format(actualStartTime)
            } else
                EMPTY_DATE_STRING

            findViewById<TextView>(R.id.txtActualEndTime).text = if (actualEndTime != null) {
                val endTimeFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest.propertyData.timeZone)
                endTimeFormatter.format(actualEndTime)
            } else
                EMPTY_TIME_STRING

            findViewById<TextView>(R.id.txtActualEndDate).text = if (actualEndTime != null) {
                val endDateFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("date_short", mJobRequest.propertyData.timeZone)
                endDateFormatter.format(actualEndTime)
            } else
                EMPTY_DATE_STRING

            findViewById<TextView>(R.id.txtActualStartDate).visibility = if (actualStartTime == null) View.INVISIBLE
            else View.VISIBLE
            findViewById<TextView>(R.id.txtActualEndDate).visibility = if (actualEndTime == null) View.INVISIBLE
            else View.VISIBLE

            setDashboardIcons(actualStartTime, actualEndTime)

            // With no done tasks the row turns black and stops being clickable; otherwise it is
            // highlighted and opens the review.
            if(mDoneTaskCount == 0){
                findViewById<TextView>(R.id.txtIncompleteTasks).setTextColor(ContextCompat.getColor(this,R.color.black))
                findViewById<LinearLayout>(R.id.llIncompleteTasks).isClickable = false
            } else {
                findViewById<TextView>(R.id.txtIncompleteTasks).setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                findViewById<LinearLayout>(R.id.llIncompleteTasks).isClickable = true
            }
            // Reads done over total, for example 3 of 10, through the h_host_detail_of string.
            findViewById<TextView>(R.id.txtIncompleteTasks).text = getString(R.string.h_host_detail_of,""+mDoneTaskCount,""+mTotalTasks)
            findViewById<TextView>(R.id.txtTasksLeft).text = resources.getQuantityText(R.plurals.task_completed, mTotalTasks)

            // The pictures count is highlighted only when some exist; with no verifications
            // required it is grey and reads 0 of 0.
            if(mTotalVerifications > 0) {
                if(mVerificationPictureCount > 0)
                    findViewById<TextView>(R.id.txtVerificationCounts).setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                else
                    findViewById<TextView>(R.id.txtVerificationCounts).setTextColor(ContextCompat.getColor(this,R.color.black))

                findViewById<TextView>(R.id.txtVerificationCounts).text = getString(R.string.h_host_detail_of,""+mVerificationPictureCount,""+ mTotalVerifications)
            } else {
                findViewById<TextView>(R.id.txtVerificationCounts).setTextColor(ContextCompat.getColor(this,R.color.medium_grey))
                findViewById<TextView>(R.id.txtVerificationCounts).text = getString(R.string.h_host_detail_of,"0","0")
            }

            findViewById<TextView>(R.id.txtPhotos).text = resources.getString(R.string.h_property_photos)
            setProblemsView()
            setCostViews()
            setPaymentViews()

            // The dot is shown when hasNewFeedback is true and hidden otherwise.
            if (mJobRequest.hasNewFeedback())
                findViewById<ImageView>(R.id.imgFeedbackNotViewed).visibility = View.VISIBLE
            else
                findViewById<ImageView>(R.id.imgFeedbackNotViewed).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.llFeedback).visibility = View.VISIBLE
        findViewById<TextView>(R.id.thumbsUpCount).text = "${mTotalThumbsUp  } of $mVerificationPictureCount"
        findViewById<TextView>(R.id.thumbDownCount).text =  "${mTotalThumbsDown } of $mVerificationPictureCount"
        val missingFeedback = mVerificationPictureCount - (mTotalThumbsUp + mTotalThumbsDown)
        findViewById<TextView>(R.id.missingFeedbackCount).text =  "$missingFeedback of $mVerificationPictureCount"
    }

    /**
     * Location, tasks and photos icons appear only for INPROGRESS or FINISHED requests, and each
     * only when its underlying value exists.
     */
    private fun setDashboardIcons(actualStartTime: Date?, actualEndTime: Date?) {
        var showIcons = View.GONE
        when (mJobRequest!!.status) {
            JobStatus.INPROGRESS, JobStatus.FINISHED -> showIcons = View.VISIBLE
            else -> {}
        }
        findViewById<ImageView>(R.id.imgEndLocation).visibility = if (actualEndTime == null) View.GONE else showIcons
        findViewById<ImageView>(R.id.imgStartLocation).visibility = if (actualStartTime == null) View.GONE else showIcons
        findViewById<ImageView>(R.id.imgTasksLeft).visibility = if (mTotalTasks <= 0) View.GONE else showIcons
        findViewById<ImageView>(R.id.imgPhotosLeft).visibility = if (mTotalVerifications <= 0) View.GONE else showIcons


        // A latitude of exactly 0.0, or 666.0 in either coordinate, means the property has no
        // location.
        var jobStartLocation: Location? = Location("")
        jobStartLocation = if (mJobRequest!!.propertyData.location.latitude != 0.0 &&
            mJobRequest!!.propertyData.location.latitude != 666.0 &&
            mJobRequest!!.propertyData.location.longitude != 666.0) {
            jobStartLocation!!.setLatitude(mJobRequest!!.propertyData.location.latitude)
            jobStartLocation!!.setLongitude(mJobRequest!!.propertyData.location.longitude)
            jobStartLocation
        } else {
            null
        }
        // The cleaner's start point comes from the request's start coordinates, or from
        // jobProgress when either of those is zero; when both sources have a zero coordinate the
        // point is unknown. The end point below follows the same rule.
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
        // Without a property location both location icons are hidden, whatever the cleaner's
        // points are.
        if (jobStartLocation == null) {
            findViewById<ImageView>(R.id.imgEndLocation).visibility = View.GONE
            findViewById<ImageView>(R.id.imgStartLocation).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imgStartLocation)
                .setOnClickListener { if (mStartLocationToastMessage.isNotEmpty()) Toast.makeText(this@JobDetailActivity, mStartLocationToastMessage, Toast.LENGTH_LONG).show() }
            findViewById<ImageView>(R.id.imgEndLocation)
                .setOnClickListener { if (mEndLocationToastMessage.isNotEmpty()) Toast.makeText(this@JobDetailActivity, mEndLocationToastMessage, Toast.LENGTH_LONG).show() }
            mStartLocationToastMessage =
                if (cleanerStartLocation == null) {
                    findViewById<ImageView>(R.id.imgStartLocation).setImageResource(R.drawable.ic_house_question_mark)
                    getString(R.string.h_job_request_address_unavailable)
                } else {
                    // Distance is measured to the property: 320 m shows the green tick with the
                    // address-on message, 750 m the red cross with the address-off message, and an
                    // unknown cleaner point the question mark. The 500 m limit has the same value
                    // as MAX_METERS_BEFORE_START.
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
                    // The end point is also compared with the property's location, not with the
                    // start point.
                    if (cleanerEndLocation.distanceTo(jobStartLocation) > 500) {
                        findViewById<ImageView>(R.id.imgEndLocation).setImageResource(R.drawable.ic_house_cross_red)
                        getString(R.string.h_job_request_address_off)
                    } else {
                        findViewById<ImageView>(R.id.imgEndLocation).setImageResource(R.drawable.ic_house_green_tick)
                        getString(R.string.h_job_request_address_on)
                    }
                }
        }

        // A tick when done tasks reach the total, otherwise the teal remove icon; the photos icon
        // below follows the same rule with pictures and verifications.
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

    /**
     * Fills the address lines, hiding empty ones, and shows the property title only when
     * hasUserTitle is true.
     */
    private fun setAddressView() {
        findViewById<TextView>(R.id.txtAddress1).text = mJobRequest!!.propertyData.address!!.address1
        if (findViewById<TextView>(R.id.txtAddress1).text.isEmpty()) {
            findViewById<TextView>(R.id.txtAddress1).visibility = View.GONE
        }
        findViewById<TextView>(R.id.txtAddress2).text = mJobRequest!!.propertyData.address!!.address2
        if (findViewById<TextView>(R.id.txtAddress2).text.isEmpty()) {
            findViewById<TextView>(R.id.txtAddress2).visibility = View.GONE
        }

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

    /**
     * Shows the note, with the change marker whenever the note is among the modified fields; no
     * note hides the note row and with it the whole job detail container.
     */
    private fun setJobDetailView() {
        if (mJobRequest!!.note != null && mJobRequest!!.note.length > 0) {
            findViewById<TextView>(R.id.txtMessage).text = mJobRequest!!.note
            if (hasModifiedField(KEY_NOTE)) findViewById<TextView>(R.id.txtMessage).text =
                "\t\uD83D\uDD34 " + findViewById<TextView>(R.id.txtMessage).text
        } else {
            findViewById<LinearLayout>(R.id.llMessage).visibility = View.GONE
        }
        if (findViewById<LinearLayout>(R.id.llMessage).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.llJobDetailContainer).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llJobDetailContainer).visibility = View.VISIBLE
        }
    }

    /**
     * Places a lite-mode map fragment at the property. A coordinate of 666.0 or a missing property
     * gives the fixed fallback position at zoom 1; otherwise zoom 16 is used unless the address
     * was entered manually with its own zoom above 0.
     */
    private fun setupCameraFragment() {
        val nLat: Double
        val nLon: Double
        val zoom: Int
        if (mJobRequest!!.propertyData != null) {
            // 666.0 in either coordinate marks an unknown location; show a zoomed-out default view
            if (mJobRequest!!.propertyData.location.latitude == 666.0 || mJobRequest!!.propertyData.location.longitude == 666.0) {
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
        val mMapFragment = mMapHandler!!.liteMode(true).toolBarEnabled(true).scrollGestures(false).position(nLat, nLon).zoom(zoom).mapFragment
        val mFm = supportFragmentManager
        val mFt = mFm.beginTransaction()
        // commit throws IllegalStateException when the activity state has already been saved; that
        // case is ignored and no map fragment is placed.
        try {
            mFt.replace(R.id.rlMap, mMapFragment).commit()
        } catch (ignored: IllegalStateException) {

        }
    }

    /**
     * Loads a map asynchronously, preferring Play services over Amazon maps, and draws the marker
     * once the map is ready. A null Amazon map is retried with the count raised by one, so a chain
     * of retries stops after attempts 0, 1 and 2. With neither service available nothing happens.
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

    /**
     * Centres the loaded map on the property with a marker, or on the fallback position at zoom 1
     * with no marker when either coordinate is 666.0. If no map is available yet, loading starts
     * over with a fresh attempt count.
     */
    private fun showMarker() {

        val mapAvailable = mMapHandler!!.isMapAvailable()

        // Set the map
        if (mapAvailable) {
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

                    // Manually entered addresses keep their own zoom when it is above 0;
                    // everything else uses 16.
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
            setAddressMapView(0)
        }

    }

    /**
     * Requests the "large" picture of every step of every job; jobs with a null step list are
     * skipped, and the results are only logged.
     */
    private fun fetchBackgroundImage() {
        for (job in mJobRequest!!.jobs) {
            if (job.getSteps() == null) continue
            for (step in job.getSteps()!!)
                ProperlyHelper.getPictureFile(
                    this,
                    step.pictureUrl,
                    "large",
                    this::onBackgroundPictureReady,
                    false
                )
        }
    }

    // The step pictures are only fetched into the cache for the work screens; nothing is shown here.
    private fun onBackgroundPictureReady(isSuccessful: Boolean, file: File?) {
        if (!isSuccessful) Log.d("JobDetail", "step picture not cached")
    }

    /**
     * Any exception thrown while dispatching a touch is caught and the event is reported as not
     * handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (ex: Exception){
            false
        }
    }

    /**
     * Positions of the cancel and history items within the inflated menu, so the menu resources
     * must keep this order.
     */
    private val MENU_BTN_CANCEL = 0
    private val MENU_BTN_HISTORY = 1

    /**
     * The image history menu is used only when the request permits "jobImageHistory", is ACCEPTED
     * or INPROGRESS and not expired; otherwise the cancel-only menu is used. Cancel is then
     * disabled when expired, hidden for PENDING, PENDINGCHANGES and VIEWED, and enabled only for
     * ACCEPTED, so an INPROGRESS request shows it greyed out.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate menu according to permissions
        when {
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

        when {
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
        // The history is keyed by the request's propertyId rather than the request; returning true
        // consumes the menu tap.
        val intent = JobImageHistoryActivity.newIntent(
            this,
            mJobRequest!!.propertyId)
        startActivity(intent)
        return true
    }

    // Cancel a job request
    private fun cancelJobDialog() {
        // Yes runs cancelJob and no dismisses; the dialog can also be cancelled by tapping outside
        // it.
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

    private fun onCancelDialogNegative(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Shows progress and observes the cancel call. Success shows a toast and closes the screen,
     * error reports the message, and other statuses are ignored.
     */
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
        // Sends the seen mutation without waiting on it; the result only reaches onMarkSeenResult.
        mViewModel?.markAsSeen(
            mJobRequest!!.objectId
        )?.observe(
            this,
            Observer(this::onMarkSeenResult)
        )
    }

    // The mutation reports only failures, which are logged; the seen mark is retried on the next visit.
    private fun onMarkSeenResult(result: LiveResource<JobRequest?>) {
        if (result.status == Status.ERROR) Log.e("JobDetail", "markAsSeen: ${result.message}")
    }

    /**
     * Decides whether an accepted job may open the progress screen now. A start more than 15
     * minutes in the future shows the time warning. Otherwise the screen opens, unless
     * showsWarning says a location warning is already up, in which case it opens from
     * onActivityResult after that warning returns OK. Other statuses open it directly.
     */
    private fun checkStartTime(showsWarning: Boolean) {
        mFullScreenStarted = false

        if (mJobRequestStatus == JobStatus.ACCEPTED) {
            isJobStart = true
            val now = Date()
            val sDate = Date(mJobRequest!!.scheduledStartTime.time)
            // minutes between now and the scheduled start
            val upTo = (Math.abs(sDate.time - now.time) / (60 * 1000)).toInt()

            // With now at 09:00, a 09:20 start gives 20 minutes and a warning, and a 09:10 start
            // gives 10 and no warning. A start already past is never warned about, because the
            // difference is absolute but after() must also hold.
            if (sDate.after(now) && upTo > MAX_MINUTES_BEFORE_START) {
                // The warning text gets the start time first and the long start date second, both
                // in the property's time zone.
                val notes: Array<String?> = arrayOfNulls<String>(2)
                notes[0] =
                    DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest!!.propertyData.timeZone).format(mJobRequest!!.scheduledStartTime)
                notes[1] =
                    DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", mJobRequest!!.propertyData.timeZone).format(mJobRequest!!.scheduledStartTime)
                showWarningPrompt("timeWarning", notes)
            } else if (!showsWarning) {
                startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
                mFullScreenStarted = true
            }
        } else {
            startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
            mFullScreenStarted = true
        }
    }

    /*
    - funcions actions
    */

    override fun onClick(v: View) {
        // Routes taps by view id; several cases pair a first-run tip button with its regular
        // button. Unmatched ids fall through to tag matching at the end.
        when (v.id) {
            // The contact dialog opens only for non-monetized jobs. An empty email hides the email
            // text and the imgContactMsg icon, which sends mail. An empty phone hides the number,
            // the imgContactMail icon, which sends a text, and the call icon.
            R.id.imgContact -> if (!mJobRequest!!.isMonetizedJob) {
                val mContactDialog = Dialog(this)
                mContactDialog.setContentView(R.layout.cleaner_contact_overlay)

                val mHostImg = mContactDialog.findViewById<ImageView>(R.id.imgProfile)
                val mHostName = mContactDialog.findViewById<TextView>(R.id.txtHostName)
                val mHostEmail = mContactDialog.findViewById<TextView>(R.id.txtHostEmail)
                val mHostPhone = mContactDialog.findViewById<TextView>(R.id.txtHostNumber)
                val mtxtMessage = mContactDialog.findViewById<ImageView>(R.id.imgContactMail)
                val imgCall = mContactDialog.findViewById<ImageView>(R.id.imgCall)
                val imgMessage = mContactDialog.findViewById<ImageView>(R.id.imgContactMsg)
                val mTag = mJobRequest!!.sentByUserData

                mHostName.setText(mTag.firstName + " " + mTag.lastName)
                if (mTag.email != null && mTag.email!!.length > 0) {
                    mHostEmail.setText(mTag.email)
                } else {
                    mHostEmail.visibility = View.GONE
                    imgMessage.visibility = View.GONE
                }
                if (mTag.phone != null && mTag.phone!!.length > 0) {
                    mHostPhone.setText(mTag.phone)
                } else {
                    mHostPhone.visibility = View.GONE
                    mtxtMessage.visibility = View.GONE
                    imgCall.visibility = View.GONE
                }
                if (mTag.pictureUrl.length > 0) {
                    ProperlyHelper.getPictureFile(
                        this,
                        mTag.pictureUrl,
                        "profile",
                        { loaded, file ->
                            if (loaded) {
                                val d = VectorDrawableCompat.create(
                                    resources,
                                    R.drawable.ic_profile_sm_grey,
                                    null
                                )
                                val m = Picasso.with(this).load(file)
                                m.fit().centerCrop().placeholder(d!!).into(mHostImg)
                            }
                        },
                        false
                    )
                }

                mtxtMessage.setOnClickListener {
                    MixpanelHandler.getInstance().CleanerJobContactHost(mJobRequest!!.objectId, "sms")
                    mContactDialog.dismiss()
                    CommunicationHandler.sendText(this, mTag.phone)
                }
                imgCall.setOnClickListener {
                    MixpanelHandler.getInstance().CleanerJobContactHost(mJobRequest!!.objectId, "phone")
                    mContactDialog.dismiss()
                    CommunicationHandler.callPhone(this, mTag.phone)
                }
                imgMessage.setOnClickListener {
                    MixpanelHandler.getInstance().CleanerJobContactHost(mJobRequest!!.objectId, "mail")
                    mContactDialog.dismiss()
                    CommunicationHandler.sendEmail(this, mTag.email)
                }
                mContactDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                mContactDialog.show()
            }
            // Opens the property's one-line address, URL-encoded, as a maps web link through
            // ACTION_VIEW.
            R.id.imgAddress, R.id.txtOpenMap, R.id.rlMap -> {
                MixpanelHandler.getInstance().CleanerOpenMap(mJobRequest!!.objectId)
                val mPropertyAddress: AddressObject = mJobRequest!!.propertyData.address!!
                val destinationUri =
                    "http://maps.google.co.in/maps?q=" + Uri.encode(mPropertyAddress.getOneLineAddress())
                val geoIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(destinationUri)
                )
                startActivity(geoIntent)
            }
            // Clears any showing tip before the accept or decline dialog appears.
            R.id.btnStart_frexperience, R.id.txtAccept -> {
                FREManager.getInstance().cleanUp()
                showResponseDialog(true)
            }
            R.id.btnDecline_frexperience, R.id.txtDecline -> {
                FREManager.getInstance().cleanUp()
                showResponseDialog(false)
            }
            R.id.btnStart, R.id.txtStartJob -> {
                if (mJobRequestStatus !== JobStatus.INPROGRESS) {
                    MixpanelHandler.getInstance().CleanerJobStart(mJobRequest!!.objectId)
                } else {
                    MixpanelHandler.getInstance().CleanerJobResume(mJobRequest!!.objectId)
                }
                // A job that requires skills cannot start until every required skill is completed;
                // otherwise the start location check runs.
                if (mJobRequest!!.skillsRequired() && !requiredSkillsCompleted()) {
                    showRequiredSkillWarning()
                } else {

                    FREManager.getInstance().cleanUp()

                    checkStartLocation()
                }
            }
            R.id.btnReview, R.id.txtReviewJob -> {
                MixpanelHandler.getInstance().CleanerReviewJob(mJobRequest!!.objectId)
                FREManager.getInstance().cleanUp()
                startTimeLineActivity(ChecklistIndexAdapter.MODE_REVIEW)
            }
            R.id.btnPreview, R.id.txtPreview -> {
                MixpanelHandler.getInstance().CleanerJobPreview(mJobRequest!!.objectId)
                startTimeLineActivity(ChecklistIndexAdapter.MODE_PREVIEW)
            }
            R.id.imgChat, R.id.txtComment -> {
                startCommentsActivity()
            }
            R.id.lytProperty, R.id.txtViewProperty -> {
                startPropertyDetails()
            }
            R.id.lytRequestInfo, R.id.txtViewBooking -> {
                startBookingDetails()
            }
            else -> {
                // Tag matching: the problems tag opens problems, the verification pictures tag
                // opens verification, and the incomplete tasks tag opens the task review.
                if (v.tag != null) {
                    if (v.tag.toString() == resources.getString(R.string.s_notification_problems_reported)) {
                        showVerificationProblemActivity(false)
                    } else if (v.tag.toString() ==
                        resources.getString(R.string.h_activity_requestdetail_verification_pictures)
                    ) {
                        showVerificationProblemActivity(true)
                    } else if (v.tag.toString() ==
                        resources.getString(R.string.h_activity_requestdetail_incomplete_tasks)
                    ) {
                        showIncompleteTaskActivity()
                    }
                }
            }
        }
    }

    /**
     * Fetches property details and replaces the stored request with the result; a null result is
     * ignored and exceptions from the replacement are printed.
     */
    private fun fetchPropertyDetails() {
        PropertyDataHandler.getInstance().fetchPropertyDetails(RoleType.CLEANER, mJobRequest!!.objectId) { data, _ ->
            if (data != null) {
                try {
                    if (mViewModel != null) {
                        mViewModel!!.replaceJobRequest(mJobRequest!!, data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * True when the scheduled start is later than one day (86,400,000 ms) before now: a start 10
     * hours ago gives true and one 36 hours ago false. False with no request.
     */
    private fun shouldRefreshProperty(): Boolean {
        return if (mJobRequest == null) {
            false
        } else mJobRequest!!.scheduledStartTime.time > System.currentTimeMillis() - 86400000L
    }

    /*
    - about job task required by a skill
    */

    private fun showRequiredSkillWarning() {
        // Records the blocked start, then shows a dialog whose OK button only closes it.
        AnalyticsHandler.getInstance().jobStartNotCompletedSkills()

        val mBuilder = AlertDialog.Builder(this)

        with(mBuilder) {

            setTitle(R.string.skill_step_missed_title)
                .setMessage(R.string.skill_step_missed_desc)
                .setPositiveButton(
                    resources.getString(R.string.ok)
                ) { di, i -> }
                .setCancelable(true)
        }
        val dialog: AlertDialog = mBuilder.create()
        dialog.show()
    }


    /*
    - pages navigation
    * */

    private fun startCommentsActivity() {
        // Logs the chat opening and opens the comments screen as a non-host. It then strips a
        // trailing marker from the label, clears the new-comment flag on the in-memory request and
        // sets the last fetch date that callPollingAPI sends next.
        AnalyticsHandler.getInstance()
            .chatOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_detail, mJobRequest!!.status)
        val mHostComments = Intent(this, JobCommentsActivity::class.java)
        mHostComments.putExtra("requestId", mJobRequest!!.objectId)
        mHostComments.putExtra("isHost", false)
        startActivity(mHostComments)

        if (findViewById<TextView>(R.id.txtComment).text.endsWith("\t🔴")) {
            findViewById<TextView>(R.id.txtComment)
                .setText(findViewById<TextView>(R.id.txtComment).text.toString().removeSuffix("\t🔴"))
        }
        mJobRequest!!.lastCommentFetchDate = Calendar.getInstance().time
        mJobRequest!!.isNewComment = false
    }

    private fun startPropertyDetails() {
        AnalyticsHandler.getInstance().propertyDetailsOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_detail)
        val intentProperty = Intent(this, PropertyViewDetailsActivity::class.java)
        // The property is passed serialized as JSON under the "propertyId" extra, with "hide" set
        // to true.
        intentProperty.putExtra(
            "propertyId",
            StringParserOBJ.serializePropertyDataToJson(mJobRequest!!.propertyData)
        )
        intentProperty.putExtra("id", mJobRequest!!.objectId)
        intentProperty.putExtra("hide", true)
        startActivity(intentProperty)
    }

    private fun startBookingDetails() {
        val intentRequest = Intent(this, EventCleanerDetailActivity::class.java)
        intentRequest.putExtra("requestId", mJobRequest!!.objectId)
        startActivity(intentRequest)
    }

    private fun showIncompleteTaskActivity() {
        val mIncompleteTaskActivity = Intent(this, JobProgressPortraitActivity::class.java)
        mIncompleteTaskActivity.putExtra("requestId", mJobRequest!!.objectId)
        mIncompleteTaskActivity.putExtra("mode", ChecklistIndexAdapter.MODE_REVIEW)
        startActivity(mIncompleteTaskActivity)
    }

    private fun showVerificationProblemActivity(isVerification: Boolean) {
        // isVerification picks verification photos when true and reported problems when false.
        val mVerification = Intent(this, VerificationReportProblemActivity::class.java)
        mVerification.putExtra("isVerification", isVerification)
        mVerification.putExtra("requestId", mJobRequest!!.objectId)
        startActivity(mVerification)
    }

    /**
     * Check start location distance
     */
    private fun checkStartLocation() {
        // Only accepted jobs are checked against the property coordinates; a known location 420 m
        // away, for example, goes straight to the time check. In the warning case the time check
        // runs with showsWarning true, so the progress screen then waits for the warning's OK
        // result.
        if (mJobRequestStatus == JobStatus.ACCEPTED) {
            val equosLocation = Location("")
            equosLocation.latitude = mJobRequest!!.propertyData.location.latitude
            equosLocation.longitude = mJobRequest!!.propertyData.location.longitude
            if (mLastKnownLocation != null && mLastKnownLocation!!.distanceTo(equosLocation) <= MAX_METERS_BEFORE_START) {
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
            // Jobs in other statuses open the progress screen without checks.
            startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
            mFullScreenStarted = true
        }
    }

    /**
     * Start time line activity
     */
    private fun startTimeLineActivity(type: String = ChecklistIndexAdapter.MODE_STANDARD) {
        // noChecklist is true when there are no jobs or the only job has no steps; with two or
        // more jobs it stays false and "index" is true.
        var singleChecklist = false
        if (mJobRequest!!.jobs == null || mJobRequest!!.jobs.size == 0) singleChecklist =
            true else if (mJobRequest!!.jobs.size == 1) {
            // does request has any checklist
            singleChecklist = (mJobRequest!!.jobs.get(0).getSteps()?.size ?: 0) == 0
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
        // Cleared so only this launch carries the start flag.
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

        // Item 0 sends the reply straight away and item 1 opens JobRequestResponseActivity
        // instead. Replies to pending changes use ACCEPT_CHANGES or DECLINE_CHANGES, all others
        // JOB_ACCEPT or JOB_DECLINE.
        builder.setItems(
            if (isAccept) R.array.acceptJobDialog else R.array.declineJobDialog,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        0 -> {
                            // main accept decline option is clicked
                            if (CheckNetwork.checkInternet(this@JobDetailActivity)) {
                                // show progress dialog
                                initProgressDialog()

                                // job status for type of mutation
                                val cleanerReplyJobType: JobMutationType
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
                                        // After a successful reply the request is reloaded. When
                                        // the start is within shouldRefreshProperty's window and
                                        // the property has details or other attributes, the
                                        // details path runs; otherwise a plain reload runs. For
                                        // example, detailsCount 0 with 3 other attributes takes
                                        // the details path.
                                        if (mJobRequest != null) {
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
                                                FREManager.CLEANER_JOBREQUEST_ACCEPTED,
                                                this@JobDetailActivity
                                            )

                                        // mixpanel event
                                        MixpanelHandler.getInstance()
                                            .CleanerReplyJobRequest(isAccept, mJobRequest!!.objectId)

                                        // dismiss progress dialog
                                        dismissProgressDialog()
                                    }
                                    // Errors report the message and close the progress dialog; the
                                    // request is not reloaded.
                                    if (liveResource.status == Status.ERROR) {
                                        // handle error
                                        ErrorMessageHandler.handleAWSerror(liveResource.message)

                                        dismissProgressDialog()
                                    }
                                })
                            } else {
                                // Without a connection nothing is sent and the no-connection toast
                                // appears.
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

    /**
     * Both warning types use the same request code; an OK result opens the progress screen unless
     * it was already opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSION_WARNING_DIALOG) {
            if (!mFullScreenStarted) {
                // transitions to full screen
                startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
                mFullScreenStarted = true
            }
        }
    }

    /**
     * Tip dialog callbacks need no handling here.
     */
    override fun done(infoType: Int, button: Int) {}

    /**
     * The first granted location permission reads the last known location and returns without
     * calling super; anything else goes to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_LOCATION -> {
                for (i in permissions.indices) {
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
        // Picks the most accurate last known fix among enabled providers. The first non-null fix
        // is taken and replaced only when both fixes have an accuracy and the new one is smaller,
        // so a 30 m fix followed by a 15 m fix keeps 15 m, while a first fix without accuracy is
        // kept. Without location permission the request goes through the current activity, if it
        // is an AppCompatActivity, and nothing is read.
        val locationManager =
            App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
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
                if (App.getCurrentContext() is AppCompatActivity) ActivityCompat.requestPermissions(
                    App.getCurrentContext() as AppCompatActivity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    PERMISSION_LOCATION
                )
            }
            shouldProcess = false
        }
        if (shouldProcess) {
            // get most accurate location by the provider
            for (provider in providers) {
                val l = locationManager.getLastKnownLocation(provider) ?: continue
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
    private fun showWarningPrompt(warningType: String, note: Array<String?>?) {
        // The result comes back to onActivityResult under PERMISSION_WARNING_DIALOG; the note is
        // added only when non-null.
        val intent = Intent(this, WarningDialogActivity::class.java)
        intent.putExtra("type", warningType)
        if (note != null) {
            intent.putExtra("note", note)
        }
        startActivityForResult(intent, PERMISSION_WARNING_DIALOG)
    }

    /*
	 * Callback implementation for deep links
	 */
    override fun deepLinkAction(action: String, deepLinkPath: DeepLinkPath?) {
        // verification problem screen from push
        if (action.equals("cleanerVerificationFeedback")) {
            // The two actions are checked independently: verification feedback opens the
            // verification screen and loadComments opens comments.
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
        // Runs only once details are fetched. Missing fetch dates become Date(0), so everything
        // since the epoch counts as new. Only isNewComment is copied from the result onto the
        // in-memory request, and the progress dialog is dismissed on every emission.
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
        /**
         * Distance in meters within which an accepted job starts without a location warning, and
         * minutes before the scheduled start beyond which a time warning is shown.
         */
        const val MAX_METERS_BEFORE_START = 500
        const val MAX_MINUTES_BEFORE_START = 15
        private const val PERMISSION_LOCATION = 101
        /**
         * Request codes for the location permission prompt and for the warning dialog result.
         */
        private const val PERMISSION_WARNING_DIALOG = 666

        /**
         * Non-cancelable dialog explaining the net price; only OK closes it.
         */
        private fun showNetPriceExplanation(activity: JobDetailActivity, view: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.net_price))
            builder.setMessage(activity.getString(R.string.c_pro_net_price_explanation))
            builder.setPositiveButton(
                activity.resources.getString(R.string.ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setCancelable(false)
            builder.create().show()
        }

        /**
         * Non-cancelable dialog showing the net price text, closed by OK through
         * onNetPriceDialogOk.
         */
        private fun showNetPriceMessage(activity: JobDetailActivity, view: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.net_price)
            builder.setPositiveButton(
                activity.resources.getString(R.string.ok)
            ) { dialog, which -> onNetPriceDialogOk(dialog, which) }
            builder.setCancelable(false)
            builder.create().show()
        }

        private fun onNetPriceDialogOk(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}

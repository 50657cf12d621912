package com.obrilix.properlyv2.cleaner.detailactivity

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cloud.CloudFunctionCallback
import com.obrilix.properlyv2.cloud.CloudFunctionHandler
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.shared.maps.MapHandler
import com.obrilix.properlyv2.shared.skills.SkillDataRecyclerAdapter
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.calravan.api.graphql.LiveCommentsSubscription
import com.calravan.api.graphql.type.JobStatus
import com.calravan.api.graphql.type.RoleType

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {
    private lateinit var requestId: String

    private var mJobRequest: JobRequest? = null
    private var mViewModel: CleanerJobDetailViewModel? = null

    private var mSkillViewModel: SkillViewModel? = null
    private var mRequiredSkills: ArrayList<SkillData>? = null
    private var mSkillsAdapter: SkillDataRecyclerAdapter? = null

    private var mLastKnownLocation: Location? = null
    private var backendSkillsChecked = false
    private var loadingBackendJob = false
    private var mVerificationPictureCount = 0
    private var mFullScreenStarted = false
    private var mTotalVerifications = 0
    private var mTotalTasks = 0
    private var mTotalThumbsUp = 0
    private var mTotalThumbsDown = 0
    private var mDoneTaskCount = 0
    private var mTotalBillableTime = 0f
    private var mReportProblemCount = 0
    private var mTotalCost = 0f
    private var mTotalMileage = 0f
    private var subscription: ApolloSubscriptionCall<LiveCommentsSubscription.Data>? = null

    private var mMapHandler: MapHandler? = null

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
     * Holds $UNKNOWN until a status is assigned.
     */
    private var mJobRequestStatus = JobStatus.`$UNKNOWN`

    private var isProJob = false
    private var isJobStart = false

    private val EMPTY_TIME_STRING = "- - : - -"
    private val EMPTY_DATE_STRING = "- / - / -"

    private val MAP_TRY_TIMEOUT = 3
    private var mStartLocationToastMessage = ""
    private var mEndLocationToastMessage = ""

    private val cancelJobRequest = MenuItem.OnMenuItemClickListener {
        if (CheckNetwork.checkInternet(this)) {
            cancelJobDialog()
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
        // Returning false leaves the click unconsumed, so normal menu handling still runs.
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_jobdetail)
        isProJob = intent.getBooleanExtra("isPro", false)
        getLastKnownLocation()
        initViews()
        mMapHandler = MapHandler()

        initVar()
    }

    private fun initVar() {

        // Hidden until a request with full details is observed.
        findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.GONE

        // This local flag is captured by the observer, so the job detail event fires once per
        // observer even though the request emits many times.
        var analyticsFired = false


        if (mViewModel == null) {//if recreated dont reload job request from DB
            // The extra is required; launching without "requestId" throws here.
            requestId = intent.getStringExtra("requestId")!!
            val factory = CleanerJobDetailViewModelFactory(
                RequestsDataHandler.getInstance()
            )
            mViewModel = ViewModelProvider(this, factory).get(CleanerJobDetailViewModel::class.java)

            mViewModel!!.getJobRequest(requestId).observe(this) { request ->
                if (request != null) {
                    mJobRequest = request
                    var datax = mJobRequest?.propertyData?.detailParking
                    Log.d("PropertyData", "ViewModel: $datax")
                    checkDeepLinkOrigin()

                    // Until full details arrive, the content stays hidden and the progress dialog
                    // shows; a later emission with details fetched reveals it.
                    if (mJobRequest!!.isDetailFetched) { //if full info, load
                        findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.VISIBLE
                        loadRequestStats()
                        runOnUiThread {
                            setViews()
                            checkForRI(requestId)
                        }
                        if (!analyticsFired) {
                            AnalyticsHandler.getInstance().jobDetailEvent(mJobRequest!!.status)
                            analyticsFired = true
                        }
                    } else {
                        initProgressDialog()
                    }
                } else //not supposed to happen: log it and close
                {
                    // A null emission closes the screen rather than rendering without a request.
                    CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 1, "request")
                    finish()
                }

            }
        }//if recreated, dont initialize again
    }

    private fun loadJobRequest(shouldMakeDetailsRequest: Boolean = false) {

        loadingBackendJob = true

        if (mViewModel != null) {
            // If this returns null, nothing is observed and loadingBackendJob stays true.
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

    private fun loadRequestStats() {
        if (mJobRequest != null) {
            mJobRequest!!.jobProgress.updateJobProgressCounters()
            // Totals are reset before summing, so each new emission of the request recounts from
            // zero instead of adding to the previous totals.
            mTotalVerifications = 0
            mTotalTasks = 0
            mTotalThumbsUp = 0
            mTotalThumbsDown = 0
            for (job in mJobRequest!!.jobs) {
                mTotalVerifications += job.totalVerificationCount
                mTotalTasks += job.totalTaskCount
            }

            // Runs only when the fetch succeeds. On error the thumbs totals stay at zero and the
            // dashboard is not refreshed. Only feedback of type "thumbs" with "up" or "down" is
            // counted; other values are ignored.
            val verificationFeedbackCB = CloudFunctionCallback { result, e ->
                if (e == null) {
                    mJobRequest!!.verificationFeedback = VerificationFeedback.assembleVerificationFeedbackMap(mJobRequest, result)
                    //loop through verificationImageUrls feedback fetched
                    for (verificationImageUrl in mJobRequest!!.jobProgress.getVerificationImageUrls()) {
                        val url = verificationImageUrl["pictureUrl"]
                        // Feedback is keyed by picture URL, so an image with no entry adds
                        // nothing.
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
                    setDashboardView()
                }
            }

            // Feedback is looked up by parseObjectId, while the live comments subscription uses
            // objectId.
            CloudFunctionHandler.getAllVerificationPhotosFeedback(verificationFeedbackCB, mJobRequest!!.parseObjectId)
        }
    }

    private fun checkForRI(requestId: String) {
        if (mJobRequest != null && mJobRequest!!.isRIRequested()) {
            findViewById<TextView>(R.id.riRequested).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.riRequested).visibility = View.GONE
        }
    }


    /*Portion of code for live_chat_comments*/
    private fun subscribeForLiveComments() {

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

            override fun onFailure(e: ApolloException) {
                Handler(Looper.getMainLooper()).post {
                    // A failure whose text contains "Already subscribed" means a call is still
                    // live, so no resubscribe happens then; any other failure resubscribes, posted
                    // to the main thread.
                    if (!e.toString().contains("Already subscribed"))
                        reSubscribeForLiveComments()
                }
                Log.e("Subscription Error Job", e.toString())
            }

            override fun onResponse(response: Response<LiveCommentsSubscription.Data>) {
                Handler(Looper.getMainLooper()).post {
                    var value: String? = null
                    // Only reacts while the comment view is shown. The new comment flag is saved
                    // through the view model and a "commentNotification" broadcast is sent.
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
        val subscriptionCall = GraphQLHandler.getInstance().apolloClient
            .subscribe(LiveCommentsSubscription(mJobRequest!!.objectId, RoleType.CLEANER))
        subscription = subscriptionCall

        subscription!!.execute(callback)
    }

    companion object {
        const val MAX_METERS_BEFORE_START = 500
        const val MAX_MINUTES_BEFORE_START = 15
    }
}

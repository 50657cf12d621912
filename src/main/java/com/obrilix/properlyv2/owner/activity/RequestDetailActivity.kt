/*
 * Shows one job request on a detail screen and lets its host edit, cancel or follow it, or lets
 * its assigned cleaner start it. The request id comes from the launching intent. A view model
 * streams the stored request while loadRequest asks the network to refresh it, and each stored
 * update copies the request into fields, recounts tasks, photos and problems, fetches photo
 * feedback, then redraws every section through setAllViews. The stored copy and the network answer
 * can arrive in either order, so comment polling and the RI label run after whichever comes
 * second. The start button checks required skills, device location and scheduled time, and warning
 * dialogs report back through onActivityResult.
 */
package com.obrilix.properlyv2.owner.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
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
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.corletto.fullscreenimageslider.FullScreenImageSlider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.Config
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.imagehandling.getBillableTimeString
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_JOB_CHECKLIST_PREVIEW_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity
import com.obrilix.properlyv2.classes.misc.ui.onStatus
import com.obrilix.properlyv2.classes.misc.ui.setPaymentMethodStyle
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.ReportCostsActivity
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity
import com.obrilix.properlyv2.cloud.CloudFunctionCallback
import com.obrilix.properlyv2.cloud.CloudFunctionHandler
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler
import com.obrilix.properlyv2.domain.getFormattedDurationString
import com.obrilix.properlyv2.domain.marketplace.helper.proBadgePopUp
import com.obrilix.properlyv2.domain.progress.getRequestActualEndTime
import com.obrilix.properlyv2.domain.progress.getRequestActualStartTime
import com.obrilix.properlyv2.domain.progress.getRequestProblems
import com.obrilix.properlyv2.domain.request.helper.getTitleForRequest
import com.obrilix.properlyv2.domain.request.helper.isFlexible
import com.obrilix.properlyv2.model.Event
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.data.UserData
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.subclasses.Cleaner
import com.obrilix.properlyv2.owner.activity.verificationproblem.VerificationReportProblemActivity
import com.obrilix.properlyv2.owner.assign.AdditionalCleanersActivity
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.owner.contact.addcontact.InviteStatusFragment
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity
import com.obrilix.properlyv2.owner.preview.JobDetailHostViewModel
import com.obrilix.properlyv2.owner.preview.JobDetailHostViewModelFactory
import com.obrilix.properlyv2.owner.preview.JobDetailPreviewActivity
import com.obrilix.properlyv2.parse.deeplinks.DeepLinkPath
import com.obrilix.properlyv2.shared.skills.SkillDataRecyclerAdapter
import com.obrilix.properlyv2.shared.skills.list.SkillListClickListener
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.obrilix.properlyv2.shared.skills.list.SkillViewModelFactory
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.LiveCommentsSubscription
import com.calravan.api.graphql.type.JobStatus
import com.calravan.api.graphql.type.RoleType
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.android.synthetic.main.activity_owner_request_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener for rows tagged with dashboard strings and as the item listener
 * for tapped problem photos, besides being the screen itself.
 */
class RequestDetailActivity : ProperlyBaseActivity(), View.OnClickListener, RecyclerViewItemClickListener {

    /**
     * Placeholder for the dashboard's actual start or end time when the progress holds no such
     * time; emptyDateString plays the same role for the date line.
     */
    private val emptyTimeString = "- - : - -"
    private val emptyDateString = "- / - / -"
    /**
     * Read from the "requestId" extra in initVar and then replaced by the loaded request's
     * objectId; onCreate and loadRequest dereference it with !!, so the screen needs that extra to
     * be launched.
     */
    private var requestId: String? = null
    private var isJobStart: Boolean = false
    /**
     * Set by createRequestAggregates to whether the loaded request has a scheduled end time.
     */
    private var isStarted: Boolean = false
    /**
     * Holds JobStatus.$UNKNOWN until createRequestAggregates copies the loaded status; the menu,
     * cleaner list and start checks all read this copy rather than jobRequest.status.
     */
    private var requestStatus: JobStatus = JobStatus.`$UNKNOWN`
    /**
     * Filled by getLastKnownLocation only while still null, so the first fix found is kept for the
     * life of the activity and checkStartLocation measures against it.
     */
    private var mLastKnownLocation: Location? = null
    private var eventId: String? = null
    private var event: Event? = null
    /**
     * Messages chosen in setDashboardIcons and shown as a toast when the start or end location
     * icon is tapped; null until the dashboard has been drawn once.
     */
    private var startLocationToastMessage: String? = null
    private var endLocationToastMessage: String? = null
    /**
     * The counters below are refreshed by getCounts from jobProgress and jobRequest before each
     * dashboard or navigation step that reads them, while the two thumb totals are rebuilt by the
     * feedback callback in createRequestAggregates.
     */
    private var verificationPictureCount = 0
    private var reportProblemCount = 0
    private var totalTasks = 0
    private var totalVerifications = 0
    private var doneTaskCount = 0
    private var mTotalThumbsUp = 0
    private var mTotalThumbsDown = 0
    /**
     * Comes from the "isHistory" extra with false as default, and makes setStatusView replace the
     * toolbar title.
     */
    private var isHistory = false
    private var jobRequest: JobRequest? = null
    private var mProperty: Property? = null
    private var jobProgress: JobProgress? = null
    /**
     * Ends true only when every entry in cleanerArray reports isSeen, as computed in
     * setCleanerListView.
     */
    private var isSeen: Boolean = false
    /**
     * Points at either the top or the bottom cleaner list depending on status; setCleanerListView
     * assigns it before getCleanerView can hide it, so it must run first.
     */
    private lateinit var llCleanerItemContainer: LinearLayout
    /**
     * The skill objects the adapter shows; updateSkills changes them in place and
     * requiredSkillsCompleted reads their completed flags when the start button is tapped.
     */
    private var mRequiredSkills: ArrayList<SkillData>? = null
    /**
     * Becomes true once any property in the local list has a marketId; nothing in this class sets
     * it back to false.
     */
    private var hasProProperty: Boolean = false
    private var alertDialog: AlertDialog? = null
    /**
     * Nullable because it is read through intent.extras?.getBoolean, which yields null when there
     * are no extras; only a true value opens the preview after loading.
     */
    private var isRIAction: Boolean? = false
    /**
     * Mirrors the request's isRIRequested flag as decided in checkForRI and is forwarded to the
     * preview screen as the "ri_next" extra.
     */
    private var shouldShowRIOnNextScreen: Boolean = false
    /** Set when the network answer came before the local copy: polling and the RI check wait for it. */
    private var pollWhenStored = false

    /**
     * Created once in setSkillsView and reused on later redraws, so only its data is refreshed
     * rather than the adapter being rebuilt.
     */
    private var mSkillsAdapter: SkillDataRecyclerAdapter? = null
    private var mViewModel: JobDetailHostViewModel? = null
    /**
     * The live comment subscription; releaseSubscription cancels it and nulls the field, and
     * onDestroy calls that so the callback does not outlive the screen.
     */
    private var subscription: ApolloSubscriptionCall<LiveCommentsSubscription.Data>? = null
    private var mSkillViewModel: SkillViewModel? = null
    /**
     * Set to true each time the progress screen is launched and cleared at the start of
     * checkStartTime.
     */
    private var mFullScreenStarted = false

    /**
     * initVar runs before the view model is created because the observer below needs requestId;
     * initView only wires listeners, which read jobRequest when tapped rather than now.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_request_detail)
        initVar()
        initView()

        // Captured by the observer lambda, so the open event is sent once per activity instance
        // even though the observer runs on every change of the stored request.
        var isOpenAnalyticsLogged = false

        // Only init the view model if it's not initialized yet
        if (mViewModel == null) {
            mViewModel = ViewModelProvider(this, JobDetailHostViewModelFactory(RequestsDataHandler.getInstance())).get(JobDetailHostViewModel::class.java)
            // Runs on every change to the stored request, so the aggregates, extra loads and full
            // redraw below repeat on each update, not only on the first one.
            mViewModel?.getJobRequest(requestId!!)?.observe(this) { resource ->
                resource?.let {
                    // A result without a propertyId is skipped, which leaves the content hidden by
                    // onResume until a complete copy arrives.
                    if (it.propertyId != null) {
                        jobRequest = it
                        // refresh the requestId from the loaded request
                        requestId = jobRequest!!.objectId
                        // Called only after jobRequest is assigned, since the deepLinkAction
                        // override in this class dereferences jobRequest with !!.
                        checkDeepLinkOrigin()

                        if (!isOpenAnalyticsLogged) {
                            AnalyticsHandler.getInstance().jobDetailEvent(jobRequest!!.status)
                            isOpenAnalyticsLogged = true
                        }

                        // The property arrives through its own observer, so mProperty can still be
                        // null during the redraw below; setHostView then formats with a null time
                        // zone and the edit item shows its warning toast.
                        loadAdditionalRequestData(jobRequest!!)
                        // Must precede setAllViews: it copies requestStatus and jobProgress, which
                        // the menu, cleaner list, dashboard and cost sections read.
                        createRequestAggregates()

                        MixpanelHandler.getInstance().HostActivityOpen(jobRequest!!.objectId)
                        runOnUiThread {
                            swipeContainer_OwnerDashboard_InProgress.visibility = View.VISIBLE
                            setAllViews()
                            swipeContainer_OwnerDashboard_InProgress.visibility = View.VISIBLE
                            // Set by loadRequest when its network answer beat this stored copy;
                            // clearing it first keeps polling and the RI check to one run per
                            // pending answer.
                            if (pollWhenStored) {
                                pollWhenStored = false
                                callPollingAPI()
                                checkForRI(requestId!!)
                            }
                            // The RI extra opens the preview once, after the request is known, and
                            // is then cleared so later updates of the stored request do not reopen
                            // it.
                            if (isRIAction == true && requestId != null) {
                                startPreviewActivity()
                                isRIAction = false
                            }
                        }
                    }
                }
            }
        }

        //Has pro property if any property has marketId
        PropertyDataHandler.getInstance().getPropertyListSync().observe(this) { properties ->
            if (!properties.isNullOrEmpty()) {
                // Stops at the first property with a non-empty marketId; an empty or null list
                // leaves the flag untouched.
                for (property in properties) {
                    if (!property.marketId.isNullOrEmpty()) {
                        hasProProperty = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Ends the loading sequence by dismissing the progress dialog opened in onResume, then shows
     * or hides the RI label from the request's isRIRequested flag.
     */
    private fun checkForRI(jobId: String) {
        runOnUiThread {
            this@RequestDetailActivity.dismissProgressDialog()
            if (jobRequest != null && jobRequest?.isRIRequested == true) {
                findViewById<TextView>(R.id.riRequested).visibility = View.VISIBLE
                shouldShowRIOnNextScreen = true
            } else {
                findViewById<TextView>(R.id.riRequested).visibility = View.GONE
                shouldShowRIOnNextScreen = false
            }
        }

    }

    /**
     * Runs on every resume and on every swipe refresh. Polling and the RI check need the local copy
     * that the onCreate observer sets; on a first open the answer comes first, and they wait for it.
     * An error closes the screen.
     */
    private fun loadRequest() {
        mViewModel!!.loadRequest(requestId!!).observe(this) {
            if (it.status == Status.SUCCESS) {
                runOnUiThread {
                    // Stops the swipe spinner for both a resume load and a pull-to-refresh, since
                    // both go through this method.
                    swipeContainer_OwnerDashboard_InProgress.isRefreshing = false
                    if (jobRequest != null) {
                        callPollingAPI()
                        checkForRI(requestId!!)
                    } else {
                        pollWhenStored = true
                    }
                }
            }

            // Any load error, including one from a pull-to-refresh, reports the message and
            // finishes the activity.
            if (it.status == Status.ERROR) {
                runOnUiThread {
                    ErrorMessageHandler.handleAWSerror(it.message)
                    closeScreen()
                }
            }
        }
    }

    /**
     * Looks the property up by the request's propertyId and stores each value the observer
     * delivers, including later updates.
     */
    private fun loadAdditionalRequestData(jobRequest: JobRequest) {
        mViewModel?.getProperty(jobRequest.propertyId)?.observe(this) {
            mProperty = it
        }
    }

    /**
     * Finishes first and then dismisses the dialog so no progress dialog is left attached to the
     * closing window.
     */
    fun closeScreen() {
        finish()
        dismissProgressDialog()
    }

    /**
     * The order matters for shared state: setSummaryView binds the date and time views through
     * getFlexibleLayout, and setDashboardView calls getCounts, which reads jobProgress with !!, as
     * setCostViews does too, so the loaded request must carry a progress object.
     */
    internal fun setAllViews() {
        invalidateOptionsMenu() // To hide the options menu if job is not active
        setSkillsView()
        setCleanerListView()
        setHostView()
        setStatusView()
        setSummaryView()
        setDashboardView()
        setProblemsView()
        setCostViews()
        setPaymentViews()
        showComplaintButton()

    }

    /**
     * Hides the content and shows a progress dialog only until the first stored copy exists; every
     * resume still calls loadRequest so returning from an edit or a comment screen refreshes the
     * data.
     */
    override fun onResume() {
        super.onResume()
        if (jobRequest == null) {
            swipeContainer_OwnerDashboard_InProgress.visibility = View.GONE
            initProgressDialog()
        }
        loadRequest()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_owner_cancelrequest, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Relies on the menu resource order: item 0 is edit and item 1 is cancel. With ACCEPTED both
     * show; with DECLINED edit shows and cancel hides; with INPROGRESS or FINISHED both hide.
     * Before the first load requestStatus is unknown, so both show.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        val editRequest = menu.getItem(0)
        val cancelRequest = menu.getItem(1)

        // Cancel can only be visible where edit is, and it is further hidden for the two canceled
        // states and DECLINED.
        val editVisible = shouldShowEditOption(requestStatus)

        val cancelVisible = editVisible &&

                requestStatus != JobStatus.CANCELEDBYCLEANER &&
                requestStatus != JobStatus.CANCELEDBYHOST &&
                requestStatus != JobStatus.DECLINED
        editRequest.isVisible = editVisible
        cancelRequest.isVisible = cancelVisible



        // Rights are checked against the team entry for the request's owner role; a user without
        // send-jobs rights loses both items whatever the status.
        jobRequest?.let {
            // Jobs flagged isDoJob cannot be edited, but cancel keeps the visibility chosen above.
            if (it.isDoJob) {
                editRequest.isVisible = false

            }

            val user = UserRepository.getInstance().getUser()

            // Requires a signed-in user; getUser is dereferenced with !!.
            val isSendJobs = user!!.getTeamUserObject(it.ownerRole).rights.isSendJobs
            if (!isSendJobs) {
                editRequest.isVisible = false
                cancelRequest.isVisible = false
            }
        }



        // The listener is attached again on every prepare so it always reads the current
        // requestStatus through the shared field.
        cancelRequest.setOnMenuItemClickListener(cancelJobRequest)


        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns false for INPROGRESS, CANCELEDBYHOST and FINISHED and true for every other status,
     * including unknown.
     */
    fun shouldShowEditOption(jobStatus: JobStatus) : Boolean{
        return when(jobStatus){
            JobStatus.INPROGRESS,JobStatus.CANCELEDBYHOST,JobStatus.FINISHED ->false
            else -> true
        }
    }


    /**
     * An accepted request gets a stronger warning because a cleaner has already committed; both
     * dialogs share cancelDialogueListener, so only the wording differs.
     */
    private val cancelJobRequest = MenuItem.OnMenuItemClickListener {

        if (requestStatus == JobStatus.ACCEPTED) {

            StandardDialogHandler(
                this,
                resources.getString(R.string.are_you_sure),
                getString(R.string.h_job_cancel_warning),
                getString(R.string.yes),
                getString(R.string.no),
                cancelDialogueListener
            ).show()


        } else {

            StandardDialogHandler(
                this,
                resources.getString(R.string.warning),
                getString(R.string.cancel_request_confirmation),
                getString(R.string.yes),
                getString(R.string.no),
                cancelDialogueListener
            ).show()
        }

        // Returning false leaves the click unconsumed, so the activity's onOptionsItemSelected
        // still receives it and passes the cancel id to super.
        false
    }

    /**
     * Only the positive button cancels; the negative button and dismissal do nothing.
     */
    private val cancelDialogueListener = { confirmation: Int ->
        if (confirmation == DialogButton.POSITIVE) {
            cancelJob()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.edit_request -> {
                // Editing needs the property loaded and neither deleted nor merged; otherwise a
                // toast explains and the click is consumed without opening anything.
                if (mProperty == null || mProperty!!.isDeleted || mProperty!!.isMerged) {
                    Toast.makeText(
                        this,
                        R.string.h_activity_request_edit_warning_property,
                        Toast.LENGTH_SHORT
                    ).show()
                    return true
                }

                // Opens a confirmation dialog activity; its OK result comes back with
                // REQUEST_CODE_EDIT, and onActivityResult then opens the assign screen.
                val editRequest = Intent(this, WarningDialogActivity::class.java)
                editRequest.putExtra("type", "editRequestDialog")
                startActivityForResult(editRequest, IntentKeys.REQUEST_CODE_EDIT)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun initVar() {
        requestId = intent.extras?.getString("requestId")
        isRIAction = intent.extras?.getBoolean("ri_action", false)
        isHistory = intent.extras?.getBoolean("isHistory") ?: false
        eventId = intent.extras?.getString("eventId")
        // The event is looked up locally by the optional eventId and then refreshed in the
        // background; it stays null when no event matches.
        event = DataHandler.getInstance().getEventByEventId(eventId)
        event?.fetchInBackground()
    }

    /**
     * Copies status and progress into fields, resets thumb totals to zero, and starts an
     * asynchronous feedback fetch, so the dashboard first shows zero feedback and is redrawn when
     * the totals arrive.
     */
    private fun createRequestAggregates() {
        // Initialize the aggregates

        jobRequest?.let {
            requestStatus = it.status
            jobProgress = it.jobProgress
            isStarted = it.scheduledEndTime != null
            totalTasks = it.totalTaskCount
            totalVerifications = it.totalVerificationCount
            mTotalThumbsUp = 0
            mTotalThumbsDown = 0

            val feedbackCallback =
                CloudFunctionCallback<java.util.ArrayList<HashMap<*, *>>> { result, e ->

                    if (e == null) {
                        // Builds a map from picture URL to its feedback list and stores it on the
                        // request so other code reading verificationFeedback sees the same result.
                        jobRequest!!.verificationFeedback =
                            VerificationFeedback.assembleVerificationFeedbackMap(
                                jobRequest,
                                result
                            )

                        // Calculate the thumbs up and down count
                        for (vU in jobRequest!!.jobProgress.verificationImageUrls) {

                            // Entries without a pictureUrl, or with no feedback for that URL, are
                            // skipped; only "thumbs" feedback counts, and a thumbs value other
                            // than "up" or "down" counts toward neither total.
                            vU["pictureUrl"]?.let { pictureUrl ->

                                jobRequest!!.verificationFeedback!![pictureUrl]?.let { feedbackList ->
                                    for (feedback in feedbackList) {
                                        // Example: one photo with feedback thumbs up, thumbs down
                                        // and one non-thumbs note gives mTotalThumbsUp 1 and
                                        // mTotalThumbsDown 1.
                                        if (feedback.type == "thumbs") {
                                            if (feedback.thumbs == "up") {
                                                mTotalThumbsUp = mTotalThumbsUp + 1
                                            } else if (feedback.thumbs == "down") {
                                                mTotalThumbsDown++
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Redraws only the dashboard, which reads the new totals; a failed fetch
                        // leaves both totals at zero and skips the redraw.
                        setDashboardView()
                    }
                }

            // The feedback lookup is keyed by the request's parseObjectId, not by the objectId
            // used elsewhere on this screen.
            CloudFunctionHandler.getAllVerificationPhotosFeedback(feedbackCallback, it.parseObjectId)
        }
    }


    private fun initView() {

        // The toolbar title is cleared here and set later by setStatusView once the request is
        // known.
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        swipeContainer_OwnerDashboard_InProgress.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.white
        )

        // Pull-to-refresh takes the same path as a resume, through loadRequest.
        swipeContainer_OwnerDashboard_InProgress.setOnRefreshListener(mOnRefreshListener)


        llSendMore.setOnClickListener {
            val sendMore = Intent(this, AdditionalCleanersActivity::class.java)
            sendMore.putExtra("requestId", requestId)
            sendMore.putExtra("eventId", eventId)
            // The next screen receives whether a price was offered, as a Boolean, not the amount;
            // a price of 0.0 gives false.
            sendMore.putExtra("offered_price", jobRequest!!.offeredPrice > 0.00)
            // Marks the request as pro when its property carries a non-empty proMarketId.
            sendMore.putExtra("isPro", jobRequest!!.propertyData.proMarketId.isNullOrEmpty().not())

            this.startActivity(sendMore)

            MixpanelHandler.getInstance().assignJobFlowStarted("jobRequestDetails", "addmore")
        }

        llIncompleteTasks.setOnClickListener {
            AnalyticsHandler.getInstance().jobChecklistPreviewed(
                EVENT_ORIGIN_JOB_CHECKLIST_PREVIEW_ENUM.task_review,
                jobRequest!!.status
            )

            // Counts are refreshed before leaving so the next screen and the tip check see current
            // progress; "index" is true only when the request has more than one checklist.
            getCounts()
            val DetailIntent = Intent(this, JobProgressPortraitActivity::class.java)
            DetailIntent.putExtra("requestId", jobRequest!!.objectId)
            DetailIntent.putExtra("mode", ChecklistIndexAdapter.MODE_REVIEW)
            DetailIntent.putExtra("index", jobRequest!!.jobs.size > 1)
            startActivity(DetailIntent)
        }

        llVerificationPhotos.setOnClickListener {

            getCounts()
            // Opens the photo review only when the job expects photos and at least one has been
            // taken; otherwise the tap does nothing.
            if (totalVerifications > 0 && verificationPictureCount > 0) {
                MixpanelHandler.getInstance().HostActivityOpenVerificationPictures()
                showVerificationReportProblemActivity(jobRequest!!.objectId, true)
            }
        }

        llCost.setOnClickListener {
            val reportCost = Intent(this, ReportCostsActivity::class.java)
            reportCost.putExtra("requestId", jobRequest!!.objectId)
            // Passes the cost object itself so the cost screen starts from the current values.
            reportCost.putExtra("costObject", jobRequest!!.costs)
            reportCost.putExtra("propertyId", jobRequest!!.propertyId)
            startActivity(reportCost)
        }

        txtComment.setOnClickListener {
            startCommentsActivity()
        }


    }

    /**
     * Besides opening the chat, it strips the notification suffix from the chat label and marks
     * comments as fetched now, so the next callPollingAPI only asks for comments newer than this
     * moment.
     */
    private fun startCommentsActivity() {
        AnalyticsHandler.getInstance().chatOpened(
            EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_detail,
            jobRequest!!.status
        )

        val comment = Intent(this@RequestDetailActivity, JobCommentsActivity::class.java)
        comment.putExtra("requestId", jobRequest!!.objectId)
        comment.putExtra("isHost", true)
        this.startActivity(comment)
        val notification = txtComment.text
        if (notification.endsWith("\t\uD83D\uDD34")) {
            txtComment.text = txtComment.text.toString().removeSuffix("\t\uD83D\uDD34")
        }
        jobRequest!!.lastCommentFetchDate = Calendar.getInstance().time
        jobRequest!!.isNewComment = false
    }


   /**
    * Bound by getFlexibleLayout to the views inside either the flexible or the fixed card; the
    * lateinit ones throw if setSummaryView ever reads them before that call.
    */
   private lateinit var txtDate: TextView
   private var txtEndDate: TextView? = null
   private lateinit var txtStartTime: TextView
    private lateinit var txtEndTime: TextView
    private lateinit var txtChecklistTitle: TextView

    /**
     * Flexible and fixed requests share view ids but live in different cards; this binds the
     * fields to the visible card and hides the other, and shows the pro badge with its popup only
     * for pro marketplace jobs.
     */
    private fun getFlexibleLayout() {

        if (isFlexible(jobRequest!!)) {
            txtDate = flexibleView.findViewById<TextView>(R.id.txtDate)
            txtEndDate = flexibleView.findViewById<TextView>(R.id.txtEndDate)
            txtStartTime = flexibleView.findViewById<TextView>(R.id.txtStartTime)
            txtEndTime = flexibleView.findViewById<TextView>(R.id.txtEndTime)
            txtChecklistTitle = flexibleView.findViewById<TextView>(R.id.txtChecklistTitle)
            val txtProBadge = flexibleView.findViewById<TextView>(R.id.proBadge)

            if(jobRequest!!.isProMarketplaceJob){
                txtProBadge.visibility = View.VISIBLE
                txtProBadge.setOnClickListener {
                    alertDialog = proBadgePopUp(this)
                    alertDialog?.show()
                }
            } else{
                txtProBadge.visibility = View.GONE
            }

            flexibleView.visibility = View.VISIBLE
            fixedView.visibility = View.GONE
        } else {
            txtDate = fixedView.findViewById<TextView>(R.id.txtDate)
            txtEndDate = fixedView.findViewById<TextView>(R.id.txtEndDate)
            txtStartTime = fixedView.findViewById<TextView>(R.id.txtStartTime)
            txtEndTime = fixedView.findViewById<TextView>(R.id.txtEndTime)
            txtChecklistTitle = fixedView.findViewById<TextView>(R.id.txtChecklistTitle)
            val txtProBadge = fixedView.findViewById<TextView>(R.id.proBadge)

            if(jobRequest!!.isProMarketplaceJob){
                txtProBadge.visibility = View.VISIBLE
                txtProBadge.setOnClickListener {
                    alertDialog = proBadgePopUp(this)
                    alertDialog?.show()
                }
            } else{
                txtProBadge.visibility = View.GONE
            }

            flexibleView.visibility = View.GONE
            fixedView.visibility = View.VISIBLE
        }

    }

    /**
     * The title comes from the request's state through getTitleForRequest, and history mode then
     * overrides it with a fixed string.
     */
    private fun setStatusView() {
        if (this.supportActionBar != null) {
            this.supportActionBar?.title = resources.getString(getTitleForRequest(jobRequest!!))
            if (isHistory) {
                this.supportActionBar?.title =
                    resources.getString(R.string.h_activity_list_no_history)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSummaryView() {

        getFlexibleLayout()
        // Falls back to the one-line address when the property has no title; that address is
        // dereferenced with !!.
        txtPropertyTitle.text = if (jobRequest!!.propertyData.title != null)
            jobRequest!!.propertyData.title
        else
            jobRequest!!.propertyData.address!!.oneLineAddress

        if (jobRequest!!.title != null && jobRequest!!.title!!.isNotEmpty()) {
            txtChecklistTitle.visibility = View.VISIBLE
            txtChecklistTitle.text = jobRequest!!.title
        } else {
            txtChecklistTitle.visibility = View.GONE
        }

        var timeFormat = DateTimeFormatHandler.getDateTimeFormater(
            "date_long_with_week",
            jobRequest!!.propertyData.timeZone
        )
        txtDate.text = timeFormat.format(jobRequest!!.scheduledStartTime)

        // Only flexible requests show a separate end date; fixed requests show one date with start
        // and end times.
        if (isFlexible(jobRequest!!)) {


            timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                "date_long_with_week",
                jobRequest!!.propertyData.timeZone
            )
            txtEndDate?.text = timeFormat.format(jobRequest!!.scheduledEndTime)

        }

        timeFormat = DateTimeFormatHandler.getDateTimeFormater(
            "time_short",
            jobRequest!!.propertyData.timeZone
        )
        txtStartTime.text = timeFormat.format(jobRequest!!.scheduledStartTime)

        timeFormat = DateTimeFormatHandler.getDateTimeFormater(
            "time_short",
            jobRequest!!.propertyData.timeZone
        )
        txtEndTime.text = timeFormat.format(jobRequest!!.scheduledEndTime)

        txtDuration.text = getFormattedDurationString(jobRequest!!.duration, resources)

        // Tapping the card opens the same preview the RI action opens.
        viewRequestCard.setOnClickListener { this.startPreviewActivity() }
    }

    /**
     * Passes the request's schedule, note, ids, price, duration, start-time type and title, plus
     * the RI flags, so the preview can draw without loading the request again.
     */
    private fun startPreviewActivity() {
        val previewActivity = Intent(
            this,
            JobDetailPreviewActivity::class.java
        )
        previewActivity.putExtra("start_time", jobRequest!!.scheduledStartTime)
        previewActivity.putExtra("end_time", jobRequest!!.scheduledEndTime)
        previewActivity.putExtra("note", jobRequest!!.note)
        previewActivity.putExtra("propertyId", jobRequest!!.propertyId)
        previewActivity.putExtra("jobId", jobRequest!!.jobId)
        previewActivity.putExtra("requestId", jobRequest!!.objectId)

        // The event id is added only when the screen was opened with one.
        if (eventId != null) {
            previewActivity.putExtra("eventId", eventId)
        }

        previewActivity.putExtra("offered_price", jobRequest!!.offeredPrice)
        previewActivity.putExtra("duration", jobRequest!!.duration)
        previewActivity.putExtra("type", jobRequest!!.jobStartTimeType.name)
        previewActivity.putExtra("title", jobRequest!!.title)
        previewActivity.putExtra("ri_action", isRIAction)
        previewActivity.putExtra("ri_next", shouldShowRIOnNextScreen)

        // Skill ids are sent only when the request requires skills.
        if (jobRequest!!.skillsRequired()) {
            previewActivity.putExtra("skillIds", jobRequest!!.requiredSkills)
        }

        this.startActivity(previewActivity)
    }

    /**
     * Marks the launch as having no checklist when the job list is empty or holds one checklist
     * with zero steps. Example: one checklist with 0 steps gives noChecklist true and index false;
     * two checklists give noChecklist false and index true.
     */
    private fun startTimeLineActivity(mJobRequest: JobRequest, mode: String = ChecklistIndexAdapter.MODE_STANDARD) {

        //Start job if checklist are not available.
        var justStart = mJobRequest.jobs == null || mJobRequest.jobs.size == 0
        if (mJobRequest.jobs.size == 1 && mJobRequest.jobs[0].getSteps()!!.size == 0 ) {
            justStart = true
        }

        val startTimeLine = Intent(this@RequestDetailActivity, JobProgressPortraitActivity::class.java)
        startTimeLine.putExtra("step_number", 0)
        startTimeLine.putExtra("requestId", mJobRequest.objectId)
        startTimeLine.putExtra("mode", mode)
        startTimeLine.putExtra("index", mJobRequest.jobs.size > 1)
        startTimeLine.putExtra("currentChecklist", 0)
        startTimeLine.putExtra("startJob", true)
        startTimeLine.putExtra("noChecklist", justStart)
        startActivity(startTimeLine)
    }

    private fun setHostView() {
        // The sender card appears only when sender data exists and the sender is someone other
        // than the signed-in user; otherwise the whole card is hidden.
        if (jobRequest!!.senderData.userData != null && jobRequest!!.senderData.userId != UserRepository.getInstance().getUser()!!.objectId) {

            val senderData = jobRequest!!.senderData
            val imgHostSentBy = findViewById<ImageView>(R.id.imgHostSentBy)
            val txtHostProfileSentBy = findViewById<TextView>(R.id.txtHostSentBy)
            val txtHostIcon = findViewById<TextView>(R.id.txtContactImgInitials)
            val txtHostSentOn = findViewById<TextView>(R.id.txtHostStatus)

            // With a picture URL the initials view is hidden and the file fetched; if the download
            // fails the initials are shown instead, so the header is never left empty.
            if (senderData.pictureUrl.isNotEmpty()) {
                txtHostIcon.visibility = View.GONE
                ProperlyHelper.getPictureFile(
                    this,
                    senderData.pictureUrl,
                    "profile",
                    { downloaded, pictureFile ->
                        if (downloaded) {
                            Picasso.with(this)
                                .load(pictureFile)
                                .fit()
                                .centerCrop()
                                .into(imgHostSentBy)
                        } else {
                            ProperlyHelper.setContactInitials(
                                this,
                                txtHostIcon,
                                imgHostSentBy,
                                senderData.firstName
                            )
                        }
                    },
                    false
                )
            } else {
                ProperlyHelper.setContactInitials(
                    this,
                    txtHostIcon,
                    imgHostSentBy,
                    senderData.firstName
                )
            }

            txtHostProfileSentBy.text = senderData.firstName + " " + senderData.lastName
            // Uses mProperty's time zone, which may still be null when this runs before the
            // property observer delivers.
            txtHostSentOn.text = App.getCurrentContext().resources.getString(R.string.sent_on) + " " + DateTimeFormatHandler.getDateTimeFormater(
                "date_short", mProperty?.getTimeZone()
            )
                .format(jobRequest!!.createdAt)

        } else {
            cvSendByHost.visibility = View.GONE
        }

        // The start button is offered only when the signed-in user is the assigned cleaner and the
        // job is ACCEPTED or INPROGRESS; everyone else sees the preview link.
        if (jobRequest!!.cleaner != null && jobRequest!!.cleaner.userId == UserRepository.getInstance().getUser()!!.objectId) {
            if (jobRequest!!.status == JobStatus.INPROGRESS || jobRequest!!.status == JobStatus.ACCEPTED) {
                // The location lookup starts as soon as the button is offered, so
                // checkStartLocation usually has a position by the time the button is tapped.
                this.getLastKnownLocation()
                txtRequestPreview.visibility = View.GONE
                txtStartJob.visibility = View.VISIBLE

                if (jobRequest!!.status == JobStatus.ACCEPTED) {
                    txtStartJob.text = resources.getString(R.string.start_job)
                }
                if (jobRequest!!.status == JobStatus.INPROGRESS) {
                    txtStartJob.text = resources.getString(R.string.c_work_resume_job)
                }

                txtStartJob.setOnClickListener {

                    MixpanelHandler.getInstance().CleanerJobResume(jobRequest!!.objectId)
                    FREManager.getInstance().cleanUp()

                    // The required-skills gate applies only before the job has started; resuming
                    // an INPROGRESS job skips it.
                    if (jobRequest != null &&
                        jobRequest!!.skillsRequired() &&
                        !requiredSkillsCompleted() &&
                        jobRequest!!.status == JobStatus.ACCEPTED
                    ) {
                        showRequiredSkillWarning()
                    } else {
                        this.checkStartLocation() // This calls startTimeLine
                    }

                }
            } else {
                txtRequestPreview.visibility = View.VISIBLE
                txtStartJob.visibility = View.GONE
            }

        } else {
            txtRequestPreview.visibility = View.VISIBLE
            txtStartJob.visibility = View.GONE
        }

    }

    /**
     * Without the right to see cleaner names both cleaner cards are hidden. ACCEPTED, FINISHED and
     * INPROGRESS list cleaners in the bottom card; every other status uses the top card, and the
     * card not chosen is emptied so a status change does not leave stale rows.
     */
    private fun setCleanerListView() {
        val isCanSeeCleanerName =
            UserRepository.getInstance().getUser()!!.getTeamUserObject(jobRequest!!.ownerRole).rights.isSeeCleanerNames

        if (isCanSeeCleanerName.not()) {
            cvBottomInvCleaners.visibility = View.GONE
            cvTopInvCleaners.visibility = View.GONE
        } else {
            if (requestStatus == JobStatus.ACCEPTED || requestStatus == JobStatus.FINISHED || requestStatus == JobStatus.INPROGRESS) {
                llCleanerItemContainer = findViewById(R.id.lllInvCleanersBottom)
                findViewById<LinearLayout>(R.id.lllInvCleanersTop).removeAllViews()
                cvBottomInvCleaners.visibility = View.VISIBLE
                cvTopInvCleaners.visibility = View.GONE
            } else {
                llCleanerItemContainer = findViewById(R.id.lllInvCleanersTop)
                findViewById<LinearLayout>(R.id.lllInvCleanersBottom).removeAllViews()
                cvBottomInvCleaners.visibility = View.GONE
                cvTopInvCleaners.visibility = View.VISIBLE
            }
            // All containers are cleared before refilling, because setAllViews runs again on every
            // update of the stored request.
            llCleanerItemContainer.removeAllViews()
            findViewById<LinearLayout>(R.id.rlAcceptedCleanerContainer).removeAllViews()

            isSeen = true


            // Walks cleanerArray in order, adding a row for each cleaner with known data; a
            // cleaner without data adds nothing and hides the current container.
            run {
                var i = 0
                val length = jobRequest!!.cleanerArray.size
                while (i < length) {
                    val cleaner = jobRequest!!.cleanerArray[i]
                    if (!cleaner.isSeen) isSeen = false
                    val cView =
                        getCleanerView(cleaner, i == jobRequest!!.cleanerArray.size - 1)
                    if (cView != null) {
                        llCleanerItemContainer.addView(cView)
                        llCleanerItemContainer.visibility = View.VISIBLE
                    }
                    i++
                }
            }

            val sendMorePermission =
                UserRepository.getInstance().getUser()!!.getTeamUserObject(jobRequest!!.ownerRole).rights.isSendJobs

            // Sending to more cleaners is offered only with send rights and while no cleaner holds
            // the job: pending, changes pending, invite pending, viewed, declined or canceled by
            // the cleaner.
            if (sendMorePermission && (requestStatus == JobStatus.PENDING ||
                        requestStatus == JobStatus.PENDINGCHANGES ||
                        requestStatus == JobStatus.INVITEPENDING ||
                        requestStatus == JobStatus.VIEWED ||
                        requestStatus == JobStatus.DECLINED ||
                        requestStatus == JobStatus.CANCELEDBYCLEANER)
            )
                llSendMore.visibility = View.VISIBLE
            else
                llSendMore.visibility = View.GONE


            // A card that ended up with no rows is hidden, as is the accepted-cleaner block when
            // its container stayed empty.
            if (findViewById<LinearLayout>(R.id.lllInvCleanersBottom).childCount == 0)
                cvBottomInvCleaners.visibility = View.GONE
            if (findViewById<LinearLayout>(R.id.lllInvCleanersTop).childCount == 0)
                cvTopInvCleaners.visibility = View.GONE
            if (findViewById<LinearLayout>(R.id.rlAcceptedCleanerContainer).childCount == 0)
                findViewById<LinearLayout>(R.id.llAcceptedCleaner).visibility = View.GONE

        }

    }

    /**
     * Refreshes the counts first, then shows actual times in the property's time zone with
     * placeholders when absent; the date lines become INVISIBLE rather than GONE so the layout
     * keeps its spacing.
     */
    private fun setDashboardView() {
        getCounts()
        val actualStartTime = getRequestActualStartTime(jobRequest!!)
        val actualEndTime = getRequestActualEndTime(jobRequest!!)

        txtActualStartTime.text = if (actualStartTime != null)
            DateTimeFormatHandler.getDateTimeFormater(
                "time_short",
                jobRequest!!.propertyData.timeZone
            ).format(actualStartTime)
        else
            emptyTimeString

        txtActualStartDate.text = if (actualStartTime != null)
            DateTimeFormatHandler.getDateTimeFormater(
                "date_short",
                jobRequest!!.propertyData.timeZone
            ).format(actualStartTime)
        else
            emptyDateString

        txtActualEndTime.text = if (actualEndTime != null)
            DateTimeFormatHandler.getDateTimeFormater(
                "time_short",
                jobRequest!!.propertyData.timeZone
            ).format(actualEndTime)
        else
            emptyTimeString

        txtActualEndDate.text = if (actualEndTime != null)
            DateTimeFormatHandler.getDateTimeFormater(
                "date_short",
                jobRequest!!.propertyData.timeZone
            ).format(actualEndTime)
        else
            emptyDateString

        txtActualStartDate.visibility = if (actualStartTime == null) View.INVISIBLE else View.VISIBLE
        txtActualEndDate.visibility = if (actualEndTime == null) View.INVISIBLE else View.VISIBLE

        setDashboardIcons(actualStartTime, actualEndTime)


       // Without the right to see verification photos both the task/photo row and the feedback row
       // are hidden.
       if(!UserRepository.getInstance().getUser()!!.getTeamUserObject(jobRequest!!.ownerRole).rights.isCanSeeVerificationPhotos){
           llVerificationAndTasks.visibility = View.GONE
           llFeedback.visibility=View.GONE
       } else {


        // The tasks row is greyed and not clickable until at least one task is done.
        if(doneTaskCount == 0){
            txtIncompleteTasks.setTextColor(ContextCompat.getColor(this, R.color.medium_grey))
            llIncompleteTasks.isClickable = false
        } else{
            txtIncompleteTasks.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            llIncompleteTasks.isClickable = true
        }
        txtIncompleteTasks.text = getString(R.string.h_host_detail_of, doneTaskCount.toString(), totalTasks.toString())


        txtTasksLeft.text = resources.getQuantityText(R.plurals.task_completed, totalTasks)


        // Photos without thumbs feedback. Example: 5 photos with 2 up and 1 down leave 2 without
        // feedback.
        val phLeft = verificationPictureCount - (mTotalThumbsUp + mTotalThumbsDown)


        // Verification photo counts, highlighted only if there is any verification
        if (totalVerifications > 0) {
            txtVerificationCounts.setTextColor(
                if (verificationPictureCount > 0) {
                    ContextCompat.getColor(this, R.color.colorPrimary)
                } else {
                    ContextCompat.getColor(this, R.color.medium_grey)
                }
            )

            // Shows done photos against expected photos, for example 3 of 4, using the same "of"
            // string as the task count.
            txtVerificationCounts.text =
                getString(
                    R.string.h_host_detail_of,
                    verificationPictureCount.toString(),
                    totalVerifications.toString()
                )
        } else {
            txtVerificationCounts.text = getString(R.string.h_host_detail_of, "0", "0")
            txtVerificationCounts.setTextColor(ContextCompat.getColor(this, R.color.medium_grey))
        }
        txtPhotos.text = resources.getString(R.string.h_property_photos)

           llFeedback.visibility=View.VISIBLE

        thumbsUpCount.text =
            mTotalThumbsUp.toString() + " of " + verificationPictureCount.toString()
        thumbDownCount.text =
            mTotalThumbsDown.toString() + " of " + verificationPictureCount.toString()
        missingFeedbackCount.text =
            phLeft.toString() + " of " + verificationPictureCount.toString()
    }

        // When the request has an owner role and the team entry's owner is not the signed-in user,
        // the feedback row is hidden again after being shown above.
        if(jobRequest!!.ownerRole!=null) {

            if (UserRepository.getInstance().getUser()!!.profile.userData != null && UserRepository.getInstance().getUser()!!.getTeamUserObject(
                    jobRequest!!.ownerRole
                ).ownerId != UserRepository.getInstance().getUser()!!.profile.userData.userId
            ) {



                llFeedback.visibility = View.GONE
            }
        }
    }

    /**
     * Icons appear only for INPROGRESS and FINISHED requests, and each one also needs its data: a
     * time for the location icons, tasks for the task icon, expected photos for the photo icon.
     */
    private fun setDashboardIcons(actualStartTime: Date?, actualEndTime: Date?) {

        val iVisibility = when (jobRequest!!.status) {
            JobStatus.INPROGRESS, JobStatus.FINISHED -> View.VISIBLE
            JobStatus.CANCELEDBYHOST -> View.GONE

            else -> View.GONE
        }

        imgEndLocation.visibility =
            if (actualEndTime == null) View.GONE else iVisibility
        imgStartLocation.visibility =
            if (actualStartTime == null) View.GONE else iVisibility
        imgTasksLeft.visibility = if (totalTasks == 0) View.GONE else iVisibility
        imgPhotosLeft.visibility =
            if (totalVerifications == 0) View.GONE else iVisibility


        val propLocation = Location("")
        propLocation.latitude = jobRequest!!.propertyData.location.latitude
        propLocation.longitude = jobRequest!!.propertyData.location.longitude

        // Request Start and End Location
        val startLocation = Location("")
        var requestStartLocation: Location? = startLocation
        // The request's own coordinates win; the progress coordinates are the fallback, and a
        // value of exactly 0.0 in either latitude or longitude counts as no position.
        if (jobRequest!!.startLat != 0.0 && jobRequest!!.startLng != 0.0) {
            startLocation.latitude = jobRequest!!.startLat
            startLocation.longitude = jobRequest!!.startLng
        } else if (jobRequest!!.jobProgress != null) {
            if (jobRequest!!.jobProgress.startLat != 0.0 && jobRequest!!.jobProgress.startLng != 0.0) {
                startLocation.latitude = jobRequest!!.jobProgress.startLat
                startLocation.longitude = jobRequest!!.jobProgress.startLng
            } else {
                requestStartLocation = null
            }
        } else {
            requestStartLocation = null
        }


        val endLocation = Location("")
        // Unlike the start case this starts as null and is set only when a non-zero pair is found.
        var requestEndLocation: Location? = null
        if (jobRequest!!.endLat != 0.0 && jobRequest!!.endLng != 0.0) {
            endLocation.latitude = jobRequest!!.endLat
            endLocation.longitude = jobRequest!!.endLng
            requestEndLocation = endLocation
        } else if (jobRequest!!.jobProgress != null) {
            if (jobRequest!!.jobProgress.endLat != 0.0 && jobRequest!!.jobProgress.endLng != 0.0) {
                endLocation.latitude = jobRequest!!.jobProgress.endLat
                endLocation.longitude = jobRequest!!.jobProgress.endLng
                requestEndLocation = endLocation

            }
        }


        // The listeners read the message fields when tapped, so they show the messages chosen
        // below on the most recent redraw.
        imgStartLocation.setOnClickListener {
            if (startLocationToastMessage != null) {
                Toast.makeText(
                    this@RequestDetailActivity,
                    startLocationToastMessage,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        imgEndLocation.setOnClickListener {
            if (endLocationToastMessage != null) {
                Toast.makeText(
                    this@RequestDetailActivity,
                    endLocationToastMessage,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The distance is in meters: no position shows a question mark, more than 500 m from the
        // property a red cross, and 500 m or less a green tick. Example: a start 620 m away gets
        // the cross and the "off" message.
        startLocationToastMessage = if (requestStartLocation == null) {
            imgStartLocation.setImageResource(R.drawable.ic_house_question_mark)
            getString(R.string.h_job_request_address_unavailable)
        } else if (requestStartLocation.distanceTo(propLocation) > 500) {
            imgStartLocation.setImageResource(R.drawable.ic_house_cross_red)
            getString(R.string.h_job_request_address_off)
        } else {
            imgStartLocation.setImageResource(R.drawable.ic_house_green_tick)
            getString(R.string.h_job_request_address_on)
        }
        endLocationToastMessage = if (requestEndLocation == null) {
            imgEndLocation.setImageResource(R.drawable.ic_house_question_mark)
            getString(R.string.h_job_request_address_unavailable)
        } else if (requestEndLocation.distanceTo(propLocation) > 500) {
            imgEndLocation.setImageResource(R.drawable.ic_house_cross_red)
            getString(R.string.h_job_request_address_off)
        } else {
            imgEndLocation.setImageResource(R.drawable.ic_house_green_tick)
            getString(R.string.h_job_request_address_on)
        }



        // Determine Task Done icons
        if (doneTaskCount < totalTasks) {
            // The photo icon below follows the same rule: fewer done than expected gives the
            // outline icon, otherwise the check.
            imgTasksLeft.setImageResource(R.drawable.ic_remove_circle_outline_teal)
        } else {
            imgTasksLeft.setImageResource(R.drawable.ic_check_green)
        }

        // Determine Verification Photos icons
        if (verificationPictureCount < totalVerifications) {
            imgPhotosLeft.setImageResource(R.drawable.ic_remove_circle_outline_teal)
        } else {
            imgPhotosLeft.setImageResource(R.drawable.ic_check_green)
        }
    }

    /**
     * Reads the cleaner stored on the row's tag by getCleanerView; opening the profile needs both
     * a userId and a contactId, otherwise a generic error toast is shown.
     */
    private val cleanerListView = View.OnClickListener { view ->
        val cleaner = view.getTag(R.string.cleanerObject) as Cleaner?
        if (cleaner != null && !cleaner.userId.isNullOrEmpty() && !cleaner.contactId.isNullOrEmpty())
            startContactDetailActivity(
                jobRequest!!.requestedCleanersData[cleaner.userId] as UserData,
                cleaner.contactId,
                cleaner.isSuggested
            )
        else
            Toast.makeText(
                this@RequestDetailActivity,
                R.string.sorry_something_went_wrong_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()

    }

    /**
     * Returns null, and hides the current list, when requestedCleanersData has no entry for the
     * cleaner's userId, so such cleaners get no row.
     */
    private fun getCleanerView(cleaner: Cleaner, lastInList: Boolean): View? {

        val view =
            layoutInflater.inflate(
                R.layout.ownerfragment_requests_requestdetail_cleanerlistview,
                null,
                false
            )
        val txtCleanerName = view.findViewById<TextView>(R.id.txtCleanerName)
        val txtCleanerStatus = view.findViewById<TextView>(R.id.txtCleanerStatus)
        val txtCleanerInviteMsg = view.findViewById<TextView>(R.id.txtInviteMessage)
        val txtCleanerImgInitials = view.findViewById<TextView>(R.id.txtCleanerImgInitials)
        val imgCleanerPhoto = view.findViewById<ImageView>(R.id.imgCleanerPhoto)
        val bottomSeparationLine = view.findViewById<View>(R.id.separator)
        val txtProBadge = view.findViewById<TextView>(R.id.proBadge)



        val cleanerData = jobRequest!!.requestedCleanersData[cleaner.userId]
        if (cleanerData != null) {
            // A cleaner with an empty first name is shown under the unavailable-cleaner label
            // rather than a blank name.
            txtCleanerName.text =
                if (cleanerData.firstName.isNotEmpty()) cleanerData.firstName + " " + cleanerData.lastName else getString(
                    R.string.h_host_detail_unavailable_cleaner
                )


            // Accepted, declined and invite-pending statuses, and cleaners not yet signed up, get
            // the highlight color; the rest are grey.
            if (cleaner.status == JobStatus.ACCEPTED || !cleanerData.isSignedUp || cleaner.status == JobStatus.DECLINED || cleaner.status == JobStatus.INVITEPENDING)
                txtCleanerStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
            else
                txtCleanerStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.medium_grey
                    )
                )
            // A pending cleaner who has seen the request reads "viewed"; otherwise signed-up
            // cleaners get a status text with reply time from Config, and others read invite
            // pending.
            if (cleaner.status == JobStatus.PENDING && cleaner.isSeen)
                txtCleanerStatus.text = resources.getString(R.string.viewed)
            else
                txtCleanerStatus.text = if (cleanerData.isSignedUp)
                    Config.getCleanerStatus(
                        cleaner.status,
                        cleaner.repliedAt,
                        jobRequest!!.propertyData.timeZone
                    )
                else
                    getString(R.string.invite_pending)

            if (cleanerData.pictureUrl.isNotEmpty()) {
                txtCleanerImgInitials.visibility = View.GONE
                ProperlyHelper.getPictureFile(
                    this,
                    cleanerData.pictureUrl,
                    "profile",
                    { downloaded, pictureFile ->

                        if (downloaded) {
                            Picasso.with(this)
                                .load(pictureFile)
                                .fit()
                                .centerCrop()
                                .into(imgCleanerPhoto)
                        } else {
                            ProperlyHelper.setContactInitials(
                                this@RequestDetailActivity,
                                txtCleanerImgInitials,
                                imgCleanerPhoto,
                                cleanerData.firstName
                            )
                        }

                    },
                    false
                )
            } else {
                ProperlyHelper.setContactInitials(
                    this@RequestDetailActivity,
                    txtCleanerImgInitials,
                    imgCleanerPhoto,
                    cleanerData.firstName
                )

            }
                // A cleaner without a note has the message line removed instead of showing empty
                // text.
                if (cleaner.note != null && cleaner.note.isNotEmpty())
                    txtCleanerInviteMsg.text = cleaner.note
                else
                    txtCleanerInviteMsg.visibility = View.GONE

            // Show the Pro Badge for suggested cleaners of a marketplace property
            if (cleaner.isSuggested && !jobRequest!!.propertyData.proMarketId.isNullOrEmpty()) {


                txtProBadge.visibility = View.VISIBLE

            } else {
                txtProBadge.visibility = View.GONE
            }


            // The contact id tag falls back to an empty string when absent, while the cleaner tag
            // holds the whole object read by cleanerListView.
            imgCleanerPhoto.tag = "CleanerPhoto"
            view.setTag(R.string.contactid, cleaner.contactId ?: "")
            view.setTag(R.string.cleanerObject, cleaner)
            view.setOnClickListener(cleanerListView)
            // An accepted cleaner's row also drops its separator, like the last row.
            if (lastInList || cleaner.status == JobStatus.ACCEPTED)
                bottomSeparationLine.visibility = View.GONE

            return view
        } else {
            llCleanerItemContainer.visibility = View.GONE
            return null
        }
    }


    private fun setProblemsView() {

        // Without the right to see problems the problem row is hidden entirely.
        if(!UserRepository.getInstance().getUser()!!.getTeamUserObject(jobRequest!!.ownerRole).rights.isSeeProblems){

            llProblems.visibility = View.GONE
        } else {
            // Counts are shown only when the progress exists and reports problems; otherwise
            // noProblems resets the row to its zero look.
            if (reportProblemCount > 0 && jobProgress != null) {
                llProblems.tag = resources.getString(R.string.s_notification_problems_reported)
                txtProblemCount.text = reportProblemCount.toString()
                txtProblemCountString.text =
                    resources.getQuantityText(R.plurals.problem_reported, reportProblemCount)
            } else {
                noProblems()
            }

            llProblems.setOnClickListener {
                // The row opens the problem list only while at least one problem is reported.
                if (reportProblemCount > 0) {
                    MixpanelHandler.getInstance().HostActivityOpenProblems()
                    showVerificationReportProblemActivity(jobRequest!!.objectId, false)
                }
            }


        }

    }

    @SuppressLint("SetTextI18n")
    private fun setCostViews() {
        // The country code drives both the mileage unit and the currency symbol, with a US
        // fallback when the property's country cannot be matched.
        val countryCode = ProperlyHelper.findCCByCountryNameWithUSFallback(
            jobRequest!!.propertyData.address!!.country,
            jobRequest!!.propertyId
        )

        // A null or zero value shows "- -". Mileage is cut to a whole number before printing, so
        // 12.7 becomes "12" followed by its unit.
        txtBillableTime.text = if (jobProgress!!.bilableTime != null && jobProgress!!.bilableTime.toInt() != 0)
            getBillableTimeString(jobProgress!!.bilableTime, this)
        else
            "- -"


        txtMilage.text = if (jobProgress!!.totalMileage != null && jobProgress!!.totalMileage.toInt() != 0)
            jobProgress!!.totalMileage.toInt().toString() + " " + ProperlyHelper.getMileageCostUnit(
                countryCode,
                jobProgress!!.totalMileage.toInt(),
                resources
            )
        else
            "- -"

        // The symbol comes from the currency of an English locale for the property's country, with
        // "$" if that symbol is null; the total itself is printed unrounded.
        txtJobCost.text = if (jobProgress!!.totalCost != null && jobProgress!!.totalCost.toInt() != 0) {
            (Currency.getInstance(Locale("en", countryCode))?.symbol ?: "$") + jobProgress!!.totalCost.toString()
        } else {
            "- -"
        }
    }

    private fun setPaymentViews() {
        // Payment details appear only for monetized jobs that are FINISHED; any other request
        // hides the block and returns early.
        if (!jobRequest!!.isMonetizedJob || jobRequest!!.status != JobStatus.FINISHED) {
            llPaymentDetails.visibility = View.GONE
            return
        }
        llPaymentDetails.visibility = View.VISIBLE

        if (jobRequest!!.paymentStatus != null) {
            txtPaymentStatus.onStatus(this, jobRequest!!.paymentStatus)
            setPaymentMethodStyle(txtPaymentStatus, jobRequest!!.paymentStatus)
        } else
            txtPaymentStatus.text = getString(R.string.unavailable)

        setAmount()


        txtPaymentDate.text = if (jobRequest!!.paymentDate != null)
            DateTimeFormatHandler.getDateTimeFormater(
                "date_short",
                jobRequest!!.propertyData.timeZone
            ).format(jobRequest!!.paymentDate)
        else
            getString(R.string.unavailable)

    }

    /**
     * Uses the request's currency code when set. An empty code falls back to the property's
     * country, and a country that cannot be matched prints the bare amount; a null amount or
     * currency leaves the label unchanged.
     */
    private fun setAmount() {
        if (jobRequest!!.paymentAmount != null && jobRequest!!.offeredPriceCurrency != null) {
            val amount = jobRequest!!.paymentAmount
            val currency = jobRequest!!.offeredPriceCurrency
            if (currency.isEmpty()) {
                val ccsString = ProperlyHelper.findCCByCountryName(
                    jobRequest!!.propertyData.address!!.country
                )
                if (!TextUtils.isEmpty(ccsString)) {
                    val locale = Locale("en", ccsString)
                    txtPaymentAmount.text =
                        Currency.getInstance(locale).symbol + " " + amount
                } else {
                    txtPaymentAmount.text = amount.toString()
                }
            } else {

                // Currency.getInstance throws for a code it does not know; the exception is
                // caught, so the label keeps its previous text.
                try {
                    txtPaymentAmount.text = Currency.getInstance(
                        jobRequest!!.offeredPriceCurrency
                    ).symbol + " " + amount
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * The complaint button needs a recorded actual end time; without one its visibility and
     * listener are left as they were.
     */
    private fun showComplaintButton() {
        val endTime = jobRequest!!.jobProgress ?: return
        val timeDiff: Long
        if (endTime.actualEndTime != null) {
            // The window is the end time plus 24 hours in milliseconds (86,400,000). Example:
            // ended at 10:00, tapped the next day at 09:00 shows the button; at 10:01 it is
            // hidden.
            timeDiff = endTime.actualEndTime.time + (24 * 60 * 60 * 1000)
            val todayTime = System.currentTimeMillis()

            if (jobRequest!!.isMonetizedJob) {
                if (jobRequest!!.status != JobStatus.FINISHED || todayTime > timeDiff) {
                    complaintBtn.visibility = View.GONE
                } else {
                    complaintBtn.visibility = View.VISIBLE
                }
            } else {
                complaintBtn.visibility = View.GONE
            }
            complaintBtn.setOnClickListener {
                try {
                    // A mailto SENDTO intent limits the chooser to mail apps; a failure to start
                    // it is caught and only printed.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf<String>("complaints@company.example ")
                    )
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Stop Payment")
                    startActivity(Intent.createChooser(intent, ""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Resets the problem row to white, a zero count, the zero plural text and the grey style.
     */
    private fun noProblems() {
        llProblems.setBackgroundColor(ActivityCompat.getColor(this, R.color.white))
        txtProblemCount.text = "0"
        txtProblemCountString.text =
            resources.getQuantityText(R.plurals.problem_reported, 0)
        setProblemCountTextViewStyle(R.style.extraLargeGrey)
    }

    private fun setProblemCountTextViewStyle(style: Int) {
        // setTextAppearance(int) exists from API 23; older devices need the overload that takes a
        // context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            txtProblemCount.setTextAppearance(style)
            txtProblemCountString.setTextAppearance(style)
        } else {
            txtProblemCount.setTextAppearance(this, style)
            txtProblemCountString.setTextAppearance(
                this,
                style
            )
        }
    }


    /**
     * Pulls done photos and problems from jobProgress and done tasks from the request; the first
     * time any photo is done, the full-screen feedback tip is shown once, as tracked by
     * FREManager.
     */
    private fun getCounts() {
        verificationPictureCount = jobProgress!!.verificationDoneCount
        reportProblemCount = jobProgress!!.problemCount
        doneTaskCount = jobRequest!!.taskDoneCount

        if (verificationPictureCount > 0 && !FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FULL_SCREEN_FEEDBACK)) {
            FREManager.getInstance().show(this, FREManager.HOST_FRE_FULL_SCREEN_FEEDBACK)
        }
    }

    override fun onClick(view: View) {
        // Dispatches on the view's tag text compared with string resources, so a view without a
        // matching tag does nothing.
        if (view.tag.toString() == resources.getString(R.string.h_activity_requestdetail_verification_pictures)) {
            MixpanelHandler.getInstance().HostActivityOpenVerificationPictures()
            showVerificationReportProblemActivity(jobRequest!!.objectId, true)
        } else if (view.tag.toString() == resources.getString(R.string.h_activity_requestdetail_incomplete_tasks)) {
            MixpanelHandler.getInstance().HostActivityOpenIncomplete()

            /* Fire jobChecklistPreviewed Event */
            AnalyticsHandler.getInstance().jobChecklistPreviewed(
                EVENT_ORIGIN_JOB_CHECKLIST_PREVIEW_ENUM.task_review,
                jobRequest!!.status
            )

            val DetailIntent = Intent(
                this@RequestDetailActivity,
                JobProgressPortraitActivity::class.java
            )
            DetailIntent.putExtra("requestId", jobRequest!!.objectId)
            DetailIntent.putExtra("mode", ChecklistIndexAdapter.MODE_REVIEW)
            this.startActivity(DetailIntent)

        }
    }

    /**
     * Signed-up cleaners open their profile, by contactId when present or else by profileId;
     * others get the invite status sheet. "isPro" needs the cleaner to be suggested and the user
     * to own a pro property.
     */
    private fun startContactDetailActivity(
        cleanerData: UserData,
        contactId: String,
        isPro: Boolean
    ) {
        if (cleanerData.isSignedUp) {
            val contactDetailIntent =
                Intent(this, CleanerProfileDetailActivity::class.java)
            if (!TextUtils.isEmpty(contactId)) {
                contactDetailIntent.putExtra("contactId", contactId)
            } else {
                contactDetailIntent.putExtra("profileId", cleanerData.profileId)
            }
            contactDetailIntent.putExtra("userId", cleanerData.userId)
            contactDetailIntent.putExtra("hide", false)
            contactDetailIntent.putExtra("isSelecting", false)
            contactDetailIntent.putExtra("isPro", isPro && hasProProperty)
            contactDetailIntent.putExtra("isSuggested", isPro)

            startActivity(contactDetailIntent)
        } else {
            val inviteStatusFragment = InviteStatusFragment.newInstance(contactId, cleanerData, false)
            inviteStatusFragment.show(supportFragmentManager, "inviteStatus")
        }
    }

    private fun cancelJob() {

        // With no connection only a toast is shown and nothing is sent.
        if (CheckNetwork.checkInternet(this)) {
            initProgressDialog()
            mViewModel!!.cancelRequest(jobRequest!!.objectId).observe(this, Observer {
                // On success the request is removed from the local store before the screen closes,
                // so lists shown afterwards no longer include it.
                if (it.status == Status.SUCCESS) {
                    RequestsDataHandler.getInstance().removeJobRequest(jobRequest!!)
                    finish()
                    dismissProgressDialog()
                }

                if (it.status == Status.ERROR) {
                    Log.e("cancelJobRequest", it.message.toString())
                    ErrorMessageHandler.handleAWSerror(it.message)
                    dismissProgressDialog()
                }

            })


        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a list of each problem's first photo and shifts the tapped position down for every
     * earlier problem without a photo. Example: problems with photo, without, with; tapping
     * position 2 moves it to 1, the second image in the list.
     */
    override fun onItemClick(v: View, position: Int) {
        var position = position
        val imageURLList = ArrayList<String>()
        val taskReportedList = getRequestProblems(jobRequest!!)
        var i = 0
        while (i < taskReportedList.size) {
            val taskReported = taskReportedList[i]
            if (taskReported.pictureUrls != null && taskReported.pictureUrls.size > 0 && taskReported.pictureUrls[0] != null) {
                imageURLList.add(
                    "http://res.cloudinary.com/CLOUD_NAME/image/upload/app/"
                            + taskReported.pictureUrls[0].toString() + ".jpg"
                )
            } else if (i < position) {
                position--
            }
            i++
        }
        // Nothing opens when no problem has a photo.
        if (imageURLList.size > 0) {
            FullScreenImageSlider.showFullScreenImageSlider(
                this,
                imageURLList,
                position
            )

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled dialog does nothing; OK on the edit dialog opens the assign screen and OK on
        // a start warning goes ahead with the job.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentKeys.REQUEST_CODE_EDIT) {
                AnalyticsHandler.getInstance().assignJobEvent(
                    EVENT_ORIGIN_ASSIGN_ENUM.edit_request_detail,
                    null,
                    null
                )
                val intent = Intent(this, AssignJobActivity::class.java)
                intent.putExtra("requestId", jobRequest!!.objectId)
                // Dereferences mProperty, which the edit item only allows once the property is
                // loaded.
                intent.putExtra("propertyId", mProperty!!.objectId)
                this.startActivity(intent)
            } else if (requestCode == IntentKeys.REQUEST_CODE_WARNING) { // Proceed to next Page
                startTimeLineActivity(jobRequest!!)
                mFullScreenStarted = true
            }
        }


    }

    private val mOnRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        loadRequest()

    }

    private fun showVerificationReportProblemActivity(requestId: String, isVerification: Boolean) {
        val intent =
            Intent(this@RequestDetailActivity, VerificationReportProblemActivity::class.java)
        intent.putExtra("isVerification", isVerification)
        intent.putExtra("requestId", requestId)
        startActivity(intent)
    }

    /**
     * Opens photos, problems or chat from a deep link; every branch dereferences jobRequest, so it
     * must be loaded first.
     */
    override fun deepLinkAction(action: String, deepLinkPath: DeepLinkPath?) {
        when (action) {
            "requestDetailVerification" -> showVerificationReportProblemActivity(
                jobRequest!!.objectId,
                true
            )
            "requestDetailProblems" -> showVerificationReportProblemActivity(
                jobRequest!!.objectId,
                false
            )
            "loadComments" -> startCommentsActivity()
        }
    }


    /**
     * For ACCEPTED jobs, compares the scheduled start with now in whole minutes. Example: start
     * 10:00, now 08:00 gives 120 minutes; above the allowed maximum a time warning opens. A start
     * in the past always passes, and with shouldShowWarning true nothing launches here, because
     * the warning already shown will start the job from onActivityResult.
     */
    private fun checkStartTime(shouldShowWarning: Boolean) {
        mFullScreenStarted = false
        if (requestStatus == JobStatus.ACCEPTED) {
            val scheduledStartTime: Date
            val currentTime = Date()
            scheduledStartTime = Date(jobRequest!!.scheduledStartTime.time)

            val diff = (scheduledStartTime.time - currentTime.time).absoluteValue
            val min = diff / (1000 * 60)

            if (scheduledStartTime.after(currentTime) && min > JobDetailActivity.MAX_MINUTES_BEFORE_START) {

                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    jobRequest!!.propertyData.timeZone
                )
                val strScheduledStartTime = timeFormat.format(jobRequest!!.scheduledStartTime)
                val dateFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "date_long_with_week",
                    jobRequest!!.propertyData.timeZone
                )
                val strScheduledStartDate = dateFormat.format(jobRequest!!.scheduledStartTime)
                showWarningPrompt(
                    "timeWarning",
                    arrayOf(strScheduledStartTime, strScheduledStartDate)
                )
            } else {
                if (!shouldShowWarning) {
                    startTimeLineActivity(jobRequest!!)
                    mFullScreenStarted = true
                }
            }
        } else {
            startTimeLineActivity(jobRequest!!)
            mFullScreenStarted = true
        }
    }


    /**
     * Only ACCEPTED jobs are checked; others open the progress screen directly. No known location
     * counts as too far, which opens the location warning and then checks time without launching
     * directly.
     */
    private fun checkStartLocation() {
        if (requestStatus == JobStatus.ACCEPTED) {
            val location = Location("")
            location.latitude = jobRequest!!.propertyData.location.latitude
            location.longitude = jobRequest!!.propertyData.location.longitude
            if (mLastKnownLocation == null || mLastKnownLocation!!.distanceTo(location) > JobDetailActivity.MAX_METERS_BEFORE_START) {
                showWarningPrompt(
                    "locationWarning",
                    arrayOf(jobRequest!!.propertyData.address!!.oneLineAddress)
                )
                checkStartTime(true)

            } else {
                checkStartTime(false)

            }
        } else {
            startTimeLineActivity(jobRequest!!)
            mFullScreenStarted = true
        }
    }


    /**
     * Every warning returns with REQUEST_CODE_WARNING, and OK there starts the timeline, so any
     * warning that is confirmed leads to the job screen.
     */
    private fun showWarningPrompt(type: String, note: Array<String>?) {
        val intent = Intent(this@RequestDetailActivity, WarningDialogActivity::class.java)
        intent.putExtra("type", type)
        if (note != null)
            intent.putExtra("note", note)
        this.startActivityForResult(intent, IntentKeys.REQUEST_CODE_WARNING)
    }

    /**
     * Skips the lookup and asks for permission only when both fine and coarse location are denied;
     * the request goes through the app's current context, and only if that context is an activity.
     */
    private fun getLastKnownLocation() {
        var success = true
        val mLocationManager =
            App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = mLocationManager.getProviders(true)
        var bestLocation: Location? = null
        // Skip the lookup if permission is not granted
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
                    (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && App.getCurrentContext() is AppCompatActivity)
                ActivityCompat.requestPermissions(
                    App.getCurrentContext() as AppCompatActivity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    IntentKeys.PERMISSION_LOCATION
                )
            success = false
        }

        if (success) {
            for (provider in providers) {
                val l = mLocationManager.getLastKnownLocation(provider) ?: continue
                // Keeps the first fix found, and replaces it only when both fixes report accuracy
                // and the new one is tighter. Example: fixes accurate to 30 m then 12 m leave the
                // 12 m fix.
                if (bestLocation == null || l.hasAccuracy() && bestLocation.hasAccuracy() && l.accuracy < bestLocation.accuracy) {
                    bestLocation = l
                }
            }

            if (mLastKnownLocation == null && bestLocation != null) {
                mLastKnownLocation = bestLocation
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Any granted location permission reruns the lookup and returns without calling super;
        // other results fall through to super.
        if (requestCode == IntentKeys.PERMISSION_LOCATION) {
            for (i in permissions.indices) {
                val permission = permissions[i]
                val result = grantResults[i]
                if (result == PackageManager.PERMISSION_GRANTED
                    && (permission == Manifest.permission.ACCESS_COARSE_LOCATION || permission == Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    getLastKnownLocation()
                    return
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Callbacks arrive off the main thread, so updates are posted to the main looper. A response
     * with a comment id marks the request as having new comments, adds the notification suffix to
     * the chat label and sends a "commentNotification" broadcast, but only while that label is
     * visible.
     */
    private fun subscribeForLiveComments() {
        val subscriptionCallback =
            object : ApolloSubscriptionCall.Callback<LiveCommentsSubscription.Data> {
                override fun onResponse(response: Response<LiveCommentsSubscription.Data>) {

                    val mainHandler = Handler(Looper.getMainLooper())

                    val myRunnable = Runnable {
                        if (findViewById<TextView>(R.id.txtComment).visibility == View.VISIBLE) {
                            if (response.data()?.listenForComments()?.commentId() != null) {
                                jobRequest!!.isNewComment = true
                                val notification = "\t\uD83D\uDD34"
                                findViewById<TextView>(R.id.txtComment).text =
                                    getString(R.string.chat_with_notification, notification)
                                Log.d(
                                    "Subscription",
                                    "Adding notification for comment as ${getString(
                                        R.string.chat_with_notification,
                                        notification
                                    )}"
                                )
                                sendBroadcast(Intent("commentNotification"))

                            }
                        }
                    }
                    mainHandler.post(myRunnable)

                }

                override fun onFailure(e: ApolloException) {
                    Log.e("Subscription Error Job", e.toString())
                }

                override fun onCompleted() {
                    Log.d("Subscription completed", "Job Detail")
                }

                override fun onTerminated() {
                    Log.d("Subscription terminated", "Job Detail")
                }

                override fun onConnected() {
                    Log.d("Subscription connected", "Job Detail")
                }
            }

        // Subscribes as host for this request's objectId, so jobRequest must be loaded first.
        subscription = GraphQLHandler.getInstance().apolloClient.subscribe(
            LiveCommentsSubscription(
                jobRequest!!.objectId,
                RoleType.HOST
            )
        )
        subscription!!.execute(subscriptionCallback)


    }

    /**
     * Cancels any previous subscription before opening a new one so two callbacks never update the
     * label.
     */
    private fun reSubscribeForLiveComments() {
        releaseSubscription()
        subscribeForLiveComments()
    }

    private fun releaseSubscription() {
        if (subscription != null) {
            subscription!!.cancel()
            subscription = null
        }
    }

    /**
     * The skill list is shown only to the assigned cleaner who also has the right to see cleaner
     * names. A "completion" extra of false shows the missed-skill warning once and is removed, so
     * later redraws do not repeat it.
     */
    private fun setSkillsView() {

        if (!UserRepository.getInstance().getUser()!!.getTeamUserObject(jobRequest!!.ownerRole).rights.isSeeCleanerNames){
            llRequiredSkills.visibility = View.GONE
        } else{
            if (jobRequest == null) {
                return
            }

            if (jobRequest!!.cleaner == null || jobRequest!!.cleaner.userId != UserRepository.getInstance().getUser()!!.objectId) {
                return
            }
            if (!intent.getBooleanExtra("completion", true)) {
                showRequiredSkillWarning()
                intent.removeExtra("completion")
            }

            if (jobRequest!!.skillsRequired()) {


                // The list is replaced only when missing or when its size changed, so completion
                // flags written into the existing objects survive redraws.
                if ((this.mRequiredSkills == null || this.mRequiredSkills!!.size != jobRequest!!.requiredSkills.size)) {
                    this.mRequiredSkills = jobRequest!!.requiredSkills
                }


                llRequiredSkills.visibility = View.VISIBLE
                requiredSkillsRecycler.layoutManager = LinearLayoutManager(this)
                requiredSkillsRecycler.isNestedScrollingEnabled = false

                val activity = this
                val clickListener: SkillListClickListener = object : SkillListClickListener {
                    @SuppressLint("DefaultLocale")
                    override fun onItemClick(data: SkillData) {
                        if (data.stepsLoaded) {
                            this@RequestDetailActivity.startSkillViewActivity(data.skillId)
                        } else {
                            SkillDataHandler.getInstance()
                                .loadSkillById(data.skillId) { skill, e ->

                                    if (e == null) {
                                        this@RequestDetailActivity.startSkillViewActivity(data.skillId)
                                        return@loadSkillById
                                    }

                                    GlobalScope.launch(Dispatchers.Main) {
                                        Toast.makeText(
                                            activity,
                                            R.string.sorry_something_went_wrong_please_try_again_later,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                }
                        }
                    }

                }

                if (mSkillsAdapter == null) {
                    mSkillsAdapter = SkillDataRecyclerAdapter(
                        this.mRequiredSkills!!,
                        SkillDataRecyclerAdapter.SkillCompletedSate.SHOW,
                        clickListener
                    )
                    mSkillsAdapter!!.setCompressedLimit(this.mRequiredSkills!!.size)

                }

                this@RequestDetailActivity.requiredSkillsRecycler.adapter = mSkillsAdapter
                // Converts the stored skills, copies them into the matching entries by skillId and
                // refreshes the adapter; when fewer are stored than required, a network load is
                // started and the observer runs again once they are stored.
                this@RequestDetailActivity.getSkillViewModel()
                    .getSkillsByIds(jobRequest!!.requiredSkillsIds)
                    .observe(this) { realmSkills ->
                        if (mSkillsAdapter != null) {

                            val syncedSkills = ArrayList<SkillData>(realmSkills.size)
                            for (realmSkill in realmSkills) {
                                syncedSkills.add(realmSkill.toSkillData())
                            }
                            updateSkills(syncedSkills)
                            mSkillsAdapter!!.refresh(this@RequestDetailActivity.mRequiredSkills!!)
                            if (realmSkills.size < jobRequest!!.requiredSkillsIds.size) {
                                this@RequestDetailActivity.getSkillViewModel()
                                    .loadSkillsById(jobRequest!!.requiredSkillsIds)
                            }
                        }
                    }

            } else {
                llRequiredSkills.visibility = View.GONE
            }
        }


    }

    /**
     * Updates only skills already in the list, matched by skillId; unknown ids are ignored and
     * nothing is added or removed.
     */
    private fun updateSkills(updatedList: List<SkillData>) {
        if (this.mRequiredSkills != null) {
            for (skill in updatedList) {
                val existingSkill = this.mRequiredSkills!!.firstOrNull { it.skillId == skill.skillId }
                existingSkill?.update(skill)
            }
        }
    }

    /**
     * Returns true when no skill list exists and false as soon as one skill is not completed, so
     * an empty list also counts as complete.
     */
    private fun requiredSkillsCompleted(): Boolean {

        if (this.mRequiredSkills == null) {
            return true
        }
        for (data in this.mRequiredSkills!!) {
            if (!data.completed) {
                return false
            }
        }
        return true
    }

    /**
     * Created on first use and then reused for later lookups and loads.
     */
    private fun getSkillViewModel(): SkillViewModel {
        if (mSkillViewModel == null) {
            mSkillViewModel = ViewModelProvider(
                this, SkillViewModelFactory(SkillDataHandler.getInstance())
            )
                .get(SkillViewModel::class.java)
        }
        return mSkillViewModel!!
    }

    private fun startSkillViewActivity(skillId: String) {
        AnalyticsHandler.getInstance().openSkill(
            EVENT_ORIGIN_SKILLS.job_detail,
            skillId,
            requestStatus
        )
        val intent = Intent(this, SkillViewActivity::class.java)
        intent.putExtra("skillId", skillId)
        // CLEAR_TOP reuses an existing skill screen in the back stack instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        this.startActivity(intent)
    }


    /**
     * The dialog only informs; its button has no action and the job is not started.
     */
    private fun showRequiredSkillWarning() {
        AnalyticsHandler.getInstance().jobStartNotCompletedSkills()
        val builder = AlertDialog.Builder(this@RequestDetailActivity)
        builder.setTitle(R.string.skill_step_missed_title)
        builder.setMessage(R.string.skill_step_missed_desc)
        builder.setPositiveButton(resources.getString(R.string.ok)) { _, _ -> }
        builder.setCancelable(true)

        val jobAlert = builder.create()
        jobAlert.show()

    }

    override fun onDestroy() {
        super.onDestroy()
        releaseSubscription()
    }

    // Poll API
    ///////////////////////////////////////
    private fun callPollingAPI() {

        // A missing fetch date becomes the start of the epoch, so every existing comment and
        // feedback counts as new on the first poll.
        val commentDate = jobRequest!!.lastCommentFetchDate ?: Date(0)
        val feedBackDate = jobRequest!!.lastFeedbackFetchDate ?: Date(0)


        mViewModel!!.checkNewFeedbackAndComments(
            jobRequest!!.objectId, commentDate,
            feedBackDate
        ).observe(this) { resource ->
            val newJobRequest = resource?.data
            // The chat label shows the notification suffix when the answer reports new comments
            // and the plain text otherwise, and the request's flag is kept in step with the label.
            if (newJobRequest != null) {
                if (newJobRequest.isNewComment) {
                    jobRequest!!.isNewComment = true
                    findViewById<TextView>(R.id.txtComment).text =
                        getString(R.string.chat_with_notification, "\t\uD83D\uDD34")
                } else {
                    jobRequest!!.isNewComment = false
                    findViewById<TextView>(R.id.txtComment).text =
                        getString(R.string.chat)
                }
            }

            // The progress dialog is dismissed whether or not the answer carried data.
            this@RequestDetailActivity.dismissProgressDialog()

        }
    }


}

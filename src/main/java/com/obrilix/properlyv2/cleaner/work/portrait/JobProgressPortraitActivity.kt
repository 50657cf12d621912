/*
 * Runs a worker's step-by-step checklist for one job request, one page per step in a ViewPager,
 * with buttons and a side drawer for the overview index, problem and cost reports, comments,
 * verification photos, help and terms. initVar reads the intent extras and creates the view
 * models. The request then arrives either as a local fake built from a job list (preview host) or
 * through the view model's LiveData, and each arrival goes through postRequestFetch: the first one
 * builds listeners, pager and views, and later ones refresh the pager in place. mCurrentChecklist
 * and currentItemPos are shared by the title, the pager, outgoing intents and the result intent.
 * Feedback polling runs on page changes and resume, limited by checkAPINeed. Exits go through a
 * dialog whose chosen button comes back through done(btnType).
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.observeOnce
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.classes.misc.analytics.STATUS_COMPLETION
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogHelper
import com.obrilix.properlyv2.classes.misc.standarddialogs.ProgressDialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogListener
import com.obrilix.properlyv2.classes.misc.standarddialogs.TempStandardDialogExtender
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModel
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModelFactory
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModel
import com.obrilix.properlyv2.cleaner.work.jobReport.ReportProblemActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.ReportCostsActivity
import com.obrilix.properlyv2.cloud.CloudFunctionHandler
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler
import com.obrilix.properlyv2.domain.progress.isRequestInProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.owner.activity.verificationproblem.VerificationReportProblemActivity
import com.obrilix.properlyv2.owner.property.PropertyViewDetailsActivity
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.obrilix.properlyv2.shared.work.overview.ChecklistOverviewActivity
import com.obrilix.properlyv2.webview.WebViewActivity
import com.calravan.api.graphql.LiveCommentsSubscription
import com.calravan.api.graphql.type.RoleType
import kotlinx.android.synthetic.main.activity_progress_portrait.*
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class JobProgressPortraitActivity : ProperlyBaseActivity(), StandardDialogListener, FREDialogListener, JobProgressActionListener, TempStandardDialogExtender {

    /**
     * Request codes passed when starting the problem-report and cost-report screens for a result.
     */
    private val PROBLEM_RETURN_CODE = 15
    private val COST_RETURN_CODE = 17
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult only acts on
     * results that carry this code.
     */
    private var REQUEST_LOCATION = 14

    /**
     * Created in initVar before anything else reads it, which is why later code dereferences it
     * with !!.
     */
    private var mViewModel: CleanerJobProgressViewModel? = null
    /**
     * Stays true until the first postRequestFetch builds the views. It limits refreshFeedbackData
     * to that first build, and lets onResume skip its refresh while mJobRequest is still null.
     */
    private var firstLaunch = true

    /**
     * Page index inside the current checklist's pager; -1 means no page chosen yet, and
     * getCurrentItemPos turns that into 0.
     */
    private var currentItemPos: Int = -1
    private var mNumOfSwipe: Int = 0

    /**
     * Index into mJobRequest.bJobs of the checklist currently shown; it starts at the first one.
     */
    private var mCurrentChecklist: Int = 0

    /**
     * Compared against the ChecklistIndexAdapter mode constants to choose standard, preview,
     * review or incomplete behaviour. It keeps the standard value unless the intent supplies
     * another.
     */
    private var mMode: String = ChecklistIndexAdapter.MODE_STANDARD
    /**
     * Cached device location; getLastKnownLocation fills it only while it is null, so the first
     * fix found is kept for start and finish calls.
     */
    private var mLastKnownLocation: Location? = null

    private var mJobRequest: JobRequest? = null
    private var adapter: JobProgressPagerAdapter? = null

    /**
     * Replaced by the fake request's objectId in the preview-host path.
     */
    private var jobRequestId: String? = ""
    /**
     * Job list from the "jobIds" extra in preview-host mode; when set, the overview index is
     * opened with this list instead of a request id.
     */
    private var jobs: ArrayList<JobData>? = null
    /**
     * Intent flag used by isNoChecklist only until a request is loaded; after that the request's
     * own content decides.
     */
    private var noChecklist: Boolean = false

    private fun initVar() {
        jobRequestId = intent.getStringExtra("requestId")
        noChecklist = intent.getBooleanExtra("noChecklist", false)

        val index = intent.getBooleanExtra("index", false)

        // An absent or empty "mode" extra keeps MODE_STANDARD.
        if (!TextUtils.isEmpty(intent.getStringExtra("mode"))) {
            mMode = intent.getStringExtra("mode")!!
        }

        // Position and checklist are read only when a step number was passed. A step_number of -1
        // becomes 0 and 3 stays 3, so the pager never starts from a negative page here.
        if (intent.hasExtra("step_number")) {
            val position = intent.getIntExtra("step_number", 0)
            val currentChecklist = intent.getIntExtra("currentChecklist", 0)
            if (mCurrentChecklist != currentChecklist) {
                mCurrentChecklist = currentChecklist
            }
            currentItemPos = if (position != -1) position else 0
        }

        // Both view models are scoped to this activity, so the step view model given the data
        // handler here is the same instance that postRequestFetch later updates with each request.
        ViewModelProvider(this).get(JobProgressStepFragmentViewModel::class.java).setRequestDataHandler(RequestsDataHandler.getInstance())
        mViewModel = ViewModelProvider(this, CleanerJobProgressViewModelFactory(RequestsDataHandler.getInstance())).get(CleanerJobProgressViewModel::class.java)

        // Preview-host path, taken when the intent carries "jobIds" or no "requestId". A fake
        // request is built locally from the job list and passed straight to postRequestFetch, and
        // initViewModel then returns without fetching.
        if (isRequestPreviewHost()) {
            if (intent.hasExtra("jobIds")) {
                jobs = intent.getSerializableExtra("jobIds") as ArrayList<JobData>
            }
            val jobRequest = JobRequest.fakeJobRequest(jobs)!!
            jobRequestId = jobRequest.objectId
            postRequestFetch(jobRequest)
        }
        // Opens the overview index on top at once when the caller asked for it. Because no request
        // is loaded yet, isNoChecklist relies on the intent flag at this point.
        if (index) openOverviewIndex(index)
        initViewModel()
    }

    /**
     * Hides the main layout until a request arrives. Every non-null emission goes to
     * postRequestFetch, so later server updates refresh the pager. A null emission shows an
     * apology toast, reloads the request list, logs the null and closes the screen.
     */
    private fun initViewModel() {
        if (isRequestPreviewHost()) return
        activity_main.visibility = View.GONE
        mViewModel!!.getJobRequest(jobRequestId!!).observe(this, { jobRequest: JobRequest? ->
            if (jobRequest != null) {
                postRequestFetch(jobRequest)
            } else {
                Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show()
                RequestsDataHandler.getInstance().loadRequestList()
                CrashlyticsHandler.logPossibleRecreationNullPointer(this@JobProgressPortraitActivity::class.java.name, 1, "request", "user")
                finish()
            }
        })
    }

    /**
     * setContentView must come before initVar, because initVar reaches initViewModel and
     * postRequestFetch, which touch the layout's views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_portrait)
        initVar()
        setSupportActionBar(toolbar)
    }

    /**
     * Marks the saved state so a recreated activity can tell it went through a save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("consecutiveOnCreate", true)
        super.onSaveInstanceState(outState)
    }

    /**
     * Always answers false to the base activity's start/resume hook, logging each check.
     */
    override fun isStartResumeShown(): Boolean {
        Log.d("SRS", "CHECK")
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Store the request and init or refresh the views on the UI thread.
     * @param jobRequest The [JobRequest]
     */
    private fun postRequestFetch(jobRequest: JobRequest) {
        mJobRequest = jobRequest
        // Views are touched only on the UI thread because the request can arrive from the
        // view-model observer or from the preview path during onCreate.
        runOnUiThread {
            // A null adapter means the screen has not been built yet. That build wires listeners
            // once, creates the pager, configures the views and fetches verification feedback only
            // on the very first build.
            if (adapter == null) {
                activity_main.visibility = View.VISIBLE
                initListeners()
                setViewpagerAdapter()
                setViews()
                if (firstLaunch) {
                    refreshFeedbackData()
                }
                firstLaunch = false
            } else {
                // Later arrivals refresh the existing pages with the new request data and jump
                // back to the remembered page without animation, or to page 0 if none was chosen.
                adapter!!.refreshData(mCurrentChecklist, mJobRequest!!)
                if (currentItemPos != -1) {
                    viewpager.setCurrentItem(currentItemPos, false)
                } else {
                    viewpager.currentItem = 0
                }
            }
            // The verification button is re-evaluated on every arrival, because whether any
            // verification has completed can change between updates.
            checkExistingVerificationPictures(mJobRequest!!.isNewVerificationFeedback)
            // Hands each new request to the step fragments' shared view model so they render the
            // same data as the pager.
            ViewModelProvider(this).get(JobProgressStepFragmentViewModel::class.java).updateJobRequest(mJobRequest!!)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the home arrow and the done action go through the same exit dialog as the back
            // button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_done -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called only from the first build in postRequestFetch, so each listener is attached once.
     */
    private fun initListeners() {
        imgOverviewToggle.setOnClickListener(View.OnClickListener { openOverviewIndex() })
        imgReportProblemToggle.setOnClickListener(View.OnClickListener { openReportProblemView() })
        imgCommentToggle.setOnClickListener(View.OnClickListener { openJobCommentsView() })
        imgVerificationListToggle.setOnClickListener(View.OnClickListener { openVerificationView() })
        viewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Each page change records the page, redraws the counter and runs an unforced feedback
            // poll, which checkAPINeed may skip.
            override fun onPageSelected(position: Int) {
                currentItemPos = viewpager.currentItem
                updateTitle()
                checkNewFeedback(false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        imgMoreToggle.setOnClickListener(View.OnClickListener { openMoreActionsDrawer() })
        // Positions 0 to 4 must match the order of the R.array.JobPortraitDrawerNavItems strings
        // that initDrawer loads; the drawer closes after any tap.
        lVItems.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> openSkillsLibrary()
                1 -> openPropertyDetails()
                2 -> openReportCost()
                3 -> openHelpScreen()
                4 -> openTermsConditions()
            }
            toggleMoreDrawer(false)
        }
    }

    private fun openPropertyDetails() {
        AnalyticsHandler.getInstance().propertyDetailsOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_action)

        val intent = Intent(this, PropertyViewDetailsActivity::class.java)
        // The property data is serialized to JSON and sent under the "propertyId" key, not as an
        // id.
        intent.putExtra("propertyId", StringParserOBJ.serializePropertyDataToJson(mJobRequest!!.propertyData))
        intent.putExtra("hide", true)
        intent.putExtra("id", jobRequestId)
        startActivity(intent)
    }

    private fun openSkillsLibrary() {
        AnalyticsHandler.getInstance().openSkillList(EVENT_ORIGIN_SKILLS.inside_job)
        val intent = Intent(this, SkillLibraryJobActivity::class.java)
        // Required skills and request status are passed as Serializable extras.
        intent.putExtra("skillIds", mJobRequest!!.requiredSkills as Serializable)
        intent.putExtra("status", mJobRequest!!.status as Serializable)
        startActivity(intent)
    }

    private fun openHelpScreen() {
        val intent = Intent(this, WebViewActivity::class.java)
        val user = UserRepository.getInstance().getUser()
        // The help page depends on the user's role; a cleaner gets the cleaner help URL and anyone
        // else the host URL. A signed-in user is required here.
        if (user!!.isCleaner) {
            intent.putExtra("url", ProperlyParseConfig.getInstance().cleanerHelpUrl)
        } else {
            intent.putExtra("url", ProperlyParseConfig.getInstance().hostHelpUrl)
        }
        intent.putExtra("title", resources.getString(R.string.profile_help_faq))
        startActivity(intent)
    }

    private fun openTermsConditions() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", ProperlyParseConfig.getInstance().termsOfServiceUrl)
        intent.putExtra("title", resources.getString(R.string.h_assignjob_contact_properly_terms))
        startActivity(intent)
    }

    private fun toggleMoreDrawer(open: Boolean) {
        if (!open) {
            // The drawer opens from and closes to the end edge.
            drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            drawerLayout.openDrawer(GravityCompat.END)
        }
    }

    /**
     * Builds a pager adapter for the current checklist when none exists; otherwise refreshes the
     * existing one. In both cases it jumps to currentItemPos without animation, so callers set the
     * position before calling.
     */
    private fun setViewpagerAdapter() {
        if (adapter == null) {
            adapter = JobProgressPagerAdapter(supportFragmentManager, mJobRequest!!, mMode, mCurrentChecklist)
            adapter!!.notifyDataSetChanged()
            viewpager.adapter = adapter
        } else {
            adapter!!.refreshData(mCurrentChecklist, mJobRequest!!, firstLaunch)
        }
        viewpager.setCurrentItem(currentItemPos, false)
    }

    private fun setViews() {
        updateTitle()
        // Preview, incomplete and review modes grey out the action buttons and lock the drawer.
        if (actionsDisabled()) {
            disableMainActionItems()
        }
        // A request without checklists also disables the verification button.
        if (!mJobRequest!!.isNotEmpty()) {
            noChecklistMode()
        }
        // The condition holds only for an accepted request that is not yet in progress, in
        // standard mode. For example, an accepted request in standard mode gets a start call,
        // while an in-progress one does not. The start is sent once, while startMutation is null,
        // with whatever location is cached; both coordinates are null if no fix exists yet.
        if ((mJobRequest!!.isAccepted || isRequestInProgress(mJobRequest!!)) && isStandardMode() && !isRequestInProgress(mJobRequest!!)) {
            getLastKnownLocation()
            if (mJobRequest!!.startMutation == null) {
                mViewModel!!.startRequest(mLastKnownLocation?.latitude, mLastKnownLocation?.longitude)
            }
        }
        // With no checklist there is no index to open, so the overview button is disabled and
        // shown greyed out.
        if (isNoChecklist()) {
            imgOverviewToggle.setEnabled(false)
            imgOverviewToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_overview_disabled))
        }
        initDrawer()
        // The header strip appears for preview and review, and review replaces its text with the
        // review label.
        txtPreviewHeader.setVisibility(if (isPreview() || isReview()) View.VISIBLE else View.GONE)
        dividerHeaderPreview.setVisibility(if (isPreview() || isReview()) View.VISIBLE else View.GONE)
        if (isReview()) {
            txtPreviewHeader.text = getString(R.string.review)
        }
    }

    /**
     * Fills the drawer list and shows the installed app version under it. If the package lookup
     * fails, the version label is hidden.
     */
    private fun initDrawer() {
        val items = resources.getStringArray(R.array.JobPortraitDrawerNavItems)
        val adapter = ArrayAdapter<String>(this, R.layout.item_drawer_navigation_item, R.id.txtItem, items)
        lVItems.adapter = adapter
        var pInfo: PackageInfo? = null
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (pInfo != null) {
            val versionText = getString(R.string.version_number) + " " + pInfo.versionName
            txtAppVersion.setVisibility(View.VISIBLE)
            txtAppVersion.text = versionText
        } else {
            txtAppVersion.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this activity as the app's current context; getLastKnownLocation later casts
        // that context to an activity to ask for permissions.
        App.setCurrentContext(this)
        // Skipped until the first request arrives, because both calls dereference mJobRequest.
        if (!firstLaunch) {
            checkNewFeedback(false)
            toggleJobProgressNotificationIcons(mJobRequest!!)
        }
    }

    override fun onBackPressed() {
        evaluateExit()
    }

    /**
     * Outside standard mode the screen closes at once with exit=false. In standard mode a dialog
     * is shown instead: with fewer than two checklists it offers the no-index button set,
     * otherwise the full set with the index, so one checklist gives the short set and three give
     * the full one. isContinuing is true when a checklist exists and done tasks do not exceed the
     * total. The chosen button comes back through done(btnType).
     */
    override fun evaluateExit() {
        if (!isStandardMode()) {
            finishActivityWithResult(false)
        } else {
            val isContinuing = !isNoChecklist() && mJobRequest!!.taskDoneCount <= mJobRequest!!.totalTaskCount
            StandardDialogHandler(this,
                    if (mJobRequest!!.bJobs.size < 2) DialogHelper.getNoIndexProgressDialogButtons(this, intent.getBooleanExtra("isHostOnboarding", false)) else DialogHelper.getFullProgressDialogButtons(this, intent.getBooleanExtra("isHostOnboarding", false)),
                    this,
                    isContinuing,
                    this).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Only results from the overview index are handled.
            if (requestCode == IntentKeys.REQUEST_CODE_OVERVIEW && data != null) {
                var toRefresh = false
                val currentChecklist = data.getIntExtra("currentChecklist", 0)
                // A different checklist drops the adapter so setViewpagerAdapter builds a fresh
                // one for the new checklist. A different step alone keeps the adapter and only
                // moves the pager. For example, coming back with checklist 1, step 4 while on
                // checklist 0, step 2 rebuilds the adapter and opens page 4.
                if (currentChecklist != mCurrentChecklist) {
                    mCurrentChecklist = currentChecklist
                    adapter = null
                    toRefresh = true
                }
                val stepNumber = data.getIntExtra("step_number", 0)
                if (currentItemPos != stepNumber) {
                    currentItemPos = stepNumber
                    toRefresh = true
                }
                // Without a loaded request the new values are only stored, and the next
                // postRequestFetch builds the pager with them.
                if (toRefresh && mJobRequest != null) {
                    updateTitle()
                    setViewpagerAdapter()
                }
            }
        }
    }

    /**
     * Returns the current page, checklist index and the exit flag to the caller, so it can resume
     * at the same place.
     */
    override fun finishActivityWithResult(exit: Boolean) {
        val returnIntent = Intent()
        returnIntent.putExtra("job_position", currentItemPos)
        returnIntent.putExtra("currentChecklist", mCurrentChecklist)
        returnIntent.putExtra("exit", exit)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onDestroy() {
        // Clears first-run dialogs and cancels the live-comment subscription before the base class
        // tears down.
        FREManager.getInstance().cleanUpAll()
        releaseSubscription()
        super.onDestroy()
    }

    override fun done(i: Int, button: Int) {
        TODO("not implemented")
    }

    /**
     * True when the given index is the last checklist in bJobs.
     */
    private fun isLastChecklist(page: Int): Boolean {
        return page == mJobRequest!!.bJobs.size - 1
    }

    private fun nextChecklistExists(): Boolean {
        return mCurrentChecklist < mJobRequest!!.bJobs.size - 1
    }

    /**
     * False when the current checklist has no steps; otherwise true when the page is the last
     * step.
     */
    private fun isLastStep(page: Int): Boolean {
        return mJobRequest!!.bJobs[mCurrentChecklist].getSteps() != null && page == mJobRequest!!.bJobs[mCurrentChecklist].getSteps()!!.size - 1
    }

    override fun done(btnType: Int) {
        when (btnType) {
            // Both finish buttons end the job, the positive button exits, the index button reopens
            // the overview in index mode, and pause leaves with exit=false.
            DialogButton.CLEANER_FINISHJOB, DialogButton.HOST_ONBOARDING_FINISHJOB -> jobProgressFinish()
            DialogButton.POSITIVE -> finishActivityWithResult(true)
            DialogButton.CLEANER_INDEX -> openOverviewIndex(true)
            DialogButton.CLEANER_PAUSEJOB -> finishActivityWithResult(false)
            // Reset shows a progress dialog and observes the restart once. Success closes the
            // screen with exit=true; an error only toasts the message and leaves the job open.
            DialogButton.CLEANER_RESETJOB -> {
                initProgressDialog()
                mViewModel!!.restartRequest().observeOnce { requestResource ->
                if (requestResource.status == Status.SUCCESS) {
                    dismissProgressDialog()
                    finishActivityWithResult(true)
                }
                if (requestResource.status == Status.ERROR) {
                    dismissProgressDialog()
                    ErrorMessageHandler.toastErrorMessage(requestResource.message)
                }
            } }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any granted location permission in the reply repeats the lookup and stops; other replies
        // go to the base class.
        if (requestCode == REQUEST_LOCATION) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED &&
                        (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION || permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION)) {
                    getLastKnownLocation()
                    return
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun updateTitle() {
        if (mJobRequest != null) {
            // With no checklist, the counter is hidden and the title shows the no-checklist text.
            if (isNoChecklist()) {
                txtSlideCounter.visibility = View.INVISIBLE
                txtChecklistTitle.text = getString(R.string.cleaner_fullscreen_no_checklist)
                return
            }
            val photosList: List<JobStep> = ArrayList(mJobRequest!!.bJobs[mCurrentChecklist].getSteps()!!)

            val maxValue = photosList.size
            // A checklist with a description gets an extra first page, so page 0 shows the photo
            // total and later pages show the index without adding 1. With 5 steps and a
            // description, page 0 reads "5 photos" and page 3 reads "3 of 5"; without a
            // description, page 3 reads "4 of 5".
            if (mJobRequest!!.bJobs[mCurrentChecklist].description!!.isNotEmpty()) {
                if (currentItemPos == 0) {
                    val header = "$maxValue " + resources.getQuantityString(R.plurals.photo, maxValue)
                    txtSlideCounter.text = header
                } else {
                    txtSlideCounter.text = (String.format(getString(R.string.n_of_n), getCurrentItemPos().toString(), maxValue.toString()))
                }
            } else {
                txtSlideCounter.text = (String.format(getString(R.string.n_of_n), (getCurrentItemPos() + 1).toString(), maxValue.toString()))
            }
            val jobTitle = mJobRequest!!.bJobs[mCurrentChecklist].title
            // A missing or empty checklist title leaves the title blank.
            txtChecklistTitle.text = if (jobTitle != null && jobTitle.length > 0) jobTitle else ""
        }
    }

    /**
     * Refreshes the cached location, then sends the finish call with it; both coordinates are null
     * if no fix exists. A fully done checklist gets a congratulations dialog whose wording depends
     * on host onboarding; otherwise the screen closes with exit=true. Onboarding analytics are
     * sent in both cases.
     */
    override fun jobProgressFinish() {
        getLastKnownLocation()
        mViewModel?.finishRequest(mLastKnownLocation?.latitude, mLastKnownLocation?.longitude)
        if (!isNoChecklist() && mJobRequest!!.jobProgress.checkIfDone()) {
            StandardDialogHandler(this, resources.getString(R.string.c_work_jobdone_congratulations), getJobCompleteMessage(), getJobCompleteButton(), null, this).show()
        } else {
            finishActivityWithResult(true)
        }
        callJobFinishAnalytics()
    }

    override fun nextStep() {
        // Moves one page forward unless already on the last page. With 6 pages, page 4 becomes 5,
        // and page 5 stays.
        if (getCurrentItemPos() < adapter!!.count - 1) {
            currentItemPos++
            viewpager.setCurrentItem(currentItemPos)
        }
    }

    private fun callJobFinishAnalytics() {
        // Only host onboarding reports its completion status, complete or incomplete, based on the
        // job progress.
        if (intent.getBooleanExtra("isHostOnboarding", false)) {
            val status = if (mJobRequest!!.jobProgress.checkIfDone()) STATUS_COMPLETION.complete else STATUS_COMPLETION.incomplete
            AnalyticsHandler.getInstance().onBoardingFinished(status)
        }
    }

    private fun getJobCompleteMessage(): String {
        return if (intent.getBooleanExtra("isHostOnboarding", false)) {
            getString(R.string.h_onboarding_jobdone_description)
        } else {
            getString(R.string.c_work_jobdone_description)
        }
    }

    private fun getJobCompleteButton(): String {
        return if (intent.getBooleanExtra("isHostOnboarding", false)) {
            this.getString(R.string.lets_go)
        } else {
            this.getString(R.string.ok)
        }
    }

    /**
     * Clamps a negative position to 0 and stores it, so a later read of currentItemPos sees 0
     * instead of -1.
     */
    private fun getCurrentItemPos(): Int {
        if (currentItemPos < 0) {
            currentItemPos = 0
        }
        return currentItemPos
    }

    /**
     * Retrieve the last known device's location
     */
    private fun getLastKnownLocation() {
        val locationManager = App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        var bestLocation: Location? = null
        var permissionGranted = true
        // On API 23 and later, if neither fine nor coarse location is granted, the permission
        // prompt is shown and this call reads nothing. The method returns before the user answers,
        // so callers reading mLastKnownLocation right after may still get null; the permission
        // result repeats the lookup.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(App.getCurrentContext() as AppCompatActivity, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
            }
            permissionGranted = false
        }
        if (permissionGranted) {
            // Takes the first non-null fix, then replaces it only when both fixes report accuracy
            // and the new radius is smaller. For example, a 40 m network fix followed by a 12 m
            // GPS fix keeps the GPS one. A fix without accuracy never replaces one already chosen.
            for (provider in providers) {
                val l = locationManager.getLastKnownLocation(provider) ?: continue
                if (bestLocation == null || l.hasAccuracy() && bestLocation.hasAccuracy() && l.accuracy < bestLocation.accuracy) {
                    bestLocation = l
                }
            }
            // A cached location is never replaced, even by a better fix.
            if (mLastKnownLocation == null) {
                if (bestLocation != null) {
                    mLastKnownLocation = bestLocation
                }
            }
        }
    }

    /**
     * Actions are blocked in preview, incomplete and review modes; each action entry point checks
     * this before doing anything.
     */
    internal fun actionsDisabled(): Boolean {
        return isPreview() ||
                mMode == ChecklistIndexAdapter.MODE_INCOMPLETE ||
                mMode == ChecklistIndexAdapter.MODE_REVIEW
    }

    private fun disableMainActionItems() {
        imgVerificationListToggle.isEnabled = false
        imgCommentToggle.isEnabled = false
        imgReportProblemToggle.isEnabled = false
        imgMoreToggle.isEnabled = false
        imgVerificationListToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_verification_photos_disabled))
        imgCommentToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_icon_message_disabled))
        imgReportProblemToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_report_problem_disabled))
        imgMoreToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_more_disabled))
        // Locking the drawer closed also stops it from being swiped open while actions are
        // disabled.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun noChecklistMode() {
        imgVerificationListToggle.isEnabled = false
        imgVerificationListToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_verification_photos_disabled))
    }

    /**
     * Captures the current screen for a blurred background when the rendering library is
     * supported, then opens the problem report for the current step.
     */
    private fun openReportProblemView() {
        if (actionsDisabled()) return
        if (DataHandler.getInstance().isRsslibrarySupported()) {
            BlurredBackgroundBuilder.getInstance().preSetBackground(findViewById<View>(android.R.id.content).rootView)
        }
        MixpanelHandler.getInstance().CleanerJobReportProblem(mJobRequest!!.objectId)
        val problemIntent = Intent(this, ReportProblemActivity::class.java)
        var position = getCurrentItemPos()
        if (!isNoChecklist()) {
            // When the checklist has a description page, the page index is one ahead of the step
            // index, so it is reduced by one; page 3 becomes step 2, and page 0 stays 0.
            if (mJobRequest!!.bJobs[mCurrentChecklist].description!!.isNotEmpty() && position > 0) {
                position -= 1
            }
        }
        problemIntent.putExtra("step_number", position)
        problemIntent.putExtra("currentChecklist", mCurrentChecklist)
        problemIntent.putExtra("requestId", mJobRequest!!.objectId)
        startActivityForResult(problemIntent, PROBLEM_RETURN_CODE)
    }

    /**
     * Opens the cost report with the current page, checklist, request id, existing costs and
     * property id.
     */
    private fun openReportCost() {
        if (actionsDisabled()) return
        val intent = Intent(this, ReportCostsActivity::class.java)
        intent.putExtra("step_number", getCurrentItemPos())
        intent.putExtra("currentChecklist", mCurrentChecklist)
        intent.putExtra("requestId", mJobRequest!!.objectId)
        intent.putExtra("costObject", mJobRequest!!.costs as Serializable)
        intent.putExtra("propertyId", mJobRequest!!.propertyId)
        startActivityForResult(intent, COST_RETURN_CODE)
    }

    private fun openJobCommentsView() {
        if (actionsDisabled()) return
        // Opening comments counts as reading them. The fetch date is set to now, the unseen flag
        // cleared and the request saved, so later polls ask only for newer comments.
        mJobRequest!!.lastCommentFetchDate = Calendar.getInstance().time
        mJobRequest!!.isNewComment = false
        mViewModel!!.writeJobRequest(mJobRequest!!)
        AnalyticsHandler.getInstance().chatOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_action, mJobRequest!!.status)
        val intent = Intent(this, JobCommentsActivity::class.java)
        intent.putExtra("requestId", jobRequestId)
        intent.putExtra("isHost", false)
        startActivity(intent)
    }

    private fun openVerificationView() {
        if (actionsDisabled()) return
        // Same for verification feedback: the fetch time is set to now, the unseen flag cleared
        // and the request saved before opening. Retakes are allowed only while the request is in
        // progress in standard mode.
        mJobRequest!!.lastFeedbackFetchDate = Calendar.getInstance().time
        mJobRequest!!.isNewVerificationFeedback = false
        mViewModel!!.writeJobRequest(mJobRequest!!)
        val problemIntent = Intent(this, VerificationReportProblemActivity::class.java)
        problemIntent.putExtra("isVerification", true)
        problemIntent.putExtra("retake", isRequestInProgress(mJobRequest!!) && isStandardMode())
        problemIntent.putExtra("requestId", mJobRequest!!.objectId)
        problemIntent.putExtra("mode", ChecklistIndexAdapter.MODE_VERIFICATION_CLEANER)
        startActivity(problemIntent)
    }

    private fun openMoreActionsDrawer() {
        if (actionsDisabled()) return
        toggleMoreDrawer(true)
    }

    override fun nextChecklist() {
        // Moves to the next checklist when one exists and otherwise stays on the last. With three
        // checklists, index 2 stays 2. Every call returns to page 0 and drops the adapter so the
        // pager is rebuilt for the chosen checklist.
        mCurrentChecklist = if (!isLastChecklist(mCurrentChecklist) && nextChecklistExists()) mCurrentChecklist + 1 else mCurrentChecklist
        currentItemPos = 0
        adapter = null
        updateTitle()
        setViewpagerAdapter()
    }

    /**
     * Forces a feedback poll before finishing. If new comments or feedback arrived, an alert
     * offers to check them, which just closes the alert, or to finish anyway. Without new feedback
     * it goes straight to the next finish step.
     */
    override fun checkFeedbackBeforeFinish(button: ProgressDialogButton?, context: Context, listener: StandardDialogListener) {
        checkNewFeedback(true).observe(this) { result: LiveResource<Boolean>? ->
            val success = result?.data
            if (success != null && success) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.feedback)
                builder.setMessage(R.string.c_unseen_feedback_alert)
                builder.setPositiveButton(resources.getString(R.string.check_feedback)) {_,_ -> }
                builder.setNegativeButton(resources.getString(R.string.c_work_finish_job)) { _,_ -> checkNextDialog(button, context, listener) }
                val dialog = builder.create()
                dialog.show()
            } else {
                checkNextDialog(button, context, listener)
            }
        }
    }

    private fun checkNextDialog(button: ProgressDialogButton?, context: Context, listener: StandardDialogListener) {
        // Finishes at once when there are no checklists or every task is done; otherwise the
        // dialog button shows its follow-up dialog, so a non-null button is needed on that path.
        if (!mJobRequest!!.isNotEmpty() || mJobRequest!!.taskDoneCount == mJobRequest!!.totalTaskCount) {
            jobProgressFinish()
        } else {
            button!!.showNextDialog(context, listener)
        }
    }

    /**
     * Auto-finish variant: same forced poll and alert, but finishing anyway calls
     * jobProgressFinish directly, with no follow-up dialog.
     */
    override fun checkFeedbackBeforeAutoFinish() {
        checkNewFeedback(true).observe(this) { result: LiveResource<Boolean>? ->
            val success = result?.data
            if (success != null && success) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.feedback)
                builder.setMessage(R.string.c_work_check_feedback_description)
                builder.setPositiveButton(resources.getString(R.string.check_feedback)) {_,_ ->}
                builder.setNegativeButton(resources.getString(R.string.c_work_finish_job)) { _,_ -> jobProgressFinish() }
                val dialog = builder.create()
                dialog.show()
            } else {
                jobProgressFinish()
            }
        }
    }

    /**
     * True while a poll is waiting for its reply; checkAPINeed refuses new unforced polls until a
     * reply with data clears it.
     */
    private var waitForNotificationAPI: Boolean? = false
    /**
     * Returns a LiveData that receives whether new comments or verification feedback were found.
     * Offline or in preview-host mode it posts false at once. A forced call shows a progress
     * dialog and skips the throttle; an unforced call that checkAPINeed rejects returns a LiveData
     * that never receives a value.
     */
    private fun checkNewFeedback(forceAPICall: Boolean): LiveData<LiveResource<Boolean>> {
        val newFeedbackFinished = MutableLiveData<LiveResource<Boolean>>()
        if (!CheckNetwork.checkInternet(this) || isRequestPreviewHost()) {
            newFeedbackFinished.postValue(LiveResource.success(false))
            return newFeedbackFinished
        }
        if (forceAPICall) {
            initProgressDialog()
        } else if (!checkAPINeed()) {
            return newFeedbackFinished
        }
        var newFeedback = false
        // Missing fetch dates fall back to the epoch, so everything on the server counts as newer.
        val lastCommentFetchDate: Date = mJobRequest!!.lastCommentFetchDate ?: Date(0)
        val lastVerificationFetchDate: Date = mJobRequest!!.lastFeedbackFetchDate ?: Date(0)
        waitForNotificationAPI = true
        if (isPollingActive()) {
            // Polling runs only outside preview; in preview the returned LiveData receives no
            // value and no request is sent.
            mViewModel!!.checkNewFeedbackAndComments(mJobRequest!!.objectId, lastCommentFetchDate, lastVerificationFetchDate).observe(this) { newFeedbackResource: LiveResource<JobRequest>? ->
                if (newFeedbackResource?.data != null) {
                    // New comments or feedback trigger a refetch of the verification feedback. Any
                    // reply with data clears the wait flag, updates the icons from the server's
                    // copy and posts the result.
                    if (newFeedbackResource.data!!.isNewComment || newFeedbackResource.data!!.isNewVerificationFeedback) {
                        refreshFeedbackData()
                        newFeedback = true
                    }
                    waitForNotificationAPI = false
                    toggleJobProgressNotificationIcons(newFeedbackResource.data!!)
                    newFeedbackFinished.postValue(LiveResource.success(newFeedback))
                }
                // The progress dialog is dismissed on every emission, including ones without data.
                dismissProgressDialog()
            }
        }
        return newFeedbackFinished
    }

    /**
     * Held so releaseSubscription can cancel it when the activity is destroyed.
     */
    private var subscription: ApolloSubscriptionCall<LiveCommentsSubscription.Data>? = null

    /**
     * Subscribes to live comments for this request in the cleaner role. Each response is posted to
     * the main looper before views are touched. When actions are enabled and the payload has a
     * comment id, the comment icon is marked unseen and a "commentNotification" broadcast is sent.
     * Failures and lifecycle events are only logged.
     */
    private fun subscribeForLiveComments() {
        val subscriptionCall: ApolloSubscriptionCall.Callback<LiveCommentsSubscription.Data> = object : ApolloSubscriptionCall.Callback<LiveCommentsSubscription.Data> {
            override fun onResponse(response: Response<LiveCommentsSubscription.Data>) {
                Handler(Looper.getMainLooper()).post {
                    if (!actionsDisabled()) {
                        val commentId = response.data()?.listenForComments()?.commentId()
                        if (commentId != null) {
                            imgCommentToggle.setImageResource(R.drawable.ic_unseen_comments)
                            val intent = Intent("commentNotification")
                            sendBroadcast(intent)
                        }
                    }
                }
            }

            override fun onFailure(e: ApolloException) {
                Log.e("SubscriptionJobProgress", e.toString())
            }

            override fun onConnected() {
                Log.d("Subscription connected", "Job Progress")
            }

            override fun onTerminated() {
                Log.d("Subscription terminated", "Job Progress")
            }

            override fun onCompleted() {
                Log.d("Subscription completed", "Job Progress")
            }
        }
        subscription = GraphQLHandler.getInstance().apolloClient.subscribe(LiveCommentsSubscription(mJobRequest!!.objectId, RoleType.CLEANER))
        subscription!!.execute(subscriptionCall)
    }

    /**
     * Cancels any active subscription and clears the field; with no subscription, nothing is
     * cancelled.
     */
    private fun releaseSubscription() {
        subscription?.cancel()
        subscription = null
    }

    private fun isRequestPreviewHost(): Boolean {
        // Preview-host mode applies when a job list was passed or no request id was given.
        return intent.hasExtra("jobIds") || !intent.hasExtra("requestId")
    }

    fun isPreview(): Boolean {
        return mMode == ChecklistIndexAdapter.MODE_PREVIEW
    }

    private fun isReview(): Boolean {
        return mMode == ChecklistIndexAdapter.MODE_REVIEW
    }

    private fun isStandardMode(): Boolean {
        return mMode == ChecklistIndexAdapter.MODE_STANDARD
    }

    private fun isNoChecklist(): Boolean {
        // Once a request is loaded, a request without checklists counts as no-checklist whatever
        // the flag says; before that, the intent flag decides.
        return if ((mJobRequest != null && !mJobRequest!!.isNotEmpty())) true else noChecklist
    }

    private fun isPollingActive(): Boolean {
        return !isPreview() && !isRequestPreviewHost()
    }

    /**
     * Default arguments are evaluated at each call, so the current checklist and clamped page are
     * used. A step of -1 or lower is sent as 0. The index returns its choice through
     * REQUEST_CODE_OVERVIEW, which onActivityResult applies.
     */
    private fun openOverviewIndex(index: Boolean = false, checklistPosition: Int = mCurrentChecklist, stepNumber: Int = getCurrentItemPos()) {
        if (isNoChecklist()) return
        val intent = Intent(this, ChecklistOverviewActivity::class.java)
        intent.putExtra("step_number", if (stepNumber <= -1) 0 else stepNumber)
        if (jobs != null) {
            intent.putExtra("jobIds", jobs as Serializable)
        }
        else {
            intent.putExtra("requestId", jobRequestId)
        }
        intent.putExtra("mode", mMode)
        intent.putExtra("index", index)
        intent.putExtra("currentChecklist", checklistPosition)
        startActivityForResult(intent, IntentKeys.REQUEST_CODE_OVERVIEW)
    }

    /**
     * Limits unforced polls. No remote polling settings means no poll. The interval switches to
     * endInterval once the done fraction reaches endIntervalPercentage; for example, 18 of 20
     * tasks gives 0.9, which at a 0.8 threshold uses endInterval. With zero tasks, 0.0/0.0 is NaN,
     * the comparison is false and normalInterval applies. The three settings keys must exist, or
     * the !! throws.
     */
    private fun checkAPINeed(): Boolean {
        if (ProperlyParseConfig.getInstance().cleanerPollingSettings == null) return false
        val pollingSettingsMap: HashMap<String, Double?> = ProperlyParseConfig.getInstance().cleanerPollingSettings!!
        // Used when no sync has been recorded, so a poll runs if the chosen interval is 30 seconds
        // or less.
        var timeSinceLastCall: Long = 30
        val tasksTotalNum = mJobRequest!!.jobProgress.jobSteps.fold(0.0) { taskSum, step ->
            return@fold taskSum + step.getTotalTaskCount()
        }
        val tasksDoneNum = mJobRequest!!.jobProgress.jobSteps.fold(0.0) { doneTaskSum, step ->
            return@fold doneTaskSum + step.getDoneTaskCount()
        }
        val delayInSeconds = when {
            tasksDoneNum / tasksTotalNum >= pollingSettingsMap["endIntervalPercentage"]!! -> pollingSettingsMap["endInterval"]!!
            else -> pollingSettingsMap["normalInterval"]!!
        }.toInt()
        if (mJobRequest!!.lastNotificationAPISync != null) {
            val difference = Calendar.getInstance().time.time - mJobRequest!!.lastNotificationAPISync!!.time
            timeSinceLastCall = TimeUnit.MILLISECONDS.toSeconds(difference)
        }
        // When both comments and feedback are already flagged as unseen, polling has nothing new
        // to report.
        if (mJobRequest!!.isNewComment && mJobRequest!!.isNewVerificationFeedback) return false
        return !waitForNotificationAPI!! && timeSinceLastCall >= delayInSeconds
    }

    /**
     * Sets the comment and verification icons to their unseen or normal form. Disabled modes then
     * re-grey the buttons, and the verification check can override the verification icon when no
     * verification is complete yet.
     */
    private fun toggleJobProgressNotificationIcons(jobRequest: JobRequest) {
        if (jobRequest.isNewComment) {
            imgCommentToggle.setImageResource(R.drawable.ic_unseen_comments)
        } else {
            imgCommentToggle.setImageResource(R.drawable.ic_icon_message)
        }
        if (jobRequest.isNewVerificationFeedback) {
            imgVerificationListToggle.setImageResource(R.drawable.ic_unseen_photolist)
        } else {
            imgVerificationListToggle.setImageResource(R.drawable.ic_verification_photos)
        }
        if (actionsDisabled()) {
            disableMainActionItems()
        }
        checkExistingVerificationPictures(jobRequest.isNewVerificationFeedback)
    }

    private fun checkExistingVerificationPictures(newFeedback: Boolean?) {
        // Applies only to accepted or in-progress requests in standard mode. With no completed
        // verification the button is greyed and disabled; otherwise it is enabled. The plain icon
        // is restored only when there is no new feedback, so an unseen marker set earlier is kept.
        if ((mJobRequest!!.isAccepted || isRequestInProgress(mJobRequest!!)) && isStandardMode()) {
            if (!mJobRequest!!.atLeastOneVerificationCompleted()) {
                imgVerificationListToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_verification_photos_disabled))
                imgVerificationListToggle.isEnabled = false
            } else {
                if (newFeedback != true) {
                    imgVerificationListToggle.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_verification_photos))
                }
                imgVerificationListToggle.isEnabled = true
            }
        }
    }

    /**
     * Fetches all verification photo feedback for the request's object id, builds the feedback map
     * onto the request and saves it through the view model. If the call reports an error, the
     * request is left unchanged.
     */
    private fun refreshFeedbackData() {
        if (mJobRequest != null && mJobRequest!!.parseObjectId != null) {
            val parseObjectId = mJobRequest!!.parseObjectId
            CloudFunctionHandler.getAllVerificationPhotosFeedback({ objects, e ->
                if (e == null) {
                    mJobRequest!!.verificationFeedback = VerificationFeedback.assembleVerificationFeedbackMap(mJobRequest!!, objects)
                    mViewModel!!.writeJobRequest(mJobRequest!!)
                }
            }, parseObjectId)
        }
    }
}

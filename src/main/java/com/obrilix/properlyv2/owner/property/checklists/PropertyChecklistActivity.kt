/*
 * Shows the checklist jobs of one property, whose id arrives in the intent, and lets users with
 * the right role open the job builder to add one. The list comes from a LiveData held by
 * PropertyChecklistViewModel and is pushed into PropertyCheckListAdapter. Reloads are started
 * through the view model's loadData, and their completion arrives through the java.util.Observer
 * update callback registered on DataHandler.JOBS. That observer is added in onResume and removed
 * in onPause, so completion signals are handled only while the screen is in the foreground.
 * onCreate must run initViews before initListeners and initVar, because both read views that
 * initViews looks up.
 */
package com.obrilix.properlyv2.owner.property.checklists

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.SelfAwareFloatingActionButton
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.job.builder.JobBuilderActivity
import com.google.android.material.appbar.AppBarLayout

import java.util.Observable
import java.util.Observer

class PropertyChecklistActivity : ProperlyBaseActivity(), Observer {

    /**
     * Set at the end of initVar and cleared by the first successful update, so the empty view is
     * attached there once after the first completed load.
     */
    private var firstStartup: Boolean = false
    /**
     * Taken from the do_job extra, false when absent, and passed on to the adapter.
     */
    private var doJobMode: Boolean = false
    /**
     * Role key used in initViews to look up the user's team rights; null when the extra is absent.
     */
    private var mOwnerRole: String? = null
    private var mPropertyId: String? = null

    // View
    private var mAppbar: AppBarLayout? = null

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    private var mFABAdd: SelfAwareFloatingActionButton? = null

    private var mScrollView: NestedScrollView? = null
    private var mRecyclerViewChecklists: EmptyRecyclerView? = null
    private var mCheckListEmptyView: LinearLayout? = null

    // View model
    private var mPropertyChecklistViewModel: PropertyChecklistViewModel? = null

    // Adapter
    private var mCheckListAdapter: PropertyCheckListAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_owner_property_checklist_detail)

        // Get data from intent
        mPropertyId = intent.getStringExtra("propertyId")
        mOwnerRole = intent.getStringExtra("owner_role")
        doJobMode = intent.getBooleanExtra("do_job", false)

        // Without a property id there is nothing to list, so the screen closes at once; an empty
        // string counts as missing, the same as null.
        if (TextUtils.isEmpty(mPropertyId)) {
            this.finish()
        } else {
            initViews()
            initListeners()
            initVar()

            // Only on a fresh start: after recreation savedInstanceState is non-null, so the job
            // builder is not opened a second time.
            val newJob = intent.getBooleanExtra("isNewJob", false)
            if (newJob && savedInstanceState == null) {
                newJob()
            }

            mScrollView!!.scrollTo(0, 0)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Stops job-load notifications while paused; paired with the addObserver call in onResume.
        DataHandler.getInstance().deleteObserver(DataHandler.JOBS, this)
        FREManager.getInstance().cleanUpAll()
    }

    public override fun onResume() {
        super.onResume()
        DataHandler.getInstance().addObserver(DataHandler.JOBS, this)

        // Guard for the case where initVar has not run and no view model exists yet.
        if (mPropertyChecklistViewModel != null) {
            mPropertyChecklistViewModel!!.loadData()
        }

        // statusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
    }

    private fun initViews() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setTitleTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle)
        toolbar.setTitleTextColor(ActivityCompat.getColor(this, R.color.white))
        toolbar.title = getString(R.string.checklists)

        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar.setDisplayHomeAsUpEnabled(true)

        mAppbar = findViewById(R.id.appBar) as AppBarLayout

        // Scroll view
        mScrollView = findViewById(R.id.scrollView) as NestedScrollView

        // Swipe refresh container
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_container) as SwipeRefreshLayout
        mSwipeRefreshLayout!!.setColorSchemeResources(R.color.colorPrimary, R.color.white)
        mSwipeRefreshLayout!!.setOnRefreshListener { this.onRefreshListener() }

        // Recycler view
        mRecyclerViewChecklists = findViewById(R.id.recycler_view_checklists) as EmptyRecyclerView
        mRecyclerViewChecklists!!.layoutManager = LinearLayoutManager(this)
        // The recycler neither takes focus nor scrolls by itself (nested scrolling is turned off
        // in initVar), so all scrolling is left to the enclosing NestedScrollView.
        mRecyclerViewChecklists!!.isFocusable = false
        val dividerDecoration = DividerDecoration(this)
        dividerDecoration.skipLast()
        mRecyclerViewChecklists!!.addItemDecoration(dividerDecoration)
        mRecyclerViewChecklists!!.invalidateItemDecorations()

        // Empty view
        mCheckListEmptyView = findViewById(R.id.empty_view_checklists) as LinearLayout

        // FAB
        mFABAdd = findViewById(R.id.fab_add) as SelfAwareFloatingActionButton

        // User rights
        val user = UserRepository.getInstance().getUser()
        // If the user has a team entry for this role and that entry forbids creating checklists,
        // the button is hidden and the method returns before any click listener is set; users with
        // no team entry keep the add button.
        if (user!!.getTeamUserObject(mOwnerRole) != null) {
            if (UserRepository.getInstance().getUser()!!
                    .getTeamUserObject(mOwnerRole).rights.isCreateChecklists == false) {
                mFABAdd!!.setShowable(false)
                mFABAdd!!.hide()
                return
            }
        }

        // Users who are allowed get the add button wired to newJob.
        mFABAdd!!.setHideable(false)
        mFABAdd!!.setOnClickListener { v -> newJob() }
    }

    private fun initVar() {
        // The adapter needs the property id, which onCreate has already checked is non-empty.
        mCheckListAdapter = PropertyCheckListAdapter(this@PropertyChecklistActivity, mPropertyId!!, R.layout.checklists_recycler_item)
        mCheckListAdapter!!.doJobMode(doJobMode)

        mRecyclerViewChecklists!!.adapter = mCheckListAdapter
        mRecyclerViewChecklists!!.isNestedScrollingEnabled = false

        // The factory hands the shared JobDataHandler to the view model. ViewModelProvider returns
        // the same instance across configuration changes, so the LiveData it caches survives
        // recreation.
        mPropertyChecklistViewModel = ViewModelProvider(
                this, PropertyChecklistViewModelFactory(JobDataHandler.getInstance()))
                .get(PropertyChecklistViewModel::class.java)

        // Each emission sets the empty view and replaces the adapter's rows; with this activity as
        // lifecycle owner, delivery stops once it is destroyed.
        mPropertyChecklistViewModel!!.getListOfJobsSync(mPropertyId!!).observe(
                this@PropertyChecklistActivity,
                { jobList ->
                    mRecyclerViewChecklists!!.setEmptyView(mCheckListEmptyView)
                    mCheckListAdapter!!.refresh(jobList)
                })

        firstStartup = true
    }

    private fun initListeners() {
        mAppbar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var scrollRange = -1.0f

            // Pull-to-refresh is enabled only when the offset is 0, that is, while the app bar is
            // fully expanded; any collapse, for example an offset of -40, disables it.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1.0f) {
                    scrollRange = appBarLayout.totalScrollRange.toFloat()
                }

                if (verticalOffset != 0) {
                    mSwipeRefreshLayout!!.isEnabled = false //Disabled
                } else {
                    mSwipeRefreshLayout!!.isEnabled = true  // Enabled
                }
            }

        })
    }

    /**
     * Refresh
     */
    private val onRefreshListener: () -> Unit = {
        if (mPropertyChecklistViewModel != null) {
            // Starts a reload; the spinner is cleared later by update, when the data handler
            // reports completion.
            mPropertyChecklistViewModel!!.loadData()
        }
    }


    private fun dismissSwipeContainer() {
        Log.d("OwnerFragment_Property", "dismissSwipteContainer")
        // Reached from update once a load reports success.
        mSwipeRefreshLayout!!.isRefreshing = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            // Any exception thrown while dispatching a touch is swallowed, and the event is
            // reported as not handled.
            return super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            return false
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Up navigation closes the screen and runs any shared-element return transition.
            ActivityCompat.finishAfterTransition(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun update(o: Observable, arg: Any) {
        // Only a notification whose bool flag is true stops the refresh spinner; other
        // notifications change nothing.
        val observerData = arg as ObserverData
        if (observerData.bool) {
            dismissSwipeContainer()

            if (firstStartup) {
                mRecyclerViewChecklists!!.setEmptyView(mCheckListEmptyView)
                firstStartup = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When any child screen succeeds, the list is redrawn. After a job duplication, the
        // success result is also passed on to this screen's caller and this screen closes.
        if (resultCode == RESULT_OK) {

            if (mCheckListAdapter != null) {
                mCheckListAdapter!!.notifyDataSetChanged()
            }

            if (requestCode == IntentKeys.REQUEST_CODE_DUPLICATE_JOB) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    // Opens the job builder for the property
    private fun newJob() {
        // The job builder gets only the property id; it is started without a request code, so it
        // does not report back through onActivityResult.
        val intent = Intent(this, JobBuilderActivity::class.java)
        intent.putExtra("propertyId", mPropertyId)
        startActivity(intent)
    }


}

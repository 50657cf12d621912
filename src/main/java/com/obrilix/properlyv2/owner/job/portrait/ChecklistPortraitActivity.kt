/*
 * Shows a job's checklist steps one per page in a ViewPager, opening at a page from the launching
 * intent or from saved state. On create it looks the job up through JobViewModel by the "jobId"
 * extra, falling back to JobDataHandler's cached copy. Each delivered job runs jobLoaded, which
 * fills the title, tooltip and pager, then posts the job to the activity-scoped
 * ChecklistFragmentViewModel. mPageNumber follows swipes, saved state and results from
 * JobInstructionsActivity. Leaving through home, save or done first saves an unpublished job in
 * the background, and every exit returns RESULT_OK.
 */
package com.obrilix.properlyv2.owner.job.portrait

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.ToolTipManager
import com.obrilix.properlyv2.cleaner.work.ViewPagerCustomDuration
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.JobViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.JobViewModelFactory
import com.obrilix.properlyv2.owner.work.JobInstructionsActivity

class ChecklistPortraitActivity: ProperlyBaseActivity(){
    /**
     * Page index to show, applied by setCurrentItem in setViewpagerAdapter; it starts at the
     * "position" extra or the saved "page" value.
     */
    private var mPageNumber: Int = 0
    private var mJob: Job? = null
    private var mJobViewModel: JobViewModel? = null
    private var mViewPagerAdapter: ChecklistPortraitPagerAdapter? = null
    private var mInstructions: JobInstructions? = null
    private var mToolTipId: String? = null
    private var mSaveCallBack: Boolean = false
    /**
     * jobLoaded can run many times, so this keeps the pager from getting duplicate page listeners.
     */
    private var mPageListenerAdded: Boolean = false

    /**
     * Comes from the "edit_job" extra, default true; it chooses the save or done menu and is
     * passed to the pager adapter.
     */
    private var edit = true

    private fun toggleMenuItemEdit() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh launch reads the intent. A recreated activity reads the saved page and stays at
        // 0 when the bundle has no "page" key.
        if (savedInstanceState == null) {
            mPageNumber = intent.getIntExtra("position", 0)
        } else if (savedInstanceState.containsKey("page")) {
            mPageNumber = savedInstanceState.getInt("page")
        }
        setContentView(R.layout.activity_checklist_portrait)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Must run after setContentView because initVar and jobLoaded look up views by id.
        initVar()
    }

    /**
     * Save any data if it's necessary
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("consecutiveOnCreate", true)
        outState.putInt("page", mPageNumber)
        super.onSaveInstanceState(outState)
    }

    private fun initVar() {
        mJobViewModel = ViewModelProvider(this, JobViewModelFactory(JobDataHandler.getInstance())).get(JobViewModel::class.java)
        // Without a job id there is nothing to show, so the screen closes right away and returns
        // before registering any observer.
        if (TextUtils.isEmpty(intent.getStringExtra("jobId"))) {
            mJobViewModel!!.loadJobs()
            CrashlyticsHandler.logPossibleRecreationNullPointer(ChecklistPortraitActivity::class.java.name, 1, "job")
            finish()
            return
        }
        // Content stays hidden until jobLoaded has a non-null job to show.
        findViewById<ConstraintLayout>(R.id.main_content).visibility = View.GONE

        edit = intent.getBooleanExtra("edit_job", true)
        // The observer can fire more than once. Every non-null job re-runs jobLoaded, which
        // refreshes the existing adapter rather than building a new one.
        mJobViewModel!!.getJob(intent.getStringExtra("jobId")!!).observe(this, Observer { job ->
            mJob = job
            if (mJob == null) {
                mJob = JobDataHandler.getInstance().getJobByID(intent.getStringExtra("jobId"))
            }
            if (mJob != null) {
                jobLoaded(mJob)
            }
        })
        // LiveData delivers only once the activity is started, so this is set before checkTooltip
        // reads it.
        mToolTipId = intent.getStringExtra("tooltip_id")

    }

    private fun jobLoaded(job: Job?) {
        if (job != null) {
            findViewById<ConstraintLayout>(R.id.main_content).visibility = View.VISIBLE

            // Must be set before setViews, because updateTitle shows nothing while mInstructions
            // is null.
            mInstructions = job.getJobInstructions()

            setViews()

            setViewpagerAdapter()
            // ViewPager clamps the requested page to the step range. For example, a saved page 5
            // on a job that now has 3 steps lands on page 2, and mPageNumber is synced to 2.
            if (findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem > -1) {
                mPageNumber = findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem
            }
            mSaveCallBack = true

            // Uses the activity as ViewModel owner, so anything else scoped to this activity sees
            // the same job.
            ViewModelProvider(this).get(ChecklistFragmentViewModel::class.java).updateChecklist(job)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(if (edit) R.menu.menu_save else R.menu.menu_done, menu)

        toggleMenuItemEdit()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Home, done and save all share one path that saves and then leaves.
            android.R.id.home, R.id.action_done, R.id.action_save -> {
                saveInstructions()
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Only unpublished jobs are written. With 4 steps, totalStepCount becomes 4 and pictureUrl
     * becomes step 0's picture, or "" when there are no steps. Instructions and job are each saved
     * in the background, and property-independent jobs are also updated in JobDataHandler's list.
     */
    private fun saveInstructions() {
        if (mJob != null) {
            if (!mJob!!.isPublished()) {
                if (mJob!!.getJobInstructions() != null) {
                    mJob!!.totalStepCount = mJob!!.getJobInstructions().getSteps().size
                    mJob!!.getJobInstructions().saveInBackground()
                    mJob!!.pictureUrl = if (mJob!!.getJobInstructions().getSteps().size > 0) mJob!!.getJobInstructions().getSteps().get(0).pictureUrl else ""
                }

                mJob!!.saveInBackground()

                if (mJob != null) {
                    if (mJob!!.isPropertyIndependent()) {
                        JobDataHandler.getInstance().updateIndependentInList(mJob!!)
                    }
                }
            }

        }
    }

    private fun initListeners(){
        if (mPageListenerAdded) {
            return
        }
        mPageListenerAdded = true

        findViewById<ViewPagerCustomDuration>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // updateTitle reads the pager's current item directly, so the order of these two lines
            // does not affect the counter.
            override fun onPageSelected(position: Int) {
                updateTitle()
                mPageNumber = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    /**
     * Opens the step editor at the current page. Its result comes back through onActivityResult
     * under REQUEST_CODE_FULLSCREEN_ACTIVITY.
     */
    private fun openEditMode(){
        if (mJob != null && mInstructions != null && findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem > -1) {
            val edit = Intent(this, JobInstructionsActivity::class.java)
            edit.putExtra("jobInstructionId", mJob!!.getJobInstructionsId())
            edit.putExtra("jobId", mJob!!.getObjectId())
            edit.putExtra("position", findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem)
            startActivityForResult(edit, IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY && resultCode == RESULT_OK) {
            // The editor can send back the step it ended on; when "step_number" is absent, the
            // current page is kept.
            mPageNumber = data.getIntExtra("step_number", mPageNumber)
            if (mJob != null) {
                // Only property-independent jobs are re-read from JobDataHandler's list and
                // re-rendered here.
                if (mJob!!.isPropertyIndependent()) {
                    mJob = JobDataHandler.getInstance().getJobByID(
                            intent.getStringExtra("jobId"))
                    jobLoaded(mJob)
                }
            }
        }
    }


    private fun setViewpagerAdapter() {

        val supportFragmentManager: FragmentManager = supportFragmentManager
        // The first load creates and attaches the adapter with the edit flag. Later loads only
        // swap the job and steps in the existing adapter.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = ChecklistPortraitPagerAdapter(supportFragmentManager, mJob!!)
            mViewPagerAdapter!!.setEdit(edit)
            mViewPagerAdapter!!.notifyDataSetChanged()

            findViewById<ViewPagerCustomDuration>(R.id.viewpager).setAdapter(mViewPagerAdapter)
        } else {
            mViewPagerAdapter!!.refreshData(mJob!!)
        }

        // Jumps to the page without animation. This runs on every load, so a reload restores the
        // tracked page.
        findViewById<ViewPagerCustomDuration>(R.id.viewpager).setCurrentItem(mPageNumber, false)
    }


    private fun setViews() {
        initListeners()

        updateTitle()

        toggleMenuItemEdit()

        checkTooltip()
    }


    override fun onResume() {
        super.onResume()

        App.setCurrentContext(this)
    }

    /**
     * Back returns RESULT_OK but does not call saveInstructions, unlike the menu items.
     */
    override fun onBackPressed() {
        finishActivityWithResult(false)
    }

    fun finishActivityWithResult(exit: Boolean) {
        // The caller always receives RESULT_OK with an empty Intent, whichever way the screen
        // closes.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * With no tooltip id, the tooltip is hidden. Otherwise it appears only if settings exist, it
     * has not been shown before and it has text. Dismissing it marks it shown and clears the id,
     * so later calls from repeated jobLoaded runs just hide it.
     */
    private fun checkTooltip() {
        if (TextUtils.isEmpty(mToolTipId)) {
            toggleToolTip(false)
            return
        }
        val settings = ToolTipManager.instance.fetchToolTipSettings(mToolTipId)
        if (settings != null && !settings.isAlreadyShown && settings.hasText()) {
            findViewById<TextView>(R.id.tooltipText).setText(resources.getString(settings.textResId!!))
            if (settings.hasIcon()) {
                findViewById<ImageView>(R.id.tooltipIcon).setImageResource(settings.iconResId!!)
            }
            findViewById<ImageView>(R.id.tooltipAction).setOnClickListener(View.OnClickListener {
                settings.setShown()
                toggleToolTip(false)
                clearToolTipId()
            })
            toggleToolTip(true)
        } else {
            toggleToolTip(false)
            // Clearing here means a tooltip that cannot be shown is not looked up again on later
            // loads.
            clearToolTipId()
        }
    }

    private fun clearToolTipId() {
        mToolTipId = null
    }

    private fun toggleToolTip(show: Boolean) {
        findViewById<Group>(R.id.tooltipGroup).setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun updateTitle() {
        // The counter is 1-based: page 0 of a 5-step job passes "1" and "5" to the n_of_n format.
        // A null or empty job title shows as an empty string.
        if (mJob != null && mInstructions != null && findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem > -1) {
            findViewById<TextView>(R.id.txtSlideCounter).setText(String.format(resources.getString(R.string.n_of_n),
                            (findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem + 1).toString(), mInstructions!!.getSteps().size.toString()))
            val title: String? = mJob!!.getTitle()
            findViewById<TextView>(R.id.txtChecklistTitle).setText(if (title != null && title.length > 0) title else "")
        }
    }
}

/*
 * Shows one skill as a pager of an optional description page, one page per step and, for
 * incomplete editable skills, a completion page. onCreate reads the skill id, editable flag and
 * optional job status from the intent, builds SkillViewViewModel and observes its skill. A null
 * emission shows an error toast, logs it and closes the screen. The first non-null emission builds
 * the progress, adapter, listeners and title; later emissions refresh the adapter and restore the
 * remembered page. Each emission, and each task click, also feeds the activity-scoped
 * SkillStepViewModel; a finished step moves the pager on after a short delay.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.STATUS_COMPLETION
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.work.ViewPagerCustomDuration
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.calravan.api.graphql.type.JobStatus

class SkillViewActivity : ProperlyBaseActivity(), FREDialogListener, SkillViewListener {

    private var mSkillId: String? = null
    private var editable = false
    private var mSkill: Skill? = null
    private var mViewPagerAdapter: SkillViewPagerAdapter? = null
    /**
     * Index of the page shown; -1 until initVar sets it to 0, then updated by the page listener so
     * a refresh can restore the same page.
     */
    private var mCurrentItemPos = -1
    /**
     * Only read when reporting the skill-completed analytics event.
     */
    private var mOriginJobStatus: JobStatus? = null
    private var mViewModel: SkillViewViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skill_view)
        initVar()
        initViews()
    }

    fun initViews() {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_close_white)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }

    private fun initVar() {
        mSkillId = intent.getStringExtra(SKILL_ID)
        // Defaults to true when the extra is missing, which lets the adapter add a completion page
        // to incomplete skills.
        editable = intent.getBooleanExtra(SKILL_EDITABLE, true)
        if (intent.getSerializableExtra(JOB_STATUS) != null) {
            mOriginJobStatus = intent.getSerializableExtra(JOB_STATUS) as JobStatus
        }
        mCurrentItemPos = 0

        val factory = SkillViewViewModelFactory(SkillDataHandler.getInstance())
        mViewModel = ViewModelProvider(this, factory).get(
            SkillViewViewModel::class.java
        )

        initViewModel()
    }

    private fun initViewModel() {
        // The root stays hidden until the first skill arrives and postRequestFetch makes it
        // visible.
        findViewById<ConstraintLayout>(R.id.activity_main).visibility = View.GONE
        // mSkillId!! throws if the intent carried no SKILL_ID extra.
        mViewModel!!.getSkill(mSkillId!!).observe(this, { it ->
            if (it != null) {
                postRequestFetch(it)
            } else {
                Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show()
                CrashlyticsHandler.logPossibleRecreationNullPointer(this.javaClass.name, 1, "skill", "user")
                finish()
            }
        })
    }

    private fun postRequestFetch(it: Skill) {
        mSkill = it
        runOnUiThread(Runnable {
            // A null adapter marks the first emission. initProgress must run before pushProgress
            // so a progress map exists to forward, and the adapter must exist before setViews,
            // because updateTitle does nothing without it.
            if (mViewPagerAdapter == null){
                findViewById<ConstraintLayout>(R.id.activity_main).visibility = View.VISIBLE
                initProgress()
                setViewpagerAdapter()
                initListeners()
                setViews()
            } else {
                mViewPagerAdapter!!.refreshData(it)
                // mCurrentItemPos is 0 or more once initVar has run, so this branch normally
                // restores the page the user was on.
                if (mCurrentItemPos != -1) {
                    findViewById<ViewPagerCustomDuration>(R.id.viewpager).setCurrentItem(mCurrentItemPos, false)
                } else {
                    findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem = 0
                }
            }
            // This is the activity-scoped SkillStepViewModel, distinct from the mViewModel field.
            // It receives the latest skill on every emission.
            val stepViewModel = ViewModelProvider(this).get(SkillStepViewModel::class.java)
            stepViewModel.updateSkill(mSkill!!)
            pushProgress()
        })
    }

    private fun pushProgress() {
        if (mViewModel != null) {
            // Nothing is forwarded while the view model holds no progress map.
            if (mViewModel!!.skillProgressMap != null) {
                val stepViewModel = ViewModelProvider(this).get(SkillStepViewModel::class.java)
                stepViewModel.updateProgressMap(this.mViewModel!!.skillProgressMap!!)
            }
        }
    }

    private fun initProgress() {
        if (mViewModel != null && mSkill != null) {
            mViewModel!!.initSkillProgress(mSkill!!.skillProgress)
        }
    }

    private fun initListeners() {
        findViewById<ViewPagerCustomDuration>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Stores the page before the analytics check and updateTitle, since both compare
                // mCurrentItemPos with the last page index.
                mCurrentItemPos = findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem
                checkCompletionPageAnalyticsEvent()
                updateTitle()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun setViewpagerAdapter() {
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = SkillViewPagerAdapter(supportFragmentManager, mSkill!!)
            mViewPagerAdapter!!.setEditable(editable)
            mViewPagerAdapter!!.notifyDataSetChanged()
            findViewById<ViewPagerCustomDuration>(R.id.viewpager).adapter = mViewPagerAdapter
        } else {
            mViewPagerAdapter!!.refreshData(mSkill!!)
        }
        // On the first build this shows page 0, the position set in initVar.
        findViewById<ViewPagerCustomDuration>(R.id.viewpager).setCurrentItem(mCurrentItemPos, false)
    }

    private fun setViews() {
        if (mSkill != null) {
            findViewById<TextView>(R.id.txtSkillTitle).text = mSkill!!.title
            updateTitle()
        }
    }

    fun updateTitle() {
        if (mSkill != null && mViewPagerAdapter != null) {
            val hasDescription = !TextUtils.isEmpty(mSkill?.description)
            // Page numbers are zero-based and a description page takes index 0. For example, with
            // a description, page 2 shows "2 of 3"; without one, page 0 shows "1 of 3".
            val correctionValue = if (hasDescription) {
                0
            } else {
                1
            }
            // On the description page or the completion page, show the number of steps
            if ((hasDescription && mCurrentItemPos == 0) || (!mSkill!!.isComplete && editable && mCurrentItemPos == mViewPagerAdapter!!.count - 1)) {
                setStepCountTitle()
            } else {
                // Otherwise show the current step out of the total
                findViewById<TextView>(R.id.txtStepCount)!!.text = String.format(
                    getString(R.string.n_of_n),
                    (getCurrentItemPos() + correctionValue).toString(),
                    mSkill!!.stepCount.toString()
                )
            }
        }
    }

    private fun setStepCountTitle() {
        if (mSkill != null) {
            findViewById<TextView>(R.id.txtStepCount).text =
                mSkill!!.stepCount.toString() + "  " + resources.getQuantityText(R.plurals.step, mSkill!!.stepCount)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back and the toolbar close icon both just finish the activity.
     */
    override fun onBackPressed() {
        finish()
    }

    fun checkCompletionPageAnalyticsEvent() {
        if (mSkill != null && mViewPagerAdapter != null) {
            if (!mSkill!!.isComplete && editable && mCurrentItemPos == mViewPagerAdapter!!.count - 1) {
                AnalyticsHandler.getInstance().arrivedOnSkillCompletion(
                    if (mSkill!!.isComplete) {
                        STATUS_COMPLETION.complete
                    } else {
                        STATUS_COMPLETION.incomplete
                    }
                )
            }
        }
    }

    fun checkSkillCompletionAnalyticsEvent() {
        if (mSkill != null) {
            AnalyticsHandler.getInstance().skillCompleted(
                mSkillId,
                mOriginJobStatus
            )
        }
    }

    override fun onResume() {
        super.onResume()
        App.setCurrentContext(this)
    }

    override fun onDestroy() {
        FREManager.getInstance().cleanUpAll()
        super.onDestroy()
    }

    override fun done(i: Int, button: Int) {
        TODO("not implemented")
    }

    private fun nextStep() {
        // Moves forward one page, but never past the last page.
        if (getCurrentItemPos() < mViewPagerAdapter!!.count - 1) {
            mCurrentItemPos++
            findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem = mCurrentItemPos
        }
    }

    private fun lastStep() {
        // Jumps straight to the final page, which is the completion page when the adapter added
        // one.
        if (getCurrentItemPos() != mViewPagerAdapter!!.count - 1) {
            findViewById<ViewPagerCustomDuration>(R.id.viewpager).currentItem = mViewPagerAdapter!!.count - 1
        }
    }

    /**
     * After a task click, if the current step is now complete, waits 500 ms on the main looper. It
     * then jumps to the last page when the whole skill is complete, and otherwise goes to the next
     * page.
     */
    private fun afterTask() {
        if (mViewModel != null)
            if (mViewModel!!.isStepComplete(getCurrentStepPos())) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(if (mViewModel!!.isSkillComplete()) {
                    Runnable { lastStep() }
                } else {
                    Runnable { nextStep() }
                }, 500)
            }
    }

    /**
     * Return the current item position minus one in case we have a [mSkill.getDescription]
     *
     * @return The position of the current step
     */
    private fun getCurrentStepPos(): Int {
        if (mSkill != null) {
            // Example: page 2 with a description page maps to step index 1.
            if (!TextUtils.isEmpty(mSkill!!.description)) {
                return getCurrentItemPos() - 1
            }
        }
        return getCurrentItemPos()
    }

    private fun getCurrentItemPos(): Int {
        // Clamps a negative position to 0 and stores it, so later reads see 0 as well.
        if (mCurrentItemPos < 0) {
            mCurrentItemPos = 0
        }
        return mCurrentItemPos
    }



    override fun taskClicked(stepId: String, taskId: String) {
        if (mSkill != null && mViewModel != null) {
            // The view model records the click first. The same mSkill is then pushed to the step
            // view model again before afterTask checks whether the step is finished.
            mViewModel!!.taskClicked(stepId, taskId)
            val stepViewModel = ViewModelProvider(this).get(SkillStepViewModel::class.java)
            stepViewModel.updateSkill(mSkill!!)
            afterTask()
        }
    }

    override fun completeSkill() {
        if (mViewModel != null) {
            // Without a connection only a toast is shown. Otherwise the analytics event is sent,
            // completion is requested, and the activity finishes straight away.
            if (CheckNetwork.checkInternet(this)) {
                checkSkillCompletionAnalyticsEvent()
                mViewModel!!.completeSkill(mSkill!!)
                finish()
            } else {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read in initVar.
         */
        const val SKILL_ID = "skillId"
        const val JOB_STATUS = "status"
        const val SKILL_EDITABLE = "edit"
    }
}

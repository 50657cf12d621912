/*
 * Shows one checklist job and lets the user edit its steps, rename it, open its description and
 * either assign it or hand it back to a calling screen. The job id comes from the intent; initVar
 * observes the job through PropertyJobViewModel, and each delivered job flows through jobLoaded,
 * setView, evaluateJobPermissions and evaluateEditingUI. The steps themselves live in a
 * ChecklistFragment created by prepareFragment, and most helpers reach it with !!, so it must
 * exist before they run. The flags editing, editable and canCreate are shared by the menu
 * callbacks and evaluateEditingUI. Step changes are written back by saveInstructions after each
 * edit and on every pause.
 */
package com.obrilix.properlyv2.owner.job.detail

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.CHECKLIST_CONTENT_TYPE_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.CHECKLIST_TYPE_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_CHECKLIST_SELECTED_ENUM
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.ToolTipManager
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobViewModelFactory
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.owner.job.ChecklistFragment
import com.obrilix.properlyv2.owner.job.JobDescriptionActivity
import com.obrilix.properlyv2.owner.job.builder.JobBuilderActivity
import com.obrilix.properlyv2.owner.job.portrait.ChecklistPortraitActivity
import com.obrilix.properlyv2.owner.job.template.TemplatesFragment
import com.obrilix.properlyv2.owner.work.JobInstructionsActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class JobDetailActivity :  ProperlyBaseActivity(), View.OnClickListener, ChecklistFragment.CheckListListener,  TemplatesFragment.TemplateSelectedListener{

    /**
     * Stays null until the view model observer delivers a job; for property-independent jobs it is
     * re-read from JobDataHandler on each resume.
     */
    private var mJob: Job? = null
    private lateinit var mScrollView: NestedScrollView
    private lateinit var mLLDescription: LinearLayout
    private lateinit var mTxtJobDescription: TextView

    private var mProperty: Property? = null
    /**
     * Taken from the job instructions when a job loads and replaced by a copy of the fragment's
     * steps on each save; while null, emptyCheck keeps the send button disabled.
     */
    private var mJobSteps: ArrayList<JobStep>? = null
    /**
     * Read from the "fre" extra and used only when the fullscreen instructions screen returns
     * RESULT_OK.
     */
    private var firstChecklistFre: Boolean = false
    /**
     * When set, the send button returns the job id to the caller instead of opening the assign
     * screen; isCopy is only read from the intent in this mode.
     */
    private var isFromAssignFlow: Boolean = false
    private var isCopy: Boolean = false

    /**
     * Needs mJob to be non-null; it is based on totalTaskCount, which saveInstructions refreshes
     * from the fragment.
     */
    private val isJobAssignable: Boolean
        get() = mJob!!.totalTaskCount > 0

    /**
     * Picked by position in onCreateOptionsMenu (index 2 for save, 1 for bulk edit), so they
     * depend on the item order in menu_job_checklist.
     */
    private var mItemSave: MenuItem? = null
    private var mItemBulkEdit: MenuItem?= null

    private var mBtnSend: Button? = null

    private var mChecklistFragment: ChecklistFragment? = null

    /**
     * Together these make addStep register at most one pending layout listener and scroll to the
     * bottom once after new steps are laid out.
     */
    internal var scrollReady: Boolean = false
    internal var adapterAdded: Boolean = false

    /**
     * Counters for one gallery import batch; frameLoaded treats the batch as done when loaded plus
     * failed frames equal the total.
     */
    private var totalFrameCount: Int = 0
    private var errorFrameCount: Int = 0
    private var loadedFrameCount: Int = 0

    private lateinit var mFabDelete : ExtendedFloatingActionButton
    private lateinit var mFabDuplicate : ExtendedFloatingActionButton
    private var mToolbar: Toolbar? = null

    /**
     * editing is the step-selection mode; editable and canCreate only ever go from true to false
     * in this class, so after a permission check clears them they stay cleared for the activity's
     * lifetime.
     */
    private var editing: Boolean = false
    private var editable: Boolean = true
    private var canCreate: Boolean = true
    private var mMenu: Menu? = null

    private lateinit var mPropertyJobViewModel: PropertyJobViewModel

    private lateinit var mTxtEmptyString: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_owner_jobdetail)
        // initView must come first because the observers set up in initVar write to the views it
        // looks up.
        initView()
        initVar()
    }

    override fun onResume() {
        super.onResume()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        // A property-independent job is fetched again from JobDataHandler and fully re-rendered,
        // so the screen shows the handler's current copy after another screen was on top.
        if(mJob != null && mJob!!.isPropertyIndependent){
            mJob = JobDataHandler.getInstance().getJobByID(mJob!!.objectId)
            jobLoaded()
        }
    }

    override fun onBackPressed() {
        backPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FREManager.getInstance().tempCleanUp()
    }

    /**
     * Back first leaves editing mode and only closes the activity when not editing; the toolbar
     * home button takes the same path.
     */
    private fun backPressed() {
        if (editing){
            setEditing()
        } else{
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored before initVar so that initVar reads its extras;
        // prepareFragment only creates a fragment when none exists yet, so the existing one is
        // kept.
        setIntent(intent)

        initVar()
    }

    private fun initView() {
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        // The action bar title starts hidden; setEditing turns it on only while editing.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)


        mScrollView = findViewById(R.id.scrContent)

        mBtnSend = findViewById(R.id.btnSend)

        mLLDescription = findViewById(R.id.lllDescription)
        mTxtJobDescription = findViewById(R.id.txtJobDescription)
        mFabDelete = findViewById(R.id.fab)
        mFabDuplicate = findViewById(R.id.fab2)
        mTxtEmptyString = findViewById(R.id.txtEmptyString)

        mToolbar!!.setTitleTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle)
        mToolbar!!.setTitleTextColor(ActivityCompat.getColor(this, R.color.white))


        // The tooltip banner starts hidden, and its close icon just hides it again; setView
        // replaces that handler when the select reminder is due.
        findViewById<View>(R.id.tooltipView)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.tooltipAction)!!.setOnClickListener{findViewById<View>(R.id.tooltipView)!!.visibility = View.GONE}

    }

    private fun initVar() {
        // The provider scopes the view model to this activity, so a call from onNewIntent gets the
        // same instance.
        mPropertyJobViewModel = ViewModelProvider(this, PropertyJobViewModelFactory(JobDataHandler.getInstance(), PropertyDataHandler.getInstance())).get(
                PropertyJobViewModel::class.java)

            firstChecklistFre = intent.getBooleanExtra("fre", false)
            isFromAssignFlow = intent.getBooleanExtra("assignable", false)


            if (isFromAssignFlow) {
                isCopy = intent.getBooleanExtra("isCopy", false)
            }

            setToolbarTitle(intent.getStringExtra("title"))

            // Without a job id there is nothing to show: the view model is asked to reload the job
            // list and the activity closes at once.
            if(TextUtils.isEmpty(intent.getStringExtra("jobId"))){
                mPropertyJobViewModel.loadJobs()
                finish()
                return
            }
            val jobId = intent.getStringExtra("jobId")!!

            // The fragment is created before observing so that refreshFragments has a target when
            // the job arrives.
            prepareFragment(jobId)
            mPropertyJobViewModel.getJob(jobId).observe(this, Observer {
                mJob = it
                // If the LiveData delivers null, the cached job from JobDataHandler is tried; if
                // that is also null, the scroll view stays hidden and the view model reloads jobs.
                if (mJob == null){
                    mJob = JobDataHandler.getInstance().getJobByID(jobId)
                }
                if (mJob != null){
                    mScrollView.visibility = View.VISIBLE
                    jobLoaded()
                    // With both "load_instructions" and "fre" set, the fullscreen instructions
                    // screen is started for a result, which later triggers the first-checklist
                    // message in onActivityResult.
                    if (this.intent.getBooleanExtra("load_instructions", false) && this.intent.getBooleanExtra("fre", false)){
                        val intent = Intent(this, JobInstructionsActivity::class.java)
                        intent.putExtra("jobInstructionId", mJob!!.jobInstructions.objectId)
                        intent.putExtra("jobId", mJob!!.objectId)
                        intent.putExtra("position", 0)
                        startActivityForResult(intent, IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY)
                    }
                    // The portrait screen opens at step 0; the extra is removed afterwards so
                    // later emissions of this observer do not open it again.
                    if (this.intent.getBooleanExtra("load_instructions", false)) {
                        val intent = Intent(this, ChecklistPortraitActivity::class.java)

                        intent.putExtra("jobInstructionId", mJob!!.jobInstructions.objectId)
                        intent.putExtra("jobId", mJob!!.objectId)
                        intent.putExtra("position", 0)
                        // Published jobs are opened in the portrait screen with editing turned
                        // off.
                        if (mJob!!.isPublished){
                            intent.putExtra("edit_job", false)
                        }
                        val ttId = ToolTipManager.evaluateToolTipChecklistPortrait(mJob!!)
                        if (!TextUtils.isEmpty(ttId)){
                            intent.putExtra("tooltip_id", ttId)
                        }

                        startActivity(intent)
                        this.intent.removeExtra("load_instructions")
                    }
                    // Permissions depend on ownerRole, so once the default property arrives, a
                    // non-library job without a role takes the property's role, and the
                    // permissions are evaluated again.
                    if(mJob!!.defaultPropertyId != null){
                        mPropertyJobViewModel.getProperty(mJob!!.defaultPropertyId!!).observe(this, Observer {property ->
                            mProperty = property
                            if (mJob != null && mProperty != null){
                                if (mJob!!.ownerRole == null){
                                    if (mJob!!.isNonLibraryJob){
                                        mJob!!.ownerRole = mProperty!!.ownerRole
                                    }
                                }
                            }
                            evaluateJobPermissions()
                        })
                    }
                }else{
                     mPropertyJobViewModel.loadJobs()
                }
            })

            // Once every fragment is popped off the back stack, the permission-driven UI is
            // applied again.
            supportFragmentManager.addOnBackStackChangedListener {
                if (supportFragmentManager.backStackEntryCount == 0){
                    evaluateJobPermissions()
                }
            }
    }

    private fun setToolbarTitle(title: String?) {
        if (mToolbar != null){
            if (TextUtils.isEmpty(mToolbar!!.title)){
                val currentTitle = mToolbar!!.title
            }
            // A null or empty title clears the toolbar title to an empty string.
            mToolbar!!.title = if (!TextUtils.isEmpty(title)) title else ""
        }
    }

    /**
     * Applies the user's rights to the send button, menu and description. Jobs with no owner role,
     * and published jobs, use the user's own rights; other jobs use the rights of the team user
     * matching ownerRole. Example: a published job with an owner role takes the first branch and
     * then has editable cleared below.
     */
    private fun evaluateJobPermissions() {
        if (mJob != null){
            if (mJob!!.ownerRole == null || mJob!!.isPublished){
                if (UserRepository.getInstance().getUser()!!.canOnlyStartJob()){
                    mBtnSend!!.text = getString(R.string.start_job_with_checklist)
                }
                if(!UserRepository.getInstance().getUser()!!.canCreateJob()){
                    // Dropping the listener and clearing canCreate makes evaluateEditingUI hide
                    // the send button from then on.
                    canCreate = false
                    mBtnSend!!.setOnClickListener (null)
                }else {
                    mBtnSend!!.visibility = View.VISIBLE
                }
            }else {
                if(UserRepository.getInstance().getUser()!!.getTeamUserObject(mJob!!.ownerRole).rights.canOnlyDoJob()){
                    mBtnSend!!.text = getString(R.string.start_job_with_checklist)
                }
                if(!UserRepository.getInstance().getUser()!!.getTeamUserObject(mJob!!.ownerRole).rights.canCreateJob()){
                    canCreate = false
                    mBtnSend!!.setOnClickListener (null)
                }else {
                    mBtnSend!!.visibility = View.VISIBLE
                }

                // Without the right to create checklists, the job becomes read-only: the edit menu
                // group is hidden, the description stops opening, and an empty description is
                // hidden.
                if(!UserRepository.getInstance().getUser()!!.getTeamUserObject(mJob!!.ownerRole).rights.isCreateChecklists){
                    mMenu?.setGroupVisible(R.id.main_checklist_menu_group, false)
                    if (mJob!!.jobDescription != null && mJob!!.jobDescription!!.isEmpty()){
                        mLLDescription.visibility = View.GONE
                    }
                    mLLDescription.setOnClickListener(null)
                    editable = false
                    invalidateOptionsMenu()
                }
            }
            // Published jobs can never be edited, whatever the user's rights.
            if (editable && mJob!!.isPublished){
                editable = false
                invalidateOptionsMenu()
            }
            evaluateEditingUI()
        }
    }

    private fun prepareFragment(jobId: String?) {
        // Only the first call with a non-null id creates the fragment; later calls do nothing.
        if (mChecklistFragment == null && jobId != null){
            val transaction = supportFragmentManager.beginTransaction()
            mChecklistFragment = ChecklistFragment.newInstance(jobId)
            transaction.replace(R.id.rlCheckListFragment, mChecklistFragment!!).commit()
        }
    }

    private fun jobLoaded(){
        if (mJob != null){
            // When the job has no instructions, mJobSteps keeps whatever value it had before.
            if (mJob!!.jobInstructions != null){
                mJobSteps = mJob!!.jobInstructions.steps
            }

            setView()
            refreshFragments()
        }
    }

    private fun setView() {
        if (mJob != null){
            // A present description is shown in the normal style; otherwise a placeholder prompt
            // is shown in a larger teal style, and only while the job is editable.
            if (mJob!!.jobDescription != null && mJob!!.jobDescription!!.isNotEmpty()){
                mTxtJobDescription.text = mJob!!.jobDescription
                mLLDescription.visibility = View.VISIBLE
                setTextAppearance(mTxtJobDescription, R.style.mediumBlack)
            }else{
                mTxtJobDescription.setText(R.string.h_job_detail_enter_description)

                setTextAppearance(mTxtJobDescription, R.style.extraLargeTeal)
                mLLDescription.visibility = if (editable) View.VISIBLE else View.GONE
            }
            // The checklist select reminder appears in the assign flow for a copied job until the
            // user dismisses it, which marks it as shown.
            if(isFromAssignFlow && isCopy){
                val toolTip = ToolTipManager.instance.fetchToolTipSettings("checklist_select_reminder")!!
                if (!toolTip.isAlreadyShown){
                    findViewById<View>(R.id.tooltipView)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tooltipText)!!.text = this.getString(toolTip.textResId!!)
                    findViewById<ImageView>(R.id.tooltipAction)!!.setOnClickListener {
                        toolTip.setShown()
                        findViewById<View>(R.id.tooltipView)!!.visibility = View.GONE
                    }
                }
            }
            if (mToolbar != null){
                mToolbar!!.title = mJob!!.title
            }
            // The delete and duplicate buttons get no listener on published jobs.
            if (!mJob!!.isPublished) {
                mFabDelete.setOnClickListener(this)
                mFabDuplicate.setOnClickListener(this)
            }
            mLLDescription.setOnClickListener(this)

            mBtnSend!!.setOnClickListener(this)

            if (isFromAssignFlow) {
                mBtnSend!!.text = getString(R.string.select)
            }
            emptyCheck()
            // isCopy is cleared after the first render, so later calls to setView do not check the
            // reminder again.
            if (isCopy){
                isCopy = false
            }
            // This runs last so it can remove the send listener attached above when the user lacks
            // create rights.
            evaluateJobPermissions()
        }
    }

    private fun emptyCheck() {
        // The send button is enabled only with at least one step; when mJobSteps is null, the
        // empty text visibility is left as it was.
        if (mJobSteps != null) {
            mTxtEmptyString.visibility = if (mJobSteps!!.size > 0) View.GONE else View.VISIBLE
            mBtnSend!!.isEnabled = mJobSteps!!.size > 0
        } else {
            mBtnSend!!.isEnabled = false
        }
    }

    private fun setTextAppearance(textView: TextView, style: Int) {
        // Below API 23, the older overload that needs a Context is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(style)
        } else {
            textView.setTextAppearance(this, style)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSend -> {
                // In the assign flow, the job id goes back to the caller as RESULT_OK and this
                // screen closes.
                if (isFromAssignFlow) {
                    val intent = Intent()
                    intent.putExtra("jobId", mJob!!.objectId)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // Assigning needs at least one task. A published job is reported with its id
                    // and the branded library type; other jobs are reported without an id, as my
                    // library or property by isPropertyIndependent.
                    if (isJobAssignable) {
                        if (mJob!!.isPublished){
                            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.checklist_details, mJob!!.objectId, CHECKLIST_TYPE_ENUM.branded_library)
                        }else {
                            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.checklist_details, null, if (mJob!!.isPropertyIndependent) CHECKLIST_TYPE_ENUM.my_library else CHECKLIST_TYPE_ENUM.property)
                        }
                        val intent = Intent(this, AssignJobActivity::class.java)
                        if (mProperty != null){
                            intent.putExtra("propertyId",mProperty!!.objectId)
                        }
                        // The assign screen receives a one-element list of job ids, plus the
                        // property id when the property has loaded.
                        val jobIds = ArrayList<String>()
                        jobIds.add(mJob!!.objectId)
                        AnalyticsHandler.getInstance().checklistSelected(EVENT_ORIGIN_CHECKLIST_SELECTED_ENUM.checklist_details, if (mJob!!.isPublished) mJob!!.objectId else null, AnalyticsHandler.getChecklistTypeFromJob(mJob))
                        intent.putExtra("jobIds", jobIds)
                        startActivity(intent)
                    } else {
                        Toast.makeText(this, resources.getString(R.string.h_no_photo_warning), Toast.LENGTH_LONG).show()
                    }

                }
            }
            R.id.fab -> {
                // The buttons are only visible while editing, so the setEditing call after
                // deleting or duplicating always ends editing mode.
                deleteSteps()
                setEditing()
            }
            R.id.fab2 -> {
                duplicateSteps()
                setEditing()
            }
            R.id.lllDescription -> openJobDescription()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_job_checklist, menu)
        mMenu = menu
        mItemSave = mMenu!!.getItem(2)
        mItemBulkEdit = mMenu!!.getItem(1)
        // The group's first visibility follows editable; onPrepareOptionsMenu refines it on each
        // invalidation.
        mMenu!!.setGroupVisible(R.id.main_checklist_menu_group, editable)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (mMenu != null) {
            // Edit actions show only when editable and not editing, save only while editing, and
            // bulk edit only for an unpublished job with at least one step.
            mMenu!!.setGroupVisible(R.id.main_checklist_menu_group, editable && !editing)
        }
        if (mItemSave != null) {
            mItemSave!!.isVisible = editable && editing
        }
        if(mItemBulkEdit != null && mJobSteps != null && mJob!=null){
            mItemBulkEdit!!.isVisible = !mJobSteps!!.isEmpty() && !mJob!!.isPublished
        }
            return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
                handled = true
            }
            R.id.bulk_edit, R.id.save -> {
                setEditing()
                handled = true
            }
            R.id.rename_job -> {
                openRenameDialog()
                handled = true
            }
        }
        // Unhandled items fall through to the base class.
        return handled || super.onOptionsItemSelected(item)
    }

    private fun openJobDescription() {
        MixpanelHandler.getInstance().HostChecklistEditDescription()
        AnalyticsHandler.getInstance().checklistEditContent(AnalyticsHandler.getChecklistTypeFromJob(mJob), CHECKLIST_CONTENT_TYPE_ENUM.description)
        val intent = Intent(this, JobDescriptionActivity::class.java)
        intent.putExtra("jobId", mJob!!.objectId)
        // A non-editable job opens the description screen with "hide" set to true.
        intent.putExtra("hide", !editable)
        startActivity(intent)
    }

    private fun setEditing() {
        // Does nothing until both the job and the fragment exist; otherwise it flips editing and
        // syncs the fragment, the buttons, the toolbar and the menu.
        if (mJob != null && mChecklistFragment != null) {
            editing = !editing

            setFragmentEditing(editing)
            if (editing) {
                MixpanelHandler.getInstance().HostChecklistEditSlide()
            } else {
                MixpanelHandler.getInstance().HostChecklisteEditSlidesSave()
                // On leaving edit mode, the fragment is refreshed and every selection is cleared
                // before selection is switched off.
                refreshFragments()
                deselectAllSteps()
            }

            evaluateEditingUI()

            setStepsSelectable(editing)
            if (supportActionBar != null) {
                // While editing, the title shows "select slides" and the home arrow is hidden, so
                // back and the save item are the ways out.
                supportActionBar!!.setDisplayShowTitleEnabled(editing)
                supportActionBar!!.setHomeButtonEnabled(!editing)
                supportActionBar!!.setDisplayHomeAsUpEnabled(!editing)
            }
            if (mToolbar != null) {
                if (editing) {
                    mToolbar!!.setTitle(R.string.h_job_detail_select_slides)
                } else {
                    setToolbarTitle(mJob!!.title)
                }
            }
            invalidateOptionsMenu()
        }
    }

    private fun evaluateEditingUI() {
        // Example: with editing false, editable false and a description of "", the send button
        // shows if canCreate is set, but the description row is hidden.
        mBtnSend!!.visibility = if (!editing && canCreate) View.VISIBLE else View.GONE
        mLLDescription.visibility = if (!editing && (editable || !TextUtils.isEmpty(mJob?.jobDescription))) View.VISIBLE else View.GONE
        mFabDelete.visibility = if (editing) View.VISIBLE else View.GONE
        mFabDuplicate.visibility = if (editing) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()

        // Every time the screen leaves the foreground, the fragment's steps are written back to
        // the job.
        saveInstructions()
    }


    private fun duplicateSteps() {
        mChecklistFragment!!.duplicateSteps()
        saveInstructions()
    }

    private fun deleteSteps() {
        // emptyCheck runs after the save so the send button reflects the new step count; with zero
        // steps left, it is disabled.
        mChecklistFragment!!.deleteSteps()
        saveInstructions()
        emptyCheck()
    }

    private fun setStepsSelectable(toggle: Boolean) {
        mChecklistFragment!!.setStepsSelectable(toggle)
    }

    private fun deselectAllSteps() {
        mChecklistFragment!!.deselectSteps()
    }

    private fun setFragmentEditing(editing: Boolean) {
        mChecklistFragment!!.setEditing(editing)
    }

    private fun refreshFragments() {
        if (mChecklistFragment != null) {
            mChecklistFragment!!.refresh()
        }
    }

    private fun notifyGridAdapters() {
        mChecklistFragment!!.refresh()
    }

    private fun saveInstructions() {
        // Published jobs are never written. Otherwise the fragment's steps are copied into a new
        // list and set on the instructions, the step, verification and task counts are updated,
        // and the picture comes from the first step ("" when there are none). The instructions and
        // the job are both saved in the background, and property-independent jobs are also updated
        // in JobDataHandler's list.
        if (mJob != null) {
            if (!mJob!!.isPublished) {
                mJobSteps = ArrayList(mChecklistFragment!!.getSteps())
                val taskCount = mChecklistFragment!!.taskCount

                if (mJob!!.jobInstructions != null) {
                    mJob!!.jobInstructions.steps = mJobSteps
                    mJob!!.totalStepCount = mJob!!.jobInstructions.steps.size
                    mJob!!.jobInstructions.saveInBackground()
                    mJob!!.pictureUrl =  if  (mJob!!.jobInstructions.steps.size > 0) mJob!!.jobInstructions.steps[0].pictureUrl else ""
                }

                mJob!!.totalVerificationCount = mChecklistFragment!!.vfSteps
                mJob!!.totalTaskCount = taskCount

                mJob!!.saveInBackground()
                if (mJob != null && mJob!!.isPropertyIndependent){
                    JobDataHandler.getInstance().updateIndependentInList(mJob!!)
                }
            }
        }
    }

    /**
     * Adds one step and scrolls to the bottom after the next layout. When steps are added in a
     * loop, only the first call registers a listener; it scrolls once, removes itself and clears
     * adapterAdded, so a later batch registers a new one.
     */
    private fun addStep(step: JobStep) {
        mChecklistFragment!!.addStep(step)
        scrollReady = true

        if (!adapterAdded) {
            mScrollView.viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        @Suppress("DEPRECATION")
                        override fun onGlobalLayout() {
                            if (scrollReady) {
                                // The scroll is posted so it runs after the layout pass has
                                // finished and the new step has its height.
                                mScrollView.post {
                                    mScrollView
                                            .fullScroll(View.FOCUS_DOWN)
                                }
                                scrollReady = false
                            }

                            // removeOnGlobalLayoutListener only exists from API 16, so older
                            // devices use the deprecated name.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                @Suppress("DEPRECATION")
                                mScrollView.viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                            } else {
                                @Suppress("DEPRECATION")
                                mScrollView.viewTreeObserver
                                        .removeGlobalOnLayoutListener(this)
                            }

                            adapterAdded = false
                        }
                    })
            adapterAdded = true
        }
    }

    private fun showFullscreen(fullscreen: Boolean): Boolean {
        // With false it returns false and never touches the fragment.
        return if (fullscreen) {
            mChecklistFragment!!.showFullScreen()
        } else false
    }

    private fun frameLoaded(): Boolean {
        // Example: 3 paths where 1 upload fails and 2 succeed gives 3 - 1 == 2, so the grid
        // refreshes, the progress dialog closes and true is returned; before that point it returns
        // false.
        if (totalFrameCount - errorFrameCount == loadedFrameCount) {
            notifyGridAdapters()
            runOnUiThread { dismissProgressDialog() }

            return true
        }

        return false
    }

    override fun photoFromPropertyPhotos(selectedPhotos: ArrayList<String>, section: String) {
        // Each selected photo URL becomes its own step in the given section; the job is saved once
        // after the loop, not once per photo.
        for (pic in selectedPhotos){
            val newStep = JobStep(HashMap())
            newStep.setNewJobStep(newStep, pic, section)
            addStep(newStep)
        }

        saveInstructions()
        showFullscreen(false)
        notifyGridAdapters()
    }

    override fun photoFromGallery(paths: Array<String>, section: String) {
        // The counters are reset for each batch so that frameLoaded only compares against this
        // batch.
        initProgressDialog()
        totalFrameCount = paths.size
        errorFrameCount = 0
        loadedFrameCount = 0

        for (i in paths.indices) {
            try {
                val item = OfflineImage()
                item.localPath = paths[i]
                item.type = OfflineImageHandler.Type.JOB
                // A successful upload counts as loaded right away, and its parsePath becomes the
                // step picture; when the property has loaded, that URL is also added to the
                // property's photos.
                if (OfflineImageHandler.getInstance().uploadImage(this, item, null)) {

                    loadedFrameCount++

                    val jobStep = JobStep(HashMap())
                    jobStep.setNewJobStep(jobStep, item.parsePath, section)
                    if (mProperty != null){
                        addImageToPropertyPhoto(item.parsePath)
                    }
                    addStep(jobStep)
                    frameLoaded()
                    // frameLoaded is checked again when caching the original image finishes.
                    ProperlyHelper.cacheOriginalImage(this, item.parsePath, paths[i]) { _, _ ->
                        if (showFullscreen(false)) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                runOnUiThread { dismissProgressDialog() }
                            }, 2000)
                        }

                        frameLoaded()
                    }
                } else {
                    // A failed upload counts as an error so the batch can still finish and close
                    // the progress dialog.
                    errorFrameCount++
                    runOnUiThread { frameLoaded() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions count as errors through postImageError, which also shows the message.
                postImageError(e.message ?: e.toString())
            }

        }

        // The job is saved once after all paths are processed, whatever their result.
        saveInstructions()

        showFullscreen(false)
        notifyGridAdapters()
    }

    override fun textFrame() {
        // Text-only steps have no picture and are always placed in the "Finish" section.
        val newSJobStep = JobStep(HashMap())
        newSJobStep.setNewJobStep(newSJobStep, null, "Finish")
        addStep(newSJobStep)

        saveInstructions()
        showFullscreen(false)
        notifyGridAdapters()
    }

    override fun templatesSelected(templates: ArrayList<TextOnlyTemplateData> ) {
        // Each template becomes a "Finish" step that copies the template's title and tasks; the
        // job is saved once at the end.
        for (template in templates){
            val newSJobStep = JobStep(HashMap())
            newSJobStep.setNewJobStep(newSJobStep, null, "Finish")
            newSJobStep.title = template.title
            newSJobStep.tasks = template.tasks

            addStep(newSJobStep)
        }
        saveInstructions()
        showFullscreen(false)
        notifyGridAdapters()
    }

    override fun templateSelected(selected: Boolean, previousSelected: Int) {
        //not used
    }

    override fun fromChecklist() {
        // The builder opens with the job's id, default property and title.
        val intent = Intent(this, JobBuilderActivity::class.java)
        intent.putExtra("jobId", mJob!!.objectId)
        intent.putExtra("propertyId", mJob!!.defaultPropertyId)
        intent.putExtra("title", mJob!!.title)
        startActivity(intent)
    }

    private fun postImageError(errorMessage: String) {
        // Counting the error before frameLoaded lets a batch with failures still reach completion.
        errorFrameCount++

        Log.e("IMAGE-ERROR", errorMessage)
        runOnUiThread {
            frameLoaded()
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun addImageToPropertyPhoto(url: String){
        if (mProperty != null){
            // A URL already in the list is not added again, but the property is still saved.
            val photos = mProperty!!.associatedPictureUrls
            if (!photos.contains(url)) {
                photos.add(url)
            }
            mProperty!!.associatedPictureUrls = photos
            mProperty!!.saveInBackground()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled: property photo picks go to the fragment, and a
        // finished fullscreen screen shows the first-checklist message when the "fre" extra was
        // set.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                IntentKeys.REQUEST_CODE_PROPERTY_PHOTO -> mChecklistFragment!!.onActivityResult(requestCode, resultCode, data)
                IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY -> if (firstChecklistFre){
                    FREManager.getInstance().show(this, FREManager.HOST_FIRST_CHECKLIST_CREATED){_, _ ->}
                }
            }
        }
    }

    private fun openRenameDialog() {
        val mDialogBuilder = AlertDialog.Builder(this)
        // Not cancelable, so it closes only through Save with non-empty text or through Cancel.
        mDialogBuilder.setCancelable(false)
        val editText = EditText(this)
        editText.setSingleLine()

        val editTextContainer = FrameLayout(this)
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = resources.getDimensionPixelSize(R.dimen.activity_margin_large)
        lp.rightMargin = resources.getDimensionPixelSize(R.dimen.activity_margin_large)
        editText.layoutParams = lp
        editTextContainer.addView(editText)
        val title = if (!TextUtils.isEmpty(mJob!!.title)) mJob!!.title else ""
        editText.setText(title, TextView.BufferType.EDITABLE)
        mDialogBuilder.setTitle(R.string.h_job_edit_job)
        mDialogBuilder.setView(editTextContainer)
        // An empty handler is set here; the real one is attached after show, because a handler on
        // the shown button replaces the default dismiss-on-click, so empty input keeps the dialog
        // open.
        mDialogBuilder.setPositiveButton(R.string.save) { _, _ -> }
        mDialogBuilder.setNegativeButton(R.string.cancel) { dialog, which ->
            dialog?.dismiss()
        }

        val dialog = mDialogBuilder.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {

            val inputText = editText.text
            if (!TextUtils.isEmpty(inputText.toString())) {
                // The new title goes through saveInstructions, so it is persisted on the same path
                // as step edits.
                mJob!!.title = inputText.toString()
                setToolbarTitle(inputText.toString())
                saveInstructions()
                dialog.dismiss()
            }
        }

        // mutate gives this EditText its own background drawable before tinting the underline
        // black, so the tint does not reach other views sharing that drawable.
        editText.background.mutate()
                .setColorFilter(ActivityCompat.getColor(this, R.color.black),
                        PorterDuff.Mode.SRC_IN)
        if (dialog.window != null) {
            editText.requestFocus()
            // The keyboard is forced open when the dialog appears, with focus already in the
            // field.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { // Not needed.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Save is disabled whenever the field becomes empty; the click check above still
                // covers a dialog that opens with an empty title.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .isEnabled = s != null && s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) { // Not needed.
            }
        })
    }
}

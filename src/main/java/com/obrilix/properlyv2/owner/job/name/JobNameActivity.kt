/*
 * Lets an owner name a new job, rename or edit an existing one, or copy an existing job into other
 * properties, depending on the "status" extra. initVar loads the property and job named by the
 * extras through PropertyJobViewModel, and each load calls setView. setView sets up the toolbar,
 * fills the name field and, for the duplicate, edit and rename statuses, places a
 * ListSearchFragment run by a JobNamePropertyListPresenter. The Done menu item starts the save
 * path: saveNewJob when no job is loaded, otherwise processDuplicatedJob or saveEditedJob by
 * status. Every save path trims the name the same way before storing it.
 */
package com.obrilix.properlyv2.owner.job.name

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobViewModelFactory
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity
import com.obrilix.properlyv2.owner.property.PropertySelectActivity
import com.obrilix.properlyv2.owner.search.ListItemClickListener
import com.obrilix.properlyv2.owner.search.ListSearchFragment
import com.obrilix.properlyv2.owner.search.SearchViewChangedListener
import org.json.JSONException
import org.json.JSONObject

class JobNameActivity : ProperlyBaseActivity(), ListItemClickListener, SearchViewChangedListener {

    // Toolbar
    private lateinit var mToolbar: Toolbar
    /**
     * Set in onCreateOptionsMenu from menu position 1. It stays null until the menu is inflated,
     * so the text watcher and onPreparePanel check it before use.
     */
    private var mMenuDone: MenuItem? = null

    // View
    private lateinit var mLlName: LinearLayout
    private lateinit var mRlLocation: RelativeLayout
    private lateinit var mEdtJobName: EditText
    private lateinit var mRlFocus: RelativeLayout
    private lateinit var mFragmentContainer: View

    // Variable
    private var mStatus: String? = null
    private var mJob: Job? = null
    private var mProperty: Property? = null
    /**
     * Object id of the property first loaded from the extras. saveEditedJob compares it with
     * mProperty to decide whether the job instructions are saved as well.
     */
    private var mOriginalPropertyId: String? = null
    /**
     * Created in setView for the duplicate, edit and rename statuses only. While it is null,
     * onPreparePanel leaves the Done item alone and the Done path cannot duplicate.
     */
    private var mPropertyListPresenter: JobNamePropertyListPresenter? = null
    private lateinit var mPropertyJobViewModel: PropertyJobViewModel

    /**
     * initView must run before initVar, because the observers started in initVar call setView,
     * which uses the views found in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_job_name)
        initView()
        initVar()
    }

    private fun initVar() {
        // Throws if the activity was started without extras.
        val bundle = intent.extras!!
        mStatus = intent.getStringExtra("status")
        mPropertyJobViewModel = ViewModelProvider(this, PropertyJobViewModelFactory(
                JobDataHandler.getInstance(), PropertyDataHandler.getInstance()))[PropertyJobViewModel::class.java]
        if (!TextUtils.isEmpty(bundle.getString("propertyId"))) {
            val propertyId = intent.getStringExtra("propertyId")!!
            // Each emission replaces mProperty and resets mOriginalPropertyId, then rebuilds the
            // screen through setView.
            mPropertyJobViewModel.getProperty(propertyId).observe(this) { property: Property ->
                mProperty = property
                mOriginalPropertyId = property.objectId
                setView()
            }
        }
        if (!TextUtils.isEmpty(bundle.getString("jobId"))) {
            val jobId = intent.getStringExtra("jobId")!!
            mPropertyJobViewModel.getJob(jobId).observe(this) { job: Job? ->
                mJob = job
                if (mJob == null) {
                    // If the view model gives no job, the data handler is asked by the same id.
                    // mJob may still be null, and then setView shows nothing.
                    mJob = JobDataHandler.getInstance().getJobByID(intent.getStringExtra("jobId"))
                }
                setView()
            }
        }
    }

    private fun initView() {
        mToolbar = findViewById(io.intercom.android.R.id.toolbar)
        mRlLocation = findViewById(R.id.rlLocation)
        mEdtJobName = findViewById(R.id.edtJobName)
        mRlFocus = findViewById(R.id.rlFocusLayout)
        mLlName = findViewById(R.id.llName)
        mFragmentContainer = findViewById(R.id.fragment_container)
        mRlLocation.setOnClickListener {
            val intent = Intent(this@JobNameActivity, PropertySelectActivity::class.java)
            startActivityForResult(intent, IntentKeys.REQUEST_PROPERTY_SELECT)
        }
        // onTextChanged first applies the simple non-empty rule to Done, then invalidates the menu
        // so onPreparePanel applies the stricter rule with trimming and the selection count.
        mEdtJobName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (mMenuDone != null) updateMenuDoneState()
                invalidateOptionsMenu()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        mEdtJobName.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                // Puts the cursor after the last character when the field gets focus, so typing
                // adds to the existing name.
                mEdtJobName.setSelection(mEdtJobName.text.length)
            }
        }
    }

    /**
     * Called once per observer emission, so it can run twice. It only builds the form when the job
     * is loaded and is either property independent or has its property loaded. For example, if the
     * job arrives first and is not independent, nothing is built until the property arrives. Each
     * run replaces the fragment and creates a new presenter.
     */
    private fun setView() {
        setSupportActionBar(mToolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (mJob != null && (mJob!!.isPropertyIndependent || mProperty != null)) {
            when (mStatus) {
                STATUS_DUPLICATE -> {
                    supportActionBar!!.title = resources.getString(R.string.h_job_duplicate_job)
                    // The suggested copy name is the old title, a space and a resource string.
                    var jobName = mJob!!.title + " " + resources.getString(R.string.h_property_propertydetail_wifi_password_copy)
                    mEdtJobName.setText(jobName)
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    // Duplicate mode creates the fragment with newInstance(true) and passes true
                    // to the presenter, while edit and rename use the defaults and false.
                    val fragment = ListSearchFragment.newInstance(true)
                    mPropertyListPresenter = JobNamePropertyListPresenter(fragment, this, true, mProperty)
                    fragmentTransaction.replace(R.id.fragment_container, fragment).commit()
                    // Moves focus to the focus layout instead of the prefilled name field.
                    mRlFocus.requestFocus()
                }
                STATUS_EDIT, STATUS_RENAME -> {
                    supportActionBar!!.setTitle(R.string.h_job_edit_job)
                    mEdtJobName.setText(mJob!!.title)
                    val jobNameManager = supportFragmentManager
                    val jobNameTransaction = jobNameManager.beginTransaction()
                    val jobNameFragment = ListSearchFragment.newInstance()
                    mPropertyListPresenter = JobNamePropertyListPresenter(jobNameFragment, this, false, mProperty)
                    jobNameTransaction.replace(R.id.fragment_container, jobNameFragment).commit()
                }
                else -> supportActionBar!!.title = resources.getString(R.string.h_job_edit_job)
            }
            // A property independent job being renamed has no property to pick, so the property
            // list is hidden.
            if (mJob!!.isPropertyIndependent && mStatus == STATUS_RENAME) {
                mFragmentContainer.visibility = View.GONE
            }
        }
        // Registers this activity so expanding the search hides the name row in searchMenuChanged.
        if (mPropertyListPresenter != null) {
            mPropertyListPresenter!!.setSearchViewChangedListener(this)
        }
    }

    /**
     * Done is enabled only when the trimmed name has at least one character and, in duplicate
     * mode, at least one property is selected. Item 0 is shown only in duplicate mode. Both steps
     * are skipped until the Done item and the presenter exist.
     */
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        val item = menu.getItem(0) ?: return super.onPreparePanel(0, view, menu)
        if (mMenuDone != null && mPropertyListPresenter != null) {
            val currInput = mEdtJobName.text.toString()
            var startInputPos = 0
            var endInputPos = currInput.length - 1
            var hasStarted = false
            // The trim treats every char up to and including the space as blank, control chars
            // too. For "  Pool " the start moves to index 2, then the end moves from 6 back to 5,
            // giving "Pool". For an empty or all-blank input, start ends past end and the result
            // is "".
            while (startInputPos <= endInputPos) {
                val ch = currInput[if (!hasStarted) startInputPos else endInputPos]
                val isSpaceChar = ch <= ' '
                if (!hasStarted) {
                    if (!isSpaceChar) {
                        hasStarted = true
                    } else {
                        startInputPos++
                    }
                } else {
                    if (!isSpaceChar) {
                        break
                    }
                    endInputPos--
                }
            }
            val extractedInput = currInput.subSequence(startInputPos, endInputPos + 1).toString()
            val done = extractedInput.isNotEmpty() && (if (mStatus == STATUS_DUPLICATE) mPropertyListPresenter!!.selectedCount > 0 else true)
            mMenuDone!!.isEnabled = done
            item.isVisible = mStatus == STATUS_DUPLICATE
        }
        return super.onPreparePanel(0, view, menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_done_search, menu)
        // Done is taken by position 1 in menu_done_search. Its click listener does the work, so
        // onOptionsItemSelected only consumes action_done.
        mMenuDone = menu.getItem(1)
        // With a loaded job and a status other than the three constants, a Done tap does nothing.
        mMenuDone!!.setOnMenuItemClickListener {
            if (mJob != null) {
                when (mStatus) {
                    STATUS_DUPLICATE -> processDuplicatedJob()
                    STATUS_EDIT, STATUS_RENAME -> saveEditedJob()
                }
            } else {
                saveNewJob()
            }
            true
        }
        updateMenuDoneState()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_done -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Checks the raw text, so a name of only spaces enables Done here until onPreparePanel runs
     * again.
     */
    private fun updateMenuDoneState() {
        mMenuDone!!.isEnabled = mEdtJobName.text.isNotEmpty()
    }

    /**
     * Stores the trimmed name and the current property id, which becomes null if no property is
     * loaded. It then saves in the background and closes at once, without waiting for the save
     * result.
     */
    private fun saveEditedJob() {
        val job = mJob!!
        val currInput = mEdtJobName.text.toString()
        var startInputPos = 0
        var endInputPos = currInput.length - 1
        var hasStarted = false
        while (startInputPos <= endInputPos) {
            val ch = currInput[if (!hasStarted) startInputPos else endInputPos]
            val isSpaceChar = ch <= ' '
            if (!hasStarted) {
                if (!isSpaceChar) {
                    hasStarted = true
                } else {
                    startInputPos++
                }
            } else {
                if (!isSpaceChar) {
                    break
                }
                endInputPos--
            }
        }
        val jobName = currInput.subSequence(startInputPos, endInputPos + 1).toString()
        job.title = jobName
        job.defaultPropertyId = mProperty?.objectId
        // The job instructions are saved too only when the property now differs from the one first
        // loaded.
        if (mOriginalPropertyId != null && mProperty!!.objectId != mOriginalPropertyId) {
            job.jobInstructions.saveInBackground()
        }
        job.saveInBackground()
        finish()
    }

    /**
     * For each selected property, builds a new Job and a new JobInstructions owned by that
     * property's host. It copies the name, description, general tasks, counts and instruction
     * steps from the current job. Only the save for the last index gets isFinishing, so only its
     * callback closes the dialog and the screen.
     */
    private fun processDuplicatedJob() {
        if (mPropertyListPresenter != null && mPropertyListPresenter!!.selectedCount > 0) {
            initProgressDialog()
            val count = mPropertyListPresenter!!.selectedCount
            for (i in 0 until count) {
                val property = mPropertyListPresenter!!.getSelectedProperty(i)
                // Null selections are skipped with no job created.
                if (property != null) {
                    val oldJob = mJob!!
                    val duplicatingJob = Job()
                    duplicatingJob.defaultPropertyId = property.objectId
                    duplicatingJob.user = property.host
                    duplicatingJob.ownerRole = property.ownerRole
                    var currInput = mEdtJobName.text.toString()
                    var startInputPos = 0
                    var endInputPos = currInput.length - 1
                    var hasStarted = false
                    while (startInputPos <= endInputPos) {
                        val ch = currInput[if (!hasStarted) startInputPos else endInputPos]
                        val isSpaceChar = ch <= ' '
                        if (!hasStarted) {
                            if (!isSpaceChar) {
                                hasStarted = true
                            } else {
                                startInputPos++
                            }
                        } else {
                            if (!isSpaceChar) {
                                break
                            }
                            endInputPos--
                        }
                    }
                    currInput = currInput.subSequence(startInputPos, endInputPos + 1).toString()
                    currInput?.let { duplicatingJob.title = it }
                    duplicatingJob.jobDescription = oldJob.jobDescription
                    duplicatingJob.generalTasks = oldJob.generalTasks
                    duplicatingJob.totalStepCount = oldJob.totalStepCount
                    duplicatingJob.totalTaskCount = oldJob.totalTaskCount
                    duplicatingJob.totalVerificationCount = oldJob.totalVerificationCount
                    val jobInstructions = JobInstructions()
                    jobInstructions.user = property.host
                    jobInstructions.steps = oldJob.jobInstructions.steps
                    duplicatingJob.jobInstructions = jobInstructions
                    saveDuplicatedJob(duplicatingJob, i == mPropertyListPresenter!!.selectedCount - 1)
                }
            }
        }
    }

    /**
     * Events are tracked with the source job's object id, not the copy's. A copy of a property
     * independent job uses the library copy event, and any other job uses ChecklistCreated.
     * numOfJobs goes up once per successful copy.
     */
    private fun saveDuplicatedJob(duplicatingJob: Job, isFinishing: Boolean) {
        duplicatingJob.saveInBackground { e ->
            if (e == null) {
                if (mJob!!.isPropertyIndependent) {
                    val params = HashMap<String, Any>()
                    params["checklistId"] = mJob!!.objectId
                    MixpanelHandler.getInstance().track("feature_library_checklist_copied_into_properties", params)
                } else {
                    MixpanelHandler.getInstance().ChecklistCreated(mJob!!.objectId)
                }
                MixpanelHandler.getInstance().mixpanelIncrement("numOfJobs", 1.0)
                // The progress dialog, success toast and finish are tied to the last index's
                // callback, whatever order the other saves finish in.
                if (isFinishing) {
                    dismissProgressDialog()
                    val toastMsg = (duplicatingJob.title + " "
                            + getString(R.string.h_duplicate_checklist_finished))
                    Toast.makeText(this@JobNameActivity, toastMsg, Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                if (isFinishing) {
                    dismissProgressDialog()
                }
                try {
                    // The error message is parsed as JSON and its "code" is shown. A message that
                    // is not JSON is printed and shown as it is.
                    val errorObj = JSONObject(e.message.toString())
                    Toast.makeText(this@JobNameActivity, errorObj.getString("code"), Toast.LENGTH_SHORT).show()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                    Toast.makeText(this@JobNameActivity, e.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Needs mProperty, because the new job and its empty instructions take the property's host, id
     * and owner role. All three counts start at zero.
     */
    private fun saveNewJob() {
        initProgressDialog()
        mJob = Job()
        mJob!!.user = mProperty!!.host
        mJob!!.defaultPropertyId = mProperty!!.objectId
        mJob!!.ownerRole = mProperty!!.ownerRole
        // This untrimmed title is replaced by the trimmed one below.
        mJob!!.title = mEdtJobName.text.toString()
        val jobInstructions = JobInstructions()
        jobInstructions.user = mProperty!!.host
        jobInstructions.steps = ArrayList()
        mJob!!.jobInstructions = jobInstructions
        mJob!!.setTotalStepCount(0)
        mJob!!.setTotalTaskCount(0)
        mJob!!.setTotalVerificationCount(0)

        // trim job name
        val currInput = mEdtJobName.text.toString()
        var startInputPos = 0
        var endInputPos = currInput.length - 1
        var hasStarted = false
        while (startInputPos <= endInputPos) {
            val ch = currInput[if (!hasStarted) startInputPos else endInputPos]
            val isSpaceChar = ch <= ' '
            if (!hasStarted) {
                if (!isSpaceChar) {
                    hasStarted = true
                } else {
                    startInputPos++
                }
            } else {
                if (!isSpaceChar) {
                    break
                }
                endInputPos--
            }
        }
        val jobName = currInput.subSequence(startInputPos, endInputPos + 1).toString()
        mJob!!.title = jobName
        mJob!!.generalTasks = ArrayList()
        // On success, JobDetailActivity opens with the new id and title and this screen closes.
        mJob!!.saveInBackground { e ->
            if (e == null) {
                MixpanelHandler.getInstance().ChecklistCreated(mJob!!.objectId)
                MixpanelHandler.getInstance().mixpanelIncrement("numOfJobs", 1.0)
                dismissProgressDialog()
                val intent = Intent(this@JobNameActivity, JobDetailActivity::class.java)
                intent.putExtra("jobId", mJob!!.objectId)
                intent.putExtra("title", mJob!!.title)
                startActivity(intent)
                finish()
            } else {
                // Clearing mJob keeps the next Done tap on the saveNewJob path instead of the edit
                // path.
                mJob = null
                dismissProgressDialog()
                try {
                    val errorObj = JSONObject(e.message.toString())
                    Toast.makeText(this@JobNameActivity, errorObj.getString("code"), Toast.LENGTH_SHORT).show()
                } catch (e1: JSONException) {
                    // Unlike saveDuplicatedJob, an error message that is not JSON is only printed
                    // and no toast is shown.
                    e1.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Takes the result only from PropertySelectActivity, and only when OK was returned with a
        // non-null propertyId extra.
        if (requestCode == IntentKeys.REQUEST_PROPERTY_SELECT && resultCode == RESULT_OK && data?.hasExtra("propertyId") == true && data.getStringExtra("propertyId") != null) {
            val oldProperty = mProperty
            mProperty = PropertyDataHandler.getInstance().getPropertyById(data.getStringExtra("propertyId"))
            // The new property is kept only when the presenter exists, a property was already set
            // and the id changed. In every other case, including a failed lookup, the old property
            // is put back.
            if (mProperty != null && mPropertyListPresenter != null && oldProperty != null && oldProperty.objectId != mProperty!!.objectId) {
                mPropertyListPresenter!!.setSingleProperty(mProperty!!)
            } else {
                mProperty = oldProperty
            }
        }
    }

    /**
     * A list tap can change the selection count, so the menu is redrawn for the Done rule in
     * onPreparePanel, and the name row is shown again.
     */
    override fun onItemClick(view: View?, objectId: String?, extra: String?) {
        invalidateOptionsMenu()
        searchMenuChanged(false)
    }

    override fun searchMenuChanged(expanded: Boolean) {
        mLlName.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * These constants are matched against the "status" intent extra.
         */
        const val STATUS_DUPLICATE = "duplicate"
        const val STATUS_EDIT = "edit"
        const val STATUS_RENAME = "rename"
    }
}

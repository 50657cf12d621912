/*
 * Hosts a JobBuilderFragment where the user picks steps, then builds a new job or extends an
 * existing one from them. onCreate reads the propertyId, jobId and independent extras and starts
 * view-model loads of the job, the property and the property's job count; their observers fill
 * fields that populateJob reads later. Next or Save runs saveJob, which for independent checklists
 * first creates the job, then calls populateJob. populateJob adds the selected steps, recounts
 * steps and tasks and saves in the background; after a successful save, new jobs open the detail
 * and checklist editor screens, and the activity finishes. If the loads have not finished when the
 * user saves, nothing is saved and the progress dialog is dismissed.
 */
package com.obrilix.properlyv2.owner.job.builder

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity
import com.obrilix.properlyv2.owner.job.photoselection.JobPhotoSelectionViewModel
import com.obrilix.properlyv2.owner.job.photoselection.JobPhotoSelectionViewModelFactory
import com.obrilix.properlyv2.owner.job.portrait.ChecklistPortraitActivity

class JobBuilderActivity : ProperlyBaseActivity() {
    /**
     * Empty means a new job: this picks the Next menu and opens the detail screen after saving.
     */
    private var mJobId: String? = null
    private var mFragment: JobBuilderFragment? = null
    private var mProperty: Property? = null
    /**
     * Used to number a new job's default title; stays 0 until the count arrives.
     */
    private var mPropertyJobCount = 0
    private var mPropertyId: String? = null
    /**
     * A true value means the job has no property: saveJob gets the job from
     * createIndependentChecklist, and the detail intent leaves out propertyId.
     */
    private var independent = false
    private var mViewModel: JobPhotoSelectionViewModel? = null
    /**
     * Filled by loadJobAsync or by independent creation; populateJob builds a new Job only while
     * this is null.
     */
    private var mJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val mToolbar = findViewById<View>(io.intercom.android.R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            supportActionBar!!.title = intent.getStringExtra("title")
        } else {
            supportActionBar!!.setTitle(R.string.h_job_new_job)
        }
        mPropertyId = intent.getStringExtra("propertyId")
        mJobId = intent.getStringExtra("jobId")
        independent = intent.getBooleanExtra("independent", false)
        mViewModel = ViewModelProvider(
            this, JobPhotoSelectionViewModelFactory(
                JobDataHandler.getInstance(),
                PropertyDataHandler.getInstance()
            )
        ).get(JobPhotoSelectionViewModel::class.java)
        // These loads are not awaited; their results arrive later through the observers.
        if (!TextUtils.isEmpty(mJobId)) {
            loadJobAsync()
        }
        if (!TextUtils.isEmpty(mPropertyId)) {
            loadPropertyAsyncData(mPropertyId!!)
        }
        mFragment = JobBuilderFragment.newInstance(mJobId)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mFragment!!).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Next and Save are handled the same way by saveJob; only the label differs.
        if (TextUtils.isEmpty(mJobId)) {
            inflater.inflate(R.menu.menu_next, menu)
        } else {
            inflater.inflate(R.menu.menu_save, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            // Home closes the screen without saving.
            android.R.id.home -> finish()
            R.id.action_next, R.id.action_save -> saveJob()
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    private fun saveJob() {
        // When offline, only a toast is shown and no dialog is opened.
        if (CheckNetwork.checkInternet(this)) {
            initProgressDialog()
            if (independent) {
                mViewModel!!.createIndependentChecklist()
                    .observe(this) { mResource ->
                        when (mResource.status) {
                            Status.SUCCESS -> {
                                mJob = mResource.data
                                // Setting mJob first makes populateJob add the steps to the
                                // created checklist instead of building a new Job.
                                populateJob()
                            }
                            Status.ERROR -> dismissProgressDialog()
                            else -> dismissProgressDialog()
                        }
                    }
            } else {
                populateJob()
            }
        } else Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
    }

    private fun populateJob() {
        var job = mJob
        // Stops when an existing job has not loaded yet, or when a new job has no property yet.
        // For example, if mJobId is set but mJob is still null, nothing is saved.
        if (job == null && (!TextUtils.isEmpty(mJobId) || mProperty == null)) {
            // The existing job or the property has not loaded yet.
            dismissProgressDialog()
            return
        }
        if (job == null) {
            job = Job()
            job.user = mProperty!!.host
            job.defaultPropertyId = mProperty!!.objectId
            job.ownerRole = mProperty!!.ownerRole
            // A property with 2 existing jobs gives a title of the checklist string followed by "
            // 3".
            job.title = getString(R.string.checklist) + " " + (mPropertyJobCount + 1)
            job.generalTasks = ArrayList()
        }
        if (job.jobInstructions == null) {
            val instructions = JobInstructions()
            instructions.user = mProperty!!.host
            job.jobInstructions = instructions
            job.jobInstructions.steps = ArrayList()
        }
        // Selected steps are appended after any existing steps, so the existing ones are kept.
        job.jobInstructions.steps.addAll(mFragment!!.getSelectedJobsAsSteps())
        job.totalStepCount = job.jobInstructions.steps.size
        // Sums the tasks of every step, so 3 steps with 2, 0 and 4 tasks give 6.
        var totalTaskCount = 0
        for (step in job.jobInstructions.steps) {
            for (task in step.tasks) {
                totalTaskCount++
            }
        }
        // The instructions save runs on its own; only the job save's callback is waited on.
        job.jobInstructions.saveInBackground()
        job.totalTaskCount = totalTaskCount
        val job2 = job
        job.saveInBackground { e ->
            if (e == null) {
                dismissProgressDialog()
                if (mViewModel != null) {
                    // Refreshes the view model's job list; property-independent jobs are also
                    // updated in its independent entry.
                    mViewModel!!.loadJobs()
                    if (job2!!.isPropertyIndependent) {
                        mViewModel!!.updateIndependentJob(job2)
                    }
                }
                // open the job for editing
                if (TextUtils.isEmpty(mJobId)) {
                    // Only new jobs open further screens; an edited job just finishes.
                    startDetailActivity(job2)
                }
                finish()
            } else {
                ErrorMessageHandler.toastErrorMessage(e.message)
                dismissProgressDialog()
                // On failure the activity still finishes after the error toast.
                finish()
            }
        }
    }

    private fun startDetailActivity(job: Job?) {
        // for new job, just start detailActivity
        val newJobIntent = Intent(this, JobDetailActivity::class.java)
        newJobIntent.putExtra("jobId", job!!.objectId)
        newJobIntent.putExtra("title", job.title)
        // Independent jobs have no property. For a new property job, the guard in populateJob has
        // already made sure mProperty is loaded.
        if (!independent) {
            newJobIntent.putExtra("propertyId", mProperty!!.objectId)
        }
        newJobIntent.putExtra("isNewJob", true)
        startActivity(newJobIntent)
        // Removes the flag from this activity's intent so it is not read again.
        if (intent.getBooleanExtra("isNewJob", false)) intent.removeExtra("isNewJob")
        // The checklist editor is started after the detail screen and opens at step position 0; it
        // only opens when at least one step exists.
        if (job.totalStepCount > 0) {
            // new job has created now open this job for editing
            val intent = Intent(this, ChecklistPortraitActivity::class.java)
            intent.putExtra("jobInstructionId", job.jobInstructions.objectId)
            intent.putExtra("jobId", job.objectId)
            intent.putExtra("position", 0)
            intent.putExtra("edit_job", true)
            this.startActivity(intent)
        }
    }

    private fun loadJobAsync() {
        if (!TextUtils.isEmpty(mJobId)) {
            if (mViewModel != null) {
                mViewModel!!.getJob(mJobId!!)
                    .observe(this) { job ->
                        mJob = job
                        if (mJob == null) {
                            // Falls back to the cached job when the view model delivers null.
                            mJob = JobDataHandler.getInstance().getJobByID(mJobId)
                        }
                    }
            }
        }
    }

    private fun loadPropertyAsyncData(propertyId: String) {
        mViewModel!!.getPropertyById(propertyId).observe(
            this
        ) { property -> mProperty = property }
        // The property and the job count arrive separately, so either may still be missing when
        // the user saves.
        mViewModel!!.getJobCountByProperty(propertyId).observe(this) { count ->
            mPropertyJobCount = count
        }
    }
}

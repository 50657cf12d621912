/*
 * Lets an owner turn the checklist items picked for one property into a new saved Job and then
 * opens that job's detail screen. onCreate reads the property id from the intent, builds the view
 * model and starts observing the property and its job count. It then shows the photo selection
 * fragment, or logs and closes when no id was passed. The Next menu item calls createJob, which
 * does nothing until the property observer has filled mProperty. It builds the job from the
 * fragment's selected steps and the observed job count.
 */
package com.obrilix.properlyv2.owner.job.photoselection

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.login.fre.PhotoSelectionFragment
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity

class JobPhotoSelectionActivity : ProperlyBaseActivity() {

    /**
     * Read once from the "propertyId" extra; a missing or empty value ends the activity in
     * onCreate.
     */
    private var mPropertyId: String? = null
    private var mFragment: PhotoSelectionFragment? = null
    private var mViewModel: JobPhotoSelectionViewModel? = null
    /**
     * Stays null until the property LiveData emits, and each later emission replaces it.
     */
    private var mProperty: Property? = null
    /**
     * Existing job count for the property, used only to number the new checklist's title; it stays
     * 0 until the count LiveData emits.
     */
    private var mPropertyJobCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(io.intercom.android.R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.h_job_new_job)

        //retrieve the propertyId from intent
        mPropertyId = intent.getStringExtra("propertyId")

        val viewModelFactory = JobPhotoSelectionViewModelFactory(JobDataHandler.getInstance(), PropertyDataHandler.getInstance())
        // ViewModelProvider returns the same instance across configuration changes, so its cached
        // LiveData and this factory call are only new on a first creation.
        mViewModel = ViewModelProvider(this, viewModelFactory)[JobPhotoSelectionViewModel::class.java]

        if (!TextUtils.isEmpty(mPropertyId)) {
            // Observers are registered before the fragment is committed; the !! here rests on the
            // isEmpty check above.
            loadPropertyAsyncData(mPropertyId!!)
            mFragment = PhotoSelectionFragment.newInstance(mPropertyId!!, 0, true, null)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mFragment!!).commit()
        } else {
            // The second argument is 0 on a fresh start and 1 when the activity is being restored
            // from saved state.
            CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, if (savedInstanceState == null) 0 else 1, "Property")
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_next, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_next -> {
                createJob()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // method to create job after we choose all the item on select photo page
    private fun createJob() {
        // A tap on Next before the property has loaded is ignored without feedback.
        if (mProperty == null) return
        if (CheckNetwork.checkInternet(this)) {
            initProgressDialog()
            val job = Job()
            job.user                 = mProperty!!.host
            job.defaultPropertyId    = mProperty!!.objectId
            val jobInstructions      = JobInstructions()
            jobInstructions.user     = mProperty!!.host
            jobInstructions.steps    = mFragment!!.stepsFromSelectedItems
            job.jobInstructions      = jobInstructions
            job.totalStepCount       = jobInstructions.steps!!.size
            var totalTaskCount       = 0
            // Counts tasks across all selected steps, e.g. two steps holding 3 and 2 tasks give a
            // totalTaskCount of 5.
            for (step in jobInstructions.steps!!) {
                for (task in step.tasks) {
                    totalTaskCount++
                }
            }
            job.ownerRole = mProperty!!.ownerRole
            job.totalTaskCount = totalTaskCount
            // With 4 existing jobs the title is the checklist string followed by " 5".
            job.title = getString(R.string.checklist) + " " + (mPropertyJobCount + 1)
            job.generalTasks = ArrayList()
            // The save runs off the main thread; the callback dismisses the progress dialog on
            // both outcomes and closes this screen either way.
            job.saveInBackground { e ->
                if (e == null) {
                    dismissProgressDialog()
                    MixpanelHandler.getInstance().ChecklistCreated(job.objectId)
                    MixpanelHandler.getInstance().mixpanelIncrement("numOfJobs", 1.0)
                    // The returned LiveData is ignored; the call is made for its side effect of
                    // asking the job handler to reload its list.
                    mViewModel?.loadJobs()
                    val intent = Intent(this@JobPhotoSelectionActivity, JobDetailActivity::class.java)
                    intent.putExtra("jobId", job.objectId)
                    intent.putExtra("title", job.title)
                    intent.putExtra("propertyId", mProperty!!.objectId)
                    intent.putExtra("isNewJob", true)
                    // The detail screen is told to load instructions only when at least one step
                    // was selected.
                    intent.putExtra("load_instructions", job.totalStepCount > 0)
                    startActivity(intent)

                    // Clears the flag from this activity's own launch intent, not from the intent
                    // just started.
                    if (getIntent().getBooleanExtra("isNewJob", false)) {
                        getIntent().removeExtra("isNewJob")
                    }
                    finish()
                } else {
                    // On a failed save the error is shown and the screen closes without opening
                    // any job.
                    ErrorMessageHandler.toastErrorMessage(e.message)
                    dismissProgressDialog()
                    finish()
                }
            }
        } else {
            // Without a connection nothing is saved and the user stays on the selection screen.
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Here we are retrieving property and set the value to (private Property mProperty) variable to use property in this class.
    private fun loadPropertyAsyncData(propertyId: String) {
        // Both observers are bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        mViewModel!!.getPropertyById(propertyId).observe(this) { property ->
            mProperty = property
        }

        mViewModel!!.getJobCountByProperty(propertyId).observe(this) { count ->
            mPropertyJobCount = count
        }
    }
}

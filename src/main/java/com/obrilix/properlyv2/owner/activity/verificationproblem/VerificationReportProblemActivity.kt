/*
 * Hosts the screen for reporting a problem with a job request's verification pictures. onCreate
 * prepares the progress dialog and reads the request id from the intent. It observes the view
 * model's job request once, then initVar reads the intent flags and observes the property once.
 * Once the property arrives, either a checklist index fragment or the report fragment is swapped
 * into the container. Choosing an index entry through ChecklistIndexListener stacks a report
 * fragment for that job on top of the index. A missing request id or request reloads the request
 * list, logs to Crashlytics and finishes the activity.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobRequestViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobRequestViewModelFactory
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexFragment
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexListener
import com.obrilix.properlyv2.shared.work.index.VerificationIndexPresenter

class VerificationReportProblemActivity : ProperlyBaseActivity(), ChecklistIndexListener {

    private var mJobRequestId: String? = null

    private var mViewModel: PropertyJobRequestViewModel? = null

    private var mJobRequest: JobRequest? = null

    /**
     * Null until the property LiveData delivers its first value; index selections read it with a
     * non-null assertion.
     */
    internal var mProperty: Property? = null

    private var isVerificationPictures: Boolean = false
    private var retakeEnabled: Boolean = false
    private var mode: String? = null

    /**
     * Set only on the multi-job verification path, where the index fragment is shown.
     */
    private var mChecklistIndexPresenter: VerificationIndexPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_verficationpicture_reportproblem)

        initProgressDialog()
        initViewModel()
    }

    fun initViewModel() {
        // An empty or absent id is handled the same as a missing request: reload the list, log the
        // possible recreation null, and close.
        if (TextUtils.isEmpty(intent.getStringExtra("requestId"))) {
            RequestsDataHandler.getInstance().loadRequestList()
            CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 1, "request")
            finish()
            return
        }
        mJobRequestId = intent.getStringExtra("requestId")
        mViewModel = ViewModelProvider(this, PropertyJobRequestViewModelFactory(RequestsDataHandler.getInstance(),
                        PropertyDataHandler.getInstance()))
                .get(PropertyJobRequestViewModel::class.java)
        if (mViewModel != null) {
            val jobRequest = mViewModel!!.getJobRequest(mJobRequestId!!)
            if (jobRequest != null) {
                // The observer removes itself after its first value, so initVar and the fragment
                // transaction run once for this load.
                jobRequest.observe(this, object : Observer<JobRequest?> {
                    override fun onChanged(request: JobRequest?) {
                        mJobRequest = request
                        initVar()
                        dismissProgressDialog()
                        mViewModel!!.getJobRequest(mJobRequestId!!).removeObserver(this)
                    }
                })
            }
        }
    }

    fun initVar() {
        isVerificationPictures = intent.getBooleanExtra("isVerification", false)
        mode = intent.getStringExtra("mode")
        retakeEnabled = intent.getBooleanExtra("retake", false)

        // A missing or empty mode falls back to the host verification mode.
        if (TextUtils.isEmpty(mode)) {
            mode = ChecklistIndexAdapter.MODE_VERIFICATION_HOST
        }
        if (mJobRequest != null) {
            // Skipped once the property is known, so a repeated call adds no second fragment.
            if (mProperty == null) {
                val propertyData = mViewModel!!.getProperty(mJobRequest!!.propertyId)
                propertyData.observe(this@VerificationReportProblemActivity, object : Observer<Property?> {
                  override fun onChanged(property: Property?) {
                    // Detaches after the first value, so the fragment setup runs once per load.
                    propertyData.removeObserver(this)
                    mProperty = property
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // Example: verification pictures with 3 jobs shows the index to pick a job; a
                    // single job, or a non-verification request, opens the report fragment
                    // directly with -1 as the job index.
                    if (isVerificationPictures && mJobRequest!!.jobs.size > 1) {
                        val viewFragment = ChecklistIndexFragment.newInstance()
                        mChecklistIndexPresenter = VerificationIndexPresenter(viewFragment, mJobRequest!!, mode, null)
                        transaction.replace(R.id.fragment_container, viewFragment, "index").commit()
                    } else {
                        val viewFragment = VerificationReportProblemFragment.newInstance()
                        VerificationReportProblemPresenter(viewFragment, isVerificationPictures, retakeEnabled, mProperty!!, mJobRequest!!, -1, mode)
                        transaction.replace(R.id.fragment_container, viewFragment, "verification").commit()
                    }
                  }
                })
            }
        } else {
            // Reached when the observed request came back null.
            RequestsDataHandler.getInstance().loadRequestList()
            CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 1, "request")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is set as the action bar on every resume, before the up button is enabled.
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // ----------------------
    // ChecklistIndexListener methods
    // ----------------------

    override fun indexSelected(index: Int, job: JobData) {
        val fragmentManager = supportFragmentManager
        // Trims the back stack to at most one entry before adding, so repeated selections leave at
        // most two report entries above the index.
        while (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStackImmediate()
        }
        if (mJobRequest != null) {
            val transaction = fragmentManager.beginTransaction()
            val viewFragment = VerificationReportProblemFragment.newInstance()
            VerificationReportProblemPresenter(viewFragment, isVerificationPictures, retakeEnabled, mProperty!!, mJobRequest!!, index, mode)
            // Added over the index rather than replacing it and pushed on the back stack, so back
            // reveals the index with the reverse slide animations.
            transaction
                    .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                    .add(R.id.fragment_container, viewFragment, "verification")
                    .addToBackStack("verification")
                    .commit()
        }
    }
}

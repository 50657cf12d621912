/*
 * Runs the host onboarding flow as one screen whose fragment container is swapped as the user
 * advances. The current step is saved to shared preferences, so a relaunch resumes where the user
 * left off. Fragments drive the flow through the HostOnboardingListner callbacks (moveTo,
 * setCurrentStep, propertySelected and the toolbar and next-button toggles). The shared next, back
 * and home handlers branch on the tag of whichever fragment fills the container. Adding an address
 * pushes a property review fragment onto the back stack. Once a property id is known, the next
 * button creates a start-now job, records the step as finished and opens the job screens, while
 * switching to the cleaner side may first change the user's role through a Parse cloud function.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ONBOARDING
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.main.MainActivityCleaner
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.User
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity
import com.obrilix.properlyv2.owner.property.PropertyNewEditFragment
import com.obrilix.properlyv2.owner.property.address.AddressFragment
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.shared.address.OnAddressSuccessListener
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.parse.ParseException

class HostOnBoardingActivity : ProperlyBaseActivity(),
    HostOnboardingListner,
    OnAddressSuccessListener {

    /**
     * Step numbers are persisted as ints, and STEP_UNKNOWN is the default read when nothing is
     * saved yet. The ID_ strings are fragment tags; the next, back and home handlers choose their
     * action by comparing the container's tag against them.
     */
    companion object {
        val STEP_SELECT_ACCOUNT_TYPE = 0
        val STEP_UNKNOWN = -1
        val GETTING_STARTED = 1
        val SELECT_PROPERTY = 2
        val STEP_FINISHED = 3
        val ID_FRAGMENT_SELECT_ACCOUNT_TYPE = "SELECT_ACCOUNT_TYPE"
        val ID_FRAGMENT_GETTING_STARTED = "GETTING_STARTED"
        val ID_FRAGMENT_SELECT_PROPERTY = "STATUS_CONNECT"
        val ID_FRAGMENT_ADD_ADDRESS = "STATUS_ADD_ADDRESS"
        val ID_FRAGMENT_REVIEW_ADDRESS = "STATUS_REVIEW_ADDRESS"
        val ID_FRAGMENT_COMPLETE_JOB = "COMPLETE_JOB"
        val ID_FRAGMENT_WEBVIEW = "WEBVIEW"
        val REQUEST_CODE_VERIFICATION = 100
    }

    /**
     * In-memory copy of the step. setCurrentStep mirrors it to shared preferences, while moveTo
     * changes only this value and relies on setContent to persist it.
     */
    private var currentStep: Int? = STEP_SELECT_ACCOUNT_TYPE
    /**
     * Set through propertySelected. While it is null, the next button refuses to create a job on
     * the select property and complete job screens.
     */
    private var mPropertyId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_on_boarding)
        initView()
        initListeners()
        // May call finish when the saved step is STEP_FINISHED; the preload calls below still run
        // in that case, since finish does not end onCreate.
        checkCurrentStep()
        DataHandler.getInstance().loadEventList()
        SkillDataHandler.getInstance().loadSkills(true) //Preload skills
    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun initListeners() {
        findViewById<Button>(R.id.nextButton).setOnClickListener {

            // Assumes a fragment always fills the container, because the !! throws otherwise. Each
            // branch below hands the action to that fragment or to job creation.
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            val currentFragmentTag = currentFragment.tag

            // On the address form the save is delegated to the fragment; the activity moves on
            // only when onAddressSuccess is called back.
            if (currentFragmentTag == ID_FRAGMENT_ADD_ADDRESS) {
                val addressFragment =
                    supportFragmentManager.findFragmentByTag(ID_FRAGMENT_ADD_ADDRESS) as AddressFragment
                addressFragment.saveMenuAction()
            } else if (currentFragmentTag == ID_FRAGMENT_REVIEW_ADDRESS) {
                val propertyNewEditFragment =
                    supportFragmentManager.findFragmentByTag(ID_FRAGMENT_REVIEW_ADDRESS) as PropertyNewEditFragment
                propertyNewEditFragment.saveProperty()
            } else if (currentFragmentTag == ID_FRAGMENT_COMPLETE_JOB || currentFragmentTag == ID_FRAGMENT_SELECT_PROPERTY) {

                if (mPropertyId == null) {
                    Toast.makeText(
                        this,
                        getString(R.string.select_a_property),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // The step is stored as finished only once the job request succeeds, so a
                    // failed creation can be retried on the next launch.
                    createStartJob(currentFragmentTag!!)
                }

            }
        }
    }

    /**
     * Back does nothing on screens whose tag matches none of the branches, such as the account
     * type screen, because super is not called. The onboarding step screens ask before leaving
     * instead of closing at once.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val currentFragmentTag = currentFragment.tag
        if (currentFragmentTag == ID_FRAGMENT_ADD_ADDRESS) {
            supportFragmentManager.popBackStack()
        } else if (currentFragmentTag == ID_FRAGMENT_REVIEW_ADDRESS) {
            supportFragmentManager.popBackStack()
            // The review screen set the button label to save, so popping back to the address form
            // restores the next label.
            setNextButtonText(getString(R.string.next))
        } else if (currentFragmentTag == ID_FRAGMENT_COMPLETE_JOB) {
            showExitDialogue(EVENT_ORIGIN_ONBOARDING.start_job)
        } else if (currentFragmentTag == ID_FRAGMENT_GETTING_STARTED) {
            showExitDialogue(EVENT_ORIGIN_ONBOARDING.getting_started)
        } else if (currentFragmentTag == ID_FRAGMENT_WEBVIEW) {
            supportFragmentManager.popBackStack()
        } else if (currentFragmentTag == ID_FRAGMENT_SELECT_PROPERTY) {
            showExitDialogue(EVENT_ORIGIN_ONBOARDING.select_property)
        }
    }

    /**
     * Mirrors onBackPressed for the toolbar home button, except that leaving the web view also
     * restores the getting started header and close icon. It consumes the event for every tag,
     * including unmatched ones.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val currentFragment =
                    supportFragmentManager.findFragmentById(R.id.fragment_container)!!
                val currentFragmentTag = currentFragment.tag
                if (currentFragmentTag == ID_FRAGMENT_ADD_ADDRESS) {
                    supportFragmentManager.popBackStack()
                } else if (currentFragmentTag == ID_FRAGMENT_REVIEW_ADDRESS) {
                    supportFragmentManager.popBackStack()
                    setNextButtonText(getString(R.string.next))
                } else if (currentFragmentTag == ID_FRAGMENT_COMPLETE_JOB) {
                    showExitDialogue(EVENT_ORIGIN_ONBOARDING.start_job)
                } else if (currentFragmentTag == ID_FRAGMENT_GETTING_STARTED) {
                    showExitDialogue(EVENT_ORIGIN_ONBOARDING.getting_started)
                } else if (currentFragmentTag == ID_FRAGMENT_WEBVIEW) {
                    setHeader(getString(R.string.h_fre_get_started))
                    setToolbarButton(R.drawable.ic_close_teal)
                    supportFragmentManager.popBackStack()
                } else if (currentFragmentTag == ID_FRAGMENT_SELECT_PROPERTY) {
                    showExitDialogue(EVENT_ORIGIN_ONBOARDING.select_property)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Persists the step in the private hostOnboarding preferences with apply, which writes
     * asynchronously, so checkCurrentStep can resume from it on the next launch.
     */
    override fun setCurrentStep(step: Int) {
        currentStep = step
        val sharedPref = getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE)
        sharedPref.edit().putInt("hostOnboardingCurrentStep", step).apply()
    }

    /**
     * A step without a branch in setContent, such as STEP_FINISHED, updates the field but shows no
     * new fragment and is not persisted.
     */
    override fun moveTo(step: Int) {
        this.currentStep = step
        setContent()
    }

    override fun toggleWebviewHeaderVisibility(visibility: Int) {
        findViewById<LinearLayout>(R.id.webViewHeader).visibility = visibility
    }

    /**
     * Reads the saved step, where -1 means nothing was saved. A first launch marks the first-run
     * flow as seen and starts at account type selection, and STEP_FINISHED closes the activity at
     * once. A value outside these cases shows no fragment.
     */
    private fun checkCurrentStep() {
        val sharedPref = getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE)
        currentStep = sharedPref.getInt("hostOnboardingCurrentStep", STEP_UNKNOWN)
        when (currentStep) {
            STEP_UNKNOWN -> {
                markFRESeen()
                setCurrentStep(STEP_SELECT_ACCOUNT_TYPE)
                setContent()
            }
            STEP_SELECT_ACCOUNT_TYPE -> {
                setContent()
            }
            GETTING_STARTED -> {
                markFRESeen()
                setContent()
            }
            SELECT_PROPERTY -> {
                markFRESeen()
                setContent()
            }
            STEP_FINISHED -> {
                finish()
            }
        }
    }

    /**
     * Each branch re-saves its own step before replacing the fragment without a back stack entry,
     * so back cannot return to an earlier step.
     */
    private fun setContent() {
        when (currentStep) {
            STEP_SELECT_ACCOUNT_TYPE -> {
                setCurrentStep(STEP_SELECT_ACCOUNT_TYPE)
                setFragment(
                    SelectAccountType.newInstance(),
                    ID_FRAGMENT_SELECT_ACCOUNT_TYPE,
                    false
                )
            }
            GETTING_STARTED -> {
                setCurrentStep(GETTING_STARTED)
                setFragment(GettingStared.newInstance(), ID_FRAGMENT_GETTING_STARTED, false)
            }
            SELECT_PROPERTY -> {
                setCurrentStep(SELECT_PROPERTY)
                setFragment(SelectProperty.newInstance(), ID_FRAGMENT_SELECT_PROPERTY, false)
            }
        }
    }

    /**
     * The dialog is not cancelable, so the user must pick a button. Yes logs the quit with its
     * origin and closes with RESULT_CANCELED, while the other button only dismisses the dialog.
     */
    private fun showExitDialogue(origin: EVENT_ORIGIN_ONBOARDING) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.h_leave_tour_alert)
        builder.setPositiveButton(
            getString(R.string.yes), { dialog,
                                       which ->
                AnalyticsHandler.getInstance().onBoardingQuit(origin)
                setResult(Activity.RESULT_CANCELED)
                finish()
            })
        builder.setNegativeButton(
            getString(R.string.take_me_back_tour), { dialog,
                                                     which ->

            })
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Replaces the container's fragment under the given tag, which the tag-based handlers later
     * look up. commit is asynchronous, so findFragmentById may not see the new fragment until the
     * transaction runs.
     */
    private fun setFragment(fragment: Fragment, name: String, addToBackstack: Boolean) {
        val fragmentTransaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment, name)
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_VERIFICATION && resultCode == Activity.RESULT_OK) {
            switchToCleaner() //After user has returned from verification
        }
    }

    override fun toggleNextButtonVisibility(visibility: Int) {
        findViewById<Button>(R.id.nextButton).visibility = visibility
    }

    override fun toggleNextButtonClickable(clickable: Boolean) {
        findViewById<Button>(R.id.nextButton).isEnabled = clickable
    }

    override fun setHeader(title: String) {
        supportActionBar!!.title = title
    }

    override fun setToolbarButton(i: Int) {
        supportActionBar!!.setHomeAsUpIndicator(i)
    }

    override fun setNextButtonText(text: String) {
        findViewById<Button>(R.id.nextButton).text = text
    }

    override fun propertySelected(propertyId: String) {
        mPropertyId = propertyId
    }

    /**
     * Drops the web view entry from the back stack, then shows property selection as a fresh
     * screen with no back stack entry.
     */
    override fun popWebView() {
        supportFragmentManager.popBackStack()
        setFragment(SelectProperty.newInstance(), ID_FRAGMENT_SELECT_PROPERTY, false)
    }

    /**
     * Users with role 1 are switched to role 2 through the toggleRole cloud function before the
     * cleaner home opens; any other role goes straight there.
     */
    override fun switchToCleaner() {
        MixpanelHandler.getInstance().hostFREStartAction("cleaner")
        val currentUser = UserRepository.getInstance().getUser()!!
        if (currentUser.role == 1) {
            val params = HashMap<String, Any>()
            params["role"] = 2
            initProgressDialog()
            ParseCloud.callFunctionInBackground(
                "toggleRole",
                params,
                FunctionCallback<User> { user: User, e ->
                    if (e == null) {
                        dismissProgressDialog()
                        // Stores the returned user, refreshes it in the background and clears
                        // cached requests. The cleaner home opens only if the stored user reports
                        // isCleaner; otherwise this activity stays open.
                        UserRepository.getInstance().setUser(user)
                        user.fetchInBackground<User>()
                        RequestsDataHandler.getInstance().reset()
                        val currentUser = UserRepository.getInstance().getUser()!!
                        if (currentUser.isCleaner) {
                            loadCleanerMainActivity()
                            finish()
                        }
                    } else {
                        // On failure the role is left unchanged and the error message is shown as
                        // a toast.
                        dismissProgressDialog()
                        Log.e("Parse call failed", e.localizedMessage.toString())
                        Toast.makeText(this, e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            loadCleanerMainActivity()
            finish()
        }
    }

    private fun loadCleanerMainActivity() {
        startActivity(Intent(this, MainActivityCleaner::class.java))
    }

    /**
     * A null bundle is ignored. The two flags tell the review fragment it is editing a newly added
     * address during onboarding. It is pushed onto the back stack so that back and home return to
     * the address form.
     */
    override fun onAddressSuccess(bundle: Bundle?) {
        //If added from FRE. After address has been saved land user on PropertyNewEditFragment
        if (bundle != null) {
            setNextButtonText(getString(R.string.save))
            bundle.putBoolean("newAddress", true)
            bundle.putBoolean(
                "isHostOnboarding",
                true
            )
            val propertyNewEditFragment = PropertyNewEditFragment.newInstance(bundle)
            setFragment(propertyNewEditFragment, ID_FRAGMENT_REVIEW_ADDRESS, true)
        }
    }

    /**
     * Creates a start-now job for the selected property from the configured onboarding checklist
     * ids and title. The two null arguments are passed through unchanged.
     */
    private fun createStartJob(currentFragmentTag: String) {
        val jobIds = getChecklists()
        val jobTitle = getJobTitle()

        initProgressDialog()
        RequestsDataHandler.getInstance().createStartNowJob(
            jobIds,
            mPropertyId!!,
            jobTitle,
            null,
            null
        ) { request, errors ->
            if (errors == null) {
                // Only the two tags that reach here map to analytics origins, and the complete job
                // screen reports create_property.
                val event = if (currentFragmentTag == ID_FRAGMENT_SELECT_PROPERTY) {
                    EVENT_ORIGIN_ONBOARDING.select_property
                } else if (currentFragmentTag == ID_FRAGMENT_COMPLETE_JOB) {
                    EVENT_ORIGIN_ONBOARDING.create_property
                } else {
                    null
                }
                event?.let {
                    AnalyticsHandler.getInstance().onBoardingJobStarted(event)
                }
                dismissProgressDialog()
                // The request detail screen starts before the job progress screen, so the progress
                // screen sits above it; this activity finishes once both are launched.
                setCurrentStep(STEP_FINISHED)
                // The !! assumes a call without errors always returns a request.
                openRequestDetailActivity(request!!.objectId)
                startJobProgressActivity(request)
                finish()
            } else {
                dismissProgressDialog()
                // Errors are shown through ErrorMessageHandler on the UI thread. The step is not
                // saved as finished, so the user stays on the current screen and can press next
                // again.
                runOnUiThread {
                    ErrorMessageHandler.handleAWSerror(errors)
                }
            }
        }
    }

    //Return the onboarding checklist ids for the current language, else the default ones
    private fun getChecklists(): ArrayList<String> {
        val lang = ProperlyHelper.getCurrentLanguage()
        val onboardingChecklistMap = ProperlyParseConfig.getInstance().getOnboardingChecklists(lang)
        val defaultChecklistMap =
            ProperlyParseConfig.getInstance().getDefaultOnboardingChecklists()
        // The language-specific map wins over the default one. A found map must hold a jobIds
        // list, or the !! and the cast throw. With neither map, an empty list of ids is sent.
        if (onboardingChecklistMap != null) {
            return onboardingChecklistMap.get("jobIds")!! as ArrayList<String>
        } else if (defaultChecklistMap != null) {
            return defaultChecklistMap.get("jobIds")!! as ArrayList<String>
        }
        return ArrayList()
    }

    //Build job title based on the onboarding checklists for the current language
    private fun getJobTitle(): String {
        val lang = ProperlyHelper.getCurrentLanguage()
        val onboardingChecklistMap = ProperlyParseConfig.getInstance().getOnboardingChecklists(lang)
        val defaultChecklistMap =
            ProperlyParseConfig.getInstance().getDefaultOnboardingChecklists()
        // Same precedence as getChecklists, and the chosen map must hold a title string. With no
        // map at all, the fallback string resource becomes the job title.
        if (onboardingChecklistMap != null) {
            return onboardingChecklistMap.get("title")!! as String
        } else if (defaultChecklistMap != null) {
            return defaultChecklistMap.get("title")!! as String
        }
        return getString(R.string.cleaner_fullscreen_no_checklist)
    }

    private fun openRequestDetailActivity(jobRequestId: String) {
        val intent = Intent(this, RequestDetailActivity::class.java)
        intent.putExtra("requestId", jobRequestId)
        startActivity(intent)
    }

    private fun startJobProgressActivity(
        mJobRequest: JobRequest,
        mode: String = ChecklistIndexAdapter.MODE_STANDARD
    ) {
        // For example, no jobs gives noChecklist true and index false, and one job with zero steps
        // gives noChecklist true. Three jobs give index true and noChecklist false, since steps
        // are checked only when there is a single job.
        var noChecklist = false
        if (mJobRequest.bJobs == null || mJobRequest.bJobs.size == 0) {
            noChecklist = true
        } else if (mJobRequest.bJobs.size == 1) {
            noChecklist = mJobRequest.bJobs[0].getSteps()!!.size == 0
        }
        val intent = Intent(this, JobProgressPortraitActivity::class.java)
        // Opens at the first step of the first checklist and flags the launch as a job start
        // coming from host onboarding.
        intent.putExtra("step_number", 0)
        intent.putExtra("requestId", mJobRequest.objectId)
        intent.putExtra("mode", mode)
        intent.putExtra("index", mJobRequest.bJobs != null && mJobRequest.bJobs.size > 1)
        intent.putExtra("currentChecklist", 0)
        intent.putExtra("startJob", true)
        intent.putExtra("noChecklist", noChecklist)
        intent.putExtra("isHostOnboarding", true)
        startActivity(intent)
    }

    /**
     * Skipped when there is no user or the flow was already seen. The cloud call runs in the
     * background and a failure is only logged, so onboarding continues either way.
     */
    override fun markFRESeen() {
        val user = UserRepository.getInstance().getUser()
        if (user == null || user.hasSeenFREFlow()) return
        ParseCloud.callFunctionInBackground(
            "hostFRESeen",
            HashMap<String, Any>(),
            FunctionCallback<Any> { _, e ->
                if (e != null) {
                    Log.e("Parse call failed", e.localizedMessage.toString())
                }
            })
    }
}

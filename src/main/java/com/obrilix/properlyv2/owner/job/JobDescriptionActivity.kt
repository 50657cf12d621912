/*
 * Shows a job's description for reading or editing, with the job found by the "jobId" extra in
 * JobDataHandler's cache. If no job is found, onCreate reloads the job list, logs the case and
 * closes the screen. When editing is allowed, a text watcher keeps a remaining-characters counter
 * up to date. The home, save and back actions all go through onBackPressed, which trims and saves
 * the text before the screen closes.
 */
package com.obrilix.properlyv2.owner.job

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.datalayer.JobDataHandler

class JobDescriptionActivity : ProperlyBaseActivity() {
    private var txtCount: TextView? = null
    private var edtDescription: EditText? = null
    private var job: Job? = null
    /**
     * The counter shows MAX_CHARS minus the text length, so 20 typed characters show 480; this
     * value only drives the counter.
     */
    private val MAX_CHARS = 500
    /**
     * Set to false by a true "hide" extra; when false, there is no watcher, no save menu and no
     * save on back.
     */
    private var canEdit = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_job_description)
        initVar()
        // A null job means the id was missing or not in the cached list.
        if (job != null) {
            initView()
            setView()
        } else {
            JobDataHandler.getInstance().loadJobList()
            // The 0/1 flag records whether a saved state existed, which separates a fresh launch
            // from a recreation.
            CrashlyticsHandler.logPossibleRecreationNullPointer(
                this.javaClass.name,
                if (savedInstanceState == null) 0 else 1,
                "job"
            )
            finish()
        }
    }

    private fun initVar() {
        job = JobDataHandler.getInstance().getJobByID(intent.getStringExtra("jobId"))
        canEdit = !intent.getBooleanExtra("hide", false)
    }

    private fun initView() {
        val toolbar = findViewById<View>(io.intercom.android.R.id.toolbar) as Toolbar
        toolbar.title = resources.getString(R.string.description)
        toolbar.setTitleTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle)
        toolbar.setTitleTextColor(ActivityCompat.getColor(this, R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        edtDescription = findViewById<View>(R.id.edtJobDescription) as EditText
        txtCount = findViewById<View>(R.id.characterCount) as TextView
        if (canEdit) {
            edtDescription!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Turns the counter to the warning color -0x10000 when 20 or fewer characters
                    // remain, for example at 485 characters (15 left). It goes back to -0x1000000
                    // only if the warning color is currently set.
                    if (MAX_CHARS - s.length <= 20) {
                        txtCount!!.setTextColor(-0x10000)
                    } else if (txtCount!!.currentTextColor == -0x10000) {
                        txtCount!!.setTextColor(-0x1000000)
                    }
                    // This runs on every edit; before the first edit, only setView fills the
                    // counter.
                    txtCount!!.text = (MAX_CHARS - s.length).toString()
                }
            })
            edtDescription!!.requestFocus()
        } else {
            edtDescription?.setFocusable(false)
            edtDescription?.setClickable(false)
        }
    }

    private fun setView() {
        // A blank or whitespace-only description leaves the field empty and the counter as the
        // layout set it.
        if (job!!.jobDescription != null) {
            val value = job!!.jobDescription.trim { it <= ' ' }
            if (value.length > 0) {
                // The untrimmed text is shown; trimming only decides whether there is any content.
                edtDescription!!.setText(job!!.jobDescription)
                txtCount!!.text =
                    (MAX_CHARS - edtDescription!!.text.toString().length).toString()
            }
        }
        // Puts the cursor at the end of the text, which is position 0 when the field is empty.
        edtDescription!!.setSelection(edtDescription!!.text.length)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // A read-only screen inflates no menu, so only the home arrow remains.
        if (canEdit) {
            inflater.inflate(R.menu.menu_save, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        //what happens when we switch on the menu item
        when (item.itemId) {
            android.R.id.home -> {
                // Home and save both go through onBackPressed, so saving happens in one place.
                this.onBackPressed()
                return true
            }

            R.id.action_save -> {
                this.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        if (canEdit) {
            // Saving comes before super.onBackPressed, so the result is set before the activity
            // finishes.
            saveJob()
        }
        super.onBackPressed()
    }

    private fun saveJob() {
        MixpanelHandler.getInstance().ChecklistDescriptionEditDone()
        // The description is stored trimmed, and the save is not awaited: RESULT_OK is returned
        // whatever the save outcome.
        job!!.jobDescription = edtDescription!!.text.toString().trim { it <= ' ' }
        job!!.saveInBackground()
        setResult(Activity.RESULT_OK)
    }
}

/*
 * Lets the user file either a problem (title, note, severity and photos) or an "other" report
 * (photos each paired with a note) against one checklist step of a job request. The activity
 * fetches the request through a view model while the main content stays hidden, then runs
 * initViews, initVar and setViews in that order. Problem photos are kept in two index-aligned
 * lists, imgPhotoURL and imgPhotoLocalURL, and other reports in otherReports and
 * otherReportLocalUrl. Photos arrive through onActivityResult, and the send action calls
 * saveProblem or saveReport depending on currentState; each queues image uploads, hands the result
 * to the view model and finishes.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport

import android.app.Activity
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
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogListener
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobReport
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet
import com.obrilix.properlyv2.model.subclasses.JobStepProblem
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Date
import java.util.HashMap

/**
 * Serves as the dialog listener through done and as the image grid's listener through
 * removeImageClick and addImagesClicked.
 */
class ReportProblemActivity : ProperlyBaseActivity(), StandardDialogListener,
    ReportProblemImageAdapter.ProblemClickListener {
    /**
     * Request codes matched in onActivityResult; the picker is always launched with
     * CAMERA_INTENT_RETURN_CODE, whichever mode is active.
     */
    private val CAMERA_INTENT_RETURN_CODE: Int = 8
    private val GALLERY_REQUEST_CODE: Int = 9
    private val OTHER_REPORTS_CODE: Int = 10
    /**
     * The two modes the toggle buttons switch between; currentState decides which lists a new
     * photo joins and which save runs.
     */
    private val STATE_PROBLEM: Int = 1
    private val STATE_OTHER: Int = 2

    private var mJobId: String? = null
    /**
     * mCurrentChecklist and mStepNumber index into request.jobs and that job's steps in initVar,
     * so they must be in range when the request has jobs.
     */
    private var mCurrentChecklist: Int = 0
    private var mStepId: String? = null
    private var mStepNumber: Int = 0
    private var mSendMenuItem: MenuItem? = null
    private var mJobTitle: String? = null
    private var mStepTitle: String? = null
    /**
     * Set just before the view model call and cleared right after it, within the same synchronous
     * save block.
     */
    private var saving: Boolean = false
    /**
     * Becomes true only after a photo picked in other mode has been cached, and it unlocks copying
     * the note into the newest data set.
     */
    private var hasNewImage: Boolean = false
    /**
     * Seek bar position from 0 to 5; 0 means no severity was assigned, and saveProblem stores the
     * value as it stands.
     */
    private var severity: Int = 0
    private var currentState: Int = STATE_PROBLEM
    private var currentProblem: JobStepProblem? = null
    private var currentReport: JobReport? = null
    /**
     * Both pairs of lists must stay index-aligned: the entry at position i of the URL list and of
     * the local-path list describe the same photo.
     */
    private var imgPhotoURL: ArrayList<String>? = ArrayList()
    private var imgPhotoLocalURL: ArrayList<String>? = ArrayList()
    private var otherReports: ArrayList<JobReportDataSet>? = null
    private var otherReportLocalUrl: ArrayList<String>? = null
    private var mViewModel: ReportProblemViewModel? = null
    private var request: JobRequest? = null
    private var jobProgress: JobProgress? = null
    private var title: String? = null
    private var message: String? = null
    private var mAdapter: ReportProblemImageAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_reportproblem)
        // Both extras default to 0, which selects the first checklist and its first step.
        mStepNumber = intent.getIntExtra("step_number", 0)
        mCurrentChecklist = intent.getIntExtra("currentChecklist", 0);
        val toolbar: Toolbar = findViewById(io.intercom.android.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.c_work_report_a_problem)
        initViewModel()
    }

    /**
     * Reached again whenever invalidateOptionsMenu is called from the text watcher; the send item
     * is made visible on every rebuild.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_send, menu)
        mSendMenuItem = menu.findItem(R.id.action_send)
        if (mSendMenuItem != null) {
            mSendMenuItem!!.isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_send -> {
                // The two states exclude each other, so exactly one save runs for each tap.
                if (currentState == STATE_PROBLEM) {
                    saveProblem()
                }
                if (currentState == STATE_OTHER) {
                    saveReport()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the view model once and subscribes to the request; the main content stays hidden
     * until a request is delivered.
     */
    private fun initViewModel() {
        if (mViewModel == null) {
            val main: CoordinatorLayout = findViewById(R.id.main_content)
            main.visibility = View.GONE
            // A missing requestId extra makes this line throw, so callers must always supply it.
            val requestId = intent.getStringExtra("requestId")!!
            mViewModel =
                ViewModelProvider(
                    this,
                    ReportProblemViewModelFactory(
                        RequestsDataHandler.getInstance()
                    )
                ).get(
                    ReportProblemViewModel::class.java
                )
            mViewModel!!.getJobRequest(requestId).observe(
                this,
                { requestReturned ->
                    if (requestReturned != null) {
                        main.visibility = View.VISIBLE
                        request = requestReturned
                        jobProgress = request!!.jobProgress
                        initViews()
                        initVar()
                        setViews()
                    } else {
                        // A null request triggers a reload of the request list and a log entry,
                        // and the screen closes without showing anything.
                        RequestsDataHandler.getInstance().loadRequestList()
                        CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 0, "progress")
                        finish()
                    }
                }
            )
        }
    }

    /**
     * Redraws the form from the fields and is called after each mode switch, photo change or
     * returned result.
     */
    private fun setViews() {
        // initVar leaves message empty, so the editor is only refilled when a save step has stored
        // text; for example, two letters, a replacement character and a letter come out as three
        // letters.
        if (this.message != null) {
            val value = message!!
            if (value.trim { it <= ' ' }.isNotEmpty()) {
                message = ""
                // drop object replacement characters left by embedded spans
                for (i in value.indices) {
                    if (value[i].code != 0xFFFC) {
                        message += value[i]
                    }
                }
                val eText = findViewById<EditText>(R.id.problemEditText)
                eText.setText(message)
            }
        }

        val seekBar = findViewById<SeekBar>(R.id.seekBar)
        // Maps position to a label: 0 shows the assign prompt, 1 and 2 low, 3 moderate, and 4 and
        // 5 high.
        seekBar.max = 5
        // Progress is set before the listener is attached, so this assignment does not relabel
        // txtSeverity.
        seekBar.progress = severity
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                severity = progress
                when (progress) {
                    0 -> {
                        findViewById<TextView>(R.id.txtSeverity).setText(R.string.c_assign_severity)
                    }
                    1, 2 -> {
                        findViewById<TextView>(R.id.txtSeverity).text =
                            getString(R.string.severity) + ": " + getString(R.string.low)
                    }
                    3 -> {
                        findViewById<TextView>(R.id.txtSeverity).text =
                            getString(R.string.severity) + ": " + getString(R.string.moderate)
                    }
                    4, 5 -> {
                        findViewById<TextView>(R.id.txtSeverity).text =
                            getString(R.string.severity) + ": " + getString(R.string.high)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        val llSeverity = findViewById<LinearLayout>(R.id.llSeverity)
        // Tapping the severity row reveals the seek bar; nothing in this class hides it again.
        llSeverity.setOnClickListener {
            val llSeekBar = findViewById<LinearLayout>(R.id.llSeekBar)
            llSeekBar.visibility = View.VISIBLE
        }
        // With the problemSeverity feature off, the severity row is hidden here regardless of
        // mode.
        if (request != null) {
            if (!request!!.isFeatureEnabled("problemSeverity")) {
                val llSeverity = findViewById<LinearLayout>(R.id.llSeverity)
                llSeverity.visibility = View.GONE
            }
        }
        // The grid is always refreshed from the problem photo list, in other mode as well; the
        // count below comes from the same list.
        if (mAdapter != null) {
            mAdapter!!.refresh(imgPhotoURL!!)
        }

        val fab = findViewById<FloatingActionButton>(R.id.btnAddPhoto)
        fab.setOnClickListener { addImagesClicked() }
        val totalPhotos = findViewById<TextView>(R.id.uploadedPhotoCount)
        totalPhotos.text = "Total: " + imgPhotoURL!!.size
    }

    /**
     * Wires the mode toggle and the text watcher; problem mode starts selected, so its button gets
     * the accent tint.
     */
    private fun initViews() {
        val btnProblem = findViewById<AppCompatButton>(R.id.btnProblem)
        btnProblem.supportBackgroundTintList = ContextCompat.getColorStateList(
            this@ReportProblemActivity,
            R.color.colorAccent
        )

        val problemEditText = findViewById<EditText>(R.id.problemEditText)
        problemEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Rebuilds the options menu when the text is empty or one character long, which
                // happens when typing into or clearing an empty field.
                if (problemEditText.text.length == 0 || problemEditText.text
                        .length == 1
                ) {
                    invalidateOptionsMenu()
                }
                // In other mode, after a photo has been cached, each edit is mirrored into the
                // note of the newest data set.
                if (hasNewImage && currentState == STATE_OTHER) {
                    if (otherReports!!.size > 0) {
                        otherReports!![otherReports!!.size - 1].setNote(problemEditText.text.toString())
                    }
                }
            }
        })
        val btnOtherReport = findViewById<AppCompatButton>(R.id.btnOtherReport)
        btnOtherReport.supportBackgroundTintList = ContextCompat.getColorStateList(
            this@ReportProblemActivity,
            R.color.inactive
        )
        // Switching to problem mode shows severity again only when the feature flag allows it,
        // then swaps the button tints.
        btnProblem.setOnClickListener {
            currentState = STATE_PROBLEM
            if (request!!.isFeatureEnabled("problemSeverity")) {
                val llSeverity = this@ReportProblemActivity.findViewById<LinearLayout>(
                    R.id.llSeverity
                )
                llSeverity.visibility = View.VISIBLE
            }
            val btnProblem = this@ReportProblemActivity.findViewById<AppCompatButton>(
                R.id.btnProblem
            )
            btnProblem.supportBackgroundTintList = ContextCompat.getColorStateList(
                this@ReportProblemActivity,
                R.color.colorAccent
            )
            val btnOtherReport =
                this@ReportProblemActivity.findViewById<AppCompatButton>(R.id.btnOtherReport)
            btnOtherReport.supportBackgroundTintList = ContextCompat.getColorStateList(
                this@ReportProblemActivity,
                R.color.inactive
            )
            this@ReportProblemActivity.setViews()
        }
        // Other mode always hides severity, because reports carry no severity value.
        btnOtherReport.setOnClickListener {
            currentState = STATE_OTHER
            val llSeverity = this@ReportProblemActivity.findViewById<LinearLayout>(R.id.llSeverity)
            llSeverity.visibility = View.GONE
            val btnProblem = this@ReportProblemActivity.findViewById<AppCompatButton>(
                R.id.btnProblem
            )
            btnProblem.supportBackgroundTintList = ContextCompat.getColorStateList(
                this@ReportProblemActivity,
                R.color.inactive
            )
            val btnOtherReport =
                this@ReportProblemActivity.findViewById<AppCompatButton>(R.id.btnOtherReport)
            btnOtherReport.supportBackgroundTintList = ContextCompat.getColorStateList(
                this@ReportProblemActivity,
                R.color.colorAccent
            )
            this@ReportProblemActivity.setViews()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Registers this activity as the current context each time it comes to the foreground.
        App.setCurrentContext(this)
    }

    /**
     * Resets all photo and report lists and builds fresh problem and report objects, so any
     * earlier input is discarded.
     */
    private fun initVar() {
        message = ""
        imgPhotoURL = ArrayList()
        imgPhotoLocalURL = ArrayList()

        otherReports = ArrayList<JobReportDataSet>()
        otherReportLocalUrl = ArrayList<String>()
        // When the request has no jobs, the request's own objectId serves as the step id, the job
        // id stays empty and both titles use the no-checklist string.
        if (request!!.isNotEmpty()) {
            val jobData = request!!.jobs[mCurrentChecklist]
            mJobId = jobData!!.jobId
            mJobTitle = jobData.title
            mStepId = jobData.getSteps()!![mStepNumber].objectId
            mStepTitle = jobData.getSteps()!![mStepNumber].title
        } else {
            mStepId = request!!.objectId
            mJobId = ""
            mJobTitle = getString(R.string.cleaner_fullscreen_no_checklist)
            mStepTitle = getString(R.string.cleaner_fullscreen_no_checklist)
        }
        // Creates the adapter over the problem photo list.
        currentProblem = JobStepProblem()
        currentReport = JobReport(HashMap<String, Any?>())
        mAdapter = ReportProblemImageAdapter(this, imgPhotoURL!!, this)
        val recyclerViewImages = findViewById<RecyclerView>(R.id.recyclerViewImages)
        // Only the first call attaches the adapter, decoration and layout; later calls leave the
        // RecyclerView unchanged.
        if (recyclerViewImages.adapter == null) {
            recyclerViewImages.adapter = mAdapter
            recyclerViewImages.addItemDecoration(MarginDecoration(this))
            // The column count is the screen width divided by 100 dp in pixels; a 1080 px screen
            // at density 3 gives 1080 / 300 = 3.6, which becomes 3 columns.
            val widthDpi = resources.displayMetrics.density * 100
            val width = this.windowManager.defaultDisplay.width
            val colum = (width / widthDpi).toInt()
            recyclerViewImages.layoutManager = GridLayoutManager(this, colum)
        }
    }

    /**
     * Back closes the screen at once, without saving or asking.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * A positive button leaves the screen open; any other button closes it.
     */
    override fun done(btnType: Int) {
        when (btnType) {
            DialogButton.POSITIVE -> {
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * Sends the other-mode report, made of every collected data set together with its photo.
     */
    private fun saveReport() {
        val eText = findViewById<EditText>(R.id.problemEditText)
        message = eText.text.toString()

        var itemUpdated = false
        // Stores the current editor text in the newest data set so that a note typed last is
        // included.
        if (hasNewImage) {
            otherReports!![otherReports!!.size - 1].setNote(message)
            itemUpdated = true
        }
        // Each data set is paired with the local path at the same index, cached, and queued for
        // upload as an OTHER image.
        for ((index, report) in otherReports!!.withIndex()) {
            val image = OfflineImage()
            image.localPath = otherReportLocalUrl!![index]
            image.parsePath = report.pictureUrl
            image.type = OfflineImageHandler.Type.OTHER
            ProperlyHelper.cacheOriginalImage(
                this,
                otherReports!![index].pictureUrl,
                otherReportLocalUrl!![index]
            ) { isSuccess, _ -> }
            OfflineImageHandler.getInstance().uploadImage(this@ReportProblemActivity, image, null)
            itemUpdated = true
        }

        // With no data sets and no new image nothing is sent and no message is shown, so the
        // screen stays open.
        if (!saving && itemUpdated) {
            currentReport!!.setDataSet(otherReports)
            currentReport!!.setReportedAt(Date())

            // Only non-empty identifiers are copied; in the no-checklist case the empty job id is
            // left off.
            if (!TextUtils.isEmpty(mJobId)) {
                currentReport!!.setJobId(mJobId)
            }
            if (!TextUtils.isEmpty(mJobTitle)) {
                currentReport!!.setJobTitle(mJobTitle)
            }
            if (!TextUtils.isEmpty(mStepId)) {
                currentReport!!.setStepId(mStepId)
            }
            if (!TextUtils.isEmpty(mStepTitle)) {
                currentReport!!.setStepTitle(mStepTitle)
            }
            saving = true
            if (mViewModel != null) {
                mViewModel!!.addReport(currentReport!!, otherReports!!)
            }
            // The toast, the OK result and finish come straight after the view model call, without
            // waiting for any result in this code.
            Toast.makeText(this, R.string.c_report_sent, Toast.LENGTH_LONG).show()
            saving = false
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Sends the problem: it queues photo uploads, fills the problem from the form and finishes
     * once something has been entered.
     */
    private fun saveProblem() {
        var itemUpdated = false
        // Each photo URL is paired with the local path at the same index before it is cached and
        // queued.
        for ((index, url) in imgPhotoURL!!.withIndex()) {
            val image = OfflineImage()
            image.localPath = imgPhotoLocalURL!![index]
            image.parsePath = imgPhotoURL!![index]
            image.type = OfflineImageHandler.Type.OTHER

            ProperlyHelper.cacheOriginalImage(
                this,
                imgPhotoURL!![index],
                imgPhotoLocalURL!![index]
            ) { isSuccess, _ -> }
            OfflineImageHandler.getInstance().uploadImage(this@ReportProblemActivity, image, null)
            itemUpdated = true
        }

        val eText = findViewById<EditText>(R.id.problemEditText)
        message = eText.text.toString()
        if (message != null && message!!.trim { it <= ' ' }.length >= 0) {
            currentProblem!!.setNote(message)
            itemUpdated = true
        }
        val eTitle = findViewById<EditText>(R.id.problemTitleEditText)
        title = eTitle.text.toString()
        if (title != null && title!!.trim { it <= ' ' }.length >= 0) {
            currentProblem!!.setTitle(title)
        }
        // When title, note and photos are all empty, a validation toast is shown and nothing is
        // saved; with no photos, the loop above has queued nothing either.
        if (currentProblem!!.title.isEmpty() && currentProblem!!.note.isEmpty() && imgPhotoURL!!.isEmpty()) {
            Toast.makeText(this, R.string.c_problem_report_validation, Toast.LENGTH_LONG).show()
            itemUpdated = false
        }

        // Severity is copied whether or not the severity row was visible, so it stays 0 if the
        // slider was never moved.
        currentProblem!!.severity = severity

        if (!saving && itemUpdated) {
            currentProblem!!.setPictureUrls(imgPhotoURL)
            currentProblem!!.setReportedAt(Date())
            if (!TextUtils.isEmpty(mJobId)) {
                currentProblem!!.setJobId(mJobId)
            }
            if (!TextUtils.isEmpty(mJobTitle)) {
                currentProblem!!.setJobTitle(mJobTitle)
            }
            if (!TextUtils.isEmpty(mStepId)) {
                // The step id is written into the problem's objectId.
                currentProblem!!.objectId = mStepId
            }
            if (!TextUtils.isEmpty(mStepTitle)) {
                currentProblem!!.setStepTitle(mStepTitle)
            }
            saving = true
            if (mViewModel != null) {
                mViewModel!!.addProblem(currentProblem!!)
            }
            Toast.makeText(this, R.string.c_problem_report_sent, Toast.LENGTH_LONG).show()
            saving = false
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Handles picker results, grid removals and the other-reports screen; cancelled results are
     * ignored and no redraw happens.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /** Check the requestCode and make sure the operation was successful */
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_INTENT_RETURN_CODE) {
                // Only the first returned path is used, even when the picker returns more than
                // one.
                val pathResults: Array<String>? =
                    data!!.getStringArrayExtra("pickedImagesKey")
                if (pathResults == null || pathResults.isEmpty()) {
                    Toast.makeText(this, getString(R.string.image_load_error), Toast.LENGTH_LONG)
                        .show()
                } else {
                    // parsePath is read after only localPath and type have been set, and that
                    // value serves as the list entry, the data set's picture URL and the cache
                    // key.
                    val image = OfflineImage()
                    image.localPath = pathResults[0]
                    image.type = OfflineImageHandler.Type.PROBLEM
                    // The mode is captured now, so the callback updates the right lists even if
                    // the user switches modes before caching finishes.
                    val pickedState = currentState

                    if (currentState == STATE_PROBLEM) {
                        imgPhotoLocalURL!!.add(pathResults[0])
                        imgPhotoURL!!.add(image.parsePath)
                    }

                    // The data set is built in both modes but kept only in other mode, using the
                    // editor text at pick time as its note.
                    val jobReportDataSet: JobReportDataSet = JobReportDataSet(findViewById<EditText>(R.id.problemEditText).text.toString(), image.parsePath)

                    if (currentState == STATE_OTHER) {
                        otherReportLocalUrl!!.add(pathResults[0])
                        otherReports!!.add(jobReportDataSet)
                    }

                    ProperlyHelper.cacheOriginalImage(
                        this,
                        image.parsePath,
                        pathResults[0]
                    ) { isSuccess, _ ->
                        if (isSuccess) {
                            mAdapter!!.notifyDataSetChanged()
                            if (pickedState == STATE_OTHER) {
                                hasNewImage = true
                            }
                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.image_load_error),
                                Toast.LENGTH_LONG
                            ).show()
                            if (pickedState == STATE_PROBLEM) {
                                imgPhotoLocalURL!!.remove(pathResults[0])
                                imgPhotoURL!!.remove(image.parsePath)
                            }
                            if (pickedState == STATE_OTHER) {
                                otherReportLocalUrl!!.remove(pathResults[0])
                                otherReports!!.remove(jobReportDataSet)
                            }
                        }
                        setViews()
                    }
                }
            }
            // The grid screen returns the URLs to drop; each one is looked up and removed at the
            // same index from both problem lists.
            if (requestCode == GALLERY_REQUEST_CODE) {
                val list =
                    data!!.getSerializableExtra("url") as ArrayList<String>
                for (i in list.indices) {
                    val index = imgPhotoURL!!.indexOf(list[i])
                    imgPhotoURL!!.removeAt(index)
                    imgPhotoLocalURL!!.removeAt(index)
                }
            }
            // The reports screen returns picture URLs; the first data set with a matching
            // pictureUrl is removed along with the local path at its position.
            if (requestCode == OTHER_REPORTS_CODE) {
                if (data!!.getStringArrayListExtra("data") != null) {
                    val list =
                        data.getStringArrayListExtra("data")
                    for (i in list!!) {
                        if (!TextUtils.isEmpty(i)) {
                            val pos = otherReports!!.indexOfFirst { it -> it.pictureUrl ==  i}
                            if (pos > -1) {
                                otherReports?.removeAt(pos)
                                otherReportLocalUrl?.removeAt(pos)
                            }
                        }
                    }
                }
            }
            setViews()
        }
    }

    /**
     * Positions past the list end are ignored, but the grid and count are refreshed either way.
     */
    override fun removeImageClick(position: Int) {
        if (position < imgPhotoURL!!.size) {
            imgPhotoURL!!.removeAt(position)
            imgPhotoLocalURL!!.removeAt(position)
        }
        mAdapter!!.refresh(imgPhotoURL!!)
        val totalPhotos = findViewById<TextView>(R.id.uploadedPhotoCount)
        totalPhotos.text = "Total: " + imgPhotoURL!!.size
    }

    /**
     * The result comes back under CAMERA_INTENT_RETURN_CODE in either mode, so this one launcher
     * feeds both sets of lists.
     */
    override fun addImagesClicked() {
        PhotoPicker.startImagePickerActivity(this, 1, CAMERA_INTENT_RETURN_CODE, false)
    }
}

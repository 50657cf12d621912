/*
 * Shows a stored job cost read-only, or collects a new mileage, duration or money cost with photos
 * for one step of a job request. onCreate sets up the toolbar, then initViews prepares the photo
 * grid and picker button, then initVars reads the intent extras and either takes the cost from the
 * intent or observes the job request through the view model before calling setViews. Picked photos
 * arrive in onActivityResult, which keeps two lists, remote parse paths and local file paths,
 * aligned index by index. The save menu item, shown only when editable, runs sendCost, which
 * builds a JobCost, starts photo uploads, passes the cost to the view model and closes the screen.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.cost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.cleaner.work.jobReport.ReportProblemViewModel
import com.obrilix.properlyv2.cleaner.work.jobReport.ReportProblemViewModelFactory
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.calravan.api.graphql.type.CostType
import kotlinx.android.synthetic.main.activity_cost_entry.*
import java.util.Date

class CostEntryActivity : AppCompatActivity() {

    /**
     * Starts true but is overwritten from the "isView" extra, which defaults to false;
     * onPrepareOptionsMenu and setViews both read it.
     */
    private var viewOnly = true

    private var mAdapter: CostImageAdapter? = null
    /**
     * Parse paths shown by the adapter; entry i belongs to the local file at index i of
     * mImgPhotoLocalURL, and removal and upload both rely on that pairing.
     */
    private var mImgPhotoURL: ArrayList<String>? = null
    private var mImgPhotoLocalURL: ArrayList<String>? = null

    /**
     * Request codes matched in onActivityResult to tell a picker result from a removal result.
     */
    private val CAMERA_INTENT_RETURN_CODE = 8
    private val GALLERY_REQUEST_CODE = 9

    private var mCost: JobCost? = null
    private var mCurrentCost: JobCost? = null
    /**
     * Taken from the "costType" extra: 0 mileage (also the default), 1 duration, 2 money; any
     * other value leaves mCostType null.
     */
    private var mCostTypeValue = 0
    private var mCostType: CostType? = null
    private var mValue: Double? = null
    private var mNote: String? = null
    private var mCountryCode: String? = null
    private var mCurrencySymbol: String? = null

    private var mViewModel: ReportProblemViewModel? = null
    private var mJobRequest: JobRequest? = null

    private var mSaveMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cost_entry)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertions hold because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.cost_title)

        // initVars creates mAdapter before any branch can finish the screen, so the later setViews
        // from onResume always finds it.
        initViews()
        initVars()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        mSaveMenuItem = menu.findItem(R.id.action_save)
        // Hidden until onPrepareOptionsMenu runs, which shows it only when the screen is editable.
        mSaveMenuItem?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_save -> {
                sendCost()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs again after each invalidateOptionsMenu call in setViews, so visibility follows
        // viewOnly once the extras are read.
        mSaveMenuItem?.isVisible = !viewOnly
        return super.onPrepareOptionsMenu(menu)
    }

    private fun initViews() {
        recyclerViewImages.scrollToPosition(0)
        recyclerViewImages.setHasFixedSize(true)

        // Disabled so the grid scrolls with its parent instead of on its own.
        recyclerViewImages.isNestedScrollingEnabled = false
        recyclerViewImages.addItemDecoration(MarginDecoration(this))

        initListeners()
    }

    private fun initVars() {
        mCostTypeValue = intent.getIntExtra("costType", 0)
        mCountryCode = intent.getStringExtra("country_code")
        mCurrencySymbol = intent.getStringExtra("currency_symbol")
        viewOnly = intent.getBooleanExtra("isView", false)

        mImgPhotoURL = ArrayList()
        mImgPhotoLocalURL = ArrayList()
        // The adapter starts with the empty list; mImgPhotoURL may be swapped below, so setViews
        // passes the current list through refresh.
        mAdapter = CostImageAdapter(this, mImgPhotoURL, viewOnly)

        val requestId = intent.getStringExtra("requestId")

        if (viewOnly) {
            // In view-only mode the cost and its picture identifiers come from the intent; a null
            // pictureIdentifiers leaves mImgPhotoURL null.
            mCost = intent.getSerializableExtra("costObject") as JobCost?
            mImgPhotoURL = mCost?.pictureIdentifiers
            setViews()
        }
        else if (!TextUtils.isEmpty(requestId)) {
            mViewModel = ViewModelProvider(this, ReportProblemViewModelFactory(RequestsDataHandler.getInstance())).get(ReportProblemViewModel::class.java)
            // The observer can fire more than once; a null request reloads the request list and
            // closes the screen.
            mViewModel!!.getJobRequest(requestId!!).observe(this, Observer { jobRequest ->
                if (jobRequest != null) {
                    mJobRequest = jobRequest
                    setViews()
                } else {
                    RequestsDataHandler.getInstance().loadRequestList()
                    finish()
                }
            })
        } else {
            // Neither a view-only cost nor a request id was given, so there is nothing to edit.
            RequestsDataHandler.getInstance().loadRequestList()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the fields on every resume, so in view-only mode setViews runs twice at
        // start.
        setViews()
    }

    private fun setViews() {
        setTitle()

        invalidateOptionsMenu()
        mAdapter!!.refresh(mImgPhotoURL)

        // The adapter and layout manager are attached only on the first call.
        if (recyclerViewImages.adapter == null) {
            recyclerViewImages.adapter = mAdapter
            // one grid column per 100dp of screen width
            val widthDp = resources.displayMetrics.density * 100
            // Divides pixel width by the pixel size of 100dp; a 1080 px screen at density 3.0
            // gives 1080 / 300 = 3 columns.
            val columns = (windowManager.defaultDisplay.width / widthDp).toInt()
            recyclerViewImages.layoutManager =  GridLayoutManager(this, columns)
        }

        if (viewOnly) {
            editTextInput.setText(mCost?.value.toString())
            editTextInput.isEnabled = false
            editTextDesc.isEnabled = false
            // A missing note is shown as "--:--".
            editTextDesc.setText(if (mCost?.note != null) mCost?.note else "--:--")
            imgAddPicture.visibility = View.GONE
            txtCostType.visibility = View.GONE
            divider.visibility = View.GONE
        }
    }

    private fun setTitle() {
        when (mCostTypeValue) {
            0 -> {
                txtCostType.setText(R.string.enter_milage)
                mCostType = CostType.MILEAGE
                // The unit label receives the stored value truncated to an int, so 12.7 becomes
                // 12, or 0 when no cost was passed in.
                val i = if (mCost != null) mCost!!.value.toInt() else 0
                txtMetric.text = ProperlyHelper.getMileageCostUnit(mCountryCode, i, resources)
                txtCurrency.visibility = View.GONE
            }
            1 -> {
                txtCostType.setText(R.string.select_duration)
                mCostType = CostType.DURATION
                txtMetric.setText(R.string.min)
                txtCurrency.visibility = View.GONE
            }
            2 -> {
                txtCostType.setText(R.string.enter_cost)
                mCostType = CostType.COST
                txtMetric.text = ""
                // Without the "currency_symbol" extra the currency view keeps whatever visibility
                // the layout gives it.
                if (mCurrencySymbol != null) {
                    txtCurrency.visibility = View.VISIBLE
                    txtCurrency.text = mCurrencySymbol
                }
            }
        }
    }

    private fun initListeners() {
        imgAddPicture.setOnClickListener {
            // Requests one image; the result returns under CAMERA_INTENT_RETURN_CODE.
            PhotoPicker.startImagePickerActivity(this, 1, CAMERA_INTENT_RETURN_CODE, false)
        }
    }

    private fun sendCost() {
        // A fresh JobCost on each save; fields left unset here keep the JobCost defaults.
        mCurrentCost = JobCost()
        if (mCostType != null) {
            mCurrentCost!!.costType = mCostType!!
        }

        if (editTextInput.text.isNotEmpty()) {
            mValue = editTextInput.text.toString().toDouble()
            mCurrentCost!!.value = mValue!!
        }

        if (editTextDesc.text.isNotEmpty()) {
            mNote = editTextDesc.text.toString()
            // A note made only of whitespace is not stored.
            if (mNote!!.trim().isNotEmpty())
                mCurrentCost!!.note = mNote
        }

        mCurrentCost!!.pictureIdentifiers = mImgPhotoURL

        // Both indexes come from extras and default to 0.
        val currentStep = intent.getIntExtra("step_number", 0)
        val currentCheckList = intent.getIntExtra("currentChecklist", 0)
        // Empty ids remain when the request is empty; otherwise the checklist at currentChecklist
        // and its step at step_number supply them.
        mCurrentCost!!.checklistId = ""
        mCurrentCost!!.stepId = ""
        mCurrentCost!!.date = Date()

        // In edit mode mJobRequest is set by the observer before setViews makes the save item
        // visible.
        if (mJobRequest!!.isNotEmpty()) {
            val checkList = mJobRequest!!.jobs[currentCheckList]

            mCurrentCost!!.checklistId = checkList.jobId
            mCurrentCost!!.stepId = checkList.getSteps()!![currentStep].objectId
        }

        mCurrentCost!!.propertyId = mJobRequest!!.propertyId

        // Uploads start before the cost is handed to the view model, and both happen before the
        // screen closes.
        uploadImages()

        mViewModel?.addCost(mCurrentCost!!)

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == CAMERA_INTENT_RETURN_CODE) {
                // Only the first picked path is used.
                if (data!!.getStringArrayExtra("pickedImagesKey") != null) {
                    val localURLs = data.getStringArrayExtra("pickedImagesKey")!!
                    val image = OfflineImage()
                    image.localPath = localURLs[0]
                    image.type = OfflineImageHandler.Type.PROBLEM

                    mImgPhotoLocalURL!!.add(localURLs[0])
                    // Both lists grow together at once so their indexes stay paired; a failed
                    // cache removes the entry from both.
                    mImgPhotoURL!!.add(image.parsePath)

                    ProperlyHelper.cacheOriginalImage(this, image.parsePath, localURLs[0]) { success, _ ->
                        if (success) {
                            mAdapter!!.notifyDataSetChanged()
                            // no more pictures can be added once five are attached
                            if (mImgPhotoLocalURL!!.size == 5) imgAddPicture.visibility = View.INVISIBLE
                        } else {
                            Toast.makeText(this@CostEntryActivity, getString(R.string.image_load_error), Toast.LENGTH_LONG).show()
                            mImgPhotoLocalURL!!.remove(localURLs[0])
                            mImgPhotoURL!!.remove(image.parsePath)
                        }
                    }
                }
            }

            if (requestCode == GALLERY_REQUEST_CODE) {
                // The "url" extra lists parse paths to drop; each index found in mImgPhotoURL is
                // removed from both lists, so with [a, b, c] and [b], index 1 goes from each.
                val removeArray = data!!.getSerializableExtra("url") as ArrayList<*>

                for (i in removeArray.indices) {
                    val remove: Int = mImgPhotoURL!!.indexOf(removeArray[i])
                    mImgPhotoURL!!.removeAt(remove)
                    mImgPhotoLocalURL!!.removeAt(remove)
                }
            }
        }
    }

    private fun uploadImages() {
        // A null or empty list uploads nothing.
        if (mImgPhotoLocalURL != null && mImgPhotoLocalURL!!.isNotEmpty()) {
            for (url in mImgPhotoLocalURL!!) {
                uploadImage(url)
            }
        }
    }

    private fun uploadImage(imageUrl : String) {
        // When offline, each photo shows its own toast and is not uploaded, so three photos give
        // three toasts.
        if (CheckNetwork.checkInternet(this)) {
            val offlineImage = OfflineImage()
            offlineImage.localPath = imageUrl
            // The parse path is found through the shared index; if the local path is absent,
            // parsePath keeps the OfflineImage default.
            if (mImgPhotoLocalURL!!.indexOf(imageUrl) > -1) {
                offlineImage.parsePath = mImgPhotoURL!![mImgPhotoLocalURL!!.indexOf(imageUrl)]
            }
            offlineImage.type = OfflineImageHandler.Type.PROBLEM
            // The original is cached again under its parse path before the upload; the result is
            // only logged.
            ProperlyHelper.cacheOriginalImage(this, offlineImage.parsePath, offlineImage.localPath) { success, _ ->
                Log.d("UPLOAD SUCCESS", success.toString())
            }
            OfflineImageHandler.getInstance().uploadImage(this, offlineImage, null)
        } else {
            Toast.makeText(this, resources.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }

}

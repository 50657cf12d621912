/*
 * Shows a cleaner's verification photo beside its reference photo, together with the owner's
 * feedback, and lets the cleaner retake and upload the verification photo. Setup reads the intent
 * extras and then observes the job request through CleanerJobProgressViewModel. Each emission
 * rebuilds the feedback state and the views, and the first one also fetches feedback from the
 * cloud. A retake goes through runtime permissions, a camera intent that writes to a temp file,
 * and a cache step that turns the file into mOfflineImage. The Done action then uploads that photo
 * and records it on the view model, while the pending path, Uri and mOfflineImage are kept across
 * recreation through the saved instance state.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.corletto.fullscreenimageslider.FullScreenImageSlider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModel
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModelFactory
import com.obrilix.properlyv2.cloud.CloudFunctionCallback
import com.obrilix.properlyv2.cloud.CloudFunctionHandler
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.owner.activity.feedback.FeedbackUIUserStatus
import com.obrilix.properlyv2.owner.activity.feedback.VerificationFeedbackCommentAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Handles taking and assigning the verification Photo
 */
class RetakeVerificationActivity : ProperlyBaseActivity(), CloudinaryCallBack {
    /**
     * Picture key passed in the intent. It also keys the feedback map in initFeedback and is shown
     * until a retaken photo replaces it.
     */
    private var mVerificationPictureUrl: String? = null
    private var mReferencePictureUrl: String? = null
    /**
     * Set only after a retaken photo has been cached. When it is non-null and has a parsePath, it
     * replaces mVerificationPictureUrl in the views and is what saveMutation uploads.
     */
    private var mOfflineImage: OfflineImage? = null
    /**
     * Absolute path of the temp file the camera writes into. createImageFile sets it, and
     * processCameraReturn clears it once the photo is cached.
     */
    private var mImageFilePath: String? = null
    private var mImageFileUri: Uri? = null
    var mStepTitle: String? = null
    var mJobTitle: String? = null
    var mJobRequestId: String? = null
    var mStepId: String? = null
    var mJobRequest: JobRequest? = null
    var mJobId: String? = null
    /**
     * Feedback lists keyed by picture key, copied from the job request on each initFeedback pass.
     */
    private var mVerificationFeedbackMap: HashMap<String, ArrayList<VerificationFeedback>>? = null
    private var mThumbsFeedback: VerificationFeedback? = null
    private var commentAdapter: VerificationFeedbackCommentAdapter? = null
    /**
     * Comments shown in the list. initFeedback fills it with at most one entry.
     */
    private var mCommentsFeedbackList: ArrayList<VerificationFeedback>? = ArrayList()
    private var mViewModel: CleanerJobProgressViewModel? = null
    /**
     * Limits the cloud feedback fetch to the first non-null job request emission. Later fetches
     * come only from swipe-to-refresh.
     */
    private var firstLoad = true
    /**
     * Set once saved state has been restored, so the restore call from onRestoreInstanceState does
     * not repeat the one from onCreate.
     */
    private var recreation = false

    private val INSTANCE_VARIABLE_IMAGE_PATH = "imagePath"
    private val INSTANCE_VARIABLE_IMAGE_URI = "imageUri"
    private val INSTANCE_VARIABLE_OFFLINE_IMAGE = "offlineImage"

    /**
     * Request code for the permission prompt in takePhoto. onRequestPermissionsResult matches it
     * to retry the photo.
     */
    private val REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 77
    private val REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 78

    /**
     * Request code that onActivityResult uses to pick out the camera result.
     */
    val VERIFICATION_CAMERA_RETURN_CODE = 39


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retake_verification)

        // initVar finishes the activity when required extras are missing; otherwise it starts
        // observing the job request. restore runs right after, and LiveData delivers only to a
        // started owner, so mOfflineImage is back in place before the first setViews.
        initVar()
        restore(savedInstanceState)

    }

    fun initViewModel() {
        initViews()
        // The content stays hidden until the first non-null job request arrives, so no view shows
        // data from a request that has not loaded yet.
        findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.GONE
        mViewModel = ViewModelProvider(this,
                CleanerJobProgressViewModelFactory(RequestsDataHandler.getInstance()))
                .get(CleanerJobProgressViewModel::class.java)

        // mJobRequestId is non-empty here because initVar returns early otherwise. Every emission
        // reruns initFeedback and setViews, so feedback and images follow changes to the stored
        // request.
        mViewModel!!.getJobRequest(mJobRequestId!!).observe(this) {
            if (it != null) {
                findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.VISIBLE
                mJobRequest = it
                if (firstLoad) {
                    loadFeedback()
                    firstLoad = false
                }
                initFeedback()
                setViews()
            } else {
                // A null request makes the activity ask for the request list to be reloaded, log
                // the case through CrashlyticsHandler and close.
                RequestsDataHandler.getInstance().loadRequestList()
                CrashlyticsHandler.logPossibleRecreationNullPointer(RetakeVerificationActivity::class.java.name, 1, "request", "progress")
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The toolbar and Up button are set again on every resume, and the title is fixed to the
        // verification photo string.
        setSupportActionBar(findViewById<Toolbar>(io.intercom.android.R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.verification_photo)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        return when (item.itemId) {
            // Done uploads a retaken photo, or simply closes the screen when there is none.
            R.id.action_done -> {
                saveMutation()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun loadFeedback() {
        // Fetches all verification feedback for the request's parseObjectId, rebuilds the
        // request's feedback map from the result, writes the request back through the view model
        // and refreshes the screen. The swipe spinner is dismissed on success and on failure
        // alike. A failure only shows a toast and keeps the old feedback.
        CloudFunctionHandler.getAllVerificationPhotosFeedback(CloudFunctionCallback<ArrayList<HashMap<*, *>>> {
            result: ArrayList<HashMap<*, *>>?,
            e: Exception? ->
            dismissSwipeContainer()
            if (e == null) {
                mJobRequest!!.verificationFeedback = VerificationFeedback.assembleVerificationFeedbackMap(mJobRequest, result)
                mViewModel!!.writeJobRequest(mJobRequest!!)
                initFeedback()
                setViews()
            } else {
                Toast.makeText(this, resources.getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_LONG).show()
            }
        }, mJobRequest!!.parseObjectId)
    }

    private fun saveMutation() {
        // Without a cached retake there is nothing to upload, so Done just closes the screen.
        if (mOfflineImage == null || TextUtils.isEmpty(mOfflineImage!!.parsePath)) {
            finish()
            return
        }

        // queue upload
        if (!OfflineImageHandler.getInstance().uploadImageNow(App.mainContext, mOfflineImage, this)) {
            // A false return from uploadImageNow only shows this toast and leaves the activity
            // open, so Done can be pressed again.
            Toast.makeText(this, resources.getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Records the uploaded image's parsePath on the view model under the job, step and titles from
     * the intent, then closes. The safe call skips recording when initVar finished the activity
     * before the view model was created.
     */
    override fun uploadCompleted(offlineImage: OfflineImage) {
        mViewModel?.addVerificationPicture(mJobId, mStepTitle, mJobTitle, mStepId, offlineImage.parsePath)
        finish()
    }

    fun initVar() {
        // Extras read here: requestId and verification_url are required, while the job, step and
        // reference values may be null.
        mJobRequestId = intent.getStringExtra("requestId")
        mJobId = intent.getStringExtra("jobId")
        mJobTitle = intent.getStringExtra("job_title")
        mStepId = intent.getStringExtra("job_step")
        mStepTitle = intent.getStringExtra("step_title")
        mVerificationPictureUrl = intent.getStringExtra("verification_url")
        mReferencePictureUrl = intent.getStringExtra("reference_url")

        // TextUtils.isEmpty treats null and empty the same way, so a missing extra also closes the
        // screen before any view model is created.
        if (TextUtils.isEmpty(mJobRequestId) || TextUtils.isEmpty(mVerificationPictureUrl)) {
            Toast.makeText(this, R.string.oops_sorry, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        initViewModel()
    }


    /**
     * Sizes both images, wires swipe-to-refresh to a new feedback fetch, and makes each image open
     * the fullscreen slider at its own index.
     */
    fun initViews() {
        // keep photo ratio
        prepareImageView(findViewById<ImageView>(R.id.imgReferenceImage))
        prepareImageView(findViewById<ImageView>(R.id.imgVerificationImage))

        findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            loadFeedback()
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setColorSchemeResources(R.color.colorPrimary,
                R.color.white)

        findViewById<ImageView>(R.id.imgVerificationImage).setOnClickListener {
            // Index 0 is the verification image and 1 is the reference image, matching the order
            // in which openFullscreenImage builds its list.
            openFullscreenImage(0)
        }
        findViewById<ImageView>(R.id.imgReferenceImage).setOnClickListener {
            openFullscreenImage(1)
        }
    }

    fun dismissSwipeContainer() {
        // Clears the refresh indicator only when it is showing. The feedback callback calls it
        // whether or not the user started a refresh.
        if (findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
        }
    }

    /**
     * @param imageId 0 = verification, 1 = reference
     */
    private fun openFullscreenImage(imageId: Int) {
        // The list holds the verification URL first and the reference URL second, and each is
        // skipped when its key is empty. Out-of-range indexes are clamped to the last entry: with
        // only a verification key, a tap on the reference (index 1) opens index 0. With only a
        // reference key, the list has one entry, so both taps show the reference.
        val urls = ArrayList<String>()
        if (!TextUtils.isEmpty(getCurrentlyUsedVerificationUrl())) {
            urls.add("https://res.cloudinary.com/example-cloud/image/upload/app/" + getCurrentlyUsedVerificationUrl() + ".jpg")
        }
        if (!TextUtils.isEmpty(mReferencePictureUrl)) {
            urls.add("https://res.cloudinary.com/example-cloud/image/upload/app/" + mReferencePictureUrl + ".jpg")
        }

        if (!urls.isEmpty()) {
            FullScreenImageSlider.showFullScreenImageSlider(this@RetakeVerificationActivity,
                    urls, if (imageId > urls.size - 1) urls.size - 1 else imageId)
        }
    }

    /**
     * Initialize the Feedback from the last verification photo if there is any
     */
    private fun initFeedback() {
        // Feedback is looked up by the original verification key, not by a retaken photo's path. A
        // new photo therefore still shows the feedback given on the old one.
        mVerificationFeedbackMap = mJobRequest!!.verificationFeedback

        // Without feedback for this picture, both the comments and the thumbs are cleared, which
        // hides the thumbs icons in setViews.
        if (mVerificationFeedbackMap == null || !mVerificationFeedbackMap!!.containsKey(mVerificationPictureUrl)) {
            mCommentsFeedbackList = ArrayList()
            mThumbsFeedback = null
            return
        }

        mCommentsFeedbackList = ArrayList()
        mThumbsFeedback = null
        val feedbackList = mVerificationFeedbackMap!![mVerificationPictureUrl]
        // Entries are checked in list order. For comments, only the first entry that is not
        // locally deleted is kept, so the comment list never holds more than one entry.
        for (feedback in feedbackList!!) {
            if (feedback.type == "thumbs") {
                // Keeps the non-deleted thumbs entry with the earliest updatedAt. mThumbsFeedback is
                // reset before the loop, so only the current entries are considered.
                if ((mThumbsFeedback == null || feedback.updatedAt.before(mThumbsFeedback!!.updatedAt))
                        && !feedback.locallyDeleted) {
                    mThumbsFeedback = feedback
                }
            } else if (feedback.type == "comment") {
                if (mCommentsFeedbackList!!.size == 0 && !feedback.locallyDeleted) {
                    mCommentsFeedbackList!!.add(feedback)
                }
            }
            // Every entry is passed on, including locally deleted ones. markFeedbackAsViewed skips
            // entries that are already viewed.
            markFeedbackAsViewed(feedback)
        }
    }

    /**
     * Marks incoming new feedback as viewed (cleaner check)
     */
    private fun markFeedbackAsViewed(feedback: VerificationFeedback) {
        // only mark as viewed if the feedback is new
        if (!feedback.isViewed) {
            // The request carries the request objectId plus the entry's picture URL, objectId,
            // version and clientId. A non-empty result is merged into mJobRequest's feedback,
            // while an empty result or an error is ignored. Because initFeedback runs on each
            // emission, the call is sent again on every pass while isViewed stays false.
            CloudFunctionHandler.setVerificationPhotosViewed(CloudFunctionCallback<ArrayList<Any?>> { result: ArrayList<Any?>?,
                                                                                                                     e: Exception? ->
                if (result != null && result.isNotEmpty()) {
                    VerificationFeedback.updateVerificationFeedback(result as ArrayList<HashMap<*, *>>, mJobRequest)
                }
            }, mJobRequest!!.objectId,
                    feedback.pictureUrl, feedback.objectId, feedback.version,
                    feedback.clientId)
        }
    }

    fun getCurrentlyUsedVerificationUrl(): String? {
        // A retake with a parsePath takes priority over the intent key. Otherwise the original key
        // is returned, and it may be null.
        return if (mOfflineImage == null || TextUtils.isEmpty(mOfflineImage!!.parsePath))
            mVerificationPictureUrl else
            mOfflineImage!!.parsePath
    }

    /**
     * Redraws images, thumbs and comments from the current fields. It runs after every job request
     * emission, after a feedback fetch and after a retake is cached, and it builds a new comment
     * adapter each time.
     */
    fun setViews() {
        //get Verification Pictures
        loadImage(getCurrentlyUsedVerificationUrl(), findViewById<ImageView>(R.id.imgVerificationImage))

        //Retake Verification Photo
        findViewById<ImageView>(R.id.btnRetake).setOnClickListener {
            takePhoto()
        }

        //get Reference Pictures
        loadImage(mReferencePictureUrl, findViewById<ImageView>(R.id.imgReferenceImage))


        // set feedback thumbs
        if (mThumbsFeedback != null && (mThumbsFeedback!!.thumbs ==
                        "up" || mThumbsFeedback!!.thumbs == "down")) {
            // Only "up" or "down" shows an icon. Up shows the teal thumbs-up and a grey retake
            // button; down shows the orange thumbs-down and a teal-orange retake button. Any other
            // value, or no thumbs entry, hides both icons and leaves the retake button's image
            // unchanged.
            if (mThumbsFeedback!!.thumbs == "up") {
                findViewById<ImageView>(R.id.btnThumbsUp).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnThumbsUp).setImageResource(R.drawable.ic_thumbs_up_teal)
                findViewById<ImageView>(R.id.btnThumbsDown).visibility = View.GONE
                findViewById<ImageView>(R.id.btnRetake).setImageResource(R.drawable.ic_verification_photo_button_grey)
            } else {
                findViewById<ImageView>(R.id.btnThumbsDown).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btnThumbsDown).setImageResource(R.drawable.ic_thumbs_down_orange)
                findViewById<ImageView>(R.id.btnRetake).setImageResource(R.drawable.ic_retake_verification_button_teal_orange)
                findViewById<ImageView>(R.id.btnThumbsUp).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.btnThumbsUp).visibility = View.GONE
            findViewById<ImageView>(R.id.btnThumbsDown).visibility = View.GONE
        }

        //Show comments of last feedback
        if (mCommentsFeedbackList == null) {
            mCommentsFeedbackList = ArrayList()
        }
        // The list is sorted in place, newest updatedAt first, before it is handed to the adapter.
        sortFeedbackListUpdateAt(mCommentsFeedbackList)

        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).setEmptyView(findViewById<RelativeLayout>(R.id.rlEmptyView))
        commentAdapter = VerificationFeedbackCommentAdapter(this@RetakeVerificationActivity, R.layout.item_feedback_comment, mCommentsFeedbackList, FeedbackUIUserStatus.STATUS_CLEANER, null)
        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).adapter = commentAdapter
        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).isNestedScrollingEnabled = false
        commentAdapter!!.notifyDataSetChanged()
    }

    fun prepareImageView(imageView: ImageView?) {
        if (imageView != null) {
            // Height is 0.5625 of ProperlyHelper.getCurrentWidth(), a 16:9 frame. For a width of
            // 1080 px that gives 607.5, which is truncated to 607.
            val imageHeight = (ProperlyHelper.getCurrentWidth() * 0.5625).toInt()
            imageView.layoutParams.height = imageHeight
            imageView.layoutParams.width = ProperlyHelper.getCurrentWidth()
            imageView.requestLayout()
        }
    }

    /**
     * Load a Image in an ImageView
     *
     * @param url       the url of the image
     * @param imageView the imageView
     */
    private fun loadImage(url: String?, imageView: ImageView?) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            // getPictureFile resolves the key at medium size. When isInMemory is true, Picasso
            // draws the file cropped to fill the view over a grey placeholder; otherwise the view
            // is cleared. A null or empty key, or a missing view, leaves the view untouched.
            ProperlyHelper.getPictureFile(this, url, "medium", { isInMemory: Boolean,
                                                                path: File? ->
                if (isInMemory) {
                    Picasso.with(this@RetakeVerificationActivity).load(path)
                            .fit()
                            .placeholder(R.drawable.background_grey_fill)
                            .centerCrop()
                            .into(imageView, object : Callback {
                                override fun onSuccess() {}
                                override fun onError() {
                                    // A load failure clears the view rather than leaving the
                                    // placeholder in place.
                                    imageView.setImageDrawable(null)
                                }
                            })
                } else {
                    imageView.setImageDrawable(null)
                }
            }, false)
        }
    }

    /**
     * Sort the feedback list by updatedAt date, newest first
     *
     * @param feedbackList the feedback list to sort
     */
    private fun sortFeedbackListUpdateAt(feedbackList: ArrayList<VerificationFeedback>?) {
        if (feedbackList == null) return
        // sortByDescending is stable, so entries with equal updatedAt keep their relative order.
        feedbackList.sortByDescending { it.updatedAt }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path is stored even when it is null. restore treats a missing path as nothing to
        // restore.
        outState.putString(INSTANCE_VARIABLE_IMAGE_PATH, mImageFilePath)
        if (mImageFileUri != null) {
            outState.putString(INSTANCE_VARIABLE_IMAGE_URI, mImageFileUri!!.toString())
        }
        if (mOfflineImage != null) {
            // OfflineImage is stored as a Serializable, and restore casts it back.
            outState.putSerializable(INSTANCE_VARIABLE_OFFLINE_IMAGE, mOfflineImage)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // When the call from onCreate already restored, the recreation flag makes this call do
        // nothing.
        restore(savedInstanceState)
    }

    private fun restore(savedInstanceState: Bundle?) {
        // Restoring happens only when a non-null image path was saved, and only into fields that
        // are still null, so values set since creation are never overwritten. The Uri and offline
        // image are read only inside this branch, so a saved offline image without a saved path is
        // not restored.
        if (savedInstanceState != null && !recreation && mImageFilePath == null && savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_PATH) != null) {
            mImageFilePath = savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_PATH)
            if (mImageFileUri == null && savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_URI) != null) {
                mImageFileUri = Uri.parse(savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_URI))
            }
            if (mOfflineImage == null && savedInstanceState.getSerializable(INSTANCE_VARIABLE_OFFLINE_IMAGE) != null) {
                mOfflineImage = savedInstanceState.getSerializable(INSTANCE_VARIABLE_OFFLINE_IMAGE) as OfflineImage
            }
            // Once set, recreation stays true for this instance, so later calls do not restore
            // again.
            recreation = true
        }
    }


    /**
     * Method to take the photo
     */
    private fun takePhoto() {
        // Runtime permissions exist from API 23 on. On older versions the camera starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionNeeded = java.util.ArrayList<String?>()

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionNeeded.add(Manifest.permission.CAMERA)
            }

            // Missing permissions are requested together. The photo flow stops here, and
            // onRequestPermissionsResult calls takePhoto again once all of them are granted.
            if (permissionNeeded.size > 0) {
                val permissionsArray = arrayOfNulls<String>(permissionNeeded.size)
                permissionNeeded.toArray(permissionsArray)
                requestPermissions(permissionsArray, REQUEST_CODE_ASK_PERMISSIONS_CAMERA)
                return
            }
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no app can handle the capture intent, and in that case
        // nothing happens.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // The public Pictures directory is tried first. An IOException there falls back to
                // the first app-specific external Pictures directory.
                photoFile = createImageFile(null)
            } catch (err: IOException) {
                try {
                    CrashlyticsHandler.logException("Take Photo Public File JobProgress - 1",
                            err.message, err)

                    val mediaStorageDir = ContextCompat.getExternalFilesDirs(this,
                            Environment.DIRECTORY_PICTURES)

                    val fallbackFile = createImageFile(mediaStorageDir[0])
                    // createTempFile has already created the file, so createNewFile returns false
                    // here without error.
                    fallbackFile.createNewFile()
                    photoFile = fallbackFile
                } catch (e: Exception) {
                    CrashlyticsHandler.logException("Take Photo Public File JobProgress - 2",
                            err.message, err)
                    // If the fallback also fails, photoFile stays null and only a toast with the
                    // error message is shown.
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                }

            }

            if (photoFile != null) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws.
                mImageFileUri = FileProvider.getUriForFile(this,
                        "com.obrilix.properlyv2.fileprovider",
                        photoFile)

                // The camera app writes the full-size image into the temp file behind this Uri,
                // and the returned intent data is not used.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUri)
                PhotoPicker.processCameraIntent(this, takePictureIntent, mImageFileUri)
                startActivityForResult(takePictureIntent, VERIFICATION_CAMERA_RETURN_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == VERIFICATION_CAMERA_RETURN_CODE) {
            // revokeCameraUriAccess runs for every camera result, before the result code is
            // checked.
            PhotoPicker.revokeCameraUriAccess(this, mImageFileUri)

            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Any exception from caching is caught here, so a failed photo only shows a
                    // toast and is logged.
                    processCameraReturn()
                } catch (e: Exception) {
                    CrashlyticsHandler.logException("Cleaner Verification Photo Return", e.message, e)
                    Toast.makeText(this, getString(R.string.oops_sorry), Toast.LENGTH_LONG).show()
                }
            } else if (resultCode == Activity.RESULT_CANCELED && !TextUtils.isEmpty(mImageFilePath)) {
                // The temp file made by createImageFile is deleted when the capture is cancelled.
                // Other non-OK result codes keep it.
                File(mImageFilePath!!).delete()
            }
        }
    }

    /**
     * Auxiliary method to create a temporal file
     *
     * @return the generated file
     */
    @Throws(IOException::class)
    private fun createImageFile(storageDir: File?): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // Names follow JPEG_yyyyMMdd_HHmmss_, then random characters from createTempFile, then
        // .jpg. Two photos taken in the same second therefore still get distinct files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val fixedStorageDir = if (storageDir == null) {
            val fixedStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // The mkdirs result is not checked. If the directory cannot be made, the failure shows
            // up as the IOException from createTempFile.
            fixedStorageDir.mkdirs()
            fixedStorageDir
        } else {
            storageDir
        }
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                fixedStorageDir /* directory */
        )

        // The path is kept as a side effect, for processCameraReturn and for deleting the file
        // when the capture is cancelled.
        mImageFilePath = image.absolutePath
        if (TextUtils.isEmpty(mImageFilePath)) {
            CrashlyticsHandler.logException("JobProgress", "mImageFilePath empty " +
                    image.absolutePath + " , " + image.path)
        }
        return image
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                takePhoto()
            }
        } else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Turns the camera's temp file into a verification OfflineImage and caches it under the
     * image's parsePath. Once cached, it becomes the photo that is shown and uploaded.
     */
    private fun processCameraReturn() {
        if (!TextUtils.isEmpty(mImageFilePath)) {
            val offlineImage = OfflineImage()
            offlineImage.localPath = mImageFilePath
            offlineImage.type = OfflineImageHandler.Type.VERIFICATION

            // cacheOriginalImage receives the image's parsePath and the temp file path. The retake
            // replaces the shown photo only when its callback reports isInMemory.
            ProperlyHelper.cacheOriginalImage(this, offlineImage.parsePath,
                    mImageFilePath) { isInMemory: Boolean, path: File? ->
                if (isInMemory) {
                    mOfflineImage = offlineImage
                    setViews()
                    // The path and Uri are cleared once the photo is held in mOfflineImage. The
                    // next takePhoto sets new ones.
                    mImageFilePath = null
                    mImageFileUri = null
                } else {
                    Toast.makeText(this,
                            resources.getString(R.string.sorry_something_went_wrong_please_try_again_later),
                            Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // Without a temp file path there is nothing to read, so the user is told the photo
            // failed and the case is logged.
            Toast.makeText(this, resources.getString(R.string.sorry_photo_was_not_taken_successfully),
                    Toast.LENGTH_LONG).show()
            Log.e("ERR", "EMPTYX")
            CrashlyticsHandler.logException("Cleaner Verification Photo Return", "PhotoPath Empty",
                    Throwable("PhotoPath Empty"))
        }
    }
}

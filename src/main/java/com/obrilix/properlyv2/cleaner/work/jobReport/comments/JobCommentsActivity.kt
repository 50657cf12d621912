/*
 * Shows and sends the comments on one job request, as host or cleaner depending on the "isHost"
 * extra. initVars creates the adapter on a reverse-laid-out list. initViews then observes the job
 * request and the comment list through CleanerJobDetailViewModel. Each comment load that happens
 * once the request is known stamps lastCommentFetchDate, clears isNewComment and writes the
 * request back. A picked image is cached and previewed, and its parse path goes out with the next
 * comment, which also uploads the local file. The list reloads after each sent comment, on resume
 * once the request is known, and on each "commentNotification" broadcast while resumed.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.comments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.cleaner.detailactivity.CleanerJobDetailViewModel
import com.obrilix.properlyv2.cleaner.detailactivity.CleanerJobDetailViewModelFactory
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.calravan.api.graphql.type.RoleType
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Date

class JobCommentsActivity : AppCompatActivity() {

    private var mJobRequestId: String? = null
    private var mAdapter: JobCommentsAdapter? = null
    /**
     * This starts as the same empty list handed to the adapter and is then replaced by each loaded
     * result. Its emptiness decides whether the list scrolls on the next load.
     */
    private var mJobComments: ArrayList<JobComments>? = null
    /**
     * Holds the parse path of the pending picked image, or "" when there is none. The text watcher
     * reads it with !!, so initVars sets it before any typing.
     */
    private var imgPhotoURL: String? = null
    /**
     * Local file path of the pending image; uploadImages skips the upload while it is null or
     * empty.
     */
    private var imgPhotoLocalURL: String? = null
    /**
     * Request code passed to the photo picker and matched again in onActivityResult.
     */
    private val CAMERA_INTENT_RETURN_CODE = 8
    /**
     * Stays null until the first non-null request arrives; while it is null, loaded comments do
     * not stamp or write back the request.
     */
    private var request: JobRequest? = null
    private var mViewModel: CleanerJobDetailViewModel? = null
    private var mJobComment: JobComments? = null
    private var mRole: RoleType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_comments)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.chat)

        // initVars must run first: it reads the request id and role and creates the adapter, all
        // of which loadComments dereferences with !!.
        initVars()
        initViews()
        initListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        mViewModel = ViewModelProvider(this, CleanerJobDetailViewModelFactory(RequestsDataHandler.getInstance()))[CleanerJobDetailViewModel::class.java]

        mViewModel!!.getJobRequest(mJobRequestId!!).observe(this, Observer { mJobRequest ->
            if (mJobRequest != null) {
                // The load started below may finish before the request arrives and so skip the
                // stamp; the first non-null request triggers one more load so the stamp gets
                // written.
                if (request == null) {
                    loadComments()
                }
                request = mJobRequest
            } else {
                // A null request refreshes the request list and closes the screen.
                RequestsDataHandler.getInstance().loadRequestList()
                finish()
            }
        })

        loadComments()

    }

    private fun loadComments() {
        mViewModel!!.loadComments(mJobRequestId!!, mRole!!).observe(this, Observer { jobComments ->
            if (jobComments != null) {
                // This is computed before the list is replaced, so it is true only when nothing
                // was shown yet; position 0 is drawn at the bottom because of reverseLayout.
                val firstTime = this.mJobComments.isNullOrEmpty()
                mJobComments = jobComments.data as ArrayList<JobComments>?
                if (mJobComments != null) {
                    mAdapter!!.refresh(mJobComments!!)
                    if (firstTime) {
                        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).scrollToPosition(0)
                    }
                }
                // The empty view is attached on every non-null result, so the placeholder appears
                // when the list is empty.
                findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).setEmptyView(findViewById<TextView>(R.id.empty_view))
                if (request != null) {
                    request!!.lastCommentFetchDate = Calendar.getInstance().time
                    request!!.isNewComment = false
                    mViewModel!!.writeJobRequest(request!!)
                }
            } else {
                // A null result closes the screen.
                finish()
            }
        })
    }

    private fun initVars() {
        mJobRequestId = intent.getStringExtra("requestId")
        imgPhotoURL = ""
        mJobComments = ArrayList()
        mAdapter = JobCommentsAdapter(this, mJobComments!!)
        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).adapter = mAdapter
        val lm = LinearLayoutManager(this)
        lm.reverseLayout = true
        findViewById<EmptyRecyclerView>(R.id.commentsRecyclerView).layoutManager = lm
        mRole = if (intent.getBooleanExtra("isHost", false)) {
            RoleType.HOST
        } else {
            RoleType.CLEANER
        }
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.imgPicker).setOnClickListener { selectImage() }
        findViewById<ImageView>(R.id.sendIcon).setOnClickListener { sendComment() }
        // This runs after setOnClickListener, which itself makes the view clickable, so the
        // disabled state sticks.
        disableSendButton() // the message starts empty
        findViewById<ImageView>(R.id.closePreview).setOnClickListener { cancelPreview() }

        findViewById<EditText>(R.id.commentEdittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Send is enabled when an image is pending or the trimmed text is non-blank; for
                // example, "  " with no image keeps it disabled.
                if (imgPhotoURL!!.length > 0 || findViewById<EditText>(R.id.commentEdittext).text.toString().trim().length > 0) {
                    enableSendButton()
                } else {
                    disableSendButton()
                }
            }

        })
    }

    private fun selectImage() {
        PhotoPicker.startImagePickerActivity(this, 1, CAMERA_INTENT_RETURN_CODE)
    }

    private fun sendComment() {
        // The comment captures the current text, the image parse path ("" when none) and the
        // current date before the fields are reset below.
        mJobComment = JobComments()
        mJobComment!!.message = findViewById<EditText>(R.id.commentEdittext).text.toString()
        mJobComment!!.pictureIdentifiers = imgPhotoURL
        mJobComment!!.date = Date()
        // This must run before cancelPreview, which clears imgPhotoLocalURL; addComment is still
        // called when no upload happens.
        uploadImages()
        // The list is reloaded once the server has the comment, so the load can't miss it.
        mViewModel?.addComment(mRole!!, mJobComment!!)?.observe(this, Observer { loadComments() })
        // Clearing the text fires the text watcher, and cancelPreview then clears the pending
        // image.
        findViewById<EditText>(R.id.commentEdittext).setText("")
        cancelPreview()
    }

    private fun cancelPreview() {
        findViewById<RelativeLayout>(R.id.imgPreviewLayout).visibility = View.GONE
        imgPhotoLocalURL = ""
        imgPhotoURL = ""
        // Send stays enabled if text remains; otherwise the text watcher keeps it in step.
        if (findViewById<EditText>(R.id.commentEdittext).text.isEmpty()) {
            disableSendButton()
        }
    }

    private fun disableSendButton() {
        findViewById<ImageView>(R.id.sendIcon).setImageResource(R.drawable.ic_send_grey_24dp)
        findViewById<ImageView>(R.id.sendIcon).isClickable = false
    }

    private fun enableSendButton() {
        findViewById<ImageView>(R.id.sendIcon).setImageResource(R.drawable.ic_send_teal_24dp)
        findViewById<ImageView>(R.id.sendIcon).isClickable = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_INTENT_RETURN_CODE) {
                // Only the first picked path is used, even when the array holds several.
                if (data!!.getStringArrayExtra("pickedImagesKey") != null) {

                    val pickedImages = data.getStringArrayExtra("pickedImagesKey")
                    val imageObject = OfflineImage()
                    imageObject.localPath = pickedImages!![0]
                    imageObject.type = OfflineImageHandler.Type.OTHER
                    imgPhotoLocalURL = pickedImages[0]
                    Log.d("imgPhotoLocalURL", pickedImages[0])

                    // This parse path becomes imgPhotoURL, the identifier sent with the comment
                    // and reused by uploadImage.
                    imgPhotoURL = imageObject.parsePath

                    ProperlyHelper.cacheOriginalImage(this, imageObject.parsePath,
                            pickedImages[0]) { status, localPath ->
                        if (status) {
                            findViewById<RelativeLayout>(R.id.imgPreviewLayout).visibility = View.VISIBLE
                            Picasso
                                    .with(this).load(localPath).placeholder(R.drawable.background_grey_fill).into(findViewById<ImageView>(R.id.imgPreview))
                            enableSendButton()
                        } else {
                            Toast.makeText(this, getString(R.string.image_load_error), Toast.LENGTH_LONG).show()

                            if (findViewById<EditText>(R.id.commentEdittext).text.isEmpty()) {
                                disableSendButton()
                            }
                            imgPhotoLocalURL = ""
                            imgPhotoURL = ""
                        }
                    }

                }
            }
        }
    }

    private fun uploadImages() {
        if (imgPhotoLocalURL != null && imgPhotoLocalURL!!.isNotEmpty())
            uploadImage(imgPhotoLocalURL!!)
    }

    private fun uploadImage(imageUrl: String) {
        val ctx = this@JobCommentsActivity

        if (CheckNetwork.checkInternet(ctx)) {
            val imageObject = OfflineImage()

            imageObject.localPath = imageUrl
            // uploadImages passes imgPhotoLocalURL itself, so indexOf returns 0 and parsePath is
            // set to imgPhotoURL, matching the identifier in the comment.
            var indexPlus = this.imgPhotoLocalURL!!.indexOf(imageUrl)

            if (indexPlus > -1) {
                imageObject.parsePath = this.imgPhotoURL!!
            }

            imageObject.type = OfflineImageHandler.Type.PROFILE

            // The file is cached again under the parse path; the result is only logged.
            ProperlyHelper.cacheOriginalImage(ctx, imageObject.parsePath,
                    imageObject.localPath) { b, _ -> Log.d("UPLOAD SUCCESS", b.toString()) }

            OfflineImageHandler.getInstance().uploadImageNow(ctx, imageObject, null)

        } else {
            // Offline, the image is not uploaded, but sendComment still adds the comment with its
            // picture identifier.
            Toast.makeText(ctx, resources.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }


    override fun onResume() {
        super.onResume()
        // The receiver is live only between onResume and onPause. The first resume skips reloading
        // because initViews has already started a load.
        registerReceiver(mMessageReceiver, IntentFilter("commentNotification"))
        if (request != null) {
            loadComments()
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(mMessageReceiver)
    }

    /**
     * Reacts only to the "commentNotification" action, the same action the filter registers.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            when (intent?.action) {
                "commentNotification" -> loadComments()
            }
        }
    }

}

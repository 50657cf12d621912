/*
 * Shows one step of one checklist of a job request in portrait layout, with its reference picture
 * and task pins, its title, its task list and an optional verification photo. The arguments give
 * the request id, the checklist index and the step index. When the activity-scoped view model
 * emits the request, initJobSteps picks out the step and its tasks, and setViews fills the views
 * and builds the pins and the task adapter. Taps come back through taskClicked. A tap either
 * starts the verification photo flow or sends a task toggle and then re-reads the step, which may
 * move on. The camera file path and URI are saved across recreation so that a camera result can
 * still find its file.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.standarddialogs.TempStandardDialogExtender
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioHelper
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModel
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModelFactory
import com.obrilix.properlyv2.cleaner.work.landscape.LandscapeStepActivity
import com.obrilix.properlyv2.domain.KEY_FALLBACK_BACKGROUND
import com.obrilix.properlyv2.domain.progress.isRequestInProgress
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.data.VerificationFeedback
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.StaticPinPortrait
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.type.JobStatus
import com.squareup.picasso.Picasso

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The fragment passes itself as the listener to the task adapters, to every StaticPinPortrait and
 * to the offline image upload. Taps reach it through taskClicked and finished uploads through
 * uploadCompleted.
 */
class JobProgressPortraitStepFragment : Fragment(), TaskListener, CloudinaryCallBack {

    /**
     * Sent with the runtime permission request in takePhoto. onRequestPermissionsResult answers
     * this code and the storage code the same way, by calling takePhoto again.
     */
    private val REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 77
    private val REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 78
    /**
     * Request code for the camera activity, matched in onActivityResult.
     */
    val VERIFICATION_CAMERA_RETURN_CODE = 39
    val TASK_NOTE_RETURN_CODE = 55

    /**
     * Set from the "requestId" argument in onCreate. It must be set before initViewModel asks the
     * view model for the request.
     */
    private lateinit var requestId: String
    private var mStep: JobStep? = null
    /**
     * Index of this step within the current checklist's step list. initJobSteps and
     * isLastStepInChecklist use it.
     */
    private var mNumber = 0
    /**
     * Index into the request's jobs list that selects the checklist this step belongs to.
     */
    private var mCurrentChecklist = 0
    private var totalChecklists = 0
    private var checklistName: String? = null
    private var mListener: JobProgressActionListener? = null
    private var tempStandardDialogExtenderListner: TempStandardDialogExtender? = null
    private var mJobTasks: ArrayList<JobTask>? = null
    /**
     * A task built by initJobSteps only when the step needs verification. It is appended to the
     * adapter list, and it carries the stored verification picture URL at index 0 of pictureUrls.
     */
    private var mVerificationTask: JobTask? = null

    /**
     * Absolute path of the file the camera writes into. createImageFile sets it, a cancelled
     * capture deletes the file, processCameraReturn uploads it, and uploadCompleted clears it.
     */
    private var mImageFilePath: String? = null
    private var mImageFileUri: Uri? = null
    /**
     * Becomes true when restore brings back a saved image path, and false again each time the
     * observer receives a request. While it is true, onActivityResult does not process a
     * successful camera result.
     */
    private var recreation: Boolean = false
    private val INSTANCE_VARIABLE_IMAGE_PATH = "imagePath"
    private val INSTANCE_VARIABLE_IMAGE_URI = "imageUri"
    private var mPins: ArrayList<StaticPinPortrait>? = ArrayList()
    private var mViewModel: JobProgressStepFragmentViewModel? = null
    /**
     * Mode string from the arguments. Preview, incomplete and review modes all make
     * actionsDisabled return true.
     */
    private var mMode = ChecklistIndexAdapter.MODE_STANDARD
    private var mJobRequest: JobRequest? = null
    private var mProgress: JobProgress? = null
    private var mJobSteps: ArrayList<JobStep>? = null



    /**
     * Reads every argument written by newInstance. A missing "requestId" throws here because of
     * the non-null assertion, so the fragment should only be built through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mNumber = it.getInt("step_number")
            mMode = it.getString("mode", ChecklistIndexAdapter.MODE_STANDARD)
            mCurrentChecklist = it.getInt("currentChecklist")
            totalChecklists = it.getInt("totalChecklists")
            checklistName = it.getString("checklistName")
            requestId = it.getString("requestId")!!
        }
        restore(savedInstanceState)
    }

    /**
     * Called from both onCreate and onViewStateRestored. It only fills fields that are still null.
     * It only runs while recreation is false, so the saved values are applied at most once. The
     * URI is only restored when a path was saved too.
     */
    private fun restore(savedInstanceState: Bundle?){
        if (savedInstanceState != null && !recreation){
            if (mImageFilePath == null && savedInstanceState?.getString(INSTANCE_VARIABLE_IMAGE_PATH) != null) {
                mImageFilePath = savedInstanceState?.getString(INSTANCE_VARIABLE_IMAGE_PATH)

                if (mImageFileUri == null && savedInstanceState?.getString(INSTANCE_VARIABLE_IMAGE_URI)
                    != null) {
                    mImageFileUri = Uri.parse(
                        savedInstanceState!!.getString(INSTANCE_VARIABLE_IMAGE_URI)
                    )
                }
                recreation = true
            }
        }
    }

    /**
     * The view model is scoped to the holding activity, so every step fragment in that activity
     * shares one instance. The main layout stays hidden until a non-null request arrives.
     */
    private fun initViewModel() {
        if (view != null) {
            requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility =
                View.GONE
            val holdingActivity = activity
            if (holdingActivity != null) {

                mViewModel =
                    ViewModelProvider(
                        holdingActivity,
                        JobProgressStepFragmentViewModelFactory(
                            RequestsDataHandler.getInstance()
                        )
                    )[JobProgressStepFragmentViewModel::class.java]

                // Each emission rebuilds the step from the new request and redraws all views. A
                // null request means the data is not loaded, for example after process recreation,
                // so the request list is reloaded, the case is logged, and the activity is closed.
                mViewModel!!.getJobRequest(requestId).observe(
                    viewLifecycleOwner
                ) { jobRequest: JobRequest? ->
                    if (jobRequest != null) {

                        requireView()
                            .findViewById<ConstraintLayout>(R.id.fragment_main).visibility =
                            View.VISIBLE
                        mJobRequest = jobRequest
                        mProgress = jobRequest.jobProgress
                        initJobSteps()
                        setViews()
                        recreation = false

                    } else {
                        RequestsDataHandler.getInstance().loadRequestList()
                        CrashlyticsHandler.logPossibleRecreationNullPointer(
                            javaClass.name,
                            1,
                            "request",
                            "progress"
                        )
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    /**
     * Either callback is only taken when the host activity implements that interface. Otherwise
     * the calls made through it are skipped by the null-safe calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is JobProgressActionListener) {
            mListener = context
        }
        if (context is TempStandardDialogExtender){
            tempStandardDialogExtenderListner = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Only the progress listener is released here. The dialog extender reference stays until
        // the fragment is destroyed.
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_progress_portrait, container, false)
    }

    /**
     * Does nothing in preview, incomplete or review mode. On API 23 and up, any missing storage or
     * camera permission is requested and the method returns. It runs again from
     * onRequestPermissionsResult. It then creates a target file in the public Pictures directory,
     * falling back to the app's own Pictures directory if that throws. If both attempts fail, a
     * toast is shown and no camera is launched.
     */
    private fun takePhoto() {
        if (actionsDisabled()) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val missingPermissions: MutableList<String> = ArrayList()

            if (requireActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // We don't have permission so prompt the user
                missingPermissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (requireActivity().checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // We don't have permission so prompt the user
                missingPermissions.add(android.Manifest.permission.CAMERA)
            }

            if (missingPermissions.size > 0) {

                requestPermissions(missingPermissions.toTypedArray(), REQUEST_CODE_ASK_PERMISSIONS_CAMERA)

                return
            }
        }

        // resolveActivity returns null when no installed app can take a picture. In that case
        // nothing happens.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Make sure there's an activity to handle it.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            // Create the File that the photo should go to.
            var photoFile: File? = null
            var photoFileUri: Uri? = null
            try {
                photoFile = createImageFile(null)
            } catch (ex: IOException) {
                try {
                    CrashlyticsHandler.logException(
                        "Take Photo Public File JobProgress - 1",
                        ex.message,
                        ex
                    )
                    // Index 0 of getExternalFilesDirs is the primary external storage volume.
                    photoFile =
                        createImageFile(ContextCompat.getExternalFilesDirs(
                            requireContext(),
                            Environment.DIRECTORY_PICTURES
                        )[0])
                    photoFile.createNewFile()
                } catch (exc: Exception) {
                    CrashlyticsHandler.logException(
                        "Take Photo Public File JobProgress - 2",
                        exc.message,
                        exc
                    )
                    Toast.makeText(activity, exc.message, Toast.LENGTH_LONG).show()
                }
            }
            if (photoFile != null) {
                // The camera app receives a content URI instead of a file path. FileProvider needs
                // a provider declared with this same authority string, or getUriForFile throws.
                photoFileUri = FileProvider.getUriForFile(
                    requireActivity(),
                    "com.obrilix.properlyv2.fileprovider", photoFile
                )
                // Kept in a field so onActivityResult can revoke the camera app's access to this
                // URI after it returns.
                mImageFileUri = photoFileUri
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUri)
                PhotoPicker.processCameraIntent(context, takePictureIntent, mImageFileUri)
                startActivityForResult(takePictureIntent, VERIFICATION_CAMERA_RETURN_CODE)
            }
        }
    }

    /**
     * The name prefix is "JPEG_" plus the time in yyyyMMdd_HHmmss form and an underscore.
     * createTempFile adds a unique number and ".jpg" and creates the empty file. A null directory
     * means the public Pictures folder, which is created if missing. As a side effect the method
     * stores the path in mImageFilePath.
     */
    @Throws(IOException::class)
    private fun createImageFile(pictureDirectory: File?): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        var storageDir = pictureDirectory
        if (storageDir == null) {
            storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            storageDir.mkdirs()
        }
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        mImageFilePath = image.absolutePath
        // absolutePath is normally never empty. This only logs the odd case so it can be traced.
        if (TextUtils.isEmpty(mImageFilePath)) {
            CrashlyticsHandler.logException(
                "JobProgress",
                "mImageFilePath empty " + image.absolutePath + " , " + image.path
            )
        }
        return image
    }

    /**
     * Only grantResults[0] is checked. takePhoto then re-checks every permission itself, so a
     * permission that is still missing gets requested again instead of being skipped.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            REQUEST_CODE_ASK_PERMISSIONS_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                }
            }
            REQUEST_CODE_ASK_PERMISSIONS_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Reads the current checklist's steps from the request held here. With no steps it returns
     * early and leaves mStep unchanged. mNumber must be below the step count, or the lookup
     * throws. A fresh verification task is built on each call from the step's current done flag.
     */
    private fun initJobSteps() {
        mJobSteps = mJobRequest!!.jobs[mCurrentChecklist].getSteps()
        if (mJobSteps!!.size == 0) {
            return
        }

        mStep = mJobSteps!![mNumber] //Get the step
        mJobTasks = mStep!!.tasks
        if (mStep!!.isVerificationNeeded) {
            mVerificationTask =
                JobTask.newVerificationTask(mStep!!.isVerificationDone)


            //Attach the stored verification picture of this step to the task

            val verificationImage = mJobRequest!!.jobs[mCurrentChecklist].getVerificationPictureByStepId(mStep!!.objectId)
            // The stored picture is only added when it is not already in the list, so repeated
            // calls do not add it twice.
            if (verificationImage != null) {
                if (!mVerificationTask!!.pictureUrls!!.contains(verificationImage)) {
                    mVerificationTask!!.pictureUrls!!.add(verificationImage)
                }
            }
        }
    }

    /**
     * Expects initJobSteps to have set mStep. The observer always calls this right after
     * initJobSteps.
     */
    private fun setViews() {

        if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                View.GONE
        }

        if (requireView().findViewById<ImageView>(R.id.imgStepBackground) != null) {
            // Replaces the background's layout params with 16:9 dimensions computed from its
            // current params, so the pins line up with the image.
            requireView().findViewById<ImageView>(R.id.imgStepBackground)
                .layoutParams = AspectRatioHelper.instance.calculate16By9Dimensions(
                requireView().findViewById<ImageView>(R.id.imgStepBackground).layoutParams
            )
            requireView().findViewById<ImageView>(R.id.imgStepBackground).requestLayout()
        }
        // The pin area shows only for a step that is not one-off, not text-only and has a real
        // picture rather than the fallback background key. Only in that case is the picture
        // fetched.
        if (mStep!!.isOneOff) {
            requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility = View.GONE
        } else {
            if (mStep!!.pictureUrl == KEY_FALLBACK_BACKGROUND) {
                requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility =
                    View.GONE
            } else {
                if (!mStep!!.isTextOnly) {
                    requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility =
                        View.VISIBLE
                    // The file arrives asynchronously, so the fragment may have lost its activity
                    // or view by then. Both are checked before Picasso loads into the background.
                    ProperlyHelper.getPictureFile(activity, mStep!!.pictureUrl, "large", { success, file ->
                        if (success) {
                            if (activity != null && view != null) {
                                Picasso.with(requireActivity()).load(file).fit().centerCrop().into(
                                    requireView().findViewById<ImageView>(R.id.imgStepBackground)
                                )
                            }
                        }
                    }, false)

                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility =
                        View.GONE
                }
            }

        }


        if (mStep!!.title.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.cLStepTitle).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.cLStepTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtStepTitle).text = mStep!!.title
        }


        //Handle verification

        var verificationFeedback: VerificationFeedback? = null
        // One of "up", "down" or "noThumbs". The task adapter receives it to show the verification
        // row's feedback state.
        val thumb: String
        if (!mStep!!.isVerificationNeeded) {
            requireView().findViewById<RelativeLayout>(R.id.rlVerificationToggle).visibility =
                View.GONE
            thumb = "noThumbs"
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlVerificationToggle).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlVerificationToggle)
                .setOnClickListener { takeVerificationPhoto() }

            // Feedback is only looked up once the verification photo is done. Until then the teal
            // camera button is shown.
            if (mStep!!.isVerificationDone) {
                //We are currently on a step that needs verification.


                if (mVerificationTask != null) {
                    if (!mVerificationTask!!.pictureUrls.isNullOrEmpty()) {
                        if (!TextUtils.isEmpty(mVerificationTask!!.pictureUrls!![0])) {

                            // The feedback map is keyed by the verification picture URL, so only
                            // feedback on this exact photo counts.
                            val targetArray = mJobRequest!!.verificationFeedback[mVerificationTask!!.pictureUrls!![0]]
                            if (targetArray != null) {

                                // Keeps the entry with the earliest updatedAt among non-deleted
                                // entries of type "thumbs". For example, a thumbs entry at 10:00,
                                // another at 09:00 and a comment entry give the 09:00 entry.
                                for (x in targetArray) {
                                    //Only take it if its not deleted
                                    if (x.type == "thumbs" && !x.locallyDeleted) {
                                        if (verificationFeedback == null) {
                                            verificationFeedback = x
                                        } else {
                                            if (x.updatedAt.before(verificationFeedback.updatedAt)) {
                                                verificationFeedback = x
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // "up" and a missing entry both show the grey button. "down" shows the retake
                // button. Any other value keeps the current icon and reports "noThumbs".
                if (verificationFeedback != null) {
                    if (verificationFeedback.thumbs == "up") {
                        thumb = "up"
                        requireView().findViewById<ImageView>(R.id.imgVerificationCameraToggle)
                            .setImageDrawable(
                                ActivityCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_verification_photo_button_grey
                                )
                            )
                    } else if (verificationFeedback.thumbs == "down") {
                        thumb = "down"
                        requireView().findViewById<ImageView>(R.id.imgVerificationCameraToggle)
                            .setImageDrawable(
                                ActivityCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_retake_verification_button_teal_orange
                                )
                            )
                    } else {
                        thumb = "noThumbs"
                    }

                } else {
                    thumb = "noThumbs"
                    requireView().findViewById<ImageView>(R.id.imgVerificationCameraToggle)
                        .setImageDrawable(
                            ActivityCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_verification_photo_button_grey
                            )
                        )
                }
            } else {

                thumb = "noThumbs"
                requireView().findViewById<ImageView>(R.id.imgVerificationCameraToggle)
                    .setImageDrawable(
                        ActivityCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_verification_photo_button_teal
                        )
                    )
            }
        }


        //Handle if we are in the last step
        if (nextChecklistExists() && isLastStepInChecklist()) {
            // Shown only on the final step when a later checklist exists. For example, with 3
            // checklists, checklist index 1 and 5 steps, the button appears on step index 4 and
            // moves to checklist 2.
            requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).setOnClickListener {
                mListener?.nextChecklist()
            }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).visibility =
                View.GONE
        }

        // The count includes the verification task. A step with no regular tasks but a required
        // verification photo still shows its list.
        if (generateAdapterTaskList().size == 0){
            requireView().findViewById<TextView>(R.id.txtTaskHeader).text = getString(R.string.no_tasks)
            requireView().findViewById<TextView>(R.id.txtTaskHeader).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).visibility = View.INVISIBLE

        }else{
            requireView().findViewById<TextView>(R.id.txtTaskHeader).visibility = View.GONE
        }


        // The landscape view is opened in every mode. isPreview is passed along so that screen can
        // behave as a preview too.
        requireView().findViewById<RelativeLayout>(R.id.rlFullscreenToggle).setOnClickListener{
            openLandscapeStepActivity()
        }

        // Pins are rebuilt before the adapter is refreshed, so pins and list reflect the same task
        // objects.
        addTasks()


        setTaskAdapter(thumb)
    }

    /**
     * Clears the pin list and the overlay views first, because setViews runs again on every
     * request emission. Without this, each emission would stack another set of pins on top.
     */
    private fun addTasks() {
        mPins = ArrayList()
        requireView().findViewById<RelativeLayout>(R.id.rlPinOverlay).removeAllViews()

        if (!mStep!!.isTextOnly && !mStep!!.isOneOff) {
            for (x in mJobTasks!!) {
                // Tasks without a valid location get no pin but still appear in the list.
                if (x.hasValidLocation()) {

                    if (TextUtils.isEmpty(x.icon)) {
                        // Tasks with an empty icon are changed in place to "custom". The task
                        // object keeps this value afterwards.
                        x.icon = "custom"
                    }

                    val pin = StaticPinPortrait(
                        this,
                        x,
                        requireView().findViewById<RelativeLayout>(R.id.rlPinOverlay)
                    )
                    pin.setShowNoteIndicator(false)
                    pin.setImageViewDimensions(requireView().findViewById<ImageView>(R.id.imgStepBackground))

                    // Pin taps go through taskClicked, the same path as list rows, so the
                    // finished, in-progress and mode checks also apply to pins.
                    pin.overridePinClickListener {
                        taskClicked(pin.task)
                    }
                    // In preview mode the pins ignore task state.
                    if (isPreview) {
                        pin.ignoreState()
                    }
                    pin.init()
                    mPins!!.add(pin)
                }
            }
        }
    }

    /**
     * Copies mJobTasks so that appending the verification task never changes the step's own task
     * list.
     */
    private fun generateAdapterTaskList(): ArrayList<JobTask>{
        val list = ArrayList<JobTask>(mJobTasks!!)
        if (mVerificationTask != null) {
            list.add(mVerificationTask!!)
        }

        return list
    }

    /**
     * Created on the first setTaskAdapter call and reused afterwards. Later calls only refresh its
     * contents, so a text-only flag that changes later does not swap the adapter type.
     */
    var taskAdapter: TaskAdapter? = null
    private fun setTaskAdapter(thumb: String) {

        if (mStep == null) {
            //Just return here, we have no step yet
            return
        }

        // Text-only steps get a TextTaskAdapter. Other steps get a StepTaskAdapter, which also
        // receives the request's scheduled start time.
        if (taskAdapter == null){
            //Create a new adapter
            taskAdapter = if (mStep!!.isTextOnly){
                TextTaskAdapter(requireContext(), generateAdapterTaskList(), this)
            }else if (mJobRequest != null){
                StepTaskAdapter(requireContext(), generateAdapterTaskList(), mJobRequest!!.scheduledStartTime, this)
            }else null
        }


        //Update it with the right values
        taskAdapter!!.refresh(generateAdapterTaskList(), thumb)
        // In preview mode the adapter is told to ignore done state, matching pin.ignoreState
        // above.
        taskAdapter?.ignoreDone = isPreview


        //Update the adapter to match.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter != taskAdapter) {
            // Runs only when the RecyclerView is not already showing this adapter, so a refresh
            // keeps the scroll state. The divider is added only once, because decorations pile up
            // otherwise.
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter =
                taskAdapter
            if (
                requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks)
                    .itemDecorationCount == 0
            ) {
                requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).addItemDecoration(
                    DividerItemDecoration(
                        activity,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }

        // When the fragment is not resumed yet, onResume shows the tooltip instead.
        if (isResumed) {
            showToolTip()
        }
    }

    override fun onResume() {
        super.onResume()
        showToolTip()
    }

    /**
     * Tooltips are only switched on when actions are allowed. notifyDataSetChanged redraws every
     * row so the flag takes effect.
     */
    private fun showToolTip() {
        val adapter: TaskAdapter? = taskAdapter
        if (adapter != null){
            if (!actionsDisabled()){
                adapter.showTooltip = true
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Taps are ignored once the request is finished, when it is not in progress, or when the mode
     * disables actions. A regular task is toggled by sending the opposite of its current done
     * flag.
     */
    override fun taskClicked(task: JobTask) {

        if (mJobRequest!!.status === JobStatus.FINISHED || !isRequestInProgress(
                mJobRequest!!
            )
        ) {
            return
        }

        if (actionsDisabled()) {
            return
        }

        if (task.isVerification) {
            takeVerificationPhoto()
        } else {
            addTaskMutation(
                (mJobRequest!!.jobs[mCurrentChecklist]).jobId, mStep!!.objectId,
                !task.isDone, task.objectId!!
            )
        }
    }


    /**
     * Public so the verification row can start the same flow as the toggle button. It does nothing
     * when the step has no verification task.
     */
    fun takeVerificationPhoto() {
        if (mVerificationTask == null || actionsDisabled()) {
            return
        }

        // A done verification opens the retake screen with the existing photo. Otherwise a new
        // photo is taken.
        if (mVerificationTask!!.isDone) {
            openRetakeVerificationActivity()
        } else {
            takePhoto()
        }
    }

    /**
     * The retake screen receives the request, job and step ids and titles. It also gets the
     * reference picture, and the current verification URL when one exists.
     */
    private fun openRetakeVerificationActivity() {
        val job = mJobRequest!!.jobs[mCurrentChecklist]
        val intent = Intent(activity, RetakeVerificationActivity::class.java)
        intent.putExtra("requestId", mJobRequest!!.objectId)
        intent.putExtra("jobId", job.jobId)
        intent.putExtra("job_title", job.title)
        intent.putExtra("job_step", mStep!!.objectId)
        intent.putExtra("step_title", mStep!!.title)
        if (mVerificationTask != null) {
            if (!mVerificationTask!!.pictureUrls.isNullOrEmpty() && !TextUtils.isEmpty(mVerificationTask!!.pictureUrls!![0])) {
                intent.putExtra("verification_url", mVerificationTask!!.pictureUrls!![0])
            }
        }
        intent.putExtra("reference_url", mStep!!.pictureUrl)
        startActivity(intent)
    }

    /**
     * The mutation is skipped when the view model was never created. postAddMutation still runs
     * and re-reads the step from the request object held here.
     */
    private fun addTaskMutation(
        jobId: String,
        stepId: String,
        taskDone: Boolean,
        taskId: String
    ) {
        if (mViewModel != null) {
            mViewModel!!.addTaskMutation(jobId, stepId, taskDone, taskId)
        }
        postAddMutation()
    }

    /**
     * Rebuilds the step and tasks before checkStep reads mStep.isComplete, so the check sees the
     * step from the request held here.
     */
    private fun postAddMutation() {
        initJobSteps()
        checkStep()
    }

    /**
     * Only acts when the view is at least partly visible on screen, so fragments created but not
     * shown do not trigger navigation. A complete step on an unfinished request either starts the
     * feedback check when all progress is done, or moves on after a delay.
     */
    private fun checkStep() {
        if (view != null && requireView().getGlobalVisibleRect(Rect())) {
            if (mStep!!.isComplete) {
                if (mJobRequest!!.status !== JobStatus.FINISHED) {
                    if (mProgress!!.checkIfDone()) {
                        tempStandardDialogExtenderListner?.checkFeedbackBeforeAutoFinish()
                    }else{
                        // Computed before the delay, so the choice between next checklist and next
                        // step uses the state at the moment of the tap.
                        val checklistDone = mProgress!!.checkIfDone(mCurrentChecklist)
                        // The 500 ms delay leaves the updated step on screen briefly before the
                        // listener navigates. When this is the last checklist and it is done,
                        // nothing moves.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (checklistDone) {
                                if (mListener != null) {
                                    if (nextChecklistExists()) {
                                        mListener!!.nextChecklist()
                                    }
                                }

                            } else {
                                mListener?.nextStep()
                            }
                        }, 500)
                    }
                }
            }
        }
    }

    /**
     * Camera URI access is revoked for every result. A successful result is logged to analytics
     * and processed, and any exception becomes a log entry plus a generic toast. On cancel, the
     * empty file created before launch is deleted. Other non-OK results leave the file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            VERIFICATION_CAMERA_RETURN_CODE -> {
                PhotoPicker.revokeCameraUriAccess(context, mImageFileUri)
                if (resultCode == Activity.RESULT_OK && !recreation) {
                    try {
                        AnalyticsHandler.getInstance().verificationPictureTaken(
                            context?.let { CheckNetwork.networkType(it) }
                        )
                        processCameraReturn()
                    } catch (ex: Exception) {
                        CrashlyticsHandler.logException(
                            "Cleaner Verification Photo Return",
                            ex.message,
                            ex
                        )
                        Toast.makeText(
                            activity,
                            getString(R.string.oops_sorry),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        if (!TextUtils.isEmpty(mImageFilePath)) {
                            val picture = File(
                                mImageFilePath!!
                            )
                            picture.delete()
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Wraps the captured file as a verification OfflineImage. It caches the original under the
     * image's parsePath and then starts an immediate upload that reports back to uploadCompleted.
     * A failed cache or a refused upload shows the same error toast. An empty path means no file
     * was prepared, so the user is told and the case is logged.
     */
    private fun processCameraReturn() {
        if (!TextUtils.isEmpty(mImageFilePath)) {
            val job: JobData = mJobRequest!!.jobs[mCurrentChecklist]
            val image = OfflineImage()
            image.imageCaptureAt = Date()
            image.localPath = mImageFilePath
            image.type = OfflineImageHandler.Type.VERIFICATION

            ProperlyHelper.cacheOriginalImage(activity, image.parsePath, mImageFilePath) { success, pictureFile ->
                if (success) {
                    if (!OfflineImageHandler.getInstance()
                            .uploadImageNow(App.getMainContext(), image, this)
                    ) {
                        Toast.makeText(
                            activity,
                            resources.getString(R.string.sorry_something_went_wrong_please_try_again_later),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.sorry_something_went_wrong_please_try_again_later),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }


        } else {
            Toast.makeText(
                activity,
                resources.getString(R.string.sorry_photo_was_not_taken_successfully),
                Toast.LENGTH_LONG
            ).show()
            Log.e("ERR", "EMPTYX")
            CrashlyticsHandler.logException(
                "Cleaner Verification Photo Return",
                "PhotoPath Empty",
                Throwable("PhotoPath Empty")
            )
        }
    }

    /**
     * Records the uploaded picture through the view model with the job, step ids and titles and
     * the image's parsePath. It then clears the saved path and URI so later state saving no longer
     * carries this capture.
     */
    override fun uploadCompleted(offlineImage: OfflineImage) {
        val job: JobData = mJobRequest!!.jobs[mCurrentChecklist]
        if (mViewModel != null) {
            mViewModel!!.addVerificationPicture(
                job.jobId, mStep!!.title, job.title, mStep!!.objectId, offlineImage.parsePath
            )
        }
        mImageFilePath = null
        mImageFileUri = null


        // Re-reads the step and may auto-advance, as a task toggle does. The adapter refresh below
        // redraws the rows.
        postAddMutation()
        if (view != null && requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks) != null) {
            if (requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks)
                    .adapter != null
            ) {
                requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter!!
                    .notifyDataSetChanged()
            }
        }
    }

    /**
     * Passes the task list and the step picture URL. The cast is needed because putExtra only
     * takes a Serializable.
     */
    private fun openLandscapeStepActivity(){
        val intent = Intent(activity, LandscapeStepActivity::class.java)
        intent.putExtra("job_step", mJobTasks as Serializable?)
        intent.putExtra("image", mStep!!.pictureUrl)
        intent.putExtra("isPreview", isPreview)
        startActivity(intent)
    }


    /**
     * The path is always written, even when null. The URI is only written when a capture is
     * pending.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString(INSTANCE_VARIABLE_IMAGE_PATH, mImageFilePath)
        if (mImageFileUri != null) {
            outState?.putString(INSTANCE_VARIABLE_IMAGE_URI, mImageFileUri.toString())
        }
    }

    /**
     * A single switch that every user action checks. True in preview, incomplete and review modes.
     */
    private fun actionsDisabled(): Boolean {
        return isPreview || isIncompleteView || isReviewView
    }

    private val isPreview: Boolean
        get() = mMode == ChecklistIndexAdapter.MODE_PREVIEW


    /**
     * True when a later checklist exists. With 3 jobs, indices 0 and 1 give true and index 2 gives
     * false.
     */
    private fun nextChecklistExists(): Boolean {
        return mCurrentChecklist < mJobRequest!!.jobs.size - 1
    }

    /**
     * Needs mJobSteps to be set, because the non-null assertion throws otherwise. With 5 steps,
     * only mNumber 4 gives true.
     */
    private fun isLastStepInChecklist(): Boolean {
        return mNumber == mJobSteps?.size!! - 1
    }

    private val isIncompleteView: Boolean
        get() = mMode == ChecklistIndexAdapter.MODE_INCOMPLETE

    private val isReviewView: Boolean
        get() = mMode == ChecklistIndexAdapter.MODE_REVIEW

    /**
     * Second chance to restore the camera state. restore's own guards stop it from overwriting
     * values the first call already set.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restore(savedInstanceState)
    }

    /**
     * True when the note has non-blank text. Otherwise the result depends on whether the first
     * picture URL is non-blank. For example, note "  " with pictures [""] gives false, and no note
     * with ["a.jpg"] gives true.
     */
    private fun hasAttachment(task: JobTask): Boolean {
        var note = ""
        if (task.note != null){
            note = task.note!!
        }
        if (note.trim().isEmpty()){
            if (task.pictureUrls != null){
                if (task.pictureUrls?.size!! > 0){

                    val picture = task.pictureUrls!![0]

                    return picture.trim().length > 0
                }
            }
            return false
        }

        return true
    }

    companion object {

        /**
         * Writes the argument keys that onCreate reads. jobCount becomes "totalChecklists" and
         * position becomes "step_number".
         */
        fun newInstance(
            position: Int,
            jobRequestId: String,
            checklistTitle: String,
            currentChecklist: Int,
            jobCount: Int,
            mode: String
        ): JobProgressPortraitStepFragment {
            val fragment = JobProgressPortraitStepFragment()
            val args = Bundle()
            args.putInt("step_number", position)
            args.putString("requestId", jobRequestId)
            args.putString("mode", mode)
            args.putString("checklistName", checklistTitle)
            args.putInt("currentChecklist", currentChecklist)
            args.putInt("totalChecklists", jobCount)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only rebuilds mStep, the task list and the verification task from the request held here. The
     * views stay as they are until setViews runs again.
     */
    fun refreshStep(){
        initJobSteps()
    }

}

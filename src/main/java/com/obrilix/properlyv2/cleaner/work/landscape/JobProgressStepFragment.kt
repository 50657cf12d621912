/*
 * Shows one step of one checklist inside a job request. It reads the step index, checklist index
 * and request id from its arguments, then observes the request through a ViewModel scoped to the
 * host activity. On each emission it sizes the step background to 16:9, places a pin for each
 * located task and fills in the step and checklist counters. Tapping a pin either toggles the task
 * through the ViewModel or opens a note screen, and the note screen's result goes through the same
 * mutation; after each mutation the step is rechecked and the host listener is told to move on or
 * finish. When every task of a step that needs verification is done, an overlay asks for a camera
 * photo, which is written to a FileProvider-shared file whose path survives recreation through
 * saved state and is then queued for upload.
 */
package com.obrilix.properlyv2.cleaner.work.landscape

import android.Manifest
import android.annotation.SuppressLint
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
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModel
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModelFactory
import com.obrilix.properlyv2.domain.KEY_FALLBACK_BACKGROUND
import com.obrilix.properlyv2.domain.progress.isRequestInProgress
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.Pin
import com.obrilix.properlyv2.pinprocessor.StaticPin
import com.obrilix.properlyv2.shared.pinnote.PinNoteActivity
import com.calravan.api.graphql.type.JobStatus
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

/**
 * One instance per step. Navigation callbacks reach the host only if the attaching activity
 * implements JobProgressActionListener; otherwise mListener stays null and those calls are
 * skipped.
 */
class JobProgressStepFragment : BaseStepFragment() {

    /**
     * Zero-based index of this step within the current checklist's steps; it is shown to the user
     * as mNumber + 1.
     */
    private var mNumber: Int = 0
    private lateinit var requestId: String
    private var isPreview = false
    /**
     * The request, its progress, the step lists and the current step are all filled by the
     * ViewModel observer; before the first emission they are null, and most methods dereference
     * them with !!.
     */
    private var mJobRequest: JobRequest? = null
    private var mProgress: JobProgress? = null
    private var mJobSteps: ArrayList<JobStep>? = null
    private var mJobTasks: ArrayList<JobTask>? = null
    private var mStep: JobStep? = null
    private var mViewModel: JobProgressStepFragmentViewModel? = null
    private var mListener: JobProgressActionListener? = null
    /**
     * Zero-based index into mJobRequest.jobs, used for every job, step and mutation lookup.
     */
    private var mCurrentChecklist: Int = 0
    private var totalChecklists: Int = 0
    private var checklistName: String? = null
    /**
     * Pin view closest to the horizontal centre of the background, with its distance in pixels,
     * kept by calcMostCenteredPin and used as the anchor for the guide tip.
     */
    private var mMostCenteredPin: View? = null
    private var mMostCenteredPinOffset: Int = 0 // the _abs_ value
    /**
     * Set by setFirstStepWithPin so that showGuide runs even when this step has no tasks.
     */
    private var firstStepWithPin: Boolean = false

    /**
     * Set when requiresFirstLoadCheck is called before the data has loaded, so the observer runs
     * checkFirstLoad once mStep exists.
     */
    private var firstLoadCheckRequired: Boolean = false
    /**
     * True after restore has taken a pending photo path from saved state; onActivityResult only
     * processes a successful capture while this is false, and the observer clears it on the next
     * emission.
     */
    private var recreation = false

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to tell
     * the camera result from the task-note result.
     */
    val VERIFICATION_CAMERA_RETURN_CODE = 39
    val TASK_NOTE_RETURN_CODE = 55

    /**
     * Both permission codes lead back to takePhoto when the first result is granted.
     */
    private val REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 77
    private val REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 78

    /**
     * Bundle keys that carry a pending capture's file path and content Uri across recreation.
     */
    private val INSTANCE_VARIABLE_IMAGE_PATH = "imagePath"
    private val INSTANCE_VARIABLE_IMAGE_URI = "imageUri"

    /**
     * Set by createImageFile when a capture starts and cleared only after a successful upload, so
     * a non-null value means a photo is pending.
     */
    private var mImageFilePath: String? = null
    private var mImageFileUri: Uri? = null

    /**
     * Rebuilt from scratch by addTasks every time setViews runs.
     */
    private var mPins = java.util.ArrayList<StaticPin>()

    private var isFirst = true

    companion object {
        /**
         * Puts all values into the argument bundle so they survive fragment recreation; onCreate
         * requires requestId to be present.
         */
        fun newInstance(
                number: Int,
                jobProgressId: String,
                checklistName: String,
                currentChecklist: Int,
                totalChecklists: Int,
                isPreview: Boolean
        ): JobProgressStepFragment {
            val fragmentFirst = JobProgressStepFragment()
            val args = Bundle()
            args.putInt("step_number", number)
            args.putString("requestId", jobProgressId)
            args.putBoolean("isPreview", isPreview)
            args.putString("checklistName", checklistName)
            args.putInt("currentChecklist", currentChecklist)
            args.putInt("totalChecklists", totalChecklists)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mNumber = it.getInt("step_number")
            isPreview = it.getBoolean("isPreview")
            mCurrentChecklist = it.getInt("currentChecklist");
            totalChecklists = it.getInt("totalChecklists");
            checklistName = it.getString("checklistName") ;
            // The !! throws if the arguments lack "requestId".
            requestId = it.getString("requestId")!!
        }

        // Restores any pending camera file before the view exists, so a camera result that arrives
        // right after recreation can still find the file.
        restore(savedInstanceState)
    }

    /**
     * Runs from both onCreate and onViewStateRestored. The recreation and mImageFilePath guards
     * turn the second call into a no-op, and they also stop a saved path from overwriting one set
     * by a capture started in this instance.
     */
    private fun restore(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && !recreation && mImageFilePath == null) {
            if (savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_PATH) != null) {
                mImageFilePath = savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_PATH)
                if (mImageFileUri == null && savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_URI) != null) {
                    mImageFileUri = Uri.parse(savedInstanceState.getString(INSTANCE_VARIABLE_IMAGE_URI))
                }
                // flag that we're recreating
                recreation = true
            }
        }
    }
    /**
     * Must run after the view exists, because it touches views and observes with
     * viewLifecycleOwner, so the observer stops when the view is destroyed.
     */
    private fun initViewModel() {
        if (view != null) {
            // Content stays hidden until a non-null request arrives, so no half-filled step is
            // shown.
            requireView().findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.GONE
            activity?.let {
                mViewModel = ViewModelProvider(
                        it,
                        JobProgressStepFragmentViewModelFactory(RequestsDataHandler.getInstance())
                ).get(JobProgressStepFragmentViewModel::class.java)
                // Every emission, including those caused by this fragment's own mutations,
                // rebuilds steps, pins and counters from the new request.
                mViewModel!!.getJobRequest(requestId).observe(viewLifecycleOwner, {
                    if (it != null) {
                        requireView().findViewById<CoordinatorLayout>(R.id.main_content).visibility = View.VISIBLE
                        mJobRequest = it
                        mProgress = it.jobProgress
                        // initJobSteps must come before setViews, which dereferences mStep and
                        // mJobTasks.
                        initJobSteps()
                        setViews()
                        checkVerificationState()
                        if(recreation){
                            recreation = false
                        }
                        if(firstLoadCheckRequired){
                            checkFirstLoad()
                        }
                        isFirst = false
                    } else {
                        /* Request missing - trigger requery */
                        RequestsDataHandler.getInstance().loadRequestList()
                        CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 1, "request", "progress")
                        requireActivity().finish()
                    }
                })
            }
        }
    }

    override fun onAttach(attachingActivity: Context) {
        super.onAttach(attachingActivity)
        if (attachingActivity is JobProgressActionListener) {
            mListener = attachingActivity
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty click listener makes the overlay consume taps, so pins beneath it cannot be
        // tapped while verification is pending.
        requireView().findViewById<RelativeLayout>(R.id.verficationOverlay).setOnClickListener { }
        view.findViewById<Button>(R.id.verificationButton).isClickable = false
        // Taps on this area start the camera flow; the verification button itself is made
        // non-clickable above.
        requireView().findViewById<RelativeLayout>(R.id.rlClickableArea).setOnClickListener { takePhoto() }
        initViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cleaneractivity_fullscreen_skin, container, false)
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionRequestList = java.util.ArrayList<String>()
            if (requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionRequestList.add(Manifest.permission.CAMERA)
            }
            if (permissionRequestList.size > 0) {
                requestPermissions(
                        permissionRequestList.toTypedArray<String>(),
                        REQUEST_CODE_ASK_PERMISSIONS_CAMERA
                )
                return
            }
        }
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Proceeds only if some installed app can handle the capture intent; otherwise nothing
        // happens.
        if (pictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            var photoFile: File? = null
            // Tries the public Pictures directory first. On IOException it falls back to the first
            // app-specific external Pictures directory, and if that also fails it shows a toast,
            // photoFile stays null and no intent is launched.
            try {
                photoFile = createImageFile(null)
            } catch (ex: IOException) {
                try {
                    CrashlyticsHandler.logException(
                        "Take Photo Public File JobProgress - 1",
                        ex.message,
                        ex
                    )
                    val storages =
                        ContextCompat.getExternalFilesDirs(requireContext(), Environment.DIRECTORY_PICTURES)
                    val fallbackFile = createImageFile(storages[0])
                    fallbackFile.createNewFile()
                    photoFile = fallbackFile
                } catch (e: Exception) {
                    CrashlyticsHandler.logException(
                        "Take Photo Public File JobProgress - 2",
                        e.message,
                        e
                    )
                    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                }
            }
            if (photoFile != null) {
                // The authority string must match a FileProvider the app declares; getUriForFile
                // throws otherwise.
                val uri = FileProvider.getUriForFile(
                    requireActivity(),
                    "com.obrilix.properlyv2.fileprovider",
                    photoFile
                )
                // Kept so the grant can be revoked in onActivityResult and so it survives
                // recreation through saved state.
                mImageFileUri = uri
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                PhotoPicker.processCameraIntent(context, pictureIntent, uri)
                startActivityForResult(pictureIntent, VERIFICATION_CAMERA_RETURN_CODE)
            }
        }
    }

    /**
     * Creates a uniquely named "JPEG_<yyyyMMdd_HHmmss>_<random>.jpg" file, in dir or, when dir is
     * null, in the public Pictures directory (created if missing). As a side effect it replaces
     * mImageFilePath, so each capture attempt points at its own new file.
     */
    private fun createImageFile(dir: File?): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        @Suppress("NAME_SHADOWING") var dir: File? = dir
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir!!.mkdirs()
        }
        val imageFileName = "JPEG_" + timeStamp + "_"
        // createTempFile appends random digits, so two captures within the same second still get
        // distinct files.
        val imageFile = File.createTempFile(imageFileName, ".jpg", dir)
        mImageFilePath = imageFile.absolutePath
        if (TextUtils.isEmpty(mImageFilePath)) {
            CrashlyticsHandler.logException(
                "JobProgress",
                "mImageFilePath empty " + imageFile.absolutePath + " , " + imageFile.path
            )
        }
        return imageFile
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first grant result is checked; takePhoto then re-checks every permission,
            // so any that is still missing is requested again.
            REQUEST_CODE_ASK_PERMISSIONS_CAMERA -> if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // open camera
                takePhoto()
            }
            REQUEST_CODE_ASK_PERMISSIONS_STORAGE -> if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Picks the steps of checklist mCurrentChecklist and step mNumber. An empty step list returns
     * early and leaves mStep unchanged, which is null on first load. mNumber must be below the
     * step count, or indexing throws.
     */
    private fun initJobSteps() {
        mJobSteps = mJobRequest!!.jobs[mCurrentChecklist].getSteps()
        if (mJobSteps!!.size == 0) return
        mStep = mJobSteps!![mNumber]
        mJobTasks = mStep!!.tasks
    }

    /**
     * Fits a 16:9 box to the screen. For 2400x1080 the ratio 2.22 exceeds 1.78, so the height is
     * 1080 and the width 1920; for 1080x2400 the ratio is 0.45, so the width is 1080 and the
     * height 1080*0.5625 = 607.
     */
    private fun setViews() {
        val wallpaperSize: Int
        val bestHeight: Int
        if (ProperlyHelper.getCurrentWidth().toDouble() / ProperlyHelper.getCurrentHeight().toDouble() > 1.7777777777777777) {
            bestHeight = ProperlyHelper.getCurrentHeight()
            wallpaperSize = (bestHeight.toDouble() * 1.7777777777777777).toInt()
        } else {
            wallpaperSize = ProperlyHelper.getCurrentWidth()
            bestHeight = (wallpaperSize.toDouble() * 0.5625).toInt()
        }
        requireView().findViewById<ImageView>(R.id.imgStepBackground).layoutParams.height = bestHeight
        requireView().findViewById<ImageView>(R.id.imgStepBackground).layoutParams.width = wallpaperSize
        requireView().findViewById<ImageView>(R.id.imgStepBackground).requestLayout()
        // One-off steps and steps whose pictureUrl equals the fallback key get the repeated paper
        // tile; all others load the "large" picture asynchronously, and the callback checks
        // activity because the fragment may have been detached by then.
        if (!mStep!!.isOneOff)
            if (KEY_FALLBACK_BACKGROUND != mStep!!.pictureUrl) {
                ProperlyHelper.getPictureFile(activity, mStep!!.pictureUrl, "large", { success, out ->
                    if (success && activity != null) {
                        Picasso.with(requireActivity()).load(out).fit().centerCrop()
                            .into(requireView().findViewById<ImageView>(R.id.imgStepBackground))
                    }
                }, false)
            } else {
                requireView().findViewById<ImageView>(R.id.imgStepBackground)
                    .setBackgroundResource(R.drawable.paper_tile_repeated)
            }
        else {
            requireView().findViewById<ImageView>(R.id.imgStepBackground)
                .setBackgroundResource(R.drawable.paper_tile_repeated)
        }

        requireView().findViewById<TextView>(R.id.txtStepTitle).text = mStep!!.title
        // Step counter, using the one-based step number and the current checklist's step count.
        requireView().findViewById<TextView>(R.id.txtStepNumber).text =
            String.format(getString(R.string.n_of_n), (mNumber + 1).toString(), mJobRequest!!.jobs[mCurrentChecklist].getSteps()!!.size.toString())
        // Checklist counter built from the one-based index and the total, e.g. arguments "1" and
        // "3", followed by " - " and the name only when the name is non-empty.
        var checklistText = String.format(getString(R.string.n_of_n), (mCurrentChecklist + 1).toString(), totalChecklists.toString())
        checklistText += if(checklistName != null && checklistName!!.isNotEmpty()) " - $checklistName" else "";
        requireView().findViewById<TextView>(R.id.txtChecklistNumber).text = checklistText;
        addTasks()
        checkVerificationState()
    }

    override fun checkUI() {
        // nothing to check here
    }

    /**
     * Returns without showing anything unless progress exists, the request is in progress and the
     * pin tip was not shown before. It also needs tasks on this step or firstStepWithPin.
     * mMostCenteredPin is not reset here, so the search continues from any earlier result and may
     * pass null when no pin exists.
     */
    override fun showGuide() {
        if (mProgress == null || !isRequestInProgress(mJobRequest!!) || mPins == null || FREManager.getInstance().isTipAlreadyShown(FREManager.CLEANER_WORK_PIN))
            return
        if (!firstStepWithPin && (mJobTasks == null || mJobTasks!!.size <= 0)) return
        for (pin in mPins) {
            calcMostCenteredPin(pin)
        }
        FREManager.getInstance().show((activity as AppCompatActivity?)!!, FREManager.CLEANER_WORK_PIN, mMostCenteredPin)
    }

    /**
     * Only tasks with a valid location get a pin. A blank icon is replaced with "custom" on the
     * task object itself, so the model is changed too.
     */
    private fun addTasks() {
        mPins = ArrayList()
        for (task in mJobTasks!!) {
            if (task.hasValidLocation()) {
                if (TextUtils.isEmpty(task.icon)) {
                    task.icon = "custom"
                }
                val pin = StaticPin(
                    this@JobProgressStepFragment,
                    task,
                    requireView().findViewById(R.id.rlPinOverlay)
                )
                pin.setImageViewDimensions(requireView().findViewById<View>(R.id.imgStepBackground) as ImageView)
                // Taps do nothing once the request is FINISHED. While the request is in progress,
                // a task with a note or picture opens the note screen and any other task toggles
                // its done state directly. In preview, only the note screen opens.
                pin.overridePinClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mJobRequest!!.status != JobStatus.FINISHED) {
                            val task = pin.task
                            if (isRequestInProgress(mJobRequest!!)) {
                                evaluateToolTipCleanup()
                                if (hasAttachment(task)) {
                                    showPinNote(task)
                                } else {
                                    addTaskMutation(
                                        mJobRequest!!.jobs[mCurrentChecklist].jobId,
                                        mStep!!.objectId,
                                        !task.isDone,
                                        task.objectId!!
                                    )
                                }
                            } else if (isPreview) {
                                showPinNote(task)
                            }
                        }
                    }
                })
                // Long press opens the note only while the request is in progress; returning true
                // consumes the event, so the click listener does not also fire.
                pin.overridePinLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        if (isRequestInProgress(mJobRequest!!)) {
                            val task = pin.task
                            showPinNote(task)
                        }
                        return true
                    }
                })
                pin.init()
                mPins!!.add(pin)
            }
        }
    }

    /**
     * The step is checked right after the mutation is sent, without waiting for the observer to
     * deliver the updated request.
     */
    private fun addTaskMutation(jobId: String?, stepId: String?, taskDone: Boolean, taskId: String) {
        mViewModel?.addTaskMutation(jobId, stepId,taskDone, taskId)
        postAddMutation();
    }

    private fun postAddMutation(){
        initJobSteps()
        checkStep()
    }

    /**
     * Acts only when the view is actually visible on screen, the step is complete and the request
     * is not finished, so a fragment that is not shown does not drive navigation. Full completion
     * finishes the job at once; otherwise a finished checklist ends the activity and an unfinished
     * one moves to the next step.
     */
    private fun checkStep() {
        if (view != null && requireView().getGlobalVisibleRect(Rect()) && mStep!!.isComplete && mJobRequest!!.status != JobStatus.FINISHED) {
            if (mProgress!!.checkIfDone()) {
                mListener?.jobProgressFinish()
            } else {
                // Computed before posting, so the delayed callback uses the state at this moment.
                val checklistDone = mProgress!!.checkIfDone(mCurrentChecklist)
                // The 500 ms delay runs on the main thread and calls the listener only if it is
                // still attached by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (checklistDone) {
                        mListener?.finishActivityWithResult(false)
                    } else {
                        mListener?.nextStep()
                    }
                }, 500)
            }
        }
        // Runs on every call, so completing the last task of a step that needs verification raises
        // the overlay.
        checkVerificationState()
    }

    /**
     * For an incomplete one-off step with tasks, opens the first task's note automatically. The
     * flag is cleared only once mStep exists, so an early call leaves it set for the observer to
     * retry.
     */
    private fun checkFirstLoad(){
        if(mStep != null){
            if (mStep!!.isOneOff) {
                if (!mStep!!.isComplete && mJobTasks!!.size > 0) {
                    showPinNote(mJobTasks!![0])
                }
            }

            firstLoadCheckRequired = false
        }
    }

    /**
     * Public entry point that works whether or not the request has loaded yet.
     */
    fun requiresFirstLoadCheck(){
        firstLoadCheckRequired = true
        checkFirstLoad()
    }

    /**
     * Shows the overlay only when every task is complete, verification is needed but not done, and
     * this is not a preview; it never hides the overlay.
     */
    override fun checkVerificationState() {
        if (mStep != null) {
            if (!mStep!!.checkTasksComplete())
                return
            if (mStep!!.isVerificationNeeded && !mStep!!.isVerificationDone && !isPreview) {
                showVerificationOverlay()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VERIFICATION_CAMERA_RETURN_CODE) {
            // The camera app's access to the Uri is revoked first, whatever the result.
            PhotoPicker.revokeCameraUriAccess(context, mImageFileUri)
            if (resultCode == Activity.RESULT_OK && !recreation) {
                try {
                    processCameraReturn()
                } catch (e: Exception) {
                    CrashlyticsHandler.logException("Cleaner Verification Photo Return", e.message, e)
                    Toast.makeText(activity, getString(R.string.oops_sorry), Toast.LENGTH_LONG).show()
                }
            } else if (resultCode == Activity.RESULT_CANCELED && !TextUtils.isEmpty(
                    mImageFilePath
                )
            ) {
                File(mImageFilePath!!).delete()
            }
        } else if (requestCode == TASK_NOTE_RETURN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mPins == null) {
                    CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, -1, "Pins")
                    return
                }
                // Finds the pin whose task id matches the note screen's result, copies a returned
                // language onto the progress, and sends the mutation; "done" defaults to true when
                // the extra is missing.
                val taskId = data!!.getStringExtra("taskId")
                for (pin in mPins) {
                    val task = pin.task
                    if (task.objectId == taskId) {
                        if (data.hasExtra("selectedLanguage") && data.getStringExtra(
                                    "selectedLanguage"
                            ) != null
                        ) {
                            mProgress!!.selectedLanguage = data.getStringExtra("selectedLanguage")
                        }
                        val done = data.getBooleanExtra("done", true)
                        addTaskMutation(
                            mJobRequest!!.jobs[mCurrentChecklist].jobId,
                            mStep!!.objectId,
                            done,
                            task.objectId!!
                        )
                        break
                    }
                }
            }
        }
    }

    /**
     * A successful upload call records the verification picture by its parsePath, clears the
     * pending capture, hides the overlay and rechecks the step. If the upload call fails, the path
     * is kept and the overlay is shown again so the user can retry. An empty path shows the
     * overlay and logs the failure.
     */
    private fun processCameraReturn() {
        if (!TextUtils.isEmpty(mImageFilePath)) {
            val image = OfflineImage()
            image.localPath = mImageFilePath
            image.imageCaptureAt = Date()
            image.type = OfflineImageHandler.Type.VERIFICATION
            val job = mJobRequest!!.jobs[mCurrentChecklist]
            if (OfflineImageHandler.getInstance().uploadImage(activity, image, null)) {
                mViewModel?.addVerificationPicture(
                    job.jobId, mStep!!.title, job.title, mStep!!.objectId, image.parsePath
                )
                mImageFilePath = null
                mImageFileUri = null
                hideVerificationOverlay()
                postAddMutation()
            } else {
                showVerificationOverlay()
                Toast.makeText(
                    activity,
                    resources.getString(R.string.sorry_something_went_wrong_please_try_again_later),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            showVerificationOverlay()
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
     * Only the pending capture is saved; everything else is rebuilt from the ViewModel.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(INSTANCE_VARIABLE_IMAGE_PATH, mImageFilePath)
        mImageFileUri?.let { outState.putString(INSTANCE_VARIABLE_IMAGE_URI, it.toString()) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Second restore point; the guards in restore make it a no-op after onCreate has already
        // restored.
        restore(savedInstanceState)
    }

    private fun hideVerificationOverlay() {
        requireView().findViewById<RelativeLayout>(R.id.verficationOverlay).visibility = View.GONE
    }

    /**
     * The overlay stays hidden while the host reports its start/resume view as shown; bringToFront
     * places it above the pins.
     */
    private fun showVerificationOverlay() {
        requireView().findViewById<RelativeLayout>(R.id.verficationOverlay).visibility =
            if (mListener != null && mListener!!.isStartResumeShown()) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.verficationOverlay).bringToFront()
    }

    /**
     * True when the note has any character above ' ' after trimming. Otherwise only the first
     * picture URL counts, so note "  " with urls ["", "a"] gives false.
     */
    private fun hasAttachment(task: JobTask) = run {
        if (!task.note?.trim { it <= ' ' }.isNullOrEmpty()) true
        else task.pictureUrls?.takeIf { it.size > 0 }
            ?.let { it[0].trim { c -> c <= ' ' }.isNotEmpty() } ?: false
    }

    /**
     * Time of the last accepted note opening, used to ignore rapid repeated taps.
     */
    private var mLastClickTime: Long = 0

    /**
     * Calls within 500 ms of the last accepted one are ignored: taps at 1000 and 1300 ms open one
     * screen, while one at 1500 ms opens again. The note screen's result comes back under
     * TASK_NOTE_RETURN_CODE.
     */
    private fun showPinNote(task: JobTask) {
        @Suppress("BooleanMethodIsAlwaysInverted")
        fun checkClickable(): Boolean {
            return SystemClock.elapsedRealtime() - mLastClickTime >= 500L
        }

        if (!checkClickable()) return
        mLastClickTime = SystemClock.elapsedRealtime()

        if (DataHandler.getInstance().isRsslibrarySupported) {
            BlurredBackgroundBuilder.getInstance()
                .preSetBackground(requireActivity().findViewById<View>(android.R.id.content).rootView)
        }
        val intent = Intent(activity, PinNoteActivity::class.java)
        intent.putExtra("note", task.note)
        intent.putExtra("selectedLanguage", mProgress!!.selectedLanguage)
        intent.putExtra("icon", task.icon)
        intent.putExtra("urls", task.pictureUrls)
        intent.putExtra("isCleaner", true)
        intent.putExtra("isPreview", isPreview)
        intent.putExtra("isDone", task.isDone)
        intent.putExtra("taskId", task.objectId)
        intent.putExtra("background", true)
        startActivityForResult(intent, TASK_NOTE_RETURN_CODE)
    }

    fun setFirstStepWithPin() {
        firstStepWithPin = true
    }

    /**
     * The distance is |backgroundWidth/2 - pin.x|. With width 1920 the centre is 960, so pins at
     * 700 and 1100 give 260 and 140 and the second wins; a tie keeps the earlier pin because the
     * comparison is strict.
     */
    private fun calcMostCenteredPin(pin: Pin) {
        if (mMostCenteredPin == null) {
            mMostCenteredPin = pin.pinImageView
            mMostCenteredPinOffset =
                abs(requireView().findViewById<ImageView>(R.id.imgStepBackground).width / 2 - pin.x.toInt())
        } else {
            val hOffset =
                abs(requireView().findViewById<ImageView>(R.id.imgStepBackground).width / 2 - pin.x.toInt())
            if (hOffset < mMostCenteredPinOffset) {
                mMostCenteredPin = pin.pinImageView
                mMostCenteredPinOffset = hOffset
            }
        }
    }

    /**
     * Once the pin tip has been shown this does nothing; otherwise it clears any tip on screen as
     * soon as a pin is tapped.
     */
    private fun evaluateToolTipCleanup() {
        if (FREManager.getInstance().isTipAlreadyShown(FREManager.CLEANER_WORK_PIN)) return
        FREManager.getInstance().cleanUp()
        if ((mJobTasks!!.size <= 1) && mNumber < mJobSteps!!.size - 1) {
            for (i in mNumber + 1 until mJobSteps!!.size) if (mJobSteps!![i].tasks.size > 0) return
        }
    }

    /**
     * Reloads the step and task references from the current request without redrawing any views.
     */
    override fun refreshStep() {
        initJobSteps()
    }
}

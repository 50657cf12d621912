/*
 * Shows one step of a job's checklist in portrait: the step photo with task pins, the title, the
 * task list and, when editing is allowed, actions to replace the photo or open the instruction
 * editor. onCreate reads the arguments that newInstance stores. onViewCreated then observes the
 * activity-scoped view model's checklist for that job. Each non-null job it emits rebuilds the
 * step state in initJobSteps and redraws through setViews, which ends with addTasks and
 * setTaskAdapter. A picked photo reaches replacePhoto and saveInstructions, which write the step
 * back into the job and save it in the background, and a null job finishes the activity.
 */
package com.obrilix.properlyv2.owner.job.portrait

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ImageChooser
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioHelper
import com.obrilix.properlyv2.cleaner.work.portrait.StepTaskAdapter
import com.obrilix.properlyv2.cleaner.work.portrait.TaskAdapter
import com.obrilix.properlyv2.cleaner.work.portrait.TextTaskAdapter
import com.obrilix.properlyv2.domain.KEY_FALLBACK_BACKGROUND
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.owner.job.ChecklistFragment
import com.obrilix.properlyv2.owner.work.JobInstructionsActivity
import com.obrilix.properlyv2.pinprocessor.StaticPinPortrait
import com.squareup.picasso.Picasso

import java.io.Serializable

/**
 * The class implements the checklist listener so image choosers can hand picked photos back to
 * this fragment; the template and text-frame callbacks are left empty.
 */
@Suppress("NAME_SHADOWING")
class ChecklistPortraitFragment : Fragment(), ChecklistFragment.CheckListListener {

    /**
     * Cleared in onDestroyView, so a recreated view subscribes again with its own view lifecycle
     * owner.
     */
    private var mViewModel: ChecklistFragmentViewModel? = null
    private var mJob: Job? = null
    /**
     * Rebuilt from scratch on every addTasks call.
     */
    private var mPins: ArrayList<StaticPinPortrait>? = null
    /**
     * Starts empty and is replaced by the instructions' own steps list in initJobSteps, so
     * saveInstructions writes into that same list.
     */
    private var mJobSteps: ArrayList<JobStep>? = ArrayList()
    /**
     * Stays null until initJobSteps finds at least one step, and setViews is only reached once it
     * is set.
     */
    private var mStep: JobStep? = null
    private var mJobTasks: ArrayList<JobTask>? = null
    /**
     * This synthetic task is appended only to the adapter's list and never to mJobTasks.
     */
    private var mVerificationTask: JobTask? = null

    /**
     * Created on the first setTaskAdapter call and only refreshed afterwards.
     */
    private var mTaskAdapter: TaskAdapter? = null
    /**
     * Editing is allowed by default, and also when the argument is absent.
     */
    private var edit = true

    private var mJobId: String? = null
    private var mStepNumber: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance.
        if (arguments != null) {
            mJobId = requireArguments().getString("jobId")
            mStepNumber = requireArguments().getInt("step_number")
            edit = requireArguments().getBoolean("edit_job", true)
        }
    }

    private fun initViewModel() {
        if (mViewModel == null) {
            // The main layout stays hidden until a non-null job arrives, so an empty layout is not
            // shown while loading.
            requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility = View.GONE

            activity?.let {
                // Scoping the view model to the activity lets every step fragment in that activity
                // share one instance, and observing with viewLifecycleOwner drops the observer
                // when this view is destroyed.
                mViewModel = ViewModelProvider(it).get(ChecklistFragmentViewModel::class.java)
                // Requires the jobId argument; without it the non-null assertion throws.
                mViewModel!!.getChecklist(mJobId!!)
                    .observe(viewLifecycleOwner) { recreatedJob ->
                        if (recreatedJob != null) {
                            requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility =
                                View.VISIBLE
                            mJob = recreatedJob
                            if (recreatedJob.jobInstructions != null) {
                                initJobSteps()
                                // If the job has no steps, mStep stays null, and the layout is
                                // made visible but never filled.
                                if (mStep != null) setViews()
                            }
                        } else {
                            // A null job leads to a reload of the job list, a logged report and
                            // the end of the host activity.
                            JobDataHandler.getInstance().loadJobList()
                            CrashlyticsHandler.logPossibleRecreationNullPointer(
                                this.javaClass.name,
                                1,
                                "job",
                                "step"
                            )
                            requireActivity().finish()
                        }
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, initViewModel would skip the new subscription when the view is
        // created again.
        mViewModel = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_checklist_portrait, container, false)
    }

    private fun initJobSteps() {
        mJobSteps = mJob!!.jobInstructions.steps
        // With an empty list, mStep, mJobTasks and mVerificationTask keep their earlier values.
        if (mJobSteps!!.size == 0) return
        // mStepNumber must be a valid index; for example, with 3 steps a step_number of 3 throws
        // IndexOutOfBoundsException.
        mStep = mJobSteps!![mStepNumber]
        mJobTasks = mStep!!.tasks
        // mStep is set by this point, so only the verification flag decides; the verification task
        // is created anew on each emission.
        mVerificationTask = if (mStep != null)
            if (mStep!!.isVerificationNeeded) JobTask.newVerificationTask(false) else null
        else null
    }

    /**
     * Runs only when a job is loaded and editing is allowed. The request is started from the
     * activity, so its result goes to the activity's onActivityResult and not to this fragment's.
     */
    private fun openEditMode() {
        if (mJob != null && edit) {
            val intent = Intent(requireContext(), JobInstructionsActivity::class.java)
            intent.putExtra("jobInstructionId", mJob!!.jobInstructionsId)
            intent.putExtra("jobId", mJob!!.objectId)
            intent.putExtra("position", mStepNumber)
            intent.putExtra("job_", mJob as Serializable)
            requireActivity().startActivityForResult(intent, IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY)
        }
    }

    /**
     * Changes only unpublished jobs: the current step is written back at its index, the step count
     * and job picture are derived from the list, and the instructions and the job are both saved
     * in the background.
     */
    private fun saveInstructions() {
        if (mJob != null && !mJob!!.isPublished) {
            mJobSteps!![mStepNumber] = mStep!!
            if (mJob!!.jobInstructions != null) {
                mJob!!.jobInstructions.steps = mJobSteps
                // For example, an instruction list with 4 steps gives totalStepCount 4.
                mJob!!.totalStepCount = mJob!!.jobInstructions.steps.size
                mJob!!.jobInstructions.saveInBackground()
                // The job picture follows the first step's picture, so replacing the photo of step
                // 0 also changes it; an empty step list gives an empty string.
                mJob!!.pictureUrl =
                    if (mJob!!.jobInstructions.steps.size > 0)
                        mJob!!.jobInstructions.steps[0].pictureUrl
                    else ""
            }
            mJob!!.saveInBackground()
            if (mJob != null) {
                // Only property-independent jobs are pushed into the job list and redrawn here.
                if (mJob!!.isPropertyIndependent) {
                    JobDataHandler.getInstance().updateIndependentInList(mJob!!)
                    setViews()
                }
            }
        }
    }

    /**
     * Rebuilds every part of the step view from mStep, so it can be called again after any change
     * to the step.
     */
    private fun setViews() {
        if(requireView().findViewById<ProgressBar>(R.id.progress_bar)!=null) requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
            View.GONE

        if (requireView().findViewById<ImageView>(R.id.imgStepBackground) != null) {
            // The background's layout params are recalculated to a 16:9 box from the current ones
            // before the photo loads.
            requireView().findViewById<ImageView>(R.id.imgStepBackground)
                .apply { layoutParams = AspectRatioHelper.instance.calculate16By9Dimensions(requireView().findViewById<ImageView>(R.id.imgStepBackground).layoutParams) }.requestLayout()
        }

        // A photo and pin area is shown only for steps that are neither one-off nor text-only and
        // whose picture is not the fallback background key.
        if (!mStep!!.isOneOff && !mStep!!.pictureUrl.equals(KEY_FALLBACK_BACKGROUND) && !this.mStep!!.isTextOnly) {
            requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility = View.VISIBLE
            ProperlyHelper.getPictureFile(
                activity,
                mStep!!.pictureUrl,
                "large",
                { success, picture ->
                    activity?.let {
                        // The activity check skips loading when the picture callback arrives after
                        // the fragment has detached; failed lookups leave the image unchanged.
                        if (success) Picasso.with(requireActivity()).load(picture).fit()
                            .centerCrop().into(requireView().findViewById<ImageView>(R.id.imgStepBackground))
                    }
                },
                false
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility = View.GONE
        }

        // An empty title hides the whole title bar.
        if (mStep!!.title.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.cLStepTitle).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.cLStepTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtStepTitle).text = mStep!!.title
        }

        if (edit) {
            requireView().findViewById<ConstraintLayout>(R.id.cLSlideActions).visibility = View.VISIBLE
            if (mStep!!.isTextOnly) {
                requireView().findViewById<ImageView>(R.id.imgReplacePhoto).setImageDrawable(
                    ActivityCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_replace_grey
                    )
                )

                // The single-argument setTextAppearance exists only from API 23, so older devices
                // use the overload that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requireView().findViewById<TextView>(R.id.txtReplacePhoto)
                        .setTextAppearance(R.style.mediumGrey)
                else
                    requireView().findViewById<TextView>(R.id.txtReplacePhoto)
                        .setTextAppearance(
                            requireContext(),
                            R.style.mediumGrey
                        )
                // Text-only steps have no photo to replace
                requireView().findViewById<ConstraintLayout>(R.id.clReplaceImage)
                    .setOnClickListener { }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requireView().findViewById<TextView>(R.id.txtReplacePhoto)
                        .setTextAppearance(R.style.mediumTeal)
                else
                    requireView().findViewById<TextView>(R.id.txtReplacePhoto)
                        .setTextAppearance(requireContext(), R.style.mediumTeal)
                requireView().findViewById<ImageView>(R.id.imgReplacePhoto).setImageDrawable(
                    ActivityCompat.getDrawable(requireContext(), R.drawable.ic_replace_teal)
                )
                requireView().findViewById<ConstraintLayout>(R.id.clReplaceImage)
                    .setOnClickListener {
                        // The chooser gets this fragment as its listener, so picked photos come
                        // back through photoFromGallery or photoFromPropertyPhotos.
                        ImageChooser(
                            this,
                            mJob!!.defaultPropertyId,
                            !mJob!!.isPropertyIndependent
                        ).openChooser(
                            true,
                            1,
                            false,
                            false,
                            false,
                            false
                        )
                    }
            }

            // The edit-tasks action opens the full instruction editor at this step's position.
            requireView().findViewById<ConstraintLayout>(R.id.clEditTasks)
                .setOnClickListener { openEditMode() }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cLSlideActions).visibility = View.GONE
        }

        // The verification toggle is shown only for steps that require a verification photo.
        if (mStep!!.isVerificationNeeded) {
            requireView().findViewById<RelativeLayout>(R.id.rlVerificationToggle).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgVerificationCameraToggle).setImageDrawable(
                ActivityCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_verification_photo_button_teal
                )
            )
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlVerificationToggle).visibility = View.GONE
        }

        // The count includes the verification task, so a step with no tasks that needs
        // verification still shows its list instead of the "no tasks" header.
        if (generateAdapterTaskList().size == 0) {
            requireView().findViewById<TextView>(R.id.txtTaskHeader).text = getString(R.string.no_tasks)
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.txtTaskHeader).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.txtTaskHeader).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).visibility = View.VISIBLE
        }

        // Swipe hint only on the first step when there are more steps to swipe to
        requireView().findViewById<ConstraintLayout>(R.id.clSwipeHint).visibility = if (mStepNumber ==0 && mJobSteps!=null && mJobSteps!!.size>1) View.VISIBLE else View.GONE
        // Pins are placed before the adapter is bound, and both read the step state set above.
        addTasks()
        setTaskAdapter()
    }

    /**
     * Clears the overlay first so repeated setViews calls do not stack pins. Pins are made only
     * for photo steps, and only for tasks with a valid location.
     */
    private fun addTasks() {
        if (requireView().findViewById<RelativeLayout>(R.id.rlPinOverlay) != null) requireView()
            .findViewById<RelativeLayout>(R.id.rlPinOverlay)
            .removeAllViews()
        mPins = ArrayList()
        if (!(mStep!!.isTextOnly || mStep!!.isOneOff)) {
            for (task in mJobTasks!!) {
                if (task.hasValidLocation()) {
                    // A blank icon is set to "custom" on the task object itself, so the change
                    // stays on the step's task.
                    if (TextUtils.isEmpty(task.icon)) task.icon = "custom"
                    val to = StaticPinPortrait(
                        this,
                        task,
                        requireView().findViewById<RelativeLayout>(R.id.rlPinOverlay)
                    )
                    to.setShowNoteIndicator(false)
                    // The pin is placed using the size of the background image.
                    to.setImageViewDimensions(requireView().findViewById<ImageView>(R.id.imgStepBackground))
                    to.init()
                    mPins!!.add(to)
                }
            }
        }
    }

    /**
     * Works on a copy, so appending the verification task leaves the step's own task list
     * unchanged.
     */
    private fun generateAdapterTaskList(): ArrayList<JobTask> {
        val adapterTasks = ArrayList(mJobTasks!!)
        if (mVerificationTask != null) adapterTasks.add(mVerificationTask!!)
        return adapterTasks
    }

    private fun setTaskAdapter() {
        if (mStep != null) {
            // The adapter type is chosen from the step type only when the adapter is first
            // created; later calls keep that adapter.
            if (mTaskAdapter == null) mTaskAdapter = if (mStep!!.isTextOnly)
                TextTaskAdapter(requireContext(), generateAdapterTaskList(), null) else StepTaskAdapter(
                requireContext(),
                generateAdapterTaskList(),
                null,
                null
            )
            // A refresh runs even right after creation, so the adapter always shows the current
            // task list.
            mTaskAdapter!!.refresh(generateAdapterTaskList())

            // The layout manager and adapter are set only when the adapter changes, so redraws do
            // not reset the list; the divider is added only while none exists.
            if (requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter != mTaskAdapter) {
                requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).layoutManager =
                    LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter = mTaskAdapter
                if (requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).itemDecorationCount == 0) requireView()
                    .findViewById<RecyclerView>(R.id.recyclerStepTasks)
                    .addItemDecoration(
                        DividerItemDecoration(
                            activity as Context,
                            DividerItemDecoration.VERTICAL
                        )
                    )
            }
        }
    }

    /**
     * Each selected photo calls replacePhoto in turn, so with several photos the step ends up with
     * the last path and is saved once per photo.
     */
    override fun photoFromPropertyPhotos(selectedPhotos: ArrayList<String>, section: String) {
        for (image in selectedPhotos) {
            val jobStep: JobStep = JobStep(HashMap())
            jobStep.setNewJobStep(jobStep, image, section)
            replacePhoto(image)
        }
    }

    override fun fromChecklist() {}

    /**
     * These counters are reset at the start of each gallery batch.
     */
    private var totalFrameCount = 0
    private var errorFrameCount = 0
    private var loadedFrameCount = 0
    override fun photoFromGallery(paths: Array<String>, section: String) {
        totalFrameCount = paths.size
        errorFrameCount = 0
        loadedFrameCount = 0
        for (path in paths) {
            try {
                val offlineImage: OfflineImage = OfflineImage()
                offlineImage.localPath = path
                offlineImage.type = OfflineImageHandler.Type.JOB
                // After a successful upload, the original image is cached first, and the step is
                // switched to the uploaded image's parse path in the cache callback.
                if (OfflineImageHandler.getInstance()
                        .uploadImage(activity, offlineImage, null)
                ) {
                    loadedFrameCount++
                    ProperlyHelper.cacheOriginalImage(
                        activity,
                        offlineImage.parsePath,
                        path) { _, _ -> replacePhoto(offlineImage.parsePath) }
                } else {
                    errorFrameCount++
                }
            } catch (e: Exception) {
                // A failure on one path is shown as a toast, and the loop goes on with the
                // remaining paths.
                e.printStackTrace()
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Does nothing until a step is loaded; otherwise it saves the new picture through
     * saveInstructions.
     */
    fun replacePhoto(path: String) {
        if (mStep != null) {
            mStep!!.pictureUrl = path
            saveInstructions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 203: images picked from the gallery, 204: photos picked from the property photos
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Each branch needs its own extra to be present; a missing extra or a result other
            // than OK is ignored.
            if (requestCode == IntentKeys.REQUEST_CODE_IMAGE && data.getStringArrayExtra("pickedImagesKey") != null) {
                photoFromGallery(data.getStringArrayExtra("pickedImagesKey")!!, "Finish")
            } else if (requestCode == IntentKeys.REQUEST_CODE_PROPERTY_PHOTO && data.getStringArrayListExtra("selectedPhotos") != null) {
                photoFromPropertyPhotos(data.getStringArrayListExtra("selectedPhotos")!!, "Finish")
            }
        }
    }

    override fun templatesSelected(templates: ArrayList<TextOnlyTemplateData>) {}
    override fun textFrame() {}

    companion object{

        /**
         * JvmOverloads lets Java callers omit edit, which then defaults to true.
         */
        @JvmOverloads
        fun newInstance(
            position: Int,
            jobId: String,
            edit: Boolean = true
        ): ChecklistPortraitFragment {
            val fragment = ChecklistPortraitFragment()
            val bundle = Bundle()
            bundle.putInt("step_number", position)
            bundle.putString("jobId", jobId)
            bundle.putBoolean("edit_job", edit)
            fragment.arguments = bundle
            return fragment
        }

    }
}

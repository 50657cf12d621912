/*
 * Shows one step of a skill. The step index, skill id and edit flag come from the fragment
 * arguments, which are normally set by newInstance. Once the view exists, the fragment gets a
 * SkillStepViewModel scoped to the activity and observes its skill. When a skill arrives, the
 * fragment picks the step at the given index and fills in the background image, title, task pins
 * and task list. Task taps go to the host activity's SkillViewListener, and done-state queries are
 * answered by the view model. When the progress map changes, the task list is refreshed.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioHelper
import com.obrilix.properlyv2.cleaner.work.landscape.LandscapeStepActivity
import com.obrilix.properlyv2.cleaner.work.portrait.TaskAdapter
import com.obrilix.properlyv2.domain.KEY_FALLBACK_BACKGROUND
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.StaticPinPortrait
import com.squareup.picasso.Picasso
import java.io.Serializable

class SkillStepFragment : Fragment(), SkillViewListener {

    /**
     * Set in onAttach only when the host activity implements SkillViewListener, and cleared in
     * onDetach, so taps while detached are dropped.
     */
    private var mListener: SkillViewListener? = null
    /**
     * Zero-based index into the skill's steps, read from the "step_number" argument.
     */
    private var mNumber = 0
    private var mStep: JobStep? = null
    private var mJobSteps: ArrayList<JobStep>? = null
    private var mJobTasks: ArrayList<JobTask>? = null
    /**
     * Replaced with a new list each time addTasks runs, so pins from an earlier render are not
     * kept.
     */
    private var mPins = java.util.ArrayList<StaticPinPortrait>()
    private var recreation = false
    private var taskAdapter: TaskAdapter? = null
    /**
     * Defaults to true when the "edit" argument is absent, and is handed to SkillTaskAdapter.
     */
    private var editable = true
    private var mSkillId: String? = null
    /**
     * Cleared in onDestroyView so that the next view gets a new observer bound to its own view
     * lifecycle.
     */
    private var mViewModel: SkillStepViewModel? = null
    private var mSkill: Skill? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mNumber = requireArguments().getInt("step_number")
            // newInstance always puts "skillId", and the !! throws if the bundle comes from
            // anywhere that leaves it out.
            mSkillId = requireArguments().getString("skillId")!!
            editable = requireArguments().getBoolean("edit", true)
        }
    }

    /**
     * The provider uses the activity as its owner, so every step fragment in the same activity
     * shares one view model and one skill. The main layout stays hidden until a non-null skill
     * arrives.
     */
    private fun initViewModel() {
        if (mViewModel == null) {
            requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility = View.GONE
            activity?.let {
                mViewModel = ViewModelProvider(it, SkillStepViewModelFactory())[SkillStepViewModel::class.java].also {
                    // LiveData sends its current value at once to a new observer, so a fragment
                    // created after the skill was posted renders right away.
                    it.getSkill().observe(viewLifecycleOwner) { skill ->
                        if (skill != null) {
                            requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility = View.VISIBLE
                            mSkill = skill
                            initJobSteps()
                            setViews()
                            recreation = false

                        } else {
                            // A null skill means there is nothing to show, so the request list is
                            // reloaded, the event is logged and the hosting activity is closed.
                            RequestsDataHandler.getInstance().loadRequestList()
                            CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, 1, "request", "progress")
                            requireActivity().finish()
                        }
                    }
                }
            }
        }


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SkillViewListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel calls requireView, so it cannot run before this point.
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel = null
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_skill_step, container, false)
    }

    /**
     * If there are no steps, mStep stays null and setViews stops after hiding the progress bar.
     * For example, mNumber 2 with three steps selects the third step and its tasks.
     */
    private fun initJobSteps() {
        mJobSteps = mSkill!!.steps
        if (mJobSteps!!.size == 0) {
            // no job steps
            return
        }
        mStep = mJobSteps!![mNumber]
        mJobTasks = mStep!!.tasks
    }

    /**
     * Steps run in order: hide the progress bar, set up the background image and pin area, set the
     * title, handle the empty-task case, and wire the fullscreen toggle. Pins and the task list
     * are built last because they read the views set up first.
     */
    private fun setViews() {
        if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
        if (mStep == null) {
            return
        }

        if (requireView().findViewById<ImageView>(R.id.imgStepBackground) != null) {
            // One-off steps, and steps whose picture is the fallback key, show neither the picture
            // nor the pin layer.
            if (mStep!!.isOneOff || (mStep!!.pictureUrl != null && mStep!!.pictureUrl == KEY_FALLBACK_BACKGROUND)) {
                requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.imgStepBackground).visibility = View.GONE

            } else {
                // set background image
                requireView().findViewById<ImageView>(R.id.imgStepBackground).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cLPinView).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rlFullscreenToggle).isClickable = true

                // The image view is resized to 16:9 and relaid out before the picture loads;
                // Picasso's fit() uses the view's measured size.
                requireView().findViewById<ImageView>(R.id.imgStepBackground).layoutParams = AspectRatioHelper.instance
                        .calculate16By9Dimensions(requireView().findViewById<ImageView>(R.id.imgStepBackground).layoutParams)
                requireView().findViewById<ImageView>(R.id.imgStepBackground).requestLayout()

                // The picture is fetched asynchronously, and the callback can run after the user
                // has left. That is why the activity is null-checked before loading. If the fetch
                // fails, the fullscreen toggle is made non-clickable.
                ProperlyHelper.getPictureFile(activity, mStep!!.pictureUrl, "large", { bSuccess, pictureFile ->
                    if (bSuccess) {
                        if (activity != null) { // the user may already exited the activity, but this is still running, nullcheck!
                            Picasso.with(requireActivity()).load(pictureFile).fit().centerCrop().into(requireView().findViewById<ImageView>(R.id.imgStepBackground))
                        }
                    } else {
                        if (view?.findViewById<RelativeLayout>(R.id.rlFullscreenToggle) != null) {
                            view?.findViewById<RelativeLayout>(R.id.rlFullscreenToggle)?.isClickable = false
                        }
                    }
                }, false)
            }
        }

        // set step title
        if (mStep!!.title.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.cLStepTitle).visibility = View.GONE

        } else {
            requireView().findViewById<RelativeLayout>(R.id.cLStepTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtStepTitle).text = mStep!!.title
        }
        // With no tasks, a "no tasks" header is shown and the list is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (mJobTasks!!.size == 0) {
            requireView().findViewById<TextView>(R.id.txtTaskHeader).text = getString(R.string.no_tasks)
            requireView().findViewById<TextView>(R.id.txtTaskHeader).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).visibility = View.INVISIBLE

        } else {
            requireView().findViewById<TextView>(R.id.txtTaskHeader).visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.rlFullscreenToggle).setOnClickListener { openLandscapeStepActivity() }


        addTasks()
        setTaskAdapter("noThumbs")
    }

    /**
     * The overlay is cleared, then one pin is built for each task that has a valid location, but
     * only when the step is neither text-only nor one-off. Tasks without a location get no pin but
     * still appear in the list.
     */
    private fun addTasks() {
        mPins = ArrayList()
        requireView().findViewById<RelativeLayout>(R.id.rlPinOverlay).removeAllViews()
        if (!mStep!!.isTextOnly && !mStep!!.isOneOff) {
            for (task in mJobTasks!!) {
                // check whether the task has valid coordinates
                if (task.hasValidLocation()) {
                    if (TextUtils.isEmpty(task.icon)) {
                        // This writes into the shared task object, so the "custom" icon is also
                        // seen by the adapter and any later reader.
                        task.icon = "custom"
                    }

                    val staticPin = StaticPinPortrait(this, task, requireView().findViewById(R.id.rlPinOverlay))
                    staticPin.setShowNoteIndicator(false)
                    staticPin.setImageViewDimensions(requireView().findViewById<ImageView>(R.id.imgStepBackground))
                    // The pin's own click handling is replaced so that taps pass through
                    // taskClicked, which ignores them once the skill is complete.
                    staticPin.overridePinClickListener { taskClicked(mStep!!.objectId, task.objectId!!) }
                    staticPin.init()
                    mPins.add(staticPin)
                }
            }
        }
    }

    /**
     * The adapter is created once for each fragment instance. At that point it also starts
     * observing the progress map, so later progress updates rebind the rows. The adapter is
     * refreshed on every call, but it is only attached to the RecyclerView when the view does not
     * already hold it. The divider is added only once.
     */
    private fun setTaskAdapter(thumb: String) {
        if (mStep == null) {
            return
        }
        if (taskAdapter == null) {
            taskAdapter = SkillTaskAdapter(requireContext(), mJobTasks, this, mStep!!.objectId, editable)
            mViewModel?.run {
                getProgressMap().observe(viewLifecycleOwner) {
                    if (taskAdapter != null && mJobTasks != null) {
                        taskAdapter!!.refresh(mJobTasks)
                    }
                }
            }
        }

        taskAdapter!!.refresh(mJobTasks)
        if (requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter != taskAdapter) {
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).adapter = taskAdapter

            if (requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).itemDecorationCount == 0) {
                requireView().findViewById<RecyclerView>(R.id.recyclerStepTasks).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            }
        }
        // onResume also shows the tooltip. This check covers a skill that arrives after the
        // fragment is already resumed.
        if (isResumed) {
            showToolTip()
        }
    }

    override fun onResume() {
        super.onResume()
        showToolTip()
    }

    /**
     * The tooltip is only shown while the skill is incomplete. notifyDataSetChanged rebinds every
     * row so that it takes effect.
     */
    private fun showToolTip() {
        if (taskAdapter != null && mSkill != null && !mSkill!!.isComplete ) {
            taskAdapter!!.showTooltip = true
            taskAdapter!!.notifyDataSetChanged()
        }
    }

    private fun openLandscapeStepActivity() {
        val intent = Intent(activity, LandscapeStepActivity::class.java)
        // The landscape screen gets the task list as a Serializable, plus the picture URL and a
        // preview flag.
        intent.putExtra("job_step", mJobTasks as Serializable?)
        intent.putExtra("image", mStep!!.pictureUrl)
        intent.putExtra("isPreview", true)
        startActivity(intent)
    }

    override fun taskClicked(stepId: String, taskId: String) {
        // Taps are dropped before the skill loads, once it is complete, and while no listener is
        // attached.
        if (mSkill != null && mListener != null && !mSkill!!.isComplete) {
            mListener!!.taskClicked(stepId, taskId)
        }
    }

    override fun isTaskDone(stepId: String, taskId: String): Boolean {
        // Returns false before the view model is obtained and after the view is destroyed.
        return if (mViewModel != null) {
            mViewModel!!.isTaskChecked(stepId, taskId)
        } else {
            false
        }
    }

    override fun completeSkill() {
        super.completeSkill()
    }

    companion object {
        /**
         * Packs the three arguments that onCreate reads back under the same keys.
         */
        fun newInstance(position: Int, skillId: String, editable: Boolean): SkillStepFragment {
            val fragment = SkillStepFragment()
            val bundle = Bundle()
            bundle.putInt("step_number", position)
            bundle.putString("skillId", skillId)
            bundle.putBoolean("edit", editable)

            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Shows a job's checklist steps as a draggable grid and lets the owner add, duplicate, delete and
 * preview them. onCreate calls initVar, which observes the job from PropertyJobViewModel; each
 * emission stores the job and calls setView. setView works out whether the job is editable, then
 * builds the adapter once and attaches drag support. When the job is editable, a fake step sits at
 * position 0 as the add-photo cell, and itemOffset subtracts it before any position is sent to
 * another activity. Photo and template results from started activities go to the host activity
 * through CheckListListener.
 */
package com.obrilix.properlyv2.owner.job

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ImageChooser
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.CHECKLIST_CONTENT_TYPE_ENUM
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.classes.misc.ui.ToolTipManager
import com.obrilix.properlyv2.classes.misc.ui.drag.GridItemTouchHelperCallback
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyJobViewModelFactory
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.owner.job.portrait.ChecklistPortraitActivity
import com.obrilix.properlyv2.owner.work.JobInstructionsActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChecklistFragment : Fragment(), OnClickListener {

    /**
     * Set only in onAttach when the host activity implements CheckListListener, otherwise null;
     * the photo branches of onActivityResult dereference it with !!.
     */
    private var mListener: CheckListListener? = null
    private var mGridView: RecyclerView? = null
    /**
     * Created once in setView as either the published or the editable adapter and reused
     * afterwards; most step operations below require it to exist.
     */
    private var mAdapter: ChecklistGridInterface? = null
    /**
     * Reassigned from several places: the taskCount getter, updateJobSteps and the job observer,
     * so vfSteps reads whichever list was set last.
     */
    private var mJobSteps: List<JobStep>? = ArrayList()
    private var mInstructions: JobInstructions? = null
    private var mJobId: String? = null
    /**
     * Kept so onResume can reapply it to the adapter once it exists.
     */
    private var editing = false
    private var landscape = false
    private var mProperty: Property? = null
    /**
     * Stops showFullScreen from opening the portrait view more than once; only an OK activity
     * result clears it.
     */
    private var fullScreenShown = false
    private var mTouchHelper: ItemTouchHelper? = null
    /**
     * -1 means no step has been added since the last reset; otherwise holds the smallest adapter
     * position added.
     */
    private var mFirstAddedPosition = -1
    private var mJob: Job? = null
    private var mPropertyJobViewModel: PropertyJobViewModel? = null
    /**
     * Starts true and is only ever lowered to false by evaluateJobPermissions. It picks the
     * adapter type, the fake leading step and itemOffset.
     */
    private var editable = true
    /**
     * Remembered so the previous property observer can be removed when the job emits again.
     */
    private var mPropertyLiveData: LiveData<*>? = null

    val taskCount: Int
        get() {
            var taskCount = 0
            // Side effect: replaces mJobSteps with the adapter's real items, or with an empty list
            // when there is no adapter.
            mJobSteps = ArrayList()
            if (mAdapter != null && mAdapter!!.getRealOwnerItems() != null)
                mJobSteps = mAdapter!!.getRealOwnerItems()
            // Fake steps are skipped, and each step needing verification counts as one extra task;
            // e.g. steps with 3 tasks plus verification and 2 tasks without give 3+1+2 = 6.
            for (js in mJobSteps!!) {
                if (!js.isFake) {
                    taskCount += js.tasks.size
                    if (js.isVerificationNeeded)
                        taskCount++
                }
            }
            return taskCount
        }

    /**
     * Return number of VF steps
     */
    val vfSteps: Int
        get() {
            var vf = 0
            // Counts from mJobSteps as last assigned, not from the adapter, skipping fake steps.
            for (js in mJobSteps!!) {
                if (!js.isFake && js.isVerificationNeeded) {
                    vf++
                }
            }
            return vf
        }


    fun getSteps(): List<JobStep> {
        // Gives the adapter's real owner items, or a fresh empty list before the adapter is built.
        return if (mAdapter != null && mAdapter!!.getRealOwnerItems() != null)
            mAdapter!!.getRealOwnerItems()
        else
            ArrayList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activity is CheckListListener) {
            mListener = activity as CheckListListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments; initVar later
        // uses the "jobId" value with !!, so it must be present.
        initVar(false, requireArguments().getString("jobId"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_owner_job_checklist, container, false)
        mGridView = view.findViewById(R.id.gridView)

        mGridView!!.setHasFixedSize(true)
        mGridView!!.setNestedScrollingEnabled(false)
        // checkOrientation also sets the landscape flag passed to ImageChooser.
        checkOrientation(resources.configuration)
        evaluateGrid()

        // The job observer may fire before this view exists, and setView returns early then, so it
        // is called again here.
        setView()

        return view
    }

    override fun onResume() {
        super.onResume()
        if (mAdapter != null) {
            refresh()
            mAdapter!!.setEditing(editing)
        }
    }

    fun refresh() {
        // Runs on the main dispatcher. Only property-independent jobs are fetched again by id and
        // their steps pushed to the adapter; for other jobs the adapter is just notified.
        GlobalScope.launch(Dispatchers.Main) {
            if (mJob != null && mJob!!.isPropertyIndependent) {
                mJob = JobDataHandler.getInstance().getJobByID(mJobId)
                updateJobSteps()
            }
            if (mAdapter != null) {
                mAdapter!!.mNotifyDataSetChanged()
            }
        }
    }

    private fun updateJobSteps() {
        // Without instructions the current steps and adapter contents stay as they are.
        if (mJob == null || mJob!!.jobInstructions == null) {
            return
        }

        mInstructions = mJob!!.jobInstructions
        mJobSteps = mInstructions!!.steps
        if (mJobSteps != null) {
            if (mAdapter != null) {
                mAdapter!!.setItems(getStepsForDisplay(mJobSteps, editable))
            }
        }
    }

    private fun getStepsForDisplay(
        newItems: List<JobStep>?,
        addFakeStep: Boolean
    ): List<JobStep> {
        val stepsToReturn: List<JobStep>
        // Null input gives an empty list. In editable mode a copy of mJobSteps gets the fake step
        // at index 0, so real step i shows at adapter position i+1; e.g. 3 steps become 4 items.
        if (newItems == null) {
            stepsToReturn = ArrayList()

        } else if (addFakeStep) {
            val newList = ArrayList<JobStep>()
            newList.addAll(mJobSteps!!)
            newList.add(0, JobStep.getFakeJobStep())
            stepsToReturn = newList
        } else {
            stepsToReturn = newItems
        }
        return stepsToReturn
    }

    fun setView() {
        // Needs both the job and the grid view; it is called from the job observer and from
        // onCreateView, and whichever runs second does the work.
        if (mJob == null || mGridView == null) return

        // Must run before the adapter is chosen, since it may set editable to false.
        evaluateJobPermissions()

        updateJobSteps()

        // Built only on the first successful call; later calls only refresh the items through
        // updateJobSteps, so the adapter type stays fixed even if editable changes.
        if (mAdapter == null) {
            var stepsForDisplay = getStepsForDisplay(mJobSteps, editable)
            mAdapter = if (!editable) {
                PublishedChecklistFragment_GridAdapter(
                    activity,
                    stepsForDisplay,
                    this
                )
            } else {
                ChecklistFragment_GridAdapter(activity, stepsForDisplay, this)
            }

            if (!editable) {
                mGridView?.adapter = (mAdapter as PublishedChecklistFragment_GridAdapter)
                mGridView?.addItemDecoration(MarginDecoration(context))
                val callback: ItemTouchHelper.Callback =
                    GridItemTouchHelperCallback((mAdapter as PublishedChecklistFragment_GridAdapter))
                mTouchHelper = ItemTouchHelper(callback)

            } else {
                mGridView?.adapter = (mAdapter as ChecklistFragment_GridAdapter)
                mGridView?.addItemDecoration(MarginDecoration(context))
                val callback: ItemTouchHelper.Callback =
                    GridItemTouchHelperCallback((mAdapter as ChecklistFragment_GridAdapter))
                mTouchHelper = ItemTouchHelper(callback)
            }

        }
        // Runs on every call; attaching ItemTouchHelper to the RecyclerView it already holds
        // returns without re-attaching.
        mTouchHelper!!.attachToRecyclerView(mGridView)
    }

    fun initVar(recreation: Boolean, jobId: String?) {
        mJobId = jobId

        val factory =
            PropertyJobViewModelFactory(
                JobDataHandler.getInstance(),
                PropertyDataHandler.getInstance()
            )
        // Scoped to this fragment, so the view model outlives configuration changes; the
        // recreation flag is used only in the crash log.
        mPropertyJobViewModel = ViewModelProvider(this, factory).get(
            PropertyJobViewModel::class.java
        )

        // Observed with the fragment itself as lifecycle owner, so emissions can arrive before the
        // view exists; setView handles that case.
        mPropertyJobViewModel!!.getJob(mJobId!!).observe(this, { job: Job? ->
            mJob = job
            if (mJob == null) {
                // A null emission falls back to the in-memory handler lookup by id.
                mJob = JobDataHandler.getInstance().getJobByID(mJobId)
            }

            // An incomplete job is logged, a reload is requested and nothing else happens until
            // the next emission.
            if (mJob == null || mJob!!.jobInstructions == null || mJob!!.jobInstructions!!.steps== null) {
                CrashlyticsHandler.logPossibleRecreationNullPointer(
                    javaClass.name,
                    recreation,
                    "Job"
                )
                // reloading jobs
                mPropertyJobViewModel!!.loadJobs()
                return@observe
            }

            // Cleared here; setView then refills it from the instructions through updateJobSteps.
            mJobSteps = ArrayList()
            mInstructions = mJob!!.jobInstructions

            setView()

            // Removing the old observer keeps a changed default property from leaving two
            // observers writing mProperty.
            mPropertyLiveData?.removeObservers(this)
            if (!TextUtils.isEmpty(mJob!!.defaultPropertyId)) {
                val propertyData = mPropertyJobViewModel!!.getProperty(mJob!!.defaultPropertyId!!)
                mPropertyLiveData = propertyData
                propertyData.observe(
                    this,
                    { property: Property? ->
                        mProperty = property
                    })
            }
        })
    }

    private fun evaluateJobPermissions() {
        if (mJob == null) return
        // An unpublished job with an owner role becomes read-only when that role's team rights
        // lack checklist creation; this requires a logged-in user because of getUser()!!.
        if (mJob!!.ownerRole != null && !mJob!!.isPublished &&
            UserRepository.getInstance().getUser()!!.getTeamUserObject(mJob!!.ownerRole).rights.isCreateChecklists == false) {
            editable = false
        }

        // Published jobs are always read-only.
        if (mJob!!.isPublished == true) {
            editable = false
        }


    }

    override fun onPause() {
        super.onPause()
        FREManager.getInstance().tempCleanUp()
    }

    fun duplicateSteps() {
        // The event records the number of real steps before the duplication.
        MixpanelHandler.getInstance().HostChecklisteSlideDuplicate(mAdapter!!.getRealOwnerItems().size)
        mAdapter?.duplicateItems()
    }

    fun deleteSteps() {
        // The event records the number of real steps before the deletion.
        MixpanelHandler.getInstance().HostChecklistePhotoDelete(mAdapter!!.getRealOwnerItems().size)
        mAdapter?.deleteItems()
    }

    fun setStepsSelectable(toggle: Boolean) {
        // Requires the adapter; throws if called before setView has built it.
        mAdapter!!.setItemSelectable(toggle)
    }

    fun deselectSteps() {
        mAdapter!!.deselectAllItems()
    }

    fun setEditing(editing: Boolean) {
        // Stored even if there is no adapter yet, so onResume can apply it later.
        this.editing = editing
        mAdapter?.setEditing(editing)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // if result is ok
        if (resultCode == RESULT_OK) {
            // Any OK result, whatever the request code, clears the full-screen and added-position
            // state and reloads the grid.
            fullScreenShown = false
            mFirstAddedPosition = -1
            refresh()
            // result from gallery photo
            if (requestCode == IntentKeys.REQUEST_CODE_IMAGE) {
                // This branch and the next assume non-null data and a listener, and forward with
                // the section "Finish".
                val imagesPaths = data!!.getStringArrayExtra("pickedImagesKey")
                if (imagesPaths != null) {
                    mListener!!.photoFromGallery(
                        imagesPaths,
                        "Finish"
                    )
                }
            }
            // result from property pictures
            if (requestCode == IntentKeys.REQUEST_CODE_PROPERTY_PHOTO) {
                val selectedPhotos = data!!.getStringArrayListExtra("selectedPhotos")
                if (selectedPhotos != null) {
                    mListener!!.photoFromPropertyPhotos(
                        selectedPhotos,
                        "Finish"
                    )
                }
            }
            // result from text-only templates
            if (requestCode == IntentKeys.REQUEST_CODE_TEMPLATES && mListener != null && data != null && data.getSerializableExtra("templates") is ArrayList<*>) {
                mListener!!.templatesSelected(
                    data.getSerializableExtra("templates") as ArrayList<TextOnlyTemplateData>
                )
            }
        }
    }

    fun showFullScreen(): Boolean {
        // Opens the portrait view only when the grid has more than one item, a step was added and
        // it has not been shown yet. E.g. first added at 3 gives portrait position 2, sent as 2 -
        // 1 = 1 when editable. Returns whether it opened.
        if (mAdapter!!.itemCount > 1) {
            if (mFirstAddedPosition > -1 && !fullScreenShown) {
                loadChecklistPortraitActivity(mFirstAddedPosition - 1)
                fullScreenShown = true
                return true
            }
        }
        return false
    }

    private fun loadJobInstructionsActivity(pos: Int) {
        val intent = Intent(activity, JobInstructionsActivity::class.java)

        intent.putExtra("jobInstructionId", mJob!!.jobInstructionsId)
        intent.putExtra("jobId", mJob!!.objectId)
        // Converts the adapter position to a step index by removing the fake leading item.
        intent.putExtra("position", pos - itemOffset())
        startActivityForResult(intent, IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY)
    }

    private fun loadChecklistPortraitActivity(pos: Int) {
        // The job id is reported only for published jobs.
        AnalyticsHandler.getInstance().checklistPreviewed(null,
            if (mJob!!.isPublished) mJob!!.objectId else null,
            AnalyticsHandler.getChecklistTypeFromJob(mJob))

        val intent = Intent(activity, ChecklistPortraitActivity::class.java)
        intent.putExtra("jobInstructionId", mJob!!.jobInstructionsId)
        intent.putExtra("jobId", mJob!!.objectId)
        intent.putExtra("position", pos - itemOffset())

        // The flag is added only for read-only jobs; editable jobs send no "edit_job" extra.
        if (!editable)
            intent.putExtra("edit_job", false)

        // token for showinh tool tip when this view is shown
        val tooltipID: String? = ToolTipManager.evaluateToolTipChecklistPortrait(mJob!!)
        // The tooltip extra is sent only when ToolTipManager returns a non-empty id.
        if (!TextUtils.isEmpty(tooltipID))
            intent.putExtra("tooltip_id", tooltipID)

        startActivityForResult(intent, IntentKeys.REQUEST_CODE_FULLSCREEN_ACTIVITY)
    }

    fun addStep(step: JobStep) {

        AnalyticsHandler.getInstance().checklistEditContent(AnalyticsHandler.getChecklistTypeFromJob(mJob),
            CHECKLIST_CONTENT_TYPE_ENUM.steps)

        // Keeps the smallest added position since the last reset; e.g. adding at 5 then 3 leaves
        // 3, so the full-screen view opens at the earliest new step.
        val position = mAdapter!!.addItem(step)
        getSteps()
        // mark where items was added
        if (mFirstAddedPosition == -1 || mFirstAddedPosition > position) {
            mFirstAddedPosition = position
        }
        refresh()
    }

    private fun choosePhotoOrigin() {
        // The listener is passed so that chooser results reach the host activity, and the
        // landscape flag comes from checkOrientation.
        val imageChooser = ImageChooser(this, mProperty)
        imageChooser.openAddFrameDialog(
            mListener,
            false,
            10,
            true,
            landscape,
            true
        )
    }

    override fun longClick(viewHolder: RecyclerView.ViewHolder) {
        // Drag starts only once setView has built the touch helper.
        if (mTouchHelper != null)
            mTouchHelper!!.startDrag(viewHolder)
    }

    override fun shortClick(position: Int) {
        // Position 0 is the fake add cell only when editable; in read-only mode it is a real step
        // and opens the preview.
        if (editable && position == 0) {
            choosePhotoOrigin()
            FREManager.getInstance().cleanUp()
        } else {
            loadChecklistPortraitActivity(position)
        }
    }

    private fun evaluateGrid() {
        if (mGridView == null) return

        // Span count is display width in pixels divided by a 120dp cell; e.g. 1080px at density 3
        // gives 1080 / 360 = 3 columns. The context must be an AppCompatActivity for the cast.
        val cellSize = 120 * resources.displayMetrics.density
        val mDisplaySize = Point()
        (this.context as AppCompatActivity).windowManager.defaultDisplay.getSize(mDisplaySize)
        val spans = (mDisplaySize.x / cellSize).toFloat()

        mGridView!!.layoutManager = (GridLayoutManager(this.context, spans.toInt()))
    }

    private fun checkOrientation(newConfig: Configuration?) {
        // A null configuration keeps the previous landscape value but still rebuilds the grid.
        if (newConfig != null)
            landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

        evaluateGrid()
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        // Menu creation also recomputes orientation and columns.
        checkOrientation(resources.configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A new width, such as after rotation, changes the column count.
        checkOrientation(newConfig)
    }

    fun itemOffset(): Int {
        // 1 when editable, matching the single fake step that getStepsForDisplay inserts at index
        // 0.
        return if (editable) CAMERA_ITEM else 0
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface CheckListListener {
        /**
         * Called from onActivityResult with the gallery image paths and the section "Finish".
         */
        fun photoFromGallery(imagesPaths: Array<String>, section: String)
        fun photoFromPropertyPhotos(selectedPhotos: ArrayList<String>, section: String)
        fun textFrame()

        fun fromChecklist()

        /**
         * Receives the templates list once onActivityResult has checked its type.
         */
        fun templatesSelected(templateDataArray: ArrayList<TextOnlyTemplateData>)

    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param jobId Parameter 1.
         * @param published
         * @param jobSteps
         * @param propertyId
         * @return A new instance of fragment ChecklistFragment.
         */
        fun newInstance(
            jobId: String,
            published: Boolean,
            jobSteps: JobInstructions,
            propertyId: String?
        ): ChecklistFragment {
            val fragment = ChecklistFragment()
            val args = Bundle()
            args.putString("jobId", jobId)
            args.putBoolean("published", published)
            args.putSerializable("job_steps", jobSteps)
            args.putString("propertyId", propertyId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Sets only "jobId", the one argument onCreate requires.
         */
        fun newInstance(
            jobId: String
        ): ChecklistFragment {
            val fragment = ChecklistFragment()
            val args = Bundle()
            args.putString("jobId", jobId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Size of the fake leading item in editable grids.
         */
        private const val CAMERA_ITEM = 1
    }
}

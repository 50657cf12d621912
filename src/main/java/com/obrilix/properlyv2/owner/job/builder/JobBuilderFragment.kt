/*
 * Lets the user build a job by picking library checklists from a template grid into a selected
 * grid, keeping the total step count under a cap. onCreateView inflates the layout and wires the
 * panel toggle, then runs initVar to fill mList, evaluateGrids to set the column count, and
 * setView to create both adapters. Tapping a template adds it to the selected grid, tapping a
 * selected item removes it, and a long press drags it to reorder. After each add or remove,
 * calcStepCount refreshes mCurrentStepCount, which checkStepLimit reads before the next add.
 * getSelectedJobsAsSteps flattens the selection into new JobStep objects.
 */
package com.obrilix.properlyv2.owner.job.builder

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.classes.misc.ui.drag.GridItemTouchHelperCallback
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.owner.job.portrait.ChecklistPortraitActivity

import java.util.Locale

class JobBuilderFragment : Fragment() {
    private var mSelectedGridView: EmptyRecyclerView? = null
    private var mTemplatesGridView: RecyclerView? = null
    private var txtEmptyView: TextView? = null
    private var emptyView: View? = null

    /**
     * The same list is given to the template adapter, and template click positions index straight
     * into it.
     */
    private var mList = ArrayList<Job>()
    private var mJobId: String? = null

    private var mSelectedAdapterJobBuilder: JobBuilderAdapter? = null
    private var mTemplatesAdapterJobBuilder: JobBuilderAdapter? = null
    private var mSelectedTouchHelper: ItemTouchHelper? = null

    // Maximum number of steps
    private val STEP_LIMIT = 500
    /**
     * Total steps across all selected jobs. It starts at 0 and is written only by calcStepCount.
     */
    private var mCurrentStepCount: Int = 0

    companion object {
        /**
         * The id is stored under the "jobId" argument and read back in initVar. A null id is
         * allowed and leaves the default empty-grid text.
         */
        fun newInstance(jobId: String?): JobBuilderFragment {
            val mBuilderFragment = JobBuilderFragment()
            val data = Bundle()
            data.putString("jobId", jobId)
            mBuilderFragment.arguments = data
            return mBuilderFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_search_poc_2, container, false)
        mSelectedGridView = v.findViewById(R.id.gridView)
        mTemplatesGridView = v.findViewById(R.id.gridView2)
        txtEmptyView = v.findViewById(R.id.txtEmptyView)

        mSelectedGridView!!.setHasFixedSize(true)
        mSelectedGridView!!.isNestedScrollingEnabled = false

        mTemplatesGridView!!.setHasFixedSize(true)
        mTemplatesGridView!!.isNestedScrollingEnabled = false

        emptyView = v.findViewById(R.id.empty_step_grid_view)
        val trigger: View = v.findViewById(R.id.trigger)
        val panel: View = v.findViewById(R.id.templatePanel)
        // The icon is chosen after the toggle, so it matches the panel's new visibility.
        trigger.setOnClickListener {
            panel.visibility = if(panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgTemplateHandle).setImageResource(if(panel.visibility == View.VISIBLE) R.drawable.ic_arrow_down_white else R.drawable.ic_arrow_up_white)
        }
        // This runs before initVar, which reads the handler's lists by type.
        JobDataHandler.getInstance().listAllLibraryChecklists()
        // initVar must come before setView, because the template adapter receives mList and mJobId
        // decides the empty-grid text.
        initVar()
        evaluateGrids()
        setView()
        return v
    }

    private val selectedTouchListener = object : JobBuilderGridListener {
        override fun viewDetail(checklistId: String) {
            showDetail(checklistId)
        }

        override fun longClick(viewHolder: RecyclerView.ViewHolder) {
            // The helper exists only after setView, so a long press before that does nothing.
            if (mSelectedTouchHelper != null)
                mSelectedTouchHelper?.startDrag(viewHolder)
        }

        override fun shortClick(position: Int) {
            // The recount after a removal frees room under the limit for later adds.
            mSelectedAdapterJobBuilder!!.removeItem(position)
            calcStepCount()

        }

    }

    private val templateTouchListener = object : JobBuilderGridListener {
        override fun viewDetail(checklistId: String) {
            showDetail(checklistId)
        }

        override fun longClick(viewHolder: RecyclerView.ViewHolder) {

        }

        override fun shortClick(position: Int) {
            // The limit is checked against the count before the add, so one add can pass it: at
            // 499 steps, adding a 10-step checklist gives 509.
            if (checkStepLimit()) {
                mSelectedAdapterJobBuilder!!.addItem(mList[position])
                calcStepCount()
            }
        }
    }

    fun initVar() {
        // Type 1 entries come first, then type 0. Each call appends to mList, so calling it again
        // repeats entries.
        mList.addAll(JobDataHandler.getInstance().getIndependentListByType(1))
        mList.addAll(JobDataHandler.getInstance().getIndependentListByType(0))
        mJobId = arguments?.getString("jobId")
    }

    /**
     * Steps come out in the order of the selected items. For example, jobs with 3 and 2 steps give
     * 5 new steps in sequence. This needs setView to have run and every selected job to have
     * jobInstructions.
     */
    fun getSelectedJobsAsSteps(): ArrayList<JobStep> {
        var jobs: ArrayList<JobStep> = ArrayList()
        mSelectedAdapterJobBuilder!!.ownerItems.forEach {
            // Every step is copied into a new JobStep
            it.jobInstructions!!.steps.forEach { step ->
                val duplicateStep = JobStep(HashMap())
                // The copy carries the picture URL, section, title, tasks and verification flag
                // onto a JobStep backed by a fresh HashMap.
                duplicateStep.setDuplicateJobStep(duplicateStep, step.pictureUrl, step.section, step.title, step.tasks, step.isVerificationNeeded)
                jobs.add(duplicateStep)
            }
        }

        return jobs
    }

    fun setView() {
        // Each adapter is created only while its field is null, so repeat calls keep the existing
        // adapters and helper.
        if (mSelectedAdapterJobBuilder == null) {
            mSelectedAdapterJobBuilder =
                JobBuilderAdapter(requireContext(), ArrayList(), selectedTouchListener);
            mSelectedGridView!!.adapter = mSelectedAdapterJobBuilder
            mSelectedGridView!!.addItemDecoration(MarginDecoration(context))
            mSelectedTouchHelper =
                ItemTouchHelper(GridItemTouchHelperCallback(mSelectedAdapterJobBuilder).apply {
                    unblockFirst()
                })
            mSelectedTouchHelper!!.attachToRecyclerView(mSelectedGridView)
            mSelectedGridView!!.emptyView = emptyView
        }
        if (mTemplatesAdapterJobBuilder == null) {
            mTemplatesAdapterJobBuilder =
                JobBuilderAdapter(requireContext(), mList, templateTouchListener);
            mTemplatesGridView!!.adapter = mTemplatesAdapterJobBuilder
            mTemplatesGridView!!.addItemDecoration(MarginDecoration(context))
        }
        // A non-empty job id switches the empty-grid text to the edit wording.
        if (!TextUtils.isEmpty(mJobId)) {
            txtEmptyView!!.setText(R.string.checklist_builder_empty_desc_edit)
        }
    }


    private fun evaluateGrids() {
        if (mSelectedGridView != null && mTemplatesGridView != null) {
            // The 135 dp column width is converted to pixels, and the screen width is divided by
            // it, truncating. At 1080 px wide and density 3, that is 1080 / 405 = 2.67, so 2
            // columns. The host must be an AppCompatActivity for the cast.
            val columnWidth = 135
            val col_width: Float =
                columnWidth * resources.displayMetrics.density
            val size = Point()
            (context as AppCompatActivity).windowManager.defaultDisplay.getSize(size)
            val numColumns = (size.x / col_width).toInt()
            mSelectedGridView!!.layoutManager = GridLayoutManager(context, numColumns)
            mTemplatesGridView!!.layoutManager = GridLayoutManager(context, numColumns)
        }
    }


    fun showDetail(checklistId: String) {
        // The detail screen gets the checklist id under "jobId", with edit_job set to false.
        val intent = Intent(requireContext(), ChecklistPortraitActivity::class.java);
        intent.putExtra("jobId", checklistId);
        intent.putExtra("edit_job", false);

        startActivity(intent);
    }


    fun checkStepLimit(): Boolean {
        // Return True if check ok and you can add items
        if (mCurrentStepCount >= STEP_LIMIT) {
            var builder = AlertDialog.Builder(requireContext()).create()
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.setMessage(resources.getString(R.string.warning_builder_step_limit));
            builder.setButton(
                DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.ok).uppercase(Locale.getDefault())
            ) { dialog, which -> builder.dismiss() }

            builder.show()
            return false
        }
        return true
    }

    /**
     * The count is rebuilt from scratch by summing the step counts of every selected job, so it
     * stays right after adds, removals or reorders.
     */
    private fun calcStepCount() {
        var stepCount = 0
        mSelectedAdapterJobBuilder!!.ownerItems.forEach {
            stepCount += it.jobInstructions!!.steps.size
        }
        mCurrentStepCount = stepCount
    }


}

/*
 * Shows one step of a checklist in a job request as a text-only task list, where tapping a task
 * sends a done/undone mutation and may move the flow on. newInstance packs the arguments, onCreate
 * reads them back, onCreateView builds the views and the "more" indicator, and onViewCreated calls
 * initViewModel to observe the request by id from a view model scoped to the activity. Each
 * emission stores the request and its progress, creates or updates the adapter, then refreshStep
 * picks jobs[mCurrentChecklist], steps[number] and its tasks before setViews fills the titles. A
 * checked task goes through taskChecked, refreshStep and checkStep, which after a delay tells the
 * hosting activity's listener to go on or finish.
 */
package com.obrilix.properlyv2.cleaner.work.landscape

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModel
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModelFactory
import com.obrilix.properlyv2.model.JobProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.calravan.api.graphql.type.JobStatus

/**
 * Implements the adapter's checked callback, so row taps on the list come back through
 * taskChecked.
 */
class JobProgressTextFragment : BaseStepFragment(),
    TextFragmentListAdapter.TaskCheckedListener {

    private var isFirst: Boolean = false
    private var stepTitleTextView: TextView? = null
    private var txtStepNumber: TextView? = null
    internal var listRecycler: RecyclerView? = null

    private var request: JobRequest? = null
    private var step: JobStep? = null
    private var progress: JobProgress? = null
    /**
     * Zero-based index of this step within the checklist's steps; it is shown to the user as
     * number + 1.
     */
    private var number: Int = 0
    /**
     * Index into request.jobs that selects the checklist; taskChecked and refreshStep both use it,
     * so they always address the same job.
     */
    private var mCurrentChecklist: Int = 0
    private var totalChecklists: Int = 0
    private var preview: Boolean = false
    private var checklistName: String? = null
    /**
     * Set only when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestId: String
    private var tasks: ArrayList<JobTask>? = null
    private var listAdapter: TextFragmentListAdapter? = null
    private var mViewModel: JobProgressStepFragmentViewModel? = null
    private var mTxtChecklistNumber: TextView? = null
    private var steps: ArrayList<JobStep>? = null

    /**
     * Stays null when the host does not implement the interface, and every call on it is guarded
     * by a null check.
     */
    private var mListener: JobProgressActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is JobProgressActionListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here, so delayed runnables posted by checkStep that run after detach find null
        // and do nothing.
        mListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 for a missing key, so an absent position means the first step.
            number = arguments?.getInt(ARG_PARAM1) ?: 0
            preview = arguments?.getBoolean(ARG_PARAM2, false) ?: false
            mCurrentChecklist = arguments?.getInt(ARG_PARAM3) ?: 0
            totalChecklists = arguments?.getInt(ARG_PARAM4) ?: 0
            checklistName = arguments?.getString(ARG_PARAM5)
            // The request id is required; a missing key throws here.
            requestId = arguments!!.getString(ARG_PARAM6)!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing both makes initViewModel register a new observer and build a new adapter bound
        // to this view's RecyclerView.
        mViewModel = null
        listAdapter = null
        initViewModel()
    }

    private fun initViewModel() {
        // The observer is registered only once per view, because mViewModel is set below and
        // cleared in onViewCreated.
        if (mViewModel == null) {
            // The content stays hidden until the first non-null request arrives.
            requireView().findViewById<CoordinatorLayout>(R.id.background).visibility = View.GONE
            if (activity != null) {
                val factory = JobProgressStepFragmentViewModelFactory(
                    RequestsDataHandler.getInstance()
                )
                // Scoped to the activity, so fragments in the same activity share one view model
                // instance and its request data.
                mViewModel = ViewModelProvider(
                    activity!!,
                    factory
                )[JobProgressStepFragmentViewModel::class.java]
                // Tied to viewLifecycleOwner, so the observer is removed when this view is
                // destroyed.
                mViewModel!!.getJobRequest(requestId).observe(viewLifecycleOwner
                ) { jobRequest ->

                    if (jobRequest != null) {
                        requireView().findViewById<CoordinatorLayout>(R.id.background).visibility =
                            View.VISIBLE
                        request = jobRequest
                        // Progress is taken from the same emission, so checkStep tests the latest
                        // completion state.
                        progress = request!!.jobProgress
                        if (listAdapter == null) {
                            // On the first emission tasks may still be null, because refreshStep
                            // runs after this; setViews then hands the items to the adapter.
                            listAdapter =
                                TextFragmentListAdapter(context, tasks, this, preview, request)
                            listRecycler!!.adapter = listAdapter
                        } else {
                            // Hand the updated request to the existing adapter
                            if (activity != null)
                                activity!!.runOnUiThread { listAdapter?.updateRequest(request) }
                        }
                        // refreshStep must run before setViews, since setViews dereferences step
                        // and steps.
                        refreshStep()
                        setViews()
                        checkVerificationState()
                        isFirst = false
                    } else {
                        // With no request available, the request list is reloaded, the event is
                        // logged and the activity is closed.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_cleaner_text_only_step, container, false)
        stepTitleTextView = view.findViewById(R.id.tvStepTitle)
        txtStepNumber = view.findViewById(R.id.tvNumberStep)
        listRecycler = view.findViewById(R.id.rycvList)
        listRecycler!!.layoutManager = LinearLayoutManager(context)
        mTxtChecklistNumber = view.findViewById(R.id.tvChecklistNumber)
        // The "more" indicator is re-evaluated only once scrolling has fully stopped.
        listRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // recyclerview is idle which means scrolling is completely stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!allElementsVisible()) {
                        llMore!!.visibility = View.VISIBLE
                    } else {
                        llMore!!.visibility = View.GONE
                    }
                }
            }
        })

        llMore = view.findViewById(R.id.llMore)
        llMore?.visibility = View.GONE
        llMore!!.setOnClickListener {
            // Scrolls to the last index, for example position 7 when the adapter holds 8 tasks.
            if (listRecycler != null && listRecycler!!.layoutManager != null) listRecycler!!.layoutManager!!.smoothScrollToPosition(
                listRecycler,
                null,
                listAdapter!!.itemCount - 1
            )
        }

        // One-shot listener: it removes itself after the first layout and posts checkUI, so the
        // check runs once the pass has finished.
        listRecycler!!.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Handler(Looper.getMainLooper()).post { checkUI() }
                listRecycler!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return view
    }

    override fun checkVerificationState() {

    }

    override fun showGuide() {

    }

    private fun setViews() {
        stepTitleTextView!!.text = step!!.title
        // For example, number 2 with 5 steps passes "3" and "5" into the n_of_n string.
        txtStepNumber!!.text = (getString(R.string.n_of_n)).format(
            (number + 1).toString(), steps!!.size.toString()
        )
        // For example, checklist index 0 of 2 named "Kitchen" passes "1" and "2" and appends " -
        // Kitchen"; a null or empty name appends nothing.
        val listTitle = (getString(R.string.n_of_n)).format(
            (mCurrentChecklist + 1).toString(), totalChecklists.toString()
        ) + if (checklistName != null && checklistName!!.isNotEmpty()) {
            " - "+checklistName
        } else {
            ""
        }
        mTxtChecklistNumber!!.text = listTitle
        if (listAdapter != null && tasks != null) {
            listAdapter!!.setListItems(tasks)
        }
    }

    /**
     * Ignored once the request is finished. Otherwise it sends the inverse of the task's current
     * isDone for the task at the tapped position.
     */
    override fun taskChecked(position: Int) {
        if (request!!.status != JobStatus.FINISHED) {
            if (listAdapter != null) {
                val task = listAdapter!!.tasks[position]
                val jobData = request!!.jobs[mCurrentChecklist]
                if (mViewModel != null) {
                    mViewModel!!.addTaskMutation(
                        jobData.jobId, step!!.objectId,
                        !task.isDone, task.objectId!!
                    )
                }
                // Runs even when no view model is present, so the step is still re-read and
                // checked.
                postAddMutation()
            }
        }
    }

    /**
     * Runs after every mutation (task) done by the user.
     * Refreshes the step values and checks if user needs to
     * continue to next step or finish the job.
     */
    private fun postAddMutation() {
        refreshStep()
        checkStep()
    }

    /**
     * Once the step is complete: finishes the job if the whole
     * progress is done, finishes the activity with a result if the
     * current checklist is done, or otherwise continues to the next step.
     */
    private fun checkStep() {
        // Skips fragments whose view is not on screen, because getGlobalVisibleRect returns false
        // then.
        if (view != null && requireView().getGlobalVisibleRect(Rect())) {
            if (step!!.isComplete && request!!.status != JobStatus.FINISHED) {
                // checkIfDone() tests the whole progress, while checkIfDone(mCurrentChecklist)
                // tests only this checklist.
                if (progress!!.checkIfDone()) {
                    if (mListener != null) mListener!!.jobProgressFinish()
                } else {
                    // The runnable is chosen when it is posted, not when it runs, and it fires 500
                    // ms later on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(
                        if (progress!!.checkIfDone(mCurrentChecklist)) {
                            Runnable {
                                if (mListener != null) mListener!!.finishActivityWithResult(false)
                            }
                        } else {
                            Runnable {
                                if (mListener != null) mListener!!.nextStep()
                            }
                        },
                        500
                    )
                }
            }
        }
    }

    /**
     * Becoming visible re-evaluates the "more" indicator, since the list may have been laid out
     * while hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            checkUI()
        }
    }

    /**
     * Refreshes the step from the new request data
     * and sets the tasks adapter items/
     */
    override fun refreshStep() {
        if (request != null) {
            // Steps are re-read from the request each time; number must be below the step count,
            // or indexing throws.
            steps = request!!.jobs[mCurrentChecklist].getSteps()
            step = steps!![number]
            tasks = step!!.tasks
            if (listAdapter != null) {
                listAdapter!!.setListItems(tasks)
            }
        }
    }

    /**
     * Checks if the linear layout llMore is null. It comes null if
     * the view isn't loaded at the moment the fragment is rendered
     *
     * If it isn't null, it checks the UI state to see if it needs to be visible or not.
     */
    override fun checkUI() {
        // llMore stays null until onCreateView has run, so the flag records whether the check
        // could act.
        if (llMore != null) {
            if (!allElementsVisible()) {
                llMore!!.visibility = View.VISIBLE
            } else {
                llMore!!.visibility = View.GONE
            }
            llMoreNull = false
        } else {
            llMoreNull = true
        }
    }

    /**
     * Checks if the last list item is visible in the UI.
     *
     * @return True if the last element is completely visible.
     */
    fun allElementsVisible(): Boolean {
        // Defaults to true when there is no RecyclerView, which hides the indicator.
        var allElementsVisible = true
        if (listRecycler != null) {
            val adapter = listRecycler!!.adapter
            if (adapter == null || adapter.itemCount == 0) {
                allElementsVisible = true
            } else {
                // The cast relies on the LinearLayoutManager set in onCreateView. With 10 items, a
                // last fully visible position of 6 gives false and 9 gives true; -1 means no item
                // is fully visible.
                val lastVisiblePosition = (listRecycler!!.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                allElementsVisible = lastVisiblePosition != -1 && lastVisiblePosition == (listRecycler!!.adapter!!.itemCount - 1)
            }
        }
        return allElementsVisible
    }

    /**
     * Shown while the last list item isn't completely visible;
     * tapping it scrolls to the end of the list.
     */
    private var llMore: LinearLayout? = null

    /**
     * Set when [checkUI] ran while [llMore] was still null.
     */
    private var llMoreNull: Boolean = false

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; only the position key is private.
         */
        private const val ARG_PARAM1 = "position"
        const val ARG_PARAM2 = "isPreview"
        const val ARG_PARAM3 = "currentChecklist"
        const val ARG_PARAM4 = "totalChecklists"
        const val ARG_PARAM5 = "checklistName"
        const val ARG_PARAM6 = "requestId"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment JobProgressTextFragment.
         */
        fun newInstance(
            number: Int,
            requestId: String,
            checklistName: String,
            currentChecklist: Int,
            totalChecklists: Int,
            preview: Boolean
        ): JobProgressTextFragment {
            // All six values are stored under the keys that onCreate reads back.
            val fragment = JobProgressTextFragment()
            val args = Bundle()
            args.putInt(ARG_PARAM1, number)
            args.putString(ARG_PARAM6, requestId)
            args.putBoolean(ARG_PARAM2, preview)
            args.putString(ARG_PARAM5, checklistName)
            args.putInt(ARG_PARAM3, currentChecklist)
            args.putInt(ARG_PARAM4, totalChecklists)
            fragment.arguments = args
            return fragment
        }
    }

}

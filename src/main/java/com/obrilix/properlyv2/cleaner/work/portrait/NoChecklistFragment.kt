/*
 * Shows the job-progress screen for a job request that has no checklist, and picks which status
 * panel is visible. onCreate reads the request id and mode from the arguments. onViewCreated then
 * gets a CleanerJobProgressViewModel and observes the request. Each usable emission runs initVars,
 * then setViews, and then reveals the main content. The host context may supply the two listeners
 * through onAttach; the finish button forwards its click to the dialog extender.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.standarddialogs.TempStandardDialogExtender
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModel
import com.obrilix.properlyv2.cleaner.work.CleanerJobProgressViewModelFactory
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.domain.progress.isRequestInProgress
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.type.JobStatus

class NoChecklistFragment : Fragment() {

    private var mJobRequestId: String? = null
    private var mJobRequest: JobRequest? = null
    private var mListener: JobProgressActionListener? = null
    private var mMode = ChecklistIndexAdapter.MODE_STANDARD
    private var mViewModel: CleanerJobProgressViewModel? = null
    private var isInProgress = false
    private var tempStandardDialogExtenderListner: TempStandardDialogExtender? = null

    companion object {
        /**
         * The bundle keys written here must match the ones onCreate reads back.
         */
        fun newInstance(
            jobRequestId: String,
            mode: String
        ) = NoChecklistFragment().apply {
            arguments = bundleOf(
                "requestId" to jobRequestId,
                "mode" to mode
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            mJobRequestId = bundle.getString("requestId")
            // When mode is absent, the screen falls back to MODE_STANDARD. requestId has no
            // default, yet initViewModel dereferences it with !!, so callers must supply it.
            mMode = bundle.getString(
                "mode",
                ChecklistIndexAdapter.MODE_STANDARD
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nochecklist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener is kept only when the host context implements that interface; otherwise it
        // stays null.
        if (context is JobProgressActionListener) {
            mListener = context
        }
        if (context is TempStandardDialogExtender) {
            tempStandardDialogExtenderListner = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing both references on detach stops the fragment from holding on to its host.
        mListener = null
        tempStandardDialogExtenderListner = null
    }


    private fun initViewModel() {
        val factory = CleanerJobProgressViewModelFactory(
            RequestsDataHandler.getInstance()
        )
        mViewModel = ViewModelProvider(this, factory)
            .get(CleanerJobProgressViewModel::class.java)
        // The content stays hidden until the first emission that passes the check below, so the
        // panels are never seen before setViews has chosen among them.
        requireView().findViewById<View>(R.id.main_content).visibility = View.GONE
        mViewModel!!.getJobRequest(mJobRequestId!!).observe(
            viewLifecycleOwner
        ) { jobRequest ->
            if (jobRequest != null || isPreview) { // In preview, there is no actual job request so will be null
                mJobRequest = jobRequest

                initVars()
                setViews()
                requireView().findViewById<View>(R.id.main_content).visibility = View.VISIBLE
            }
        }
    }

    private fun initVars() {
        // isInProgress becomes true for a non-preview request that is accepted or reported in
        // progress by isRequestInProgress. Nothing shown sets it back to false, so it keeps that
        // value across later emissions.
        if (!isPreview) {
            if (mJobRequest != null) {
                if (mJobRequest!!.isAccepted()
                    || isRequestInProgress(
                        mJobRequest!!
                    )
                ) {
                    isInProgress = true
                }
            }
        }
    }

    /**
     * In progress shows only rlInProgress. Otherwise, preview mode picks between the cleaner and
     * host preview panels from the current user's role, and standard mode shows only rlReview. For
     * example, with a non-preview accepted request, only rlInProgress is visible.
     */
    private fun setViews() {
        if (isInProgress) {
            requireView().findViewById<View>(R.id.rlInProgress).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.rlCLeanerPreview).visibility = View.GONE
            requireView().findViewById<View>(R.id.rlHostPreview).visibility = View.GONE
            requireView().findViewById<View>(R.id.rlReview).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.rlInProgress).visibility = View.GONE
            if (isPreview) {
                // This requires a signed-in user, because getUser() is dereferenced with !!.
                if (UserRepository.getInstance().getUser()!!.isCleaner) {
                    requireView().findViewById<View>(R.id.rlCLeanerPreview).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.rlHostPreview).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.rlCLeanerPreview).visibility = View.GONE
                    if (mJobRequest != null) {
                        if (mJobRequest!!.status == JobStatus.FINISHED) {
                            requireView().findViewById<View>(R.id.rlReview).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.rlHostPreview).visibility =
                                View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<View>(R.id.rlHostPreview).visibility =
                            View.VISIBLE
                    }
                }
                requireView().findViewById<View>(R.id.rlReview).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.rlReview).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.rlCLeanerPreview).visibility = View.GONE
                requireView().findViewById<View>(R.id.rlHostPreview).visibility = View.GONE
            }
        }
        // The click listener is set again on every emission and replaces the previous one. When no
        // dialog extender is attached, the click does nothing.
        val btn = requireView().findViewById<Button>(R.id.btnFinishJob)
        btn.setOnClickListener { tempStandardDialogExtenderListner?.checkFeedbackBeforeAutoFinish() }
    }

    /**
     * isPreview is worked out from mMode on each read, by string equality with MODE_PREVIEW.
     */
    val isPreview: Boolean
        get() = ChecklistIndexAdapter.MODE_PREVIEW == mMode
}

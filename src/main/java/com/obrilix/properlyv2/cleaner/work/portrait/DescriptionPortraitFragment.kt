/*
 * Shows the description text of one checklist in a job request as clickable, linkified HTML. The
 * request id and checklist index come from the arguments read in onCreate. Once the view exists,
 * initViewModel observes the request through a ViewModel shared with the host activity. The
 * content stays hidden until a non-null request arrives and setViews fills it in. Action and
 * dialog listeners are taken from the host in onAttach and dropped in onDetach.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.linkifyHtml
import com.obrilix.properlyv2.classes.misc.standarddialogs.TempStandardDialogExtender
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModel
import com.obrilix.properlyv2.cleaner.work.JobProgressStepFragmentViewModelFactory
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class DescriptionPortraitFragment : androidx.fragment.app.Fragment() {

    private var mJobRequestId: String? = null
    private var mJobRequest: JobRequest? = null
    private var mViewModel: JobProgressStepFragmentViewModel? = null
    private var mCurrentChecklist: Int = 0

    /**
     * Set only when the host implements the matching interface, otherwise null.
     */
    private var mListener: JobProgressActionListener? = null
    private var tempStandardDialogExtenderListner: TempStandardDialogExtender? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mJobRequestId = it.getString(ARG_REQUEST_ID)
            mCurrentChecklist = it.getInt(ARG_CURRENT_CHECKLIST)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because it needs requireView and viewLifecycleOwner.
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_checklist_description_, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is JobProgressActionListener) {
            mListener = context
        }
        if (context is TempStandardDialogExtender) {
            tempStandardDialogExtenderListner = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        mListener = null
        tempStandardDialogExtenderListner = null
    }

    private fun initViewModel() {

        activity?.let {
            // Scoped to the activity, so fragments of the same activity get the same ViewModel
            // instance.
            mViewModel =
                ViewModelProvider(
                    it,
                    JobProgressStepFragmentViewModelFactory(RequestsDataHandler.getInstance())
                )
                    .get(JobProgressStepFragmentViewModel::class.java)
            // Hidden until data arrives so an empty layout is not shown; a null emission leaves it
            // hidden.
            requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.main_content).visibility =
                View.GONE
            // Observing with the view lifecycle owner stops updates once the view is destroyed;
            // the request id argument must be present.
            mViewModel!!.getJobRequest(mJobRequestId!!)
                .observe(viewLifecycleOwner, Observer { jobRequest ->

                    if (jobRequest != null) {
                        this.mJobRequest = jobRequest
                        setViews()
                        requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
                            R.id.main_content
                        ).visibility = View.VISIBLE
                    }
                })
        }


    }

    private fun setViews() {
        // LinkMovementMethod makes the linkified spans respond to taps.
        requireView().findViewById<TextView>(R.id.txt_description).movementMethod =
            LinkMovementMethod.getInstance()
        val jobRequest = mJobRequest!!
        // The checklist index must lie within the jobs list; it is not clamped here.
        val currentChecklistViaStep = jobRequest.jobs[mCurrentChecklist]


        var productDesc = currentChecklistViaStep.description
        // Newlines become <br> so line breaks survive HTML parsing, which collapses plain
        // newlines.
        productDesc = productDesc.replace("\n", "<br>")
        requireView().findViewById<TextView>(R.id.txt_description).text = linkifyHtml(productDesc, Linkify.ALL)
    }

    companion object {

        private val ARG_REQUEST_ID = "requestId"
        private val ARG_MODE = "mode"
        private val ARG_CURRENT_CHECKLIST = "jobId"

        fun newInstance(
            jobRequestId: String,
            mode: String,
            currentChecklist: Int
        ): DescriptionPortraitFragment {
            val fragment = DescriptionPortraitFragment()
            val args = Bundle()
            args.putString(ARG_REQUEST_ID, jobRequestId)
            args.putString(ARG_MODE, mode)
            args.putInt(ARG_CURRENT_CHECKLIST, currentChecklist)
            fragment.arguments = args
            return fragment
        }
    }
}

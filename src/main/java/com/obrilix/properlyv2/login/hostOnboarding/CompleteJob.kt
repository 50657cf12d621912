/*
 * Onboarding step fragment. Each time it resumes it shows the next button labelled as starting a
 * job, sets the close icon and header, and reports SELECT_PROPERTY as the current step to the
 * host.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R

class CompleteJob : Fragment() {

    companion object {
        fun newInstance(): CompleteJob {
            return CompleteJob()
        }
    }

    /**
     * Set only when the host implements HostOnboardingListner. onResume uses listener!!, so any
     * other host throws there.
     */
    private var listener: HostOnboardingListner? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_complete_job, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostOnboardingListner) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        listener!!.toggleNextButtonVisibility(View.VISIBLE)
        listener!!.setHeader(getString(R.string.complete_a_job))
        listener!!.setToolbarButton(R.drawable.ic_close_teal)
        listener!!.setNextButtonText(getString(R.string.start_job))
        listener!!.setCurrentStep(HostOnBoardingActivity.SELECT_PROPERTY)
    }
}

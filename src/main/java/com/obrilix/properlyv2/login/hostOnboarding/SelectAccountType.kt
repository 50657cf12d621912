/*
 * Offers the host-or-cleaner choice as a fragment inside HostOnBoardingActivity and reports each
 * step to it through the HostOnboardingListner set in onAttach. Picking host records the
 * GETTING_STARTED step, marks the first-run flow seen, and swaps in GettingStared. Picking cleaner
 * verifies the phone first if needed, with the result coming back to this fragment, and then asks
 * the listener to switch to the cleaner role.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.STATE_VALUE_ONBOARDING
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.shared.verify.VerifyPhoneNumberActivity

class SelectAccountType : Fragment() {
    /**
     * Set only when the host context implements the interface; every use here is a !! call, which
     * throws if it is null.
     */
    var listner: HostOnboardingListner? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_account_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    private fun initListeners() {
        requireView().findViewById<LinearLayout>(R.id.hostView).setOnClickListener {
            AnalyticsHandler.getInstance().onBoardingRoleSelected(STATE_VALUE_ONBOARDING.host)
            listner!!.setCurrentStep(HostOnBoardingActivity.GETTING_STARTED)
            listner!!.markFRESeen()
            // The replacement is not added to the back stack, so back from GettingStared does not
            // return to this fragment.
            requireActivity().supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                GettingStared.newInstance(), HostOnBoardingActivity.ID_FRAGMENT_GETTING_STARTED
            ).commit()
        }
        requireView().findViewById<LinearLayout>(R.id.cleanerView).setOnClickListener {
            AnalyticsHandler.getInstance().onBoardingRoleSelected(STATE_VALUE_ONBOARDING.cleaner)
            // The step stays at account-type selection while phone verification is still pending.
            listner!!.setCurrentStep(HostOnBoardingActivity.STEP_SELECT_ACCOUNT_TYPE)
            val user = UserRepository.getInstance().getUser()!!
            //First make sure the user's phone number is verified
            if (!user.isPhoneVerified) {
                val intent = Intent(context, VerifyPhoneNumberActivity::class.java)
                intent.putExtra("isHostOnboarding", true)
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent, HostOnBoardingActivity.REQUEST_CODE_VERIFICATION)
            } else {
                // With the phone already verified, the step is set to finished and the first-run
                // flow is marked seen before switching roles.
                listner!!.setCurrentStep(HostOnBoardingActivity.STEP_FINISHED)
                listner!!.markFRESeen()
                listner!!.switchToCleaner()
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostOnboardingListner) {
            listner = context
        }
    }

    companion object {
        fun newInstance(): SelectAccountType {
            return SelectAccountType()
        }
    }

    override fun onResume() {
        super.onResume()
        // The next button is hidden because tapping a tile advances the flow. The cast assumes the
        // host is HostOnBoardingActivity.
        listner!!.toggleNextButtonVisibility(View.GONE)
        (context as HostOnBoardingActivity).getSupportActionBar()!!.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == HostOnBoardingActivity.REQUEST_CODE_VERIFICATION && resultCode == Activity.RESULT_OK) {
            // A successful verification continues straight to the role switch; any other result
            // leaves this screen as it is.
            listner!!.switchToCleaner()
        }
    }
}

/*
 * Screen where an owner accepts terms and pays to request a remote inspection for one job. The
 * terms checkbox gates the pay button; pressing it disables the button, shows progress and calls
 * RequestsDataHandler.requestRI with the job id and device language. The result callback moves to
 * the UI thread: success or a payment-declined code opens WarningDialogActivity, broadcasts close
 * through the host and finishes it, while other errors restore the button and show an alert. The
 * code casts its host to RequestRIActivity, so it must be hosted there.
 */
package com.obrilix.properlyv2.owner.inspection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity
import com.obrilix.properlyv2.domain.marketplace.helper.makeTextLink
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.webview.WebViewActivity
import java.util.Locale

class RequestRIFragment: Fragment() {
    /**
     * Null when newInstance received null; the pay button then does nothing.
     */
    private var jobId: String? = null
    /**
     * Held so onDestroy can dismiss a dialog still showing.
     */
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            jobId = it.getString("jobId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_ri, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeTextLink(
            textview = requireView().findViewById<TextView>(R.id.remotRITC),
            str = getString(R.string.terms_n_conditions),
            underlined = false,
            color = ContextCompat.getColor(
                requireContext(),
                R.color.teal
            )
        ) {
            // The link is inert when the config has no terms URL.
            val url = ProperlyParseConfig.getInstance().rirTermsOfService
            if (!url.isNullOrEmpty()) {
                Intent(requireContext(), WebViewActivity::class.java).apply {
                    putExtra("title", resources.getString(R.string.join_pro_t_n_c_title))
                    putExtra("url", url)
                    startActivity(this)
                }
            }
        }

        // Button colour and enabled state follow the checkbox; before the first change the layout
        // decides them.
        requireView().findViewById<CheckBox>(R.id.tcCheckBox).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Button>(R.id.payAndRequestBtn).background = if (isChecked) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_corner_orange
            ) else ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rounded_corner_grey
            )
            requireView().findViewById<Button>(R.id.payAndRequestBtn).isEnabled = isChecked
        }

        requireView().findViewById<Button>(R.id.payAndRequestBtn).setOnClickListener {
            jobId?.let {
                // Disabled while the request is in flight so repeated taps cannot send duplicates.
                requireView().findViewById<Button>(R.id.payAndRequestBtn).isEnabled = false
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                requestRI()
            }
        }

        requireView().findViewById<Button>(R.id.skipBtn).setOnClickListener {
            (requireActivity() as RequestRIActivity).sendCloseBroadcast()
            requireActivity().finish()
        }
    }

    private fun requestRI() {
        // The callback may arrive off the main thread and after the fragment is detached, hence
        // the isAdded check before requireActivity, which would throw when detached.
        RequestsDataHandler.getInstance().requestRI(jobId, Locale.getDefault().language) { success, errorMessage ->
            if (isAdded) {
                requireActivity().runOnUiThread {
                    // Success counts only with no message; a failure with no message matches
                    // neither branch and leaves the button and progress bar unchanged.
                    if (success && errorMessage == null) {
                        Intent(requireActivity(), WarningDialogActivity::class.java).apply {
                            putExtra("type", "ri_action")
                            startActivity(this)
                        }
                        (requireActivity() as RequestRIActivity).sendCloseBroadcast()
                        requireActivity().finish()
                    }
                    else if (errorMessage != null && isAdded) {
                        // Called with true to get a code compared against a constant; the false
                        // call below yields the text shown to the user.
                        val errorCode = ErrorMessageHandler.errorRICode(errorMessage, true)
                        // That code counts as final: the user goes to the payment-failed warning
                        // and the screen closes instead of offering a retry.
                        if (errorCode == "RECURLY_PAYMENT_DECLINED") {
                            Intent(requireActivity(), WarningDialogActivity::class.java).apply {
                                putExtra("type", "ri_action_payment_failed")
                                startActivity(this)
                            }
                            (requireActivity() as RequestRIActivity).sendCloseBroadcast()
                            requireActivity().finish()
                        } else {
                            // Re-enabled only if the terms box is still checked, matching the
                            // checkbox listener's rule.
                            requireView().findViewById<Button>(R.id.payAndRequestBtn).isEnabled = requireView().findViewById<CheckBox>(R.id.tcCheckBox).isChecked
                            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                            // No callback is passed, so OK only closes the dialog.
                            alertDialog = alert(requireContext(), ErrorMessageHandler.errorRICode(errorMessage, false))
                            alertDialog?.show()
                        }
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        // Dismissing fires the dialog's dismiss listener, which has no callback to run here.
        if (alertDialog?.isShowing == true) alertDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * The job id goes into arguments so it is restored with the fragment and read back in
         * onCreate.
         */
        fun newInstance(jobId: String?): RequestRIFragment {
            return RequestRIFragment().apply {
                arguments = Bundle().apply { putString("jobId", jobId) }
            }
        }
    }
}

/*
 * Collects a title and an http or https link for an iCal calendar in a dialog and passes them to
 * the hosting Activity. The host is kept in onAttach only if it implements ICallPopupListener.
 * onViewCreated wires the connect button and registers this fragment as the text watcher of both
 * fields, and afterTextChanged decides whether the button is enabled.
 */
package com.obrilix.properlyv2.owner.property.detail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment

class AddiCalPopUp : DialogFragment(), TextWatcher {
/**
 * The host Activity implements this to receive the entered title and link, plus the two check time
 * values set by the connect button.
 */
interface ICallPopupListener {
    fun connectiCal(title: String, link: String, checkIntTime: Int, checkOutTime: Int)
}

/**
 * Stays null when the host does not implement the interface, and then the connect button does
 * nothing.
 */
private var mListener: ICallPopupListener? = null

override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
): View? {

    return inflater.inflate(com.obrilix.properlyv2.R.layout.fragment_addi_cal_pop_up, container, false)
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<Button>(com.obrilix.properlyv2.R.id.connectButton).setOnClickListener {
        if (mListener != null) {
            // Dismisses the dialog first, then forwards the raw field texts with 1 for both check
            // times.
            dialog!!.dismiss()
            mListener!!.connectiCal(
                    requireView().findViewById<EditText>(com.obrilix.properlyv2.R.id.titleEditText).text.toString(),
                    requireView().findViewById<EditText>(com.obrilix.properlyv2.R.id.linkEditText).text.toString(),
                    1,
                    1
            )
        }
    }
    requireView().findViewById<EditText>(com.obrilix.properlyv2.R.id.titleEditText).addTextChangedListener(this)
    requireView().findViewById<EditText>(com.obrilix.properlyv2.R.id.linkEditText).addTextChangedListener(this)
    // Starts disabled because no text change has been reported yet.
    requireView().findViewById<Button>(com.obrilix.properlyv2.R.id.connectButton).isEnabled = false
}

override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is ICallPopupListener) {
        mListener = context
    }
}

override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
}

override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
}

override fun afterTextChanged(s: Editable?) {
    requireView().findViewById<Button>(com.obrilix.properlyv2.R.id.connectButton).isEnabled =
            requireView().findViewById<EditText>(com.obrilix.properlyv2.R.id.titleEditText).text.isNotEmpty() && (requireView().findViewById<EditText>(com.obrilix.properlyv2.R.id.linkEditText).text.startsWith("https://") || requireView().findViewById<EditText>(
                    com.obrilix.properlyv2.R.id.linkEditText
            ).text.startsWith("http://"))
}

companion object {
    @JvmStatic
    fun newInstance(): AddiCalPopUp {
        return AddiCalPopUp()
    }
}
}

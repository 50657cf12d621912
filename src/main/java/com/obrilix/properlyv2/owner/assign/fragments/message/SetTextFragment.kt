/*
 * Shows a single text-entry screen that collects either a title or a message and reports it to the
 * host activity through AssignListener. newInstance stores the starting text and type in
 * arguments, which onCreate reads back. onCreateView builds the input with a length cap and a live
 * remaining-characters counter. A TextWatcher keeps the counter and the button label current as
 * the user types. Pressing the button hides the keyboard and calls done, which sends the text to
 * titleSet or messageSet.
 */
@file:JvmName("SetTextFragmentKt")

package com.obrilix.properlyv2.owner.assign.fragments.message

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.owner.assign.AssignListener

const val TEXT_TYPE_MESSAGE = "message"
const val TEXT_TYPE_TITLE = "title"

class SetTextFragment : Fragment() {
    private var mMessage: String? = null
    private var mTextType: String? = null
    private var editTextMessage: EditText? = null
    private var btnNext: Button? = null
    private var mListener: AssignListener? = null
    private var txtCount: TextView? = null
    private var mInputMethodManager: InputMethodManager? = null
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // The counter shows how many characters are left. For example, a title with 30 characters
        // shows 70.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            txtCount!!.text = (textLimit - s.length).toString()
        }

        // The label reads "done" whenever there is text or the field is required. It switches to
        // the skip label only when an optional field is empty.
        override fun afterTextChanged(s: Editable) {
            if (s.toString().isNotEmpty() || !canBeSkipped) {
                btnNext!!.setText(R.string.done)
            } else {
                btnNext!!.setText(R.string.signup_carousel_skip)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set, as newInstance does; without them this line throws. A missing
        // type falls back to the message type.
        mMessage = arguments!!.getString("message")
        mTextType = arguments!!.getString("type") ?: TEXT_TYPE_MESSAGE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_set_message, container, false)
        editTextMessage = view.findViewById(R.id.edtOfferedPrice)
        btnNext = view.findViewById(R.id.btnNext)
        txtCount = view.findViewById(R.id.txtCount)
        // Nothing happens on a click while no listener is attached, for example after onDetach.
        btnNext!!.setOnClickListener {
            if (mListener != null) {
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this@SetTextFragment.view!!.windowToken, 0)
                done()
            }
        }
        if(!canBeSkipped) {
            btnNext!!.setText(R.string.done)
        }
        // The watcher and the length filter are installed before the prefilled text is set. This
        // way the prefilled text is capped and also updates the button label.
        editTextMessage!!.addTextChangedListener(mTextWatcher)
        editTextMessage!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(textLimit))
        if (mMessage != null) {
            editTextMessage!!.setText(mMessage)
        }
        editTextMessage!!.requestFocus()
        val length = if (mMessage != null) textLimit - mMessage!!.length else textLimit
        txtCount!!.text = length.toString()
        mInputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInputMethodManager!!.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (activity != null) {
            if (mInputMethodManager == null) {
                return
            }
            // Hiding the keyboard needs the window token of a focused view. If nothing has focus,
            // there is nothing to hide.
            val currentFocus = activity!!.currentFocus ?: return
            mInputMethodManager!!.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AssignListener, otherwise attaching fails with an
        // exception.
        if (context is AssignListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * The cap is 100 characters for titles and 500 for any other type.
     */
    val textLimit: Int
        get() = if (mTextType == TEXT_TYPE_TITLE) 100 else 500

    fun done() {
        if (mListener != null) {
            // Empty input is reported as null rather than as an empty string. A type that is
            // neither title nor message is not reported at all.
            mMessage = if (editTextMessage!!.text.toString().isNotEmpty()) editTextMessage!!.text.toString() else null
            if (mTextType == TEXT_TYPE_TITLE) {
                mListener!!.titleSet(mMessage)
            } else if (mTextType == TEXT_TYPE_MESSAGE) {
                mListener!!.messageSet(mMessage)
            }
        }
    }

    /**
     * Only titles are required. Messages and any other type may be left blank.
     */
    val canBeSkipped: Boolean
        get() = mTextType != TEXT_TYPE_TITLE

    companion object {
        val TEXT_TYPE_MESSAGE = "message"
        val TEXT_TYPE_TITLE = "title"
        /**
         * Packs the starting text (which may be null) and the type into the arguments that
         * onCreate reads.
         */
        fun newInstance(text: String?, type: String): SetTextFragment {
            val fragment = SetTextFragment()
            val args = Bundle()
            args.putString("message", text)
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}

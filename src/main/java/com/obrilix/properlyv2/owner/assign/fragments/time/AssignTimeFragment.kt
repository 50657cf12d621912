/*
 * Hosts the screen where a job's start is set either as a fixed moment or as a flexible start–end
 * window, with one panel shown at a time. Every tap is forwarded to the presenter, which calls
 * back into this fragment to open date and time pickers, fill text fields and show toasts. The
 * time zone arrives through the arguments bundle built by newInstance and is passed to each
 * picker. The hosting context must implement AssignListener: it is given to the presenter on
 * attach and removed on detach, so save only reaches the host while the fragment is attached.
 */
package com.obrilix.properlyv2.owner.assign.fragments.time

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.datetimeselection.DatePickerFragment
import com.obrilix.properlyv2.classes.misc.datetimeselection.TimePickerFragment
import com.obrilix.properlyv2.owner.assign.AssignListener
import com.calravan.api.graphql.type.JobStartTimeType
import java.util.Date
import java.util.TimeZone

class AssignTimeFragment : Fragment(), AssignTimeContract.View {

    /**
     * Read in onCreate from the bundle written by newInstance; both pickers read it, so it must be
     * set before either one opens.
     */
    private lateinit var timeZone: TimeZone
    /**
     * Must be assigned through setPresenter before onAttach, because onAttach already passes the
     * listener to it.
     */
    lateinit var mPresenter: AssignTimeContract.Presenter

    override fun setPresenter(presenter: AssignTimeContract.Presenter) {
        mPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            timeZone = it.getSerializable("timeZone") as TimeZone
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_assign_time, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tapping the fixed header switches panels only when the flexible one is open, so tapping
        // the header that is already open does not collapse it; the type is recorded in the
        // presenter either way.
        requireView().findViewById<LinearLayout>(R.id.llFixedHeader).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llFlexible).visibility == View.VISIBLE) {
                showView(JobStartTimeType.REGULAR)
            }
            mPresenter.setStartType(JobStartTimeType.REGULAR)
        }

        requireView().findViewById<LinearLayout>(R.id.llFlexibleHeader).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llFixed).visibility == View.VISIBLE) {
                showView(JobStartTimeType.FLEXIBLE)
            }
            mPresenter.setStartType(JobStartTimeType.FLEXIBLE)
        }

        requireView().findViewById<Button>(R.id.btnNext).setOnClickListener {
            mPresenter.save()
        }

        // The fixed panel's date and time fields and the flexible panel's start fields all edit
        // the same start date in the presenter.
        requireView().findViewById<TextView>(R.id.txtDateFixed).setOnClickListener {
            mPresenter.selectDate()
        }

        requireView().findViewById<TextView>(R.id.txtTimeFixed).setOnClickListener {
            mPresenter.selectTime()
        }

        requireView().findViewById<TextView>(R.id.txtStartTime).setOnClickListener {
            mPresenter.selectStartTime()
        }

        requireView().findViewById<TextView>(R.id.txtStartDate).setOnClickListener {
            mPresenter.selectStartDate()
        }

        requireView().findViewById<TextView>(R.id.txtEndTime).setOnClickListener {
            mPresenter.selectEndTime()
        }

        requireView().findViewById<TextView>(R.id.txtEndDate).setOnClickListener {
            mPresenter.selectEndDate()
        }
    }

    override fun showView(view: JobStartTimeType) {
        if (view == JobStartTimeType.REGULAR) {
            requireView().findViewById<LinearLayout>(R.id.llFlexible).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llFixed).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgFixedArrow).setImageResource(R.drawable.ic_arrow_up)
            requireView().findViewById<ImageView>(R.id.imgFlexibleArrow).setImageResource(R.drawable.ic_arrow_down)
        }

        if (view == JobStartTimeType.FLEXIBLE) {
            requireView().findViewById<LinearLayout>(R.id.llFlexible).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llFixed).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgFixedArrow).setImageResource(R.drawable.ic_arrow_down)
            requireView().findViewById<ImageView>(R.id.imgFlexibleArrow).setImageResource(R.drawable.ic_arrow_up)
        }
    }

    /**
     * Writes to both the fixed and the flexible start fields, so switching panels shows the same
     * start.
     */
    override fun setStartDateText(date: String) {
        requireView().findViewById<TextView>(R.id.txtDateFixed).text = date
        requireView().findViewById<TextView>(R.id.txtStartDate).text = date
    }

    override fun setStartTimeText(time: String) {
        requireView().findViewById<TextView>(R.id.txtTimeFixed).text = time
        requireView().findViewById<TextView>(R.id.txtStartTime).text = time
    }

    override fun setEndTimeText(time: String) {
        requireView().findViewById<TextView>(R.id.txtEndTime).text = time
    }

    override fun setEndDateText(date: String) {
        requireView().findViewById<TextView>(R.id.txtEndDate).text = date
    }

    override fun toast(message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Re-registers with the presenter on each resume, which re-applies the selected panel and
     * refreshes all date and time text.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.takeView(this)
    }

    override fun showInternetToast() {

    }

    @Throws(RuntimeException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AssignListener fails attachment with a RuntimeException, so the
        // presenter always has a listener while the fragment is attached.
        if (context is AssignListener) {
            mPresenter.setListener(context)
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mPresenter.removeListener()
    }

    /**
     * Shows the picker in the child fragment manager, opened at date in the argument time zone;
     * dateSelected receives the picked year, month and day.
     */
    override fun showDatePicker(date: Date, dateSelected: (y: Int, m: Int, d: Int) -> Unit) {
        val frag = DatePickerFragment.newInstance(date, timeZone)
        frag.show(childFragmentManager, dateSelected)
    }

    override fun showTimePicker(
            callId: String,
            date: Date,
            timeSelected: (t: Int, r: Int, callId: String) -> Unit
    ) {
        val frag = TimePickerFragment.newInstance(callId, date, timeZone)
        // The picker returns a nullable id, which is forced non-null here before it reaches the
        // presenter's callback.
        frag.show(childFragmentManager) { t, r, id -> timeSelected(t, r, id!!) }
    }

    override fun close() {

    }

    companion object {

        /**
         * Stores the time zone under the "timeZone" key that onCreate reads back.
         */
        fun newInstance(timeZone: TimeZone): AssignTimeFragment {
            val fragment = AssignTimeFragment()
            val args = Bundle()
            args.putSerializable("timeZone", timeZone)
            fragment.arguments = args
            return fragment
        }
    }
}

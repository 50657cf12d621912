/*
 * Shows a platform time picker seeded from a Date and TimeZone in the fragment arguments. It
 * returns the chosen hour and minute together with the objectId it was built with, so one listener
 * can tell which object the time belongs to. Build it with newInstance and open it with
 * show(fragmentManager, listener), and onTimeSet passes the picker's result to that listener.
 */
package com.obrilix.properlyv2.classes.misc.datetimeselection

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    /**
     * Set only by show and not restored if the system recreates the fragment, so onTimeSet checks
     * isInitialized and drops the result when no listener is set.
     */
    private lateinit var mListener: (hour: Int, minute: Int, objectId: String?) -> Unit
    private var mCalendar: Calendar? = null
    private var mId: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = requireArguments().getSerializable("date") as Date
        val timeZone = requireArguments().getSerializable("timeZone") as TimeZone
        mCalendar = ProperlyHelper.dateToCalendar(date, timeZone)
        val hour = mCalendar!!.get(Calendar.HOUR_OF_DAY)
        val minute = mCalendar!!.get(Calendar.MINUTE)
        mId = requireArguments().getString("objectId")
        // The clock style follows the device's 24-hour setting.
        return TimePickerDialog(activity, this, hour, minute, DateFormat.is24HourFormat(context))
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, min: Int) {
        if (::mListener.isInitialized) mListener(hourOfDay, min, mId)
    }

    fun show(fragmentManager: FragmentManager, listener: (hour: Int, minute: Int, objectId: String?) -> Unit) {
        show(fragmentManager, "timePickerFragment")
        mListener = listener
    }

    companion object {
        fun newInstance(id: String, startDate: Date, timeZone: TimeZone): TimePickerFragment {
            val args = Bundle().apply {
                putSerializable("date", startDate)
                putSerializable("timeZone", timeZone)
                putString("objectId", id)
            }
            val fragment = TimePickerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

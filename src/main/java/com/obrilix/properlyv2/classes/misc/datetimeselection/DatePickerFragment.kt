/*
 * Shows a platform date picker dialog seeded from a Date and TimeZone passed through fragment
 * arguments, and hands the chosen year, month and day to a callback. newInstance must build the
 * fragment so that onCreateDialog finds both arguments. show(fragmentManager, callback) must open
 * it so the callback gets set, and the dialog then calls onDateSet, which passes the values on.
 */
package com.obrilix.properlyv2.classes.misc.datetimeselection

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Set only by show and not restored if the system recreates the fragment, which is why
     * onDateSet checks isInitialized first.
     */
    private lateinit var mCallback: (year: Int, month: Int, day: Int) -> Unit
    private lateinit var mCalendar: Calendar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = requireArguments().getSerializable("date") as Date
        val timeZone = requireArguments().getSerializable("timeZone") as TimeZone
        mCalendar = dateToCalendar(date, timeZone)
        val year = mCalendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (January is 0), the form DatePickerDialog expects, so it is
        // passed unchanged.
        val month = mCalendar.get(Calendar.MONTH)
        val day = mCalendar.get(Calendar.DAY_OF_MONTH)
        val picker = DatePickerDialog(requireContext(), this, year, month, day)
        // Keep past dates out of the picker
        try {
            // Sets the earliest selectable instant to now minus the current hour of day; for
            // hour 15 that is now − 54,000,000 ms.
            val now = Calendar.getInstance()
            picker.datePicker.minDate = now.timeInMillis -
                now.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
        } catch (e: IllegalArgumentException) {
            // The fallback floor is now minus one day and one second, which is 86,401,000 ms
            // before now.
            picker.datePicker.minDate = Calendar.getInstance().timeInMillis - 1000 - 60 * 60 * 24 * 1000
        }
        return picker
    }

    /**
     * The month arrives zero-based, as the picker reports it, and is passed on unchanged.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        if (::mCallback.isInitialized) {
            mCallback(year, month, day)
        }
    }

    fun show(fragmentManager: FragmentManager, callback: (year: Int, month: Int, day: Int) -> Unit) {
        show(fragmentManager, "dateSelectionFragment")
        mCallback = callback
    }

    companion object {
        fun newInstance(startDate: Date, timeZone: TimeZone): DatePickerFragment {
            val args = Bundle().apply {
                putSerializable("date", startDate)
                putSerializable("timeZone", timeZone)
            }
            val fragment = DatePickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun dateToCalendar(date: Date, timeZone: TimeZone): Calendar {
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = date
        return calendar
    }
}

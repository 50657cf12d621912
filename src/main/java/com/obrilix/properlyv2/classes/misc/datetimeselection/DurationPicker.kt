/*
 * Turns the platform 24-hour TimePickerDialog into a duration picker whose hours run 0 to 12 and
 * whose minute spinner moves in TIME_PICKER_INTERVAL steps. The constructor passes the dialog
 * minute / interval because, once onAttachedToWindow has found the platform's hour, minute and
 * amPm spinners, the minute spinner holds step indexes rather than minutes. onTimeChanged tracks
 * the hour and clamps both ends of the range. updateTime turns minutes back into indexes, and
 * onClick multiplies the index back out before calling the AssignListener.
 */
package com.obrilix.properlyv2.classes.misc.datetimeselection

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.NumberPicker
import android.widget.TimePicker
import com.obrilix.properlyv2.owner.assign.AssignListener

class DurationPicker(context: Context,
                     private val mCallback: AssignListener?,
                     private val TIME_PICKER_INTERVAL: Int = 5,
                     hourOfDay: Int,
                     minute: Int) :

    TimePickerDialog(context, null, hourOfDay, minute/TIME_PICKER_INTERVAL, true) {

    /**
     * Holds the hour last reported by onTimeChanged; onClick reports this value instead of reading
     * it from the picker.
     */
    private var hour = hourOfDay
    /**
     * After onTimeChanged this holds the spinner's step index, not minutes.
     */
    private var min = minute
    private var mTimePicker: TimePicker? = null
    private var minuteSpinner: NumberPicker? = null
    private var _amPm: NumberPicker? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        val timePicker = mTimePicker
        if (mCallback != null && which != DialogInterface.BUTTON_NEGATIVE && timePicker != null) {
            // The minute spinner holds interval steps, not minutes, once onAttachedToWindow found
            // it; otherwise the picker shows plain minutes.
            val step = if (minuteSpinner != null) TIME_PICKER_INTERVAL else 1
            val minuteChanged = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.minute * step
            } else {
                timePicker.currentMinute * step
            }
            mCallback.onTimeSet(hour, minuteChanged)
        }
    }

    override fun updateTime(hourOfDay: Int, minuteOfHour: Int) {
        _amPm?.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker?.hour = hourOfDay
            // Integer division rounds down to a step, so 37 minutes with interval 5 gives index 7,
            // shown as "35".
            mTimePicker?.minute = minuteOfHour / TIME_PICKER_INTERVAL
        } else {
            mTimePicker?.currentHour = Integer.valueOf(hourOfDay)
            mTimePicker?.currentMinute = Integer.valueOf(minuteOfHour / TIME_PICKER_INTERVAL)
        }
    }

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        super.onTimeChanged(view, hourOfDay, minute)
        _amPm?.visibility = View.GONE
        hour = hourOfDay
        min = minute
        // Keeps the duration from being zero by moving 0:00 to minute index 1, which is 5 minutes
        // with the default interval.
        if (hourOfDay == 0 && minute == 0) {
            minuteSpinner?.value = 1
        }
        // Caps the duration at 12:00 by resetting the minutes to index 0 whenever the hour is 12.
        if (hourOfDay == 12) {
            minuteSpinner?.value = 0
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Look up the platform picker's spinners to limit hours to 0..12 and minutes to interval steps
        try {
            mTimePicker = findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))
            // The as-cast throws if this platform view is missing, which sends control to the
            // catch before minuteSpinner is looked up.
            val hoursSpinner = mTimePicker?.findViewById<NumberPicker>(
                Resources.getSystem().getIdentifier("hour", "id", "android")) as NumberPicker
            _amPm = mTimePicker?.findViewById<NumberPicker>(
                Resources.getSystem().getIdentifier("amPm", "id", "android")) as NumberPicker
            minuteSpinner = mTimePicker?.findViewById<NumberPicker>(
                Resources.getSystem().getIdentifier("minute", "id", "android"))
            hoursSpinner.minValue = 0
            hoursSpinner.maxValue = 12
            minuteSpinner?.minValue = 0
            // With interval 5 this allows indexes 0..11, which match the twelve labels "00" to
            // "55" built below.
            minuteSpinner?.maxValue = 60 / TIME_PICKER_INTERVAL - 1
            val displayedValues = ArrayList<String>()
            var i = 0
            while (i < 60) {
                displayedValues.add(String.format("%02d", i))
                i += TIME_PICKER_INTERVAL
            }
            val mHours = ArrayList<String>()
            _amPm?.visibility = View.GONE
            // Builds thirteen labels, 0 to 12, one for each value in hoursSpinner's 0..12 range.
            for (i in 0..12) {
                mHours.add(i.toString())
            }
            minuteSpinner?.displayedValues = displayedValues.toTypedArray()
            hoursSpinner.displayedValues = mHours.toTypedArray()
        } catch (e: Exception) {
            // Without the minute spinner the picker keeps plain minutes, so show the real ones.
            if (minuteSpinner == null) mTimePicker?.currentMinute = min
            e.printStackTrace()
        }
    }

}

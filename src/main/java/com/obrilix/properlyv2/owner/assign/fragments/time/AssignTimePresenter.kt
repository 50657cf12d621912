/*
 * Holds the job's start type and its start and end dates, and keeps them consistent as the user
 * edits them through pickers. Each select method opens a picker on the current value. The callback
 * builds a new Date in mTimeZone and passes it through setStartDate or setEndDate, which accept it
 * or reject it with a toast. setDates then reformats both values onto the view. Changes to the
 * start can push the end forward, but changes to the end never move the start. save hands type,
 * start and end to the attached listener.
 */
package com.obrilix.properlyv2.owner.assign.fragments.time

import android.text.format.DateUtils
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.domain.addDateDuration
import com.obrilix.properlyv2.domain.getDateFromDayMonthYear
import com.obrilix.properlyv2.domain.isTimeInThePast
import com.obrilix.properlyv2.domain.setTime
import com.obrilix.properlyv2.owner.assign.AssignListener
import com.calravan.api.graphql.type.JobStartTimeType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AssignTimePresenter(
        private var mView: AssignTimeContract.View?,
        private var mStartDate: Date? = null,
        private var mEndDate: Date? = null,
        private var mType: JobStartTimeType,
        private val mTimeZone: TimeZone
) : AssignTimeContract.Presenter {
    private var firstDateHandlerCall: Boolean = true
    private var firstTimeHandlerCall: Boolean = true
    private var mListener: AssignListener? = null
    private var mCallId: String? = null

    /**
     * Fills in missing dates: start becomes the current time and end becomes
     * addDateDuration(start, 60), so both are non-null from here on.
     */
    init {
        mView?.setPresenter(this)
        if (mStartDate == null)
            mStartDate = Calendar.getInstance(mTimeZone).time
        if (mEndDate == null)
            mEndDate = addDateDuration(mStartDate!!, 60)
    }

    /**
     * Called from the fragment's onResume; shows the panel for mType and writes both dates, so a
     * recreated view reflects the presenter's state.
     */
    override fun takeView(view: AssignTimeContract.View) {
        mView = view
        mView!!.showView(mType)
        setDates()
    }

    override fun dropView() {
        mView = null
    }

    override fun selectTime() {
        selectStartTime()
    }

    override fun selectDate() {
        selectStartDate()
    }

    override fun selectStartDate() {
        showDatePicker(mStartDate) { y, m, d ->
            setStartDate(getDateFromDayMonthYear(mStartDate, y, m, d, mTimeZone))
            setDates()
        }
    }

    override fun selectStartTime() {
        showTimePicker(mStartDate) { t, r, _ ->
            setStartDate(setTime(mStartDate, t, r, mTimeZone))
            setDates()
        }
    }

    override fun selectEndDate() {
        showDatePicker(mEndDate) { y, m, d ->
            setEndDate(getDateFromDayMonthYear(mEndDate, y, m, d, mTimeZone))
            setDates()
        }
    }

    override fun selectEndTime() {
        showTimePicker(mEndDate) { t, r, _ ->
            setEndDate(setTime(mEndDate, t, r, mTimeZone))
            setDates()
        }
    }

    override fun removeListener() {
        mListener = null
    }

    override fun setListener(listener: AssignListener) {
        mListener = listener
    }

    override fun save() {
        mListener?.timeSelected(mType, mStartDate, mEndDate)
    }

    override fun setStartType(type: JobStartTimeType) {
        mType = type
    }

    private fun showDatePicker(date: Date?, listener: (Int, Int, Int) -> Unit) {
        firstTimeHandlerCall = true
        firstDateHandlerCall = true
        val tommorrow = Calendar.getInstance(mTimeZone).time
        tommorrow.time += DateUtils.DAY_IN_MILLIS
        val shownDate = date ?: tommorrow
        mView?.showDatePicker(shownDate, listener)
    }


    private fun showTimePicker(date: Date?, listener: (Int, Int, String) -> Unit) {
        // A fresh id is generated for every time picker opened; the callbacks here ignore the id
        // that comes back.
        mCallId = ProperlyHelper.generateUniqueObjectId()
        val tommorrow = Calendar.getInstance(mTimeZone).time
        tommorrow.time += DateUtils.DAY_IN_MILLIS
        val shownDate = date ?: tommorrow
        mView?.showTimePicker(mCallId!!, shownDate, listener)
    }

    /**
     * A start in the past is rejected with a warning toast and the previous start is kept. If the
     * kept or new start lies after the end, the end is reset to addDateDuration(start, 60). For
     * example, moving the start past the current end replaces the end rather than rejecting the
     * start.
     */
    private fun setStartDate(date: Date?) {
        val d = date ?: return
        mStartDate = if (!isTimeInThePast(d, mTimeZone)) {
            date
        } else {
            mView?.toast(R.string.h_assignjob_time_warning)
            mStartDate
        }
        if (mStartDate != null && (mEndDate == null || mStartDate!!.after(mEndDate))) {
            mEndDate = addDateDuration(mStartDate!!, 60)
        }
    }

    private fun setEndDate(date: Date?) {
        if (date == null || mStartDate == null) return
        // The end must be strictly after the start; an end equal to the start is rejected with a
        // toast and the old end is kept.
        mEndDate = if (date.after(mStartDate!!)) {
            date
        } else {
            mView?.toast(R.string.h_send_job_passed_date_alert)
            mEndDate
        }
    }

    private fun setDates() {
        val dateFormatter = DateTimeFormatHandler.getDateTimeFormater("date_medium", mTimeZone)
        val timeFormatter = DateTimeFormatHandler.getDateTimeFormater("time_short", mTimeZone)

        mStartDate?.let {
            mView?.setStartDateText(dateFormatter.format(it))
            mView?.setStartTimeText(timeFormatter.format(it))
        }

        mEndDate?.let {
            mView?.setEndDateText(dateFormatter.format(it))
            mView?.setEndTimeText(timeFormatter.format(it))
        }
    }
}

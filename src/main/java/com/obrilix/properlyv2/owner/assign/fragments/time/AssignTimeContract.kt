/*
 * Declares the view/presenter pair for choosing how a job starts (REGULAR or FLEXIBLE) and its
 * start and end dates and times. The view forwards taps to Presenter methods. The presenter
 * answers by opening pickers through callbacks and writing formatted text back to the view, and on
 * save it hands the final choice to an AssignListener.
 */
package com.obrilix.properlyv2.owner.assign.fragments.time

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter
import com.obrilix.properlyv2.classes.misc.ui.BaseView
import com.obrilix.properlyv2.owner.assign.AssignListener
import com.calravan.api.graphql.type.JobStartTimeType
import java.util.Date

interface AssignTimeContract {

    interface View : BaseView<Presenter> {
        fun showDatePicker(date: Date, dateSelected: (y: Int, m: Int, d: Int) -> Unit)

        /**
         * callId is handed to the picker and comes back unchanged in timeSelected alongside the
         * picked values.
         */
        fun showTimePicker(
                callId: String,
                date: Date,
                timeSelected: (t: Int, r: Int, callId: String) -> Unit
        )

        fun setStartDateText(date: String)

        fun setEndDateText(date: String)

        fun setStartTimeText(time: String)

        fun setEndTimeText(time: String)

        fun toast(message: Int)

        fun showView(view: JobStartTimeType)

        fun close()
    }

    interface Presenter : BasePresenter<View> {
        fun setStartType(type: JobStartTimeType)

        fun selectTime()

        fun selectDate()

        fun selectStartDate()

        fun selectStartTime()

        fun selectEndTime()

        fun selectEndDate()

        fun setListener(listener: AssignListener)

        fun removeListener()

        fun save()
    }
}

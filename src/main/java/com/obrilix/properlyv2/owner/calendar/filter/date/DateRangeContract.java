/*
 * Pairs a date-range filter screen with its presenter: the View only renders week-day headers, the
 * picker selection and the start and end labels, while the Presenter receives picked dates and the
 * reset and done actions.
 */
package com.obrilix.properlyv2.owner.calendar.filter.date;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

import java.util.Date;
import java.util.List;

public interface DateRangeContract {

    interface View extends BaseView<Presenter> {

        void showWeekDays();
        void clearDatePicker();

        void showSelectedDates(Date startDate, Date endDate);

        void showStartDate(Date startDate);

        void showEndDate(Date endDate);
    }

    interface Presenter extends BasePresenter<View> {

        void clearAll();
        void setStartDate(Date startDate);

        void setEndDate(Date endDate);

        void setDates(List<Date> selectedDates);

        void done();
    }
}

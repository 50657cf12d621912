/*
 * Holds the start and end dates chosen on the date-range screen and turns them into a
 * DateFilterObject when the user is done. It seeds the dates from an incoming filter, updates them
 * from picker selections or a reset, and redraws the labels through its view. The view is set by
 * takeView and cleared by dropView; while it is null, clearAll, setStartDate, setEndDate and
 * setDates change nothing, but done still sends the result.
 */
package com.obrilix.properlyv2.owner.calendar.filter.date;

import com.obrilix.properlyv2.owner.calendar.filter.filters.DateFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateRangePresenter implements DateRangeContract.Presenter {

    private DateRangeContract.View mView;

    private FilterListener mFilterListener;
    private DateFilterObject mDateFilterObject;
    private Date mStartDate, mEndDate;

    public DateRangePresenter(DateRangeContract.View dateRangeView,
                              FilterListener filterListener,
                              FilterObject dateFilterObject) {
        mView = Preconditions.checkNotNull(dateRangeView, "DateRangeView cannot be null");
        // Registers itself so the view's listeners can call back into this presenter.
        mView.setPresenter(this);

        mFilterListener = filterListener;

        // Any other filter type, or null, leaves both dates null, so the screen opens empty.
        if(dateFilterObject instanceof DateFilterObject) {
            mDateFilterObject = (DateFilterObject) dateFilterObject;
            mStartDate = mDateFilterObject.getStartDate();
            mEndDate = mDateFilterObject.getEndDate();
        }
    }

    @Override
    public void clearAll() {
        if(mView != null) {
            mStartDate = null;
            mEndDate = null;

            mView.showStartDate(mStartDate);
            mView.showEndDate(mEndDate);
            mView.clearDatePicker();
        }
    }

    @Override
    public void setStartDate(Date startDate) {
        if(mView != null) {
            mStartDate = startDate;

            mView.showStartDate(mStartDate);
        }
    }

    @Override
    public void setEndDate(Date endDate) {
        if(mView != null) {
            mEndDate = endDate;

            mView.showEndDate(mEndDate);
        }
    }

    @Override
    public void setDates(List<Date> selectedDates) {
        if(mView != null) {
            // With picked days 3, 4 and 5 of a month, start is the 3rd and end the 5th; a single
            // picked day sets a start with no end, and an empty list clears both.
            List<Date> inputDateList = new ArrayList<>(selectedDates);

            if(inputDateList.size() > 0) {
                mStartDate = inputDateList.get(0);
            } else {
                mStartDate = null;
            }

            if(inputDateList.size() > 1) {
                mEndDate = inputDateList.get(inputDateList.size()-1);
            } else {
                mEndDate = null;
            }

            mView.showStartDate(mStartDate);
            mView.showEndDate(mEndDate);
        }
    }

    @Override
    public void done() {
        // Neither date set sends null, meaning no date filter; otherwise the object may carry a
        // null end when only one day was picked. The result goes to the listener under the key
        // "date".
        if(mStartDate == null && mEndDate == null) {
            mDateFilterObject = null;
        } else {
            mDateFilterObject = new DateFilterObject(mStartDate, mEndDate);
        }

        mFilterListener.filterSet("date", mDateFilterObject);
    }

    @Override
    public void takeView(DateRangeContract.View view) {
        mView = view;

        mView.showWeekDays();
        mView.showStartDate(mStartDate);
        mView.showEndDate(mEndDate);
        mView.showSelectedDates(mStartDate, mEndDate);
    }

    @Override
    public void dropView() {
        mView = null;
    }
}

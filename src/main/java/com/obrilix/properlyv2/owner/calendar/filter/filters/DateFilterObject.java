package com.obrilix.properlyv2.owner.calendar.filter.filters;

import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.model.Event;

import java.util.Date;

/**
 * Bounds are compared with event.getDay(), so "date_to_int" must yield the same integer form as
 * getDay().
 */
public class DateFilterObject extends FilterObject {
    private int mStartValue;
    //INITIAL POSITION OF THE DATE RANGE INTERVAL, EXPRESSED IN THE RIGHT INTEGER FORMAT
    private int mEndValue;

    public DateFilterObject(Date startDate, Date endDate) {
        // Maximum is 0 because dates have no selectable items.
        super(FilterObject.KEY_DATE, 0);
        update(startDate, endDate);
    }

    public void update(Date startDate, Date endDate) {
        setDeactivated(false);

        mStartDate = startDate;
        mEndDate = endDate;

        // -1 marks a bound that is not set.
        if(mStartDate != null) {
            mStartValue = Integer.parseInt(DateTimeFormatHandler.getDateTimeFormater("date_to_int").format(mStartDate));

            if(mEndDate != null)
                mEndValue = Integer.parseInt(DateTimeFormatHandler.getDateTimeFormater("date_to_int").format(mEndDate));
            else
                mEndValue = -1;
        }
        else {
            mStartDate = mEndDate = null;    //For data consistency
            mStartValue = mEndValue = -1;
        }

        //WITHOUT A START DATE EVERY EVENT PASSES THE FILTER WITHOUT CHECKING ITS DAY
    }

    @Override
    public int processEvent(Event event) {
        if(mStartDate == null) //no start date means no date interval was chosen
            return FILTER_RESULT_APPLIES;

        // Both bounds are inclusive, so an event on the end day passes. Without an end date the
        // range is open-ended.
        if(mEndDate != null)
            return  mStartValue <= event.getDay() && event.getDay() <= mEndValue ? FILTER_RESULT_APPLIES : FILTER_RESULT_DOES_NOT_APPLY;
        else
            return mStartValue <= event.getDay() ? FILTER_RESULT_APPLIES : FILTER_RESULT_DOES_NOT_APPLY;
    }

    @Override
    public boolean isItemSelected(String key) {
        return false;   //DATES ARE NOT FILTERED BY SELECTABLE ITEMS
    }
}

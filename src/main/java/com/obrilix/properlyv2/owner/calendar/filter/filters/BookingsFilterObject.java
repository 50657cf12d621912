/*
 * Decides whether a calendar booking event passes the bookings filter, using a list of selected
 * codes. Positive codes are compared with the event status. Negative codes stand for categories
 * worked out from the event itself: same-day, seven or more nights, and "other". Only event types
 * 1 and 2 are handled; any other event returns DOES_NOT_APPLY. An empty selection deactivates the
 * filter, and booking events then report DEACTIVATED. getResIdForValue turns codes into labels for
 * FilterObject's sub-header.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.Event;

import java.util.ArrayList;

public class BookingsFilterObject extends FilterObject {

    /**
     * The negative values are not event statuses, so they never clash with the statuses 2 and 3
     * that processEvent compares against getEventStatus().
     */
    public static final int VALUE_SAME_DAY = -1;
    public static final int VALUE_SEVEN_PLUS = -2;
    public static final int VALUE_OTHER = -3;
    public static final int VALUE_CHANGED = 2;
    public static final int VALUE_CANCELLED = 3;

    /**
     * Each KEY_ string is the decimal form of the matching VALUE_ int, because isItemSelected
     * parses keys with Integer.parseInt; keep the two sets in step.
     */
    public static final String KEY_SAME_DAY = "-1";
    public static final String KEY_SEVEN_PLUS = "-2";
    public static final String KEY_OTHER = "-3";
    public static final String KEY_CHANGED = "2";
    public static final String KEY_CANCELLED = "3";

    private final int NIGHTS_LENGTH_TRIGGER = 7;
    //An event with this many nights or more qualifies for VALUE_SEVEN_PLUS

    public static final int MAX_SELECTION = 5;

    /**
     * A null list means no saved selection, so all five codes are selected. A non-null empty list
     * is passed on as is, and update then deactivates the filter.
     */
    public BookingsFilterObject(ArrayList<Integer> bookingsStatusesProvided) {
        super(FilterObject.KEY_BOOKINGS, MAX_SELECTION);
        //considering bookings unselected at output will mean that the bookings are currently off.
        ArrayList<Integer> processedBookingStatuses;

        if(null != bookingsStatusesProvided)
            processedBookingStatuses = bookingsStatusesProvided;

        else
            //all bookings are selected
            processedBookingStatuses = getAllSelectedArray();

        update(processedBookingStatuses);
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to it change this
     * filter's selection too.
     */
    public void update (ArrayList<Integer> bookingStatuses) {
        if(bookingStatuses == null || bookingStatuses.size() == 0) {
            setDeactivated(true);
            this.mBookingStatuses = new ArrayList<>();
        }
        else {
            setDeactivated(false);
            this.mBookingStatuses = bookingStatuses;
        }
    }

    @Override
    public boolean isItemSelected(String key) {
        // A key that is not a number throws NumberFormatException. The parsed int is boxed, so
        // contains compares Integer values with equals.
        int value = Integer.parseInt(key);
        return mBookingStatuses.contains(value);

    }

    @Override
    public int processEvent(Event event) {
        if(!isABookingEvent(event))
            return FILTER_RESULT_DOES_NOT_APPLY;

        if(areBookingsNotActive(event))
            return FILTER_RESULT_DEACTIVATED;

        if(fitsNightsLengthFilter(event))
            return FILTER_RESULT_APPLIES;

        if(fitsSameDayBookingFilter(event))
            return FILTER_RESULT_APPLIES;

        // This match covers VALUE_CHANGED and VALUE_CANCELLED, the only positive codes in the
        // selection.
        if(mBookingStatuses.contains(event.getEventStatus()))
            return FILTER_RESULT_APPLIES;

        if(fitsOtherBookingsFilter(event))
            return FILTER_RESULT_APPLIES;

        return FILTER_RESULT_DOES_NOT_APPLY;
    }

    public static boolean isABookingEvent(Event event) {
        return  event.getType() == 1 ||
                event.getType() == 2;
    }

    public boolean areBookingsNotActive(Event event) {
        return isABookingEvent(event) && isDeactivated();
    }

    /**
     * Only type-1 events can fall into "other". A 3-night type-2 event with only -3 selected does
     * not apply.
     */
    public boolean fitsOtherBookingsFilter(Event event) {
        return event.getType() == 1 &&
                        !event.isSameDayEvent() &&
                        event.getLengthInNights() < NIGHTS_LENGTH_TRIGGER &&
                        mBookingStatuses.contains(VALUE_OTHER);
    }

    public boolean fitsSameDayBookingFilter(Event event) {
        return event.isSameDayEvent() &&
                        mBookingStatuses.contains(VALUE_SAME_DAY);
    }

    public boolean fitsNightsLengthFilter(Event event) {
        return event.getLengthInNights() >= NIGHTS_LENGTH_TRIGGER &&
                        mBookingStatuses.contains(VALUE_SEVEN_PLUS);
    }

    /**
     * The order of this list sets the order of the labels in the sub-header.
     */
    public ArrayList<Integer> getAllSelectedArray(){
        ArrayList<Integer> selectedStatuses = new ArrayList<>();
        selectedStatuses.add(VALUE_CHANGED);
        selectedStatuses.add(VALUE_CANCELLED);
        selectedStatuses.add(VALUE_SAME_DAY);
        selectedStatuses.add(VALUE_SEVEN_PLUS);
        selectedStatuses.add(VALUE_OTHER);
        return selectedStatuses;
    }

    /**
     * Unknown codes fall back to the generic filters label instead of failing.
     */
    public static int getResIdForValue(int value) {
        switch (value) {
            case VALUE_SAME_DAY: return
                    R.string.same_day_check_in_check_out;
            case VALUE_SEVEN_PLUS: return
                    R.string.bookings_longer_than_7_days;
            case VALUE_OTHER: return
                    R.string.other_bookings;
            case VALUE_CHANGED: return
                    R.string.changed_bookings;
            case VALUE_CANCELLED: return
                    R.string.cancelled_booking;
            default: return
                    R.string.filters;
        }
    }
}

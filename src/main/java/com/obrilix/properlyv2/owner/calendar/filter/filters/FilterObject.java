/*
 * Base type for the calendar filters. It holds a type key, a selection maximum and a deactivated
 * flag, plus one selection field for each kind of filter; each subclass fills only its own field.
 * Subclasses turn an event into one of three result codes through processEvent. The static
 * generateSubHeaderString reads a map of active filters, keyed by the KEY_ constants, and builds
 * the short text shown under each filter row.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.model.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class FilterObject {
    /**
     * These keys are used both as each filter's type and as the keys of the filterCache map. No
     * subclass uses KEY_CATEGORY; it is only a summary row in generateSubHeaderString.
     */
    public static final String KEY_PROPERTIES = "properties";
    public static final String KEY_CONTACTS = "sp";
    public static final String KEY_DATE = "date";
    public static final String KEY_TODOS = "todo";
    public static final String KEY_BOOKINGS = "bookings";
    public static final String KEY_JOBS = "jobs";
    public static final String KEY_CATEGORY = "category";

    /**
     * DEACTIVATED is kept apart from DOES_NOT_APPLY so callers can tell a switched-off filter from
     * a plain mismatch.
     */
    public static final int FILTER_RESULT_APPLIES = 1;
    public static final int FILTER_RESULT_DOES_NOT_APPLY = 0;
    public static final int FILTER_RESULT_DEACTIVATED = 3;

    /**
     * The upper bound shown in the "n of maximum" sub-header: 5 for bookings, 10 for jobs, 0 for
     * dates, and whatever the caller passes for contacts, properties and to-dos.
     */
    private int mMaximum;
    private String mType;
    /**
     * These flags are package-private. ContactsFilterObject reads both of them and
     * PropertiesFilterObject reads allSelected; when set, those filters pass every event.
     */
    boolean skip = false;
    boolean allSelected = false;

    private boolean deactivated = false;
    private String mSubHeaderString;

    /**
     * The fields are package-private so subclass update methods can assign them directly. Fields a
     * subclass does not use stay null.
     */
    ArrayList<String> mPropertyIds;
    ArrayList<String> mUserIds;
    Date mStartDate;
    Date mEndDate;
    ArrayList<Integer> mBookingStatuses;
    ArrayList<Integer> mJobStatuses;
    ArrayList<String> mTodoNames;
    ArrayList<String> mTodoComparisons;


    public FilterObject(String type, int maxSelectionAmount) {
        this.mType = type;
        this.mMaximum = maxSelectionAmount;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public ArrayList<String> getPropertyIds() {
        return mPropertyIds;
    }

    public void setPropertyIds(ArrayList<String> propertyIds) {
        this.mPropertyIds = propertyIds;
    }

    public ArrayList<String> getUserIds() {
        return mUserIds;
    }

    public void setUserIds(ArrayList<String> userIds) {
        this.mUserIds = userIds;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Date startDate) {
        this.mStartDate = startDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Date endDate) {
        this.mEndDate = endDate;
    }

    public String getSubHeaderString() {
        return mSubHeaderString;
    }

    public void skip(boolean decider){
        skip = decider;
    }

    public void allSelected(boolean decider){
        allSelected = decider;
    }

    public void setSubHeaderString(String mSubHeaderString) {
        this.mSubHeaderString = mSubHeaderString;
    }

    public int getMaximum(){
        return mMaximum;
    }

    public ArrayList<String> getTodoNames() {
        return mTodoNames;
    }

    public ArrayList<Integer> getBookingStatuses() {
        return mBookingStatuses;
    }

    public ArrayList<Integer> getJobStatuses() {
        return mJobStatuses;
    }

    //FUNCTIONS TO MANAGE FILTER OPERATIONS

    /**
     *
     * @param type One of few currently register Filter Object types (categories)
     * @param filterCache HashMap containing actual FilterObjects loaded on the screen
     * @return null value or a string to display in the row header
     */
    public static String generateSubHeaderString(String type, HashMap<String, FilterObject> filterCache) {
        StringBuilder subHeader = null;
        FilterObject filterObject;

        // The assignment inside the condition fetches the filter. When no filter is cached under
        // this type, control goes to the KEY_CATEGORY branch.
        if((filterObject = filterCache.get(type)) != null) {
            switch (type) {
                // Names are joined with ", " in list order. An empty list shows the not_showing
                // text, and a null list leaves the sub-header null.
                case FilterObject.KEY_TODOS:
                    if(filterObject.getTodoNames() != null) {
                        if(filterObject.getTodoNames().size() > 0){
                            ArrayList<String> visibleTodoNames = filterObject.getTodoNames();
                            subHeader = new StringBuilder(visibleTodoNames.get(0));

                            for(int i = 1; i < visibleTodoNames.size(); i++) {
                                subHeader.append(", ").append(visibleTodoNames.get(i));
                            }
                        }
                        else
                            subHeader = new StringBuilder(App.getCurrentContext().getString(R.string.not_showing));
                    }
                    break;

                case FilterObject.KEY_JOBS:
                    if(filterObject.getJobStatuses() != null) {
                        if(filterObject.getJobStatuses().size() > 0){
                            ArrayList<Integer> jobStatuses = filterObject.getJobStatuses();

                            // Each status code becomes a label through getResIdForValue, so [2,
                            // -3] gives the accepted and delayed labels joined by ", ".
                            subHeader = new StringBuilder(App.getCurrentContext().getString(JobsFilterObject.getResIdForValue(jobStatuses.get(0))));

                            for(int i = 1; i < jobStatuses.size(); i++) {
                                subHeader.append(", ").append(App.getCurrentContext().getString(JobsFilterObject.getResIdForValue(jobStatuses.get(i))));
                            }
                        }
                        else
                            subHeader = new StringBuilder(App.getCurrentContext().getString(R.string.not_showing));
                    }
                    break;

                case FilterObject.KEY_BOOKINGS:
                    if(filterObject.getBookingStatuses() != null) {
                        if(filterObject.getBookingStatuses().size() > 0){
                            ArrayList<Integer> bookingStatuses = filterObject.getBookingStatuses();

                            subHeader = new StringBuilder(App.getCurrentContext().getString(BookingsFilterObject.getResIdForValue(bookingStatuses.get(0))));

                            for(int i = 1; i < bookingStatuses.size(); i++) {
                                subHeader.append(", ").append(App.getCurrentContext().getString(BookingsFilterObject.getResIdForValue(bookingStatuses.get(i))));
                            }
                        }
                        else
                            subHeader = new StringBuilder(App.getCurrentContext().getString(R.string.not_showing));
                    }
                    break;

                case FilterObject.KEY_DATE:
                    // With no end date this builds "start - ", which the final trim() shortens to
                    // "start -". With no start date the sub-header stays null, even when an end
                    // date is set.
                    if(filterObject.getStartDate() != null) {
                        subHeader = new StringBuilder(DateTimeFormatHandler
                                                        .getDateTimeFormater("day_and_short_date")
                                                        .format(filterObject.getStartDate()));

                        subHeader.append(" - ");

                        if(filterObject.getEndDate() != null) {
                            subHeader.append(DateTimeFormatHandler
                                            .getDateTimeFormater("day_and_short_date")
                                            .format(filterObject.getEndDate()));
                        }
                    }
                    break;

                case FilterObject.KEY_PROPERTIES:
                    // Shows how many properties are selected against the maximum, for example 3 of
                    // 10, through a format string.
                    if(filterObject.getPropertyIds() != null && filterObject.getPropertyIds().size() > 0) {
                            subHeader = new StringBuilder(App.getCurrentContext()
                                   .getString(R.string.h_filter_number_of_selection_android,
                                                filterObject.getPropertyIds().size(),
                                                filterObject.getMaximum()));
                    }
                    break;
                case FilterObject.KEY_CONTACTS:
                    // This is the last case, so the missing break does not cause any fall-through.
                    if(filterObject.getUserIds() != null && filterObject.getUserIds().size() > 0) {
                            subHeader = new StringBuilder(App.getCurrentContext()
                                    .getString(R.string.h_filter_number_of_selection_android,
                                                filterObject.getUserIds().size(),
                                                filterObject.getMaximum()));
                    }
            }
        }

        else if (type.equals(KEY_CATEGORY)) {
            // This runs only when no filter is cached under KEY_CATEGORY. It reports filters as
            // applied when a jobs, to-dos or bookings filter is present, whatever that filter has
            // selected.
            if(filterCache.containsKey(FilterObject.KEY_JOBS) ||
                    filterCache.containsKey(FilterObject.KEY_TODOS) ||
                        filterCache.containsKey(FilterObject.KEY_BOOKINGS))
                subHeader = new StringBuilder(App.getCurrentContext().getString(R.string.h_calendar_filters_applied));
        }

        // trim() removes the date case's trailing space. null tells the caller there is no
        // sub-header to show.
        return subHeader != null ? subHeader.toString().trim() : null;
    }

    public boolean isDeactivated() {
        return deactivated;
    }

    public void setDeactivated(boolean deactivated) {
        this.deactivated = deactivated;
    }


    /**
     *
     * @param event Any kind of available Event - to be processed based on the concrete logic via which Filter Object operates
     * @return A result relative to the Event based on the Filter Logic processing, to be further at dispatch acted upon
     */
    public abstract int processEvent(Event event);

    public abstract boolean isItemSelected(String key);
}

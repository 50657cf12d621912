/*
 * Filters job events, meaning any event with a non-empty job request id, by the selected codes.
 * Positive codes are compared with the event status. Negative codes are worked out: delayed comes
 * from an accepted status plus isDelayed, and incomplete and problem come from the event payload.
 * An empty selection deactivates the filter so job events report DEACTIVATED. getResIdForValue
 * gives the labels used by FilterObject's sub-header.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters;

import android.text.TextUtils;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.Event;
import com.obrilix.properlyv2.model.data.EventPayload;

import java.util.ArrayList;

/**
 * {@link FilterObject} dedicated to handling Jobs filtering logic
 */
public class JobsFilterObject extends FilterObject {
    /*CALENDAR JOBS DOMAIN*/
    /*---JOBS FILTERS---*/

    //JOBS KEY VALUES FOR VALUE_* CONSTANTS---------------------------------------------------->
    //These are compared directly with the job event status
    public static final int VALUE_PENDING = 1;
    public static final int VALUE_ACCEPTED = 2;
    public static final int VALUE_PROGRESS = 5;
    public static final int VALUE_FINISHED = 7;
    public static final int VALUE_CANCELLED = 3;
    public static final int VALUE_CANCELLED_BY_CLEANER = 8;
    public static final int VALUE_DECLINED = 4;

    //These are not status fields received in jobs event
    public static final int VALUE_PROBLEM = -1;
    public static final int VALUE_INCOMPLETE = -2;
    public static final int VALUE_DELAYED = -3;

    //JOBS KEY STRINGS FOR KEY_* CONSTANTS------------------------------------------------------>
    public static final String KEY_PENDING = "1";
    public static final String KEY_ACCEPTED = "2";
    public static final String KEY_PROGRESS = "5";
    public static final String KEY_FINISHED = "7";
    public static final String KEY_CANCELLED = "3";
    public static final String KEY_CANCELLED_BY_CLEANER = "8";
    public static final String KEY_DECLINED = "4";
    public static final String KEY_PROBLEM = "-1";
    public static final String KEY_INCOMPLETE = "-2";
    public static final String KEY_DELAYED = "-3";

    public static final int MAX_SELECTION = 10;

    /**
     * A null list selects all ten codes. An empty list is passed to update and deactivates the
     * filter.
     */
    public JobsFilterObject(ArrayList<Integer> jobsStatusesProvided) {
        super(FilterObject.KEY_JOBS, MAX_SELECTION);

        ArrayList<Integer> processedJobsStatused;
        //Considering jobs unselected at output will mean that the jobs are currently off.
        if (jobsStatusesProvided != null)
            processedJobsStatused =
                jobsStatusesProvided;
        else
            processedJobsStatused = getAllSelectedArray();

        update(processedJobsStatused);
    }


    public void update (ArrayList<Integer> jobsStatuses) {
        if (jobsStatuses == null || jobsStatuses.size() == 0) {
            setDeactivated(true);
            this.mJobStatuses = new ArrayList<>();
        }
        else {
            setDeactivated(false);
            this.mJobStatuses = jobsStatuses;
        }
    }

    /**
     * Unlike update, this leaves the deactivated flag as it is, so setting an empty list here does
     * not switch the filter off.
     */
    public void setJobStatuses(ArrayList<Integer> statuses) {
        mJobStatuses = statuses;
    }

    @Override
    public ArrayList<Integer> getJobStatuses() {
        return mJobStatuses;
    }

    @Override
    public int processEvent(Event event) {
        if (!isAJobEvent(event))
            return FILTER_RESULT_DOES_NOT_APPLY;

        if (areJobsNotActive(event))
            return FILTER_RESULT_DEACTIVATED;

        if (fitsDelayedFilter(event))
            return FILTER_RESULT_APPLIES;

        int eventStatus = event.getStatus();

        //Status 6 is counted as in progress
        if (eventStatus == 6)
            eventStatus = VALUE_PROGRESS;

        // The mapped status is used here, so selecting in progress also shows status-6 events.
        if (fitsSelectedStatuses(eventStatus))
            return FILTER_RESULT_APPLIES;

        EventPayload eventPayload = event.getEventPayload();

        // Without a payload the incomplete and problem flags cannot be read, so the event fails.
        if (eventPayload == null)
            return FILTER_RESULT_DOES_NOT_APPLY;

        // The incomplete and problem checks run only for payloads that report a job request.
        if (eventPayload.hasJobRequest()) {
            if (fitsJobIncompleteFilter(eventPayload))
                return FILTER_RESULT_APPLIES;

            if (fitsJobProblemFilter(eventPayload))
                return FILTER_RESULT_APPLIES;
        }

        return FILTER_RESULT_DOES_NOT_APPLY;
    }

    @Override
    public boolean isItemSelected(String key) {
        int value = Integer.parseInt(key);
        return mJobStatuses.contains(value);
    }


    /**
     * The event type is not checked, so events of type 3 that carry a job id also count.
     * isPurelyAJobEvent narrows this to type 4.
     */
    public static boolean isAJobEvent(Event event) {
        return !TextUtils.isEmpty(event.getJobRequestId());
    }

    public static boolean isPurelyAJobEvent(Event event) {
        return  !TextUtils.isEmpty(event.getJobRequestId()) &&
            event.getType() == 4;
    }

    public boolean areJobsNotActive(Event event) {
        return  isAJobEvent(event) && isDeactivated();
    }


    public boolean fitsDelayedFilter(Event event) {
        //A delayed event MUST BE an accepted one.
        return  mJobStatuses.contains(VALUE_DELAYED) &&
                event.getStatus() == VALUE_ACCEPTED &&
                event.isDelayed();
    }

    /**
     * @param eventStatus the job event status to check
     * @return whether the status is among the selected ones
     */
    public boolean fitsSelectedStatuses(int eventStatus) {
        return  mJobStatuses.contains(eventStatus);
    }

    public boolean fitsJobIncompleteFilter(EventPayload eventPayload) {
        return  mJobStatuses.contains(VALUE_INCOMPLETE) && eventPayload.isIncomplete();
    }

    public boolean fitsJobProblemFilter(EventPayload eventPayload) {
        return  mJobStatuses.contains(VALUE_PROBLEM) && eventPayload.hasProblem();
    }


    /**
     * The order of this list sets the order of the labels in the sub-header.
     */
    public ArrayList<Integer> getAllSelectedArray() {
        ArrayList<Integer> selectedStatuses = new ArrayList<>();
        selectedStatuses.add(VALUE_PENDING);
        selectedStatuses.add(VALUE_ACCEPTED);
        selectedStatuses.add(VALUE_PROGRESS);
        selectedStatuses.add(VALUE_FINISHED);
        selectedStatuses.add(VALUE_CANCELLED);
        selectedStatuses.add(VALUE_CANCELLED_BY_CLEANER);
        selectedStatuses.add(VALUE_DECLINED);
        selectedStatuses.add(VALUE_PROBLEM);
        selectedStatuses.add(VALUE_INCOMPLETE);
        selectedStatuses.add(VALUE_DELAYED);

        return selectedStatuses;
    }

    /**
     * VALUE_CANCELLED and VALUE_CANCELLED_BY_CLEANER get separate labels, and unknown codes fall
     * back to the generic filters label.
     */
    public static int getResIdForValue(int value) {
        switch (value) {
            case VALUE_ACCEPTED: return
                    R.string.accepted;
            case VALUE_CANCELLED: return
                    R.string.cancelled_by_host;
            case VALUE_DECLINED: return
                    R.string.declined;
            case VALUE_FINISHED: return
                    R.string.finished;
            case VALUE_PENDING: return
                    R.string.pending;
            case VALUE_PROGRESS: return
                    R.string.h_activity_requestdetail_in_progress;
            case VALUE_INCOMPLETE: return
                    R.string.jobs_with_incomplete_tasks;
            case VALUE_DELAYED: return
                    R.string.delayed;
            case VALUE_CANCELLED_BY_CLEANER: return
                    R.string.cancelled_by_cleaner;
            case VALUE_PROBLEM: return
                    R.string.jobs_with_problems_reported;
            default: return
                    R.string.filters;
        }
    }
}

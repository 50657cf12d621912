/*
 * Filters events that need a call to action by matching the payload's trigger title against the
 * selected to-do names. Matching ignores case and surrounding spaces. update keeps the names as
 * given for display and builds a lowercased, trimmed copy for comparison. An empty selection
 * deactivates the filter, and such events then report DEACTIVATED.
 */
package com.obrilix.properlyv2.owner.calendar.filter.filters;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.Event;

import java.util.ArrayList;

public class TodoFilterObject extends FilterObject {

    public TodoFilterObject(ArrayList<String> todoNames, int maximum) {
        super(FilterObject.KEY_TODOS, maximum);

        update(todoNames);
    }

    public void update (ArrayList<String> todoNames) {
        if(todoNames == null ||todoNames.size() == 0) {
            setDeactivated(true);
            mTodoNames = new ArrayList<>();
        }
        else {
            setDeactivated(false);
            mTodoNames = todoNames;
        }

        // Null names stay in mTodoNames but are left out of the comparison list. " Clean Pool " is
        // stored for comparison as "clean pool".
        ArrayList<String> formattedTodoNames = new ArrayList<>();

        for(String todoName: mTodoNames) {
            if(todoName != null)
                formattedTodoNames.add(todoName.toLowerCase().trim());
        }

        mTodoComparisons = formattedTodoNames;
    }

    @Override
    public ArrayList<String> getTodoNames() {
        return mTodoNames;
    }

    @Override
    public int processEvent(Event event){
        if(!isATodoEvent(event))
            return FILTER_RESULT_DOES_NOT_APPLY;

        if(areTodosNotActive(event))
            return FILTER_RESULT_DEACTIVATED;

        //Match the event's trigger title against the selected to-do names
        if(event.getEventPayload() != null && !TextUtils.isEmpty(event.getEventPayload().getTriggerTitle()))
            return isItemSelected(event.getEventPayload().getTriggerTitle()) ? FILTER_RESULT_APPLIES : FILTER_RESULT_DOES_NOT_APPLY;

        else
            return FILTER_RESULT_DOES_NOT_APPLY;
    }

    @Override
    public boolean isItemSelected(String toDoName) {
        // The title is lowercased and trimmed the same way, so "CLEAN POOL " matches "clean pool".
        return mTodoComparisons.contains(toDoName.toLowerCase().trim());
    }

    public boolean areTodosNotActive(Event event){
        return isATodoEvent(event) && isDeactivated();
    }

    public boolean isATodoEvent(Event event) {
        // This tests for a CTA, which is not the same as isPurelyATodoEvent's test (type 3 with no
        // job id).
        return  event.needsCTA();
    }

    public static boolean isPurelyATodoEvent(Event event) {
        return  event.getType() == 3 &&
                TextUtils.isEmpty(event.getJobRequestId());
    }
}

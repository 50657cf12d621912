/*
 * Tells DiffUtil how two snapshots of the event list differ. Rows are matched by object id, and a
 * few displayed fields then decide whether a matched row must be rebound.
 */
package com.obrilix.properlyv2.owner.calendar;

import androidx.recyclerview.widget.DiffUtil;

import com.obrilix.properlyv2.model.Event;

import java.util.List;

public class EventDiffCallback extends DiffUtil.Callback {
    private List<Event> mOldList;
    private List<Event> mNewList;

    public EventDiffCallback(List<Event> oldList, List<Event> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil never asks for a position in it.
        return mOldList != null ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows match only when both entries are non-null, the old id is non-null and the ids are
        // equal. A null entry or id never matches, so DiffUtil treats it as a removal plus an
        // insertion.
        return (mNewList.get(newItemPosition) != null) && (mOldList.get(oldItemPosition) != null) &&
                (mOldList.get(oldItemPosition).getObjectId() != null) &&
                (mOldList.get(oldItemPosition))
                        .getObjectId().equals(mNewList.get(newItemPosition).getObjectId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        Event newEvent = mNewList.get(newItemPosition);
        Event oldEvent = mOldList.get(oldItemPosition);

        // Matched rows are rebound when either event is null or any of the three compared fields
        // differs.
        return (newEvent != null) && (oldEvent != null) &&
                (newEvent.getEventStatus() == oldEvent.getEventStatus()) &&
                (newEvent.getStatus() == oldEvent.getStatus()) &&
                (newEvent.getStartTime() == oldEvent.getStartTime());

    }
}

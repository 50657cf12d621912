/*
 * Compares two snapshots of job request lists for DiffUtil. Rows count as the same item when their
 * object ids match, and as unchanged when areCleanerContentsTheSame holds. DiffUtil reads both
 * sizes first, then calls the two comparison methods with positions inside those sizes.
 */
package com.obrilix.properlyv2.cleaner.upcoming;

import androidx.recyclerview.widget.DiffUtil;

import com.obrilix.properlyv2.model.JobRequest;

import java.util.List;

public class UpcomingJobRequestsDiffCallback extends DiffUtil.Callback{

    private List<JobRequest> mOldList;
    private List<JobRequest> mNewList;

    public UpcomingJobRequestsDiffCallback(List<JobRequest> oldList, List<JobRequest> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so every row of the other list is reported as inserted or
        // removed.
        return mOldList != null ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null new row never matches, and neither does an old row without an id. Otherwise the
        // ids must be equal, e.g. "a1" against "a1".
        return mNewList.get(newItemPosition) != null && mOldList.get(oldItemPosition).getObjectId() != null && mOldList.get(oldItemPosition).getObjectId().equals(mNewList.get(newItemPosition).getObjectId());
    }
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        JobRequest mNewJobRequest = mNewList.get(newItemPosition);
        JobRequest mOldJobRequest = mOldList.get(oldItemPosition);
        // A null on either side counts as changed, so DiffUtil rebinds that row.
        return mNewJobRequest != null && mOldJobRequest != null && (mNewJobRequest.areCleanerContentsTheSame(mOldJobRequest));
    }
}

/*
 * Base for DiffUtil comparisons between two Searchable lists. A null list counts as empty, and two
 * items count as the same when their filter ids are equal; content comparison is left to
 * subclasses.
 */
package com.obrilix.properlyv2.owner.search;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * To use with data that has unique ids
 */
public abstract class AbstractDiffCallback extends DiffUtil.Callback {

    protected List<Searchable> mOldList;
    protected List<Searchable> mNewList;

    public AbstractDiffCallback(List<Searchable> oldList, List<Searchable> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList != null ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // getFilterId must not be null on items of the new list, since equals is called on it.
        return mNewList.get(newItemPosition).getFilterId().equals(mOldList.get(oldItemPosition).getFilterId());
    }

    @Override
    public abstract boolean areContentsTheSame(int oldPosition, int newPosition);
}

/*
 * Tells the list diff whether a row's shown data changed, by asking the new item to compare itself
 * against the old one with isContentSame.
 */
package com.obrilix.properlyv2.owner.checklistLibrary;

import com.obrilix.properlyv2.owner.search.AbstractDiffCallback;
import com.obrilix.properlyv2.owner.search.Searchable;

import java.util.List;

public class JobsDiffCallback extends AbstractDiffCallback {


    public JobsDiffCallback(List<Searchable> oldList, List<Searchable> newList) {
        super(oldList, newList);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mNewList.get(newItemPosition).isContentSame(mOldList.get(oldItemPosition));
    }
}

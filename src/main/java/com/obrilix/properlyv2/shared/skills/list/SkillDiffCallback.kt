/*
 * Tells DiffUtil whether two rows show the same data by asking the old Searchable item to compare
 * itself with the new one.
 */
package com.obrilix.properlyv2.shared.skills.list

import com.obrilix.properlyv2.owner.search.AbstractDiffCallback
import com.obrilix.properlyv2.owner.search.Searchable

/**
 * DiffUtil callback for comparing two Searchable items
 */
class SkillDiffCallback(oldList: List<Searchable>, newList: List<Searchable>) : AbstractDiffCallback(oldList, newList) {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = mNewList[newItemPosition]
        val oldItem = mOldList[oldItemPosition]

        // The two positions index the lists held by the base class.
        return oldItem.isContentSame(newItem)
    }

}

package com.obrilix.properlyv2.owner.search

import android.view.View

/**
 * Interface to handle on-click events for RecyclerView list
 * items.
 */
interface ListItemClickListener {
    /**
     * Receives the clicked view plus the item's objectId and a caller-defined extra string.
     */
    fun onItemClick(view: View?, objectId: String?, extra: String?)
}

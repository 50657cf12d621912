/*
 * Wraps a list row's root view, keeping it for clearing animations and carrying an optional id
 * string.
 */
package com.obrilix.properlyv2.owner.search

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Custom [RecyclerView.ViewHolder] for usage in
 * various [RecyclerView.Adapter]s.
 */
open class SearchViewHolder(protected var mView: View) : RecyclerView.ViewHolder(mView) {
    var id: String? = null

    fun clearAnimation() {
        mView.clearAnimation()
    }
}

package com.obrilix.properlyv2.owner.job;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click callbacks for items of the checklist grid.
 */

public interface OnClickListener {

    /**
     * Receives the adapter position at click time, which can be 0 or -1.
     */
    void shortClick(int position);

    /**
     * Called only for positions above 0.
     */
    void longClick(RecyclerView.ViewHolder holder);
}

/*
 * Callback for a click on a RecyclerView item, passing the clicked view and its position.
 */
package com.obrilix.properlyv2.owner.activity;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View v, int position);
}

/*
 * Callback contract that hands a clicked view and its integer position to a listener.
 */
package com.obrilix.properlyv2.cleaner.requests;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View v, int position);
}

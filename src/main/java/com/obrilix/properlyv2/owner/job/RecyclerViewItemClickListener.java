/*
 * Callback for reporting a tapped child view with its position.
 */
package com.obrilix.properlyv2.owner.job;

import android.view.View;

public interface RecyclerViewItemClickListener {
	void onItemClick(View childView, int position);
}

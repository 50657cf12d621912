/*
 * Row holder for the flexible layout. After the base constructor has bound the fixed include, it
 * re-points the status dot, date, times and checklist title at the flexible include, so the
 * adapter fills that copy.
 */
package com.obrilix.properlyv2.cleaner.history;

import android.view.View;

import com.obrilix.properlyv2.R;

public class CleanerListViewHolderFlexible extends CleanerListViewHolder {

    public CleanerListViewHolderFlexible(View itemView) {
        super(itemView);

        imgStatus = flexibleView.findViewById(R.id.imgStatus);
        txtDate = flexibleView.findViewById(R.id.txtDate);
        txtStartTime = flexibleView.findViewById(R.id.txtStartTime);
        txtEndTime = flexibleView.findViewById(R.id.txtEndTime);
        txtChecklistTitle = flexibleView.findViewById(R.id.txtChecklistTitle);
    }
}

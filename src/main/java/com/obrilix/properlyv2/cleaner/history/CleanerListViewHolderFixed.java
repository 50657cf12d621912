/*
 * Row holder for the fixed layout. It repeats the base lookups of the status, date and time views
 * in the fixed include and adds the checklist title from that same include.
 */
package com.obrilix.properlyv2.cleaner.history;

import android.view.View;

import com.obrilix.properlyv2.R;

public class CleanerListViewHolderFixed extends CleanerListViewHolder {

    public CleanerListViewHolderFixed(View itemView) {
        super(itemView);

        imgStatus = fixedView.findViewById(R.id.imgStatus);
        txtDate = fixedView.findViewById(R.id.txtDate);
        txtStartTime = fixedView.findViewById(R.id.txtStartTime);
        txtEndTime = fixedView.findViewById(R.id.txtEndTime);
        txtChecklistTitle = fixedView.findViewById(R.id.txtChecklistTitle);
    }
}

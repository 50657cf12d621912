/*
 * Callbacks for passing an updated JobData list, signalling that no checklist was chosen, and
 * asking for one job's detail view.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select;

import com.obrilix.properlyv2.model.data.JobData;

import java.util.ArrayList;

public interface AssignChecklistHolderListener {
    void checkListUpdate(ArrayList<JobData> updatedJobList);
    void nullChecklistSelected();
    void showDetailView(JobData jobData);
}

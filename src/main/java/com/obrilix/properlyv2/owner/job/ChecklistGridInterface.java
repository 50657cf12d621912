package com.obrilix.properlyv2.owner.job;

import com.obrilix.properlyv2.model.subclasses.JobStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple interface for the checklist grid.
 *
 * Abstracts how the checklist data is handled in the fragment.
 */

public interface ChecklistGridInterface {

    void setItemSelectable(boolean itemSelectable);

    /**
     * Includes the fake camera step at the start; getRealOwnerItems leaves it out.
     */
    ArrayList<JobStep> getOwnerItems();

    ArrayList<JobStep> getRealOwnerItems();

    void deleteItems();

    void duplicateItems();

    int addItem(JobStep jobStep);

    void deselectAllItems();

    void setEditing(boolean editing);

    void setItems(List<JobStep> items);

    /**
     * In the grid adapter, the item count is refreshed only by this call.
     */
    void mNotifyDataSetChanged();

    int getItemCount();
}

/*
 * Callbacks a host implements to hear which professional, suggested professional or the current
 * user was picked, and when picking ends.
 */
package com.obrilix.properlyv2.owner.contact;

public interface ProfessionalSelectedListener {
    void donePressed();
    void showAllSelected();
    void myProSelected(String objId, String contactId, boolean canPickMe, boolean canDeselect);
    void suggestedProSelected(String objId, String contactId, int position, boolean canDeselect);
    void meSelected(String objId, boolean canDeselect, boolean canPickMe);
    void suggestedProChosen(String contactId, int position);
}

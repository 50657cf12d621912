/*
 * Callbacks through which the assignment screen reports each choice (property, title, start-time
 * range, skills, time of day, message, checklists, removed cleaner, price with description) and
 * asks for the checklist fragment for an id.
 */
package com.obrilix.properlyv2.owner.assign;

import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.SkillData;
import com.calravan.api.graphql.type.JobStartTimeType;

import java.util.ArrayList;
import java.util.Date;

public interface AssignListener {
    void propertySelected(String propertyId);
    void titleSet(String title);
    void timeSelected(JobStartTimeType type, Date start, Date end);
    void skillsSelected(ArrayList<SkillData> selected);
    void onTimeSet(int hour, int minute);
    void messageSet(String message);
    void checklistsSelected(ArrayList<JobData> checklists);
    void cleanerRemoved();
    void priceSet(int price, String description);
    void showChecklistFragment(String id);

}

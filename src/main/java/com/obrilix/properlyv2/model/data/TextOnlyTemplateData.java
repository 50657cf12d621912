/*
 * Holds a checklist template as a title and a list of task texts read from a map, plus selection
 * state for a list UI. getTasks turns each text into a new JobTask. The view holder field is
 * transient, so default serialization drops it.
 */
package com.obrilix.properlyv2.model.data;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.obrilix.properlyv2.owner.job.template.TemplateViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TextOnlyTemplateData implements Serializable {

    String title;
    /**
     * A value of -1 means nothing is selected; getActualPosition turns this one-based value into a
     * zero-based one.
     */
    int selectedPosition = -1;
    ArrayList<String> tasks;
    boolean selected;
    private transient RecyclerView.ViewHolder viewHolder;

    /**
     * Template data holding only its title and task texts
     * @param data of template
     */
    public TextOnlyTemplateData(HashMap data){
        if (data.containsKey("title")) title = (String) data.get("title");
        if (data.containsKey("tasks")) tasks = (ArrayList<String>) data.get("tasks");
        selected = false;
    }
    public String getTitle(){
        return title != null ? title : "";
    }
    public ArrayList<String> getTaskStrings() {
        return tasks;
    }

    public ArrayList<JobTask> getTasks() {
        // Each call builds new JobTask objects with freshly generated ids, so two calls never
        // return the same tasks. The result is empty when the map had no tasks.
        ArrayList<JobTask> t = new ArrayList<>();
        if (tasks != null)
            for (String task : tasks){
            JobTask newTask = JobTask.Companion.newTask();
            newTask.setNote(task);
            newTask.setObjectId(ProperlyHelper.generateUniqueObjectId());
            t.add(newTask);
        }
        return t;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Deselecting also resets the position to -1, so a stale position cannot survive.
        if (!selected) setSelectedPosition(-1);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getActualPosition(){
        // Example: a selectedPosition of 3 gives 2; while nothing is selected it gives -2.
        return selectedPosition - 1;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }
    public TemplateViewHolder getTemplateViewHolder(){
        // Returns null when no holder is set or the holder is of another type.
        if (viewHolder != null && viewHolder instanceof TemplateViewHolder)
            return (TemplateViewHolder) viewHolder;
        return null;
    }
}

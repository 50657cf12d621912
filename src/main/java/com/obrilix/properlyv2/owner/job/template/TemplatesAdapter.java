/*
 * Fills the template grid with one cell per text-only template from the parse config and tracks
 * which templates the user picks, numbering each pick. onBindViewHolder links each template to the
 * holder now showing it, so selectItem and updateSelectedCounters can redraw that cell directly
 * through evaluateSelection, or fall back to notifyItemChanged when no holder is linked. The
 * selected flag and number live on the template objects, while selectedTemplates keeps the pick
 * order. Each toggle is reported to a FlowListener as a pick count, or to a
 * TemplateSelectedListener as a state and number.
 */
package com.obrilix.properlyv2.owner.job.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.login.fre.FlowListener;
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData;
import com.obrilix.properlyv2.owner.job.template.TemplatesFragment.TemplateSelectedListener;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;

import java.util.ArrayList;

/**
 * Text only template adapter for owner.
 */

public class TemplatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TEXT_GRID = R.layout.gridview_owner_job_checklist_text_only_padding;
    private static final int LIST_LINE_ITEM = R.layout.item_gridview_text_only_task_line;

    private Context context;
    private ArrayList<TextOnlyTemplateData> templateList = new ArrayList<>();
    private ArrayList<TextOnlyTemplateData> selectedTemplates = new ArrayList<>();
    private FlowListener flowListener;
    private TemplateSelectedListener selectedListener;
    /**
     * Base for the next pick number once nextInt has set it; -1 means numbers come from the order
     * of selectedTemplates.
     */
    private int nextNumber = -1;

    /**
     * Default constructor.
     *
     * @param context Contextual reference.
     */
    public TemplatesAdapter(Context context) {
        this.context = context;

        // The checks are exclusive, so a context implementing both interfaces is only used as a
        // FlowListener here.
        if (context instanceof FlowListener) {
            this.flowListener = (FlowListener) context;
        } else if (context instanceof TemplateSelectedListener) {
            this.selectedListener = (TemplateSelectedListener) context;
        }

        templateList = ProperlyParseConfig.getInstance().getTextOnlyTemplates();
        // Clears the selected flag on every loaded template so the grid starts with nothing
        // marked; selectedTemplates is left as it is.
        deselectAllItems();
    }

    /**
     * Alternate constructor.
     *
     * @param context  Contextual reference.
     * @param listener Activity/fragment that implements the listener.
     */
    public TemplatesAdapter(Context context, TemplateSelectedListener listener) {
        this(context);

        if (listener != null) {
            this.selectedListener = listener;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_owner_job_checklist_text_only_padding, null);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TemplateViewHolder) {
            final TextOnlyTemplateData templateData = templateList.get(position);
            final TemplateViewHolder viewHolder = (TemplateViewHolder) holder;

            // Keep a reference to the view holder so the selection state can be updated later.
            // A recycled holder is dropped from the template it showed before.
            for (TextOnlyTemplateData data : templateList) {
                if (data != templateData && data.getTemplateViewHolder() == viewHolder) {
                    data.setViewHolder(null);
                }
            }
            templateData.setViewHolder(viewHolder);

            // If no title for template, hide the title view.
            if (templateData.getTitle() != null && templateData.getTitle().length() != 0) {
                viewHolder.txtTitle.setText(templateData.getTitle());
                viewHolder.txtTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtTitle.setVisibility(View.GONE);
            }

            // Holders are recycled, so rows from the template shown before are cleared before this
            // template's tasks are added.
            viewHolder.llItems.removeAllViews();
            for (String s : templateData.getTaskStrings()) {
                // Null or empty task strings get no row, and a row whose layout lacks the task
                // text view is not added.
                if (s != null && s.length() > 0) {
                    View view = LayoutInflater.from(context).inflate(LIST_LINE_ITEM, viewHolder.llItems, false);

                    TextView taskText = view.findViewById(R.id.txtTaskItem);
                    if (taskText != null) {
                        taskText.setText(s);
                        viewHolder.llItems.addView(view);
                    }
                }
            }

            evaluateSelection(templateData, viewHolder);
            viewHolder.rlClickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the click follows the item if it has
                    // moved since binding.
                    selectItem(viewHolder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    public void deselectAllItems() {
        for (TextOnlyTemplateData data : templateList) {
            data.setSelected(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Later picks are numbered nextInt + 1: after nextInt(3), every newly selected template gets
     * 4, whatever the size of selectedTemplates, until nextInt is called again.
     */
    public void nextInt(int nextInt) {
        nextNumber = nextInt;
    }

    /**
     * Method to select the item at the following position.
     *
     * @param position Position of item in list.
     */
    public void selectItem(int position) {
        TextOnlyTemplateData templateData = templateList.get(position);

        int selectedNumber = -1;
        // Deselecting: the template leaves the pick order, picks numbered above it move down by
        // one, and its old number is the one reported.
        if (templateData.isSelected()) {
            selectedTemplates.remove(templateData);
            updateSelectedCounters(templateData.getSelectedPosition());
            selectedNumber = templateData.getSelectedPosition();
            templateData.setSelected(false);
        } else {
            // Selecting works one of three ways. A number can be fixed by nextInt. A new pick can
            // be appended and numbered by the list size, so with two picks already held it gets 3.
            // A template still in the list is numbered by its index + 1.
            if (nextNumber > -1) {
                if (!selectedTemplates.contains(templateData)) {
                    selectedTemplates.add(templateData);
                }
                templateData.setSelectedPosition(nextNumber + 1);
            } else if (!selectedTemplates.contains(templateData)) {
                selectedTemplates.add(templateData);
                templateData.setSelectedPosition(selectedTemplates.size());
            } else {
                int newPosition = selectedTemplates.indexOf(templateData);
                templateData.setSelectedPosition(newPosition + 1);
            }

            templateData.setSelected(true);
            selectedNumber = templateData.getSelectedPosition();
        }

        // The FlowListener hears the pick count after every toggle, while a number of -1 is never
        // passed to the TemplateSelectedListener.
        if (flowListener != null) {
            flowListener.templateSelected(selectedTemplates.size());
        }

        if (selectedListener != null && selectedNumber != -1) {
            selectedListener.templateSelected(templateData.isSelected(), selectedNumber);
        }

        // Redraws the linked cell in place when one exists, otherwise asks the RecyclerView to
        // rebind that position.
        if (templateData.getTemplateViewHolder() != null) {
            evaluateSelection(templateData, templateData.getTemplateViewHolder());
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller change the
     * adapter's selection.
     */
    public ArrayList<TextOnlyTemplateData> getSelectedTemplates() {
        return selectedTemplates;
    }

    /**
     * Closes the gap left by a removed number: with picks 1, 2 and 3, removing 2 turns 3 into 2
     * while 1 stays. The > 1 check keeps a number from dropping below 1. selectItem calls this
     * after the removed template has left selectedTemplates, so that template is not renumbered
     * itself.
     */
    public void updateSelectedCounters(int indexRemove) {
        boolean needsNotifyDataSet = false;
        for (TextOnlyTemplateData data : selectedTemplates) {
            if (data.getSelectedPosition() > indexRemove && data.getSelectedPosition() > 1) {
                data.setSelectedPosition(data.getSelectedPosition() - 1);
                if (data.getTemplateViewHolder() != null) {
                    evaluateSelection(data, data.getTemplateViewHolder());
                } else {
                    // Notify data set changed for the position
                    int position = this.templateList.indexOf(data);
                    // A template no longer in templateList has no position to rebind, so the whole
                    // set is refreshed once after the loop.
                    if (position > -1) {
                        notifyItemChanged(position);
                    } else {
                        needsNotifyDataSet = true;
                    }
                }
            }
        }

        if (needsNotifyDataSet) {
            notifyDataSetChanged();
        }
    }

    /**
     * Draws a cell's selection state. A selected template shows its number on a teal circle and
     * hides the image. An unselected one shows the unselected image and hides the number.
     */
    private void evaluateSelection(TextOnlyTemplateData templateData, TemplateViewHolder holder) {
        holder.imgSelected.setVisibility(View.VISIBLE);

        VectorDrawableCompat background = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_empty_teal_circle_white_border, null);
        holder.selectedNumber.setBackground(background);

        if (templateData.isSelected()) {
            if (templateData.getSelectedPosition() > -1) {
                holder.selectedNumber.setText(String.valueOf(templateData.getSelectedPosition()));
            } else {
                // A template with no stored number (-1) is numbered from its place in the pick
                // order.
                holder.selectedNumber.setText(String.valueOf(selectedTemplates.indexOf(templateData) + 1));
            }
            holder.selectedNumber.setVisibility(View.VISIBLE);
            holder.imgSelected.setVisibility(View.GONE);
        } else {
            holder.imgSelected.setImageResource(R.drawable.ic_unselected_photo);
            holder.selectedNumber.setVisibility(View.GONE);
            holder.imgSelected.setVisibility(View.VISIBLE);
        }
    }
}

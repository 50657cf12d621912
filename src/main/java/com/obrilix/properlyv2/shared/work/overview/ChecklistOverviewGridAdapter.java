/*
 * Builds the grid cells for a list of job steps and picks one of three layouts for each step: a
 * description card, a text card that lists task notes, or a picture card whose background image is
 * loaded asynchronously. getView reuses a recycled cell only when the type string of its holder
 * matches the layout that is needed. It then shows a check mark when every task is done and any
 * required verification is finished, and paints the cell at viewPagerPosition in the primary
 * color. refresh swaps in a new step list and position and redraws the grid.
 */
package com.obrilix.properlyv2.shared.work.overview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ChecklistOverviewGridAdapter extends ArrayAdapter<JobStep> {

    /**
     * Must be an Activity, because getView casts it to get the layout inflater.
     */
    private Context context;

    /**
     * Index of the step whose cell is highlighted in the primary color.
     */
    private int viewPagerPosition;
    private ArrayList<JobStep> steps;
    /**
     * Compared against "preview", which suppresses check marks, so it must not be null.
     */
    private String mViewMode;



    public ChecklistOverviewGridAdapter(Context context, int viewPagerPosition, ArrayList<JobStep> steps, String mode) {
        // The superclass receives an empty list; getCount and getView read from the steps field
        // instead.
        super(context, R.layout.cleaneractivity_timeline_grid, new ArrayList<JobStep>());
        this.context = context;
        mViewMode = mode;
        refresh(steps, viewPagerPosition);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        BaseViewHolder viewHolder = null;

        JobStep jobStep = steps.get(position);

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // Picture and text holders store themselves as the view tag, so a recycled cell hands back
        // its holder here.
        if (convertView != null) {
            viewHolder = (BaseViewHolder) convertView.getTag();
        }

        if (jobStep.isDescription()) {
            // Inflates a new cell when there is no holder or the holder has a different type, for
            // example when a recycled "pic" cell arrives for a description step. Description
            // holders are never set as a tag, so description cells are always inflated fresh.
            if (viewHolder == null || !viewHolder.type.equals("desc")) {
                convertView = inflater.inflate(R.layout.cleaneractivity_timeline_desc_grid, parent, false);
                viewHolder = new DescriptionViewHolder(convertView);
            }
        }
        else
        if (jobStep.isTextOnly()) {
            if (viewHolder == null || !viewHolder.type.equals("text")) {
                convertView = inflater.inflate(R.layout.cleaneractivity_timeline_text_grid, parent, false);
                viewHolder = new TextViewHolder(convertView);
            }
        }
        else {
            if (viewHolder == null || !viewHolder.type.equals("pic")) {
                convertView = inflater.inflate(R.layout.cleaneractivity_timeline_grid, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
        }

        // For example, a step that needs verification that is not yet done stays unchecked even if
        // all its tasks are done, while a step with no tasks and no verification counts as
        // checked.
        boolean allStepTasksChecked = true;

        // step still waits for its verification
        if (jobStep.isVerificationNeeded() && !jobStep.isVerificationDone()) {
            allStepTasksChecked = false;
        }
        // check if there is unmarked task done items for this step
        for (JobTask jti : jobStep.getTasks()) {
            if (!jti.isDone()) {
                allStepTasksChecked = false;
                break;
            }
        }

        // The instanceof checks guard the casts, so each branch only fills the holder type that
        // matches the step kind.
        if (jobStep.isDescription() && viewHolder instanceof DescriptionViewHolder) {
            DescriptionViewHolder viewHolder2 = (DescriptionViewHolder) viewHolder;
            if (TextUtils.isEmpty(jobStep.getNote())) {
                viewHolder2.description.setVisibility(View.GONE);
            } else {
                viewHolder2.description.setVisibility(View.VISIBLE);
                viewHolder2.description.setText(jobStep.getNote());
            }
            viewHolder2.imgCheck.setVisibility(View.GONE);
            // Description cells never show a check mark, whatever the state of their tasks.
            allStepTasksChecked = false;
        } else
        if (jobStep.isTextOnly() && viewHolder instanceof TextViewHolder) {
            TextViewHolder viewHolder2 = (TextViewHolder) viewHolder;
            if (jobStep.getTitle() == null || jobStep.getTitle().length() == 0) {
                viewHolder2.title.setVisibility(View.GONE);
            }
            else {
                viewHolder2.title.setVisibility(View.VISIBLE);
                viewHolder2.title.setText(jobStep.getTitle());
            }
            // Removes the task lines left over from the step this recycled cell showed before.
            viewHolder2.llListItems.removeAllViews();
            for (JobTask jobTask : jobStep.getTasks()) {
                // Tasks that are null or have an empty note get no line.
                if (jobTask != null && jobTask.getNote() != null && jobTask.getNote().length() > 0) {
                    View line = inflater.inflate(R.layout.item_gridview_text_only_task_line, viewHolder2.llListItems, false);
                    TextView item = line.findViewById(R.id.txtTaskItem);
                    if (item != null) {
                        item.setText(jobTask.getNote());
                        viewHolder2.llListItems.addView(line);
                    }
                }
            }
        }
        else
        if (viewHolder instanceof ChecklistOverviewGridAdapter.ViewHolder) {
            final ViewHolder viewHolder2 = (ViewHolder) viewHolder;
            // One-off steps and the picture value "white" use the tiled paper background instead
            // of loading an image.
            if ( jobStep.isOneOff() || (jobStep.getPictureUrl() != null && jobStep.getPictureUrl().equals("white")) ) {
                viewHolder2.imgBackground.setBackgroundResource(R.drawable.paper_tile_repeated);
            } else {
                // On success the returned file is fitted and center-cropped into the background
                // view; on failure the view is left as it was.
                ProperlyHelper.getPictureFile(context, jobStep.getPictureUrl(), "medium", new CallbackInterface() {
                            @Override
                            public void done(boolean success, File f) {
                                if (success) {
                                    Picasso.with(context).load(f).fit().centerCrop().into(viewHolder2.imgBackground);
                                }
                            }
                        },
                        false);

                viewHolder2.imgBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            viewHolder2.imgBackground.setVisibility(View.VISIBLE);
        }

        // The check mark depends both on completion and on the view mode, so even a fully done
        // step shows no mark in "preview".
        if (allStepTasksChecked && !mViewMode.equals("preview")) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
        }

        // Resets the color in both branches, so a recycled cell never keeps the highlight from its
        // previous position.
        if (position == viewPagerPosition)
            viewHolder.rlBackground.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        else
            viewHolder.rlBackground.setBackgroundColor(context.getResources().getColor(R.color.grey));

        // Returns the newly inflated view when one was created, otherwise the recycled one.
        return convertView;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    /**
     * Replaces the steps that getView and getCount read, along with the highlighted index, then
     * triggers a redraw.
     */
    public void refresh(ArrayList<JobStep> steps, int viewPagerPosition) {
        this.steps = steps;
        addAll(steps);
        this.viewPagerPosition = viewPagerPosition;
        notifyDataSetChanged();
    }

    /**
     * Holds the views shared by every layout; type is the tag that getView compares before it
     * reuses a cell.
     */
    class BaseViewHolder {

        RelativeLayout rlBackground;
        ImageView imgCheck;
        String type;

        public BaseViewHolder(View view) {
            this.rlBackground = view.findViewById(R.id.rlBackground);
            this.imgCheck = view.findViewById(R.id.imgCheck);
            // Visible by default; getView decides the final visibility for each bind.
            this.imgCheck.setVisibility(View.VISIBLE);
            this.type = "undefined";
        }
    }

    class ViewHolder extends BaseViewHolder {
        ImageView imgBackground;

        public ViewHolder(View v) {
            super(v);
            imgBackground = v.findViewById(R.id.imgBackground);
            type = "pic";
            // Storing the holder as the tag is what lets getView recover it from a recycled view.
            v.setTag(this);
        }
    }

    class TextViewHolder extends BaseViewHolder {
        TextView title;
        LinearLayout llListItems;

        public TextViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.txtFrameTitle);
            llListItems = v.findViewById(R.id.llItemsLayout);
            type = "text";
            v.setTag(this);
        }
    }

    class DescriptionViewHolder extends BaseViewHolder {
        TextView description;

        public DescriptionViewHolder(View v)
        {
            super(v);
            description = v.findViewById(R.id.txtDescription);
            // Hides the check mark from the start, in line with getView, which never shows it for
            // descriptions.
            imgCheck.setVisibility(View.GONE);
            type = "desc";
        }
    }

}

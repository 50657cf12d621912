/*
 * Displays a published checklist's job steps as picture tiles or text tiles in a RecyclerView,
 * wrapping each step with the holder it was last bound to so selection icons can be redrawn in
 * place. Callers load steps with setItems, switch editing and selection mode, then delete,
 * duplicate, drag-reorder or append steps. Every bulk change goes through mNotifyDataSetChanged,
 * which refreshes the cached count before notifying. Position 0 is locked against drag moves,
 * skips selection marks when bound, and a tap on it never toggles selection. Fake steps are kept
 * out of deletion, duplication and the real-item list.
 */
package com.obrilix.properlyv2.owner.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.ui.drag.RecyclerItemTouchHelper;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PublishedChecklistFragment_GridAdapter extends RecyclerView.Adapter<PublishedChecklistFragment_GridAdapter.CheckableHolder> implements RecyclerItemTouchHelper, ChecklistGridInterface {
    /**
     * View types returned by getItemViewType, chosen by whether the step is text-only.
     */
    private final int TYPE_PIC = 1;
    private final int TYPE_TEXT = 2;
    private static final int REGULAR_GRID = R.layout.item_gridview_regular_ratio;
    private static final int TEXT_GRID = R.layout.item_gridview_text_ratio;
    private static final int LIST_LINE_ITEM = R.layout.item_gridview_text_only_task_line;
    public static final int CAMERA_GRID = R.layout.gridview_owner_job_checklist_camera;


    /**
     * Pairs a step with the holder last bound to it, so selectItem can swap the check icon without
     * a full rebind; the holder is null until the step is first bound.
     */
    private class SelectableJobStep {
        private JobStep step;
        private transient CheckableHolder holder;

        public SelectableJobStep(JobStep step) {
            this(step, null);
        }

        public SelectableJobStep(JobStep step, CheckableHolder holder) {
            this.step = step;
            this.holder = holder;
        }
    }

    /**
     * Cached copy of data.size(), updated only in mNotifyDataSetChanged, so any change to data
     * must be followed by that call before getItemCount reports the new size.
     */
    private int itemCount = 0;
    private ArrayList<SelectableJobStep> data = new ArrayList<>();
    private Context context;
    /**
     * Positions that onItemMove refuses to move from or to; the constructor adds only 0.
     */
    private ArrayList<Integer> lockedPositions = new ArrayList<>();
    private boolean editing = false;
    private OnClickListener dragListener;
    private RelativeLayout addPhotoFrame;
    private View viewAddPhoto;

    /**
     * view holders
     */

    class CheckableHolder extends RecyclerView.ViewHolder {
        ImageView imgSelected;
        RelativeLayout rlClick;

        private RelativeLayout rlVerification;

        public CheckableHolder(@NonNull View itemView) {
            super(itemView);

            updateViewReferences(itemView);
        }

        public void toggleVerificationView(int visibility) {
            if (rlVerification != null) {
                rlVerification.setVisibility(visibility);
            }
        }

        /**
         * Any lookup yields null when the inflated layout lacks that id; only rlVerification is
         * null-checked before use, while rlClick is used directly in onBindViewHolder.
         */
        public void updateViewReferences(View itemView) {
            imgSelected = itemView.findViewById(R.id.imgChecked);
            rlVerification = itemView.findViewById(R.id.rlVerificationHint);
            rlClick = itemView.findViewById(R.id.rlReportItemContainer);
        }
    }

    class ViewHolder extends CheckableHolder {
        ImageView imgFrameBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class TextViewHolder extends CheckableHolder {
        TextView txtTitle;
        LinearLayout llItems;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtFrameTitle);
            llItems = itemView.findViewById(R.id.llItemsLayout);
        }
    }

    /**
     * constructor
     */

    public PublishedChecklistFragment_GridAdapter(Context context, List<JobStep> items, OnClickListener listener) {
        setItems(items);
        this.context = context;
        this.dragListener = listener;
        // Keeps the first tile fixed in place during drag reordering.
        lockedPositions.add(0);
    }

    /**
     * holder overrides
     */

    @Override
    public int getItemViewType(int position) {
        JobStep item = data.get(position).step;

        if (item.isTextOnly()) {
            return TYPE_TEXT;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    public @NonNull
    CheckableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CheckableHolder holder = null;
        View view = null;

        switch (viewType) {
            case TYPE_PIC:
                view = inflater.inflate(REGULAR_GRID, parent, false);
                ViewHolder vHolderPic = new ViewHolder(view);

                //custom views
                vHolderPic.imgFrameBackground = view.findViewById(R.id.imgStep);
                vHolderPic.imgSelected = view.findViewById(R.id.imgChecked);

                holder = vHolderPic;
                break;
            case TYPE_TEXT:
                view = inflater.inflate(TEXT_GRID, parent, false);
                holder = new TextViewHolder(view);
                break;
            default:
                // getItemViewType only returns TYPE_PIC or TYPE_TEXT, so this branch is not
                // reached for types produced by this adapter.
                holder = new CheckableHolder(new View(parent.getContext()));
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckableHolder holder, int position) {
        View cView = null;

        SelectableJobStep selectableItem = data.get(position);

        if (holder instanceof ViewHolder) {
            final ImageView imgFrameBackground = ((ViewHolder) holder).imgFrameBackground;
            // Clears the previous bitmap first so a recycled tile does not show another step's
            // picture while the new file is fetched asynchronously.
            imgFrameBackground.setImageBitmap(null);
            ProperlyHelper.getPictureFile(context, selectableItem.step.getPictureUrl(), "list", (success, file) -> {
                if (success) {
                    Picasso.with(context).load(file).fit().centerCrop().into(imgFrameBackground);
                }
            }, false);
        } else if (holder instanceof TextViewHolder) {
            final TextViewHolder textHolder = (TextViewHolder) holder;
            if (selectableItem.step.getTitle() == null || selectableItem.step.getTitle().length() == 0) {
                textHolder.txtTitle.setVisibility(View.GONE);
            } else {
                textHolder.txtTitle.setText(selectableItem.step.getTitle());
                textHolder.txtTitle.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so task rows added by an earlier bind are removed before new
            // ones are added.
            textHolder.llItems.removeAllViews();

            for (JobTask task : selectableItem.step.getTasks()) {
                // Null tasks and tasks with a null or empty note add no row.
                if (task != null && task.getNote() != null && task.getNote().length() > 0) {
                    cView = LayoutInflater.from(App.getCurrentContext()).inflate(LIST_LINE_ITEM, textHolder.llItems, false);
                    TextView txtTaskItem = (TextView) cView.findViewById(R.id.txtTaskItem);
                    if (txtTaskItem != null) {
                        txtTaskItem.setText(task.getNote());
                        textHolder.llItems.addView(cView);
                    }
                }
            }
        }

        // Reads the adapter position at click time rather than the bound position, since drags can
        // move the item after binding; when editing, positions above 0 toggle selection, and every
        // other tap is forwarded to the listener.
        holder.rlClick.setOnClickListener(view -> {
            //tapping a checklist photo or container
            if (editing && holder.getAdapterPosition() > 0) {
                selectItem(holder.getAdapterPosition());
            } else if (dragListener != null) {
                dragListener.shortClick(holder.getAdapterPosition());
            }
        });

        // The long click is consumed, returning true, only for positions above 0 with a listener
        // set; otherwise it is passed on.
        holder.rlClick.setOnLongClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            int layoutPosition = holder.getLayoutPosition();
            if (adapterPosition > 0 && dragListener != null) {
                return true;
            }
            return false;
        });

        //set up selector state
        selectableItem.holder = holder;

        if (position > 0) {

            // While editing, every bound step past position 0 is switched into selection mode;
            // nothing here switches it back, that is left to setItemSelectable.
            if (editing && !selectableItem.step.isShouldSelect()) {
                selectableItem.step.setShouldSelect(true);
            }

            // In selection mode the check icon replaces the verification hint; outside it, the
            // hint shows only for steps that need verification.
            if (selectableItem.step.isShouldSelect()) {
                holder.imgSelected.setVisibility(View.VISIBLE);
                holder.toggleVerificationView(View.GONE);
            } else {
                holder.imgSelected.setVisibility(View.GONE);
                if (selectableItem.step.isVerificationNeeded()) {
                    holder.toggleVerificationView(View.VISIBLE);
                } else {
                    holder.toggleVerificationView(View.GONE);
                }
            }

            if (selectableItem.step.isSelected()) {
                holder.imgSelected.setImageResource(R.drawable.ic_selected_photo);
            } else {
                holder.imgSelected.setImageResource(R.drawable.ic_unselected_photo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void setItemSelectable(boolean selectable) {
        // Fake steps keep their current selection mode.
        for (SelectableJobStep step : data) {
            if (!step.step.isFake()) {
                step.step.setShouldSelect(selectable);
            }
        }
        mNotifyDataSetChanged();
    }


    @Override
    public ArrayList<JobStep> getOwnerItems() {
        ArrayList<JobStep> contextualItems = new ArrayList<>();
        for (SelectableJobStep selectableItem : data) {
            contextualItems.add(selectableItem.step);
        }
        return contextualItems;
    }

    @Override
    public ArrayList<JobStep> getRealOwnerItems() {
        // filter out fake steps
        ArrayList<JobStep> contextualItems = new ArrayList<>();
        // Iterates a snapshot of data rather than the live list.
        ArrayList<SelectableJobStep> jobStepsCopy = new ArrayList<>();
        jobStepsCopy.addAll(data);

        for (SelectableJobStep selectableItem : jobStepsCopy) {
            if (!selectableItem.step.isFake()) {
                contextualItems.add(selectableItem.step);
            }
        }

        return contextualItems;
    }

    /**
     * Flips the step's selected flag, then updates only the recorded holder's icon, falling back
     * to a full refresh when the step has never been bound.
     */
    public void selectItem(int position) {
        SelectableJobStep selectableItem = data.get(position);

        selectableItem.step.setSelected(!selectableItem.step.isSelected());

        if (selectableItem.holder != null) {

            CheckableHolder holder = selectableItem.holder;

            if (selectableItem.step.isSelected()) {
                holder.imgSelected.setImageResource(R.drawable.ic_selected_photo);
            } else {
                holder.imgSelected.setImageResource(R.drawable.ic_unselected_photo);
            }

        } else {
            mNotifyDataSetChanged();
        }
    }

    @Override
    public void deleteItems() {
        // Removes from a copy and then replaces data, so the old list is never modified
        // mid-iteration; selected fake steps survive.
        ArrayList<SelectableJobStep> newData = new ArrayList<>();
        newData.addAll(data);

        //removes selected steps
        Iterator<SelectableJobStep> iter = newData.iterator();

        while (iter.hasNext()) {
            SelectableJobStep step = iter.next();
            if (step.step.isSelected()) {
                if (step.step.isFake()) {
                    //do nothing
                } else {
                    iter.remove();
                }
            }
        }
        data = newData;
        //notify new item count
        mNotifyDataSetChanged();
    }

    @Override
    public void duplicateItems() {
        ArrayList<SelectableJobStep> jobStepsCopy = new ArrayList<>();
        ArrayList<SelectableJobStep> duplicatedList = new ArrayList<>();
        jobStepsCopy.addAll(data);

        // Index of the last selected non-fake step; for example, with steps 1 and 3 selected in a
        // five-step list, both copies are inserted at index 4, right after step 3, in their
        // original order.
        int lastSelectedIndex = -1;
        int iterator = 0;
        for (SelectableJobStep step : jobStepsCopy) {
            if (step.step.isSelected()) {
                if (!step.step.isFake()) {
                    JobStep duplicate = new JobStep(new HashMap<String, Object>());
                    duplicate.setDuplicateJobStep(
                            duplicate,
                            step.step.getPictureUrl(),
                            step.step.getSection(),
                            step.step.getTitle(),
                            step.step.getTasks(),
                            step.step.isVerificationNeeded());

                    // Copies appear in selection mode but unchecked.
                    duplicate.setShouldSelect(true);
                    duplicate.setSelected(false);

                    duplicatedList.add(new SelectableJobStep(duplicate));
                    lastSelectedIndex = iterator;
                }
            }
            iterator++;
        }

        //add past last selected step
        if (lastSelectedIndex > -1) {
            data.addAll(lastSelectedIndex + 1, duplicatedList);
        }

        // Clears selection on all steps and, through its notify call, also refreshes itemCount so
        // the inserted copies become visible.
        deselectAllItems();
    }


    @Override
    public int addItem(JobStep addedStep) {
        // Appends at the end and returns the count after the refresh.
        data.add(new SelectableJobStep(addedStep));
        mNotifyDataSetChanged();

        return getItemCount();
    }

    @Override
    public void deselectAllItems() {
        for (SelectableJobStep step : data) {
                step.step.setSelected(false);
        }
        mNotifyDataSetChanged();
    }

    @Override
    public void setEditing(boolean editing) {
        this.editing = editing;
        mNotifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int from, int to) {
        // A move touching a locked position, position 0 by default, is ignored.
        if (lockedPositions.contains(from) || lockedPositions.contains(to)) {
            //do nothing
        } else {
            // Adjacent swaps shift the item one slot at a time; moving from 1 to 3 swaps (1,2)
            // then (2,3), so the item lands at 3 and the old items at 2 and 3 each move up one.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // Size is unchanged by a move, so itemCount needs no update here.
            notifyItemMoved(from, to);
        }
    }

    public void showFirstChecklistFRE() {
        // The context is cast to AppCompatActivity, so this requires the adapter to be built with
        // an activity of that type.
        if (FREManager.getInstance().isHostFreFlowShowing() && addPhotoFrame != null) {
            //show for first checklist frame, append add photo frame as the anchor
            FREManager.getInstance().show((AppCompatActivity) context, FREManager.HOST_FIRST_CHECKLIST_PICTURE, addPhotoFrame);

            //if already queued, update the view
            if (FREManager.getInstance().isTipInQue(FREManager.HOST_FIRST_CHECKLIST_PICTURE)) {
                FREManager.getInstance().updateView(FREManager.HOST_FIRST_CHECKLIST_PICTURE, addPhotoFrame);
            }
        }
    }

    @Override
    public void setItems(List<JobStep> items) {
        // Wraps each step in a new wrapper with no holder, so icon updates fall back to a full
        // refresh until the steps are bound again.
        ArrayList<SelectableJobStep> updatedData = new ArrayList<>();
        for (JobStep step : items) {
            updatedData.add(new SelectableJobStep(step));
        }

        data = updatedData;

        mNotifyDataSetChanged();
    }

    public boolean itemValid(int position) {
        //filter out nulls and fake steps
        SelectableJobStep page = data.get(position);

        // data.get throws for a position outside the list; a null entry, null step or fake step is
        // reported as invalid.
        return page != null && page.step != null && !page.step.isFake();
    }

    @Override
    public void mNotifyDataSetChanged() {
        // The count is refreshed before notifying so the RecyclerView reads the new size.
        itemCount = data.size();
        notifyDataSetChanged();
    }
}

/*
 * Feeds a RecyclerView grid of checklist steps. Position 0 is always the camera "add photo" tile,
 * and later positions show either a photo step or a text-only step listing its task notes. Each
 * JobStep is wrapped in SelectableJobStep, which also keeps the last holder bound to it so
 * selection icons can be repainted without a full rebind. While editing, taps on real steps toggle
 * selection; otherwise taps go to the OnClickListener. Delete and duplicate act only on selected
 * non-fake steps. The reported item count is a cached copy of the list size that is refreshed only
 * in mNotifyDataSetChanged, so every change in list size must end with that call.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.ui.drag.RecyclerItemTouchHelper;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Used to display checklist items in a grid.
 * Clicks are passed on to the listener, except in editing mode where they toggle the selection.
 */

public class ChecklistFragment_GridAdapter extends RecyclerView.Adapter<ChecklistFragment_GridAdapter.CheckableHolder> implements RecyclerItemTouchHelper, ChecklistGridInterface {

    private static final int REGULAR_GRID = R.layout.item_gridview_regular_ratio;
    private static final int TEXT_GRID = R.layout.item_gridview_text_ratio;
    private static final int LIST_LINE_ITEM = R.layout.item_gridview_text_only_task_line;
    public static final int CAMERA_GRID = R.layout.gridview_owner_job_checklist_camera;

    /**
     * View type ids. TYPE_FAKE is chosen purely by position, not by the step's isFake flag.
     */
    private final int TYPE_FAKE = 0;
    private final int TYPE_PIC = 1;
    private final int TYPE_TEXT = 2;

    private Context context;

    /**
     * onItemMove refuses any drag whose source or target position is in this list. The constructor
     * adds 0 so the camera tile stays first.
     */
    private ArrayList<Integer> lockedPositions = new ArrayList<>();

    private boolean editing = false;
    private View viewAddPhoto;
    private ArrayList<SelectableJobStep> data = new ArrayList<>();
    /**
     * Value returned by getItemCount. It lags behind data until mNotifyDataSetChanged copies
     * data.size() into it.
     */
    private int itemCount = 0;
    private OnClickListener dragListener;
    /**
     * Click area of the most recently created camera tile, used as the anchor for the
     * first-checklist tip.
     */
    private RelativeLayout addPhotoFrame;

    public ChecklistFragment_GridAdapter(Context context, List<JobStep> steps, OnClickListener inOnClickListener) {
        // setItems runs before context and the listener are assigned; it only wraps the steps and
        // refreshes, so it needs neither.
        setItems(steps);
        this.context = context;
        this.dragListener = inOnClickListener;
        lockedPositions.add(0);
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup happens before the position check, so data must hold an entry for position 0
        // as well.
        SelectableJobStep step = data.get(position);

        if (position == 0) {
            return TYPE_FAKE;
        } else if (step.step.isTextOnly()) {
            return TYPE_TEXT;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    public CheckableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CheckableHolder viewHolder;

        switch (viewType) {
            // The camera tile uses the photo holder type, so onBindViewHolder handles it in the
            // photo branch via its isFake flag.
            case TYPE_FAKE:
                v = inflater.inflate(CAMERA_GRID, parent, false);
                viewHolder = new ViewHolder(v);
                ((ViewHolder) viewHolder).imgFrameBackground = v.findViewById(R.id.ivAddPhoto);
                if (viewAddPhoto == null) {
                    viewAddPhoto = v;
                }
                addPhotoFrame = ((ViewHolder) viewHolder).rlClick;
                break;
            case TYPE_PIC:
                v = inflater.inflate(REGULAR_GRID, parent, false);
                viewHolder = new ViewHolder(v);
                ((ViewHolder) viewHolder).imgFrameBackground = v.findViewById(R.id.imgStep);
                ((ViewHolder) viewHolder).imgSelected = v.findViewById(R.id.imgChecked);
                break;
            case TYPE_TEXT:
                v = inflater.inflate(TEXT_GRID, parent, false);
                viewHolder = new TextViewHolder(v);
                break;
            default:
                // getItemViewType returns only the three types above. A holder built here has a
                // plain View, so all of its looked-up views are null.
                viewHolder = new CheckableHolder(new View(parent.getContext()));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CheckableHolder holder, final int position) {
        final SelectableJobStep step = data.get(position);
        if (holder instanceof ViewHolder) {

            // A fake step gets the add icon and primary background and may trigger the
            // first-checklist tip; real photo steps load their picture instead.
            if (step.step.isFake()) {
                ((ViewHolder) holder).imgFrameBackground.setImageResource(R.drawable.ic_add_teal);
                ((ViewHolder) holder).rlClick.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                showFirstChecklistFRE();
            } else {
                final ViewHolder photoHolder = (ViewHolder) holder;
                // The old bitmap is cleared and the view is tagged with this step. When the
                // asynchronous file callback arrives, it loads the image only if the tag is still
                // the same step, so a recycled holder never shows another step's picture.
                photoHolder.imgFrameBackground.setImageBitmap(null);
                photoHolder.imgFrameBackground.setTag(step);

                ProperlyHelper.getPictureFile(context, step.step.getPictureUrl(), "list", new CallbackInterface() {
                    @Override
                    public void done(boolean success, File file) {
                        if (success && photoHolder.imgFrameBackground.getTag() == step) {
                            Picasso.with(context).load(file).fit().centerCrop().into(photoHolder.imgFrameBackground);
                        }
                    }
                }, false);

            }

        } else if (holder instanceof TextViewHolder) {


            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // The title row is hidden when the title is null or empty.
            if (step.step.getTitle() != null && step.step.getTitle().length() != 0) {
                textViewHolder.txtTitle.setText(step.step.getTitle());
                textViewHolder.txtTitle.setVisibility(View.VISIBLE);
            } else {
                textViewHolder.txtTitle.setVisibility(View.GONE);
            }
            // Holders are recycled, so previous task rows are removed first. Then one row is added
            // per task with a non-empty note; null tasks and tasks without a note add nothing.
            textViewHolder.llItems.removeAllViews();
            for (JobTask jobTask : step.step.getTasks()) {
                if (jobTask != null && jobTask.getNote() != null && jobTask.getNote().length() > 0) {
                    View v = LayoutInflater.from(App.getCurrentContext()).inflate(LIST_LINE_ITEM, textViewHolder.llItems, false);
                    TextView txtItem = v.findViewById(R.id.txtTaskItem);
                    if (txtItem != null) {
                        txtItem.setText(jobTask.getNote());
                        textViewHolder.llItems.addView(v);
                    }
                }
            }
        }

        // Positions are read at click time through getAdapterPosition rather than captured at
        // bind, so items moved since binding report where they now are. While editing, real steps
        // toggle selection. Everything else, including the camera tile, goes to the listener.
        holder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing && holder.getAdapterPosition() > 0) {
                    selectItem(holder.getAdapterPosition());
                } else if (dragListener != null) {
                    dragListener.shortClick(holder.getAdapterPosition());
                }
            }
        });

        holder.rlClick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int rawPosition = holder.getAdapterPosition();
                int layoutPosition = holder.getLayoutPosition();
                // Long presses on the camera tile, or with no listener set, return false so the
                // event is not consumed; otherwise the listener gets the holder itself.
                if (rawPosition <= 0 || dragListener == null) {
                    return false;
                } else {
                    dragListener.longClick(holder);
                }
                return true;
            }
        });

        // Linking the holder lets selectItem swap the checkmark icon directly instead of rebinding
        // the whole grid.
        step.holder = holder;

        //Check if this is an owner step, or a fake one. First position is fake
        if (position > 0) {

            // In editing mode each real step is marked selectable as it is bound. Leaving editing
            // does not undo this; setItemSelectable(false) does.
            if (editing && !step.step.isShouldSelect()) {
                step.step.setShouldSelect(true);
            }

            // Selectable steps show the checkmark and hide the verification hint. Other steps show
            // the hint only when verification is needed.
            if (step.step.isShouldSelect()) {
                holder.imgSelected.setVisibility(View.VISIBLE);
                holder.toggleVerificationView(View.GONE);
            } else {
                holder.imgSelected.setVisibility(View.GONE);
                if (step.step.isVerificationNeeded()) {
                    holder.toggleVerificationView(View.VISIBLE);
                } else {
                    holder.toggleVerificationView(View.GONE);
                }
            }
            if (step.step.isSelected()) {
                holder.imgSelected.setImageResource(R.drawable.ic_selected_photo);
            } else {
                holder.imgSelected.setImageResource(R.drawable.ic_unselected_photo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void setItemSelectable(boolean itemSelectable) {
        for (SelectableJobStep step : data) {
            // Fake steps are skipped by their flag, so the camera tile never becomes selectable.
            if (!step.step.isFake()) {
                step.step.setShouldSelect(itemSelectable);
            }
        }
        mNotifyDataSetChanged();
    }

    @Override
    public ArrayList<JobStep> getOwnerItems() {
        // Includes the fake step, unlike getRealOwnerItems.
        ArrayList<JobStep> steps = new ArrayList<>();
        for (SelectableJobStep selectableJobStep : data)  {
            steps.add(selectableJobStep.step);
        }
        return steps;
    }

    @Override
    public ArrayList<JobStep> getRealOwnerItems() {
        ArrayList<JobStep> steps = new ArrayList<>();
        ArrayList<SelectableJobStep> copyData = new ArrayList<>();

        copyData.addAll(data);
        for (SelectableJobStep step : copyData) {
            if (!step.step.isFake()) {
                steps.add(step.step);
            }
        }
        return steps;
    }

    /**
     * Allows the fragment to manually handle the item being selected.
     * Toggles the selection and updates the ui.
     *
     * @param position adapter position of the item
     */
    public void selectItem(int position) {
        // Flips the selected flag. If a holder is linked, only its icon is swapped; otherwise the
        // whole grid is refreshed so the next bind draws the new state.
        SelectableJobStep step = data.get(position);
        JobStep ownerJobStep = step.step;
        ownerJobStep.setSelected(!ownerJobStep.isSelected());
        if (step.holder != null) {
            CheckableHolder holder = step.holder;
            if (ownerJobStep.isSelected()) {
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
        // The list is filtered into a copy and then swapped in. A fake step survives even if its
        // selected flag is set.
        ArrayList<SelectableJobStep> newData = new ArrayList<>();
        newData.addAll(data);
        Iterator<SelectableJobStep> iterator = newData.iterator();
        while (iterator.hasNext()) {
            SelectableJobStep step = iterator.next();

            if (step.step.isSelected() && !step.step.isFake()) {
                iterator.remove();
            }
        }
        this.data = newData;
        mNotifyDataSetChanged();
    }

    @Override
    public void duplicateItems() {
        ArrayList<SelectableJobStep> copyData = new ArrayList<>();
        ArrayList<SelectableJobStep> duplicatedSteps = new ArrayList<>();
        copyData.addAll(data);
        // duplicateIndex ends at the last selected step, and all copies are inserted after it in
        // their original order. Example: [fake, A, B, C] with A and C selected becomes [fake, A,
        // B, C, A', C']. The copies are selectable but unselected.
        int duplicateIndex = -1;
        for (int i = 0; i < copyData.size(); i++) {
            SelectableJobStep jobStep = copyData.get(i);
            JobStep step = jobStep.step;
            if (step.isSelected() && !step.isFake()) {
                JobStep newStep = new JobStep(new HashMap<>());
                newStep.setDuplicateJobStep(newStep, step.getPictureUrl(), step.getSection(), step.getTitle(), step.getTasks(), step.isVerificationNeeded());
                newStep.setShouldSelect(true);
                newStep.setSelected(false);
                duplicateIndex = i;
                duplicatedSteps.add(new SelectableJobStep(newStep));
            }
        }
        if (duplicateIndex > -1) {
            data.addAll(duplicateIndex + 1, duplicatedSteps);
        }

        // Clears the originals' selection and, through mNotifyDataSetChanged, brings the cached
        // count up to date after the insert.
        deselectAllItems();
    }

    @Override
    public int addItem(JobStep step) {
        // Appends at the end. The returned count includes the camera tile, so a grid holding the
        // camera tile and 3 steps returns 5 after the add.
        data.add(new SelectableJobStep(step));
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
        // Only stores the flag and rebinds. The tap behaviour and the bind-time marking of
        // selectable steps both read it.
        this.editing = editing;
        mNotifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int position) {

    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        //If this position is in the locked list, do not allow repositioning
        if (lockedPositions.contains(fromPosition) || lockedPositions.contains(toPosition)) {
            return;
        }


        // The item moves by adjacent swaps, so the steps in between shift by one. Example: moving
        // 1 to 3 on [fake, A, B, C] gives [fake, B, C, A]. Only positions change, so the cached
        // count stays valid without mNotifyDataSetChanged.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void showFirstChecklistFRE() {
        // Runs when the fake step is bound. It does nothing unless the host tip flow is showing
        // and a camera tile has already been created to anchor to.
        if (FREManager.getInstance().isHostFreFlowShowing()) {
            if (addPhotoFrame != null) {
                FREManager.getInstance().show((AppCompatActivity) context, FREManager.HOST_FIRST_CHECKLIST_PICTURE, addPhotoFrame);
                if (FREManager.getInstance().isTipInQue(FREManager.HOST_FIRST_CHECKLIST_PICTURE)) {
                    FREManager.getInstance().updateView(FREManager.HOST_FIRST_CHECKLIST_PICTURE, addPhotoFrame);
                }
            }
        }
    }

    @Override
    public void setItems(List<JobStep> items) {
        // Each step gets a new wrapper, so any links to earlier holders are dropped.
        ArrayList<SelectableJobStep> stepList = new ArrayList<>();
        for (JobStep step : items) {
            stepList.add(new SelectableJobStep(step));
        }
        data = stepList;
        mNotifyDataSetChanged();
    }

    public boolean itemValid(int focusPosition) {
        // Returns false for the fake step. A position outside data throws from get rather than
        // returning false.
        SelectableJobStep selectableJobStep = data.get(focusPosition);
        return selectableJobStep != null && selectableJobStep.step != null && !selectableJobStep.step.isFake();
    }

    @Override
    public void mNotifyDataSetChanged() {
        // This is the only place the cached item count is synchronised with data.
        itemCount = data.size();
        notifyDataSetChanged();
    }

    /**
     * Pairs a step with the holder that last bound it. The holder is null until the first bind and
     * after setItems.
     */
    private class SelectableJobStep {
        JobStep step;
        transient CheckableHolder holder;

        public SelectableJobStep(JobStep step) {
            this(step, null);
        }

        public SelectableJobStep(JobStep step, CheckableHolder holder) {
            this.step = step;
            this.holder = holder;
        }
    }

    /**
     * Base holder for every view type. It looks up the checkmark, the verification hint and the
     * click area; an id missing from a layout leaves its field null, which toggleVerificationView
     * tolerates.
     */
    class CheckableHolder extends RecyclerView.ViewHolder {
        ImageView imgSelected;
        private RelativeLayout rlVerification;
        RelativeLayout rlClick;

        public CheckableHolder(View itemView) {
            super(itemView);
            updateViewReferences(itemView);
        }

        public void toggleVerificationView(int visibility) {
            if (rlVerification != null) {
                rlVerification.setVisibility(visibility);
            }
        }

        public void updateViewReferences(View itemView) {
            imgSelected = itemView.findViewById(R.id.imgChecked);
            rlVerification = itemView.findViewById(R.id.rlVerificationHint);
            rlClick = itemView.findViewById(R.id.rlUpdate);
        }
    }

    /**
     * Holder for the camera and photo tiles. onCreateViewHolder fills imgFrameBackground from a
     * different view id for each of the two types.
     */
    class ViewHolder extends CheckableHolder {
        ImageView imgFrameBackground;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for text-only steps, adding the title and the container that onBindViewHolder refills
     * with task note rows.
     */
    class TextViewHolder extends CheckableHolder {
        TextView txtTitle;
        LinearLayout llItems;

        public TextViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtFrameTitle);
            llItems = itemView.findViewById(R.id.llItemsLayout);
        }
    }
}

/*
 * RecyclerView adapter that lists JobData checklists and tracks which ones are selected, grouped
 * by job type. The selection is a map from job type to a JobTypeGroup. Each group keeps its
 * selected job ids in the order they were picked, plus the JobData for each id. Binding a row
 * looks up its type group to draw a checked or unchecked box. A checked box shows the job's
 * 1-based place in that group as a badge. Tapping a row toggles it through addRemoveChecklist,
 * tells the ItemListener and rebinds every row. The item count is cached, so data passed to
 * updateData only appears after refresh.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.domain.job.helper.JobHelperKt;
import com.obrilix.properlyv2.model.data.JobData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SelectChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemListener {
        void checklistSelected(boolean on);
        void checklistSelected(JobData jobData);
        void openEditViewCopyDialog(JobData object);
    }

    private static final String MODE_SINGLE = "singleChecklist";
    private static final String MODE_MULTI = "multipleChecklists";

    private Context mContext;
    private int mLayoutResourceId;
    /**
     * Count reported to RecyclerView and read by noChecklistsAvailable. Only refresh() sets it, so
     * it can lag behind mData until refresh runs.
     */
    private int mItemCount = 0;
    private ArrayList<JobData> mData;
    /**
     * Selection per job type. checkOrCreateType inserts an empty group for every type it sees,
     * including while binding rows, so a key being present does not mean anything of that type is
     * selected.
     */
    private HashMap<String, JobTypeGroup> mSelectedChecklists = new HashMap<>();
    /**
     * Starts as MODE_MULTI. Only under MODE_SINGLE does adding a job first clear every group,
     * which leaves at most one job selected.
     */
    private String mode = MODE_MULTI;
    private ItemListener mListener;
    private boolean canEdit;

    /**
     * A null data list becomes an empty list so refresh() can take its size. A null
     * selectedChecklist leaves the selection empty.
     */
    SelectChecklistAdapter(Context context, int layoutResourceId, ItemListener mListener, ArrayList<JobData> data, ArrayList<JobData> selectedChecklist, boolean multiMode, boolean canEdit) {
        mContext = context;
        mLayoutResourceId = layoutResourceId;
        this.mListener = mListener;
        this.canEdit = canEdit;

        mData = data;

        if(data == null){
            mData = new ArrayList<>();
        }
        refresh();
        if(selectedChecklist != null) {
            populateSelectedChecklists(selectedChecklist);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_width and layout_height of the item layout's root
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId,null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder){
            CustomViewHolder checklistHolder = (CustomViewHolder) holder;
            final JobData currentJob = mData.get(position);

            //load up data
            checklistHolder.txtChecklistName.setText(currentJob.getTitle());

            // The count passed to getQuantityString picks the plural form, so counts of 1 and 5
            // can get different words; the number itself is prefixed separately.
            String stepString = currentJob.getTotalStepCount() + " " + mContext.getResources().getQuantityString(R.plurals.photo,currentJob.getTotalStepCount());
            String taskString = currentJob.getTotalTaskCount() + " " + mContext.getResources().getQuantityString(R.plurals.task,currentJob.getTotalTaskCount());

            // Creates the type's group if it is missing, so the containsJob and getJobCount calls
            // below never run on a null group.
            JobTypeGroup type = checkOrCreateType(currentJob.getType());

            // getJobCount gives this job's 1-based place among its type's selections; for example,
            // the third job picked of a type shows 3.
            if (type.containsJob(currentJob.getJobId())) {
                checklistHolder.showCheckMark(type.getJobCount(currentJob.getJobId()), currentJob.getType());
            }
            else {
                checklistHolder.hideCheckMark(currentJob.getType());
            }

            checklistHolder.txtChecklistDetails.setText((stepString + " " + "\u2022" + " " + taskString).trim());

            // Set again on each bind so a recycled holder acts on the job it now shows; a tap here
            // always allows removal.
            checklistHolder.touchArea.setOnClickListener(view -> {
                addRemoveChecklist(currentJob);
            });

            // The logo is fetched asynchronously and shown only if the fetch succeeds. Rows
            // without a publisherLogo hide the view and drop its drawable, so a recycled row does
            // not keep an earlier job's logo.
            if(currentJob.getPublisherData() != null && currentJob.getPublisherData().get("publisherLogo") != null) {
                ProperlyHelper.getPictureFile(App.getCurrentContext(), currentJob.getPublisherData().get("publisherLogo"), "original", (success, pictureFile) -> {
                    if(success) {
                        checklistHolder.partnerLogo.setVisibility(View.VISIBLE);
                        Picasso.with(App.getCurrentContext())
                                .load(pictureFile)
                                .fit()
                                .centerCrop()
                                .into(checklistHolder.partnerLogo);
                    }else{
                        checklistHolder.partnerLogo.setVisibility(View.GONE);
                    }
                }, false);
            } else {
                checklistHolder.partnerLogo.setVisibility(View.GONE);
                checklistHolder.partnerLogo.setImageDrawable(null);
            }
            // The edit/view/copy request goes to the listener; with no listener set, the tap does
            // nothing.
            checklistHolder.imgMoreOptions.setOnClickListener(view -> {
                if(mListener != null)
                    mListener.openEditViewCopyDialog(currentJob);
            });
        }
    }



    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Returns null when the list is empty. Otherwise it returns the selected jobs ordered first by
     * JOB_TYPE_ORDER and then by selection order within each type. Types missing from
     * JOB_TYPE_ORDER are left out, as are ids with no stored JobData.
     */
    public ArrayList<JobData> getSelectedChecklists() {
        if(noChecklistsAvailable()) return null;

        ArrayList<JobData> selectedChecklists = new ArrayList<>();
        for (String key : JobHelperKt.getJOB_TYPE_ORDER()) {
            if (mSelectedChecklists.containsKey(key)) {
                JobTypeGroup jobTypeGroup = mSelectedChecklists.get(key);

                for (String jobId : jobTypeGroup.getJobIds()) {
                    JobData data = jobTypeGroup.getJobDataObject(jobId);
                    if(data != null)
                        selectedChecklists.add(data);
                }
            }
        }

        return selectedChecklists;
    }

    public boolean noChecklistsAvailable() {
        return mItemCount == 0;
    }

    public boolean noChecklistsSelected() {
        // The availability check comes first because getSelectedChecklists returns null for an
        // empty list. When items exist, true means none of them is selected.
        return !noChecklistsAvailable() && getSelectedChecklists().size() == 0;
    }

    private JobTypeGroup checkOrCreateType(String jobType) {
        if (!mSelectedChecklists.containsKey(jobType)) {
            mSelectedChecklists.put(jobType, new JobTypeGroup());
        }

        return mSelectedChecklists.get(jobType);
    }

    /**
     * Replaces the whole selection and keeps the input order within each type. A repeated jobId
     * keeps its first position, but the later JobData object replaces the stored one.
     */
    public void populateSelectedChecklists(ArrayList<JobData> selectedChecklists) {
        mSelectedChecklists = new HashMap<>();

        for (JobData jobData : selectedChecklists) {
            checkOrCreateType(jobData.getType());
            mSelectedChecklists.get(jobData.getType()).addJob(jobData);
        }
    }

    /**
     * Empties every group but keeps the type keys, then rebinds all rows even when nothing was
     * selected.
     */
    public void clearCheckMark() {
        if (!mSelectedChecklists.isEmpty()) {
            Set<String> types = mSelectedChecklists.keySet();
            for (String type : types) {
                checkOrCreateType(type).clear();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. mItemCount is not updated here, so callers follow with refresh().
     */
    public void updateData(ArrayList<JobData> data) {
        if(data != null) {
            mData = data;
        }
    }

    public void refresh() {
        mItemCount = mData.size();
        notifyDataSetChanged();
    }

    /**
     * on is read before the change and is true when the job was not yet selected. With canRemove
     * false, a selected job stays selected: addJob keeps its position, swaps in the new JobData,
     * and the listener gets false. Nothing changes when no listener is set. In MODE_SINGLE the
     * clear runs before addJob, so this group is emptied and then refilled with just this job.
     */
    void addRemoveChecklist(JobData jobData, boolean canRemove) {
        if (mListener != null) {
            boolean on = !checkOrCreateType(jobData.getType()).containsJob(jobData.getJobId());

            JobTypeGroup type = checkOrCreateType(jobData.getType());
            if (type.containsJob(jobData.getJobId()) && canRemove) {
                type.removeJob(jobData);
            }
            else {
                if (mode.equals(MODE_SINGLE)) {
                    clearCheckMark();
                }

                type.addJob(jobData);
            }

            mListener.checklistSelected(on);
            mSelectedChecklists.put(jobData.getType(), type);

            notifyDataSetChanged();
        }
    }

    private void addRemoveChecklist(JobData jobData) {
        addRemoveChecklist(jobData, true);
    }

    /**
     * Selected jobs of one type. jobIds holds selection order, which drives the badges and the
     * output order. objectMap holds the JobData for each id, and both are changed together.
     */
    private class JobTypeGroup{
        HashMap<String, JobData> objectMap = new HashMap<>();
        ArrayList<String> jobIds = new ArrayList<>();

        boolean containsJob(String jobId) {
            return jobIds.contains(jobId);
        }

        void addJob(JobData job) {
            if (!jobIds.contains(job.getJobId())) {
                jobIds.add(job.getJobId());
            }

            objectMap.put(job.getJobId(),job);
        }

        void removeJob(JobData job) {
            if (jobIds.contains(job.getJobId())) {
                // Because the id is a String, remove(Object) is used and later ids shift down. For
                // example, removing a from [a, b, c] makes b show 1 and c show 2.
                jobIds.remove(job.getJobId());
                objectMap.remove(job.getJobId());
            }
        }

        /**
         * Turns the 0-based result of indexOf into a 1-based badge number; an absent id keeps -1.
         */
        int getJobCount(String jobId) {
            int index = jobIds.indexOf(jobId);
            if (index > -1) {
                index += 1;
            }

            return index;
        }

        /**
         * Returns the group's own list rather than a copy; getSelectedChecklists only reads it.
         */
        ArrayList<String> getJobIds() {
            return jobIds;
        }

        JobData getJobDataObject(String jobId){
            return objectMap.get(jobId);
        }

        public void clear() {
            objectMap.clear();
            jobIds.clear();
        }
    }

    /**
     * Holds one row's views; check state is drawn by switching which of imgChecked and
     * imgUnchecked is visible.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder{
        TextView txtChecklistName;
        TextView txtChecklistDetails;
        RelativeLayout touchArea;
        ImageView imgUnchecked;
        ImageView imgChecked;
        TextView txtCount;
        ImageView imgMoreOptions;

        ImageView partnerLogo;

        public CustomViewHolder(View itemView) {
            super(itemView);
            txtChecklistName = itemView.findViewById(R.id.txtTitle);
            txtChecklistDetails = itemView.findViewById(R.id.txtChecklistDetails);
            touchArea = itemView.findViewById(R.id.touchArea);
            imgUnchecked = itemView.findViewById(R.id.imgUnchecked);
            imgChecked = itemView.findViewById(R.id.imgChecked);
            txtCount = itemView.findViewById(R.id.txtCount);

            imgMoreOptions = itemView.findViewById(R.id.imgOptionsButton);
            partnerLogo = itemView.findViewById(R.id.partnerLogo);
        }

        /**
         * A count of -1 hides the badge. onBindViewHolder calls this only for jobs in the group,
         * so the count it passes is at least 1.
         */
        void showCheckMark(int count, String jobType) {
            imgChecked.setVisibility(View.VISIBLE);
            imgChecked.setImageResource(getCheckedResourceId(jobType));

            txtCount.setVisibility(View.VISIBLE);
            if (count > -1) {
                txtCount.setText(String.valueOf(count));
            }
            else {
                txtCount.setVisibility(View.GONE);
            }

            imgUnchecked.setVisibility(View.INVISIBLE);
        }

        void hideCheckMark(String jobType) {
            imgChecked.setVisibility(View.INVISIBLE);
            txtCount.setVisibility(View.GONE);
            imgUnchecked.setVisibility(View.VISIBLE);
            imgUnchecked.setImageResource(getUncheckedResourceId(jobType));
        }

        /**
         * The pre-requisite type gets the _blue drawable; every other type, including null, gets
         * the orange one.
         */
        int getCheckedResourceId(String jobType) {
            int id;
            if(jobType != null && jobType.equals(JobHelperKt.getJOB_TYPE_PRE_REQUISITE())){
                id = R.drawable.rounded_corner_blue;
            }else{
                id = R.drawable.rounded_corner_orange;
            }

            return id;
        }

        /**
         * Uses the same type test as getCheckedResourceId, but picks the stroke-only outline
         * drawables for the unchecked box.
         */
        int getUncheckedResourceId(String jobType) {
            int id;
            if(jobType != null && jobType.equals(JobHelperKt.getJOB_TYPE_PRE_REQUISITE())){
                id = R.drawable.rounded_corners_stroke_only_blue;
            }else{
                id = R.drawable.rounded_corners_stroke_only_orange;
            }

            return id;
        }
    }
}

/*
 * Binds checklist (Job) rows for the library list and handles the actions on each row. refresh
 * swaps in a new main list and runs the stored query again. onBindViewHolder fills in the title,
 * counts and logo and wires the row tap to JobDetailActivity. The options button opens the
 * published or the independent dialog, chosen by job.isPublished(). Dialog choices open
 * AssignJobActivity or JobNameActivity, or ask for confirmation before deleting. The duplicate and
 * edit paths cast mContext to AppCompatActivity, so the adapter must be built with an activity
 * context.
 */
package com.obrilix.properlyv2.owner.checklistLibrary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.analytics.CHECKLIST_TYPE_ENUM;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity;
import com.obrilix.properlyv2.owner.job.name.JobNameActivity;
import com.obrilix.properlyv2.owner.search.AbstractDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter;
import com.obrilix.properlyv2.owner.search.ListItemClickListener;
import com.obrilix.properlyv2.owner.search.SearchViewHolder;
import com.obrilix.properlyv2.owner.search.Searchable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibraryAdapter extends AbstractSearchRecyclerAdapter {

    /**
     * These three codes are also what the presenter passes in as type to pick its load call.
     */
    public final static int TYPE_INDEPENDENT = 0;
    public final static int TYPE_PUBLISHED = 1;
    public final static int TYPE_ALL = 2;

    private Context mContext;
    private boolean selecting;
    /**
     * Set in the constructor, but onBindViewHolder overwrites it for each row from
     * job.isPublished(), so after binding it holds the last bound row's kind.
     */
    private int type;

    LibraryAdapter(Context context, boolean selecting, ListItemClickListener itemClickListener, int type) {
        super(context, R.layout.checklists_lib_recycler_item, itemClickListener);

        mContext = context;
        this.selecting = selecting;
        this.type = type;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.checklists_lib_recycler_item, null);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {

            // Every entry in mDisplayList is cast to Job, so only Job items may be put into the
            // list.
            final Job job = (Job) mDisplayList.get(position);
            CustomViewHolder viewHolder = (CustomViewHolder) holder;

            viewHolder.txtChecklistName.setText(job.getTitle());


            // Steps are labelled with the photo plural and tasks with the task plural; with 3
            // steps and 5 tasks this gives " 3 " plus the photo plural, then " • ", then " 5 "
            // plus the task plural.
            String photoCount = " " + job.getTotalStepCount() + " " + mContext.getResources().getQuantityString(R.plurals.photo, job.getTotalStepCount());
            String taskCount = " " + job.getTotalTaskCount() + " " + mContext.getResources().getQuantityString(R.plurals.task, job.getTotalTaskCount());

            String details = photoCount + " \u2022 " + taskCount;

            viewHolder.txtChecklistDetails.setText(details);


            // Choosing the dialog by the job's own flag means a TYPE_ALL list still shows the
            // right options on each row.
            if (job.isPublished()) {
                type = TYPE_PUBLISHED;
            } else {
                type = TYPE_INDEPENDENT;
            }

            if (type == TYPE_PUBLISHED) {
                // The listener is set again on every bind because view holders are recycled across
                // jobs.
                viewHolder.btnChecklistOptions.setOnClickListener(v -> showPublishedJobOptions(job));
            } else {
                viewHolder.btnChecklistOptions.setOnClickListener(v -> showIndependentJobOptions(job));
            }

            // A null user leaves the button visible; only a known user who cannot create jobs
            // hides it.
            User user = UserRepository.Companion.getInstance().getUser();

            // Hide the options button if the user can't create jobs
            if(user != null && !user.canCreateJob()){
                viewHolder.btnChecklistOptions.setVisibility(View.GONE);
            } else {
                viewHolder.btnChecklistOptions.setVisibility(View.VISIBLE);
            }


            // A tap logs the Mixpanel event only for published jobs and records the
            // checklist-opened event with the id only for published jobs (null otherwise), then
            // opens JobDetailActivity with the id, title and description.
            viewHolder.touchArea.setOnClickListener(l -> {
                if(job.isPublished()){
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("checklistId", job.getObjectId());
                    MixpanelHandler.getInstance().track("feature_library_opened_published_checklist", params);
                }

                // mark checklist as opened
                AnalyticsHandler.getInstance().checklistOpened(
                        EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM.library,
                        (job.isPublished() ? job.getObjectId() : null),
                        AnalyticsHandler.getChecklistTypeFromJob(job)
                );

                // now redirect to see the detail of the checklist
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("jobId", job.getObjectId());
                intent.putExtra("title", job.getTitle());
                intent.putExtra("description", job.getJobDescription());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            });

            if (job.getPublisherData() != null && job.getPublisherData().get("publisherLogo") != null) {
                String publisherLogo = job.getPublisherData().get("publisherLogo");
                // The tag records which logo this holder expects, so a callback for a logo that
                // belonged to an earlier binding of the recycled row sees a different tag and
                // returns without touching the view.
                viewHolder.partnerLogo.setTag(publisherLogo);
                ProperlyHelper.getPictureFile(App.getCurrentContext(), publisherLogo, "original", (result, imageFile) -> {
                    if (!publisherLogo.equals(viewHolder.partnerLogo.getTag())) {
                        return;
                    }
                    if (result) {
                        viewHolder.partnerLogo.setVisibility(View.VISIBLE);
                        // The image is shown only after the file has loaded successfully; a failed
                        // load hides the logo view.
                        Picasso.with(App.getCurrentContext()).load(imageFile).fit().centerInside().into(viewHolder.partnerLogo);
                    } else {
                        viewHolder.partnerLogo.setVisibility(View.GONE);
                    }
                }, false);
            } else {
                // Clearing the tag makes any pending logo callback from a previous binding of this
                // holder return early, and hides the logo.
                viewHolder.partnerLogo.setTag(null);
                viewHolder.partnerLogo.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected AbstractDiffCallback getDiffCallback(List<Searchable> oldList, List<Searchable> newList) {
        // Compares the list currently displayed with newList, using JobsDiffCallback for the
        // content check.
        return new JobsDiffCallback(mDisplayList, newList);
    }

    @Override
    public void refresh(String query, List<Searchable> items) {
        // A null query is stored as "", so mFilterString is never null after refresh.
        if (query == null) {
            query = "";
        }

        mFilterString = query;

        // The main list is replaced wholesale, and then the filter runs the query again so the
        // displayed list is rebuilt from the new data.
        mMainList.clear();
        mMainList.addAll(items);

        getFilter().filter(query);
    }

    /**
     * Shows the options for an independent checklist in a dialog popup
     */
    private void showIndependentJobOptions(final Job job) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Create dialog options array
        User user = UserRepository.Companion.getInstance().getUser();

        // With no user loaded the method returns and no dialog appears.
        if (user == null) {
            return;
        }

        boolean starterUser;

        // Stand-alone users get their rights from the team user object for the job's owner role;
        // other users use their own account flags.
        if (user.isStandAloneUser()) {
            starterUser = user.getTeamUserObject(job.getOwnerRole()).getRights().canOnlyDoJob();
        } else {
            starterUser = user.canOnlyStartJob();
        }

        int optionsRes;
        // The two rights select one of four option arrays. The switch below treats index 0 as
        // assign, 1 as duplicate and 2 as delete, so each array has to keep that order; any index
        // past 2 does nothing.
        if(user.isStandAloneUser() ? user.getTeamUserObject(job.getOwnerRole()).getRights().isCreateChecklists() : user.canCreateChecklists()){
            optionsRes = starterUser ? R.array.checklistIndependentOptionsStartJob : R.array.checklistIndependentOptionsCreateJob;
        } else {
            optionsRes = starterUser ? R.array.checklistIndependentOptionsStartJobNoEdit : R.array.checklistIndependentOptionsCreateJobNoEdit;
        }

        // Set dialog items and respective actions
        builder.setTitle(job.getTitle())
                .setItems(optionsRes, (dialog, which) -> {
                    // The 'which' argument contains the index position
                    // of the selected item
                    switch (which) {
                        // Assign job
                        case 0:
                            // Assigning requires at least one task; a checklist with zero tasks
                            // only shows the warning toast and does not start AssignJobActivity.
                            if (job.getTotalTaskCount() > 0) {
                                AnalyticsHandler.getInstance().assignJobEvent(
                                        EVENT_ORIGIN_ASSIGN_ENUM.library,
                                        null,
                                        CHECKLIST_TYPE_ENUM.my_library
                                );

                                sendJob(job);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.h_no_photo_warning), Toast.LENGTH_LONG).show();
                            }
                            break;
                        // Duplicate checklist
                        case 1:
                            duplicateJob(job);
                            dialog.dismiss();
                            break;
                        // Delete checklist
                        case 2:
                            deleteJob(job);
                            dialog.dismiss();
                            break;
                    }
                });


        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showPublishedJobOptions(final Job job) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Create dialog options array
        User user = UserRepository.Companion.getInstance().getUser();

        if(user == null){
            return;
        }

        int optionsRes;
        // Unlike the independent dialog, this one uses the user's own flags even for stand-alone
        // users, and it offers no delete choice.
        if(user.canCreateChecklists()){
            optionsRes = user.canOnlyStartJob() ? R.array.checklistPublishedOptionsStartJob : R.array.checklistPublishedOptionsCreateJob;
        } else {
            optionsRes = user.canOnlyStartJob() ? R.array.checklistPublishedOptionsStartJobNoEdit : R.array.checklistPublishedOptionsCreateJobNoEdit;
        }


        // Set dialog items and respective actions
        builder.setTitle(job.getTitle())
                .setItems(optionsRes, (dialog, which) -> {
                    // The 'which' argument contains the index position
                    // of the selected item
                    switch (which) {
                        // Assign job
                        case 0:
                            // Here the step count, not the task count, decides whether assigning
                            // is allowed.
                            if (job.getTotalStepCount() > 0) {
                                // The assign event for published checklists carries the job id and
                                // the branded_library type, while the independent path sends null
                                // and my_library.
                                AnalyticsHandler.getInstance().assignJobEvent(
                                        EVENT_ORIGIN_ASSIGN_ENUM.library,
                                        job.getObjectId(),
                                        CHECKLIST_TYPE_ENUM.branded_library
                                );

                                sendJob(job);

                                dialog.dismiss();
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.h_no_photo_warning), Toast.LENGTH_LONG).show();
                            }
                            break;
                        // Duplicate checklist
                        case 1:
                            duplicateJob(job);
                            dialog.dismiss();
                            break;
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void sendJob(Job job) {
        Intent intent = new Intent(mContext, AssignJobActivity.class);
        ArrayList<String> jobIds = new ArrayList<>();
        jobIds.add(job.getObjectId());
        // The assign screen receives a list of ids, here holding just this single job.
        intent.putExtra("jobIds", jobIds);
        mContext.startActivity(intent);
    }

    /**
     * Opens the name screen in edit mode; the result returns to the hosting activity under
     * REQUEST_CODE_EDIT_JOB.
     */
    private void editJob(Job job) {
        Intent intent = new Intent(mContext, JobNameActivity.class);
        intent.putExtra("jobId", job.getObjectId());
        intent.putExtra("status", "edit");

        ((AppCompatActivity) mContext).startActivityForResult(intent, IntentKeys.REQUEST_CODE_EDIT_JOB);
    }

    private void duplicateJob(Job job) {
        // The result returns to the hosting activity's onActivityResult under
        // REQUEST_CODE_DUPLICATE_JOB; the cast below throws if mContext is not an
        // AppCompatActivity.
        Intent intent = new Intent(mContext, JobNameActivity.class);
        intent.putExtra("jobId", job.getObjectId());
        intent.putExtra("status", "duplicate");

        ((AppCompatActivity) mContext).startActivityForResult(intent, IntentKeys.REQUEST_CODE_DUPLICATE_JOB);
    }

    //delete a job
    private void deleteJob(final Job job) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(R.string.h_job_deletejob_warning);

        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), (dialog, which) -> {
            //track the action
            MixpanelHandler.getInstance().ChecklistDelete(job.getObjectId());
            // Decrements the numOfJobs counter by one for each confirmed delete.
            MixpanelHandler.getInstance().mixpanelIncrement("numOfJobs", -1.0);

            //mark the job as deleted
            job.setDeleted(true);

            // Deletion is a flag that is saved in the background. The independent list reloads
            // when the save callback runs. If the save fails, the flag is reset and an error is shown.
            job.saveInBackground(e -> {
                if (e != null) {
                    job.setDeleted(false);
                    Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                //reload the list
                JobDataHandler.Companion.getInstance().loadIndependentChecklist();
            });


            //remove from the data handler
            JobDataHandler.Companion.getInstance().removeJob(job);

            // removeJob and the redraw run right after the save is started, not inside its
            // callback, so the row's removal does not wait for the save to finish.
            notifyDataSetChanged();
        });


        builder.setNegativeButton(mContext.getResources().getString(R.string.no), (dialog, which) -> {
            // User cancelled the dialog - nothing to do.
        });


        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Holds the row's subviews, found once when a row view is inflated so that binding does not
     * look them up again.
     */
    class CustomViewHolder extends SearchViewHolder {

        TextView txtChecklistName, txtChecklistDetails;
        ImageButton btnChecklistOptions;
        LinearLayout touchArea;
        ImageView partnerLogo;

        public CustomViewHolder(View itemView) {
            super(itemView);

            txtChecklistName = (TextView) itemView.findViewById(R.id.txtChecklistName);
            txtChecklistDetails = (TextView) itemView.findViewById(R.id.txtChecklistDetails);
            btnChecklistOptions = (ImageButton) itemView.findViewById(R.id.btnChecklistOptions);
            touchArea = (LinearLayout) itemView.findViewById(R.id.touchArea);
            partnerLogo = (ImageView) itemView.findViewById(R.id.partnerLogo);
        }


    }

}

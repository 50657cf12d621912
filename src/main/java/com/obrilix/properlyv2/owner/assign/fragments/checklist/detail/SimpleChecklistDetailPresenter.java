/*
 * Loads the job by its id from the shared JobDataHandler each time a view is attached, fills the
 * description, title and step grid, and routes user actions to other screens. Step clicks open the
 * portrait checklist viewer, a description click opens an editor for a result, and selecting hands
 * a JobData to the listener and backs out. A scroll requested while no view is attached is kept in
 * scrollTo and applied on the next takeView.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.apollographql.apollo.api.internal.Utils;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.ui.ToolTipManager;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.JobInstructions;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.owner.activity.RecyclerViewItemClickListener;
import com.obrilix.properlyv2.owner.assign.fragments.checklist.select.SelectChecklistAdapter;
import com.obrilix.properlyv2.owner.job.JobDescriptionActivity;
import com.obrilix.properlyv2.owner.job.portrait.ChecklistPortraitActivity;

/**
 * Listens to user actions from the UI ({@link SimpleChecklistDetailFragment}), retrieves the required
 * information from the {@link JobDataHandler} and updates the
 * UI as required.
 */

public class SimpleChecklistDetailPresenter
   implements SimpleChecklistDetailContract.Presenter, RecyclerViewItemClickListener
{
   /**
    * -1 means no pending scroll; any other value is a focus direction that takeView applies once
    * and then clears.
    */
   private int scrollTo = -1;

   private SimpleChecklistDetailContract.View mView;

   /**
    * Receives the chosen checklist on select; when null, selectClick does nothing.
    */
   private SelectChecklistAdapter.ItemListener mListener;

   private Job mJob;
   private JobInstructions mJobInstructions;
   private SimpleChecklistGridAdapter mAdapter;

   private String mJobId;

   public SimpleChecklistDetailPresenter(
      SimpleChecklistDetailContract.View checklistDetailView,
      String jobId,
      SelectChecklistAdapter.ItemListener listener)
   {
      // set the view
      this.mView = Utils.checkNotNull(checklistDetailView,
         "SimpleChecklistDetail View cannot be null");
      // Construction wires the pair, so the view already holds this presenter when it calls
      // takeView on resume.
      mView.setPresenter(this);
      mListener = listener;
      mJobId = jobId;
   }

   /**
    * Returns false right after reporting a recreationError when the job or its instructions cannot
    * be found, so takeView stops before reading mJob; with no view it loads nothing and returns
    * true.
    */
   private boolean loadJob()
   {
      if (mView != null)
      {
         // get the job so that it can show the data of checklist
         mJob = JobDataHandler.Companion.getInstance().getJobByID(mJobId);

         // check for null
         if(mJob == null)
         {
            mView.recreationError("Assign Job");
            return false;
         }

         // get the job instruction
         mJobInstructions = mJob.getJobInstructions();
         if(mJobInstructions == null)
         {
            mView.recreationError("Assign Instructions");
            return false;
         }

         // The adapter is created once and kept across view reattachments; later loads only
         // refresh its step list.
         if(mAdapter == null)
         {
            //Create the adapter for the select checklist list
            mAdapter = new SimpleChecklistGridAdapter(mView.getContext(), this);
         }

         mView.setAdapter(mAdapter);
         // The grid's set adapter is refilled with the current steps on every load.
         mAdapter.refresh(mJobInstructions.getSteps());
      }
      return true;
   }

   @Override
   public void takeView(SimpleChecklistDetailContract.View view)
   {
      // set the view
      mView = view;

      // check the view
      if(mView != null)
      {
         // load the main items for the checklist
         if(!loadJob()) return;

         mView.setDescriptionText(mJob.getJobDescription(),
            R.string.h_job_detail_enter_description);

         // A job with a description shows it in mediumBlack; an empty one shows the placeholder
         // prompt in extraLargeTeal.
         int descriptionAppearance = (!TextUtils.isEmpty(mJob.getJobDescription())) ?
            R.style.mediumBlack : R.style.extraLargeTeal;

         mView.setDescriptionAppearance(descriptionAppearance);

         if(mJob != null)
            mView.setActionBarTitle(mJob.getTitle());

         // set up a way to scroll to a section
         if (scrollTo != -1)
         {
            // Applied after the content is set and then reset to -1, so a deferred scroll runs
            // only once.
            mView.scrollView(scrollTo);
            scrollTo = -1;
         }
      }
   }

   @Override
   public void dropView()
   {
      // release the view
      this.mView = null;
   }

   @Override
   public void onItemClick(android.view.View view, int position)
   {
      if (mView != null)
      {
         // Published jobs report their object id to analytics; unpublished ones report null.
         AnalyticsHandler.getInstance().checklistPreviewed(null,
            (mJob.isPublished()) ? mJob.getObjectId() : null,
            AnalyticsHandler.getChecklistTypeFromJob(mJob));

         Intent intent = new Intent(mView.getContext(), ChecklistPortraitActivity.class);
         intent.putExtra("jobInstructionId", mJobInstructions);
         intent.putExtra("jobId", mJob.getObjectId());
         intent.putExtra("position", position);
         // Published jobs get edit_job set to false; for other jobs the extra is left out.
         if(mJob.isPublished())
            intent.putExtra("edit_job", false);

         String tooltipId = ToolTipManager.Companion.evaluateToolTipChecklistPortrait(mJob);
         // The tooltip extra is added only when the tooltip manager returns a non-empty id.
         if (!TextUtils.isEmpty(tooltipId))
         {
            intent.putExtra("tooltip_id", tooltipId);
         }

         this.mView.loadActivity(intent);
      }
   }

   @Override
   public void descriptionClick()
   {
      if (mView != null)
      {
         MixpanelHandler.getInstance().HostChecklistEditDescription();
         Intent intent = new Intent(mView.getContext(), JobDescriptionActivity.class);
         intent.putExtra("jobId", mJob.getObjectId());
         // The same request code is matched in activityResult to scroll back to the top after the
         // editor returns.
         mView.loadActivityForResult(intent, IntentKeys.REQUEST_CODE_CHECKLIST_DESC);
      }
   }

   @Override
   public void activityResult(int requestCode, int result, Intent data)
   {
      if (requestCode == IntentKeys.REQUEST_CODE_CHECKLIST_DESC)
      {
         if (mView != null)
         {
            // With the view attached the scroll happens at once; otherwise it is stored and
            // takeView performs it after the fragment resumes.
            mView.scrollView(View.FOCUS_UP);
         }
         else
         {
            scrollTo = View.FOCUS_UP;
         }
      }
   }

   @Override
   public void selectClick()
   {
      // Needs both a listener and an attached view; after handing over the selection, the view
      // pops this fragment off the back stack.
      if (mListener != null && mView != null)
      {
         JobData data = new JobData(mJob);
         mListener.checklistSelected(data);
         mView.back();
      }
   }
}

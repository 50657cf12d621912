/*
 * Feeds a RecyclerView grid with a job's steps, one cell per step, in two layouts: a picture cell
 * for ordinary steps and a text cell listing the title and task notes for text-only steps. Both
 * holders derive from CheckableHolder, which holds the clickable area and the verification hint,
 * so onBindViewHolder binds the type-specific content first and then the shared click and hint
 * state. Data is null and the count zero until refresh is called with a non-null list. Clicks
 * report the holder's adapter position to the listener with a null view.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioRelativeLayout;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.obrilix.properlyv2.owner.activity.RecyclerViewItemClickListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SimpleChecklistGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
   private static final int REGULAR_GRID = R.layout.item_gridview_regular_ratio;
   private static final int TEXT_GRID = R.layout.item_gridview_text_ratio;
   /**
    * One inflated line per task note inside a text cell.
    */
   private static final int LIST_LINE_ITEM = R.layout.item_gridview_text_only_task_line;

   /**
    * View type values returned by getItemViewType and checked in onCreateViewHolder.
    */
   private int TYPE_REGULAR = 0;
   private int TYPE_TEXT = 1;

   private List<JobStep> data;
   /**
    * Set together with data in refresh; it stays zero until the first non-null refresh, so data is
    * not read before then.
    */
   private int itemCount;

   private Context context;
   private LayoutInflater inflater;

   private RecyclerViewItemClickListener listener;

   public SimpleChecklistGridAdapter(Context context, RecyclerViewItemClickListener listener)
   {
      // The context also serves Picasso and is later cast to Activity for its inflater, so it has
      // to be an Activity.
      this.context = context;
      this.listener = listener;
   }

   public void refresh(List<JobStep> data)
   {
      if(data != null)
      {
         this.data = data;
         this.itemCount = data.size();
         notifyDataSetChanged();
      }
   }

   @Override
   public int getItemViewType(int position)
   {
      // The cell type depends only on whether the step is text-only.
      return data.get(position).isTextOnly() ? TYPE_TEXT : TYPE_REGULAR;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      RecyclerView.ViewHolder viewHolder;
      View cell;
      // Any type other than TYPE_REGULAR gets the text cell.
      if(viewType == TYPE_REGULAR)
      {
         // Inflating with a null root means the layout's own root layout_ attributes are not
         // applied.
         cell = LayoutInflater.from(parent.getContext())
            .inflate(REGULAR_GRID, null);
         viewHolder = new SimpleChecklistGridAdapter.ViewHolder(cell);
      }
      else
      {
         cell = LayoutInflater.from(parent.getContext())
            .inflate(TEXT_GRID, null);
         viewHolder = new SimpleChecklistGridAdapter.TextViewHolder(cell);
      }

      return viewHolder;
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
   {
      final JobStep step = data.get(position);

      if(holder instanceof SimpleChecklistGridAdapter.ViewHolder)
      {
         final SimpleChecklistGridAdapter.ViewHolder finalViewHolder =
            (SimpleChecklistGridAdapter.ViewHolder)holder;

         // Cancelling the previous load and clearing the bitmap stops a recycled cell from showing
         // another step's picture while the new file is fetched.
         Picasso.with(context).cancelRequest(finalViewHolder.imgFrameBackground);
         finalViewHolder.imgFrameBackground.setImageBitmap(null);
         // The tag records which step the cell now shows; the callback compares it by identity so
         // a file that arrives after the cell was rebound to another step is dropped.
         finalViewHolder.imgFrameBackground.setTag(step);
         ProperlyHelper.getPictureFile(context, step.getPictureUrl(),
            "list", new CallbackInterface()
            {
               @Override
               public void done(boolean success, File file)
               {
                  if (success && finalViewHolder.imgFrameBackground.getTag() == step)
                  {
                     Picasso.with(context)
                        .load(file).fit().centerCrop()
                        .into(finalViewHolder.imgFrameBackground);
                  }
               }
            }, false);
      }
      else if(holder instanceof SimpleChecklistGridAdapter.TextViewHolder)
      {
         // The hint is hidden here, and the shared block below hides it again because text-only
         // steps never show it.
         SimpleChecklistGridAdapter.TextViewHolder textHolder =
            (SimpleChecklistGridAdapter.TextViewHolder) holder;

         // remove the verification view because it won't matter
         textHolder.toggleVerificationView(RelativeLayout.GONE);

         // remove the title if there is none
         if(step.getTitle() == null || step.getTitle().length() == 0)
            textHolder.txtTitle.setVisibility(View.GONE);
         else
         {
            textHolder.txtTitle.setVisibility(View.VISIBLE);
            textHolder.txtTitle.setText(step.getTitle());
         }

         // add the items on to the list of items
         if(inflater == null)
            inflater = ((Activity)context).getLayoutInflater();

         // Cleared first because a recycled holder still contains the previous step's task lines;
         // the inflater is taken lazily from the activity and reused for all cells.
         textHolder.llItems.removeAllViews();
         for(JobTask task : step.getTasks())
         {
            // Null tasks and tasks with a null or empty note produce no line.
            if (task != null
               && task.getNote() != null
               && task.getNote().length() > 0)
            {
               // Inflated against llItems without attaching so the line gets that parent's layout
               // params; it is added only if it has the text view.
               View taskView = inflater.inflate(LIST_LINE_ITEM, textHolder.llItems, false);
               TextView taskText = taskView.findViewById(R.id.txtTaskItem);

               if (taskText != null)
               {
                  taskText.setText(task.getNote());
                  textHolder.llItems.addView(taskView);
               }
            }
         }
      }

      // do the default onClick option
      if(holder instanceof SimpleChecklistGridAdapter.CheckableHolder)
      {
         final SimpleChecklistGridAdapter.CheckableHolder checkableHolder =
            (SimpleChecklistGridAdapter.CheckableHolder) holder;

         // The listener is reset on every bind, replacing the one from the holder's previous use.
         checkableHolder.rlClick.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (listener != null)
               {
                  // The position is read at click time rather than captured at bind, so it follows
                  // the item if positions shift.
                  listener.onItemClick(null, checkableHolder.getAdapterPosition());
               }
            }
         });

         // show the verification section
         if(step.isVerificationNeeded() && !step.isTextOnly())
         {
            // The verification hint shows only for picture steps that need verification.
            checkableHolder.toggleVerificationView(RelativeLayout.VISIBLE);
         }
         else
         {
            checkableHolder.toggleVerificationView(RelativeLayout.GONE);
         }
      }
   }

   @Override
   public int getItemCount()
   {
      return itemCount;
   }

   @Override
   public long getItemId(int position)
   {
      // Each item's id is its position in the list.
      return position;
   }

   /**
    * holder that allows for many items to implement the checkable methods
    */
   private class CheckableHolder extends RecyclerView.ViewHolder
   {
      /**
       * Both views are looked up by id in the item view; toggleVerificationView skips the call
       * when the hint is absent from a layout.
       */
      private RelativeLayout rlVerification;
      private AspectRatioRelativeLayout rlClick;

      public CheckableHolder(View itemView)
      {
         super(itemView);

         // set the different views accordingly
         updateViewReferences(itemView);
      }

      /**
       * toggles the visibility of the verification view
       * @param visibility {@link RelativeLayout#GONE} or
       * {@link RelativeLayout#VISIBLE}
       */
      public void toggleVerificationView(int visibility)
      {
         if(rlVerification != null)
            rlVerification.setVisibility(visibility);
      }

      /**
       * updates the references of the views to the given view
       * @param view view to populate views with
       */
      public void updateViewReferences(View view)
      {
         // Can be called again to point the references at a different item view.
         rlVerification = (RelativeLayout) view.findViewById(R.id.rlVerificationHint);
         rlClick = (AspectRatioRelativeLayout) view.findViewById(R.id.rlSelectButton);
      }
   }

   /**
    * holder for the grid view if the view is the text variant
    */
   class TextViewHolder extends SimpleChecklistGridAdapter.CheckableHolder
   {
      TextView txtTitle;
      LinearLayout llItems;

      public TextViewHolder(View itemView)
      {
         super(itemView);

         // Title and task container of the text cell, filled in onBindViewHolder.
         txtTitle = (TextView)itemView.findViewById(R.id.txtFrameTitle);
         llItems = (LinearLayout) itemView.findViewById(R.id.llItemsLayout);
      }
   }

   /**
    * holder for the gridview if the view is regular
    */
   class ViewHolder extends SimpleChecklistGridAdapter.CheckableHolder
   {
      ImageView imgFrameBackground;

      public ViewHolder(View itemView)
      {
         super(itemView);

         // Target for the Picasso load of the step's picture file.
         imgFrameBackground = (ImageView)itemView.findViewById(R.id.imgStep);
      }
   }
}

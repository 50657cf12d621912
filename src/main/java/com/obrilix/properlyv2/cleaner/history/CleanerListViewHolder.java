/*
 * Holds the views of one history row so an adapter can fill them without repeated lookups. The row
 * contains two included layouts, a fixed one and a flexible one, which reuse the same view ids.
 * This constructor takes the status dot, date and time views from the fixed include, and the
 * subclasses point them at the include they use. bind attaches a click handler that reports the
 * row's JobRequest to the adapter's listener.
 */
package com.obrilix.properlyv2.cleaner.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.TealDotView;
import com.obrilix.properlyv2.model.JobRequest;

public class CleanerListViewHolder extends RecyclerView.ViewHolder {

    public View fixedView;
    /**
     * The item layout must contain both includes: the constructor calls findViewById on each
     * result, so a missing one fails there with a NullPointerException.
     */
    public View flexibleView;
    public TealDotView imgStatus;
    public TextView txtDate;
    public TextView txtStartTime;
    public TextView txtEndTime;
    public TextView txtEndDate;
    public TextView txtStatus1;
    public TextView txtDuration;
    public TextView txtHostName;
    public TextView txtAddress;
    public TextView txtNetPrice;
    public ImageView imgIncomplete;
    public ImageView imgFeedbackNotViewed;
    public ImageView imgReportProblem;
    public ImageView imgHasComments;
    public ImageView imgDollar;
    public ImageView imgPerson;
    public TextView txtEdited;
    public ConstraintLayout parentLayout;
    /**
     * Both badges use R.id.proBadge; which include is searched decides which copy each field gets.
     */
    public TextView proBadge;
    public TextView proBadgeFixedView;
    public ConstraintLayout paymentDetailsContainer;
    public TextView paymentAmount;
    public TextView paymentDate;
    public TextView paymentStatus;
    public Group noSucceedGroup;
    /**
     * The base constructor never assigns this field, so it stays null unless a subclass sets it.
     */
    public TextView txtChecklistTitle;

    public CleanerListViewHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        flexibleView = itemView.findViewById(R.id.includeViewFlexible);
        fixedView = itemView.findViewById(R.id.includeViewFixed);
        // Searching inside an include rather than itemView is what picks one copy of an id that
        // both includes share.
        proBadge = flexibleView.findViewById(R.id.proBadge);
        proBadgeFixedView = fixedView.findViewById(R.id.proBadge);
        imgStatus = fixedView.findViewById(R.id.imgStatus);
        txtDate = fixedView.findViewById(R.id.txtDate);
        txtStartTime = fixedView.findViewById(R.id.txtStartTime);
        txtEndTime = fixedView.findViewById(R.id.txtEndTime);
        // From here on the views are searched from the whole row, because they sit outside the two
        // includes or exist only once.
        txtEndDate = itemView.findViewById(R.id.txtEndDate);
        txtStatus1 = itemView.findViewById(R.id.txtRequestStatus);
        txtDuration = itemView.findViewById(R.id.txtDuration);
        txtHostName = itemView.findViewById(R.id.txtHostName);
        txtAddress = itemView.findViewById(R.id.txtAddress);
        txtNetPrice = itemView.findViewById(R.id.txtNetPrice);
        imgIncomplete = itemView.findViewById(R.id.imgIncomplete);
        imgFeedbackNotViewed = itemView.findViewById(R.id.imgFeedbackNotViewed);
        imgReportProblem = itemView.findViewById(R.id.imgReportProblem);
        imgHasComments = itemView.findViewById(R.id.imgHasComments);
        imgDollar = itemView.findViewById(R.id.imgDollar);
        imgPerson = itemView.findViewById(R.id.imgPerson);
        txtEdited = itemView.findViewById(R.id.txtEdited);

        //payment details container
        paymentDetailsContainer = itemView.findViewById(R.id.paymentDetailsContainer);
        paymentAmount = itemView.findViewById(R.id.paymentAmount);
        paymentDate = itemView.findViewById(R.id.paymentDate);
        paymentStatus = itemView.findViewById(R.id.paymentStatus);
        noSucceedGroup = itemView.findViewById(R.id.noSucceededGroup);

    }

    /**
     * Each call replaces the previous click listener, so a recycled row reports the item it was
     * last bound to. The listener is only called on click, so it must not be null by then.
     */
    public void bind(final JobRequest item, final HistoryRecyclerAdapter.OnItemClickListener listener) {
        itemView.setOnClickListener(v -> listener.onItemClick(item));
    }



}

/*
 * Turns a list of raw stat maps into rows that show a metric title, a description, the user's
 * value, the best value and a three-segment level bar. updateItems filters the maps by their
 * "metricType" key into FeedbackItem rows with localized labels. onBindViewHolder formats each
 * row, and setStatusState colours its bar from the item's progress state. The caller must call
 * notifyDataSetChanged after updateItems, because the adapter does not notify itself.
 */
package com.obrilix.properlyv2.cleaner.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.domain.TimeHelperKt;
import com.obrilix.properlyv2.model.data.FeedbackItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class CleanerFeedbackAdapter extends RecyclerView.Adapter<CleanerFeedbackAdapter.CustomViewHolder> {
    /**
     * Rows in the order their metric maps arrived; only updateItems replaces them.
     */
    private ArrayList<FeedbackItem> mItems;
    private Context mContext;

    /**
     * Caches one row's views so binding does not look them up again. The three plain views form
     * the coloured bar, and each of the three feedback texts belongs to one segment; at most one
     * of those texts is made visible.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        View mRootLayout;
        TextView txtStatsListTitle;
        TextView txtStatsDescription;
        TextView txtStatsListValue;
        TextView txtStatsListBestValue;
        TextView txtFeedbackLeft;
        TextView txtFeedbackCenter;
        TextView txtFeedbackRight;
        View feedbackLeft;
        View feedbackCenter;
        View feedbackRight;

        public CustomViewHolder(View view) {
            super(view);
            this.mRootLayout = view;
            this.txtStatsListTitle = view.findViewById(R.id.txtStatsListTitle);
            this.txtStatsDescription = view.findViewById(R.id.txtStatsDescription);
            this.txtStatsListValue = view.findViewById(R.id.txtStatsListValue);
            this.txtStatsListBestValue = view.findViewById(R.id.txtStatsListBestValue);
            this.txtFeedbackLeft = view.findViewById(R.id.txtFeedbackLeft);
            this.txtFeedbackCenter = view.findViewById(R.id.txtFeedbackCenter);
            this.txtFeedbackRight = view.findViewById(R.id.txtFeedbackRight);
            this.feedbackLeft = view.findViewById(R.id.feedback_left);
            this.feedbackCenter = view.findViewById(R.id.feedback_center);
            this.feedbackRight = view.findViewById(R.id.feedback_right);
        }


    }

    public CleanerFeedbackAdapter(Context context) {
        super();
        mContext = context;
        mItems = new ArrayList<>();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the row root's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cleaner_feedback_listview, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        FeedbackItem item = mItems.get(position);
        holder.txtStatsListTitle.setText(item.getTitle());
        holder.txtStatsDescription.setText(item.getDescription());
        // Response time is detected by comparing the row title with the localized label that
        // updateItems gave it, so both places must use the same string resource. Its numbers go
        // through the duration formatter instead of being shown as percentages.
        if (item.getTitle().equals(mContext.getString(R.string.h_contact_contactdetail_response_time))) {
            holder.txtStatsListValue.setText(TimeHelperKt.getFormattedDurationString(item.getValue(), mContext.getResources()));
            holder.txtStatsListBestValue.setText(TimeHelperKt.getFormattedDurationString(item.getBest(), mContext.getResources()));
        } else {
            // Other metrics print as whole percentages; for example, a value of 87 becomes "87%".
            holder.txtStatsListValue.setText(String.format(Locale.getDefault(), "%d%%", item.getValue()));
            holder.txtStatsListBestValue.setText(String.format(Locale.getDefault(), "%d%%", item.getBest()));
        }
        // A value of -1 replaces either format with the short not-available text, while the best
        // value is still shown formatted.
        if (item.getValue() == -1) holder.txtStatsListValue.setText(mContext.getString(R.string.not_available_short));
        setStatusState(holder, item);
    }

    FeedbackItem getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Colours the three segments from left to right by level: high fills all three green, average
     * fills two orange, low fills one red, and "empty" or an empty string leaves all three
     * inactive. Only the text under the last filled segment is shown.
     */
    private void setStatusState(CustomViewHolder holder, FeedbackItem feedbackItem) {
        String progressState = feedbackItem.getProgressState();
        // A state string that matches no case leaves the recycled row's previous colours and
        // labels in place.
        switch (progressState) {
            case "high":
                holder.feedbackLeft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                holder.feedbackCenter.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
                holder.feedbackRight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));

                holder.txtFeedbackLeft.setVisibility(View.GONE);
                holder.txtFeedbackCenter.setVisibility(View.GONE);
                holder.txtFeedbackRight.setVisibility(View.VISIBLE);
                break;
            case "average":
                holder.feedbackLeft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange));
                holder.feedbackCenter.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange));
                holder.feedbackRight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive));

                holder.txtFeedbackLeft.setVisibility(View.GONE);
                holder.txtFeedbackCenter.setVisibility(View.VISIBLE);
                holder.txtFeedbackRight.setVisibility(View.GONE);
                break;
            case "low":
                holder.feedbackLeft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                holder.feedbackCenter.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive));
                holder.feedbackRight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive));

                holder.txtFeedbackLeft.setVisibility(View.VISIBLE);
                holder.txtFeedbackCenter.setVisibility(View.GONE);
                holder.txtFeedbackRight.setVisibility(View.GONE);
                break;
            case "empty":
            case "":
                holder.feedbackLeft.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive));
                holder.feedbackCenter.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive));
                holder.feedbackRight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.inactive));
                holder.txtFeedbackLeft.setVisibility(View.GONE);
                holder.txtFeedbackCenter.setVisibility(View.GONE);
                holder.txtFeedbackRight.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return ((null != mItems) ? mItems.size() : 0);
    }

    /**
     * Stats arrive as untyped maps, and each one needs a String "metricType" to become a row.
     */
    public void updateItems(ArrayList<HashMap> stats) {
        // A null or empty list returns at once and keeps the rows already held.
        if (stats!= null && stats.size() > 0) {

                // We got the stats
                mItems.clear();


                for (HashMap stat : stats) {
                    // Maps without a metric type are skipped; the cast below expects the value to
                    // be a String.
                    if (!stat.containsKey("metricType")) continue;
                    String statsMetricType = (String) stat.get("metricType");
                    // Only four metric types become rows; for example, a map whose metricType is
                    // "accuracy" yields an accuracy row, and unknown types are dropped. The whole
                    // map is passed to FeedbackItem together with the localized title and
                    // description.
                    switch (statsMetricType) {
                        case "accuracy":
                            mItems.add(new FeedbackItem(mContext.getString(R.string.accuracy),
                                    mContext.getString(R.string.c_feedback_stats_accuracy_time_desc), stat));
                            break;
                        case "responseRate":
                            mItems.add(new FeedbackItem(mContext.getString(R.string.response_rate),
                                    mContext.getString(R.string.c_feedback_stats_response_rate_desc), stat));
                            break;
                        case "cancelationRate":
                            mItems.add(new FeedbackItem(
                                    mContext.getString(R.string.cancelation_rate),
                                    mContext.getString(R.string.c_feedback_stats_cancelation_rate_desc), stat));
                            break;
                        case "responseTime":
                            mItems.add(new FeedbackItem(
                                    mContext.getString(R.string.h_contact_contactdetail_response_time),
                                    mContext.getString(R.string.c_feedback_stats_response_time_desc), stat));
                            break;
                    }
                }





        }
    }
}

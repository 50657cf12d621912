/*
 * Renders a list of VerificationFeedback comments in a RecyclerView, one row per entry, with the
 * sender name, comment text and a timestamp that gains a viewed marker once the comment was seen.
 * The status given to the constructor applies to every row and decides whether the timestamp and
 * delete icon appear; only STATUS_FULL wires the delete icon to the listener. The current user's
 * id is read once at construction and compared with each comment's sender to decide whether the
 * delete icon shows. updateComments swaps the whole list and redraws all rows.
 */
package com.obrilix.properlyv2.owner.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.model.data.VerificationFeedback;
import com.obrilix.properlyv2.model.datalayer.UserRepository;

import java.util.ArrayList;
import java.util.TimeZone;

public class VerificationFeedbackCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<VerificationFeedback> mFeedbackArrayList;

    private Context mContext;
    private String mUserId;

    private int mLayoutResourceId;
    private FeedbackUIUserStatus mUserStatus;

    private VerificationFeedbackListener mListener;

    public VerificationFeedbackCommentAdapter(Context context, int resource,
                                              ArrayList<VerificationFeedback> feedbackArrayList,
                                              FeedbackUIUserStatus userStatus,
                                              VerificationFeedbackListener verificationFeedbackListener)
    {
        this.mContext = context;
        this.mLayoutResourceId = resource;
        this.mFeedbackArrayList = feedbackArrayList;
        this.mUserStatus = userStatus;

        // Read once here, so every row's sentByMe test compares against the user signed in when
        // the adapter was built.
        this.mUserId = UserRepository.Companion.getInstance().getUser().getObjectId();

        this.mListener = verificationFeedbackListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflated without a parent, so the row root's layout width and height attributes are not
        // resolved against the list.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        CustomViewHolder holder = (CustomViewHolder)viewHolder;

        if (viewHolder != null) {
            final VerificationFeedback feedback = mFeedbackArrayList.get(position);

            String senderName = feedback.getSenderFullName() + ":";
            holder.mSenderTextView.setText(senderName);

            holder.mCommentTextView.setText(feedback.getComment());

            // The time is formatted in the property's own time zone taken from the feedback, not
            // the device's, using the "time_and_date" pattern key.
            String time = DateTimeFormatHandler.getDateTimeFormater("time_and_date",
                                                                     TimeZone.getTimeZone(feedback.getPropertyTimeZone()))
                    .format(feedback.getUpdatedAt());
            if (feedback.isViewed())
            {
                // Appends a bullet and the localized viewed label, so a row reads like the
                // formatted time, then " • ", then that label.
                time = time + " \u2022 " + mContext.getString(R.string.viewed);


            }
            holder.mWrittenAtTextView.setText(time);


            // Recycled holders keep whatever the previous row set, so each branch resets the
            // delete icon's visibility and click listener rather than relying on layout defaults.
            switch(mUserStatus)
            {
                case STATUS_GONE:
                case STATUS_CLEANER:
                {
                    holder.mWrittenAtTextView.setVisibility(View.GONE);
                    holder.mDeleteImageView.setVisibility(View.GONE);
                    holder.mDeleteImageView.setOnClickListener(null);

                    break;
                }

                case STATUS_SENDER:
                {
                    holder.mDeleteImageView.setVisibility(View.GONE);
                    holder.mDeleteImageView.setOnClickListener(null);

                    break;
                }
                case STATUS_FULL:
                {
                    holder.mWrittenAtTextView.setVisibility(View.VISIBLE);

                    final String contentId = feedback.getObjectId();
                    final String clientId = feedback.getClientId();
                    final String pictureUrl = feedback.getPictureUrl();
                    // Comparing the sender with the cached user id decides both whether the delete
                    // icon shows and, inverted, the sentByTeam flag passed on delete.
                    final boolean sentByMe = feedback.getSenderId().equals(mUserId);


                    if (sentByMe) {
                        holder.mDeleteImageView.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.mDeleteImageView.setVisibility(View.GONE);
                    }
                    // The listener is attached even when the icon is hidden; it captures this
                    // row's feedback object, so the version is read when the click happens, not
                    // when the row was bound.
                    holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The last argument is true when someone other than the current user
                            // wrote the comment, matching the listener's sentByTeam parameter.
                            mListener.deleteComment(contentId, clientId, feedback.getVersion(), pictureUrl, !sentByMe);
                        }
                    });

                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFeedbackArrayList.size();
    }

    /**
     * The given list is kept by reference and every row is rebound, since no per-item change
     * information is available.
     */
    public void updateComments(ArrayList<VerificationFeedback> verificationFeedbackArrayList)
    {
        this.mFeedbackArrayList = verificationFeedbackArrayList;
        notifyDataSetChanged();
    }

    // Holder
    class CustomViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView mSenderTextView;
        protected TextView mCommentTextView;
        protected ImageView mDeleteImageView;
        protected TextView mWrittenAtTextView;

        /**
         * Looks up the four child views once per inflated row so binding only sets their content.
         */
        public CustomViewHolder(View view) {
            super(view);

            this.mSenderTextView = (TextView) view.findViewById(R.id.txtSender);
            this.mCommentTextView = (TextView) view.findViewById(R.id.txtComment);
            this.mDeleteImageView = (ImageView) view.findViewById(R.id.imgDelete);
            this.mWrittenAtTextView = (TextView) view.findViewById(R.id.txtWrittenAt);
        }
    }
}

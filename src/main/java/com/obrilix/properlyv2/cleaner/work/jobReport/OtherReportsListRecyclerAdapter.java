/*
 * Shows report entries as a photo and a note, and lets the user delete entries in place. Each bind
 * asks ProperlyHelper for the picture file. The picture is drawn at once when a file comes back,
 * and again from the callback when a fetch succeeds. Both paths are guarded by the holder's
 * current URL tag. A delete removes the entry from the caller's list, records its URL, notifies
 * the RemoveListener and refreshes every row. Callers read the collected URLs through
 * getToRemoveUrls.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class OtherReportsListRecyclerAdapter extends RecyclerView.Adapter<OtherReportsListRecyclerAdapter.CustomViewHolder> {

    /**
     * This is the caller's own list object, so deletions here change it directly.
     */
    private ArrayList<JobReportDataSet> mReports;
    private Context mContext;
    private int mLayoutResourceId;

    /**
     * Holds the URLs of deleted entries in deletion order. The same URL is added again if it is
     * deleted twice.
     */
    private ArrayList<String> mToRemoveUrls = new ArrayList<>();
    private RemoveListener mRemoveListener;

    public OtherReportsListRecyclerAdapter(Context context , int layoutResourceId, ArrayList<JobReportDataSet> reports, RemoveListener listener) {
        this.mLayoutResourceId = layoutResourceId;
        this.mContext = context;
        this.mReports = reports;
        this.mRemoveListener = listener;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root layout params of the item layout are not
        // applied.
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, null);
        return new CustomViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder customViewHolder, final int i) {

        // Clears the recycled row's old picture so it does not linger while the new one loads.
        customViewHolder.mImageView.setImageBitmap(null);
        JobReportDataSet mReportDataset = mReports.get(i);

        final String url = mReportDataset.getPictureUrl();
        // The load callbacks compare against this tag, so a row rebound to another entry ignores
        // late results.
        customViewHolder.mId = url;
        File mImageFile = ProperlyHelper.getPictureFile(mContext, url, "list", (done, file) -> {
            // Draws only on success, and only while the holder still shows this URL or has no tag.
            if (done && (TextUtils.isEmpty(customViewHolder.mId) || customViewHolder.mId.equals(url))) {
                Picasso.with(mContext).load(file).fit().centerCrop().into(customViewHolder.mImageView);
            }
        }, false);

        // A non-null file is drawn immediately, without waiting for the callback.
        if (mImageFile != null && (TextUtils.isEmpty(customViewHolder.mId) || customViewHolder.mId.equals(url))) {
            Picasso.with(mContext).load(mImageFile).fit().centerCrop().into(customViewHolder.mImageView);
        }

        customViewHolder.mDeleteImageView.setOnClickListener(view -> {

        // Uses the holder's current position rather than the bound index i, because earlier
        // deletions shift rows. NO_POSITION and out-of-range positions are ignored.
        if (customViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && customViewHolder.getAdapterPosition() < getItemCount()) {
                int mPosition = customViewHolder.getAdapterPosition();
                // The URL is recorded before removal, since it must be read from the entry at that
                // position.
                mToRemoveUrls.add(mReports.get(mPosition).getPictureUrl());
                mReports.remove(mPosition);
                if (mRemoveListener != null) {
                    mRemoveListener.itemRemoved();
                }
                // A full refresh rebinds all rows, so every row gets a listener and tag that match
                // its new position.
                notifyDataSetChanged();
            }
        });

        String mNote = mReportDataset.getNote();
        // A null note becomes empty text, so a recycled row never keeps the previous entry's note.
        if (mNote == null) {
            mNote = "";
        }
        customViewHolder.mTextView.setText(mNote);
    }

    public ArrayList<String> getToRemoveUrls() {
        return mToRemoveUrls;
    }

    @Override
    public int getItemCount() {
        return mReports.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private ImageView mDeleteImageView;
        private TextView mTextView;

        /**
         * Holds the URL of the entry this holder was last bound to.
         */
        protected String mId;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.imgPhoto);
            mDeleteImageView = itemView.findViewById(R.id.imgDelete);
            mTextView = itemView.findViewById(R.id.txtOtherReportItem);
        }
    }

    /**
     * Called after each deletion, before the list is refreshed.
     */
    interface RemoveListener{
        void itemRemoved();
    }
}

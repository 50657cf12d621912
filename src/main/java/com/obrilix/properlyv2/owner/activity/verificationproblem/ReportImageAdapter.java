/*
 * Shows a list of picture URLs as image rows: each bind resolves the URL to a local file through
 * ProperlyHelper, then loads that file into the row with Picasso. The item count is cached by
 * refresh, which is the only place the list and count are set together. startDate, set through
 * setStartDate, decides whether the archival fetch path is used, and mContentId lets a caller
 * check whether this adapter shows a given content item. Recycled rows cancel any pending Picasso
 * load and clear their image.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioImageView;
import com.obrilix.properlyv2.owner.activity.RecyclerViewItemClickListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class ReportImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int mLayoutResourceId;

    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Mirrors the list size as of the last refresh; changing the list without calling refresh
     * leaves this count stale.
     */
    private int mCount = 0;
    private Context mContext;
    private RecyclerViewItemClickListener mListener;
    private String mContentId = null;

    /**
     * Null until setStartDate is called; rows bound before then pass null to the archival check.
     */
    private Date startDate;

    public ReportImageAdapter(Context context, ArrayList<String> urlList, RecyclerViewItemClickListener listener,
                       int layoutResourceId) {
        mLayoutResourceId = layoutResourceId;
        mListener = listener;
        mContext = context;

        // Goes through refresh so a null list becomes an empty one and the count is set from the
        // start.
        refresh(urlList);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final String sourceUrl = mUrlList.get(position);
        final CustomViewHolder holder = (CustomViewHolder)viewHolder;

        // Records which URL this holder currently shows, so the asynchronous file callback can
        // tell whether its result still belongs here.
        holder.pictureUrl = sourceUrl;
        // The position is looked up at click time rather than using the bound position, so it
        // stays right after items move; RecyclerView reports -1 if the holder is no longer in the
        // adapter.
        holder.mImageView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(view, holder.getAdapterPosition());
            }
        });

        // Cleared before the fetch so a reused row does not show the previous picture while the
        // file loads.
        holder.mImageView.setImageBitmap(null);

        ProperlyHelper.getPictureFile(mContext, sourceUrl, "large", (success, file) -> {
            // The file may arrive after the holder has been rebound: bound to URL A, then rebound
            // to URL B before A's file returns, pictureUrl is B, so A's result is dropped instead
            // of overwriting B's image.
            if (TextUtils.isEmpty(holder.pictureUrl) || holder.pictureUrl.equals(sourceUrl)) {
                if (success) {
                    Picasso.with(mContext)
                            .load(file)
                            .fit()
                            .centerCrop()
                            .into(holder.mImageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                }
                                @Override
                                public void onError() {
                                    // A failed load leaves the row blank rather than keeping a
                                    // stale image.
                                    holder.mImageView.setImageDrawable(null);
                                }
                            });
                } else {
                    holder.mImageView.setImageDrawable(null);
                }
            }
        }, ProperlyHelper.isArchivalImageFetchNeededForVerificationPicture(startDate));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder)
    {
        CustomViewHolder holder = (CustomViewHolder)viewHolder;
        super.onViewRecycled(holder);

        // Cancels any in-flight Picasso request for this view so it cannot land in the row after
        // reuse, then blanks the image.
        holder.cleanUp();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        public String pictureUrl;
        public AspectRatioImageView mImageView;

        public CustomViewHolder(View view) {
            super(view);

            mImageView = view.findViewById(R.id.imageView);
            // Every row uses the same fixed ratio regardless of the picture.
            mImageView.setRatio(0.5625);
        }

        public void cleanUp() {
            Picasso.with(mContext).cancelRequest(mImageView);
            mImageView.setImageBitmap(null);
        }
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public boolean isThisContentAdapter(String contentId) {
        // An empty or null id never matches, even when no content id has been set.
        return (!TextUtils.isEmpty(contentId) && contentId.equals(mContentId));
    }

    public void refresh(ArrayList<String> urlList)
    {
        // The list is kept by reference; a null argument is replaced with an empty list and the
        // cached count follows.
        this.mUrlList = urlList;
        if (mUrlList == null) {
            mUrlList = new ArrayList<>();
        }

        mCount = mUrlList.size();

        notifyDataSetChanged();
    }
}

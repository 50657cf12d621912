/*
 * Shows a grid of cost pictures from a URL list. When isView is true it uses the large picture
 * size with a grey placeholder; otherwise it uses the list size with center crop. Each bind tags
 * the holder with its URL and asks ProperlyHelper for the file. The callback draws the picture
 * only if the holder still carries that URL, and clears the image when the fetch fails. refresh
 * swaps in a new list and rebinds all rows.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.cost;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CostImageAdapter extends RecyclerView.Adapter<CostImageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> urls;
    /**
     * Must be non-null, because it is unboxed on every bind.
     */
    private Boolean isView;

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the URL this holder was last bound to; the load callbacks compare against it.
         */
        public String pictureUrl;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.propertyPhoto);
        }
    }

    public CostImageAdapter(Context context, ArrayList<String> urls, Boolean isView) {
        this.context = context;
        this.urls = urls;
        this.isView = isView;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_picture_gridviewitem, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(isView) {
            // If user review file, use larger version
            final String url = urls.get(position);
            holder.pictureUrl = url;
            ProperlyHelper.getPictureFile(context, url, "large", (done, file) -> {
                // In view mode an empty tag also passes the check, so the result is applied.
                if (TextUtils.isEmpty(holder.pictureUrl) || holder.pictureUrl.equals(url)) {
                    if (done) {
                        Picasso.with(context).load(file).fit().placeholder(R.drawable.background_grey_fill).into(holder.imageView);
                    } else {
                        // A failed fetch clears the image, so the row never shows a stale picture.
                        holder.imageView.setImageDrawable(null);
                    }
                }
            }, false);
        } else {
            // Only list mode clears the old bitmap before loading the new one.
            holder.imageView.setImageBitmap(null);
            final String url = urls.get(position);
            holder.pictureUrl = url;
            ProperlyHelper.getPictureFile(context, url, "list", (done, file) -> {
                // TextUtils.equals treats two nulls as equal. Unlike view mode, an empty tag fails
                // here unless the URL is empty too.
                if (TextUtils.equals(holder.pictureUrl, url)) {
                    if (done) {
                        Picasso.with(context).load(file).fit().centerCrop().into(holder.imageView);
                    } else {
                        holder.imageView.setImageDrawable(null);
                    }
                }
            }, false);
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public void refresh(ArrayList<String> filteredPictureUrl) {
        // Keeps the caller's list object rather than a copy; the full refresh then rebinds every
        // row.
        urls = filteredPictureUrl;
        notifyDataSetChanged();
    }
}

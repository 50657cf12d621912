/*
 * Shows a grid of problem pictures from a URL list and lets the user delete them. Each bind tags
 * the holder with its URL and fetches the file through ProperlyHelper. The picture is drawn
 * immediately when a file is returned, and from the callback when a fetch succeeds, but only while
 * the tag still matches. A delete moves the URL from the caller's list into deletedList and
 * refreshes all rows. getDeletes hands that list back.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.DeletableImageViewholder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ProblemGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> urls;
    private Context context;
    private int layoutResourceId;

    /**
     * Holds the removed URLs in deletion order; getDeletes returns this same list.
     */
    private final ArrayList<String> deletedList = new ArrayList<>();

    public ProblemGridRecyclerAdapter(Context context, int layoutResourceId, ArrayList<String> urls) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.urls = urls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View homeitem = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, null);
        // Every holder is a DeletableImageViewholder, so the type check in onBindViewHolder always
        // passes.
        return new DeletableImageViewholder(homeitem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof DeletableImageViewholder) {
            final DeletableImageViewholder vh = (DeletableImageViewholder) holder;

            vh.imgFrameBackground.setImageBitmap(null);

            final String url = urls.get(i);
            // The tag lets the callbacks skip results for a URL this holder no longer shows.
            vh.id = url;
            File imageFile =ProperlyHelper.getPictureFile(context, url, "list", (done, file) -> {
                if (done && (TextUtils.isEmpty(vh.id) || vh.id.equals(url))) {
                    Picasso.with(context).load(file).fit().centerCrop().into(vh.imgFrameBackground);
                }
            }, false);


            // A file returned right away is drawn without waiting for the callback.
            if (imageFile != null && (TextUtils.isEmpty(vh.id) || vh.id.equals(url))) {
                Picasso.with(context).load(imageFile).fit().centerCrop().into(vh.imgFrameBackground);
            }

            vh.imgDelete.setOnClickListener(v -> {
                // Uses the index captured at bind time. notifyDataSetChanged rebinds every row, so
                // after a deletion each row gets a listener with its new index.
                deletedList.add(urls.get(i));
                urls.remove(i);
                notifyDataSetChanged();
            });

        }
    }

    public ArrayList<String> getDeletes() {
        return deletedList;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }




}

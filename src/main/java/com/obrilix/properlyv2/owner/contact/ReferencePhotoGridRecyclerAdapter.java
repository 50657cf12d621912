/*
 * Shows a list of images, given as URL strings, in a RecyclerView. Each bind clears the cell, tags
 * the holder with its URL, and asks ProperlyHelper.getPictureFile for a local "list" picture. If
 * that call returns a file at once, Picasso loads it straight away. Otherwise the callback loads
 * the result later, but only if the holder still carries the same URL. Images are sized with
 * fit().centerCrop().
 */
package com.obrilix.properlyv2.owner.contact;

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

import java.io.File;
import java.util.ArrayList;

public class ReferencePhotoGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private int layoutResourceId;
  private Context context;
  private ArrayList<String> imgUrls;

  public ReferencePhotoGridRecyclerAdapter(Context context, int layoutResourceId, ArrayList<String> imgurls) {
    super();
    this.layoutResourceId = layoutResourceId;
    this.context = context;
    this.imgUrls = imgurls;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, null);
    return new CustomViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder customViewHolder, int i) {
    if (customViewHolder instanceof CustomViewHolder) {
      CustomViewHolder customViewHolder1 = (CustomViewHolder) customViewHolder;
      String imgUrl = "";
      // A null entry is treated as an empty URL, so the holder's id is never null.
      if (imgUrls.get(i) != null)
        imgUrl = imgUrls.get(i);
      customViewHolder1.id = imgUrl;
      // The one-element array holds the file that getPictureFile returns synchronously; it stays
      // null when the picture must be fetched first.
      final File[] file = {null};
      // Clears the previous bitmap so a recycled cell does not show an older image while the new
      // one is fetched.
      customViewHolder1.imgFrameBackground.setImageBitmap(null);
      final String finalImgUrl = imgUrl;
      file[0] = ProperlyHelper.getPictureFile(context, imgUrl, "list", (success, result) -> {
        if (success) {
          // Only load if the holder has not been recycled for another image meanwhile
          if (customViewHolder1.id != null && customViewHolder1.id.equals(finalImgUrl)) {
            Picasso.with(context).load(result).fit().centerCrop().into(customViewHolder1.imgFrameBackground);
          }
        }
      }, false);

      // The id was just set to imgUrl, so this loads whenever a file came back immediately,
      // including when the URL is empty.
      if (file[0] != null && (TextUtils.isEmpty(customViewHolder1.id) || customViewHolder1.id.equals(imgUrl))) {
        Picasso.with(context).load(file[0]).fit().centerCrop().into(customViewHolder1.imgFrameBackground);
      }
    }
  }

  class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    String id;
    protected ImageView imgFrameBackground;

    public CustomViewHolder(View view) {
      super(view);
      this.imgFrameBackground = (ImageView) view.findViewById(R.id.propertyPhoto);
    }

    @Override
    public void onClick(View v) {

    }
  }

  @Override
  public int getItemCount() {
    // Null entries still count as items and are shown as empty cells.
    return this.imgUrls.size();
  }
}

/*
 * Holds one photo tile with a selected overlay and a number label, and forces the tile frame to a
 * 4:3 shape. The casts need these ids in the item layout, with rlMainLayout an
 * AspectRatioRelativeLayout.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;

public class SelectableImageViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public String id;
    public TextView txtImgSelectedNumber;
    public ImageView imgFrameBackground;
    public ImageView imgSelected;

    public SelectableImageViewholder(View itemView) {
        super(itemView);

        imgFrameBackground = (ImageView) itemView.findViewById(R.id.propertyPhoto);
        imgSelected = (ImageView) itemView.findViewById(R.id.propertyPhotoSelected);
        txtImgSelectedNumber = (TextView) itemView.findViewById(R.id.txtImgSelectedNumber);

        AspectRatioRelativeLayout rlMainLayout = (AspectRatioRelativeLayout) itemView.findViewById(R.id.rlMainLayout);
        // At a ratio of 0.75, a 200 px wide tile gets an exact height of 150 px.
        rlMainLayout.setRatio(AspectRatioRelativeLayout.RATIO_4_3);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Holds the views of one text-only template cell in the template grid. It looks them up once from
 * the inflated item so the adapter can fill and toggle them on each bind.
 */
package com.obrilix.properlyv2.owner.job.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioRelativeLayout;

/**
 * Template view holder for text only templates added by owners.
 */

public class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Package-private so the adapter fills them directly.
     */
    TextView txtTitle;
    LinearLayout llItems;
    ImageView imgSelected;
    AspectRatioRelativeLayout rlClickable;
    TextView selectedNumber;

    public TemplateViewHolder(final View view) {
        super(view);
        txtTitle = view.findViewById(R.id.txtFrameTitle);
        llItems = view.findViewById(R.id.llItemsLayout);
        imgSelected = view.findViewById(R.id.imgChecked);
        rlClickable = view.findViewById(R.id.rlClickable);
        rlClickable.setRatio(.75);
        selectedNumber = view.findViewById(R.id.txtImgSelectedNumber);
        // Stores the holder as the item view's tag, so code holding only the view can reach it.
        view.setTag(this);
    }

    @Override
    public void onClick(View v) {
    }
}

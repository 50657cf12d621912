/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 4dp margin on every side of each grid cell.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
        // The value is in pixels, rounded once. At density 2.625 it is 10.5, which rounds to 11,
        // and two neighbouring items end up 22 pixels apart.
        margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}

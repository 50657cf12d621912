/*
 * Separates RecyclerView rows with a one-pixel line in the light_grey colour resource.
 * getItemOffsets reserves one pixel below each row that hasDivider accepts, and onDraw paints into
 * exactly that gap, so both go through the same check and stay in step.
 */
package com.obrilix.properlyv2.classes.misc.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;

/**
 * Draws a one-pixel line under each row; skipLast() leaves the last row without one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private boolean mSkipLast = false;

    public DividerDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
    }

    public DividerDecoration skipLast() {
        mSkipLast = true;
        return this;
    }

    /**
     * Children with no adapter position (NO_POSITION) get no divider. With skipLast set, the row
     * at itemCount - 1 is excluded: with 5 items, position 4 gets neither offset nor line.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION
                && !(mSkipLast && position == parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Adding translationY keeps the line under a row while an animation shifts it, so
                // it stays in the gap reserved below that row.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + 1, mPaint);
            }
        }
    }
}

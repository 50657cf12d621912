/*
 * Draws a light grey one-pixel line below each RecyclerView row except the last one.
 * getItemOffsets reserves that pixel under each row, and onDraw paints a line into the gap, inset
 * by the left and right margins. Instances come only from with(context).setMargin(left,
 * right).build(), and the constructor converts the margins from dp to pixels once.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;

/**
 * A one-pixel line between rows, inset by the margins (dp) given to the builder.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mMarginLeft;
    private final int mMarginRight;

    private SeparatorDecoration(Context context, int marginLeftDp, int marginRightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
        // A margin of 16 dp at density 2.625 becomes 42 px; Math.round handles fractional
        // densities.
        mMarginLeft = Math.round(marginLeftDp * density);
        mMarginRight = Math.round(marginRightDp * density);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private static boolean isLast(View view, RecyclerView parent) {
        // Compares the row's adapter position with the last index, so in a list of 3 items the row
        // at position 2 gets no line and no offset.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, and it is exactly the pixel that onDraw fills.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMarginLeft;
        // Every line spans the same width: the parent's padded area minus both margins.
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // Adding translationY makes the line follow its row while the row is moved by an
                // item animation.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + 1, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Both margins stay 0 when setMargin is never called, which gives full-width lines.
         */
        private int mMarginLeft;
        private int mMarginRight;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setMargin(int left, int right) {
            mMarginLeft = left;
            mMarginRight = right;
            return this;
        }

        public SeparatorDecoration build() {
            return new SeparatorDecoration(mContext, mMarginLeft, mMarginRight);
        }
    }
}

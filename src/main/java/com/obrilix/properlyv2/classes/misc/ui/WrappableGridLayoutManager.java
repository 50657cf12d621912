/*
 * Lets a RecyclerView grid size itself to its content by measuring every item in onMeasure. In
 * vertical orientation the height is the sum of the first item of each row and the width is item
 * 0's width times the span count; horizontal orientation swaps the roles. The summed size is then
 * limited by the parent's measure spec.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureScrapChild, overwritten for each item: [0] is width and [1] is
     * height, both including margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public WrappableGridLayoutManager(final Context context, final int columns) {
        super(context, columns);
    }

    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, final int widthSpec, final int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Every adapter item is bound and measured on each pass, so the cost grows with the item
        // count.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Each column's width comes from its first item (i % spanCount == 0), and the height
            // comes from item 0 alone.
            if (getOrientation() == HORIZONTAL) { //HORIZONTAL
                if (i % getSpanCount() == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else { //VERTICAL
                // Only the first item of each row adds to the height. With 5 items and span 2,
                // items 0, 2 and 4 start rows, giving three row heights.
                if (i % getSpanCount() == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    // The width comes from item 0 only; an item 100 px wide with span 3 gives 300.
                    width = mMeasuredDimension[0] * getSpanCount();
                }
            }
        }
        // Only EXACTLY replaces the summed size. AT_MOST caps it at the limit; otherwise the
        // content size is kept as measured.
        switch (widthMode) {
            // EXACTLY falls through to AT_MOST, where min(widthSize, widthSize) leaves the exact
            // size unchanged.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Binds the view for the position, measures it against the given specs minus this manager's
     * padding and the child's layout params, and records its size with margins before handing the
     * view back to the recycler.
     */
    private void measureScrapChild(final RecyclerView.Recycler recycler, final int position, final int widthSpec,
                                   final int heightSpec, final int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }

}

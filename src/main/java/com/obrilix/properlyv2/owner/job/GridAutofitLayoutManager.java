/*
 * A GridLayoutManager that recalculates its span count on each layout pass from the space
 * available across its scrolling direction, so the number of columns follows changes in size.
 */
package com.obrilix.properlyv2.owner.job;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid that fits as many columns of columnWidthDp as its width allows (at least one).
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private final int mColumnWidth;

    public GridAutofitLayoutManager(Context context, int columnWidthDp) {
        super(context, 1);
        // Converts the width to pixels once; at density 3, a value of 120 dp becomes 360 px.
        mColumnWidth = Math.round(columnWidthDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int totalSpace = getOrientation() == VERTICAL
                ? getWidth() - getPaddingRight() - getPaddingLeft()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first measure the width is 0, so the span count keeps the value 1 set in the
        // constructor.
        if (totalSpace > 0) {
            // A 1080 px free width with 360 px columns gives 3 spans. Space narrower than one
            // column still gives 1.
            setSpanCount(Math.max(1, totalSpace / mColumnWidth));
        }
        super.onLayoutChildren(recycler, state);
    }
}

/*
 * Layout whose height is derived from its measured width, times a height-to-width ratio that
 * defaults to 16:9. onMeasure replaces the parent's height spec with an exact height computed from
 * the width, and caches that spec per width spec. setRatio clears the cache so the next pass
 * recomputes the height. redraw asks for both a new layout pass and a repaint.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AspectRatioRelativeLayout extends RelativeLayout {
    /**
     * Ratios are height divided by width, so 0.75 gives a 4:3 box and 0.5625 a 16:9 box.
     */
    public static final double RATIO_4_3 = .75;
    public static final double RATIO_16_9 = .5625;

    private double ratio = RATIO_16_9;


    public AspectRatioRelativeLayout(Context context) {
        super(context);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int previousWidthMeasureSpec = -1;
    private int previousHeightMeasureSpec = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec;

        // Reuses the last height spec while the width spec is unchanged; -1 means nothing is
        // cached yet. Each instance keeps its own cache.
        if (previousWidthMeasureSpec != -1 && previousWidthMeasureSpec == widthMeasureSpec) {
            newHeightMeasureSpec = previousHeightMeasureSpec;
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // MeasureSpec.getSize ignores the mode, so an unspecified width of 0 gives height 0.
            // The cast truncates: a width of 401 at 0.75 gives 300.75, which becomes 300.
            int height = (int) (width * ratio);
            newHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            previousHeightMeasureSpec = newHeightMeasureSpec;
            previousWidthMeasureSpec = widthMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        // Clearing the cached width forces the next onMeasure to recompute the height with the new
        // ratio instead of reusing the old spec.
        previousWidthMeasureSpec = -1;
    }

    public void redraw() {
        requestLayout();
        invalidate();
    }
}

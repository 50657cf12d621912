/*
 * Derives the view's height from the width it is offered. The ratio starts at
 * AspectRatioRelativeLayout.RATIO_16_9, and setRatio replaces it and requests a new layout.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width: height = width * ratio.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private double ratio = AspectRatioRelativeLayout.RATIO_16_9;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is replaced by an EXACTLY size of width * ratio, truncated toward zero.
        // For example, width 1080 with ratio 0.75 gives 810.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY));
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}

/*
 * Draws an anti-aliased filled circle centred in the view. setColor stores a colour resource id
 * and invalidates, and onDraw resolves that id on every draw.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A filled circle in the colour resource held by color, centred in the view.
 */
public class DotView extends View {
    protected int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(@ColorRes int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // color starts at 0 and is passed to getColor as a resource id, so setColor must run
        // before the first draw.
        paint.setColor(ContextCompat.getColor(getContext(), color));
        // The radius is half the shorter side. A 40 x 24 view gets radius 12, centred at (20, 12).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}

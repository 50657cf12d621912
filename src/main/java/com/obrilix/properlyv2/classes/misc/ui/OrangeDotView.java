/*
 * Dot view variant that sets the inherited color field to the oldPrimary color resource id, after
 * the superclass constructor returns.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.obrilix.properlyv2.R;

public class OrangeDotView extends DotView {
    public OrangeDotView(Context context) {
        super(context);
        color = R.color.oldPrimary;
    }

    public OrangeDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = R.color.oldPrimary;
    }

    public OrangeDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = R.color.oldPrimary;
    }
}

package com.obrilix.properlyv2.classes.misc.ui.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * TagFlowLayout that keeps no touches for tag selection, so a tap on the chips reaches the
 * clickable card around them.
 */
public class ClickableTagFlowLayout extends TagFlowLayout {

    public ClickableTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

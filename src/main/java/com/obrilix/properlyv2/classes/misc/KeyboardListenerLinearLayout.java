/*
 * A LinearLayout that, on each measure pass, compares its last measured height with the newly
 * offered height and reports the change to a registered KeyboardListener. Any shrink reports true,
 * growth by more than 200 pixels reports false, and smaller growth reports nothing.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyboardListenerLinearLayout extends LinearLayout {

    private KeyboardListener listener;

    public KeyboardListenerLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ScreenDimension.getScale();

        if (this.listener != null) {
            final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            // getMeasuredHeight still holds the previous pass's result because super.onMeasure
            // runs only after these checks. For example, 1800 then 1100 reports true, and 1100
            // then 1800 reports false because 1300 < 1800. On the first pass the measured height
            // is 0, so any proposed height above 200 reports false.
            final int actualHeight = getMeasuredHeight();
            if (actualHeight > proposedheight) {
                this.listener.keyboardCallback(this, true);
            }
            if (actualHeight+(200) < proposedheight) {
                this.listener.keyboardCallback(this, false);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}

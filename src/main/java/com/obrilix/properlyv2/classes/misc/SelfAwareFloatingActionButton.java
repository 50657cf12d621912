/*
 * A floating action button whose show and hide calls can be switched off. While showable or
 * hideable is false, the matching call does nothing; both flags start true.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SelfAwareFloatingActionButton extends FloatingActionButton {
    boolean showable = true;
    boolean hideable = true;

    public SelfAwareFloatingActionButton(Context context) {
        super(context);
    }

    public SelfAwareFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfAwareFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowable(boolean showable) {
        this.showable = showable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }


    @Override
    public void show() {
        if (showable) {
            super.show();
        }
    }


    @Override
    public void hide() {
        if (hideable) {
            super.hide();
        }
    }

    /**
     * Calls the parent show directly and ignores the showable flag. Hiding still goes through hide
     * and its hideable check.
     */
    public void forceShow() {
        super.show();
    }


}

package com.obrilix.properlyv2.cleaner.main;

import android.content.Context;
import android.util.AttributeSet;

import com.obrilix.properlyv2.classes.misc.ui.LockableViewPager;

/**
 * Pager whose pages change only through the tabs, never by swiping.
 */
public class NonSwipeableViewPager extends LockableViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}

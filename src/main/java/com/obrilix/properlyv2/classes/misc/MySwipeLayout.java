/*
 * A SwipeRefreshLayout that can be inflated from XML attributes and adds no behaviour of its own.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeLayout extends SwipeRefreshLayout {

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.obrilix.properlyv2.cleaner.work

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.classes.misc.ui.FixedSpeedScroller

/**
 * ViewPager whose animated page changes run for the fixed duration of FixedSpeedScroller, set on
 * ViewPager's private mScroller.
 */
class ViewPagerCustomDuration(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    init {
        val scroller = ViewPager::class.java.getDeclaredField("mScroller")
        scroller.isAccessible = true
        scroller.set(this, FixedSpeedScroller(context, DecelerateInterpolator()))
    }
}

/*
 * Collapsing toolbar layout that, when it fits system windows and is measured with an unbounded
 * height, measures itself again with the top system inset removed if any child also fits system
 * windows. The inset comes from the parent class's last applied insets and is read on every
 * measure pass.
 */
package com.obrilix.properlyv2.classes.misc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.CollapsingToolbarLayout

class CustomCollapsingToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    // Reads the parent's private "lastInsets" field via reflection.
    private val topSystemInset: Int
        get() {
            val lastInsets = CollapsingToolbarLayout::class.java.getDeclaredField("lastInsets")
            lastInsets.isAccessible = true
            // Any value that isn't WindowInsetsCompat, including null before insets arrive, yields
            // 0, which skips the adjustment.
            val windowInsetsCompat: WindowInsetsCompat? = lastInsets[this] as? WindowInsetsCompat

            windowInsetsCompat?.let {
                return it.systemWindowInsetTop
            }

            return 0
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (ViewCompat.getFitsSystemWindows(this)) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val inset = topSystemInset
            if (mode == MeasureSpec.UNSPECIFIED && inset > 0) {
                var hasInsetsAwareChild = false

                for (i in 0 until childCount) {
                    val child: View = getChildAt(i)
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        hasInsetsAwareChild = true
                        break
                    }
                }

                if (hasInsetsAwareChild) {
                    // The first pass gave a height that includes the inset; e.g. 300 px with a 24
                    // px inset is measured again at exactly 276 px.
                    val newHeight = measuredHeight - inset
                    val heightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
                    super.onMeasure(widthMeasureSpec, heightSpec)
                }
            }
        }
    }
}

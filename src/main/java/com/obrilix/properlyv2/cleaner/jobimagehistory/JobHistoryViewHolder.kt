/*
 * Header row of the expandable job history list, holding a title and an arrow image. When the list
 * library calls expand or collapse, the arrow turns half a circle about its centre over 300 ms.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.obrilix.properlyv2.R
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class JobHistoryViewHolder(view: View) : GroupViewHolder(view) {
    val txtTitle: TextView = view.findViewById<View>(R.id.txtTitle) as TextView
    val arrow: ImageView

    init {
        arrow = view.findViewById<View>(R.id.imgArrow) as ImageView
    }

    override fun expand() {
        animateExpand()
    }

    override fun collapse() {
        animateCollapse()
    }

    private fun animateExpand() {
        // Going from 360 to 180 degrees flips the arrow upside down. Fill-after keeps it in that
        // pose once the animation ends, so it keeps showing the expanded state.
        val rotate = RotateAnimation(360f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.setDuration(300)
        rotate.setFillAfter(true)
        arrow.setAnimation(rotate)
        arrow.startAnimation(rotate)
    }

    private fun animateCollapse() {
        // This is the reverse of the expand turn: 180 back to 360 returns the arrow to its resting
        // direction.
        val rotate = RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.setDuration(300)
        rotate.setFillAfter(true)
        arrow.setAnimation(rotate)
        arrow.startAnimation(rotate)
    }
}

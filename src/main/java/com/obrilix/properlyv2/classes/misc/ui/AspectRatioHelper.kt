/*
 * Sizes a view's layout params to the largest box of a given height-to-width ratio that fits the
 * current screen size reported by ProperlyHelper, through one lazily created shared instance.
 */
package com.obrilix.properlyv2.classes.misc.ui

import android.view.ViewGroup
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper

const val RATIO_4_3 = 0.75F

const val RATIO_16_9 = 0.5625F

class AspectRatioHelper {
    companion object {
        private var mInstance: AspectRatioHelper? = null

        val instance: AspectRatioHelper
            get() {
                if (mInstance == null)
                    mInstance = AspectRatioHelper()
                return mInstance!!
            }
    }

    fun calculate16By9Dimensions(layoutParams: ViewGroup.LayoutParams): ViewGroup.LayoutParams = calculateRatioDimensions(layoutParams, RATIO_16_9)

    fun calculateRatioDimensions(layoutParams: ViewGroup.LayoutParams, ratio: Float): ViewGroup.LayoutParams {

        var height = ProperlyHelper.getCurrentHeight()
        var width = ProperlyHelper.getCurrentWidth()

        val screenRatio = height.toFloat() / width.toFloat()

        // Portrait 1080x1920 with 16:9 gives a screen ratio of 1.78, above 0.5625, so the else
        // branch sets height to 607 and width stays 1080; equal ratios keep the full screen.
        if (ratio > screenRatio) {
            width = (height.toFloat() / ratio).toInt()
        } else if (ratio < screenRatio) {
            height = (width.toFloat() * ratio).toInt()
        }

        layoutParams.height = height
        layoutParams.width = width

        return layoutParams
    }
}

/*
 * Portrait static variant of Pin that gives a fixed width, a fixed height and a layout resource
 * through the overridden getters.
 */
package com.obrilix.properlyv2.pinprocessor

import android.content.Context
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.subclasses.JobTask

class StaticPinPortrait : Pin {

    constructor(context: Context, task: JobTask, parent: RelativeLayout) : super(context, task, parent)

    /**
     * The !! throws if the fragment has no context yet, so create this only while the fragment is
     * attached.
     */
    constructor(fragment: Fragment, task: JobTask, parent: RelativeLayout) : this(fragment.context!!, task, parent)

    override fun getPinLayoutWidth(): Float? {
        return PIN_WIDTH
    }

    override fun getPinLayoutHeight(): Float? {
        return PIN_HEIGHT
    }

    val PIN_WIDTH = 44.2F
    val PIN_HEIGHT = 50.05F

    override fun getPinLayoutId(): Int {
        return R.layout.pin_layout_static_portrait
    }
}

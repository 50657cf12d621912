/*
 * Provides a non-draggable pin that only supplies a fixed 68 x 77 layout size and the static pin
 * layout; all other behaviour comes from Pin.
 */
package com.obrilix.properlyv2.pinprocessor

import android.content.Context
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.subclasses.JobTask

class StaticPin : Pin {

    constructor(context: Context, task: JobTask, parent: RelativeLayout)
            : super(context, task, parent)

    /**
     * fragment.context!! throws if the fragment is not attached.
     */
    constructor(fragment: Fragment, task: JobTask, parent: RelativeLayout)
            : this(fragment.context!!, task, parent)

    val PIN_WIDTH = 68f
    val PIN_HEIGHT = 77f

    override fun getPinLayoutWidth(): Float {
        return PIN_WIDTH
    }

    override fun getPinLayoutHeight(): Float {
        return PIN_HEIGHT
    }

    override fun getPinLayoutId(): Int {
        return R.layout.pin_layout_static
    }
}

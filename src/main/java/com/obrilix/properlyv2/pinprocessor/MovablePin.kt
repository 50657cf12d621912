/*
 * Provides a map pin that the user can drag and drop, reporting taps, drops and deletions to a
 * PinListener taken from the hosting Context or Fragment. A long click, or a touch move of more
 * than 10 px after a down event, calls initDrag. initDrag starts a platform drag with an invisible
 * 1x1 shadow and carries the pin as local state. While a drag is active, setPosition fades the pin
 * to 0.3 alpha inside the listener's delete rect and to 0.7 alpha elsewhere. dropPin restores
 * alpha and snaps the view back to layoutX/layoutY. It then either removes the pin, when the drop
 * point is inside the delete rect, or passes it to listener.dropPin.
 */
package com.obrilix.properlyv2.pinprocessor

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.subclasses.JobTask
import kotlin.math.abs

class MovablePin : Pin {

    /**
     * Last touch coordinates seen in ACTION_MOVE, compared against startX/startY to decide whether
     * a drag should begin.
     */
    var moveX = 0f
    var moveY = 0f
    private var dragging = false
    var startX = 0f
    var startY = 0f
    private val PIN_WIDTH = 68f
    private val PIN_HEIGHT = 77f
    private val ALPHA_DRAG = 0.7f
    private val ALPHA_DELETE = 0.3f

    private var draggable = true
    private var actionDown = true

    /**
     * Movement in pixels, on either axis, that a touch must exceed after ACTION_DOWN before a drag
     * starts without a long click.
     */
    val moveThreshold = 10f

    protected var listener: PinListener? = null

    /**
     * Uses the context as the listener when it implements PinListener.
     */
    constructor(context: Context, task: JobTask, parent: RelativeLayout) : super(context, task, parent) {
        if (listener == null) {
            if (context is PinListener) {
                listener = context
            }
        }
    }

    /**
     * Delegates to the context constructor first, so a fragment that implements PinListener
     * replaces any listener taken from its context; fragment.context!! throws if the fragment is
     * not attached.
     */
    constructor(fragment: Fragment, task: JobTask, parent: RelativeLayout) : this(fragment.context!!, task, parent) {
        if (fragment is PinListener) {
            listener = fragment
        }
    }

    override fun getPinLayoutWidth(): Float {
        return PIN_WIDTH
    }

    override fun getPinLayoutHeight(): Float {
        return PIN_HEIGHT
    }

    public override fun getPinLayoutId(): Int {
        return R.layout.pin_layout_static
    }

    override fun taskDoneState(): Boolean {
        return false
    }

    override fun initListeners() {
        this.setPinClickListener { _ ->
            listener?.showTaskNote(task)
        }

        // Returning false reports the long click as not consumed.
        this.setPinLongClickListener {
            initDrag()
            false
        }

        this.setPinTouchListener { _, event ->
            Log.e("PINDRAG", event.action.toString())

            // After noDrag, every touch event is ignored here; the long-click listener still calls
            // initDrag.
            if (!draggable) {
                return@setPinTouchListener false
            }

            // Masking strips the pointer-index bits so multi-touch variants compare as their base
            // action.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_MOVE -> {
                    moveX = event.x
                    moveY = event.y

                    // Example: down at (20, 30), then a move to (32, 31) gives |20 - 32| = 12 >
                    // 10, so the drag starts.
                    if (!dragging && actionDown) {
                        if (abs(startX - moveX) > moveThreshold || abs(startY - moveY) > moveThreshold) {
                            initDrag()
                        }
                    }

                    Log.i("PIN_MOVE", "movement detected")

                    return@setPinTouchListener true
                }

                // Records the start point for the threshold check and then falls through to return
                // false.
                MotionEvent.ACTION_DOWN -> {
                    Log.e("TOUCH", "DOWN")
                    startX = event.x
                    startY = event.y
                    actionDown = true

                }

                MotionEvent.ACTION_UP -> {    // react to the pin being dropped
                    dropPin(event.x, event.y)

                    return@setPinTouchListener false
                }
            }

            return@setPinTouchListener false
        }
    }

    /**
     * Alpha follows the point passed in: 0.3 inside the delete rect while dragging, 0.7 elsewhere
     * while dragging, and idle alpha when not dragging or when no listener or delete rect exists.
     */
    override fun setPosition(x: Float, y: Float, addToTask: Boolean) {
        super.setPosition(x, y, addToTask)
        Log.e("TX", "$dragging listener: ${listener != null}")
        if (dragging && listener != null && listener!!.getDeleteRect() != null) {
            Log.e("TX", "${listener!!.getDeleteRect()} $x $y")
            if (listener!!.getDeleteRect()!!.contains(x.toInt(), y.toInt())) {
                alphaDeleteField()
            } else {
                alphaNormalDrag()
            }
        } else {
            alphaIdle()
        }
    }

    /**
     * Uses (-1, -1) as the drop point, so the pin is removed only if the delete rect contains that
     * point.
     */
    fun dropPin() {
        dropPin(-1f, -1f)
    }

    /**
     * The view returns to its stored layout position and dragging is cleared before the listener
     * is notified. Without a listener, nothing beyond that reset happens.
     */
    fun dropPin(x: Float, y: Float) {
        alphaIdle()
        setX(layoutX)
        setY(layoutY)
        dragging = false
        if (listener != null) {
            if (listener!!.getDeleteRect() != null && listener!!.getDeleteRect()!!.contains(x.toInt(), y.toInt())) {
                remove()
            } else {
                listener!!.dropPin(this)
            }
        }
    }

    /**
     * bringToFront draws the pin over its siblings during the drag. The pin itself is passed as
     * the drag's local state, and the clip holds task.objectId as plain text.
     */
    fun initDrag() {
        Log.e("INIT", "DRAG")
        this.bringToFront()
        dragging = true

        val shadow = PinShadow(rlPin)

        alphaNormalDrag()

        val data = ClipData(task.objectId, arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), ClipData.Item(task.objectId))
        // startDragAndDrop exists from API 24; older devices use startDrag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rlPin.startDragAndDrop(data, shadow, this, 0)
        } else {
            rlPin.startDrag(data, shadow, this, 0)
        }
    }

    fun noDrag() {
        this.draggable = false
    }

    /**
     * A null fragment, or one that is not a PinListener, keeps the current listener.
     */
    fun updateListener(fragment: Fragment?) {
        if (fragment != null && fragment is PinListener) {
            this.listener = fragment
        }
    }

    /**
     * The base removal runs first, and then the listener is told so it can drop its own reference.
     */
    override fun remove() {
        super.remove()
        if (listener != null) {
            listener!!.removePin(this)
        }
    }

    // 1x1 drag shadow that draws nothing
    private inner class PinShadow(view: View) : View.DragShadowBuilder(view) {
        /**
         * Shrinks the shadow to one pixel anchored at the touch point, so only the pin view itself
         * appears to move.
         */
        override fun onProvideShadowMetrics(shadowSize: Point, shadowTouchPoint: Point) {
            shadowSize.set(1, 1)
            shadowTouchPoint.set(0, 0)
        }

        override fun onDrawShadow(canvas: Canvas) {

        }
    }

    fun alphaDeleteField() {
        iconAlpha(ALPHA_DELETE)
        pinAlpha(ALPHA_DELETE)
    }

    fun alphaNormalDrag() {
        iconAlpha(ALPHA_DRAG)
        pinAlpha(ALPHA_DRAG)
    }

    /**
     * When getDeleteRect returns null, no delete-zone checks happen and every drop goes to
     * dropPin.
     */
    interface PinListener {
        fun dropPin(pin: MovablePin)
        fun removePin(pin: MovablePin)
        fun showTaskNote(task: JobTask)
        fun getDeleteRect(): Rect?
    }
}

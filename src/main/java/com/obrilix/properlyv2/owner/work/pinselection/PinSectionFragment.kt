/*
 * Builds a vertical list of pin rows from the name and icon arrays held by PinResourceHandler, and
 * reports which pin the user picks to a host that implements ScrollViewLongClickListener. onAttach
 * finds the host, onCreate loads the two arrays, and onCreateView inflates one row per name and
 * attaches touch and long-click handlers to it. All rows share the same touch fields and flags,
 * and ACTION_DOWN resets them for each new gesture. An upward drag past a threshold reports the
 * pin as dragged. A release with no drag reports it as tapped, and a long press reports it as
 * dragged unless an upward drag already did.
 */
package com.obrilix.properlyv2.owner.work.pinselection

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.scaledDp
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.pinprocessor.PinIconHelper

class PinSectionFragment : Fragment() {

    // Utility variables
    private var nullPointer = false

    // UI elements
    private var mPinContainer: LinearLayout? = null

    // Resource arrays
    private var mPinNames: Array<String>? = null
    /**
     * Read by position with getString; entry i gives the pin string sent to the listener and to
     * PinIconHelper, so it must stay index-aligned with mPinNames.
     */
    private var mPinIcons: TypedArray? = null
    /**
     * May stay null; every callback checks it first, so picks are dropped when no host implements
     * the interface.
     */
    internal var mListener: ScrollViewLongClickListener? = null

    // Triangle management cariables
    private var mMoveCone: Triangle? = null
    /**
     * Coordinates are local to the touched row (event.x/y), not screen coordinates, and one set is
     * shared by every row.
     */
    private var y1 = 0f
    private var x1 = 0f
    private var x2 = 0f
    private var y2 = 0f
    private var dx = 0f
    private var dy = 0f

    /**
     * Specific variables dealing with moving between pin
     * scrollview and map view. Do not change the value once
     * the value is determined.
     *
     *
     */
    private var longClick = false
    /**
     * Once true, ACTION_UP reports no tap and the long-click handler reports no pin for the rest
     * of the gesture.
     */
    private var movedUp = false
    /**
     * Stays true from ACTION_DOWN until a drag has been reported, so one gesture reports at most
     * one drag.
     */
    private var actionDown = true

    interface ScrollViewLongClickListener {
        fun pinSelected(x: Int, y: Int, pin: String, tapped: Boolean)
        fun tempDragPositions(x: Int, y: Int)
    }

    /**
     * Checks the context first and falls back to the activity; if neither implements the
     * interface, mListener keeps its previous value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScrollViewLongClickListener) {
            mListener = context
        } else if (activity != null && activity is ScrollViewLongClickListener) {
            mListener = activity as ScrollViewLongClickListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no context; both arrays come from the same handler instance.
        mPinNames = PinResourceHandler.getInstance(this.context!!).mPinNames
        mPinIcons = PinResourceHandler.getInstance(this.context!!).mPinIcons
        if (mPinIcons == null || mPinNames == null) {
            CrashlyticsHandler.logPossibleRecreationNullPointer(
                javaClass.name,
                savedInstanceState != null,
                "pins"
            )
            // Rebuilds the resource handler and finishes the activity rather than drawing an empty
            // list; the flag makes onCreateView skip row creation.
            PinResourceHandler.newInstance(context!!)
            activity?.finish()
            nullPointer = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pin_sections, container, false)

        if (!nullPointer) {
            mPinContainer = view.findViewById(R.id.lnyScrollView)

            // Generate the scrollview
            val rowLayout = arrayOfNulls<LinearLayout>(mPinNames!!.size)
            // Each row's listeners capture its index i, which selects both the name shown and the
            // pin string reported.
            for (i in mPinNames!!.indices) {

                // Build the view
                rowLayout[i] = inflateScrollViewItem(i, inflater)

                // Returns false on every path except a reported drag, so the row still gets the
                // event and can detect the long press.
                rowLayout[i]!!.setOnTouchListener(OnTouchListener { v, event ->
                    when (event.action and MotionEvent.ACTION_MASK) {
                        // Raw screen coordinates go to tempDragPositions, while the local x1/y1
                        // anchor the triangle test below.
                        MotionEvent.ACTION_DOWN -> {
                            if (mListener != null) {
                                mListener!!.tempDragPositions(
                                    event.rawX.toInt(),
                                    event.rawY.toInt()
                                )
                            }
                            x1 = event.x
                            y1 = event.y

                            // Reset everything
                            movedUp = false
                            longClick = false
                            actionDown = true

                            // Compute the triangle
                            computeTriangle(x1, y1)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            x2 = event.x
                            y2 = event.y

                            // Calculate the distance of change in the motion
                            dx = x2 - x1
                            // Screen y grows downward, so a negative dy means the finger moved up.
                            dy = y2 - y1

                            // Show our position for debugging purpose.
                            Log.i("PIN POS: ", "X: $x2 Y: $y2")

                            // check for first down and make sure we have a threshold of movement
                            if (actionDown &&
                                (Math.abs(x1 - x2) > SCROLL_THRESHOLD || Math.abs(y1 - y2) > SCROLL_THRESHOLD)
                            ) {
                                // Y_OFFSET is 0, so this only excludes downward moves.
                                if (y2 <= y1 - Y_OFFSET) {
                                    // If moving upward and within threshold of the triangle
                                    if ((checkPoint(x2, y2) ||
                                                Math.abs(dx) <= Math.abs(dy) && dy <= 0) &&
                                        !longClick && !movedUp
                                    ) {
                                        // Set even when mListener is null, which still suppresses
                                        // the tap on release. Example: a touch at (100,200) moved
                                        // to (110,150) gives dx=10 and dy=-50, and |dx|<=|dy| with
                                        // dy<=0, so it passes without the triangle test.
                                        movedUp = true

                                        // Signal the change in movement to fragment
                                        if (mListener != null) {
                                            val implementLocation = IntArray(2)
                                            v.getLocationOnScreen(implementLocation)
                                            // The pin position is the centre of the row on screen.
                                            val xPin = implementLocation[0] + v.width / 2
                                            val yPin = implementLocation[1] + v.height / 2
                                            mListener!!.pinSelected(
                                                xPin,
                                                yPin,
                                                mPinIcons!!.getString(i)!!,
                                                false
                                            )

                                            // Show no more event due to first motion is the same action
                                            actionDown = false
                                            // Consumes this move; the cleared actionDown blocks
                                            // any further drag report in the same gesture.
                                            return@OnTouchListener true
                                        }
                                    }
                                }
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // Popup class form if the motion is not to the map
                            if (mListener != null && !movedUp && !longClick) {
                                val implementLocation = IntArray(2)
                                v.getLocationOnScreen(implementLocation)
                                // A tap reports the row's horizontal centre but its top edge, and
                                // passes tapped=true.
                                mListener!!.pinSelected(
                                    implementLocation[0] + v.width / 2,
                                    implementLocation[1],
                                    mPinIcons!!.getString(i)!!,
                                    true
                                )
                            }
                            // Reset our specific flags
                            longClick = false
                        }
                    }
                    false
                })

                // longClick is set before the report so that the following ACTION_UP does not also
                // report a tap.
                rowLayout[i]!!.setOnLongClickListener { v ->
                    longClick = true
                    if (mListener != null && !movedUp) {
                        val implementLocation = IntArray(2)
                        v.getLocationOnScreen(implementLocation)
                        val xPin = implementLocation[0] + v.width / 2
                        val yPin = implementLocation[1] + v.height / 2
                        mListener!!.pinSelected(
                            xPin,
                            yPin, mPinIcons!!.getString(i)!!, false
                        )
                    }
                    // Returning true marks the long click as consumed.
                    true
                }
                // Rows are added in array order, so the list order matches the resource order.
                mPinContainer!!.addView(rowLayout[i])
            }
        }
        return view
    }

    /**
     * Inflates a scrollview item layout and returns the inflated
     * layout for adding to a main scroll view.
     *
     *
     *
     * @return inflated layout
     */
    private fun inflateScrollViewItem(position: Int, inflater: LayoutInflater): LinearLayout {
        // Inflating with a null parent drops the root's layout_ attributes from the XML; addView
        // then gives the row default parameters.
        val rowViewGroup = inflater.inflate(R.layout.pin_item, null) as LinearLayout
        val imgIcon = rowViewGroup.findViewById<ImageView>(R.id.imgPinIcon)
        val txtName = rowViewGroup.findViewById<TextView>(R.id.txtPinName)
        imgIcon.setImageResource(
            PinIconHelper.fetchIconResourceId(
                mPinIcons!!.getString(position),
                context,
                false
            )
        )
        txtName.text = mPinNames!![position]
        return rowViewGroup
    }

    /**
     * Checks to see if the x and y falls within a specific triangular
     * range. Return true if falls within the range. False otherwise.
     *
     *
     *
     * @return true or false
     */
    private fun checkPoint(x: Float, y: Float): Boolean {
        // Returns false before any ACTION_DOWN has created the triangle.
        return mMoveCone != null && mMoveCone!!.pointInTriangle(x, y)
    }

    /**
     * Computes the triangular bounds for selecting the pins in the area
     * to allow finger swipe.
     */
    private fun computeTriangle(x1: Float, y1: Float) {
        mMoveCone = Triangle(x1, y1)
    }

    /**
     * An isosceles triangle with its apex at the touch point and its base TRIANGLE_HEIGHT above
     * it, reaching TRIANGLE_SEGMENT_WIDTH to each side. Halfway up, a point is inside only if it
     * lies within half that width of x1.
     */
    private inner class Triangle internal constructor(x1: Float, y1: Float) {
        // Point vertices
        internal var x1: Float
        internal var y1: Float
        internal var x2: Float
        internal var y2: Float
        internal var x3: Float
        internal var y3: Float

        init {
            this.x1 = x1
            this.y1 = y1
            y2 = y1 - TRIANGLE_HEIGHT
            y3 = y2
            x2 = x1 - TRIANGLE_SEGMENT_WIDTH
            x3 = x1 + TRIANGLE_SEGMENT_WIDTH
        }

        internal fun pointInTriangle(x: Float, y: Float): Boolean {
            // Barycentric coordinates of the point
            val denominator = (y2 - y3) * (x1 - x3) + (x3 - x2) * (y1 - y3)
            val alpha = ((y2 - y3) * (x - x3) + (x3 - x2) * (y - y3)) / denominator
            val beta = ((y3 - y1) * (x - x3) + (x1 - x3) * (y - y3)) / denominator
            // The three weights sum to 1. The point is inside exactly when all three lie in [0,1],
            // and points on an edge count as inside.
            val gamma = 1.0f - alpha - beta

            // Check to see if the point falls within the area of the triangle
            val result = 0 <= alpha && alpha <= 1 && 0 <= beta && beta <= 1 && 0 <= gamma && gamma <= 1
            // Logs at error level for every point outside, which happens on ordinary sideways
            // drags.
            if (!result) Log.e("NOT_IN_TRIANGLE", "ERROR")
            return result
        }
    }

    companion object {
        // Motion related
        private val SCROLL_THRESHOLD = scaledDp(1f)
        /**
         * Height and half-width of the drag triangle, in the units returned by scaledDp.
         */
        private val TRIANGLE_HEIGHT = scaledDp(150f)
        private val TRIANGLE_SEGMENT_WIDTH = scaledDp(50f)
        private val Y_OFFSET = 0f

        /**
         * Attaches an empty Bundle; no code here reads any arguments.
         */
        fun newInstance(): PinSectionFragment {
            val fragment = PinSectionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}

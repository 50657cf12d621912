/*
 * Keeps a pin's layout position and converts between that position and the pin's tip, clamping the
 * pin inside the image view and rotating it near an edge. The constructor reads the pin's scaled
 * size and the image view size, then places the pin from the task's normalized centerX/centerY.
 * updatePosition clamps a touch point, classifies which border the pin is near, and applies the
 * matching rotation. The border found on one call feeds back into the clamp limits on the next
 * call. Near the left or right edge, the top and bottom limits tighten by half the pin width; near
 * the top or bottom, the left and right limits tighten by the same amount.
 */
package com.obrilix.properlyv2.pinprocessor

import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout

class PinProcessor(pin: Pin) {

    /**
     * Widens the border zones to 1.5 times the half-width horizontally and 1.5 times the height
     * vertically.
     */
    private val LIMIT_BUFFER = 1.5f

    private var pinWidthScaled = 0f
    private var pinHeightScaled = 0f

    /**
     * Position of the pin view's corner in image coordinates; the tip lies half a width right of
     * it and one height below it.
     */
    protected var layoutX: Float
    protected var layoutY: Float

    private var limitTop = 0f
    private var limitLeft = 0f
    private var limitRight = 0f
    private var limitBottom = 0f

    private var currentBorder = Border.NONE
    private var flexibleLimitY = 0f
    private var flexibleLimitX = 0f

    private val limitBuffer = { flex: Float -> flex * LIMIT_BUFFER }

    /**
     * Example with a 68x77 pin in a 1000x800 view: base limits are top -77, left -34, right 966,
     * bottom 723. With Border.LEFT, the top limit becomes -43.
     */
    fun getUpperLimit() : Float {
        return limitTop + getFlexibleLimitY()
    }

    fun getLeftLimit() : Float {
        return limitLeft + getFlexibleLimitX()
    }

    fun getRightLimit() : Float {
        return limitRight - getFlexibleLimitX()
    }

    fun getBottomLimit() : Float {
        return limitBottom - getFlexibleLimitY()
    }

    fun limitX(x: Float): Float {
        return if (x <= getLeftLimit()) {
            getLeftLimit()
        } else if (x >= getRightLimit()) {
            getRightLimit()
        } else {
            x
        }
    }

    fun limitY(y: Float): Float {
        return if (y <= getUpperLimit()) {
            getUpperLimit()
        } else if (y >= getBottomLimit()) {
            getBottomLimit()
        } else {
            y
        }
    }

    fun getFlexibleLimitX(): Float {
        return when (currentBorder) {
            Border.DOWN, Border.UP -> this.flexibleLimitX
            else -> 0f
        }
    }

    fun getFlexibleLimitY(): Float {
        return when (currentBorder) {
            Border.LEFT, Border.RIGHT -> this.flexibleLimitY
            else -> 0f
        }
    }

    /**
     * Centres the pin horizontally on the touch point and puts its bottom edge on it: touch x 500
     * gives 466.
     */
    fun pinLayoutX(touchX: Float): Float {
        return touchX - pinWidthScaled / 2
    }

    fun pinLayoutY(touchY: Float): Float {
        return touchY - pinHeightScaled
    }

    fun pinTouchX(): Float {
        return layoutX + pinWidthScaled / 2
    }

    fun pinTouchY(): Float {
        return layoutY + pinHeightScaled
    }

    /**
     * Normalizes the tip position to 0..1 of the image view; tip x 500 in a 1000-wide view gives
     * 0.5. This is the inverse of the placement in init.
     */
    fun getTaskX(imageViewWidth: Float): Float {
        return pinTouchX() / imageViewWidth
    }

    fun getTaskY(imageViewHeight: Float): Float {
        return pinTouchY() / imageViewHeight
    }

    init {
        pinWidthScaled = pin.getPinLayoutWidthScaled().toFloat()
        pinHeightScaled = pin.getPinLayoutHeightScaled().toFloat()

        // These limits let the touch point reach x 0, x imageViewWidth, y 0 and y imageViewHeight
        // exactly.
        limitTop = -pinHeightScaled
        limitLeft = -(pinWidthScaled / 2)
        limitRight = pin.imageViewWidth - pinWidthScaled / 2
        limitBottom = pin.imageViewHeight - pinHeightScaled

        currentBorder = Border.NONE

        // Both flexible margins use half the pin width; flexibleLimitY is not based on the height.
        flexibleLimitY = pinWidthScaled / 2
        flexibleLimitX = pinWidthScaled / 2

        // Task coordinates are fractions of the image view, so they are scaled up and then turned
        // into layout coordinates.
        layoutX = pinLayoutX(pin.getTask().centerX * pin.imageViewWidth)
        layoutY = pinLayoutY(pin.getTask().centerY * pin.imageViewHeight)

    }

    private enum class Border {
        LEFT, RIGHT, UP, DOWN, NONE
    }

    /**
     * Checks are in layout coordinates and are ordered right, left, down, up; a corner is
     * therefore classified by its horizontal edge. With the example sizes, RIGHT applies above x
     * 915, LEFT below 17, DOWN above y 607.5 and UP below 38.5.
     */
    fun evaluateBorderLocation(x: Float, y: Float) {

        Log.i("TEST", "${x} and ${limitBuffer(limitRight - flexibleLimitX)} limit right: $limitRight, flex x $flexibleLimitX")

        currentBorder = when {
            x > limitRight - limitBuffer(pinWidthScaled / 2) -> {
                Border.RIGHT
            }
            x < limitLeft + limitBuffer(pinWidthScaled / 2) -> {
                Border.LEFT
            }
            y > limitBottom - limitBuffer(pinHeightScaled) -> {
                Border.DOWN
            }
            y < limitTop + limitBuffer(pinHeightScaled) -> {
                Border.UP
            }
            else -> {
                Border.NONE
            }
        }
    }

    /**
     * Clamping uses the border from the previous call, and then the border is recomputed from the
     * clamped position.
     */
    fun updatePosition(x: Float, y: Float, pin: Pin): Pin {
        layoutX = limitX(pinLayoutX(x))
        layoutY = limitY(pinLayoutY(y))
        evaluateBorderLocation(layoutX, layoutY)

        Log.i("Set POS", "PreX: ${layoutX} --- PreY: ${layoutY}")

        return checkRotation(pin)
    }

    /**
     * A pin with positioning override is returned unrotated; DOWN and NONE both keep it upright.
     */
    fun checkRotation(pin: Pin): Pin {
        if (pin.isPositioningOverride()) return pin
        val mark = pin.getPinIconView()
        val checkedIcon = pin.getPinCheckedView()
        when (currentBorder) {
            Border.UP -> pinTopMode(pin, mark, checkedIcon)
            Border.DOWN -> pinNormalMode(pin, mark, checkedIcon)
            Border.LEFT -> pinLeftMode(pin, mark, checkedIcon)
            Border.RIGHT -> pinRightMode(pin, mark, checkedIcon)
            Border.NONE -> pinNormalMode(pin, mark, checkedIcon)
        }

        return pin
    }

    private fun pinNormalMode(pin: RelativeLayout, mark: ImageView, checkedIcon: ImageView): RelativeLayout {
        Log.i("ROT", "normal")
        return rotatePin(pin, 0, mark, 0, checkedIcon)
    }

    private fun pinRightMode(pin: RelativeLayout, mark: ImageView, checkedIcon: ImageView): RelativeLayout {
        Log.i("ROT", "right")
        return rotatePin(pin, -90, mark, 90, checkedIcon)
    }

    private fun pinLeftMode(pin: RelativeLayout, mark: ImageView, checkedIcon: ImageView): RelativeLayout {
        Log.i("ROT", "left")
        return rotatePin(pin, 90, mark, -90, checkedIcon)
    }

    private fun pinTopMode(pin: RelativeLayout, mark: ImageView, checkedIcon: ImageView): RelativeLayout {
        Log.i("ROT", "top")
        return rotatePin(pin, 180, mark, 180, checkedIcon)
    }

    /**
     * The pivot is the bottom centre, where the tip is. When the view is not measured yet (size
     * 0), the scaled layout size stands in for it. The icons get the opposite angle for left and
     * right, and 180 for top. Each rotation is written only when it differs from the current
     * value.
     */
    private fun rotatePin(pin: RelativeLayout, pinRotation: Int, icon: ImageView, markRotation: Int, checkedIcon: ImageView): RelativeLayout {
        val px = if (pin.getWidth() <= 0) {
            pinWidthScaled / 2
        } else {
            pin.getWidth() / 2.toFloat()
        }

        val py = if (pin.getHeight() <= 0) {
            pinHeightScaled
        } else {
            pin.getHeight().toFloat()
        }

        val newRotation = pinRotation.toFloat()

        Log.i("ROT", "PX: ${px} PY: ${py} PRot: ${pin.getRotation()} NewRot: ${newRotation}")
        if (pin.getRotation() != newRotation) {
            pin.setPivotX(px)
            pin.setPivotY(py)
            pin.setRotation(newRotation)
        }

        Log.e("ICONX", "Width: ${icon.getWidth()} Height: ${icon.getHeight()}")

        if (icon.getRotation() != markRotation.toFloat()) {
            icon.setRotation(markRotation.toFloat())
        }

        if (checkedIcon.getRotation() != markRotation.toFloat()) {
            checkedIcon.setRotation(markRotation.toFloat())
        }

        return pin
    }
}

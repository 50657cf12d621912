/*
 * Formats job counts for display: a photo and task summary, an "n of m" progress label and its
 * color, plus a map extension that reads a number as an Int. Each formatter that reads resources
 * needs a non-null context, because the `!!` throws on null.
 */
package com.obrilix.properlyv2.domain.job.helper

import android.content.Context
import androidx.core.app.ActivityCompat
import com.obrilix.properlyv2.R

fun generateTasksString(context: Context?, totalTaskCount: Int, totalStepCount: Int): String {
    // With 3 photos and 2 tasks the result is " 3 photos •  2 tasks", with a leading space and a
    // double space after the bullet.
    var str = " $totalStepCount ${context!!.resources.getQuantityString(
        R.plurals.photo,
        totalStepCount
    )}"
    str += " • "
    str += " $totalTaskCount ${context.resources.getQuantityString(
        R.plurals.task,
        totalTaskCount
    )}"
    return str
}

fun generateNofMString(context: Context?, nValue: Int, mValue: Int): String {
    var resultString = ""

    // When m is 0 only n is shown and the context is not touched.
    if (mValue == 0) {
        resultString = nValue.toString()
    } else {
        // n is capped at m, so n=5 and m=3 gives the n_of_n text filled with "3" and "3".
        val nValue = if (nValue > mValue) {
            mValue
        } else {
            nValue
        }
        resultString = context!!.resources.getString(R.string.n_of_n, nValue.toString(), "$mValue")
    }

    return resultString
}

fun generateNofMColor(context: Context?, mValue: Int): Int {
    // A zero m is shown in the inactive color, and anything else in the primary color.
    val color = if (mValue == 0) {
        ActivityCompat.getColor(context!!, R.color.inactive)
    } else {
        ActivityCompat.getColor(context!!, R.color.colorPrimary)
    }
    return color
}

// Reads a numeric value stored as Int, Double or Long and returns it as an Int.
fun HashMap<String, Any?>?.getInt(key: String): Int {
    val hashMap = this
    var value = 0
    // A null map, a missing key or a null value gives 0. Doubles are truncated, so 2.9 gives 2. A
    // value that is not an Int, Double or Long makes the final Long cast throw ClassCastException.
    if (hashMap != null && hashMap.containsKey(key)) {
        try {
            value = hashMap[key] as Int
        } catch (e: ClassCastException) {
            if (hashMap[key] != null) {
                value = try {
                    (hashMap[key] as Double).toInt()
                } catch (e: ClassCastException) {
                    (hashMap[key] as Long).toInt()
                }
            }
        }
    }
    return value
}

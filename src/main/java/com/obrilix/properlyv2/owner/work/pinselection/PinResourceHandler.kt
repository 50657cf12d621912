/*
 * Reads the pin names and pin icon array from resources on a new thread, then builds a Picasso
 * request for each icon inside an AsyncTask. A single shared instance is kept in the companion
 * object. getInstance creates it on first use, while newInstance always replaces it and starts
 * loading again. The name and icon fields stay null until the background thread has set them.
 */
package com.obrilix.properlyv2.owner.work.pinselection

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.AsyncTask
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.pinprocessor.PinIconHelper
import com.squareup.picasso.Picasso

class PinResourceHandler {

    var mPinNames: Array<String>? = null
        private set
    var mPinIcons: TypedArray? = null
        private set

    private var loadingPins: Boolean = false

    private fun init(context: Context) {
        Thread(Runnable {
            mPinNames = context.resources.getStringArray(R.array.PinNames)
            mPinIcons = context.resources.obtainTypedArray(R.array.PinIcons)
            preloadPinImagesPicasso(context, mPinIcons!!)
        }).start()
    }

    /**
     * The loadingPins flag is set only inside doInBackground; while it is true, a second call
     * starts no new task.
     */
    @Synchronized
    private fun preloadPinImagesPicasso(context: Context, imgArray: TypedArray) {
        if (!loadingPins) {
            @SuppressLint("StaticFieldLeak")
            val task = object : AsyncTask<TypedArray, Int, Long>() {

                override fun doInBackground(vararg typedArrays: TypedArray): Long? {
                    loadingPins = true
                    val pinTypedArray = typedArrays[0]
                    val total = pinTypedArray.length()
                    for (i in 0 until total) {
                        // PinIconHelper turns each array entry into a resource id before Picasso
                        // receives it.
                        Picasso.with(context).load(PinIconHelper.fetchIconResourceId(pinTypedArray.getString(i), context, false))
                    }
                    loadingPins = false
                    return null
                }
            }

            task.execute(imgArray)
        }
    }

    companion object {
        private var instance: PinResourceHandler? = null

        fun getInstance(context: Context): PinResourceHandler {
            return instance ?: newInstance(context)
        }

        fun newInstance(context: Context): PinResourceHandler {
            instance = PinResourceHandler()
            instance!!.init(context)
            return instance!!
        }
    }
}

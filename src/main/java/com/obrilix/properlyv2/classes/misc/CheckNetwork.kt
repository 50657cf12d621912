/*
 * Both functions ask the ConnectivityManager about the active network. checkInternet answers yes
 * or no, true while connected or connecting. networkType maps the network's type to the name of an
 * EVENT_VERIFICATION_PICTURE_TAKEN value.
 */
package com.obrilix.properlyv2.classes.misc

import android.content.Context
import android.net.ConnectivityManager
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_VERIFICATION_PICTURE_TAKEN
import kotlin.jvm.JvmStatic

object CheckNetwork {
    /**
     * CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT
     */
    @JvmStatic
    fun checkInternet(ctx: Context): Boolean {
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null and the result is false.
        return connectivityManager.activeNetworkInfo != null
                && connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
    }

    fun networkType(ctx: Context): String {
        // A null network gives a null type, which falls to else; an enum's toString is its name,
        // such as "wifi".
        return when (ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
            .let { it as ConnectivityManager }
            .activeNetworkInfo
            ?.type
        ) {
            ConnectivityManager.TYPE_WIFI -> EVENT_VERIFICATION_PICTURE_TAKEN.wifi.toString()
            // TYPE_MOBILE and TYPE_MOBILE_DUN report cellular. Any other type and a
            // missing network report no_internet.
            ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_MOBILE_DUN -> EVENT_VERIFICATION_PICTURE_TAKEN.cellular.toString()
            else -> EVENT_VERIFICATION_PICTURE_TAKEN.no_internet.toString()
        }
    }
}

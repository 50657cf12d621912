/*
 * Logs the message, page URL and result of each JavaScript alert under the PopUp tag, then hands
 * the alert to the default WebChromeClient handling.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.util.Log
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class ChromeClient : WebChromeClient() {
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String?,
        result: JsResult
    ): Boolean {
        Log.d("PopUp", message.toString());
        Log.d("PopUp", url.toString());
        Log.d("PopUp", result.toString());

        return super.onJsAlert(view, url, message, result)
    }
}

/*
 * Keeps every link the Stripe sign-up page follows inside the same WebView, and checks each page
 * start for the success redirect. On a match it shows the button on StripeSignUpWebview and logs
 * an analytics event that depends on the current user's role. On any other page it hides the
 * button.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository

internal class StripeWebViewClient(private val stripeSignUpWebview: StripeSignUpWebview) : WebViewClient() {

    /**
     * Both overloads load the URL in the same view and return true, so navigation never hands off
     * to an external browser app; the String overload is the older callback that earlier Android
     * versions invoke.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        view?.loadUrl(url)
        return true
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        webView.loadUrl(url)
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url!= null) {
            // The button is shown only once Stripe redirects with a success result
            if(url.contains("error=false&message=SUCCESS", true)) {
                // The match runs on every page start, so reloading the success URL shows the
                // button again and logs the event a second time.
                stripeSignUpWebview.showHideButton(View.VISIBLE)

                val currentUser = UserRepository.getInstance().getUser()
                // A user must already be loaded in UserRepository; the !! throws here otherwise.
                if(currentUser!!.isCleaner) {
                    AnalyticsHandler.getInstance().bankAccountsEvents(
                            "join_pro_bank_account_connected")
                } else {
                    AnalyticsHandler.getInstance().paymentMethodsEvents(
                            "pro_payment_method_card_added")
                }

            } else {
                // Any other URL hides the button, including intermediate Stripe pages and error
                // redirects.
                stripeSignUpWebview.showHideButton(View.GONE)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}

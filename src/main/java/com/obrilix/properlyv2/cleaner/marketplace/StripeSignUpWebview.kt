/*
 * Loads the bank-account connect page in a WebView. The URL template comes from
 * ProperlyParseConfig, the cleaner or host template is chosen by isCleaner, and "<session_token>"
 * is replaced with the user's session token. The fragment is built either through the two-argument
 * constructor, which supplies the listener used for action bar titles, or through newInstance,
 * which passes only bundle arguments. Setup runs from onViewCreated in the order initVars,
 * initWebview, initListeners. init catches and prints any exception, so a failing step leaves the
 * steps after it undone. onDetach sets the title back to step 1 of 2.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.parse.ProperlyParseConfig

class StripeSignUpWebview : Fragment {

    /**
     * initVars assigns this, and initWebview reads it, so that call order must hold.
     */
    private lateinit var stripeSignUpUrl: String

    /**
     * Appended after a ";" to the WebView's default user agent. For example, a default agent X
     * becomes "X;properly-android".
     */
    private val USERAGENT = "properly-android"

    /**
     * Only the two-argument constructor sets this. Every use checks isInitialized, so a fragment
     * built another way never updates the title.
     */
    private lateinit var listener: JoinProInterface
    private var screenTitle: String? = null

    /**
     * Android needs this no-argument constructor when it recreates the fragment, and the listener
     * is not set on that path.
     */
    constructor()

    constructor(listener: JoinProInterface, screenTitle: String?) {
        this.listener = listener
        this.screenTitle = screenTitle

    }


    companion object {

        /**
         * Stores "launched" and "title" in the arguments. onCreate reads only "title" back from
         * them.
         */
        fun newInstance(launched: String, title: String?): StripeSignUpWebview {
            val fragment = StripeSignUpWebview()
            val args = Bundle()
            args.putString("launched",
                    launched)
            args.putString("title",
                    title)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A bundle without "title" sets screenTitle to null, even if the constructor gave one.
            screenTitle = requireArguments().getString("title")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stripe_sign_up_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        try {
            initVars()
            initWebview()
            initListeners()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initVars() {
        if (screenTitle != null) {

            if (::listener.isInitialized) listener.setActionBarTitle(screenTitle!!)

        } else {
            // With no title, the action bar shows the n_of_n string filled with step_2 and "2".
            if (::listener.isInitialized) listener.setActionBarTitle(getString(R.string.n_of_n, getString(R.string.step_2), "2"))
        }

        // Connect URL with the user's session token filled in.
        stripeSignUpUrl = if (UserRepository.getInstance().getUser()!!.isCleaner) {
            Log.d("CleanerUrl", ProperlyParseConfig.getInstance().stripeCleanerConnectUrl)

            val stripeCleanerConnectUrl: String = ProperlyParseConfig.getInstance().stripeCleanerConnectUrl

            // Every cleaner load logs "settings", whatever "launched" holds.
            AnalyticsHandler.getInstance().joinProMarketBankAccountLaunched("settings")

            stripeCleanerConnectUrl.replace("<session_token>", UserRepository.getInstance().getUser()!!.sessionToken)
        } else {
            val stripeHostConnectUrl = ProperlyParseConfig.getInstance().stripeHostConnectUrl

            stripeHostConnectUrl.replace("<session_token>", UserRepository.getInstance().getUser()!!.sessionToken)
        }
    }

    private fun initWebview() {
        requireView().findViewById<WebView>(R.id.stripeWebwiew).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.stripeWebwiew).settings.userAgentString = requireView().findViewById<WebView>(R.id.stripeWebwiew).settings.userAgentString + ";" + USERAGENT
        requireView().findViewById<WebView>(R.id.stripeWebwiew).settings.supportMultipleWindows()
        requireView().findViewById<WebView>(R.id.stripeWebwiew).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.stripeWebwiew).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.stripeWebwiew).webViewClient = StripeWebViewClient(this)
        requireView().findViewById<WebView>(R.id.stripeWebwiew).clearHistory()
        requireView().findViewById<WebView>(R.id.stripeWebwiew).clearFormData()
        // Passing true also deletes the disk cache. Together with the other clear calls, this
        // loads the page without earlier history, form data or saved SSL choices.
        requireView().findViewById<WebView>(R.id.stripeWebwiew).clearCache(true)
        requireView().findViewById<WebView>(R.id.stripeWebwiew).clearMatches()
        requireView().findViewById<WebView>(R.id.stripeWebwiew).clearSslPreferences()
        requireView().findViewById<WebView>(R.id.stripeWebwiew).webChromeClient = ChromeClient()

        requireView().findViewById<WebView>(R.id.stripeWebwiew).apply {
            loadUrl(stripeSignUpUrl)
        }
    }

    private fun initListeners() {
        requireView().findViewById<Button>(R.id.goBackButton).setOnClickListener {
            // Finishes the whole host activity, not only this fragment.
            activity!!.finish()
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. visibility takes View.VISIBLE,
     * INVISIBLE or GONE.
     */
    fun showHideButton(visibility: Int) {
        requireActivity().runOnUiThread {

        requireView().findViewById<Button>(R.id.goBackButton)
                .visibility = visibility
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (::listener.isInitialized) listener.setActionBarTitle(getString(R.string.n_of_n, getString(R.string.step_1), "2"))
    }
}

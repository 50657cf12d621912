/*
 * Shows the skills library as a web page bundled in the app assets. The page is served into a
 * WebView through WebViewAssetLoader under a fixed https domain. onCreateView reads the current
 * user to build the page's query parameters and loads the page. It also registers a
 * JavascriptMessagesReceiver as "AndroidCoreFrame", so the page can call back into the app. ctx
 * must already be set by onAttach, because onCreateView dereferences it with !!. The page reports
 * its back-navigation state into canGoBack, and goBack and refreshData call functions of the same
 * name in the page.
 */
package com.obrilix.properlyv2.hybirdview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.webkit.WebViewAssetLoader

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler
import com.obrilix.properlyv2.model.Subscription
import com.obrilix.properlyv2.model.User
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.parse.Parse

import java.util.Locale

class HybridViewFragment : Fragment() {
    companion object {

        /**
         * Factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment HybridViewFragment.
         */
        fun newInstance() = newInstance(null)

        /**
         * viewName may be null and is stored in the arguments under "viewName".
         */
        fun newInstance(viewName: String?) = HybridViewFragment().apply {
            val arguments = Bundle()
            arguments.putString("viewName", viewName)
            this.arguments = arguments
        }
    }

    /**
     * ctx is set in onAttach. It is used with !! when configuring the WebView, and as a fallback
     * context for opening external links.
     */
    var ctx: Context? = null
    var webView: WebView? = null

    /**
     * The page writes this flag through JavascriptMessagesReceiver.canGoBack. It stays false until
     * the page reports a state.
     */
    var canGoBack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }


    @SuppressLint("SetJavaScriptEnabled", "RequiresFeature")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A logged-in user is required here, since a missing user throws at this !!.
        val currentUser = UserRepository.getInstance().getUser()!!
        val graphQLAPIEndpoint: String = GraphQLHandler().graphQLAPIEndpoint
        val tmp_isHost: Boolean = currentUser.isHost
        val tmp_customBrandingID: String? = currentUser.getCustomBrandingId()
        val tmp_sessionToken: String? = currentUser.getSessionToken()
        val tmp_lang: String? = Locale.getDefault().getLanguage()
        // Hosts get the role "HOST" and every other user gets "CLEANER".
        val tmp_userRole: String = if (tmp_isHost) "HOST" else "CLEANER"
        // hosts without an enabled skill library get it disabled in the page
        var disabledSkillLibrary = "0"
        var tmp_currentUser: User?
        var tmp_brandSettings: Subscription?
        if (tmp_isHost) {
            // For a host, the library is disabled ("1") when the user, their subscription or
            // isSkillLibraryEnabled is missing, or when the flag is false. For example, a host
            // whose subscription has isSkillLibraryEnabled null gets "1". Non-hosts always keep
            // "0".
            tmp_currentUser = UserRepository.getInstance().getUser()
            if (tmp_currentUser != null) {
                tmp_brandSettings = tmp_currentUser.subscription
                if (!(tmp_brandSettings != null && tmp_brandSettings.isSkillLibraryEnabled == true)) {
                    disabledSkillLibrary = "1"
                }
            } else {
                disabledSkillLibrary = "1"
            }
        }

        val businessSettings =
            UserRepository.getInstance().getUser()?.subscription
        Log.d("Skills", businessSettings?.isSkillLibraryEnabled.toString())
        Log.d("Skills", disabledSkillLibrary)

        val view = inflater.inflate(R.layout.activity_hybridview, container, false)
        webView = view.findViewById(R.id.webview)


        val assetLoader = WebViewAssetLoader.Builder()
            .setDomain("hybrid.app.sample.example")
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(Parse.getApplicationContext()))
            .build()

        // Both shouldInterceptRequest overloads delegate to the asset loader. It returns null for
        // URLs it does not handle, which lets the WebView load them normally.
        webView!!.webViewClient = object : WebViewClient() {
            @RequiresApi(21)
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest
            ): WebResourceResponse? {
                return assetLoader.shouldInterceptRequest(request.url)
            }

            @SuppressWarnings("deprecation")
            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                // This is the older string-based overload, so the URL string is parsed into a Uri
                // first.
                return assetLoader.shouldInterceptRequest(Uri.parse(url))
            }

            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // the web view loads the bundled pages itself; other web links open in the browser
                if (url == null) {
                    // Returning true cancels the load, so a null URL goes nowhere.
                    return true
                }
                val uri = Uri.parse(url)
                val scheme = uri.scheme?.lowercase(Locale.ROOT)
                // Only https links on the bundled asset domain stay inside the WebView. Returning
                // false lets the WebView load them itself.
                if (scheme == "https" && uri.host?.lowercase(Locale.ROOT) == "hybrid.app.sample.example") {
                    return false
                }
                if (scheme == "http" || scheme == "https") {
                    // The link opens from the WebView's context, falling back to ctx. If neither
                    // context is available, the link is dropped.
                    val browserContext = view?.context ?: ctx
                    if (browserContext != null) {
                        try {
                            browserContext.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            Log.d("HybridView", "No activity to open link")
                        }
                    }
                }
                // Every case that reaches this point cancels the in-WebView load, including
                // non-http schemes, which are not opened anywhere.
                return true
            }
        }

        // enable JavaScript
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true

        // Remote debugging of the page is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (ctx!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )


        // File and content access are turned off. The page's assets arrive over https through the
        // asset loader instead.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = false
        webSettings.allowContentAccess = false

        // A fixed 100 percent text zoom keeps the page's text size independent of the system font
        // scale.
        webSettings.textZoom = 100
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.builtInZoomControls = false
        webView!!.overScrollMode = WebView.OVER_SCROLL_NEVER

        // bridge for messages sent from the page's JavaScript
        webView!!.addJavascriptInterface(
            JavascriptMessagesReceiver(ctx!!, this@HybridViewFragment),
            "AndroidCoreFrame"
        )


        // The query string passes the endpoint, session token, language, role, brand id and
        // disabled flag. A null token or brand id is inserted as the literal text "null".
        webView!!.loadUrl(
            "https://hybrid.app.sample.example/assets/view/skillsLibrary/index.html?graphql-endpoint=${graphQLAPIEndpoint}&auth-token=${tmp_sessionToken}&lng=${tmp_lang}&user-role=${tmp_userRole}&brand-id=${tmp_customBrandingID}&lng=${tmp_lang}" +
            "&disabled-skills-library=${disabledSkillLibrary}"
        )

        return view
    }

    /**
     * Returns the last state the page reported, not the WebView's own history.
     */
    fun canGoBack(): Boolean {
        return canGoBack
    }

    fun refreshData() {
        evaluateJavascript("refreshData()")
    }

    fun goBack() {
        evaluateJavascript("goBack()")
    }

    /**
     * WebView calls must run on the UI thread, so the script is posted through the hosting
     * Activity. Its result is ignored.
     */
    private fun evaluateJavascript(query: String) {
        (context as Activity).runOnUiThread {
            webView!!.evaluateJavascript(query) {}
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is stored so that onCreateView can read it later.
        this.ctx = context
    }

    override fun onDetach() {
        super.onDetach()
    }
}

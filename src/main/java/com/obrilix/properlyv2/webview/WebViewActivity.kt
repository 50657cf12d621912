/*
 * Shows the page named by the intent's "url" extra inside a WebViewFragment, and closes at once
 * when that URL is missing or blank. The optional "title" extra decides whether the toolbar
 * becomes an action bar with an up button or is hidden. The back key walks the page's history
 * before closing.
 */
package com.obrilix.properlyv2.webview

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity

class WebViewActivity : ProperlyBaseActivity() {
    private var url: String? = null
    private var title: String? = null
    private var fragment: Fragment? = null // WebViewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        App.setCurrentContext(this)
        initVars()
        // Trimming every character up to a space means an extra of "  " counts as empty and ends
        // the activity.
        if (url?.trim { it <= ' ' }.isNullOrEmpty()) {
            finish()
            return
        }
        setViews()
    }

    private fun initVars() {
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
    }

    private fun setViews() {
        val toolbar = findViewById<Toolbar>(io.intercom.android.R.id.toolbar)
        if (!title?.trim { it <= ' ' }.isNullOrEmpty()) {
            setSupportActionBar(toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(title)
        } else {
            toolbar.visibility = View.GONE
        }
        fragment = WebViewFragment()
        val bundle = Bundle()
        bundle.putSerializable("url", url)
        // A missing "forResult" extra passes false to the fragment.
        bundle.putSerializable("forResult", intent.getBooleanExtra("forResult", false))
        fragment!!.setArguments(bundle)
        supportFragmentManager.beginTransaction()
            .add(R.id.main_content_webview_activity, fragment!!, "WebView")
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean  =
        if (item.getItemId() == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)

    /**
     * Each press steps back one page while the web view has history, and closes the activity only
     * on the first page.
     */
    override fun onBackPressed() {
        if ((fragment as WebViewFragment).webView.canGoBack())
            (fragment as WebViewFragment).webView.goBack()
        else finish()
    }
}

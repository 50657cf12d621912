/*
 * Shows the host's first-run connect screen. The screen has one partner-connect button added in
 * code, plus two click targets: manual import and "is cleaner". Tapping the connect button opens
 * WebViewActivity with the account-connection URL and waits for its result. onActivityResult
 * passes the returned partner name, token and link flag to the host FlowListener. Every outward
 * action goes through that listener, which is present only between onAttach and onDetach.
 */
package com.obrilix.properlyv2.login.fre

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.webview.WebViewActivity

class ConnectFragment : Fragment() {
    companion object {
        fun newInstance(): ConnectFragment {
            return ConnectFragment()
        }
    }

    /**
     * Non-null only while the host Activity implements FlowListener. It is cleared in onDetach so
     * that no click or result reaches a detached host.
     */
    private var listener: FlowListener? = null
    private var btnManualImport: Button? = null
    private var txtIsCleaner: TextView? = null
    private var llPartners: LinearLayout? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FlowListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val mRootView = inflater.inflate(R.layout.fragment_host_fre_connect, container, false)
        btnManualImport = mRootView.findViewById(R.id.btnManualImport)
        txtIsCleaner = mRootView.findViewById(R.id.txtIsCleaner)
        llPartners = mRootView.findViewById(R.id.llPartners)

        // This must run after llPartners is looked up, because generateConnectButtons adds into it
        // through llPartners!!.
        generateConnectButtons(inflater);
        initListeners()

        return mRootView
    }

    private fun generateConnectButtons(inflater: LayoutInflater) {
        // The button is inflated with llPartners as parent so it takes that container's layout
        // params. attachToRoot is false, so it is added explicitly with addView below.
        val mBtnConnectPartner: Button = inflater.inflate(R.layout.fre_connect_partner_button, llPartners, false) as Button
        mBtnConnectPartner.text = getString(R.string.h_connect_accounts)
        mBtnConnectPartner.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        mBtnConnectPartner.setOnClickListener {
            connectPartner()
        }

        llPartners!!.addView(mBtnConnectPartner)
    }

    private fun connectPartner() {

        val accountConnectIntent = Intent(activity, WebViewActivity::class.java)

        // The configured URL contains a "<session_token>" placeholder. Only the first match is
        // replaced with the current user's session token. getUser()!! throws if no user is loaded.
        val connectedAccountUrl = ProperlyParseConfig.getInstance().accountConnectionUrl
        val key = "<session_token>".toRegex()
        val connectAccountUrl = key.replaceFirst(connectedAccountUrl, UserRepository.getInstance().getUser()!!.sessionToken)

        accountConnectIntent.putExtra("url", connectAccountUrl)
        accountConnectIntent.putExtra("title", getString(R.string.h_connected_accounts))
        // REQUEST_CODE_WEBVIEW_CONNECT identifies the account connection result in onActivityResult
        startActivityForResult(accountConnectIntent, IntentKeys.REQUEST_CODE_WEBVIEW_CONNECT)
    }

    /**
     * Both handlers ignore taps while no listener is attached. Each one logs its analytics action
     * before notifying the host, and manual import advances the flow with nextStatus(1).
     */
    private fun initListeners() {
        btnManualImport!!.setOnClickListener {
            if (listener != null) {
                MixpanelHandler.getInstance().hostFREStartAction("manual")
                listener!!.nextStatus(1)
            }
        }

        txtIsCleaner!!.setOnClickListener {
            if (listener != null) {
                MixpanelHandler.getInstance().hostFREStartAction("cleaner")
                listener!!.isCleanerClick()
            }
        }
    }

    /**
     * The result is acted on only for RESULT_OK on the connect request with a non-null Intent.
     * "shouldConnect" defaults to false. The name and token are null if the web view did not set
     * those extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_WEBVIEW_CONNECT && data != null) {
            val name = data.getStringExtra("partner")
            val willLinkAccount = data.getBooleanExtra("shouldConnect", false)
            val token = data.getStringExtra("token")

            listener?.startImportAccount(name, token, willLinkAccount)
        }
    }
}

/*
 * Runs the "getting started" onboarding screen. It offers two paths: adding a property by address,
 * or importing properties through a web view. Custom branding with hideConnectAccount hides the
 * import button and sends the add button straight to the SELECT_PROPERTY step. Both paths replace
 * fragment_container on the back stack and update the host toolbar through HostOnboardingListner.
 * A SharedPreferences flag ensures the "onboarding begun" analytics event is sent once.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ONBOARDING
import com.obrilix.properlyv2.model.data.ownerAcquisition.CustomBranding
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.shared.address.SetAddressFragment
import com.obrilix.properlyv2.shared.maps.MapHandler
import com.obrilix.properlyv2.webview.WebViewFragment

class GettingStared : Fragment() {

    private var listener: HostOnboardingListner? = null

    companion object {
        fun newInstance(): GettingStared {
            return GettingStared()
        }
    }

    /**
     * Read once in onViewCreated. Both the add-property click handler and getToolbarTitle depend
     * on it.
     */
    private var customBranding: CustomBranding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_getting_started, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customBranding = ProperlyHelper.getCustomBrandingObject(context)

        initListeners()
        checkAnalyticNeed()
        checkForBrandedUser()
    }

    /**
     * When no branding object exists, the layout's own visibility and texts are left unchanged.
     */
    private fun checkForBrandedUser() {
        val cb = ProperlyHelper.getCustomBrandingObject(context)
        if (cb != null) {
            if (cb.hideConnectAccount) {
                requireView().findViewById<Button>(R.id.importProperties).visibility = View.GONE
                requireView().findViewById<Button>(R.id.addPropertyManually).text = getString(R.string.next)
                requireView().findViewById<TextView>(R.id.description).text = getString(R.string.h_onboarding_no_import_getting_started_desc)
            } else {
                requireView().findViewById<Button>(R.id.importProperties).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.addPropertyManually).text = getString(R.string.h_fre_add_property)
                requireView().findViewById<TextView>(R.id.description).text = getString(R.string.h_onboarding_getting_started_desc)
            }
        }
    }

    /**
     * Defaults to the add-property title. For example, branding with hideConnectAccount = true
     * gives "select a property" instead.
     */
    private fun getToolbarTitle(): String {
        var toolbarTitle = getString(R.string.h_fre_add_property)
        if (customBranding != null) {
            if (customBranding!!.hideConnectAccount) {
                toolbarTitle = getString(R.string.select_a_property)
            }
        }
        return toolbarTitle
    }

    private fun initListeners() {
        val addPropertyBtn = requireView().findViewById<Button>(R.id.addPropertyManually)
        addPropertyBtn.setOnClickListener {

            // The shortcut applies only when a listener exists. With a null listener, a branded
            // tap falls through to the address flow below.
            if (customBranding != null && customBranding!!.hideConnectAccount) {
                if (listener != null) {
                    listener!!.moveTo(HostOnBoardingActivity.SELECT_PROPERTY)
                    return@setOnClickListener
                }
            }

            AnalyticsHandler.getInstance().onBoardingCreateProperty(EVENT_ORIGIN_ONBOARDING.getting_started)
            // The address fragment replaces the current one on the back stack, so Back returns to
            // this screen.
            val ft = activity!!.supportFragmentManager.beginTransaction()
            ft.replace(R.id.fragment_container,
                    MapHandler.getSetAddressFragment(true, SetAddressFragment.MODE_FRE),
                    HostOnBoardingActivity.ID_FRAGMENT_ADD_ADDRESS)
            ft.addToBackStack(null)
            ft.commit()

            // Toolbar button id 0 is passed here and in the import handler as well. listener!!
            // throws if the host is not a HostOnboardingListner.
            listener!!.setHeader(getToolbarTitle())
            listener!!.setToolbarButton(0)
            listener!!.toggleNextButtonVisibility(View.VISIBLE)
        }

        val importPropertiesBtn = requireView().findViewById<Button>(R.id.importProperties)
        importPropertiesBtn.setOnClickListener {
            AnalyticsHandler.getInstance().onBoardingImportProperties()
            listener!!.setHeader(getString(R.string.import_properties))
            listener!!.setToolbarButton(0)
            val fragment = WebViewFragment()
            val arguments = Bundle()

            // The onboarding connection URL has its first "<session_token>" replaced by the user's
            // session token. This throws if no user is loaded.
            val connectedAccountUrl = ProperlyParseConfig.getInstance().onboardingAccountConnectionUrl
            val key = "<session_token>".toRegex()
            val connectAccountUrl = key.replaceFirst(connectedAccountUrl, UserRepository.getInstance().getUser()!!.sessionToken)

            // The String is stored with putSerializable under "url", so WebViewFragment must read
            // it from its arguments under that key.
            arguments.putSerializable("url", connectAccountUrl)
            fragment.arguments = arguments

            activity!!.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, HostOnBoardingActivity.ID_FRAGMENT_WEBVIEW)
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun checkAnalyticNeed() {
        // The flag is written before the event is sent. onBoardingBegun therefore fires only the
        // first time this screen appears, until the app's preferences are cleared.
        val sharedPreferences = context!!.getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE)
        if (!sharedPreferences.getBoolean("hostOnboardingGettingStartedTracked", false)) {
            sharedPreferences.edit().putBoolean("hostOnboardingGettingStartedTracked", true).apply()
            AnalyticsHandler.getInstance().onBoardingBegun()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostOnboardingListner) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        (context as HostOnBoardingActivity).supportActionBar!!.show()
        listener!!.toggleNextButtonVisibility(View.GONE)
        listener!!.setHeader(getString(R.string.h_fre_get_started))
        listener!!.setToolbarButton(R.drawable.ic_close_teal)
    }
}

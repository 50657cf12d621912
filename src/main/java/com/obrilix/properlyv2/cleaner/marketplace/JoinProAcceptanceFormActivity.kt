/*
 * Runs the terms-acceptance form for joining the marketplace as a pro, or skips the form and goes
 * straight to the StripeSignUpWebview fragment when launched with the stripeSignUpOnly extra. In
 * form mode a click on a checkbox goes through onClick to that section's checkSection method. That
 * method recomputes the section flag and icon, then checkAllTermsSelected recomputes allSelected,
 * which enables the Next button. Next sets signedUp and calls the updateMarketplaceOptedInOut
 * cloud function; on success an OK dialog swaps in the Stripe fragment with a step-two title. Back
 * navigation goes through onBackPressed and showExitPopUp, which asks for confirmation before
 * finishing. sharedPreferences is set only in form mode, and its viewed-once flags decide whether
 * the terms and addendum links fire their analytics events.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.marketplace.helper.LaunchPlaceEnum
import com.obrilix.properlyv2.domain.marketplace.helper.makeTextLink
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.webview.WebViewActivity
import com.parse.ParseCloud
import com.parse.ParseException

/**
 * Implements View.OnClickListener so that the single onClick below serves every checkbox, section
 * title, the Next button and the full-terms link.
 */
@Suppress("DEPRECATION")
class JoinProAcceptanceFormActivity : ProperlyBaseActivity(), View.OnClickListener,
    JoinProInterface {

    /**
     * Each sectionNSelected flag records whether every checkbox in that section was ticked when
     * its checkSection method last ran. The flags change only in those methods, so a flag keeps
     * its initial value until a box in its section is clicked.
     */
    private var section1Selected = false
    private var section2Selected = false
    private var section3Selected = false
    private var section4Selected = false
    private var section5Selected = false
    private var section6Selected = false
    /**
     * Starts true, so section 7 counts as satisfied in checkAllTermsSelected until checkSection7
     * first runs and recomputes it from its two checkboxes.
     */
    private var section7Selected = true
    private var section8Selected = false
    /**
     * Conjunction cached by checkAllTermsSelected; the Next branch of onClick reads it again
     * before acting, in addition to the button's enabled state.
     */
    private var allSelected = false
    /**
     * Set to true when Next is accepted, before the cloud call returns. showExitPopUp uses it to
     * pick the abandonment label: "terms" while false and "bank_account" once true.
     */
    private var signedUp = false
    /**
     * True only when the activity was started with stripeSignUpOnly; onBackPressed uses it to
     * choose between the Stripe-only exit path and the form exit path.
     */
    private var isStripeLeftOnly: Boolean = false
    /**
     * Taken from the "title" extra and passed to StripeSignUpWebview when that fragment is built.
     * In form mode it also overrides the default toolbar title, and after a successful acceptance
     * it is replaced by the step2_of_2 string.
     */
    private var title: String? = null
    /**
     * Stays null until initVars runs, and initVars runs only in form mode. Every !! dereference of
     * it is reached from form views.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * This constant is both the preference key and the analytics event name for the first visit to
     * the full terms.
     */
    private val MARKETPLACE_T_N_C_VIEWED = "Marketplace_Pro_Join_Flow_Visited_Full_Terms"
    /**
     * Used only as a preference key; the addendum event is tracked under a different literal name
     * in openWebView.
     */
    private val MARKETPLACE_ADDENDUM_VIEWED =
        "Marketplace_Pro_Join_Flow_Visited_Full_Addendum"
    /**
     * These two ints are only compared inside openWebView to choose the URL and the viewed flag.
     * Any other value leaves the URL empty, so nothing opens.
     */
    private val MARKETPLACE_T_N_C = 1212
    private val MARKETPLACE_ADDENDUM = 2121

    /**
     * Chooses between two modes before the shared toolbar setup at the end. In Stripe-only mode
     * the form views get no listeners and initVars is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_pro_acceptance_form)
        title = intent.getStringExtra("title")
        // The Stripe-only branch records where the flow was launched from, then shows the Stripe
        // fragment at once.
        if (intent.getBooleanExtra("stripeSignUpOnly", false)) {
            setSupportActionBar(findViewById(R.id.toolbar))
            isStripeLeftOnly = true
            val launchedFrom = intent.getStringExtra("pro_launched_from")
            // The user's isCleaner flag decides whether the launch place is reported through the
            // cleaner event (launchedFrom) or the host event (hostLaunchedFrom). A missing extra
            // reports nothing.
            val user = UserRepository.getInstance().getUser()
            if (user!!.isCleaner) {
                launchedFrom?.let { launchedFrom(it) }
            } else {
                launchedFrom?.let { hostLaunchedFrom(it) }
            }
            openStripeWebview()
        } else {
            // Form mode: initViews must run before initListeners, because initViews sets the
            // action bar and disables Next before any click can enable it.
            isStripeLeftOnly = false
            initViews()
            initVars()
            initListeners()

        }
        // Guarantee section stays hidden
        findViewById<LinearLayout>(R.id.guaranteeContainer).visibility = View.GONE
        // Both modes route the toolbar arrow to this class's onBackPressed, so the arrow gets the
        // same confirmation logic as the system back key.
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_24)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

    }

    /**
     * Replaces whatever is in fragment_container and pushes the change onto the back stack under
     * "StripeSignUpWebview". The title field is read when the fragment is built, so callers must
     * set it first.
     */
    private fun openStripeWebview() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, StripeSignUpWebview(this, title))
            .addToBackStack("StripeSignUpWebview")
            .commit()
    }

    private fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The default title formats n_of_n with step_1 and the literal "2"; it is overwritten just
        // below when a title extra was supplied.
        supportActionBar?.title = getString(R.string.n_of_n, getString(R.string.step_1), "2")

        title?.let {
            supportActionBar?.title = it
        }

        // Turns the terms_of_service text inside the first checkbox label into a link in
        // colorPrimary that runs openWebView for the terms.
        makeTextLink(findViewById<CheckBox>(R.id.join_pro_form_section1_term1),
            getString(R.string.terms_of_service),
            false,
            ContextCompat.getColor(this, R.color.colorPrimary)
        ) {
            openWebView(MARKETPLACE_T_N_C)
        }

        // Same link treatment for the addendum text, which runs openWebView for the addendum.
        makeTextLink(findViewById<TextView>(R.id.marketPlaceAddendum),
            getString(R.string.marketplace_addendum),
            false,
            ContextCompat.getColor(this, R.color.colorPrimary)
        ) {
            openWebView(MARKETPLACE_ADDENDUM)
        }
        // Styles the "15%" text in section 9's description red and passes null where the two calls
        // above pass a click lambda.
        makeTextLink(findViewById<TextView>(R.id.section9_description),
            "15%",
            false,
            Color.RED,
            null
        )

        // Next starts disabled; the only place that enables it is checkAllTermsSelected, once the
        // required section flags are true.
        findViewById<Button>(R.id.nextButton).isEnabled = false
    }

    /**
     * Registers this activity as the listener for the form views. A view must be registered here
     * for its branch in onClick to run.
     */
    private fun initListeners() {
        findViewById<CheckBox>(R.id.join_pro_form_section1_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section1_term2).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section1_term3).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section2_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section2_term2).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section2_term3).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section3_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section3_term2).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section3_term3).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section3_term4).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section4_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section4_term2).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section4_term3).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section6_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section6_term2).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section6_term3).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section7_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section7_term2).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section8_term1).setOnClickListener(this)
        findViewById<CheckBox>(R.id.join_pro_form_section8_term2).setOnClickListener(this)
        findViewById<Button>(R.id.nextButton).setOnClickListener(this)
        findViewById<TextView>(R.id.view_t_n_c).setOnClickListener(this)

        findViewById<TextView>(R.id.join_pro_form_section1_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section2_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section3_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section4_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section6_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section7_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section8_title).setOnClickListener(this)
        findViewById<TextView>(R.id.join_pro_form_section9_title).setOnClickListener(this)
    }

    /**
     * Opens the private "settings" preferences file through the App main context; this file stores
     * the viewed-once flags.
     */
    private fun initVars() {
        sharedPreferences =
            App.getMainContext().getSharedPreferences("settings", MODE_PRIVATE)
    }

    /**
     * Home calls super.onBackPressed directly, which bypasses this class's onBackPressed override
     * and its exit prompt.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Section title clicks expand or collapse that section. Checkbox clicks recompute that
     * section's flag, and through it the Next button's state. Other ids fall through and do
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.join_pro_form_section1_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section1_title)
                val layout: LinearLayout = findViewById(R.id.layout_section1)
                expandCollapse(textView, layout)
            }
            R.id.join_pro_form_section1_term1 -> checkSection1()
            R.id.join_pro_form_section1_term2 -> checkSection1()
            R.id.join_pro_form_section1_term3 -> checkSection1()

            R.id.join_pro_form_section2_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section2_title)
                val layout: LinearLayout = findViewById(R.id.layout_section2)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section2_term1 -> checkSection2()
            R.id.join_pro_form_section2_term2 -> checkSection2()
            R.id.join_pro_form_section2_term3 -> checkSection2()

            R.id.join_pro_form_section3_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section3_title)
                val layout: LinearLayout = findViewById(R.id.layout_section3)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section3_term1 -> checkSection3()
            R.id.join_pro_form_section3_term2 -> checkSection3()
            R.id.join_pro_form_section3_term3 -> checkSection3()
            R.id.join_pro_form_section3_term4 -> checkSection3()

            R.id.join_pro_form_section4_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section4_title)
                val layout: LinearLayout = findViewById(R.id.layout_section4)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section4_term1 -> checkSection4()
            R.id.join_pro_form_section4_term2 -> checkSection4()
            R.id.join_pro_form_section4_term3 -> checkSection4()

            R.id.join_pro_form_section5_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section5_title)
                val layout: LinearLayout = findViewById(R.id.layout_section5)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section5_term1 -> checkSection5()
            R.id.join_pro_form_section5_term2 -> checkSection5()

            R.id.join_pro_form_section6_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section6_title)
                val layout: LinearLayout = findViewById(R.id.layout_section6)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section6_term1 -> checkSection6()
            R.id.join_pro_form_section6_term2 -> checkSection6()
            R.id.join_pro_form_section6_term3 -> checkSection6()

            R.id.join_pro_form_section7_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section7_title)
                val layout: LinearLayout = findViewById(R.id.layout_section7)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section7_term1 -> checkSection7()
            R.id.join_pro_form_section7_term2 -> checkSection7()

            R.id.join_pro_form_section8_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section8_title)
                val layout: LinearLayout = findViewById(R.id.layout_section8)
                expandCollapse(textView, layout)
            }

            R.id.join_pro_form_section8_term1 -> checkSection8()
            R.id.join_pro_form_section8_term2 -> checkSection8()

            R.id.join_pro_form_section9_title -> {
                val textView: TextView = findViewById(R.id.join_pro_form_section9_title)
                val layout: LinearLayout = findViewById(R.id.layout_section9)
                expandCollapse(textView, layout)
            }

            // A click while allSelected is false does nothing. Otherwise signedUp is set before
            // the cloud call, so it stays true even if the call fails.
            R.id.nextButton -> if (allSelected) {
                signedUp = true
                callAcceptTermsEvent()
            }
            // Opens the full terms in WebViewActivity. The first visit per install also fires the
            // viewed event and stores the flag, so later visits skip tracking.
            R.id.view_t_n_c -> {
                if (!sharedPreferences!!.getBoolean(MARKETPLACE_T_N_C_VIEWED, false)) {
                    val streamHash = HashMap<String, String>()
                    MixpanelHandler.getInstance().track(MARKETPLACE_T_N_C_VIEWED, streamHash)
                    val editor = sharedPreferences!!.edit()
                    editor.putBoolean(MARKETPLACE_T_N_C_VIEWED, true)
                    // apply writes the flag asynchronously, and the in-memory preferences reflect
                    // the change immediately for the next check.
                    editor.apply()
                }
                val itt = Intent(this, WebViewActivity::class.java)
                itt.putExtra(
                    "url",
                    ProperlyParseConfig.getInstance()
                        .termsOfServiceUrl
                )
                itt.putExtra(
                    "title",
                    resources.getString(R.string.join_pro_t_n_c_title)
                )
                startActivity(itt)

            }
        }
    }

    /**
     * Toggles the section body between VISIBLE and GONE and swaps the end drawable to match. For
     * example, a GONE body becomes VISIBLE with the up arrow; a second click hides it again with
     * the down arrow.
     */
    private fun expandCollapse(textView: TextView, linearLayout: LinearLayout) {
        if (linearLayout.visibility == View.VISIBLE) {
            linearLayout.visibility = View.GONE
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_downarrow, 0)
        } else {
            linearLayout.visibility = View.VISIBLE
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uparrow, 0)
        }
    }

    /**
     * Reads all three checkboxes fresh on every click instead of tracking single toggles. With
     * term1 and term2 ticked but term3 not, the flag is false, the icon shows unselected and Next
     * stays disabled.
     */
    private fun checkSection1() {
        section1Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section1_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section1_term2
            ).isChecked && findViewById<CheckBox>(R.id.join_pro_form_section1_term3).isChecked
        if (section1Selected) {
            findViewById<ImageView>(R.id.section1_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section1_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * Same rule as section 1: the flag is the AND of its three checkboxes, followed by an icon
     * update and a recheck of all sections.
     */
    private fun checkSection2() {
        section2Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section2_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section2_term2
            ).isChecked && findViewById<CheckBox>(R.id.join_pro_form_section2_term3).isChecked
        if (section2Selected) {
            findViewById<ImageView>(R.id.section2_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section2_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * Section 3 has four checkboxes; all four must be ticked for the flag to become true.
     */
    private fun checkSection3() {
        section3Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section3_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section3_term2
            ).isChecked && findViewById<CheckBox>(R.id.join_pro_form_section3_term3).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section3_term4
            ).isChecked
        if (section3Selected) {
            findViewById<ImageView>(R.id.section3_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section3_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * Same three-checkbox AND as sections 1 and 2, applied to section 4's boxes and icon.
     */
    private fun checkSection4() {
        section4Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section4_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section4_term2
            ).isChecked && findViewById<CheckBox>(R.id.join_pro_form_section4_term3).isChecked
        if (section4Selected) {
            findViewById<ImageView>(R.id.section4_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section4_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * The flag is the AND of the two section 5 checkboxes, followed by the usual icon update and
     * recheck.
     */
    private fun checkSection5() {
        section5Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section5_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section5_term2
            ).isChecked
        if (section5Selected) {
            findViewById<ImageView>(R.id.section5_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section5_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * Same three-checkbox rule applied to section 6.
     */
    private fun checkSection6() {

        section6Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section6_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section6_term2
            ).isChecked && findViewById<CheckBox>(R.id.join_pro_form_section6_term3).isChecked

        if (section6Selected) {
            findViewById<ImageView>(R.id.section6_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section6_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * The first run overwrites the initial true: with both boxes unticked the flag becomes false
     * and the icon switches to unselected.
     */
    private fun checkSection7() {
        section7Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section7_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section7_term2
            ).isChecked
        if (section7Selected) {
            findViewById<ImageView>(R.id.section7_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section7_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * Two-checkbox AND for section 8, followed by the same icon update and recheck.
     */
    private fun checkSection8() {
        section8Selected =
            findViewById<CheckBox>(R.id.join_pro_form_section8_term1).isChecked && findViewById<CheckBox>(
                R.id.join_pro_form_section8_term2
            ).isChecked
        if (section8Selected) {
            findViewById<ImageView>(R.id.section8_rounded_check).setImageResource(R.drawable.ic_roundedcheckselected)
        } else {
            findViewById<ImageView>(R.id.section8_rounded_check).setImageResource(R.drawable.ic_roundedcheckunselected)
        }
        checkAllTermsSelected()
    }

    /**
     * Recomputed after every section check. For example, with sections 1–4 and 6–8 all true,
     * allSelected is true and Next is enabled; unticking any one box in those sections disables
     * Next again.
     */
    private fun checkAllTermsSelected() {
        allSelected = section1Selected && section2Selected && section3Selected && section4Selected
                && section6Selected && section7Selected && section8Selected
        findViewById<Button>(R.id.nextButton).isEnabled = allSelected
    }

    /**
     * Tracks a first-visit event for the chosen document, then looks up its URL in
     * ProperlyParseConfig.
     */
    private fun openWebView(termsType: Int) {
        var url = ""
        if (termsType == MARKETPLACE_T_N_C) {
            if (!sharedPreferences!!.getBoolean(MARKETPLACE_T_N_C_VIEWED, false)) {
                val streamHash = HashMap<String, String>()
                MixpanelHandler.getInstance().track(MARKETPLACE_T_N_C_VIEWED, streamHash)
                val editor = sharedPreferences!!.edit()
                editor.putBoolean(MARKETPLACE_T_N_C_VIEWED, true)
                editor.apply()
            }
            // If the config instance or its terms URL is null, url stays empty and the launch
            // below is skipped.
            if (ProperlyParseConfig.getInstance() != null && ProperlyParseConfig.getInstance().termsOfServiceUrl != null)
                url = ProperlyParseConfig.getInstance().termsOfServiceUrl
        } else if (termsType == MARKETPLACE_ADDENDUM) {
            // The addendum has its own viewed flag, so viewing the terms does not suppress the
            // addendum event, and the reverse holds too.
            if (!sharedPreferences!!.getBoolean(MARKETPLACE_ADDENDUM_VIEWED, false)) {
                val hashMap = HashMap<String, String>()
                MixpanelHandler.getInstance()
                    .track("Marketplace_Pro_Join_Flow_Visited_Marketplace_Addendum", hashMap)
                val editor = sharedPreferences!!.edit()
                editor.putBoolean(MARKETPLACE_ADDENDUM_VIEWED, true)
                editor.apply()
            }
            if (ProperlyParseConfig.getInstance() != null && ProperlyParseConfig.getInstance().marketplaceAddendumUrl != null) {
                url = ProperlyParseConfig.getInstance().marketplaceAddendumUrl
            }

        }
        // Both documents open under the same join_pro_t_n_c_title heading; only the url extra
        // differs.
        if (url.isNotEmpty()) {
            val itt = Intent(this, WebViewActivity::class.java)
            itt.putExtra(
                "title",
                resources.getString(R.string.join_pro_t_n_c_title)
            )
            itt.putExtra("url", url)
            startActivity(itt)
        }
    }

    private fun openScheduleOfFees() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MarketplaceScheduleOfFees(this))
            .addToBackStack("MarketplaceScheduleOfFees")
            .commit()
    }

    /**
     * In Stripe-only mode, a cleaner with a profile gets the leave prompt; anyone else finishes at
     * once. In form mode, back first walks the stripeWebwiew history, then shows the leave prompt.
     */
    override fun onBackPressed() {
        if (isStripeLeftOnly) {
            val user = UserRepository.getInstance().getUser()
            if (user?.profile != null && UserRepository.getInstance().getUser()!!.isCleaner) {
                val message = getString(R.string.c_pro_stripe_leave_alert_desc)
                showExitPopUp(message)
            } else {
                finish()
            }
        } else {
            // findViewById returns null when no view with that id is in the current hierarchy, so
            // the null check guards the case where the Stripe fragment's WebView is not attached.
            if (findViewById<WebView>(R.id.stripeWebwiew) != null && findViewById<WebView>(R.id.stripeWebwiew).canGoBack()) {
                findViewById<WebView>(R.id.stripeWebwiew).goBack()
            } else {
                if (signedUp) {
                    val message = getString(R.string.c_pro_terms_leave_alert_desc)
                    showExitPopUp(message)
                } else {
                    val message = getString(R.string.c_pro_terms_leave_alert_desc)
                    showExitPopUp(message)
                }
            }
        }

    }

    /**
     * Yes reports abandonment for cleaners, then finishes the activity. No, or a cancel by
     * touching outside, only dismisses the dialog and leaves the user in the flow.
     */
    fun showExitPopUp(message: String) {
        val dialogBuilder =
            androidx.appcompat.app.AlertDialog.Builder(this@JoinProAcceptanceFormActivity)
        dialogBuilder.setTitle(getString(R.string.wait))
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(getString(R.string.yes)) { dialog, _ ->
            val user = UserRepository.getInstance().getUser()
            // Hosts finish without an abandonment event. Cleaners are reported as abandoning at
            // "terms" before accepting and at "bank_account" after.
            if (user!!.isCleaner) {
                if (!signedUp)
                    AnalyticsHandler.getInstance().joinProMarketAbandoned("terms")
                else
                    AnalyticsHandler.getInstance().joinProMarketAbandoned("bank_account")
            }
            dialog.dismiss()
            finish()
        }
        dialogBuilder.setNegativeButton(getString(R.string.no)) { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    //call Cloud code to call Accept Terms event
    private fun callAcceptTermsEvent() {
        // Tracks the acceptance and shows the progress dialog, then sends
        // marketplaceOptedInOut=optedIn to the updateMarketplaceOptedInOut cloud function. The
        // callback dismisses the progress dialog in both outcomes.
        val streamHash = HashMap<String, String>()
        MixpanelHandler.getInstance().track("Marketplace_Pro_Join_Flow_Terms_Accepted", streamHash)
        AnalyticsHandler.getInstance().paymentMethodsEvents("pro_payment_method_terms_accepted")
        initProgressDialog()
        val cloudMap = HashMap<String, String>()
        cloudMap["marketplaceOptedInOut"] = "optedIn"

        ParseCloud.callFunctionInBackground<Any>(
            "updateMarketplaceOptedInOut",
            cloudMap
        ) { _, e ->
            if (e == null) {
                // Success shows a non-cancelable dialog, so the user must press OK. OK sets the
                // step-two title before openStripeWebview, because the fragment reads the title
                // when it is built.
                dismissProgressDialog()
                val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
                alertDialogBuilder.setTitle(R.string.congratulations)
                alertDialogBuilder.setMessage(R.string.c_pro_profile_not_live_desc)
                alertDialogBuilder.setPositiveButton(
                    resources.getString(R.string.ok)
                ) { _, _ ->

                    title = getString(R.string.step2_of_2)
                    openStripeWebview()
                }
                alertDialogBuilder.setCancelable(false)
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            } else {
                // On failure the error is logged and a generic toast is shown. The form stays as
                // it was, with Next still enabled, so pressing it again retries the call.
                dismissProgressDialog()
                Log.e("Update MP issue", e.toString())
                Toast.makeText(
                    App.getMainContext(),
                    getString(R.string.error_app_generic),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    }

    /**
     * Lets other code, such as the hosted fragments, change the toolbar title while this activity
     * is showing.
     */
    override fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Reports the cleaner launch place only for job_list, marketplace or settings; any other
     * string produces no event.
     */
    private fun launchedFrom(launchPlace: String) {
        if (launchPlace == LaunchPlaceEnum.job_list.name)
            AnalyticsHandler.getInstance()
                .joinProMarketBankAccountLaunched(LaunchPlaceEnum.job_list.name)
        else if (launchPlace == LaunchPlaceEnum.marketplace.name)
            AnalyticsHandler.getInstance()
                .joinProMarketBankAccountLaunched(LaunchPlaceEnum.marketplace.name)
        else if (launchPlace == LaunchPlaceEnum.settings.name)
            AnalyticsHandler.getInstance()
                .joinProMarketBankAccountLaunched(LaunchPlaceEnum.settings.name)
    }

    /**
     * Reports the host launch place only for send_job or settings; any other string produces no
     * event.
     */
    private fun hostLaunchedFrom(launchPlace: String) {
        if (launchPlace == LaunchPlaceEnum.send_job.name)
            AnalyticsHandler.getInstance()
                .addRemovePayment(LaunchPlaceEnum.send_job.name)
        else if (launchPlace == LaunchPlaceEnum.settings.name)
            AnalyticsHandler.getInstance()
                .addRemovePayment(LaunchPlaceEnum.settings.name)
    }
}

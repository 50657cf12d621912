/*
 * Shows a payment terms screen where card entry is gated behind accepting the terms. The Next
 * button starts disabled, and a checkbox listener enables or disables it to match the checkbox
 * state. Two text links inside the same description open WebViewActivity with a title and a URL
 * read from ProperlyParseConfig. Next swaps StripeAddCardFragment into the fragment container on
 * the back stack.
 */
package com.obrilix.properlyv2.owner.assign

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.marketplace.helper.makeTextLink
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.webview.WebViewActivity

class PaymentMethodTermsConditions : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_method_terms_conditions)

        initViews()
    }


    /**
     * Called once from onCreate after setContentView, since every findViewById here needs the
     * inflated layout.
     */
    private fun initViews() {
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.payment_method)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_24)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {onBackPressed()}

        // Starting disabled means card entry cannot be reached until the checkbox is ticked, and
        // unticking it disables the button again.
        findViewById<Button>(R.id.nextButton).isEnabled = false

        //satisfaction guarantee
        makeTextLink(findViewById<TextView>(R.id.termsOfServiceDescription),
            getString(R.string.marketplace_satisfaction_guarantee),
            false,
            ContextCompat.getColor(this@PaymentMethodTermsConditions, R.color.colorPrimary)
        ) {
            // Both links pass the same title string, and only the URL extra differs; the URL is
            // fetched from config each time this action runs.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.join_pro_t_n_c_title))
            intent.putExtra("url",ProperlyParseConfig.getInstance().getMPSatisfactionGuaranteeUrl())
            startActivity(intent)
        }

        //terms of service
        makeTextLink(findViewById<TextView>(R.id.termsOfServiceDescription),
            getString(R.string.terms_of_service),
            false,
            ContextCompat.getColor(this@PaymentMethodTermsConditions, R.color.colorPrimary)
        ) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.join_pro_t_n_c_title))
            intent.putExtra("url",ProperlyParseConfig.getInstance().getTermsOfServiceUrl())
            startActivity(intent)
        }

        findViewById<CheckBox>(R.id.termsOfService).setOnCheckedChangeListener { _, isChecked ->
            findViewById<Button>(R.id.nextButton).isEnabled = isChecked
        }

        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // Each tap replaces the container and pushes another "StripeAddCard" entry, so Back
            // pops the fragment and returns to the terms view.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, StripeAddCardFragment()).addToBackStack("StripeAddCard").commit()
        }

    }


    /**
     * Only forwards to the superclass, so no request code is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}

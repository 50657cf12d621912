/*
 * Shows whether the signed-in user has a connected bank account and lets them add one or remove
 * it. onCreate picks between the account view and the no-account view from the cached profile, and
 * onResume fetches the profile again in the background and repeats the same choice. Tapping the
 * account row opens a warning dialog. Continuing asks the server for the user's ongoing, upcoming
 * and accepted request counts, and the account is disconnected only when all three are zero and no
 * error came back. After a disconnect the screen switches to the no-account view and the profile
 * is refreshed. Adding an account starts JoinProAcceptanceFormActivity in a sign-up-only mode.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.marketplace.helper.LaunchPlaceEnum
import com.obrilix.properlyv2.model.Profile
import com.obrilix.properlyv2.model.User
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.parse.GetCallback
import com.calravan.api.graphql.type.RoleType
import java.util.Locale

class PaymentMethodsActivity : ProperlyBaseActivity() {

    private lateinit var paymentDesc: TextView
    private lateinit var paymentContainer: ConstraintLayout
    private lateinit var addBankAccountContainer: ConstraintLayout
    private lateinit var addRemovePayment: TextView
    private lateinit var addBankAccountBtn: Button

    /**
     * Holds only the most recently created dialog, so onDestroy can dismiss it before the window
     * goes away.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Comes from the optional "title" extra; when it is null, initViews uses the payment methods
     * string instead.
     */
    private var toolbarTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_methods)

        addRemovePayment = findViewById(R.id.addRemoveBankAccount)
        paymentDesc = findViewById(R.id.paymentsDesc)
        paymentContainer = findViewById(R.id.paymentContainer)
        addBankAccountContainer = findViewById(R.id.addBankAccountContainer)
        addBankAccountBtn = findViewById(R.id.addBankAccountBtn)

        toolbarTitle = intent.getStringExtra("title")

        // With no signed-in user the screen keeps its bare layout, with no toolbar setup and no
        // click listeners. onResume also does nothing then, because the profile is null.
        if (UserRepository.getInstance().getUser() == null){
            return
        }

        initViews(toolbarTitle)

        val user: User?  = UserRepository.getInstance().getUser()
        val profile: Profile? = user?.profile

        if (profile != null) {
            // Show the account or no-account view based on isPaymentProcessorStripeEnabled.
            if (!profile.isPaymentProcessorStripeEnabled) {
                initNoAccountView()
            } else {
                initAccountView()
            }

            // Offer to remove the bank account only when Stripe is enabled.
            paymentContainer.setOnClickListener {
                if (profile.isPaymentProcessorStripeEnabled) {
                    warningProgressDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val user: User?  = UserRepository.getInstance().getUser()
        val profile: Profile? = user?.profile

        // Fetching on every resume lets the screen show a bank account added in the sign-up
        // activity when the user returns. The callback checks only whether obj is null and does
        // not read e.
        profile?.fetchInBackground(GetCallback<Profile> { obj, e ->
            // Nothing to show without a fetched profile.
            val fetchedProfile = obj ?: return@GetCallback

            // Show the account or no-account view based on isPaymentProcessorStripeEnabled.
            if (!fetchedProfile.isPaymentProcessorStripeEnabled) {

                initNoAccountView()

            } else {

                initAccountView()
            }

            // Offer to remove the bank account only when Stripe is enabled.
            paymentContainer.setOnClickListener {
                if (fetchedProfile.isPaymentProcessorStripeEnabled) {
                    warningProgressDialog()
                }
            }
        })
    }

    private fun initNoAccountView() {
        paymentContainer.visibility = View.GONE
        addBankAccountContainer.visibility = View.VISIBLE

        // Start Stripe flow.
        addBankAccountBtn.setOnClickListener {
            // The extras open the acceptance form in sign-up-only mode, with the add-bank-account
            // title and the settings launch place.
            val intent = Intent(this, JoinProAcceptanceFormActivity::class.java)
            intent.putExtra("stripeSignUpOnly", true)
            intent.putExtra("title", getString(R.string.add_bank_account))
            intent.putExtra("pro_launched_from", LaunchPlaceEnum.settings.name)

            startActivity(intent)
        }
    }

    private fun initAccountView() {
        paymentContainer.visibility = View.VISIBLE
        addBankAccountContainer.visibility = View.GONE
    }

    /**
     * The role sent with the check depends on isCleaner. For example, counts of 0 ongoing, 2
     * upcoming and 0 accepted show the cannot-remove dialog. All-zero counts with a null errorMsg
     * lead to disconnectFromStripe. All-zero counts with a non-null errorMsg show nothing.
     */
    private fun canDisconnect() {

        val user = UserRepository.getInstance().getUser()

        if (user == null){ return }

        val role: RoleType = if (user.isCleaner) RoleType.CLEANER else RoleType.HOST

        RequestsDataHandler.getInstance().canDisconnect(
                Locale.getDefault().language,
                role

        ) { ongoingCount, upcomingCount, acceptedCount, errorMsg ->

            if (acceptedCount!! > 0 || ongoingCount!! > 0 || upcomingCount!! > 0) {

                if (UserRepository.getInstance().getUser()!!.isCleaner) {
                    AnalyticsHandler.getInstance().bankAccountsEvents("join_pro_bank_account_removal_prevented")
                }
                inProgressDialog()

            } else {
                // Disconnect only when the check returned no error.
                errorMsg ?: disconnectFromStripe()
            }
        }
    }

    /**
     * On success the view switches right away and does not wait for the profile refresh. On
     * failure the view stays as it is.
     */
    private fun disconnectFromStripe() {
        RequestsDataHandler.getInstance().disconnectStripe { success, errorMsg ->
            if (success) {

                if (UserRepository.getInstance().getUser()!!.isCleaner) {
                    AnalyticsHandler.getInstance().bankAccountsEvents("join_pro_bank_account_removed")
                }

                initNoAccountView()

                // The refresh lets later reads of isPaymentProcessorStripeEnabled see the
                // disconnected state.
                UserRepository.getInstance().getUser()?.profile?.fetchInBackground<Profile>()
            }
        }
    }

    /**
     * Shows an information dialog with a single OK button and replaces the stored dialog
     * reference.
     */
    private fun inProgressDialog() {
         val builder = AlertDialog.Builder(this)
        builder.setTitle("Cannot remove Bank Account")
        builder.setMessage(getString(R.string.c_cannot_disconnect_bank_account_alert))

        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }

        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * This confirmation comes first, so the server check runs only after the user presses
     * Continue. Cancel only closes the dialog.
     */
    private fun warningProgressDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.remove_bank_account))
        builder.setMessage(getString(R.string.c_disconnect_bank_account_alert))

        builder.setPositiveButton(getString(R.string._continue)) { dialog, _ ->
            dialog.dismiss()
            canDisconnect()
        }

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }

        alertDialog = builder.create()
        alertDialog?.show()

    }

    // Falls back to the default title when none was passed in.
    private fun initViews(title: String?) {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // setSupportActionBar has just installed the toolbar, so supportActionBar is set here.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (title != null){
            supportActionBar!!.title = title

        }else{

            supportActionBar!!.title = this.resources.getString(R.string.payment_methods)
        }
    }

    override fun onDestroy() {
        // Dismissing before super keeps an open dialog from staying attached to a destroyed
        // activity.
        alertDialog?.dismiss()
        super.onDestroy()
    }
}

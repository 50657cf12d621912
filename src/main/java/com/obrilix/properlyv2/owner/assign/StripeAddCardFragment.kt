/*
 * Collects card details in a Stripe card widget and saves them as a payment method through a setup
 * intent. On each resume the fragment asks GQStripeServices for the host's payment status and a
 * client secret, and stores both in fields that the continue button reads later. Pressing continue
 * shows the activity's progress dialog, creates a Stripe payment method from the card, and
 * confirms a setup intent with the stored secret. The result returns through onActivityResult,
 * where hasActivePayment chooses between adding the method and creating a customer. On success it
 * sends a "JobPreview" broadcast and finishes the activity.
 */
package com.obrilix.properlyv2.owner.assign

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.Config
import com.obrilix.properlyv2.cloud.graphql.GQStripeServices
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardValidCallback

/**
 * The fragment is its own CardValidCallback, so the enabled state of the continue button follows
 * card validity.
 */
class StripeAddCardFragment : Fragment(), CardValidCallback {
    private lateinit var stripe: Stripe
    /**
     * Set asynchronously by checkIsActivePayment and false until that callback returns a status,
     * so a setup result that arrives earlier goes to createPaymentMethod.
     */
    private var hasActivePayment: Boolean = false
    /**
     * Written by CardWatcher with the latest non-empty card number text; clearing the field keeps
     * the previous value.
     */
    private var cardNumber: String? = null
    /**
     * Holds the most recent dialog from initDialog so onDestroy can dismiss it; each initDialog
     * call replaces the reference.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Filled by obtainClientSecret on resume; while it is null, the continue button does nothing.
     */
    private var clientSecretKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stripe needs a context, so it is built here rather than at construction; every Stripe
        // call below uses this instance.
        stripe = Stripe(requireContext(), Config.STRIPE_PUBLISHABLE_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_stripe_add_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        // Only card number, expiry and CVC are collected, with no postal code.
        requireView().findViewById<CardMultilineWidget>(R.id.stripeCardMultiLine).setShouldShowPostalCode(
            false
        )

        requireView().findViewById<CardMultilineWidget>(R.id.stripeCardMultiLine)
            .setCardValidCallback(this)

        requireView().findViewById<CardMultilineWidget>(R.id.stripeCardMultiLine)
            .setCardNumberTextWatcher(CardWatcher())

        requireView().findViewById<CardMultilineWidget>(R.id.stripeCardMultiLine)
            .setExpiryDateTextWatcher(ExpiryDateTextWatcher())

        requireView().findViewById<Button>(R.id.continueButton).setOnClickListener {
            if (requireView().findViewById<CardMultilineWidget>(R.id.stripeCardMultiLine) == null) {
                Toast.makeText(activity, "Card Issue", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val card =
                requireView().findViewById<CardMultilineWidget>(R.id.stripeCardMultiLine).cardParams


            // Both values must be non-null: cardParams is null while the widget's input does not
            // validate, and the secret comes from obtainClientSecret; otherwise the click is
            // ignored with no message.
            if (card != null && clientSecretKey != null) {
                (activity as PaymentMethodTermsConditions).initProgressDialog()


                // The catch only covers exceptions thrown synchronously; network errors arrive in
                // the callbacks of createPaymentMethodOnStripe, which dismiss the progress dialog
                // themselves.
                try {
                    createPaymentMethodOnStripe(card)
                } catch (e: Exception) {
                    (activity as PaymentMethodTermsConditions).dismissProgressDialog()

                    if (e.message != null)
                        initDialog(e.message!!)
                }

            }


        }
    }

    //This Result Captures the Setup Intent Result From Client Side
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // onSetupResult passes the result to the callback when the request came from the
        // confirmSetupIntent call in createPaymentMethodOnStripe.
        try {
            // Handle the result of stripe.confirmSetupIntent
            stripe.onSetupResult(
                requestCode,
                data,
                object : ApiResultCallback<SetupIntentResult> {
                    // isAdded is checked before the activity cast and initDialog, because both
                    // need a fragment that is still attached.
                    override fun onError(e: Exception) {
                        if (!isAdded)
                            return
                        (activity as PaymentMethodTermsConditions).dismissProgressDialog()
                        if (e.localizedMessage != null)
                            initDialog(e.localizedMessage!!)

                    }

                    override fun onSuccess(result: SetupIntentResult) {
                        // Without a payment method id, the progress dialog is closed and nothing
                        // further happens.
                        val paymentMethodId =
                            result.intent.paymentMethodId //Capture Payment Method Id
                        if (paymentMethodId == null) {
                            if (isAdded)
                                (activity as PaymentMethodTermsConditions).dismissProgressDialog()
                            return
                        }

                        // The cached status picks the backend call: true adds the method as the
                        // default, false creates a customer from the payment method id.
                        if (hasActivePayment) {
                            addPaymentMethod(paymentMethodId)
                        } else {
                            createPaymentMethod(paymentMethodId)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Exceptions thrown synchronously by onSetupResult are shown in an error dialog.
            if (e.localizedMessage != null)
                initDialog(e.localizedMessage!!)
        }
    }

    /**
     * This is the first network step. It turns the card params into a Stripe payment method, then
     * confirms the setup intent with the method's id and the stored client secret.
     */
    private fun createPaymentMethodOnStripe(card: CardParams) {
        // If building the params throws, the error is shown and the method returns before any
        // network call.
        val paymentMethodCreateParams = try {
            PaymentMethodCreateParams.createCard(card)
        } catch (e: Exception) {
            if (e.localizedMessage != null)
                initDialog(e.localizedMessage!!)
            return
        }

        stripe.createPaymentMethod(paymentMethodCreateParams = paymentMethodCreateParams,
            callback = object : ApiResultCallback<PaymentMethod> {
                override fun onSuccess(result: PaymentMethod) {
                    try {
                        // clientSecretKey was non-null when the click handler checked it, and this
                        // unwrap depends on it still being set when the callback runs.
                        val params = ConfirmSetupIntentParams.create(
                            result.id!!,
                            clientSecretKey!!
                        )
                        // Passing the fragment sends the confirmation result to this fragment's
                        // onActivityResult.
                        stripe.confirmSetupIntent(this@StripeAddCardFragment, params)
                    } catch (e: Exception) {
                        // The request may finish after the fragment is detached; returning early
                        // avoids the activity cast and requireContext in initDialog.
                        if (!isAdded)
                            return
                        (activity as PaymentMethodTermsConditions).dismissProgressDialog()

                        if (e.localizedMessage != null)
                            initDialog(e.localizedMessage!!)
                    }
                }

                override fun onError(e: Exception) {
                    if (!isAdded)
                        return
                    (activity as PaymentMethodTermsConditions).dismissProgressDialog()
                    if (e.localizedMessage != null)
                        initDialog(e.localizedMessage!!)

                }
            },
            idempotencyKey = null
        )


    }


    /**
     * Runs when the host already has an active payment. It registers the new method as the default
     * and, on success, announces it and closes the activity.
     */
    private fun addPaymentMethod(paymentMethodId: String) {
        GQStripeServices.addPaymentMethodStripe(paymentMethodId, isDefault = true) { pass, err ->
            activity?.runOnUiThread {
                if (!isAdded)
                    return@runOnUiThread
                (activity as PaymentMethodTermsConditions).dismissProgressDialog()

                // Success needs pass to be true and err to be null; any other combination shows
                // err in a toast and keeps the screen open.
                if (pass && err == null) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.h_payment_method_success_text),
                        Toast.LENGTH_LONG
                    ).show()
                    sendPaymentAddedSuccessfullyBroadcast()

                    requireActivity().finish()
                } else {
                    Toast.makeText(requireContext(), err, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Runs when there is no active payment. The payment method id is passed as the token, and only
     * the error argument decides success, since the first result is ignored.
     */
    private fun createPaymentMethod(token: String) {

        GQStripeServices.createStripeCustomer(token) { _, firebaseFunctionError ->
            activity?.runOnUiThread {
                if (!isAdded)
                    return@runOnUiThread
                (activity as PaymentMethodTermsConditions).dismissProgressDialog()

                if (firebaseFunctionError == null) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.h_payment_method_success_text),
                        Toast.LENGTH_LONG
                    ).show()
                    sendPaymentAddedSuccessfullyBroadcast()

                    requireActivity().finish()
                } else {
                    Toast.makeText(requireActivity(), firebaseFunctionError, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Sends an implicit broadcast with the action "JobPreview" so receivers registered for it can
     * react to the new card.
     */
    private fun sendPaymentAddedSuccessfullyBroadcast() {
        val intent = Intent("JobPreview")
        requireContext().sendBroadcast(intent)

    }

    override fun onResume() {
        super.onResume()
        // Both fetches run again on every resume, including the return from setup confirmation;
        // neither waits for the other, so a quick click can run before they finish.
        checkIsActivePayment()
        obtainClientSecret()
    }


    //Check if Payment Has Active Status
    private fun checkIsActivePayment() {

        GQStripeServices.checkHostPaymentStatus { status ->

            if (status != null) {
                // A null status keeps the previous value of hasActivePayment.
                hasActivePayment = status.isActive!!
            }
        }


    }
    //Setup Intent is Needed to Add Payment Method

    private fun obtainClientSecret() {
        // Each resume replaces the stored secret with whatever the callback delivers.
        GQStripeServices.getClientSecret { clientSecret ->
            clientSecretKey = clientSecret
        }


    }

    inner class CardWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Empty or null text is skipped, so cardNumber keeps its last non-empty value.
            if (!s.isNullOrEmpty()) {
                cardNumber = s.toString()
            }
        }
    }

    /**
     * The widget calls this when validity changes. Continue is enabled only while the whole card
     * is valid, and the name and ordinal of each invalid field are logged under the tag NotValid.
     */
    override fun onInputChanged(
        isValid: Boolean,
        invalidFields: Set<CardValidCallback.Fields>,
    ) {
        requireView().findViewById<Button>(R.id.continueButton).isEnabled = isValid
        Log.d("NotValid", isValid.toString())

        invalidFields.forEach {
            Log.d("NotValid", it.name)
            Log.d("NotValid", it.ordinal.toString())
        }
    }

    /**
     * Attached to the expiry field but does nothing when the text changes.
     */
    inner class ExpiryDateTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }


    /**
     * Shows a non-cancelable dialog that only the OK button can close. Only the newest dialog is
     * kept in alertDialog.
     */
    private fun initDialog(msg: String) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialog = builder.create()
        alertDialog?.show()
    }

    override fun onDestroy() {
        // Dismissing the tracked dialog keeps it from staying on screen after the fragment is
        // destroyed.
        if (alertDialog != null) {
            alertDialog?.let { alertDialog!!.dismiss() }
        }
        super.onDestroy()
    }
}

/*
 * Collects a whole-number offered price for a property and passes it, with a currency code, to the
 * host activity through AssignListener. The starting price, the currency and whether a price is
 * required come from the arguments that newInstance builds. The property arrives asynchronously
 * from the view model; when it does, a missing currency code is filled in from the property's
 * country and the views are wired up. A text watcher keeps mPrice and the button in step with the
 * field. A click checks the price against a per-country limit before reporting it.
 */
package com.obrilix.properlyv2.owner.assign.fragments.price

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.DecimalDigitsInputFilter
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModelFactory
import com.obrilix.properlyv2.owner.assign.AssignListener
import com.obrilix.properlyv2.parse.ProperlyParseConfig

import java.util.Currency
import java.util.Locale

class SetOfferedPriceFragment : Fragment() {

    private var mEditTextPrice: EditText? = null
    private var mTxtCurrency: TextView? = null
    private var mBtnNext: Button? = null
    /**
     * A value of -1 means no price has been entered; setViews prefills the field only when the
     * value is neither -1 nor 0.
     */
    private var mPrice = -1
    private var mCurrencyCode: String? = null
    private var mCurrencySymbol: String? = null
    private var mProperty: Property? = null
    /**
     * When true, the button stays disabled while the field is empty; when false, an empty field
     * shows a skip button that reports -1.
     */
    private var mIsOfferedPriceMandatory = false

    private var mIMMgr: InputMethodManager? = null

    private var mListener: AssignListener? = null

    private var alertDialog: AlertDialog? = null


    /**
     * Created lazily on first use in onCreate, through a factory wrapping the data handler
     * singleton.
     */
    private val mViewModel: PropertyViewModel by lazy { ViewModelProvider(this, PropertyViewModelFactory(PropertyDataHandler.getInstance())).get(PropertyViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setViews runs from here and from onViewCreated. It does nothing until mProperty has been
        // delivered.
        mViewModel.getPropertyById(requireArguments().getString("propertyId")!!)
            .observe(this, { p: Property? ->
                this.mProperty = p
                // The symbol must be set before setViews, because prefilling the field fires the
                // text watcher, and evaluateText reads mCurrencySymbol.
                checkCurrencyCode()
                setViews()
            })

        // These reads come after the observe call but still precede the first delivery, since
        // LiveData only dispatches once the owner is started; checkCurrencyCode therefore sees the
        // currency from the arguments.
        mPrice = requireArguments().getInt("offered_price")
        mCurrencyCode = requireArguments().getString("offered_price_currency")
        mIsOfferedPriceMandatory = requireArguments().getBoolean("offered_price_mandatory")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_set_offered_price, container, false)
        mEditTextPrice = root.findViewById(R.id.edtOfferedPrice)
        mBtnNext = root.findViewById(R.id.btnSetOfferPrice)
        mTxtCurrency = root.findViewById(R.id.txtCurrency)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    private fun setViews() {
        if (mProperty != null) {
            if (mIsOfferedPriceMandatory) {
                view!!.findViewById<TextView>(R.id.offeredPriceDescription)
                    .setText(R.string.h_offered_price_mandatory_info)
                mBtnNext!!.setText(R.string.done)
                mBtnNext!!.isEnabled = false
            } else {
                view!!.findViewById<TextView>(R.id.offeredPriceDescription)
                    .setText(R.string.h_offered_price_info)
                mBtnNext!!.isEnabled = true
                mBtnNext!!.setText(R.string.signup_carousel_skip)
            }

            // The handler reads the limit and the country eligibility at click time, so the config
            // values current at that moment apply.
            mBtnNext!!.setOnClickListener {
                val priceLimitObjVal =
                    ProperlyParseConfig.getInstance().getOfferedPriceLimitByCountryCode(
                        mProperty?.countryCode
                    )


                var isPricingEnabledCountry = false

                if (mProperty?.countryCode != null) {
                    isPricingEnabledCountry =
                        ProperlyParseConfig.getInstance().suggestedCleanerCountries.contains(
                            mProperty!!.countryCode
                        )
                }



                // The limit applies only to countries in suggestedCleanerCountries. With a limit
                // of 200, a price of 250 shows the warning and reports nothing, while 150 is
                // reported. A skip with -1 always passes this check.
                if (priceLimitObjVal != null && isPricingEnabledCountry &&
                    mPrice > priceLimitObjVal.toInt()
                ) {
                    // show warning dialog if they enter an amount over the threshold
                    warningDialog()
                    return@setOnClickListener
                }


                // The listener is null after onDetach; a click then does nothing.
                if (mListener != null) {
                    // hide the keyboard
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                    mListener!!.priceSet(mPrice, mCurrencyCode)
                }
            }

            mEditTextPrice!!.addTextChangedListener(mTextWatcher)
            val filter = arrayOfNulls<InputFilter>(1)
            // Assigning filters replaces every filter already on the field, including any set in
            // the layout.
            filter[0] = DecimalDigitsInputFilter(8, 0)
            mEditTextPrice!!.filters = filter

            // The watcher is added before this setText, so the prefill runs evaluateText, which
            // parses mPrice again and switches the button to Done.
            if (mPrice != -1 && mPrice != 0) {
                mEditTextPrice!!.setText(mPrice.toString() + "")
            }


            //  Keyboard handling
            mEditTextPrice!!.requestFocus()
            mIMMgr =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mIMMgr!!.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun onPause() {
        super.onPause()
        // mIMMgr stays null until setViews runs with a property, and in that case the keyboard was
        // never shown.
        if (activity == null || mIMMgr == null) {
            return
        }

        //  Keyboard handling
        val view = requireActivity().currentFocus
                ?: //  nothing to do
                return
        mIMMgr!!.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AssignListener, or attaching throws.
        if (context is AssignListener) {
            mListener = context
        } else {
            throw RuntimeException("${requireContext()} must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Fills in mCurrencyCode only when the arguments gave none. The country code is taken from the
     * property, or looked up by the address's country name when the code is null or empty. For
     * "DE", Locale("en", "DE") yields the currency code EUR. Currency.getInstance throws for a
     * country code it does not recognise.
     */
    private fun checkCurrencyCode() {
        if (mCurrencyCode == null && mProperty != null) {
            var countryCode: String? = null
            if (mProperty!!.countryCode != null) {
                if (mProperty!!.countryCode!!.isNotEmpty()) {
                    countryCode = mProperty!!.countryCode
                } else {
                    countryCode =
                        ProperlyHelper.findCCByCountryName(
                            mProperty!!.address.country
                        )
                }
            } else {
                countryCode =
                    ProperlyHelper.findCCByCountryName(mProperty!!.address.country)
            }
            if (!TextUtils.isEmpty(countryCode)) {
                val locale = Locale("en", countryCode!!)
                // The looked-up code is written back and saved only when countryCode was null, not
                // when it was an empty string.
                if (mProperty!!.countryCode == null) {
                    mProperty!!.countryCode = countryCode
                    mProperty!!.saveInBackground()
                }
                mCurrencyCode = Currency.getInstance(locale).currencyCode
            }
        }
        if (mCurrencyCode != null) {
            // getSymbol formats the symbol for the device's default locale, so the same code can
            // show differently on different devices.
            mCurrencySymbol = Currency.getInstance(mCurrencyCode).symbol
        }
    }

    /**
     * Runs after every edit. Non-empty text enables Done, shows the currency symbol and parses the
     * text into mPrice; for example, "1500" gives 1500.
     */
    private fun evaluateText(`val`: String?) {
        if (`val` != null && `val`.isNotEmpty()) {
            mBtnNext!!.setText(R.string.done)
            mBtnNext!!.isEnabled = true
            if (mCurrencySymbol != null) {
                mTxtCurrency!!.visibility = View.VISIBLE
                mTxtCurrency!!.text = mCurrencySymbol
            } else {
                mTxtCurrency!!.visibility = View.GONE
                mTxtCurrency!!.text = ""
            }
            mPrice = if (mEditTextPrice!!.text.toString().isNotEmpty())
                mEditTextPrice!!.text.toString().toInt()
            else
                0

        } else {
            mTxtCurrency!!.visibility = View.GONE
            // Clearing the field resets mPrice to -1, and the button falls back to the mandatory
            // or skip state.
            mPrice = -1
            if (mIsOfferedPriceMandatory) {
                mBtnNext!!.setText(R.string.done)
                mBtnNext!!.isEnabled = false
            } else {
                mBtnNext!!.isEnabled = true
                mBtnNext!!.setText(R.string.signup_carousel_skip)
            }
        }
    }

    private fun warningDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.h_offered_price_above_limit_alert))
        // Not cancelable, so only the OK button closes the warning, and the user stays on this
        // screen to change the price.
        builder.setCancelable(false)
        builder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog = builder.create()
        alertDialog?.show()
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            evaluateText(s.toString())
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps a warning that is still showing from outliving the fragment's
        // window.
        if (alertDialog != null) {
            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The bundle keys must match the ones that onCreate reads.
         */
        fun newInstance(
            price: Int, currency: String?, propertyId: String, isMandatory: Boolean
        ): SetOfferedPriceFragment {
            val fragment = SetOfferedPriceFragment()
            val args = Bundle()
            args.putString("propertyId", propertyId)
            args.putInt("offered_price", price)
            args.putString("offered_price_currency", currency)
            args.putBoolean("offered_price_mandatory", isMandatory)
            fragment.arguments = args
            return fragment
        }
    }
}

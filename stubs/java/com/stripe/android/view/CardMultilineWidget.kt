// Stand-in for the Stripe Android SDK's card widgets (the payment service can't be had): plain
// fields for card number, expiry (MM/YY), CVC and postal code; cardParams returns what was typed
// once every shown field is valid (Luhn-checked number, unexpired date, 3-4 digit CVC).
package com.stripe.android.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.CardParams
import java.util.Calendar

interface CardValidCallback {
    fun onInputChanged(isValid: Boolean, invalidFields: Set<Fields>)

    enum class Fields { Number, Expiry, Cvc, Postal }
}

class CardMultilineWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val numberInput = input("Card number", InputType.TYPE_CLASS_NUMBER)
    private val expiryInput = input("MM/YY", InputType.TYPE_CLASS_DATETIME)
    private val cvcInput = input("CVC", InputType.TYPE_CLASS_NUMBER)
    private val postalInput = input("Postal code", InputType.TYPE_CLASS_TEXT)
    private var shouldShowPostalCode = true
    private var cardValidCallback: CardValidCallback? = null
    private var cardNumberTextWatcher: TextWatcher? = null
    private var expiryDateTextWatcher: TextWatcher? = null

    val cardParams: CardParams?
        get() {
            if (invalidFields().isNotEmpty()) return null
            val (month, year) = expiry()!!
            return CardParams(digits(numberInput), month, year, cvcInput.text.toString())
        }

    init {
        orientation = VERTICAL
        val validation = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = notifyValidity()
        }
        for (field in listOf(numberInput, expiryInput, cvcInput, postalInput)) {
            addView(field)
            field.addTextChangedListener(validation)
        }
    }

    fun setShouldShowPostalCode(shouldShowPostalCode: Boolean) {
        this.shouldShowPostalCode = shouldShowPostalCode
        postalInput.visibility = if (shouldShowPostalCode) VISIBLE else GONE
        notifyValidity()
    }

    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
        notifyValidity()
    }

    fun setCardNumberTextWatcher(textWatcher: TextWatcher?) {
        cardNumberTextWatcher?.let { numberInput.removeTextChangedListener(it) }
        cardNumberTextWatcher = textWatcher?.also { numberInput.addTextChangedListener(it) }
    }

    fun setExpiryDateTextWatcher(textWatcher: TextWatcher?) {
        expiryDateTextWatcher?.let { expiryInput.removeTextChangedListener(it) }
        expiryDateTextWatcher = textWatcher?.also { expiryInput.addTextChangedListener(it) }
    }

    private fun input(hint: String, inputType: Int) = EditText(context).apply {
        this.hint = hint
        this.inputType = inputType
    }

    private fun notifyValidity() {
        val invalid = invalidFields()
        cardValidCallback?.onInputChanged(invalid.isEmpty(), invalid)
    }

    private fun invalidFields(): Set<CardValidCallback.Fields> {
        val invalid = mutableSetOf<CardValidCallback.Fields>()
        if (!passesLuhn(digits(numberInput))) invalid += CardValidCallback.Fields.Number
        if (expiry() == null) invalid += CardValidCallback.Fields.Expiry
        if (!cvcInput.text.matches(Regex("\\d{3,4}"))) invalid += CardValidCallback.Fields.Cvc
        if (shouldShowPostalCode && postalInput.text.isBlank()) invalid += CardValidCallback.Fields.Postal
        return invalid
    }

    private fun digits(field: EditText) = field.text.filter { it.isDigit() }.toString()

    private fun passesLuhn(number: String): Boolean {
        if (number.length !in 12..19) return false
        val sum = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
        }.sum()
        return sum % 10 == 0
    }

    /** (month, four-digit year) of an unexpired MM/YY date, or null. */
    private fun expiry(): Pair<Int, Int>? {
        val digits = digits(expiryInput)
        if (digits.length != 4) return null
        val month = digits.substring(0, 2).toInt()
        val year = 2000 + digits.substring(2).toInt()
        val now = Calendar.getInstance()
        val current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        if (month !in 1..12 || year * 12 + month < current) return null
        return month to year
    }
}

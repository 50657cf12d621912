/*
 * Provides view helpers: one turns a substring of a TextView into a colored clickable span, and
 * one builds a dialog whose explanation text uses that span to open a web view activity. The
 * dialog depends on makeTextLink finding the guarantee string inside the inflated explanation
 * text; if the string is absent, the text shows but nothing is clickable. A Double extension
 * scales an amount down by fifteen percent.
 */
package com.obrilix.properlyv2.domain.marketplace.helper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.webview.WebViewActivity

fun makeTextLink(textview: TextView, str: String, underlined: Boolean, color: Int?, action: (() -> Unit)? = null) {
    val string = SpannableString(textview.text)
    // A null color falls back to the view's current text color, read before the text is replaced
    // below.
    val colour = color ?: textview.currentTextColor
    val span = object : ClickableSpan() {
        override fun onClick(textView: View) {
            action?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.apply {
                isUnderlineText = underlined
                this.color = colour
            }
        }
    }
    // Only link the text when str occurs in the view's text
    val start = string.indexOf(str)
    if (start != -1) {
        string.setSpan(span, start, start + str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    textview.text = string
    // LinkMovementMethod is what routes touches to the ClickableSpan; without it onClick never
    // fires.
    textview.movementMethod = LinkMovementMethod.getInstance()
    // A transparent highlight stops the tapped link from showing a colored selection background.
    textview.highlightColor = Color.TRANSPARENT
}


fun proBadgePopUp(context: Context): AlertDialog {
    val builder = AlertDialog.Builder(context)

    // Inflated without a parent because the builder's setView attaches it later.
    val dialog = LayoutInflater.from(context).inflate(R.layout.pro_job_pop_up, null)
    val explaination = dialog.findViewById<TextView>(R.id.proTipExplanation)

    val satisfactionGuaranteeText = context.resources.getString(R.string.marketplace_satisfaction_guarantee)

    makeTextLink(explaination, satisfactionGuaranteeText, false, ContextCompat.getColor(context, R.color.colorPrimary))
    {
        val myIntent = Intent(context, WebViewActivity::class.java)
        myIntent.putExtra("title", context.resources.getString(R.string.marketplace_satisfaction_guarantee))
        myIntent.putExtra("url", ProperlyParseConfig.getInstance().mpSatisfactionGuaranteeUrl)
        context.startActivity(myIntent)
    }

    builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }

    builder.setView(dialog)

    return builder.create()
}

fun Double.reduceFromAmount(): Double {
    // Keeps 85 percent of the value, so 100.0 becomes 85.0.
    return this * 0.85
}

/*
 * Maps a payment status string to readable text and to a text appearance plus background on a
 * TextView. Both functions match against the STATUS_ values below by string equality, so the input
 * must match exactly; anything else falls through to a default.
 */
package com.obrilix.properlyv2.classes.misc.ui

import android.content.Context
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.obrilix.properlyv2.R

/**
 * Declared as var, not const: the when branches compare against whatever value each holds at call
 * time.
 */
var STATUS_PROCESSING = "processing"
var STATUS_FAILED = "failed"
var STATUS_ERROR = "error"
var STATUS_PAID = "paid"
var STATUS_SUCCEEDED = "succeeded"
var STATUS_PENDING = "pending"
var STATUS_CANCELED = "canceled"
var STATUS_UNKNOWN = "unknown"

/**
 * Sets this view's text from the status; "unknown" has no branch here, so it shows the same
 * unavailable string as any unmatched input.
 */
fun TextView.onStatus(context: Context, status: String) {
    val mStatusText = when (status) {
        STATUS_PROCESSING -> context.getString(R.string.processing)
        STATUS_FAILED -> context.getString(R.string.failed)
        STATUS_ERROR -> context.getString(R.string.error)
        STATUS_PAID -> context.getString(R.string.paid)
        STATUS_SUCCEEDED -> context.getString(R.string.succeeded)
        STATUS_PENDING -> context.getString(R.string.pending)
        // The spelling differs: "canceled" input maps to the cancelled string resource.
        STATUS_CANCELED -> context.getString(R.string.cancelled)
        else -> context.getString(R.string.unavailable)
    }

    this.text = mStatusText
}

/**
 * Three looks: paid and succeeded share one, pending and processing another, and failed, canceled
 * and error a third; unknown and any other string get the plain default.
 */
fun setPaymentMethodStyle(textView: TextView, status: String) {
    when (status) {
        STATUS_PAID -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusPaid)
            textView.setBackgroundResource(R.drawable.rounded_corner_payment_succeeded)
        }
        STATUS_SUCCEEDED -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusPaid)
            textView.setBackgroundResource(R.drawable.rounded_corner_payment_succeeded)
        }
        STATUS_PENDING -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusProcessing)
            textView.setBackgroundResource(R.drawable.round_corner_payment_processing)
        }
        STATUS_PROCESSING -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusProcessing)
            textView.setBackgroundResource(R.drawable.round_corner_payment_processing)
        }
        STATUS_FAILED -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusError)
            textView.setBackgroundResource(R.drawable.round_corner_payment_failed)
        }
        STATUS_CANCELED -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusError)
            textView.setBackgroundResource(R.drawable.round_corner_payment_failed)
        }
        STATUS_ERROR -> {
            TextViewCompat.setTextAppearance(textView, R.style.paymentStatusError)
            textView.setBackgroundResource(R.drawable.round_corner_payment_failed)
        }
        STATUS_UNKNOWN -> {
            TextViewCompat.setTextAppearance(textView, R.style.largeBlack)
            textView.setBackgroundResource(R.drawable.rounded_corner_white_10)
            // Only the default look clears padding; the other branches keep whatever padding the
            // view has, so a reused view styled here once stays at zero padding.
            textView.setPadding(0, 0, 0, 0)
        }
        else -> {
            TextViewCompat.setTextAppearance(textView, R.style.largeBlack)
            textView.setBackgroundResource(R.drawable.rounded_corner_white_10)
            textView.setPadding(0, 0, 0, 0)
        }
    }
}

/*
 * Top-level helpers for pixel scaling, minute formatting and text cleanup. scaledDp builds on
 * getScale, which reads display density from App.getMainContext(). linkifyHtml parses HTML, then
 * lays the links Linkify detects over the anchors the HTML already had.
 */
package com.obrilix.properlyv2.classes.imagehandling

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import kotlin.math.floor

fun getScale(): Float {
    return App.getMainContext().resources.displayMetrics.density
}

fun scaledDp(value: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 at density 2.75 gives 27.5 +
    // 0.5 = 28.
    return (value * getScale() + 0.5f).toInt()
}

fun getBillableTimeString(billableTime: Double, context: Context): String {
    // billableTime counts minutes, and floor drops fractions, so 135.7 gives 2 hours and 15
    // minutes; each label is a plural resource picked by its count.
    val hours = floor(billableTime / 60).toInt()
    val mins = floor(billableTime % 60).toInt()
    val hours_string = context.resources.getQuantityString(R.plurals.hour, hours)
    val mins_string = context.resources.getQuantityString(R.plurals.min, mins)

    // The zero-hours test comes first, so 0 gives "0" plus the minute label, and 60 gives only the
    // hour part.
    return when {
        hours == 0 -> {
            "$mins $mins_string"
        }
        mins == 0 -> {
            "$hours $hours_string"
        }
        else -> "$hours $hours_string $mins $mins_string"
    }
}

fun cleanString(string: String?): String? {

    // The bounds only test emptiness, which holds just for an empty input, so any other input
    // comes back whole without its U+FFFC characters; null is returned as is.
    string?.let {
        var startPos = 0
        var endPos = string.lastIndex
        var started = false
        for (i in 0..endPos) {
            when (started) {
                true -> if (!it[endPos].isWhitespace()) break else endPos--
                false -> if (!it[i].isWhitespace()) {
                    started = true
                    startPos = i
                }
            }
        }
        return if (it.substring(startPos, endPos + 1).isEmpty()) it
        else it.filterNot { it == '\uFFFC' }
    }
    return string
}

fun linkifyHtml(
    html: String,
    linkifyMask: Int
): Spannable {
    val content: Spanned
    content = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)

        else -> Html.fromHtml(html)
    }

    // First use Linkify to identify all links
    val spannableString = SpannableString(content)
    // With a nonzero mask Linkify removes existing URLSpans from the copy, so the HTML anchors are
    // put back after this call.
    Linkify.addLinks(spannableString, linkifyMask)

    // We find URLSpans in the previous spanned CharSequence and pass them to the new one
    val spans = content.getSpans(0, content.length, URLSpan::class.java)

    // Offsets carry over unchanged because the copy holds the same text as content.
    spans.forEach {
        val start = content.getSpanStart(it)
        val end = content.getSpanEnd(it)
        val flags = 0

        spannableString.setSpan(it, start, end, flags)
    }

    return spannableString
}

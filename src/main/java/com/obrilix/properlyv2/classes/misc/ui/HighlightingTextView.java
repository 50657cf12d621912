/*
 * Text view that turns web URLs, email addresses and phone numbers in its text into links and
 * makes them respond to taps. All three constructors apply the same two settings, so the view
 * behaves the same whether it is built in code or from XML.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HighlightingTextView extends AppCompatTextView {
    public HighlightingTextView(Context context) {
        super(context);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // The auto-link mask only creates the link spans. LinkMovementMethod is what dispatches
        // taps on those spans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public HighlightingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public HighlightingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

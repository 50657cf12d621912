package com.obrilix.properlyv2.classes.misc;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets through only edits that leave at most digitsBeforeZero integer digits and
 * digitsAfterZero decimals; with 0 decimals no decimal point is accepted.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        String decimals = digitsAfterZero > 0 ? "(\\.[0-9]{0," + digitsAfterZero + "})?" : "";
        mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}" + decimals);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return mPattern.matcher(result).matches() ? null : "";
    }
}

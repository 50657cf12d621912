/*
 * An EditText that, whenever a keyboard connects, reports an empty list of accepted content MIME
 * types.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.view.inputmethod.EditorInfoCompat;

/**
 * EditText that tells the keyboard it accepts no rich content (images, GIFs), only plain text.
 */
public class EditTextNoMime extends EditText {

    public EditTextNoMime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // This runs after super has filled outAttrs, so the empty list overwrites anything set
        // there. The connection itself is returned unchanged.
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[0]);
        return inputConnection;
    }
}

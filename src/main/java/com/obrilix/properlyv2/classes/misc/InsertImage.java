/*
 * Inserts a small icon into an EditText at the cursor by wrapping a one-character plus sign in an
 * ImageSpan. The text keeps a '+' while the view draws the drawable, sized 15 times
 * ScreenDimension.getScale() on each side, and the cursor then moves to the end.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.obrilix.properlyv2.R;

public class InsertImage {

    private static final String PLUS_CHAR = Character.toString('\u002B');
    public static EditText insertPlus(EditText edtTarget, Context context){
        Drawable d = context.getResources().getDrawable(R.drawable.ic_add_white);
        d.setBounds(0, 0, (int) (ScreenDimension.getScale() * 15),
                (int) (ScreenDimension.getScale() * 15));
        String mString;
        SpannableString spanString = new SpannableString(mString = PLUS_CHAR);
        spanString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, mString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // getSelectionStart returns -1 when the field has no selection, and inserting at -1 throws
        // IndexOutOfBoundsException, so the field needs a cursor before this is called.
        int strPos  = edtTarget.getSelectionStart();
        edtTarget.getText().insert(strPos, spanString);
        // The cursor goes to the end of the whole text, not just past the icon, so an icon
        // inserted mid-text leaves the cursor after any text that follows it.
        edtTarget.setSelection(edtTarget.getText().length());
        return edtTarget;
    }
}

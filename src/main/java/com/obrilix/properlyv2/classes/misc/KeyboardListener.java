/*
 * Callback through which a view reports a keyboard-shown flag, as KeyboardListenerLinearLayout
 * does.
 */
package com.obrilix.properlyv2.classes.misc;

import android.view.View;

public interface KeyboardListener {
    void keyboardCallback(View mView, boolean isKeyboard);
}

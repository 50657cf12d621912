// Stand-in for AndroidRate's OnClickButtonListener: told which rate-dialog button was tapped
// (a DialogInterface.BUTTON_* value).
package com.vorlonsoft.android.rate;

public interface OnClickButtonListener {
    void onClickButton(int which);
}

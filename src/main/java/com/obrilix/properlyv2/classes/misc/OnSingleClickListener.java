/*
 * Filters clicks so that onSingleClick runs only when more than 600 ms of uptime have passed since
 * the last accepted click. Taps rejected inside that window don't restart it.
 */
package com.obrilix.properlyv2.classes.misc;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600;

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;

        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        mLastClickTime = currentClickTime;

        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}

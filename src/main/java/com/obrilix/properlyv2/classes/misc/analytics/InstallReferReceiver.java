/*
 * A broadcast receiver with the public no-argument constructor the platform needs in order to
 * instantiate it; onReceive only acts on a non-null intent.
 */
package com.obrilix.properlyv2.classes.misc.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferReceiver extends BroadcastReceiver {

    public InstallReferReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.hasExtra("referrer");
        }

    }
}

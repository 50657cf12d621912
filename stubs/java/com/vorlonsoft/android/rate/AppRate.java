// Stand-in for AndroidRate's AppRate (the pre-1.2 API the app calls: enum StoreType,
// clearRemindInterval). monitor() records the first-launch date and counts launches in
// SharedPreferences; the rate dialog (a plain AlertDialog) is due once the launch and install-day
// thresholds are met and, after "later", the remind interval and remind launches have passed too.
// "Rate now" opens the app's page in the chosen store; "rate now" and "never" stop further prompts.
package com.vorlonsoft.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class AppRate {
    private static final String INSTALL_DATE = "install_date", LAUNCH_TIMES = "launch_times",
            AGREE_SHOW = "is_agree_show_dialog", REMIND_DATE = "remind_date", REMIND_LAUNCHES = "remind_launch_times";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static AppRate instance;

    private final SharedPreferences prefs;
    private int titleId, messageId, textLaterId, textRateNowId;
    private boolean showNeverButton = true, cancelable = true;
    private byte launchTimes = 10, remindLaunchTimes = 1, installDays = 10, remindInterval = 1;
    private StoreType storeType = StoreType.GOOGLEPLAY;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        prefs = context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);
    }

    public static AppRate with(Context context) {
        if (instance == null) instance = new AppRate(context.getApplicationContext());
        return instance;
    }

    public AppRate setTitle(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public AppRate setMessage(int messageId) {
        this.messageId = messageId;
        return this;
    }

    public AppRate setTextLater(int textLaterId) {
        this.textLaterId = textLaterId;
        return this;
    }

    public AppRate setTextRateNow(int textRateNowId) {
        this.textRateNowId = textRateNowId;
        return this;
    }

    public AppRate setShowNeverButton(boolean showNeverButton) {
        this.showNeverButton = showNeverButton;
        return this;
    }

    public AppRate setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AppRate setLaunchTimes(byte launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public AppRate setRemindLaunchTimes(byte remindLaunchTimes) {
        this.remindLaunchTimes = remindLaunchTimes;
        return this;
    }

    public AppRate setInstallDays(byte installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setRemindInterval(byte remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public AppRate setStoreType(StoreType storeType) {
        this.storeType = storeType;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public AppRate clearAgreeShowDialog() {
        prefs.edit().remove(AGREE_SHOW).apply();
        return this;
    }

    public AppRate clearSettingsParam() {
        prefs.edit().remove(INSTALL_DATE).remove(LAUNCH_TIMES).apply();
        return this;
    }

    public AppRate clearRemindInterval() {
        prefs.edit().remove(REMIND_DATE).remove(REMIND_LAUNCHES).apply();
        return this;
    }

    public void monitor() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(INSTALL_DATE)) editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1);
        if (prefs.contains(REMIND_DATE)) editor.putInt(REMIND_LAUNCHES, prefs.getInt(REMIND_LAUNCHES, 0) + 1);
        editor.apply();
    }

    public boolean shouldShowRateDialog() {
        long now = System.currentTimeMillis();
        if (!prefs.getBoolean(AGREE_SHOW, true) || prefs.getInt(LAUNCH_TIMES, 0) < launchTimes
                || now - prefs.getLong(INSTALL_DATE, now) < installDays * DAY) {
            return false;
        }
        return !prefs.contains(REMIND_DATE) || (now - prefs.getLong(REMIND_DATE, now) >= remindInterval * DAY
                && prefs.getInt(REMIND_LAUNCHES, 0) >= remindLaunchTimes);
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        AppRate appRate = with(activity);
        if (!appRate.shouldShowRateDialog()) return false;
        appRate.showRateDialog(activity);
        return true;
    }

    private void showRateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable)
                .setPositiveButton(textRateNowId != 0 ? textRateNowId : android.R.string.ok, (dialog, which) -> {
                    prefs.edit().putBoolean(AGREE_SHOW, false).apply();
                    openStore(activity);
                    clicked(which);
                })
                .setNeutralButton(textLaterId != 0 ? textLaterId : android.R.string.cancel, (dialog, which) -> {
                    prefs.edit().putLong(REMIND_DATE, System.currentTimeMillis()).putInt(REMIND_LAUNCHES, 0).apply();
                    clicked(which);
                });
        if (titleId != 0) builder.setTitle(titleId);
        if (messageId != 0) builder.setMessage(messageId);
        if (showNeverButton) {
            builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                prefs.edit().putBoolean(AGREE_SHOW, false).apply();
                clicked(which);
            });
        }
        builder.show();
    }

    private void clicked(int which) {
        if (listener != null) listener.onClickButton(which);
    }

    private void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        boolean amazon = storeType == StoreType.AMAZON;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(amazon ? "amzn://apps/android?p=" + pkg : "market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(amazon
                    ? "https://www.amazon.com/gp/mas/dl/android?p=" + pkg
                    : "https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}

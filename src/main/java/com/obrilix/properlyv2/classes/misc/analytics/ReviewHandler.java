/*
 * Sets up the in-app rating prompt through the AppRate library and decides when it may appear.
 * initReviewDialogMonitor picks the store, sets the dialog text and timing thresholds, and calls
 * monitor(). showRatingDialog and canDialogBeShown both require a user with a subscription whose
 * plan id is neither "legacy" nor "trial". After that they defer to AppRate's own conditions.
 * clearData resets what AppRate has stored.
 */
package com.obrilix.properlyv2.classes.misc.analytics;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.Subscription;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.StoreType;

public class ReviewHandler {

    public static void initReviewDialogMonitor(Context context) {

        // Google Play is the default store. It is only replaced when Play services are reported as
        // missing on the device.
        StoreType storeType = StoreType.GOOGLEPLAY;
        // Fall back to the Amazon store when Play services are missing
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SERVICE_MISSING) {
            storeType = StoreType.AMAZON;
        }

        // No Never button and a non-cancelable dialog leave the user only Rate now or Not now. The
        // zero launch and install-day settings add no initial waiting period; the remind settings
        // apply after Not now.
        AppRate.with(context)

                .setMessage(R.string.request_review_description)
                .setTitle(R.string.enjoying_properly)
                .setShowNeverButton(false)
                .setTextLater(R.string.not_now)
                .setTextRateNow(R.string.yes_of_course)
                .setLaunchTimes((byte) 0)
                .setRemindLaunchTimes((byte) 1)
                .setInstallDays((byte) 0)
                .setRemindInterval((byte) 30)
                .setCancelable(false)
                .setStoreType(storeType)
                .monitor();
    }

    /**
     * Nothing is shown without a loaded user and a subscription, or when the plan is "legacy" or
     * "trial". Even when those checks pass, AppRate's own conditions decide whether the dialog
     * appears. Any button click finishes the passed activity.
     */
    public static void showRatingDialog(AppCompatActivity context) {
        if (UserRepository.Companion.getInstance().getUser() != null && UserRepository.Companion.getInstance().getUser().getSubscription() != null) {

            Subscription subscription = UserRepository.Companion.getInstance().getUser().getSubscription();
            if (!subscription.getCurrentPlanId().equals("legacy") && !subscription.getCurrentPlanId().equals("trial")) {

                AppRate.with(context).setOnClickButtonListener(which -> {
                    if (context != null) {
                        context.finish();
                    }
                });

                AppRate.showRateDialogIfMeetsConditions(context);
            }
        }
    }

    /**
     * Uses the same plan rule as showRatingDialog, but for the given user. It returns false for a
     * null user, a missing subscription or an excluded plan; otherwise it returns AppRate's
     * answer.
     */
    public static boolean canDialogBeShown(Context context, User user) {

        if (user != null && user.getSubscription() != null) {
            Subscription subscription = user.getSubscription();
            if (!subscription.getCurrentPlanId().equals("legacy") && !subscription.getCurrentPlanId().equals("trial")) {

                return AppRate.with(context).shouldShowRateDialog();
            }
        }
        return false;
    }


    /**
     * Three separate resets: the agree flag, the stored settings and the remind interval.
     */
    public static void clearData(Context context) {

        AppRate.with(context).clearAgreeShowDialog();
        AppRate.with(context).clearSettingsParam();
        AppRate.with(context).clearRemindInterval();
    }
}

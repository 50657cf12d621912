/*
 * Static helpers that write breadcrumb log lines to Firebase Crashlytics and then record a
 * non-fatal exception, so each report carries its context. Several record a newly built
 * NullPointerException as a marker instead of one that was actually thrown. The string constants
 * are labels; nothing in this class reads them.
 */
package com.obrilix.properlyv2.classes.misc;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

public class CrashlyticsHandler {

    public static final String USER = "user";
    public static final String PINS = "pins";
    public static final String PROPERTY = "property";
    public static final String SKILL = "skill";
    public static final String PROGRESS = "progress";
    public static final String CONTACT = "contact";
    public static final String JOB = "job";
    public static final String TASK = "task";
    public static final String PROFILE = "profile";
    public static final String REQUEST = "request";
    public static final String STEP = "step";

    /**
     * The state is logged as text through getSaveInstanceState, and the recorded exception names
     * the variables. For example, ("user", "pins") gives the message "[user, pins] null", and no
     * variables gives "[] null".
     */
    public static void logPossibleRecreationNullPointer(String origin, int state, String... variables) {
        FirebaseCrashlytics.getInstance().log("Recreation: " + getSaveInstanceState(state));
        FirebaseCrashlytics.getInstance().log("Origin: + " + origin);
        FirebaseCrashlytics.getInstance().recordException(new NullPointerException(Arrays.toString(variables) + " null"));
    }

    /**
     * true maps to 1 and false to 0, so this overload never logs "Unknown".
     */
    public static void logPossibleRecreationNullPointer(String origin, boolean recreation, String... variables) {
        logPossibleRecreationNullPointer(origin, recreation ? 1 : 0, variables);
    }

    public static void logCountryCodeNull (String message) {
        // The log line is written before recordException so that it is attached to this report.
        FirebaseCrashlytics.getInstance().log("Info: " + message);
        FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
    }

    public static void logInvalidSessionToken() {
        FirebaseCrashlytics.getInstance().log("Invalid Session Token");
        FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
    }

    public static void logException(String exceptionClass, String exceptionMessage){
        // Records a new NullPointerException, because no real throwable is given.
        logException(exceptionClass, exceptionMessage, new NullPointerException());
    }

    public static void logException(String exceptionClass, String exceptionMessage, Throwable t) {
        FirebaseCrashlytics.getInstance().log( exceptionClass + " exception: " + exceptionMessage);
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    /**
     * Maps 0 to "false", 1 to "true" and -1 to "Unknown"; any other value gives "Unknown Value".
     */
    private static String getSaveInstanceState(int state) {
        switch (state) {
            case 0:
                return "false";
            case 1:
                return "true";
            case -1:
                return "Unknown";
            default:
                return "Unknown Value";
        }
    }

}

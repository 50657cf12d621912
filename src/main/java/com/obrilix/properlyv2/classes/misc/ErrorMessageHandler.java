/*
 * Turns server error responses, JSON strings with code and message fields, into text for the user,
 * mostly shown as toasts. A code is looked up in the ErrorCode string array, and the message at
 * the same index in ErrorMessage is used, so the two arrays must stay in the same order. Unmatched
 * codes fall back to a generic string resource. An "invalid session token" code, or an AWS message
 * containing "Unauthorized" or "209", shows a toast, logs out through DataHandler when the main
 * context is a ProperlyBaseActivity, and reports to Crashlytics.
 */
package com.obrilix.properlyv2.classes.misc;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.ErrorModel;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessageHandler {

    /**
     * Section name for toastErrorMessage; it lets specialErrorCode remap codes.
     */
    public static final String SEC_VERIFICATIONFEEDBACK = "verificationFeedback";

    /**
     * code true returns the model's error code and false its message. A null field, null or empty
     * JSON (Gson gives a null model, and the call on it throws), or a parse error all return the
     * fixed fallback text.
     */
    public static String errorRICode(String json, boolean code) {
        String raw = "Something went wrong.\nPlease try again.";
        try {
            Gson gson = new Gson();
            ErrorModel model = gson.fromJson(json, ErrorModel.class);
            if (model.getErrorCode() != null && code)
                return model.getErrorCode();
            else if (model.getErrorMessage() != null && !code)
                return model.getErrorMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return raw;
    }

    public static void toastErrorMessage(String message) {
        toastErrorMessage(message, null);
    }

    public static void handleAWSerror(String json) {
        // extractString returns its input when parsing fails, so errorMessage can be the whole raw
        // string.
        String errorMessage = extractString(json, "message");
        String errorCode = extractString(json, "code");
        if (errorMessage.contains("Unauthorized") || errorMessage.contains("209")) {
            Toast.makeText(App.getCurrentContext(), "Invalid Session Token", Toast.LENGTH_LONG).show();
            if (App.getMainContext() instanceof ProperlyBaseActivity)
                DataHandler.getInstance().logout((ProperlyBaseActivity) App.getMainContext());
            CrashlyticsHandler.logInvalidSessionToken();
        } else {
            Toast.makeText(App.getCurrentContext(), errorMessage, Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().log("JRE Error: " + errorCode + ": " + errorMessage);
        }
    }

    /**
     * Returns the named field's value. If the text is not JSON or the key is missing, getString
     * throws JSONException and the input is returned unchanged. For example, ("{\"code\":\"x\"}",
     * "code") gives "x", and ("timeout", "code") gives "timeout".
     */
    public static String extractString(String errorString, String extract) {
        try {
            Log.e("ERROR", errorString);
            JSONObject mainObject = new JSONObject(errorString);
            errorString = mainObject.getString(extract);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorString;
    }

    public static void toastErrorMessage(String message, String section) {
        String errorMessage = null;
        // errorCode is the code field or, when that can't be read, the whole message.
        String errorCode = extractString(message, "code");
        if (errorCode != null) {
            // errorCode depending on the configuration, section and action different error messages can be shown
            if (!TextUtils.isEmpty(section))
                errorCode = specialErrorCode(section, errorCode);

            // Because extractString falls back to the raw text, a plain message "invalid session
            // token" is caught here too. Nothing else is shown after a logout.
            if (sessionTokenCheck(errorCode))
                return;
            int codeCounter = 0;
            // Linear search; codeCounter is the matching index into ErrorMessage.
            for (String anErrorCode : App.getMainContext().getResources().getStringArray(R.array.ErrorCode)) {
                if (anErrorCode.equals(errorCode)) {
                    errorMessage = App.getMainContext().getResources().getStringArray(R.array.ErrorMessage)[codeCounter];
                    break;
                }
                codeCounter++;
            }
            if (errorMessage != null)
                Toast.makeText(App.getCurrentContext(), errorMessage, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(App.getCurrentContext(), App.getMainContext().getResources().getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_LONG).show();
        } else {
            if (!sessionTokenCheck(message))
                Toast.makeText(App.getCurrentContext(), App.getMainContext().getResources().getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exact, case-sensitive match. Returning true tells the caller to show nothing more.
     */
    private static boolean sessionTokenCheck(String code) {
        if (!TextUtils.isEmpty(code) && code.equals("invalid session token")) {
            Toast.makeText(App.getCurrentContext(), "Invalid Session Token", Toast.LENGTH_LONG).show();
            if (App.getMainContext() instanceof ProperlyBaseActivity)
                DataHandler.getInstance().logout((ProperlyBaseActivity) App.getMainContext());
            CrashlyticsHandler.logInvalidSessionToken();
            return true;
        }
        return false;
    }

    /**
     * Unlike extractString, returns "unknown.error" when parsing fails or code is missing, never
     * the raw input.
     */
    public static String getErrorCode(String jsonString) {

        String errorCode = "unknown.error";

        try {
            Log.e("ERROR", jsonString);
            JSONObject mainObject = new JSONObject(jsonString);
            errorCode = mainObject.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    public static String getErrorMessage(String jsonString) {

        // getErrorCode yields a non-null string, so the result is either a matched message or the
        // generic one.
        String errorCode = getErrorCode(jsonString);
        String errorMessage = null;

        if (errorCode != null) {
            int codeCounter = 0;
            for (String anErrorCode : App.getMainContext().getResources().getStringArray(R.array.ErrorCode)) {
                if (anErrorCode.equals(errorCode)) {
                    errorMessage = App.getMainContext().getResources().getStringArray(R.array.ErrorMessage)[codeCounter];
                    break;
                }
                codeCounter++;
            }
        }
        if (errorCode != null) {
            if (errorMessage == null)
                errorMessage = App.getMainContext().getResources().getString(R.string.sorry_something_went_wrong_please_try_again_later);
        }

        return errorMessage;
    }

    /**
     * Only one remap: in the verificationFeedback section, "NotFound" becomes
     * "VerificationPhotoFeedbackNotAllowed"; all other codes pass through. The caller only comes
     * here with a non-empty section, since switch on a null string throws.
     */
    private static String specialErrorCode (String section, String errorCode) {
        switch (section) {
            case SEC_VERIFICATIONFEEDBACK:
                if (errorCode.equals("NotFound"))
                    return "VerificationPhotoFeedbackNotAllowed";
        }
        return errorCode;
    }
}

/*
 * Static helpers for reaching people and sharing the app: dialer, SMS and email intents, a
 * calling-code lookup, a share message with a tracking link, a terms-of-service acceptance call
 * and a remote country code lookup. Sharing runs through shareApp, which may fetch a link from the
 * "generateUserTrackingLink" cloud function, then startShareIntent, which builds the text from the
 * user's role. The country lookup keeps its endpoint URL and Volley request queue in static fields
 * that are filled on first use and shared by later calls. getSimpleCountryCodeSaveResponse
 * supplies a listener for that lookup which stores the result.
 */
package com.obrilix.properlyv2.shared;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationHandler {

    /**
     * The endpoint is read from remote config on the first getCountryCodeVolley call only, so
     * later config values are not picked up.
     */
    private static String mashapeCountryCodeUrl = null;

    private static RequestQueue countryCodeRequestQueue = null;

    // Generating a Dialer Intent
    public static void callPhone(final Context context, final String phoneTarget) {
        if (phoneTarget == null || phoneTarget.length() <= 0) return;
        Uri number = Uri.parse("tel:" + phoneTarget);
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);

        try {
            context.startActivity(callIntent);

        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.device_not_support_phone_call), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens an SMS app addressed to the number with the body prefilled as "ObriLix: ". As with
     * calling, a failure to start is turned into a toast.
     */
    public static void sendText(final Context context, final String phone) {
        if (phone == null || phone.length() <= 0) return;
        Uri number = Uri.parse("smsto:" + phone);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, number);
        sendIntent.putExtra("sms_body", "ObriLix: ");
        try {
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.device_not_support_sms), Toast.LENGTH_LONG).show();
        }

    }

    public static void sendEmail(final Context context, final String email) {
        if (email == null || email.length() <= 0) return;
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        // Email checks for a handler up front with resolveActivity instead of catching the start
        // failure; with no email app the user sees a generic apology toast.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each entry of the CountryCodes array is read as "calling code,country code", e.g. "44,GB":
     * for countryCode "gb", the upper-cased, trimmed "GB" matches and "+44" is returned.
     * Locale.ROOT keeps upper-casing independent of the device language. No match returns "+1",
     * while an entry without a comma or a null countryCode throws.
     */
    public static String getCallingCodeByCountryCode(final Context context, final String countryCode) {
        String[] countryCallingCodes = context.getResources().getStringArray(R.array.CountryCodes);

        for (int i = 0; i < countryCallingCodes.length; i++) {
            String[] g = countryCallingCodes[i].split(",");

            if (g[1].trim().equals(countryCode.toUpperCase(Locale.ROOT).trim())) {
                Log.i("Prefix", "+" + g[0]);
                return "+" + g[0];
            }
        }
        return "+1";
    }

    // Shares a tracking link when online, otherwise the configured fallback link
    public static void shareApp(final Context context) {
        if (context == null) return;

        if (CheckNetwork.checkInternet(context)) {
            // Only a ProperlyBaseActivity gets a progress dialog, and startShareIntent dismisses
            // it using the same check.
            if (context instanceof ProperlyBaseActivity) {
                ((ProperlyBaseActivity) context).initProgressDialog();
            }
            ParseCloud.callFunctionInBackground("generateUserTrackingLink", new HashMap<String, Object>(), (o, e) -> {
                // The cloud result must be a map with a "link" entry. An error, a null result or
                // any other shape shares without a link, which startShareIntent replaces with the
                // fallback.
                if (e == null && o != null && o instanceof HashMap) {
                    startShareIntent(context, (String) ((HashMap<String, ?>) o).get("link"));
                } else {
                    startShareIntent(context, null);
                }
            });
        } else {
            startShareIntent(context, null);
        }
    }

    /**
     * Requires a current user, whose role is logged to Mixpanel and decides whether the cleaner or
     * host message and fallback URL are used. A null or empty link is replaced by the matching
     * referral fallback URL from remote config. The shared text is the message, a space, then the
     * link.
     */
    private static void startShareIntent(final Context context, String trackingLink) {
        if (context instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) context).dismissProgressDialog();
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String res;
        MixpanelHandler.getInstance().shareApp("profile", UserRepository.Companion.getInstance().getUser().getRole());
        if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
            res = context.getResources().getString(R.string.share_this_app_cleaner);
            if (trackingLink == null || trackingLink.length() == 0) {
                trackingLink = ProperlyParseConfig.getInstance().getReferralFallbackURLCleaner();
            }
        } else {
            res = context.getResources().getString(R.string.share_this_app_host);
            if (trackingLink == null || trackingLink.length() == 0) {
                trackingLink = ProperlyParseConfig.getInstance().getReferralFallbackURLHost();
            }
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, res + " " + trackingLink);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Fire-and-forget: the callback ignores both result and error, so a failed acceptance is not
     * reported anywhere.
     */
    public static void acceptTos() {
        ParseCloud.callFunctionInBackground("acceptTos", new HashMap<String, Object>(), (object, e) -> {
        });
    }

    /**
     * Sends a GET to the configured endpoint and hands the JSON body to vRes. Errors go to an
     * empty listener, so on failure vRes is simply never called.
     */
    public static void getCountryCodeVolley(final Response.Listener<JSONObject> vRes) {
        Response.ErrorListener error = volleyError -> {
        };
        if (mashapeCountryCodeUrl == null) {
            mashapeCountryCodeUrl = ProperlyParseConfig.getInstance().getTelizeEndpoint();
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, mashapeCountryCodeUrl, vRes, error) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers come from remote config, with Accept set to JSON on every request.
                HashMap<String, String> headers = ProperlyParseConfig.getInstance().getTelizeHeaders();
                headers.put("Accept", "application/json");
                return headers;
            }

        };
        // A single request queue is created on the first call and reused.
        if (countryCodeRequestQueue == null) {
            // Built on the application context, so the long-lived static queue does not hold on to
            // an activity.
            countryCodeRequestQueue = Volley.newRequestQueue(App.getCurrentContext().getApplicationContext());
        }
        countryCodeRequestQueue.add(jsObjRequest);
    }

    /**
     * Listener meant for getCountryCodeVolley. A "country_code" field is saved under the
     * "phoneCountryCode" shared preference, a response without that field changes nothing, and
     * JSON errors are ignored.
     */
    public static Response.Listener<JSONObject> getSimpleCountryCodeSaveResponse() {
        return response -> {
            try {
                if (response.has("country_code")) {
                    String cc = response.get("country_code").toString();
                    DataHandler.getInstance().stringToSharedPref("phoneCountryCode", cc);
                }
            } catch (JSONException j) {
            }
        };
    }
}

/*
 * Uploads the user's suggested-cleaner opt-in flag to the backend through a partial user update,
 * together with a geo point, address, city, currency, country and price. callComProMethod is the
 * hub that every path returns to. It builds the upload when it has both a location and an address.
 * Without a location, it starts an IP lookup and device location updates. Without an address, it
 * reverse-geocodes the location. The location listener, the IP callback and the geocode callback
 * each feed userLocation or tempAddress back into it. startProcess or startProcessFromFragment
 * must run first so that context, callback and switchState are set, and they also open
 * SuggestedOptINActivity when the switch is on.
 */
package com.obrilix.properlyv2.cleaner.suggestedoptin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.maps.AddressHandler;
import com.obrilix.properlyv2.shared.maps.ParsedAddress;
import com.google.android.gms.maps.model.LatLng;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OptInManager {

    private static OptInManager instance;

    /**
     * Lazily creates one shared instance, so userLocation and tempAddress found in an earlier run
     * stay set and are reused by later runs.
     */
    public static OptInManager getInstance() {
        if (instance == null) {
            instance = new OptInManager();
        }
        return instance;
    }

    /**
     * Read once, when the instance is built; every later call works on this same reference.
     */
    private User user = UserRepository.Companion.getInstance().getUser();
    /**
     * Set by the start methods and told true or false each time a partial user update finishes.
     */
    private OptInCallback callback;

    public interface OptInCallback {
        void result(boolean success);
    }

    /**
     * Used for permission checks, the LocationManager lookup, the settings dialog and the Intent.
     * startComProAddressActivity casts it to AppCompatActivity.
     */
    private Context context;
    /**
     * Assigned only in checkLocationsConnectivity, so it stays null until that runs; hence the
     * null check before removeUpdates.
     */
    LocationManager lm; // get the Location Manager from the system
    /**
     * Sent as listSuggestedCleaner and reported to analytics on success.
     */
    private boolean switchState;
    /**
     * Best device fix, or a network-provider Location built from the IP lookup; the last fallback
     * for the upload's location.
     */
    Location userLocation;
    JsonObjectRequest latlngAddressRequest;
    RequestQueue queue = Volley.newRequestQueue(App.getMainContext());
    /**
     * Reverse-geocoded address, used only when neither the user nor the last request has one.
     */
    AddressObject tempAddress;

    private OptInManager() {
    }

    /**
     * Keeps the most accurate fix. A new fix replaces the stored one if the stored one has no
     * accuracy, or if its accuracy radius is smaller (for example, 12 m replaces 30 m). Each
     * replacement retries the upload.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (userLocation == null || !userLocation.hasAccuracy() || location.getAccuracy() < userLocation.getAccuracy()) {
                userLocation = location;
                callComProMethod();
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
            // On API 23+ with neither fine nor coarse permission granted, asks for both from the
            // current activity and stops without retrying the upload.
            if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ActivityCompat.requestPermissions((AppCompatActivity) App.getCurrentContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, IntentKeys.PERMISSION_LOCATION);
                }
                return;
            } else {
                // Only adjusts an existing fix. It copies the provider's last known coordinates
                // into it, which keeps the old accuracy value, and then retries the upload.
                if (userLocation != null) {
                    Location lastKnown = lm.getLastKnownLocation(provider);
                    if (lastKnown != null) {
                        userLocation.setLongitude(lastKnown.getLongitude());
                        userLocation.setLatitude(lastKnown.getLatitude());

                        callComProMethod();
                    }
                }
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };


    private LatLng locationToLatLng(Location location) {
        // Null passes through, so callers can test the result and fall back further.
        if (location == null) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    private void callComProMethod() {

        // The opt-in flag is always part of the update, whichever path reaches the upload.
        HashMap<String, Object> params = new HashMap<>();
        params.put("listSuggestedCleaner", this.switchState);

        LatLng location = null;
        // Location priority is the user's saved location, then the last request address location,
        // then userLocation from a device fix or the IP lookup.
        if (user.getLocation() != null) {
            location = new LatLng(user.getLocation().getLatitude(), user.getLocation().getLongitude());
        } else {
            location = RequestsDataHandler.Companion.getInstance().getLastAddressLocation();
            if (location == null) {
                location = locationToLatLng(userLocation);
            }
        }
        if (location != null) {
            // A location is in hand, so device updates stop and the listener no longer re-enters
            // this method.
            if (lm != null){
                lm.removeUpdates(locationListener);
            }
            ParseGeoPoint parseGeoPoint = new ParseGeoPoint(location.latitude, location.longitude);
            params.put("location", parseGeoPoint);

            AddressObject addressObject = user.getAddressObject();
            // The user's getter gives an empty address rather than null when none is saved.
            if (addressObject == null || addressObject.isEmpty()) {
                // Address fallback order is the user's address, the last request address, then
                // tempAddress. If none exists, reverse geocoding starts and this call ends; a
                // successful geocode sets tempAddress and calls back in. On this path the callback
                // is not told anything until that happens.
                addressObject = RequestsDataHandler.Companion.getInstance().getLastAddress();
                if (addressObject == null) {
                    if (tempAddress != null) {
                        addressObject = tempAddress;
                    } else {
                        lookupAddressByLatLng(location);
                        return;
                    }
                }
            }

            params.put("address", addressObject.getHashMap());
            // A null city is sent as an empty string, so the city key is always present.
            if (addressObject.getCity() != null) {
                params.put("city", addressObject.getCity());
            } else {
                params.put("city", "");
            }

            // Currency, country and price come from the stored user object, not from the rate
            // screen.
            params.put("currency", user.getCurrency());
            params.put("country", user.getCountryCode());
            params.put("price", user.getPrice());
            user.updatePartialUserData(params, new FunctionCallback<User>() {
                @Override
                public void done(User o, ParseException e) {
                    onSuggestedCleanerUpdated(o, e);
                }
            });
        } else {
            // No location from any source. The IP lookup and the device providers both start, and
            // whichever yields a location first leads back here.
            getLocationByIp();
            checkLocationsConnectivity();
        }
    }

    /**
     * On success, records the analytics event, refetches the user in the background (the result is
     * only logged) and reports true. On failure, toasts the error text and reports false.
     */
    public void onSuggestedCleanerUpdated(User result, ParseException e) {
        if (e == null) {
            MixpanelHandler.getInstance().suggestedCleanerJoinCompleted(switchState);
            UserRepository.Companion.getInstance()
                    .getUser()
                    .fetchInBackground(new GetCallback<ParseObject>() {
                        @Override
                        public void done(ParseObject object, ParseException e) {
                            logSuggestedCleanerToggle((User) object, e);
                        }
                    });
            if (this.callback != null) {
                this.callback.result(true);
            }
        } else {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            if (this.callback != null) {
                this.callback.result(false);
            }
        }
    }

    /**
     * Ignores both arguments, so it writes the same line whatever the fetch returned.
     */
    static void logSuggestedCleanerToggle(User obj, ParseException error) {
        Log.d("updateUser", "SuggCleaner Toggle Success!");
    }

    private void getLocationByIp() {
        // A missing "location" key or a JSON error ends silently. An IP result is used only when
        // no fix exists yet, and it goes to reverse geocoding rather than straight to the upload.
        AddressHandler.getInstance().lookupLocationByIP(response -> {
            if (response.has("location")) {
                if (userLocation == null) {
                    try {
                        JSONObject location = response.getJSONObject("location");
                        userLocation = new Location(LocationManager.NETWORK_PROVIDER);
                        userLocation.setLatitude(location.getDouble("lat"));
                        userLocation.setLongitude(location.getDouble("lng"));
                        lookupAddressByLatLng(locationToLatLng(userLocation));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void checkLocationsConnectivity() {
        // Runs on an AsyncTask background thread. It registers at most one provider for updates,
        // prefers GPS and falls back to network, and offers the settings dialog when providers
        // exist but are all off.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] params) {
                // Missing permission requests it and returns before any provider or IP lookup
                // starts.
                if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ActivityCompat.requestPermissions((AppCompatActivity) App.getCurrentContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, IntentKeys.PERMISSION_LOCATION);
                    }
                    return null;
                }
                lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean hasGPS = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
                boolean hasNETWORK = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
                boolean networkEnabled = false;
                boolean gpsEnabled = false;


                if (hasGPS) {
                    gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gpsEnabled) {
                        // Updates come at most every 2000 ms or 1 m. The main looper is passed
                        // because this background thread has no looper to receive them on.
                        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 1, locationListener, Looper.getMainLooper());
                    }
                }

                if (hasNETWORK) {
                    networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // Network is registered only when GPS is not enabled, so at most one listener
                    // registration is made.
                    if (networkEnabled && !gpsEnabled)

                        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000L, 1, locationListener, Looper.getMainLooper());
                }

                // show the dialog when no available provider is enabled
                if ((hasGPS && !gpsEnabled && hasNETWORK && !networkEnabled)
                        || (!hasGPS && hasNETWORK && !networkEnabled)
                        || (!hasNETWORK && hasGPS && !gpsEnabled)) {


                    // Example: a device reporting neither provider makes all three tests false and
                    // skips the dialog, falling to the IP lookup below. A device with GPS off and
                    // no network provider shows the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.h_property_setaddress_please_activate_location));
                    builder.setTitle(context.getResources().getString(R.string.h_property_setaddress_location_disabled));
                    // Only the cancel button falls back to the IP lookup; opening settings starts
                    // nothing further here.
                    builder.setPositiveButton(context.getResources().getString(R.string.h_property_setaddress_open_location_settings), (dialog, id) -> {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(myIntent);
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, id) -> {
                        getLocationByIp();
                    });
                    // Posted to the main thread because doInBackground runs off the UI thread,
                    // where the dialog cannot be shown.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (builder != null) {
                            builder.show();
                        }
                    });

                } else {
                    // With at least one enabled provider, or none present at all, the IP lookup
                    // runs alongside any device updates.
                    getLocationByIp();
                }
                return null;
            }
        }.execute();


    }

    private void lookupAddressByLatLng(LatLng latLng) {
        // Builds a Google Geocoding request for the coordinates in the device language. latLng
        // must be non-null, because its fields are read directly.
        String url = ParseConnector.getGoogleUrl("https://maps.googleapis.com/maps/api/geocode/json?") +
                "latlng=" + latLng.latitude +
                "," + latLng.longitude +
                "&language=" + Locale.getDefault().getLanguage() +
                "&key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();

        // Only an "OK" status whose parsed address is saveable stores tempAddress and retries the
        // upload. Other statuses, empty replies, JSON errors and network errors end without a
        // callback.
        latlngAddressRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response != null && response.length() > 0) {
                                if (response.getString("status").equals("OK")) {
                                    ParsedAddress address = new ParsedAddress(Locale.getDefault());

                                    address.processResponse(response);
                                    if (address.isSaveable()) {
                                        tempAddress = address.toAddressObject();
                                        callComProMethod();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                error -> error.printStackTrace());

        // The queue was created from the app's main context when the instance was built.
        queue.add(latlngAddressRequest);
    }


    /**
     * Fields are set before callComProMethod because the upload, permission checks and dialog read
     * them. With the switch on, the address activity opens while the upload proceeds.
     */
    public void startProcess(Context context, OptInCallback callback, boolean switchState) {
        this.context = context;
        this.callback = callback;
        this.switchState = switchState;
        callComProMethod();
        if (switchState) {
            startComProAddressActivity();
        }
    }

    /**
     * Takes its context from the current app context. It launches through the fragment so that the
     * fragment's own result handling receives REQUEST_CODE_ADDRESS.
     */
    public void startProcessFromFragment(Fragment fragment, OptInCallback callback, boolean switchState) {
        this.context = App.getCurrentContext();
        this.callback = callback;
        this.switchState = switchState;
        callComProMethod();
        if (switchState) {
            startComProAddressActivityFromFragment(fragment);
        }
    }

    private void startComProAddressActivity() {
        startComProAddressActivity(-1);
    }

    private void startComProAddressActivity(int openAtPage) {
        // Falls back to the current app context when none was set; the cast then requires that
        // context to be an AppCompatActivity.
        if (context == null) {
            context = App.getCurrentContext();
        }
        ((AppCompatActivity) context).startActivityForResult(getComProdAddressActivityIntent(openAtPage), IntentKeys.REQUEST_CODE_ADDRESS);
    }

    private void startComProAddressActivityFromFragment(Fragment fragment) {
        startComProAddressActivityFromFragment(fragment, -1);
    }

    private void startComProAddressActivityFromFragment(Fragment fragment, int openAtPage) {
        // The fallback is needed because the Intent is built with context.
        if (context == null) {
            context = App.getCurrentContext();
        }
        fragment.startActivityForResult(getComProdAddressActivityIntent(openAtPage), IntentKeys.REQUEST_CODE_ADDRESS);
    }


    /**
     * The latlng extra is added only from the user's location or the last request address
     * location, with no device or IP fallback as in callComProMethod. The page extra is -1 from
     * both start paths.
     */
    private Intent getComProdAddressActivityIntent(int openAtPage) {
        Intent intent = new Intent(context, com.obrilix.properlyv2.cleaner.suggestedoptin.SuggestedOptINActivity.class);
        intent.putExtra("address", user.getAddressObject());

        LatLng latLng = null;
        if (UserRepository.Companion.getInstance().getUser().getLocation() != null) {
            latLng = new LatLng(user.getLocation().getLatitude(), user.getLocation().getLongitude());
        } else {
            latLng = RequestsDataHandler.Companion.getInstance().getLastAddressLocation();
        }
        if (latLng != null) {
            intent.putExtra("latlng", latLng);
        }
        intent.putExtra("page", openAtPage);
        return intent;
    }
}

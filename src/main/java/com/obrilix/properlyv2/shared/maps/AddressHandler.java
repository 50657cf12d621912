/*
 * Builds Google Maps web-service URLs, queues them as JSON requests on one shared Volley queue and
 * hands each parsed response to the caller's listener. A single lazily created instance owns the
 * queue, so every lookup (time zone, forward and reverse geocoding, place details, autocomplete
 * and IP-based location) goes through the same queue. Each URL is the endpoint passed through
 * ParseConnector.getGoogleUrl, followed by query parameters and the server API key from
 * ProperlyParseConfig. Failures are only printed, so a listener runs only on success.
 * calculateZoom is separate and turns a 1–5 detail level into a map zoom constant.
 */
package com.obrilix.properlyv2.shared.maps;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class AddressHandler {
    /**
     * Each of these holds the latest request of its kind and is replaced on every call; this class
     * never reads them back.
     */
    private JsonObjectRequest locationResponse;
    private JsonObjectRequest latlngAddressRequest;
    private JsonObjectRequest geocodeRequest;
    private JsonObjectRequest timeZoneRequest;

    private static AddressHandler mInstance = null;
    private RequestQueue mQueue;

    // fields
    public static final int ZOOM_DEFAULT = 1,
            ZOOM_COUNTRY = 2,
            ZOOM_STATE = 3,
            ZOOM_CITY = 9,
            ZOOM_ZIP = 12,
            ZOOM_STREET = 16,
            ZOOM_OPTIN_NOLOCATION = 5,
            ZOOM_OPTIN = 10;

    /**
     * Created on first use; later calls return the same object, so all callers share one request
     * queue.
     */
    public static AddressHandler getInstance() {
        if (null == mInstance) {
            mInstance = new AddressHandler();
        }

        return mInstance;
    }

    private AddressHandler() {

        // A new instance always has a null queue, so it is built here once from
        // App.getCurrentContext().
        if (null == mQueue) {
            mQueue = Volley.newRequestQueue(App.getCurrentContext());
        }
    }


    /**
     * get time zone and pass the result to the listener
     *
     * @param latitude
     * @param longitude
     */
    public void requestTimeZone(double latitude, double longitude, Response.Listener<JSONObject> listener) {
        // The timestamp is whole seconds since the epoch, truncated by integer division; for
        // example 5,999 ms gives 5.
        String req = ParseConnector.getGoogleUrl("https://maps.googleapis.com/maps/api/timezone/json?") +
                "location=" + latitude + "," + longitude +
                "&timestamp=" + System.currentTimeMillis() / 1000 +
                "&language=" + Locale.getDefault().getLanguage() +
                "&key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();

        // The error listener only prints the stack trace, so on a network or parse failure the
        // caller's listener is never invoked.
        timeZoneRequest = new JsonObjectRequest(Request.Method.GET,
                req,
                listener,
                Throwable::printStackTrace);
        mQueue.add(timeZoneRequest);
    }

    /**
     * find latitude and longitude of a property and pass the result to the listener
     *
     * @param propertyAddressArray
     */
    public void geocodeAddress(final ArrayList<String> propertyAddressArray, Response.Listener<JSONObject> listener) {
        // Parts are joined in list order with nothing between them, so any spaces or commas must
        // already be in the strings; an empty list gives an empty address.
        String address = "";
        for (String part : propertyAddressArray)
            address += part;

        // Uri.encode percent-encodes the joined address so spaces and commas are safe inside the
        // query string.
        String req = ParseConnector.getGoogleUrl("https://maps.google.com/maps/api/geocode/json?") +
                "address=" + Uri.encode(address) +
                "&sensor=false" +
                "&key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();

        geocodeRequest = new JsonObjectRequest(Request.Method.GET,
                req,
                listener,
                Throwable::printStackTrace);
        mQueue.add(geocodeRequest);
    }

    /**
     * find the address by longitude and latitude and pass the result to the listener
     *
     * @param latitude
     * @param longitude
     */
    public void lookupAddressByLatLng(double latitude, double longitude, Response.Listener<JSONObject> listener) {
        // Coordinates are appended with Java's double-to-string conversion, which always uses a
        // dot as the decimal separator.
        String req = ParseConnector.getGoogleUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + latitude + "," + longitude +
                "&language=" + Locale.getDefault().getLanguage() +
                "&key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();

        latlngAddressRequest = new JsonObjectRequest(Request.Method.GET,
                req,
                listener,
                Throwable::printStackTrace);
        mQueue.add(latlngAddressRequest);
    }

    /**
     * Find the address by place id and run a listener
     *
     * @param placeId
     * @param listener
     */
    public void lookupPlaceId(String placeId, Response.Listener<JSONObject> listener) {
        String req = ParseConnector.getGoogleUrl("https://maps.googleapis.com/maps/api/place/details/json?placeid=") + placeId +
                "&language=" + Locale.getDefault().getLanguage() +
                "&key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();

        locationResponse = new JsonObjectRequest(Request.Method.GET,
                req,
                listener,
                Throwable::printStackTrace);
        mQueue.add(locationResponse);
    }

    public void autoComplete(String query, double latitude, double longitude, Response.Listener<JSONObject> listener) {

        // The whole query is percent-encoded before it goes into the URL.
        String encodedQuery = Uri.encode(query);

        // Formats to at most four decimals with a dot separator whatever the device locale; for
        // example 43.6532245 becomes "43.6532" and -79.38 stays "-79.38".
        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));

        // Unlike the other lookups, which use the device locale, autocomplete takes its language
        // from the stored user profile.
        String lang = UserRepository.Companion.getInstance().getUser().getLanguage();

        // The radius of 100000 metres biases suggestions toward the given location.
        String req = ParseConnector.getGoogleUrl("https://maps.googleapis.com/maps/api/place/autocomplete/json?") +
                "input=" + encodedQuery.trim() +
                "&radius=100000&location=" + df.format(latitude) + "," + df.format(longitude) +
                "&language=" + lang +
                "&key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();

        JsonObjectRequest r = new JsonObjectRequest(Request.Method.GET,
                req,
                listener,
                Throwable::printStackTrace);
        mQueue.add(r);
    }


    public void lookupLocationByIP(Response.Listener<JSONObject> listener) {

        String req = ParseConnector.getGoogleUrl("https://www.googleapis.com/geolocation/v1/geolocate?") +
                "key=" + ProperlyParseConfig.getInstance().getGoogleServerApiKey();


        // Sent as POST with no JSON body, so the location comes from what the service infers about
        // the caller.
        JsonObjectRequest r = new JsonObjectRequest(Request.Method.POST,
                req,
                listener,
                Throwable::printStackTrace);

        mQueue.add(r);
    }

    // Maps a detail level (1 = country ... 5 = street) to a map zoom
    public int calculateZoom(int zoomLevel) {
        int zoom;
        // For example a level of 3 yields ZOOM_CITY (9); 0 or anything above 5 falls through to
        // ZOOM_DEFAULT (1).
        switch (zoomLevel) {
            case 1:
                zoom = ZOOM_COUNTRY;
                break;
            case 2:
                zoom = ZOOM_STATE;
                break;
            case 3:
                zoom = ZOOM_CITY;
                break;
            case 4:
                zoom = ZOOM_ZIP;
                break;
            case 5:
                zoom = ZOOM_STREET;
                break;
            default:
                zoom = ZOOM_DEFAULT;
                break;
        }
        return zoom;
    }
}

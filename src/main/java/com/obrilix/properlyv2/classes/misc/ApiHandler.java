/*
 * Singleton that holds a GoogleApiClient for the Places geo data and place detection APIs,
 * together with flags saying whether Google Play services and the Amazon maps runtime are present.
 * The flags are computed once on first access. connectApis and getGoogleApiClient create the
 * client on demand through initGoogleApis, and disconnectApis drops it. Of the connection
 * callbacks, only failure is acted on, by logging it.
 */
package com.obrilix.properlyv2.classes.misc;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.geo.mapsv2.util.AmazonMapsRuntimeUtil;
import com.obrilix.properlyv2.classes.App;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.MapsInitializer;

public class ApiHandler implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static Location lastKnownLocation = null;

    private static GoogleApiClient mGoogleApiClient;

    private static boolean amazonMapsAvailable;
    private static boolean playServicesAvailable;
    private int attempts = 0;

    private static ApiHandler handler;

    /**
     * Availability flags are computed once, on the first call, against the application context.
     */
    public static ApiHandler getInstance() {
        if (handler == null) {
            handler = new ApiHandler();

            playServicesAvailable =
                    GoogleApiAvailability
                            .getInstance()
                            .isGooglePlayServicesAvailable(App.getMainContext()) == ConnectionResult.SUCCESS;

            amazonMapsAvailable =
                    AmazonMapsRuntimeUtil.isAmazonMapsRuntimeAvailable(App.getMainContext()) == 0;
        }

        return handler;
    }


    public void initGoogleApis() {
        if (playServicesAvailable) {
            // A client is built, maps initialized and a connection started only while attempts
            // equals 5; any other value sets attempts back to 0 and leaves mGoogleApiClient as it
            // was.
            if (attempts == 5) {

                MapsInitializer.initialize(App.getMainContext());

                // Create an instance of GoogleAPIClient.
                mGoogleApiClient =
                        new GoogleApiClient.Builder(App.getMainContext())
                                .addApi(Places.GEO_DATA_API)
                                .addApi(Places.PLACE_DETECTION_API)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .build();

                mGoogleApiClient.connect();
                attempts++;
            } else {
                attempts = 0;
            }
        }
    }

    public void connectApis() {
        if (mGoogleApiClient != null) {
            // try to reconnect in case connection was lost
            if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        } else {
            initGoogleApis();
        }
    }

    public void disconnectApis() {
        if (mGoogleApiClient != null) {
            // A client that is still connecting is neither disconnected nor cleared, so
            // connectApis will try to reconnect it instead of building a new one.
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
                mGoogleApiClient = null;
            }
        }
    }

    public void refreshLocation() {
    }

    public GoogleApiClient getGoogleApiClient() {
        // May still return null, because initGoogleApis does not always build a client.
        if (mGoogleApiClient == null) {
            initGoogleApis();
        }
        return mGoogleApiClient;
    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures are only logged; no retry is scheduled here.
        Log.e("API_ERROR", connectionResult.toString());
    }

    public boolean isPlayServicesAvailable() {
        return playServicesAvailable;
    }

    public boolean isAmazonMapsAvailable() {
        return amazonMapsAvailable;
    }
}

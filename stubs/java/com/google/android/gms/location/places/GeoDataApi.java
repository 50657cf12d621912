// Stand-in for the legacy Places GeoDataApi: autocomplete predictions come from Android's Geocoder for
// the typed text. The bounds were only a bias for the real service and are not applied here; with no
// address found the buffer is empty, and a geocoder error or timeout gives a failed status.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The returned PendingResult does no work until await(), which geocodes the query on the caller's
 * thread; only from API 33 is the time limit applied, through a latch on the asynchronous
 * geocoder, and below that the blocking call runs to its end whatever time was given.
 */
public class GeoDataApi {
    private static final int MAX_PREDICTIONS = 5;

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return (time, unit) -> {
            Geocoder geocoder = new Geocoder(client.getContext());
            List<Address> found;
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    CountDownLatch done = new CountDownLatch(1);
                    AtomicReference<List<Address>> result = new AtomicReference<>();
                    geocoder.getFromLocationName(query, MAX_PREDICTIONS, new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            result.set(addresses);
                            done.countDown();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            done.countDown();
                        }
                    });
                    if (!done.await(time, unit))
                        return new AutocompletePredictionBuffer(new Status(Status.TIMEOUT), new ArrayList<>());
                    found = result.get();
                } else {
                    found = geocoder.getFromLocationName(query, MAX_PREDICTIONS);
                }
            } catch (IOException | InterruptedException e) {
                found = null;
            }
            if (found == null)
                return new AutocompletePredictionBuffer(new Status(Status.INTERNAL_ERROR), new ArrayList<>());

            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : found) {
                List<String> lines = new ArrayList<>();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                    lines.add(address.getAddressLine(i));
                String text = lines.isEmpty() ? address.getFeatureName() : String.join(", ", lines);
                if (text != null && address.hasLatitude() && address.hasLongitude())
                    predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), text));
            }
            return new AutocompletePredictionBuffer(new Status(Status.SUCCESS), predictions);
        };
    }
}

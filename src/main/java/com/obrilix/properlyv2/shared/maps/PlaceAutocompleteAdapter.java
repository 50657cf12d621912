package com.obrilix.properlyv2.shared.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.shared.address.PlaceAutoCompleteItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Adapter that handles Autocomplete requests from the Places Geo Data API.
 * {@link AutocompletePrediction} results from the API are turned into
 * {@link PlaceAutoCompleteItem} entries shown by this adapter.
 */

public class PlaceAutocompleteAdapter
        extends ArrayAdapter<PlaceAutoCompleteItem> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    /**
     * Predictions shown per query; any more are dropped.
     */
    private final int MAX_RESULTS;
    private ArrayList<PlaceAutoCompleteItem> mResultList;
    /**
     * Kept as 1 or 0 to match manualEntryPossible by setManualEntryPossible. It only sizes the
     * result list.
     */
    private int MANUAL_ENTRY_ADDITION;

    /**
     * The bounds used for Places Geo Data autocomplete API requests.
     */
    private LatLngBounds mBounds;

    /**
     * The autocomplete filter used to restrict queries to a specific set of place types.
     */
    private AutocompleteFilter mPlaceFilter;

    /**
     * The client to connect to Google Play Services.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Whether the results end with an entry for entering the address manually.
     */
    private boolean manualEntryPossible;

    /**
     * Initializes with a resource for text rows and autocomplete query bounds.
     *
     * @param context Context.
     * @param resource Layout resource.
     * @param googleApiClient Client used for the autocomplete queries.
     * @param bounds Bounds used for the autocomplete queries.
     * @param filter Filter restricting the place types of the queries.
     */
    public PlaceAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        MAX_RESULTS = 4;
        manualEntryPossible = true;
        MANUAL_ENTRY_ADDITION = 1;
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    @Override
    public int getCount() {
        // publishResults can leave mResultList null after a failed or skipped query; an empty list
        // makes the count 0.
        if (mResultList == null){
            mResultList = new ArrayList<>();
        }
        return mResultList.size();
    }

    @Override
    public PlaceAutoCompleteItem getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Its performFiltering runs on the Filter's worker
        // thread, which is what lets getAutocomplete block.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Skip the autocomplete query if no constraints are given.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.


                    ArrayList<PlaceAutoCompleteItem> addresses = getAutocomplete(constraint);
                    // A null result leaves values null and count 0; publishResults treats that as
                    // no data.
                    if (addresses != null) {
                        // The API successfully returned results.
                        results.values = addresses;
                        results.count = addresses.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Assigned before the count check, so a failure clears the previous suggestions
                // instead of keeping them.
                mResultList = (ArrayList<PlaceAutoCompleteItem>) results.values;
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    notifyDataSetChanged();
                } else {
                    // The API did not return any results, invalidate the data set.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Submits an autocomplete query to the Places Geo Data Autocomplete API.
     * At most {@code MAX_RESULTS} predictions are returned, followed by a manual entry item
     * when manual entry is possible.
     * Returns null if there is no internet connection, the API client is not connected or the
     * query did not complete successfully.
     * This method MUST be called off the main UI thread, as it will block until data is returned
     * from the API, which may include a network request.
     *
     * @param constraint Autocomplete query string
     * @return Results from the autocomplete API or null if the query was not successful.
     */

    private ArrayList<PlaceAutoCompleteItem> getAutocomplete(CharSequence constraint){

        // Offline, a toast is shown and execution falls through to the shared log and null return
        // below. A disconnected client returns null with no toast.
        if (CheckNetwork.checkInternet(getContext())) {
            if (mGoogleApiClient.isConnected()) {
                Log.i(TAG, "Starting autocomplete query for: " + constraint);

                // Submit the query to the autocomplete API and retrieve a PendingResult that will
                // contain the results when the query completes.
                PendingResult<AutocompletePredictionBuffer> results =
                        Places.GeoDataApi
                                .getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                                        mBounds, mPlaceFilter);

                // This method should have been called off the main UI thread. Block and wait for
                // at most 60s for a result from the API.
                int timeout = 60;

                // Confirm that the query completed successfully, otherwise return null
                AutocompletePredictionBuffer autocompletePredictions = results
                        .await(timeout, TimeUnit.SECONDS);
                // The status is checked before reading, since await can return a buffer with a
                // failure or timeout status. On failure the buffer is released before returning.
                final Status status = autocompletePredictions.getStatus();
                if (!status.isSuccess()) {
                    // Display a toast if there was a failure.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the main looper because this code runs on the filter's
                            // worker thread, where a Toast cannot be shown directly.
                            Toast.makeText(App.getMainContext(), App.getCurrentContext().getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show();
                        }
                    });

                    Log.e(TAG, "Error getting autocomplete prediction API call: " + status
                            .getStatus());
                    autocompletePredictions.release();
                    return null;
                }

                Log.i(TAG, "Query completed. Received " + autocompletePredictions.getCount()
                        + " predictions.");

                // Copy the predictions into items that outlive the results buffer.

                Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
                ArrayList<PlaceAutoCompleteItem> placeAutoCompleteItems;

                // Capacity is min(count, MAX_RESULTS) plus the manual-entry slot. For example, 7
                // predictions with manual entry on gives 4 + 1 = 5.
                if (autocompletePredictions.getCount() <= MAX_RESULTS){
                    placeAutoCompleteItems = new ArrayList<>(autocompletePredictions.getCount() + MANUAL_ENTRY_ADDITION);
                } else{
                    placeAutoCompleteItems = new ArrayList<>(MAX_RESULTS + MANUAL_ENTRY_ADDITION);
                }

                int i = 0;
                PlaceAutoCompleteItem currentResult;
                while (iterator.hasNext() && i < MAX_RESULTS) {
                    AutocompletePrediction ap = iterator.next();
                    // Passing null asks for the full text with no style spans applied.
                    currentResult = new PlaceAutoCompleteItem(ap.getPlaceId(), ap.getFullText(null));

                    placeAutoCompleteItems.add(currentResult);
                    i++;
                }
                if (manualEntryPossible){
                    // This item's place ID is null, unlike the predictions above it, and it is
                    // always last.
                    placeAutoCompleteItems.add(new PlaceAutoCompleteItem(null, getContext().getResources().getString(R.string.h_property_setaddress_enteraddressmanually)));
                }

                // release the results buffer
                autocompletePredictions.release();
                return placeAutoCompleteItems;




            }
        } else {
            // Display a toast if there is no internet connection
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getMainContext(), getContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            });
        }

        Log.e(TAG, "Google API client is not connected for autocomplete query.");


        return null;
    }

    /**
     * Takes effect on the next query; the current list is not rebuilt.
     */
    public void setManualEntryPossible(boolean manulEntryPossible) {
        this.manualEntryPossible = manulEntryPossible;
        if (manulEntryPossible){
            MANUAL_ENTRY_ADDITION = 1;
        } else {
            MANUAL_ENTRY_ADDITION = 0;
        }

    }

}

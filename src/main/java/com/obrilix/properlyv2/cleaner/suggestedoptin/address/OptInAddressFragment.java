/*
 * Lets the user pick a property address from several sources: autocomplete search, a draggable map
 * marker, device or IP location, or an address and position passed in the host activity's intent.
 * The result is a bundle handed to OnAddressSuccessListener. Setup runs in order. onCreate asks
 * for location permission, onCreateView wires the views, and each onResume runs
 * checkLocationsConnectivity, which registers location updates and connects GoogleApiClient; the
 * connection callbacks then call setViews, which loads the map and the autocomplete adapter. The
 * state field records which source defined the address, and saveMenuAction uses it to choose
 * between saving directly and reverse geocoding the marker first.
 */
package com.obrilix.properlyv2.cleaner.suggestedoptin.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.amazon.geo.mapsv2.AmazonMap;
import com.android.volley.Response;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.login.fre.FlowListener;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.shared.address.MarkerMovedListener;
import com.obrilix.properlyv2.shared.address.OnAddressSuccessListener;
import com.obrilix.properlyv2.shared.address.PlaceAutoCompleteItem;
import com.obrilix.properlyv2.shared.address.WebServiceAutocompleteAdapter;
import com.obrilix.properlyv2.shared.maps.AddressHandler;
import com.obrilix.properlyv2.shared.maps.MapHandler;
import com.obrilix.properlyv2.shared.maps.ParsedAddress;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as MapHandler's marker listener in initVar and as GoogleApiClient's connection
 * listener in buildApiClient, so drags and connection results come back through markerMoved,
 * onConnected and onConnectionFailed.
 */
public class OptInAddressFragment extends Fragment implements MarkerMovedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Passed to parseAddressObject in setViews when the intent address is parsed into tempAddress.
     */
    protected String addressCountryCode;
    /**
     * Starts as the intent's "address" extra; addressLocated and saveAddress replace it with
     * tempAddress.toAddressObject().
     */
    protected AddressObject addressObject;
    protected HashMap addressHashMap;
    protected ScrollView scrollView;
    protected AutoCompleteTextView mAutocompleteView;
    protected ImageView clearSearch;
    protected List addressObjectArray;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Best known position so far. It can come from the intent, a location fix, the fused last
     * location or a place lookup, and the marker position takes priority over it in showMap,
     * saveAddress and calculateAutocompleteBounds.
     */
    protected LatLng latLng = null;
    /**
     * Filled only by lookupLocationByIP; used as a fallback for autocomplete bounds when there is
     * no marker and no latLng.
     */
    protected LatLng ipLatLng = null;
    protected LatLng markerPosition = null;

    /**
     * Map center used when nothing better is known; showMap overwrites these with the marker
     * position or latLng.
     */
    protected Double addressLatitude = 37.765195;
    protected Double addressLongitude = -122.404232;

    /**
     * Center sent to AddressHandler.autoComplete so suggestions are biased toward it; updated by
     * calculateAutocompleteBounds.
     */
    protected Double boundLatitude = 37.765195;
    protected Double boundLongitude = -122.404232;

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    protected int REQUEST_LOCATION = 13;
    protected LocationManager lm;
    protected boolean newAddress = false;
    protected boolean scrolling = false;
    protected boolean pinPlacement = false;
    protected boolean liteMode = false;
    /**
     * Attempt limit for getMapAsync: attempts are numbered 0, 1 and 2, so at most three loads are
     * tried before it stops.
     */
    protected final int MAP_TRY_TIMEOUT = 3;
    /**
     * Stays -1 until updateCleanerMapLocation sets 10; saveAddress copies it into tempAddress.
     */
    protected int zoom = -1;
    /**
     * The address being assembled; saveAddress and addressLocated build their AddressObject from
     * it.
     */
    protected ParsedAddress tempAddress;
    boolean myLocationPending = false;
    public final int STATE_UNDEFINED = -1;
    public final int STATE_AUTOCOMPLETE = 0;
    public final int STATE_GPS = 2;
    public final int STATE_OVERRIDE = 3;
    public final int STATE_LATLNG = 4;
    /**
     * Source of the current address: STATE_AUTOCOMPLETE after a place lookup, STATE_GPS after a
     * location fix moved the marker, STATE_OVERRIDE for an intent address, STATE_LATLNG after a
     * marker drag. Once it is LATLNG, OVERRIDE or AUTOCOMPLETE, location fixes no longer move the
     * map.
     */
    protected int state = STATE_UNDEFINED;
    RelativeLayout rlAutoCompleteView;
    protected MapHandler mapHandler;

    // Flag to determine whether bounding box coordinates have been set.
    private boolean boundsSet = false;
    private boolean gpsAvailable = false;

    private WebServiceAutocompleteAdapter mAdapter;
    private OnAddressSuccessListener mCallback;
    private FlowListener flowListener;

    private RelativeLayout mapContainer;
    private SeekBar mSLider;
    private TextView txtSliderPos;
    private TextView txtComProInfo;

    private int[] radiusList = new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20};

    /**
     * The map can become ready before the scroll view's first layout. In that case onMapReady sets
     * waitForLayout, and the global layout listener calls showMap once layoutReady would become
     * true.
     */
    private boolean waitForLayout = false;
    private boolean layoutReady = false;

    /**
     * Shared backing list for the autocomplete adapter; each autocomplete response clears and
     * refills it before setAdapter wraps it again.
     */
    ArrayList<PlaceAutoCompleteItem> autoCompleteResults = new ArrayList<>();

    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that displays
     * Place suggestions.
     * Gets the place id of the selected item and issues a request through AddressHandler
     * to retrieve more details about the place.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Skipped until setAdapter has run, since items are read from mAdapter.
            if(mAdapter != null) {
                final PlaceAutoCompleteItem item = mAdapter.getItem(position);
                // Puts the chosen suggestion into the field; during this call
                // isPerformingCompletion is true, so the TextWatcher does not start a new
                // autocomplete request.
                mAutocompleteView.performCompletion();

                // The last row with no place id is not a place: it scrolls down to the bottom of
                // the map, empties the field and enables Next so the position can be chosen on the
                // map.
                if(mAdapter.getCount()-1 == position && item.getPlaceId() == null) {
                    scrollView.scrollTo(0, mapHandler.getMapFragment().getView().getBottom());

                    mAutocompleteView.setText("");
                    toggleFRENext(true);
                } else {
                    // State changes only once the place lookup returns a parsed address. Saving
                    // before then follows the previous state.
                    final String placeId = String.valueOf(item.getPlaceId());
                    Log.i("TEST", "Autocomplete item selected: " + item.toString());

                    // Asynchronous details lookup; only a non-empty response whose status is "OK"
                    // changes state or tempAddress, and any other status leaves everything as it
                    // was.
                    AddressHandler.getInstance().lookupPlaceId(item.getPlaceId(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if(response != null && response.length() > 0) {
                                    if(response.getString("status").equals("OK")) {
                                        state = STATE_AUTOCOMPLETE;
                                        // A fresh ParsedAddress is used so fields from an earlier
                                        // choice do not carry over into this place.
                                        tempAddress = new ParsedAddress(Locale.getDefault());
                                        tempAddress.setPlaceID(placeId);
                                        tempAddress.processResponse(response);
                                        // ParsedAddress coordinates go through the Amazon LatLng
                                        // type because MapHandler.toGoogleLatLng converts from it.
                                        latLng = MapHandler.toGoogleLatLng(new com.amazon.geo.mapsv2.model.LatLng(tempAddress.getLatitude(), tempAddress.getLongitude()));
                                        validateParsedAddress();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }



            }
        }
    };

    public OptInAddressFragment() {
        // Required empty public constructor
    }

    /**
     * Registered in checkLocationsConnectivity and removed in removeLocationUpdates, which runs
     * from onPause and markerMoved.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // latLng is overwritten on every fix, even when updateCleanerMapLocation ignores it
            // because the state is already LATLNG, OVERRIDE or AUTOCOMPLETE.
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateCleanerMapLocation(latLng);
            // Autocomplete bounds follow every fix, whatever the state.
            calculateAutocompleteBounds(new LatLng(location.getLatitude(), location.getLongitude()));

            Log.i("LOC", "ADDRESS_LOCATION CHANGE: " + location.getLatitude() + ", " + location.getLongitude() + " AC: " + location.getAccuracy());
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
        @Override
        public void onProviderEnabled(String provider) {
            // Without either location permission on API 23 and later, returns before reading the
            // last known location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            Location location = lm.getLastKnownLocation(provider);
            if(location != null) {
                // Passing null makes the map target the marker or latLng; this provider's location
                // only moves the autocomplete bounds.
                updateCleanerMapLocation(null);
                calculateAutocompleteBounds(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OptInAddressFragment.
     */
    public static OptInAddressFragment newInstance(boolean newAddress, int status) {
        OptInAddressFragment fragment = new OptInAddressFragment();

        Bundle args = new Bundle();
        args.putBoolean("newAddress", newAddress);
        args.putInt("mode", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnAddressSuccessListener)
            mCallback = (OnAddressSuccessListener) getActivity();

        if(context instanceof FlowListener)
            flowListener = (FlowListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
        flowListener = null;
    }

    // Reads the fragment arguments and requests location permissions if needed.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields survive configuration changes, which is why initVar reuses an existing mapHandler
        // and tempAddress instead of replacing them.
        setRetainInstance(true);
        toggleSoftKeyBoard(false);
        state = STATE_UNDEFINED;

        // Provisional value; initVar replaces it according to whether the intent carries a
        // "latlng" extra.
        newAddress = getArguments() != null && getArguments().getBoolean("newAddress", false);

        // Permission is requested only when neither location permission is held; the answer
        // arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                }, REQUEST_LOCATION);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_set_address_opt_in, container, false);
        // The rlMap container must exist in the layout because the map fragment is placed into it.
        // Without it, the flow is reset, or the activity is finished if the host is not a
        // FlowListener.
        View fragView = v.findViewById(R.id.rlMap);
        Log.i("MAPVIEW", fragView == null ? "null": "not null");

        if(fragView != null) {
            initVar();
            initViews(v);
            initListeners();
        } else {
            if (getActivity() != null) {
                if (getActivity() instanceof FlowListener) {
                    ((FlowListener) getActivity()).resetFlow();
                } else {
                    getActivity().finish();
                }
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; its chain of calls ends in setViews, which populates the screen.
        checkLocationsConnectivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates, the map and the API client are all stopped here. Because the client is
        // then neither connected nor connecting, the next onResume builds a new one.
        removeLocationUpdates();
        if(mapHandler != null) {
            mapHandler.paused();
        }
        if(mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * On API 23 and later this returns early unless a location permission is held; otherwise it
     * unregisters locationListener from lm.
     */
    public void removeLocationUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        lm.removeUpdates(locationListener);

    }

    private void initViews(View v) {
        txtComProInfo = (TextView) v.findViewById(R.id.txtComProInfo);
        mAutocompleteView = (AutoCompleteTextView) v.findViewById(R.id.edtSearchAddress);
        rlAutoCompleteView = (RelativeLayout) v.findViewById(R.id.rlAutoComplete);
        clearSearch = (ImageView) v.findViewById(R.id.clearSearch);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        // One-shot listener: it removes itself on the first layout, shows the map if the map
        // callback already arrived, and marks layoutReady so later map callbacks show the map
        // directly.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if(waitForLayout) {
                    showMap();
                    waitForLayout = false;
                }
                layoutReady = true;
            }
        });

        mapContainer = (RelativeLayout) v.findViewById(R.id.rlMap);

        // With a map service the map is set up and the standalone search row is hidden; without
        // one the map block is hidden and only the search row is shown.
        if (mapHandler.isMapServiceAvailable()) {
            setupMapSettings(v);
            setupCameraFragment();
            rlAutoCompleteView.setVisibility(View.GONE);
            // Pre-fills the search field with the city of the intent address, if it has one.
            if(addressObject != null && !TextUtils.isEmpty(addressObject.getCity())) {
                mAutocompleteView.performCompletion();
                mAutocompleteView.setText(addressObject.getCity());
            }
        } else {
            v.findViewById(R.id.llMap).setVisibility(View.GONE);
            rlAutoCompleteView.setVisibility(View.VISIBLE);
        }
    }

    // Executed once prior to any fragment elements are processed or modified.
    private void initVar() {
        // Called from onCreateView before initViews, which depends on mapHandler and on latLng and
        // addressObject being read from the intent.
        if(mapHandler == null)
            mapHandler = new MapHandler();
        mapHandler.circle(true, MapHandler.RADIUS_15MI);
        mapHandler.setMarkerMovedListener(this);

        // Intent positions override anything earlier; newAddress becomes true only when no
        // "latlng" extra was passed.
        latLng = getActivity().getIntent().getParcelableExtra("latlng");
        newAddress = latLng == null;

        if(latLng != null) {
            // With null, the bounds come from the marker if there is one, otherwise from the
            // intent's latLng just read.
            calculateAutocompleteBounds(null);
            // Marks the position as supplied from outside so later location fixes leave the map
            // alone.
            state = STATE_OVERRIDE;
        }

        addressObject = (AddressObject) getActivity().getIntent().getSerializableExtra("address");
        if(tempAddress == null)
            tempAddress = new ParsedAddress(Locale.getDefault());

        // An intent that carries both an address and a position can proceed at once, so Next is
        // enabled here.
        if(addressObject != null && latLng != null) {
            if(flowListener != null) {
                flowListener.toggleNext(true);
            }
        }
    }

    private void setupMapSettings(View v) {
        liteMode = true;
    }

    /**
     * The timeout argument counts attempts. Google Play services is tried first, then Amazon maps.
     * A null map in the callback retries with timeout + 1, so starting from 0, three null results
     * end at 3 and loading stops. The Amazon branch shows the map directly if one is already
     * available.
     */
    protected void getMapAsync(final int timeout) {
        if(ApiHandler.getInstance().isPlayServicesAvailable()) {
            if(timeout < MAP_TRY_TIMEOUT) {
                mapHandler.loadGoogleMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        if (googleMap != null) {
                            mapHandler.setGoogleMap(googleMap);
                            // Defers showMap to the scroll view's global layout listener when the
                            // first layout has not happened yet.
                            if(!layoutReady)
                                waitForLayout = true;
                            else
                                showMap();
                        } else {
                            getMapAsync(timeout + 1);
                        }
                    }
                });
            }
        } else if(ApiHandler.getInstance().isAmazonMapsAvailable()) {
            if(!mapHandler.isMapAvailable()) {
                if(timeout < MAP_TRY_TIMEOUT) {
                    mapHandler.loadAmazonMapAsync(new com.amazon.geo.mapsv2.OnMapReadyCallback() {
                        @Override
                        public void onMapReady(AmazonMap amazonMap) {
                            if (amazonMap != null) {
                                mapHandler.setAmazonMap(amazonMap);
                                if(!layoutReady)
                                    waitForLayout = true;
                                else
                                    showMap();
                            } else {
                                getMapAsync(timeout + 1);
                            }
                        }
                    });
                }
            } else {
                showMap();
            }
        }
    }

    /**
     * A new adapter is built over the shared autoCompleteResults on each call; nothing happens if
     * App has no current context, leaving mAdapter as it was.
     */
    void setAdapter() {
        Context context = App.getCurrentContext();
        if(context != null) {
            mAdapter = new WebServiceAutocompleteAdapter(
                    context,
                    R.layout.text_only_listview,
                    autoCompleteResults,
                    true
            );
            mAutocompleteView.setAdapter(mAdapter);
        }
    }

    /**
     * Initial camera uses the marker if present, else latLng, else the default coordinates. Zoom
     * is 5 when neither marker nor latLng exists, otherwise 10. For example, an intent latLng with
     * no marker yields that point at zoom 10.
     */
    protected void setupCameraFragment() {
        mapHandler.circle(true, MapHandler.RADIUS_15MI);
        LatLng _latLng = (mapHandler.getMarkerPos() != null ? mapHandler.getMarkerPos() : (latLng != null ? latLng : new LatLng(addressLatitude, addressLongitude)));
        int _zoom = (mapHandler.getMarkerPos() == null && (latLng == null)) ? 5 : 10;

        if(mapContainer != null) {
            mapContainer.removeAllViews();
        }
        Fragment mapFragment = mapHandler.liteMode(false)
                .scrollGestures(true)
                .markerMovable(true)
                .zoomGestures(true)
                .adjustZoom(true)
                .position(_latLng.latitude, _latLng.longitude)
                .zoom(_zoom)
                .getMapFragment();

        // Replaces whatever is in rlMap through the activity's fragment manager, under the tag
        // "MAP".
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rlMap, mapFragment, "MAP")
                .commit();

    }

    /**
     * Reached from onConnected, onConnectionFailed, buildApiClient without Play services, the
     * location dialog's cancel button and the permission result, so it can run more than once and
     * each step must tolerate repeats.
     */
    protected void setViews() {
        getMapAsync(0);
        getLastKnownLocation();
        setAdapter();
        setText();
        if (addressObject != null && !addressObject.isEmpty()) {
            // The intent address is parsed only if tempAddress is still empty or no source has
            // been chosen, so a searched or dragged address is not overwritten on a later call.
            if(!tempAddress.isPopulated() || state == STATE_UNDEFINED)
                tempAddress.parseAddressObject(addressObject, latLng, addressCountryCode);
            if(state == STATE_UNDEFINED) {
                state = STATE_OVERRIDE;
                toggleFRENext(true);
            }
            getActivity().invalidateOptionsMenu();
            toggleSoftKeyBoard(false);
        } else if(!mapHandler.isMapServiceAvailable()) {
            mAutocompleteView.requestFocus();
            if(FREManager.getInstance().isHostFreFlowShowing() && mAutocompleteView.getText().length() == 0) {
                InputMethodManager imm = (InputMethodManager) App.getCurrentContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(mAutocompleteView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Bounds priority: the given target, then the marker, then latLng, then ipLatLng, then fixed
     * default coordinates.
     */
    protected void calculateAutocompleteBounds(LatLng targetLatLng) {
        if(targetLatLng != null) {
            boundLatitude = targetLatLng.latitude;
            boundLongitude = targetLatLng.longitude;
        } else {
            if(mapHandler != null && mapHandler.getMarkerPos() != null) {
                boundLatitude = mapHandler.getMarkerPos().latitude;
                boundLongitude = mapHandler.getMarkerPos().longitude;
            } else if(latLng != null) {
                boundLatitude = latLng.latitude;
                boundLongitude = latLng.longitude;
            } else if(ipLatLng != null) {
                boundLatitude = ipLatLng.latitude;
                boundLongitude = ipLatLng.longitude;
            } else {
                boundLatitude = 37.765195;
                boundLongitude = -122.404232;
            }
        }
        boundsSet = true;
    }

    /**
     * Without permission on API 23 and later, this falls back to an IP lookup. Otherwise it picks
     * the most accurate last-known fix across enabled providers. The first non-null fix is taken,
     * and a later one replaces it only when both report accuracy and the new radius is smaller, so
     * a 50 m GPS fix followed by a 20 m network fix keeps the network fix.
     */
    protected void getLastKnownLocation() {
        if(lm == null)
            lm = (LocationManager) App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = lm.getProviders(true);
        Location bestLocation = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    lookupLocationByIP();
                return;
            }
        }
        for (String provider : providers) {
            Location l = lm.getLastKnownLocation(provider);
            if (l == null) continue;
            if (bestLocation == null
                    || l.hasAccuracy() && bestLocation.hasAccuracy()
                    && l.getAccuracy() < bestLocation.getAccuracy())
                bestLocation = l;
        }
        if (bestLocation == null) {
            lookupLocationByIP();
        } else {
            calculateAutocompleteBounds(new LatLng(bestLocation.getLatitude(), bestLocation.getLongitude()));
            // The chosen fix only moves the bounds; the null target makes the map use the marker
            // or latLng.
            updateCleanerMapLocation(null);
        }
    }

    /**
     * Reads "location" with "lat" and "lng" from the response; responses without "location" are
     * ignored, and parse errors are only logged.
     */
    private void lookupLocationByIP() {
        AddressHandler.getInstance().lookupLocationByIP(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response.has("location")) {
                    try {
                        JSONObject location = response.getJSONObject("location");
                        ipLatLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                        // The map target comes from the marker or latLng, not ipLatLng; ipLatLng
                        // reaches only the bounds, and only when the marker and latLng are both
                        // missing.
                        updateCleanerMapLocation(null);
                        calculateAutocompleteBounds(null);
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * With nothing known it shows the default coordinates at zoom 1. With a marker or latLng it
     * centers there at zoom 10 and draws the circle and marker. If no map is loaded yet, it starts
     * getMapAsync, whose callback calls showMap again.
     */
    protected void showMap() {
        if(mapHandler.isMapAvailable()) {
            int zoom = 1;
            if(latLng != null || mapHandler.getMarkerPos() != null) {
                zoom = 10;
                if(mapHandler.getMarkerPos() != null) {
                    addressLatitude = mapHandler.getMarkerPos().latitude;
                    addressLongitude = mapHandler.getMarkerPos().longitude;
                } else {
                    addressLatitude = latLng.latitude;
                    addressLongitude = latLng.longitude;
                }
                mapHandler.circle(true, MapHandler.RADIUS_15MI);
                mapHandler.setMarker(addressLatitude, addressLongitude);
            }
            mapHandler.position(addressLatitude, addressLongitude)
                    .zoom(zoom)
                    .showMap();
        } else {
            getMapAsync(0);
        }
    }

    /**
     * Clearing the marker position makes showMap center on latLng, which the place lookup just
     * set, instead of on an old marker. Posting to the main looper enables Next after the current
     * message finishes. The timezone is fetched without saving.
     */
    public void validateParsedAddress() {
        requestTimeZone(tempAddress.getLatitude(), tempAddress.getLongitude(), false);
        toggleSoftKeyBoard(false);
        mapHandler.clearMap();
        mapHandler.clearMarkerPos();
        showMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                toggleFRENext(true);
            }
        });
    }

    protected void initListeners() {
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutocompleteView.setText("");
            }
        });

        mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);

        mAutocompleteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes made by performCompletion do not start another lookup.
                if(mAutocompleteView.isPerformingCompletion()) {
                    return;
                }
                if(mAdapter != null) {
                    // Lookups start only after three characters and only once an adapter exists;
                    // autoComplete checks the trimmed length again.
                    if(s.length() > 2) {
                        String input = s.toString();
                        autoComplete(input);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon changes visibility only when the length becomes 0 or 1.
                if(s.length() == 0) {
                    clearSearch.setVisibility(View.GONE);
                } else if(s.length() == 1) {
                    clearSearch.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Stores the timezone only on status "OK". With saveAfter, saveAddress runs even when the
     * status is not "OK", but not when reading the status throws.
     */
    public void requestTimeZone(double lat, double lng, final boolean saveAfter) {
        AddressHandler.getInstance().requestTimeZone(lat, lng, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if(response != null && response.length() > 0) {
                        if(response.getString("status").equals("OK"))
                            tempAddress.setTimeZone(response);
                    }
                    if(saveAfter)
                        saveAddress();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Results are cleared on every response before refilling, so stale predictions do not remain.
     * At most MAX_RESULTS entries are kept: 6 predictions give 4 rows. A non-OK status leaves the
     * list empty, and the dropdown is still shown. Inputs such as "  ab", which pass the watcher
     * but have a trimmed length of 2 or less, clear the adapter instead.
     */
    public void autoComplete(String input) {
        if(input.trim().length() > 2) {
            AddressHandler.getInstance().autoComplete(input, boundLatitude, boundLongitude, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        autoCompleteResults.clear();

                        if(response != null && response.length() > 0) {
                            if(response.getString("status").equals("OK")) {
                                JSONArray predictions = response.getJSONArray("predictions");
                                int limit = (predictions.length() < MAX_RESULTS ? predictions.length():MAX_RESULTS);
                                for (int i = 0; i < limit; i++) {
                                    JSONObject result = predictions.getJSONObject(i);
                                    autoCompleteResults.add(new PlaceAutoCompleteItem(result.getString(PLACE_ID), result.getString(DESCRIPTION)));
                                }
                            }
                        }
                        setAdapter();
                        mAutocompleteView.showDropDown();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mAdapter.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if(i == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (i == R.id.action_save) {
            saveMenuAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a network connection. OVERRIDE and AUTOCOMPLETE already hold a full address and save
     * directly, GPS and LATLNG reverse geocode the marker first, and UNDEFINED shows the
     * invalid-address toast.
     */
    public void saveMenuAction() {
        if(CheckNetwork.checkInternet(App.getMainContext())) {
            switch (state) {
                case STATE_OVERRIDE:
                case STATE_AUTOCOMPLETE:
                    saveAddress();
                    break;
                case STATE_GPS:
                case STATE_LATLNG:
                    lookupAddressByLatLng(true);
                    break;
                default:
                    showInvalidAddressToast();
                    break;
            }
        } else {
            Toast.makeText(App.getCurrentContext(),  getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    protected void showInvalidAddressToast() {
            Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
    }

    /**
     * Reverse geocodes the marker position. A saveable result replaces tempAddress and is then
     * saved or shown in the search field, depending on saveAfter. A missing marker, an empty or
     * non-OK response, or an address that is not saveable shows the invalid-address toast, while
     * JSON errors are only logged.
     */
    public void lookupAddressByLatLng(final boolean saveAfter) {
        if(mapHandler.getMarkerPos() != null) {
            AddressHandler.getInstance().lookupAddressByLatLng(mapHandler.getMarkerPos().latitude, mapHandler.getMarkerPos().longitude, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if(response != null && response.length() > 0) {
                            if(response.getString("status").equals("OK")) {
                                final ParsedAddress parsedAddress = new ParsedAddress(Locale.getDefault());
                                parsedAddress.processResponse(response);

                                if(parsedAddress.isSaveable()) {
                                    tempAddress = parsedAddress;
                                    if(saveAfter)
                                        saveAddress();
                                    else
                                        addressLocated(parsedAddress);
                                }
                                else {
                                    showInvalidAddressToast();
                                }
                            } else {
                                showInvalidAddressToast();
                            }
                        } else {
                            showInvalidAddressToast();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showInvalidAddressToast();
        }

    }

    /**
     * connect() is asynchronous; control continues in onConnected or onConnectionFailed, both of
     * which call setViews. Without Play services, setViews runs immediately.
     */
    protected void buildApiClient() {
        if(ApiHandler.getInstance().isPlayServicesAvailable()) {
            mGoogleApiClient = (new GoogleApiClient.Builder(getActivity()))
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .build();
            mGoogleApiClient.connect();
        } else {
            setViews();
        }
    }

    /**
     * Without permission, provider checks are skipped and only the client is built. Otherwise
     * updates are requested every 2000 ms or 10 m, from GPS if it is enabled and from the network
     * only when GPS is not enabled.
     */
    public void checkLocationsConnectivity() {
        if(ApiHandler.getInstance().isPlayServicesAvailable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    buildApiClient();
                    return;
                }
            }
            lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            //checking if location of the device is enabled
            boolean network_enabled = false;
            boolean hasNetworkProvider = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
            boolean hasGPSProvider = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
            boolean gps_enabled = false;

            if(hasGPSProvider) {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gps_enabled)
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
            }

            if(hasNetworkProvider) {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (network_enabled && !gps_enabled)
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, locationListener);
            }

            // The dialog appears when every provider that exists is disabled: both present and
            // both off, only network and off, or only GPS and off. If neither provider exists, it
            // is skipped and gpsAvailable becomes true.
            if( (hasGPSProvider && !gps_enabled && hasNetworkProvider && !network_enabled) ||
                (!hasGPSProvider && hasNetworkProvider && !network_enabled) ||
                (!hasNetworkProvider && hasGPSProvider && !gps_enabled) ) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage(getResources().getString(R.string.h_property_setaddress_please_activate_location));
                dialog.setTitle(getString(R.string.h_property_setaddress_location_disabled));
                dialog.setPositiveButton(getResources().getString(R.string.h_property_setaddress_open_location_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Cancel continues without location: it builds the client if none is
                        // connected or connecting, otherwise it goes straight to setViews.
                        if(mGoogleApiClient == null || (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting())) {
                            buildApiClient();
                        } else {
                            gpsAvailable = false;
                            setViews();
                        }
                    }
                });

                dialog.show();
            } else {
                gpsAvailable = true;
                // Avoids starting a second connection while one is active or pending; an existing
                // connection goes straight to setViews.
                if(mGoogleApiClient == null || (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting())) {
                    buildApiClient();
                } else {
                    setViews();
                }
            }
        } else {
            setViews();
        }
    }

    /**
     * The first granted location permission sets gpsAvailable and returns at once, skipping
     * setViews and super. Each denied entry before that falls back to ipLatLng, or starts an IP
     * lookup when none is known. If nothing is granted, setViews runs after the loop.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_LOCATION) {
            for(int i = 0; i < permissions.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED && (permissions[i].equals(android.Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(android.Manifest.permission.ACCESS_FINE_LOCATION))) {
                    gpsAvailable = true;
                    return;
                } else {
                    gpsAvailable = false;
                    if (ipLatLng != null) {
                        updateCleanerMapLocation(null);
                        calculateAutocompleteBounds(null);
                    } else {
                        lookupLocationByIP();
                    }
                }
            }
            setViews();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void markerMoved() {
        state = STATE_LATLNG;
        removeLocationUpdates();
        lookupAddressByLatLng(false);
    }

    // Toggle the SoftKeyboard. Pass true to display the keyboard.
    protected void toggleSoftKeyBoard(boolean displayKeyboard) {
        // Acts only when some view in the activity has focus; otherwise nothing changes.
        View softKeyboardView = getActivity().getCurrentFocus();
        if(softKeyboardView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (displayKeyboard) {
                inputMethodManager.showSoftInputFromInputMethod(softKeyboardView.getWindowToken(), 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(softKeyboardView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Zoom is written unless an intent address is being kept as it is. The returned "latlng" is
     * the marker position, else latLng. With neither, a toast is shown and nothing is returned,
     * though addressObject has already been replaced. The country code falls back to one derived
     * from the country name, and the timezone falls back to the device default.
     */
    public void saveAddress() {
        if(state != STATE_OVERRIDE || addressObject == null)
            tempAddress.setZoom(zoom);
        addressObject = tempAddress.toAddressObject();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("address", addressObject);
        if(mapHandler.getMarkerPos() != null) {
            returnIntent.putExtra("latlng", mapHandler.getMarkerPos());
        } else if(latLng != null) {
            returnIntent.putExtra("latlng", latLng);
        } else {
            showInvalidAddressToast();
            return;
        }

        if(tempAddress.getCountryCode() != null) {
            returnIntent.putExtra("country", tempAddress.getCountryCode());
        } else {
            if(addressObject.getCountry() != null)
                returnIntent.putExtra("country", ParsedAddress.tryCountryCodeFromCountryName(addressObject.getCountry()));
        }

        returnIntent.putExtra("propertyTitle", addressObject.buildDisplayedName());
        if(tempAddress.getTimeZone() == null)
            returnIntent.putExtra("timeZone", Calendar.getInstance().getTimeZone().getID());
        else
            returnIntent.putExtra("timeZone", tempAddress.getTimeZone().getID());

        mCallback.onAddressSuccess(returnIntent.getExtras());
        toggleSoftKeyBoard(false);
    }

    private void returnToActivity(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * A null listener is ignored, so a listener taken in onAttach stays in place.
     */
    public void setListener(OnAddressSuccessListener listener) {
        if(listener != null) {
            mCallback = listener;
        }
    }

    public MapHandler getMapHandler() {
        return mapHandler;
    }

    /**
     * Accepts any int; saveMenuAction treats values other than the STATE_ constants it lists as
     * invalid.
     */
    public void setState(int state) {
        this.state = state;
    }

    private void setText() {

    }

    // Toggles the flow's "Next" button. Pass true to enable it and vice versa.
    protected void toggleFRENext(boolean show) {
        if(flowListener != null)
            flowListener.toggleNext(show);
    }

    /**
     * Keys read from each prediction object in autoComplete.
     */
    private final String DESCRIPTION = "description";
    private final String PLACE_ID = "place_id";
    /**
     * Upper bound on suggestions shown per response.
     */
    private final int MAX_RESULTS = 4;

    @Override
    public void onConnected(Bundle bundle) {
        if(ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // The fused provider may not have a last location yet.
        if(latLng == null && mLastLocation != null) {
            latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            updateCleanerMapLocation(null);
        }

        // The connection finishes asynchronously, so the activity may already be gone.
        if(getActivity() != null)
            setViews();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(App.getCurrentContext(), connectionResult.getErrorMessage(), Toast.LENGTH_LONG).show();
        if(getActivity() != null)
            setViews();
    }

    @Override
    public void addressLocated(ParsedAddress address) {
        mAutocompleteView.performCompletion();
        mAutocompleteView.setText(address.getLocality());
        addressObject = tempAddress.toAddressObject();
    }

    /**
     * Does nothing while state is STATE_LATLNG, STATE_OVERRIDE or STATE_AUTOCOMPLETE, so a
     * dragged, supplied or searched position is never moved by later location fixes. Any other
     * state becomes STATE_GPS once a target is known.
     */
    private void updateCleanerMapLocation(LatLng target) {
        if(state != STATE_LATLNG && state != STATE_OVERRIDE && state != STATE_AUTOCOMPLETE) {
            if(target == null)
                target = (mapHandler != null && mapHandler.getMarkerPos() != null ? new LatLng(mapHandler.getMarkerPos().latitude, mapHandler.getMarkerPos().longitude) : (latLng != null ? latLng : null));
            if(target != null) {
                state = STATE_GPS;
                // Zoom 10 is stored in the field so saveAddress records it with the address.
                zoom = 10;
                mapHandler.circle(true, MapHandler.RADIUS_15MI);
                mapHandler
                        .setMarker(target.latitude, target.longitude)
                        .zoom(zoom)
                        .position(target.latitude, target.longitude)
                        .showMap();
            }
        }
    }

}

/*
 * Lets the user pick an address by map, autocomplete search, device location or manual fields,
 * then turns it into a result for the host. onCreate reads the arguments and asks for location
 * permission. onCreateView runs initVar, initViews and initListeners. onResume goes through
 * checkLocationsConnectivity to setViews, or to the subclass's buildApiClient, which fills the
 * fields and map. The shared fields state, tempAddress, foundLocation, zoom and the map marker
 * decide what saveMenuAction does: save directly, forward-geocode the fields or reverse-geocode
 * the marker, each through Volley requests to the geocoding and time-zone web services.
 * saveAddress then packs the address, coordinates, country code, title and time zone into an
 * Intent and gives it to the listener or to the activity result.
 */
package com.obrilix.properlyv2.shared.address;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.login.fre.FlowListener;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.maps.AddressHandler;
import com.obrilix.properlyv2.shared.maps.MapHandler;
import com.obrilix.properlyv2.shared.maps.ParsedAddress;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base class: subclasses supply getMapAsync, setAdapter and updateAutoCompleteBounds, and
 * may override buildApiClient. It implements MarkerMovedListener so that, once initVar registers
 * it in cleaner mode, dragging the marker triggers a reverse-geocode lookup through markerMoved.
 */
public abstract class SetAddressFragment extends Fragment implements MarkerMovedListener {
    protected MapHandler mapHandler;
    protected Location lastKnownLocation;

    /**
     * Values of the "mode" argument read in onCreate; in initVar MODE_CLEANER runs its own setup
     * and then continues into the MODE_PROPERTY branch.
     */
    public static final int MODE_PROPERTY = 0, MODE_CLEANER = 1, MODE_FRE = 2;

    protected AddressObject addressObject;
    /**
     * Working address filled from the address extra, a reverse-geocode response or the edit
     * fields; it becomes addressObject only inside saveAddress.
     */
    protected ParsedAddress tempAddress;

    protected EditText edtStreet, edtApt, edtCity, edtState, edtZip, edtCountry;
    protected AutoCompleteTextView mAutocompleteView;
    RelativeLayout rlAutoCompleteView;
    protected ImageView clearSearch, myLocation;
    /**
     * Only queried in checkLocationsConnectivity and its dialog: setViews runs directly when it
     * reports both connected and connecting, otherwise buildApiClient is called.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected ScrollView scrollView;
    /**
     * Best live fix from locationListener, replaced only by a fix with smaller accuracy radius; it
     * has first priority for the autocomplete bias and drives myLocationClick.
     */
    protected Location userLocation;
    protected LatLngBounds autocompleteBounds;
    /**
     * Fallback camera coordinates, used by setupCameraFragment and showMap when neither a marker
     * nor foundLocation exists; showMap overwrites them with whichever of those it uses.
     */
    protected Double addressLatitude = 37.765195;
    protected Double addressLongitude = -122.404232;
    /**
     * Autocomplete bias point, replaced in calculateAutocompleteBounds by the first non-null
     * source among userLocation, lastKnownLocation and foundLocation.
     */
    protected Double boundLatitude = 37.765195;
    protected Double boundLongitude = -122.404232;

    /**
     * Request code shared by every permission request here; onRequestPermissionsResult reacts to
     * this code only.
     */
    protected int REQUEST_LOCATION = 13;
    /**
     * Set from the host activity in onAttach or through setListener; saveAddress calls it for new
     * property addresses and for every non-property mode.
     */
    private OnAddressSuccessListener mCallback;
    private FlowListener flowListener;
    /**
     * Coordinates taken from the "latlng" extra or from the forward-geocode result; used as camera
     * target, autocomplete bias and, when no marker exists, as the saved "latlng".
     */
    protected LatLng foundLocation = null;
    /**
     * Assigned in getLastKnownLocation and checkLocationsConnectivity, then used by onPause and
     * onProviderEnabled to remove updates or read cached fixes.
     */
    protected LocationManager lm;
    /**
     * Read by saveAddress in property mode: true reports through mCallback, false returns the
     * result to the activity and finishes it.
     */
    protected boolean newAddress = false;
    protected HashMap addressHashMap;
    protected List addressObjectArray;
    /**
     * scrolling and pinPlacement are switched on only for cleaner mode and liteMode only for the
     * other modes, all in setupMapSettings; setupCameraFragment passes all three to the map
     * builder.
     */
    protected boolean scrolling = false, pinPlacement = false, liteMode = false;

    private RelativeLayout mapContainer;

    protected final int MAP_TRY_TIMEOUT = 3;
    /**
     * zoom of -1 means no stored zoom; the camera uses it only in manual state when it is
     * positive, and saveAddress writes it into manual addresses.
     */
    protected int zoom = -1, mode = MODE_PROPERTY;
    protected RequestQueue queue;
    protected LatLng markerPosition;
    /**
     * Passed to parseAddressObject in setViews together with foundLocation.
     */
    protected String addressCountryCode;

    /**
     * Each request method keeps its latest request here, replacing the previous reference.
     */
    protected JsonObjectRequest timeZoneRequest, geocodeRequest, latlngAddressRequest, locationResponse;

    /**
     * Listeners are cast from getActivity() after checking the context type; if the host
     * implements neither they stay null, so toggleFRENext does nothing and mCallback stays null
     * unless setListener supplies one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAddressSuccessListener) {
            mCallback = (OnAddressSuccessListener) getActivity();
        }
        if (context instanceof FlowListener) {
            flowListener = (FlowListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so later callbacks cannot reach an activity that is gone.
        mCallback = null;
        flowListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as tempAddress, state, queue and mapContainer
        // across configuration changes; the null checks in initVar and initViews keep retained
        // values instead of reloading them.
        setRetainInstance(true);
        toggleSoftKeyBoard(false);
        // Every creation starts from an undefined state; initVar or initViews may then move it to
        // manual, GPS or latlng.
        state = STATE_UNDEFINED;
        // newAddress defaults to false when there are no arguments or no "newAddress" key.
        newAddress = (getArguments() != null && getArguments().getBoolean("newAddress", false));
        mode = getArguments().getInt("mode");
        // On API 23 and above both location permissions are requested when neither is granted; the
        // answer arrives in onRequestPermissionsResult, which calls setViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_address_property, container, false);

        // The rlMap container shows that the expected layout was inflated; without it the fragment
        // is not set up and instead the flow is reset or the activity is finished.
        View mapview = view.findViewById(R.id.rlMap);

        Log.i("MAPVIEW", mapview == null ? "null" : "not null");

        if (mapview != null) {
            // Order matters: initVar creates mapHandler and sets mode-dependent state that
            // initViews queries, and initListeners attaches to views that initViews found.
            initVar();
            initViews(view);
            initListeners();
        } else if (getActivity() != null) {
            if (getActivity() instanceof FlowListener) {
                ((FlowListener) getActivity()).resetFlow();
            } else {
                getActivity().finish();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the location settings screen repeats the
        // provider checks and ends in setViews or buildApiClient.
        checkLocationsConnectivity();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are removed and the map paused only when a location permission is held; without
        // one, checkLocationsConnectivity returned before registering any updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {
            lm.removeUpdates(locationListener);
            if (mapHandler != null) mapHandler.paused();
        }
    }

    private void initViews(View view) {
        edtStreet = (EditText) view.findViewById(R.id.edtOwner_PropertyAddress_Street);
        edtApt = (EditText) view.findViewById(R.id.edtOwner_PropertyAddress_Apt);
        edtCity = (EditText) view.findViewById(R.id.edtOwner_PropertyAddress_City);
        edtState = (EditText) view.findViewById(R.id.edtOwner_PropertyAddress_State);
        edtZip = (EditText) view.findViewById(R.id.edtOwner_PropertyAddress_Zip);
        edtCountry = (EditText) view.findViewById(R.id.edtOwner_PropertyAddress_Country);
        mAutocompleteView = (AutoCompleteTextView) view.findViewById(R.id.edtSearchAddress);
        rlAutoCompleteView = (RelativeLayout) view.findViewById(R.id.rlAutoComplete);
        clearSearch = (ImageView) view.findViewById(R.id.clearSearch);
        myLocation = (ImageView) view.findViewById(R.id.locationIcon);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        TextView servicePro = (TextView) view.findViewById(R.id.txtComProInfo);
        // Looked up only once so a retained container reference is reused.
        if (mapContainer == null) mapContainer = (RelativeLayout) view.findViewById(R.id.rlMap);
        // With map services the map and search box are shown and all address fields, apartment
        // included, start disabled; without them the map and search are hidden, state is forced to
        // manual, every field is editable and Next is enabled at once.
        if (mapHandler.isMapServiceAvailable()) {
            setupMapSettings(view);
            setupCameraFragment();
            toggleFields(false, false, false);
            rlAutoCompleteView.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.llMap).setVisibility(View.GONE);
            rlAutoCompleteView.setVisibility(View.GONE);
            state = STATE_MANUAL;
            toggleFields(true, true, true);
            toggleFRENext(true);
        }

        // Cleaner mode always hides the search box; the service information text and map mode 1
        // are applied only when map services exist.
        if (mode == MODE_CLEANER) {
            if (mapHandler.isMapServiceAvailable()) {
                servicePro.setVisibility(View.VISIBLE);
                mapHandler.setMode(1);
            } else {
                servicePro.setVisibility(View.GONE);
            }
            rlAutoCompleteView.setVisibility(View.GONE);
        } else {
            servicePro.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the starting address, location and state from the activity intent according to mode,
     * then creates the request queue once and enables Next when both an address and a location are
     * known.
     */
    private void initVar() {
        mapHandler = new MapHandler();
        switch (mode) {
            // FRE mode keeps any retained values and only fills the gaps from the "latlng" and
            // "address" extras.
            case MODE_FRE:
                if (foundLocation == null)
                    foundLocation = getActivity().getIntent().getParcelableExtra("latlng");
                if (addressObject == null)
                    addressObject = (AddressObject) getActivity().getIntent().getSerializableExtra("address");
                if (tempAddress == null)
                    tempAddress = new ParsedAddress(Locale.getDefault());
                break;
            // Cleaner mode draws the fixed circle, listens for marker drags, starts in GPS state
            // when there is no "latlng" extra and in LATLNG state otherwise, and forces newAddress
            // before continuing into the property branch.
            case MODE_CLEANER:
                mapHandler.circle(true, MapHandler.RADIUS_15MI); //fixed 15 miles from center
                mapHandler.setMarkerMovedListener(this);
                mapHandler.zoomGestures(true);
                if (!getActivity().getIntent().hasExtra("latlng")) {
                    setState(STATE_GPS);
                } else {
                    setState(STATE_LATLNG);
                }
                toggleFRENext(true);
                newAddress = true;
                // falls through
            case MODE_PROPERTY:
                // For a new address the "latlng" extra is read unless the host FRE flow is
                // showing; newAddress then stays true only if no location was found. Example:
                // extra present and FRE not showing sets foundLocation, so newAddress becomes
                // false and a property save finishes the activity with a result instead of calling
                // mCallback.
                if (newAddress) {
                    if (!FREManager.getInstance().isHostFreFlowShowing() && foundLocation == null)
                        foundLocation = getActivity().getIntent().getParcelableExtra("latlng");
                    newAddress = foundLocation == null;
                } else {
                    // Editing an existing address always takes both extras; a manually entered
                    // address starts in manual state so its fields are editable and its stored
                    // zoom is reused.
                    addressObject = (AddressObject) getActivity().getIntent().getSerializableExtra("address");
                    foundLocation = getActivity().getIntent().getParcelableExtra("latlng");
                    if (addressObject != null && addressObject.isEnteredManually()) {
                        state = STATE_MANUAL;
                        toggleFRENext(true);
                    }
                }
                // Property and cleaner modes always start with a fresh parsed address in the
                // default locale.
                tempAddress = new ParsedAddress(Locale.getDefault());
                break;
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        // A stored zoom is carried over only for manual addresses, because only manual saves store
        // one.
        if (state == STATE_MANUAL && addressObject != null) {
            zoom = addressObject.getZoom();
        }
        if (addressObject != null && foundLocation != null && flowListener != null) {
            flowListener.toggleNext(true);
        }
    }

    /**
     * Cleaner mode gets a scrollable map with a movable pin and hides the field block; the other
     * modes show a lite map.
     */
    private void setupMapSettings(View view) {
        if (mode == MODE_CLEANER) {
            pinPlacement = scrolling = true;
            view.findViewById(R.id.llFields).setVisibility(View.GONE);
        } else {
            liteMode = true;
        }
    }

    /**
     * Camera target priority: existing marker, then foundLocation, then the default coordinates.
     * Zoom is 10 with a marker or 5 without in cleaner mode; elsewhere the stored zoom in manual
     * state if positive, 16 when a location is known, else 1. Example: editing a manual address
     * saved at zoom 12 opens at 12; a new property address with no location opens at 1.
     */
    protected void setupCameraFragment() {
        LatLng position;
        if (mapHandler.getMarkerPos() != null) {
            position = mapHandler.getMarkerPos();
        } else if (foundLocation != null) {
            position = foundLocation;
        } else {
            position = new LatLng(addressLatitude, addressLongitude); //Default should be the US
        }

        int zoom = 1;
        if (mode == MODE_CLEANER) {
            mapHandler.circle(true, MapHandler.RADIUS_15MI); //approx 15miles
            zoom = (mapHandler.getMarkerPos() != null) ? 10 : 5;
        } else {
            if (state == STATE_MANUAL && this.zoom > 0) {
                zoom = this.zoom;
            } else if (foundLocation != null) {
                zoom = 16;
            }
        }

        // Old children are removed before the new map fragment replaces the rlMap container under
        // the tag "MAP".
        if (mapContainer != null) mapContainer.removeAllViews();

        Fragment fragment = mapHandler
                .liteMode(liteMode)
                .scrollGestures(scrolling)
                .markerMovable(pinPlacement)
                .position(position.latitude, position.longitude)
                .zoom(zoom)
                .getMapFragment();

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Log.i("FRATRA", "PRE");
        transaction.replace(R.id.rlMap, fragment, "MAP").commit();
        Log.i("FRATRA", "POST");
    }

    /**
     * Runs once location or permission checks finish: starts loading the map, reads a cached fix,
     * sets the autocomplete bias and adapter, then fills and enables fields from addressObject
     * according to state.
     */
    protected void setViews() {
        getMapAsync(0);

        getLastKnownLocation();
        // Must follow getLastKnownLocation so a freshly found cached fix can bias the
        // autocomplete.
        calculateAutocompleteBounds(); //This processes boundLatitude and boundLongitude

        setAdapter();


        if (addressObject != null && !addressObject.isEmpty()) {
            // The address is parsed only if tempAddress is still empty or state is undefined, so a
            // retained, already-filled tempAddress is not overwritten once a state has been
            // chosen.
            if (!tempAddress.isPopulated() || state == STATE_UNDEFINED) {
                tempAddress.parseAddressObject(addressObject, foundLocation, addressCountryCode);
            }

            if (state == STATE_MANUAL) {
                edtStreet.requestFocus();
                getActivity().invalidateOptionsMenu();
                toggleFields(true, true, true);
            } else {
                // An existing address with no state becomes OVERRIDE, which saveMenuAction saves
                // directly without any lookup.
                if (state == STATE_UNDEFINED) {
                    state = STATE_OVERRIDE;
                    toggleFRENext(true);
                }
                if (mapHandler.isMapServiceAvailable()) {
                    toggleFields(false, true, true);
                    edtApt.requestFocus();
                }
                getActivity().invalidateOptionsMenu();
            }

            toggleSoftKeyBoard(false);

            // Cleaner mode shows only the locality in the search box; every other case fills each
            // field, including the apartment.
            if (mapHandler.isMapServiceAvailable() && mode == MODE_CLEANER) {
                mAutocompleteView.setText(tempAddress.getLocality());
                mAutocompleteView.performCompletion();
            } else {
                edtStreet.setText(tempAddress.getAddressLine(0));
                edtApt.setText(tempAddress.getAptIdentifier());
                edtCity.setText(tempAddress.getLocality());
                edtState.setText(tempAddress.getAdminArea());
                edtZip.setText(tempAddress.getPostalCode());
                edtCountry.setText(tempAddress.getCountryName());
            }

        } else {
            // Without an address the search box gets focus when a map exists, otherwise every
            // field becomes editable for manual entry; in FRE mode with an empty search box the
            // keyboard is requested explicitly.
            if (mapHandler.isMapServiceAvailable()) {
                toggleFields(false, false, true);
                mAutocompleteView.requestFocus();
                if (mode == MODE_FRE && mAutocompleteView.getText().length() == 0) {
                    InputMethodManager manager = (InputMethodManager) App.getCurrentContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.showSoftInput(mAutocompleteView, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            } else {
                toggleFields(true, true, true);
                edtStreet.requestFocus();
            }
            toggleSoftKeyBoard(true);
        }

        // Outside cleaner mode exactly one icon is visible: the clear icon when the search box has
        // text, the my-location icon when it is empty.
        if (mode != MODE_CLEANER) {
            if (mAutocompleteView.getText().length() > 0) {
                myLocation.setVisibility(View.GONE);
                clearSearch.setVisibility(View.VISIBLE);
            } else {
                clearSearch.setVisibility(View.GONE);
                myLocation.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The first non-null source wins; with none, the bounds keep their previous values, initially
     * the defaults.
     */
    protected void calculateAutocompleteBounds() {
        if (userLocation != null) {
            boundLatitude = userLocation.getLatitude();
            boundLongitude = userLocation.getLongitude();
        } else if (lastKnownLocation != null) {
            boundLatitude = lastKnownLocation.getLatitude();
            boundLongitude = lastKnownLocation.getLongitude();
        } else if (foundLocation != null) {
            boundLatitude = foundLocation.latitude;
            boundLongitude = foundLocation.longitude;
        }
    }

    /**
     * Without permission it asks through the current activity and reads nothing. Otherwise it
     * compares each enabled provider's cached fix: a fix replaces the best one only when there is
     * none yet or both report accuracy and the new radius is smaller. Example: GPS 30 m then
     * network 50 m keeps GPS; network 50 m then GPS 30 m picks GPS.
     */
    protected void getLastKnownLocation() {
        lm = (LocationManager) App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        boolean hasGpsPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((AppCompatActivity) App.getCurrentContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }
            hasGpsPermission = false;
        }

        if (hasGpsPermission) {
            Location bestLocation = null;
            for (String provider : providers) {
                Location userLocation = lm.getLastKnownLocation(provider);
                if (userLocation != null && (bestLocation == null || (userLocation.hasAccuracy() && bestLocation.hasAccuracy() && userLocation.getAccuracy() < bestLocation.getAccuracy()))) {
                    bestLocation = userLocation;
                }
            }
            // Only the first fix found is stored; later calls keep it. The cleaner map update acts
            // only in cleaner GPS state with no marker yet.
            if (lastKnownLocation == null && bestLocation != null) {
                lastKnownLocation = bestLocation;
                updateCleanerMapLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            }
        }
    }

    /**
     * If the map is not ready the subclass is asked to load it. Otherwise the marker position
     * beats foundLocation for the new marker, with zoom 10 in cleaner mode, the positive stored
     * zoom in manual state, or 16. With no location, cleaner mode zooms to 5 and other modes stay
     * at 1 over the current coordinates.
     */
    protected void showMap() {
        if (mapHandler.isMapAvailable()) {
            int zoom = 1;

            if (foundLocation != null || mapHandler.getMarkerPos() != null) {

                if (mapHandler.getMarkerPos() != null) {
                    addressLatitude = mapHandler.getMarkerPos().latitude;
                    addressLongitude = mapHandler.getMarkerPos().longitude;
                } else {
                    addressLatitude = foundLocation.latitude;
                    addressLongitude = foundLocation.longitude;
                }


                if (mode == MODE_CLEANER) {
                    mapHandler.circle(true, MapHandler.RADIUS_15MI); //approx 15miles
                    zoom = 10;
                } else if (state == STATE_MANUAL && this.zoom > 0) {
                    zoom = this.zoom;
                } else {
                    zoom = 16;
                }
                mapHandler.setMarker(addressLatitude, addressLongitude);
            } else if (mode == MODE_CLEANER && mapHandler.getMarkerPos() == null) {
                zoom = 5;
            }

            mapHandler.position(addressLatitude, addressLongitude).zoom(zoom).showMap();
        } else {
            getMapAsync(0);
        }
    }

    /**
     * Called once tempAddress holds a parsed address: asks for its time zone without saving,
     * rewrites the fields, and clears the map and marker so showMap places a new marker at
     * foundLocation when it is set.
     */
    public void validateParsedAddress() {
        requestTimeZone(tempAddress.getLatitude(), tempAddress.getLongitude(), false);
        toggleSoftKeyBoard(false);
        clearFields();
        populateFields();

        mapHandler.clearMap();
        mapHandler.clearMarkerPos();
        showMap();
        // Posted to the main looper so Next is enabled after the current main-thread work has
        // finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                toggleFRENext(true);
            }
        });
    }

    protected void initListeners() {

        // Proceeds to myLocationClick only on API 23 and above with a location permission granted.
        // When the permission is missing the click is remembered in myLocationPending, and the
        // next location update carries it out.
        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasGpsPermission = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            myLocationPending = true;
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                        }
                        hasGpsPermission = false;
                    }
                } else {
                    hasGpsPermission = false;
                }

                if (hasGpsPermission) {
                    myLocationClick();
                }
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the search text; the icons are switched in setViews.
                mAutocompleteView.setText("");
            }
        });
        // The apartment field is not watched because savable does not depend on it; the watcher
        // rebuilds the options menu.
        edtStreet.addTextChangedListener(addressFieldWatcher);
        edtCity.addTextChangedListener(addressFieldWatcher);
        edtState.addTextChangedListener(addressFieldWatcher);
        edtZip.addTextChangedListener(addressFieldWatcher);
        edtCountry.addTextChangedListener(addressFieldWatcher);
    }

    /**
     * Needs a ready map and a live fix, otherwise it defers through myLocationPending. In cleaner
     * mode it also drops the marker on the user, clears the search box, replaces addressObject
     * with an empty one and sets GPS state, so saving reverse-geocodes that marker.
     */
    private void myLocationClick() {
        if (mapHandler.isMapAvailable() && userLocation != null) {
            mapHandler.clearMap();
            mapHandler.position(userLocation.getLatitude(), userLocation.getLongitude())
                    .zoom(16).showMap();
            if (mode == MODE_CLEANER) {
                mapHandler.setMarker(userLocation.getLatitude(), userLocation.getLongitude());
                mAutocompleteView.setText("");
                addressObject = new AddressObject(new HashMap());
                state = STATE_GPS;
                toggleFRENext(true);
            }
        } else {
            myLocationPending = true;
        }
    }

    /**
     * Builds a time-zone web service GET from the coordinates, the current time in Unix seconds
     * (milliseconds divided by 1000), the device language and the configured server key. An OK
     * status stores the zone in tempAddress. With saveAfter the address is saved after any parsed
     * response, even a non-OK one, since saveAddress falls back to the device zone; on a network
     * error or a JSON error nothing is saved.
     */
    public void requestTimeZone(double lat, double lng, final boolean saveAfter) {
        StringBuilder sBuilder = new StringBuilder("https://maps.googleapis.com/maps/api/timezone/json?");
        sBuilder.append("location=").append(lat).append(",").append(lng);
        sBuilder.append("&timestamp=").append(System.currentTimeMillis() / 1000L);
        sBuilder.append("&language=").append(Locale.getDefault().getLanguage());
        sBuilder.append("&key=").append(ProperlyParseConfig.getInstance().getGoogleServerApiKey());

        timeZoneRequest = new JsonObjectRequest(Request.Method.GET, sBuilder.toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (response != null && response.length() > 0) {
                        String status = response.getString("status");
                        if (status.equals("OK")) {
                            tempAddress.setTimeZone(response);
                        }
                    }
                    if(saveAfter){
                        saveAddress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        queue.add(timeZoneRequest);
    }

    /**
     * Copies each field's text into tempAddress; an empty field becomes an empty string, not null.
     */
    protected void updateTempAddress() {
        tempAddress.setAddressLine(0, edtStreet.getText().toString());
        tempAddress.setLocality(edtCity.getText().toString());
        tempAddress.setPostalCode(edtZip.getText().toString());
        tempAddress.setAdminArea(edtState.getText().toString());
        tempAddress.setCountryName(edtCountry.getText().toString());
        tempAddress.setAptIdentifier(edtApt.getText().toString());

    }

    /**
     * Builds query parts from the non-empty fields, with spaces removed and commas appended except
     * on the country. zoomLevel becomes the level of the most specific part present: street 5,
     * postal code 4, locality 3, admin area 2, otherwise 1; the checks only ever raise it.
     * Example: no street, zip "94 103", city "Main City" gives ["94103,", "MainCity,"] and level
     * 4.
     */
    protected void requestApproximatePosition() {
        updateTempAddress();
        ArrayList<String> propertyAddressArray = new ArrayList<>();
        int zoomLevel = 1; //World level (can't really approximate to anything low than this)

        if (tempAddress.getAddressLine(0) != null && !tempAddress.getAddressLine(0).isEmpty()) {
            propertyAddressArray.add(tempAddress.getAddressLine(0).replace(" ", "") + ",");
            zoomLevel = 5;
        }
        if (tempAddress.getPostalCode() != null && !tempAddress.getPostalCode().isEmpty()) {
            propertyAddressArray.add(tempAddress.getPostalCode().replace(" ", "") + ",");
            if (zoomLevel < 4) {
                zoomLevel = 4;
            }
        }
        if (tempAddress.getLocality() != null && !tempAddress.getLocality().isEmpty()) {
            propertyAddressArray.add(tempAddress.getLocality().replace(" ", "") + ",");
            if (zoomLevel < 3) {
                zoomLevel = 3;
            }
        }
        if (tempAddress.getAdminArea() != null && !tempAddress.getAdminArea().isEmpty()) {
            propertyAddressArray.add(tempAddress.getAdminArea().replace(" ", "") + ",");
            if (zoomLevel < 2) {
                zoomLevel = 2;
            }
        }
        if (tempAddress.getCountryName() != null && !tempAddress.getCountryName().isEmpty()) {
            propertyAddressArray.add(tempAddress.getCountryName().replace(" ", ""));
            if (zoomLevel < 1) {
                zoomLevel = 1;
            }
        }

        geocodeAddress(propertyAddressArray, zoomLevel);
    }

    /**
     * Joins the parts, URL-encodes them and sends a forward-geocode GET. An empty list shows the
     * invalid-address toast without any request.
     */
    private void geocodeAddress(final ArrayList<String> propertyAddressArray, final int zoomLevel) {
        if (propertyAddressArray != null && propertyAddressArray.size() != 0) {

            String address = "";
            for (String text : propertyAddressArray) {
                address += text;
            }
            String url = "https://maps.google.com/maps/api/geocode/json?"
                    + "address=" + Uri.encode(address)
                    + "&sensor=false";

            geocodeRequest = new JsonObjectRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        if (response != null && response.length() > 0) {
                            String status = response.getString("status");

                            if (status.equals("OK")) {
                                // Takes the first result's geometry location; the time-zone
                                // request is queued with saveAfter, so saving happens only after
                                // that second response.
                                foundLocation = new LatLng(((JSONArray) response.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat"), ((JSONArray) response.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                                requestTimeZone(foundLocation.latitude, foundLocation.longitude, true);

                                if (state == STATE_MANUAL) {
                                    // Set here, before the queued time-zone response can reach
                                    // saveAddress, which stores zoom for manual addresses.
                                    zoom = AddressHandler.getInstance().calculateZoom(zoomLevel);
                                }

                            } else if (response != null && response.length() > 0 && response.getString("status").equals("ZERO_RESULTS")) {

                                // ZERO_RESULTS drops the first, most specific part and retries one
                                // level lower; the recursion stops when the list is empty, which
                                // shows the toast. Example: ["1MainSt,", "94103,", "MainCity,"] at
                                // level 5 retries as ["94103,", "MainCity,"] at level 4.
                                int newZoomLevel = zoomLevel - 1;
                                if (propertyAddressArray.size() > 0) {
                                    propertyAddressArray.remove(0);
                                }

                                geocodeAddress(propertyAddressArray, newZoomLevel);

                            } else {
                                Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            queue.add(geocodeRequest);

        } else {
            Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Street and country must both contain non-whitespace text; the other fields are optional.
     * Example: a street of only spaces returns false.
     */
    public boolean savable() {
        return edtStreet.getText().length() > 0 && edtStreet.getText().toString().trim().length() > 0 && edtCountry.getText().length() > 0 && edtCountry.getText().toString().trim().length() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The save item runs the state-based save; the home button finishes the activity
            // without setting a result.
            case R.id.action_save:
                saveMenuAction();
                return true;
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the address as new so a property-mode save reports through mCallback rather than
     * finishing with an activity result.
     */
    public void forceNewSaveMenuAction(){
        newAddress = true;
        saveMenuAction();
    }

    /**
     * The apartment is copied first because it stays editable in states where the other fields are
     * locked. Requires internet, then dispatches on state: autocomplete and override save at once,
     * manual forward-geocodes the fields, GPS and latlng reverse-geocode the marker, and undefined
     * shows the invalid-address toast.
     */
    public void saveMenuAction() {
        tempAddress.setAptIdentifier(edtApt.getText().toString());

        if (CheckNetwork.checkInternet(App.getMainContext())) {
            switch (state) {
                //From Autocomplete, no updates on fields needed
                case STATE_AUTOCOMPLETE:
                    saveAddress();

                    break;
                case STATE_MANUAL:
                    if (savable()) {
                        requestApproximatePosition();
                    } else {

                        // Error markers are set only on fields whose length is zero.
                        if(edtStreet.getText().length() == 0){
                            edtStreet.setError(getResources().getString(R.string.incomplete));
                        }

                       if(edtCountry.getText().length() == 0){
                            edtCountry.setError(getResources().getString(R.string.incomplete));
                        }
                    }
                    break;
                case STATE_GPS:
                    lookupAddressByLatLng(true);
                    break;
                case STATE_OVERRIDE:
                    saveAddress();
                    break;
                case STATE_LATLNG:
                    lookupAddressByLatLng(true);
                    break;
                case STATE_UNDEFINED:
                default:
                    showInvalidAddressToast();
                    break;
            }
        } else {
            Toast.makeText(App.getCurrentContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    protected void showInvalidAddressToast() {
        Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
    }

    /**
     * Needs a marker, otherwise shows the toast. Reverse-geocodes the marker coordinates; an OK
     * response is parsed into a new ParsedAddress, which replaces tempAddress only if it is
     * saveable. With saveAfter it is saved, otherwise it is passed to addressLocated. This path
     * requests no time zone, and network errors are only printed.
     */
    public void lookupAddressByLatLng(final boolean saveAfter) {
        if (mapHandler.getMarkerPos() != null) {
            StringBuilder sBuilder = new StringBuilder("https://maps.googleapis.com/maps/api/geocode/json?");
            sBuilder.append("latlng=").append(mapHandler.getMarkerPos().latitude).append(",").append(mapHandler.getMarkerPos().longitude);
            sBuilder.append("&language=").append(Locale.getDefault().getLanguage());
            sBuilder.append("&key=").append(ProperlyParseConfig.getInstance().getGoogleServerApiKey());

            latlngAddressRequest = new JsonObjectRequest(Request.Method.GET, sBuilder.toString(), new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        if (response != null && response.length() > 0) {
                            String status = response.getString("status");
                            if (status.equals("OK")) {
                                ParsedAddress parsedAddress = new ParsedAddress(Locale.getDefault());
                                parsedAddress.processResponse(response);
                                if (parsedAddress.isSaveable()) {
                                    tempAddress = parsedAddress;
                                    if (saveAfter) {
                                        saveAddress();
                                    } else {
                                        addressLocated(tempAddress);
                                    }
                                } else {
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
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });

            queue.add(latlngAddressRequest);
        } else {
            showInvalidAddressToast();
        }
    }

    /**
     * Without Play services setViews runs at once. Without permission buildApiClient runs and
     * nothing is registered. Otherwise location updates are registered and a dialog is shown when
     * every provider present is disabled. Example: both providers present and off shows the
     * dialog; GPS absent and network off shows it; neither provider present shows none.
     */
    public void checkLocationsConnectivity() {
        if (ApiHandler.getInstance().isPlayServicesAvailable()) {
            boolean settingsDialogShown = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                buildApiClient();
                return;
            } else {
                lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                boolean hasNetworkProvider = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
                boolean hasGpsProvider = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
                boolean gps_enabled = false;
                boolean network_enabled = false;
                if (hasGpsProvider) {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gps_enabled) {
                        // Updates arrive at most every 2000 ms and only after a move of at least
                        // 10 m.
                        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
                    }
                }

                if (hasNetworkProvider) {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // The network provider is registered only when GPS is not enabled, so at most
                    // one provider feeds the listener.
                    if (network_enabled && !gps_enabled) {
                        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, locationListener);
                    }
                }

                if ((hasGpsProvider && !gps_enabled && hasNetworkProvider && !network_enabled) || (!hasGpsProvider && hasNetworkProvider && !network_enabled) || (!hasNetworkProvider && hasGpsProvider && !gps_enabled)) {
                    // settingsDialogShown marks that the dialog is shown. The normal continuation below is
                    // then deferred to the dialog's Cancel button, and Open settings relies on
                    // onResume rechecking.
                    settingsDialogShown = true;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage(getResources().getString(R.string.h_property_setaddress_please_activate_location));
                    dialog.setTitle(getString(R.string.h_property_setaddress_location_disabled));
                    dialog.setPositiveButton(getResources().getString(R.string.h_property_setaddress_open_location_settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(myIntent);
                        }
                    });

                    dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mGoogleApiClient.isConnecting()) {
                                setViews();
                            } else {
                                buildApiClient();
                            }
                        }
                    });
                    dialog.show();
                }
            }

            // Without the dialog, setViews runs directly when the client reports connected and
            // connecting, otherwise buildApiClient is called.
            if (!settingsDialogShown) {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mGoogleApiClient.isConnecting()) {
                    setViews();
                } else {
                    buildApiClient();
                }
            }
        } else {
            setViews();
        }
    }

    /**
     * Keeps the most accurate fix: a new location replaces userLocation when none exists or its
     * accuracy radius is smaller. Example: 20 m then 35 m keeps the 20 m fix. A better fix updates
     * the autocomplete bounds and, in cleaner mode, the map.
     */
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {

            if (userLocation == null || location.getAccuracy() < userLocation.getAccuracy()) {
                userLocation = location;
                updateAutoCompleteBounds();
                if (mode == MODE_CLEANER) {
                    updateCleanerMapLocation(userLocation.getLatitude(), userLocation.getLongitude());
                }
            }

            // A pending my-location click is carried out on the next update only if no marker is
            // placed yet; the flag is cleared either way.
            if (myLocationPending && mapHandler != null) {
                if (mapHandler.getMarkerPos() == null) {
                    myLocationClick();
                }
                myLocationPending = false;
            }

            Log.i("LOC", "ADDRESS_LOCATION CHANGE: " + location.getLatitude() + ", " + location.getLongitude() + " AC: " + location.getAccuracy());
        }

        // Overwrites the coordinates of the stored lastKnownLocation in place with the provider's
        // cached fix; when nothing is stored yet, nothing happens.
        @SuppressLint("MissingPermission")
        public void onProviderEnabled(String provider) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            } else {
                Location location = lm.getLastKnownLocation(provider);
                if (lastKnownLocation != null && location != null) {
                    lastKnownLocation.setLongitude(location.getLongitude());
                    lastKnownLocation.setLatitude(location.getLatitude());
                    updateCleanerMapLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                }
            }
        }

        public void onProviderDisabled(String provider) {

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * For this request code setViews runs exactly once whether or not a permission was granted; a
     * granted location permission returns early without calling super.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        setViews();
                        return;
                    }
                }
            }
            setViews();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Rebuilds the options menu only when a field's length becomes 0 or 1, so the menu is
     * refreshed around the empty and non-empty boundary rather than on every keystroke.
     */
    TextWatcher addressFieldWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0 || editable.length() == 1) {
                getActivity().invalidateOptionsMenu();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

        }

        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {

        }
    };

    /**
     * Called after the user drags the marker in cleaner mode; it reverse-geocodes without saving.
     */
    @Override
    public void markerMoved() {
        lookupAddressByLatLng(false);
    }

    /**
     * Acts on the view that currently has focus; with no focused view nothing happens.
     */
    protected void toggleSoftKeyBoard(boolean show) {
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                imm.showSoftInput(focus, 0);
            } else {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Leaves only the apartment and search fields enabled. Street is always written, the other
     * fields only when the parsed value is non-null, so a null value keeps whatever text the field
     * already had.
     */
    protected void populateFields() {
        toggleFields(false, true, true);
        edtStreet.setText(tempAddress.getAddressLine(0));
        if (tempAddress.getLocality() != null) {
            edtCity.setText(tempAddress.getLocality());
        }
        if (tempAddress.getPostalCode() != null) {
            edtZip.setText(tempAddress.getPostalCode());
        }
        if (tempAddress.getCountryName() != null) {
            edtCountry.setText(tempAddress.getCountryName());
        }
        if (tempAddress.getAdminArea() != null) {
            edtState.setText(tempAddress.getAdminArea());
        }
    }

    protected void clearFields() {
        edtStreet.setText("");
        edtApt.setText("");
        edtCity.setText("");
        edtState.setText("");
        edtZip.setText("");
        edtCountry.setText("");
    }

    /**
     * The first flag enables street, city, state, zip and country together; the apartment and
     * search box are switched separately.
     */
    protected void toggleFields(boolean toggle, boolean aptfield, boolean searchField) {
        mAutocompleteView.setEnabled(searchField);
        edtStreet.setEnabled(toggle);
        edtApt.setEnabled(aptfield);
        edtZip.setEnabled(toggle);
        edtState.setEnabled(toggle);
        edtCity.setEnabled(toggle);
        edtCountry.setEnabled(toggle);
    }

    /**
     * Stores the manual zoom for manual addresses and 0 for every other state, except that
     * override state with an existing addressObject keeps the zoom tempAddress already holds. The
     * result Intent prefers the marker position over foundLocation for "latlng"; with neither it
     * shows the toast and stops before any callback. The time zone falls back to the device
     * default zone ID.
     */
    public void saveAddress() {
        if ((state != STATE_OVERRIDE) || (addressObject == null)) {
            if (state == STATE_MANUAL) {
                tempAddress.setZoom(zoom);
            } else {
                tempAddress.setZoom(0);
            }
        }
        addressObject = tempAddress.toAddressObject();

        Intent data = new Intent();
        data.putExtra("address", addressObject);
        if (mapHandler.getMarkerPos() != null) {
            data.putExtra("latlng", mapHandler.getMarkerPos());
        } else if (foundLocation != null) {
            data.putExtra("latlng", foundLocation);
        } else {
            showInvalidAddressToast();
            return;
        }

        // fall back to deriving the country code from the country name
        if (tempAddress.getCountryCode() != null) {
            data.putExtra("country_code", tempAddress.getCountryCode());
        } else if (addressObject.getCountry() != null) {
            data.putExtra("country_code", ParsedAddress.tryCountryCodeFromCountryName(addressObject.getCountry()));
        }
        data.putExtra("propertyTitle", addressObject.buildDisplayedName());
        if (tempAddress.getTimeZone() == null) {
            data.putExtra("timeZone", Calendar.getInstance().getTimeZone().getID());
        } else {
            data.putExtra("timeZone", tempAddress.getTimeZone().getID());
        }

        // Property mode reports a new address through mCallback and an edit by returning the
        // Intent to the activity; every other mode always uses mCallback.
        if (mode == MODE_PROPERTY) {
            if (newAddress) {
                MixpanelHandler.getInstance().CreatePropertyAddress();
                mCallback.onAddressSuccess(data.getExtras());
            } else {
                MixpanelHandler.getInstance().PropertyEditAddress();
                returnToActivity(data);
            }
        } else {
            mCallback.onAddressSuccess(data.getExtras());
        }
        toggleSoftKeyBoard(false);
    }

    /**
     * Sets RESULT_OK with the address extras and closes the activity.
     */
    private void returnToActivity(Intent result) {
        getActivity().setResult(getActivity().RESULT_OK, result);
        getActivity().finish();
    }

    /**
     * A null listener is ignored, so the one taken in onAttach is kept.
     */
    public void setListener(OnAddressSuccessListener listener) {
        if (listener != null) {
            this.mCallback = listener;
        }
    }

    public MapHandler getMapHandler() {
        return mapHandler;
    }

    /**
     * These state values select the save path in saveMenuAction and decide which fields setViews
     * enables.
     */
    public final int STATE_UNDEFINED = -1;
    public final int STATE_AUTOCOMPLETE = 0;
    public final int STATE_MANUAL = 1;
    public final int STATE_GPS = 2;
    public final int STATE_OVERRIDE = 3;
    public final int STATE_LATLNG = 4;

    protected int state = STATE_UNDEFINED;

    public void setState(int newState) {
        this.state = newState;
    }

    /**
     * Acts only in cleaner mode, in GPS state, before any marker exists: it places the marker at
     * the fix with the circle and zoom 10. Later fixes never move a marker that is already placed.
     */
    private void updateCleanerMapLocation(double latitude, double longitude) {
        if (mode == MODE_CLEANER && (state == STATE_GPS)) {
            if (mapHandler != null && mapHandler.getMarkerPos() == null) {
                zoom = 10;
                mapHandler.circle(true, MapHandler.RADIUS_15MI);
                mapHandler.setMarker(latitude, longitude).zoom(zoom).position(latitude, longitude).showMap();
            }
        }
    }

    /**
     * Set when a my-location request cannot be served yet; cleared by the next location update.
     */
    boolean myLocationPending;

    /**
     * Forwards to the flow listener; does nothing when the host is not a FlowListener.
     */
    protected void toggleFRENext(boolean toggle) {
        if (flowListener != null) {
            flowListener.toggleNext(toggle);
        }
    }

    //Abstract methods

    protected void buildApiClient() {};
    /**
     * Called on each better fix from locationListener so the subclass can refresh its autocomplete
     * bounds.
     */
    abstract void updateAutoCompleteBounds();
    /**
     * Called from setViews after the bounds are calculated and before the fields are filled.
     */
    abstract void setAdapter();
    /**
     * Called with 0 from setViews and from showMap when the map is not ready yet.
     */
    protected abstract void getMapAsync(int timeout);
}

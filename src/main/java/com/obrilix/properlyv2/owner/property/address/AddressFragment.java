/*
 * Lets a user set a property address by place-search autocomplete, by typing it into manual
 * fields, from an address or coordinates passed in the activity's intent, or from a map marker
 * position. onCreate reads the arguments, onCreateView runs initVar, initViews and initListeners
 * in that order, and each onResume calls checkLocationsConnectivity, whose branches and
 * GoogleApiClient callbacks end in setViews, which loads the map and fills the fields. The int
 * state records how the address was set and picks the path saveMenuAction takes. tempAddress is
 * the shared working copy that each lookup replaces and saveAddress turns into an AddressObject. A
 * new address goes to an OnAddressSuccessListener; an edited one goes back to the activity as a
 * RESULT_OK intent, and the activity finishes.
 */
package com.obrilix.properlyv2.owner.property.address;

import android.Manifest;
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.geo.mapsv2.AmazonMap;
import com.android.volley.Response;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.login.fre.FlowListener;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnBoardingActivity;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.shared.address.MarkerMovedListener;
import com.obrilix.properlyv2.shared.address.OnAddressSuccessListener;
import com.obrilix.properlyv2.shared.address.PlaceAutoCompleteItem;
import com.obrilix.properlyv2.shared.address.SetAddressFragment;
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
 * markerMoved and addressLocated are the MarkerMovedListener callbacks; onConnected,
 * onConnectionSuspended and onConnectionFailed come from the GoogleApiClient interfaces and drive
 * the start-up path to setViews.
 */
public class AddressFragment extends Fragment implements MarkerMovedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    protected HashMap addressHashMap;
    /**
     * lastKnownLocation is a cached fix from getLastKnownLocation or the fused location API, and
     * is only set while still null; userLocation is the best live fix kept by locationListener and
     * takes priority for autocomplete bounds.
     */
    protected Location lastKnownLocation, userLocation;
    protected List addressObjectArray;
    /**
     * Working address that autocomplete, reverse-geocode and manual edits write into; initVar and
     * each successful lookup replace it with a fresh ParsedAddress instead of merging.
     */
    protected ParsedAddress tempAddress;
    protected AddressObject addressObject;
    /**
     * Coordinates from the intent, from a place lookup or from a geocode; they place the marker
     * when the map handler has none and go into the saved "latlng" extra when no marker exists.
     */
    protected LatLng foundLocation = null;
    protected LatLng markerPosition = null;
    /**
     * Default camera point used when neither a marker nor foundLocation exists; showMap overwrites
     * both values with the chosen marker position.
     */
    protected Double addressLatitude = 37.765195;
    protected Double addressLongitude = -122.404232;
    protected EditText edtStreet, edtApt, edtCity, edtCountry, edtState, edtZip;
    protected String addressCountryCode;
    protected AutoCompleteTextView mAutocompleteView;
    /**
     * Centre passed to every autocomplete request to bias suggestions; calculateAutocompleteBounds
     * replaces it from userLocation, lastKnownLocation or foundLocation, in that order.
     */
    protected Double boundLatitude = 37.765195;
    protected Double boundLongitude = -122.404232;
    /**
     * Request code for the location permission prompts; onRequestPermissionsResult matches it
     * through the literal 13.
     */
    protected int REQUEST_LOCATION = 13;
    /**
     * Decides where saveAddress sends its result: true calls mCallback.onAddressSuccess, false
     * sets the activity result and finishes.
     */
    protected boolean newAddress = false;
    /**
     * scrolling, pinPlacement and liteMode feed the map builder in setupCameraFragment; this class
     * only assigns liteMode, in setupMapSettings.
     */
    protected boolean scrolling = false;
    protected boolean pinPlacement = false;
    protected boolean liteMode = false;
    /**
     * getMapAsync loads a map only while its timeout argument is below this; every caller in this
     * class passes 0.
     */
    final protected int MAP_TRY_TIMEOUT = 3;
    /**
     * Stays null until setAdapter runs from setViews, so the search box's text watcher skips
     * autocomplete before then.
     */
    private WebServiceAutocompleteAdapter mAdapter;
    protected GoogleApiClient mGoogleApiClient;
    private RelativeLayout mapContainer = null;
    protected ScrollView scrollView;
    protected LatLngBounds autocompleteBounds;
    /**
     * Saved zoom for a manually entered address; -1 means none, and only values above 0 are used,
     * and only in STATE_MANUAL.
     */
    protected int zoom = -1;
    protected LocationManager lm;
    protected ImageView myLocation, clearSearch;
    /**
     * Created again on every initVar call, so each new view gets a handler with no map and no
     * marker.
     */
    protected MapHandler mapHandler;
    RelativeLayout rlAutoCompleteView;
    /**
     * Set from the host activity in onAttach or by setListener, cleared in onDetach; saveAddress
     * calls it for new addresses.
     */
    private OnAddressSuccessListener mCallback;
    private FlowListener flowListener;


    /**
     * Fragment States, Indicating how address is being set.
     * Based on which, requests and queries will be made.
     */
    public final int STATE_UNDEFINED = -1;
    public final int STATE_AUTOCOMPLETE = 0;
    public final int STATE_MANUAL = 1;
    public final int STATE_GPS = 2;
    public final int STATE_OVERRIDE = 3;
    public final int STATE_LATLNG = 4;
    /**
     * Reset in onCreate; initViews, initVar and setViews set MANUAL or OVERRIDE, the suggestion
     * list sets AUTOCOMPLETE or MANUAL, and STATE_GPS and STATE_LATLNG are reached only through
     * setState.
     */
    protected int state = STATE_UNDEFINED;


    public AddressFragment()
    {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with its two arguments; "mode" equal to SetAddressFragment.MODE_PROPERTY
     * turns on the options menu that holds save and home.
     */
    public static AddressFragment newInstance(boolean isNewAddress, int mode)
    {
        AddressFragment fragment = new AddressFragment();

        Bundle args = new Bundle();
        args.putBoolean("newAddress", isNewAddress);
        args.putInt("mode", mode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Both listeners are taken from getActivity() only when the context implements them, so an
     * activity without FlowListener leaves every toggleFRENext call a no-op.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof OnAddressSuccessListener)
            mCallback = (OnAddressSuccessListener) getActivity();

        if (context instanceof FlowListener)
            flowListener = (FlowListener) getActivity();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Dropping the references after detach keeps async responses from reaching a finished
        // activity through mCallback or flowListener.
        mCallback = null;
        flowListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes. That is why initVar only reads the intent
        // when foundLocation is still null, and why the map container is looked up for each new view.
        setRetainInstance(true);

        // hide the keyboard
        toggleSoftKeyBoard(false);

        state = STATE_UNDEFINED;

        // Without arguments, or without the key, the fragment treats the address as an existing
        // one being edited.
        newAddress = (getArguments() != null && getArguments().getBoolean("newAddress", false));
        Integer mode = getArguments().getInt("mode");
        // The options menu is only requested in property mode, so onOptionsItemSelected and its
        // save action run only there.
        if(mode == SetAddressFragment.MODE_PROPERTY)
        {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout must contain rlMap; if it doesn't, none of the fields or listeners are set
        // up, and the flow is reset or the activity finished while the inflated view is still
        // returned.
        View v = inflater.inflate(R.layout.fragment_set_address_property, container, false);

        View mapView = v.findViewById(R.id.rlMap);

        Log.i("MAPVIEW", (mapView == null ? "null" : "not null"));
        if(mapView != null)
        {

            // call all supporting methods for setting and initializing
            initVar();
            // initVar must come first because initViews calls methods on the mapHandler it
            // creates.
            initViews(v);
            initListeners();
        }
        else
        {
            if(getActivity() != null)
            {
                if(getActivity() instanceof FlowListener)
                {
                    FlowListener fl = ((FlowListener) getActivity());
                    // Hands control back to the onboarding flow instead of finishing the activity
                    // it runs in.
                    fl.resetFlow();
                }
                else
                {
                    getActivity().finish();
                }
            }
        }

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs every resume, so location updates, the API client and setViews are set up again
        // after each pause.
        checkLocationsConnectivity();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters locationListener, pauses the map and disconnects the client; buildApiClient
        // builds a new client on the next resume because a disconnected one is neither connected
        // nor connecting.
        removeLocationUpdates();

        if(mapHandler != null)
        {
            mapHandler.paused();
        }

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    /**
     * On Android M and later, with neither location permission granted, checkLocationsConnectivity
     * never registered locationListener, so there is nothing to remove and it returns early.
     */
    public void removeLocationUpdates()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        if (lm != null)
            lm.removeUpdates(locationListener);
    }

    private void initViews(View v)
    {
        // views
        edtStreet = (EditText) v.findViewById(R.id.edtOwner_PropertyAddress_Street);
        edtApt = (EditText) v.findViewById(R.id.edtOwner_PropertyAddress_Apt);
        edtCity = (EditText) v.findViewById(R.id.edtOwner_PropertyAddress_City);
        edtState = (EditText) v.findViewById(R.id.edtOwner_PropertyAddress_State);
        edtZip = (EditText) v.findViewById(R.id.edtOwner_PropertyAddress_Zip);
        edtCountry = (EditText) v.findViewById(R.id.edtOwner_PropertyAddress_Country);
        mAutocompleteView  = (AutoCompleteTextView) v.findViewById(R.id.edtSearchAddress);
        rlAutoCompleteView = (RelativeLayout) v.findViewById(R.id.rlAutoComplete);
        clearSearch = (ImageView) v.findViewById(R.id.clearSearch);
        myLocation = (ImageView) v.findViewById(R.id.locationIcon);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        mapContainer = (RelativeLayout) v.findViewById(R.id.rlMap);


        // With a map service, the address fields stay locked and the search box is used; without
        // one, the map and search are hidden and the fragment goes straight to manual entry.
        if (mapHandler.isMapServiceAvailable())
        {
            setupMapSettings(v);
            setupCameraFragment();

            // Arguments are (address fields, apt field, search box): only the search box is
            // enabled until an address is chosen.
            toggleFields(false, false, true);
            rlAutoCompleteView.setVisibility(View.VISIBLE);
        }
        else
        {
            v.findViewById(R.id.llMap).setVisibility(View.GONE);
            rlAutoCompleteView.setVisibility(View.GONE);

            // Manual state makes saveMenuAction geocode the typed fields; the next button is shown
            // at once since no search step exists.
            state = STATE_MANUAL;
            toggleFields(true, true, false);
            toggleFRENext(true);
        }
    }

    private void initVar()
    {
        mapHandler = new MapHandler();

        if (newAddress)
        {
            // Inside host onboarding the intent is not read, so newAddress stays as the argument
            // set it and foundLocation keeps any earlier value.
            if(!(getContext() instanceof HostOnBoardingActivity))
            {
                // The retained instance keeps foundLocation across view recreation, so the intent
                // is only read the first time.
                if (foundLocation == null)
                {
                    Intent i = getActivity().getIntent();
                    foundLocation = i.getParcelableExtra("latlng");
                }
                // if no location is found (eg. via Intent), continue to onboard with autocompleteSearch
                newAddress = (foundLocation == null);
            }
        }
        else
        {
            // The edit path reads both the serialized AddressObject and its coordinates; either
            // may be absent.
            Intent i = getActivity().getIntent();
            addressObject = (AddressObject) i.getSerializableExtra("address");
            foundLocation = (LatLng) i.getParcelableExtra("latlng");

            // An address that was entered by hand is reopened in manual state so its fields stay
            // editable and its saved zoom is reused.
            if (addressObject != null && addressObject.isEnteredManually())
            {
                state = STATE_MANUAL;
                toggleFRENext(true);
            }
        }

        // Rebuilt on each initVar call, so setViews parses the address object again for each new
        // view.
        tempAddress = new ParsedAddress(Locale.getDefault());

        if(state == STATE_MANUAL && addressObject != null)
        {
            // Only a manual address restores its stored zoom; the other states zoom by whether a
            // location is known.
            zoom = addressObject.getZoom();
        }

        // If an existing address is present and a Lat/Long exists, enable for continuation of hostonboarding
        if (addressObject != null && foundLocation != null && flowListener != null)
        {
            flowListener.toggleNext(true);
        }
    }

    private void setupMapSettings(View v)
    {
        // The view argument is not read; the only setting made is lite mode for the map built in
        // setupCameraFragment.
        liteMode = true;
    }

    /**
     * Google Play services are tried first, then the Amazon maps library; with neither available
     * nothing is loaded. The Google branch always requests a map, while the Amazon branch skips
     * the request and only shows the map when one is already loaded.
     */
    protected void getMapAsync(final int timeout)
    {
        // check if GoogleMaps is available, if not use Amazon
        if (ApiHandler.getInstance().isPlayServicesAvailable())
        {
            if (timeout < MAP_TRY_TIMEOUT)
            {
                mapHandler.loadGoogleMapAsync(new OnMapReadyCallback()
                {
                    @Override
                    public void onMapReady(GoogleMap googleMap)
                    {
                        if (googleMap != null)
                        {
                            // The map is stored on the handler before showMap, which checks
                            // isMapAvailable and would otherwise call getMapAsync again.
                            mapHandler.setGoogleMap(googleMap);
                            showMap();
                        }
                        else
                        {
                            // A null map makes another load request with the same timeout value.
                            getMapAsync(timeout);
                        }
                    }
                });
            }
        }
        else if (ApiHandler.getInstance().isAmazonMapsAvailable())
        {
            if (!mapHandler.isMapAvailable())
            {
                if (timeout < MAP_TRY_TIMEOUT)
                {
                    mapHandler.loadAmazonMapAsync(new com.amazon.geo.mapsv2.OnMapReadyCallback()
                    {
                        @Override
                        public void onMapReady(AmazonMap amazonMap)
                        {
                            if (amazonMap != null)
                            {
                                mapHandler.setAmazonMap(amazonMap);
                                showMap();
                            }
                            else
                            {
                                getMapAsync(timeout);
                            }
                        }
                    });
                }
            }
            else
            {
                showMap();
            }
        }
    }

    /**
     * A new adapter wraps the shared autoCompleteResults list each time, so the dropdown shows
     * whatever the last response put there; nothing happens while detached.
     */
    void setAdapter()
    {
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            mAdapter = new WebServiceAutocompleteAdapter(activity, R.layout.text_only_listview, autoCompleteResults, true);
            mAutocompleteView.setAdapter(mAdapter);
        }
    }

    /**
     * Thin wrapper so locationListener can refresh the bias centre when a better fix arrives.
     */
    void updateAutoCompleteBounds()
    {
        calculateAutocompleteBounds();
    }

    protected void setupCameraFragment()
    {
        LatLng markerPos;

        // Marker position wins over foundLocation, which wins over the default point, so a
        // retained marker survives view recreation.
        if (mapHandler.getMarkerPos() != null)
        {
            markerPos = mapHandler.getMarkerPos();
        }
        else
        {
            markerPos = (foundLocation != null) ? foundLocation : new LatLng(addressLatitude, addressLongitude);
        }

        // A manual address with a stored zoom above 0 uses it; otherwise 16 when coordinates are
        // known and 1 when not. For example a new address with no intent coordinates opens at zoom
        // 1 over the default point.
        int _zoom = (state == STATE_MANUAL && zoom > 0) ? zoom : ((foundLocation != null) ? 16 : 1);

        // Old child views are cleared before the map fragment replaces the container, so a
        // recreated view does not stack a second map.
        if (mapContainer != null)
            mapContainer.removeAllViews();

        Fragment mapFragment = mapHandler
                .liteMode(liteMode)
                .scrollGestures(scrolling)
                .markerMovable(pinPlacement)
                .position(markerPos.latitude, markerPos.longitude)
                .zoom(_zoom)
                .getMapFragment();

        // The map fragment goes through the activity's fragment manager under the tag "MAP", not
        // through a child manager of this fragment.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlMap, mapFragment, "MAP").commit();
    }

    /**
     * Common end point of the start-up paths (API client callbacks, permission result, location
     * dialog, no Play services), so it can run more than once; it loads the map, sets the bias
     * centre and adapter, then fills the form.
     */
    protected void setViews()
    {
        // load the map, async
        getMapAsync(0);
        calculateAutocompleteBounds();
        setAdapter();

        // check for existing address
        if (addressObject != null && !addressObject.isEmpty())
        {
            // if the temp address is not populated yet or no state was set, parse it from the address object
            if (!tempAddress.isPopulated() || state == STATE_UNDEFINED)
            {
                tempAddress.parseAddressObject(addressObject, foundLocation, addressCountryCode);
            }

            // A manual address keeps every field editable and puts focus on the street.
            if (state == STATE_MANUAL)
            {
                edtStreet.requestFocus();
                getActivity().invalidateOptionsMenu();

                toggleFields(true, true, true);
            }
            else
            {
                if(state == STATE_UNDEFINED)
                {
                    // If there's an addressObject set (eg. carried in from Intent), allow them to proceed
                    // with onboarding; otherwise, show search-lookup page
                    state = STATE_OVERRIDE;
                    toggleFRENext(true);
                }

                // With a map, only the apartment field stays editable for a looked-up address;
                // without one, the fields keep the state initViews gave them.
                if (mapHandler.isMapServiceAvailable())
                {
                    toggleFields(false, true, true);
                    edtApt.requestFocus();
                }

                getActivity().invalidateOptionsMenu();
            }

            toggleSoftKeyBoard(false);

            // The six fields are filled from tempAddress after the state branches, so edit mode
            // always shows the stored address.
            edtStreet.setText(tempAddress.getAddressLine(0));
            edtApt.setText(tempAddress.getAptIdentifier());
            edtCity.setText(tempAddress.getLocality());
            edtState.setText(tempAddress.getAdminArea());
            edtZip.setText(tempAddress.getPostalCode());
            edtCountry.setText(tempAddress.getCountryName());
        }
        else
        {
            if (mapHandler.isMapServiceAvailable())
            {
                toggleFields(false, false, true);
                mAutocompleteView.requestFocus();

                // During the host onboarding flow, an empty search box also gets the soft keyboard
                // shown on it, using the application context's input manager.
                if(FREManager.getInstance().isHostFreFlowShowing() && mAutocompleteView.getText().length() == 0)
                {
                    InputMethodManager inputManager = (InputMethodManager)
                            App.getCurrentContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (inputManager != null)
                        inputManager.showSoftInput(mAutocompleteView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            else
            {
                // Without a map service there is no search box to use, so every field is enabled
                // and the street gets focus.
                toggleFields(true, true, true);
                edtStreet.requestFocus();
            }

            toggleSoftKeyBoard(true);
        }
    }

    /**
     * If no location is known, the bias centre keeps its previous value, which starts as the
     * default point.
     */
    protected void calculateAutocompleteBounds()
    {
        if (userLocation != null) //     * Most accurate
        {
            boundLatitude = userLocation.getLatitude();
            boundLongitude = userLocation.getLongitude();
        }
        else if (lastKnownLocation != null) //     * Less accurate
        {
            boundLatitude = lastKnownLocation.getLatitude();
            boundLongitude = lastKnownLocation.getLongitude();
        }
        else if (foundLocation != null) // * Previously Found
        {
            boundLatitude = foundLocation.latitude;
            boundLongitude = foundLocation.longitude;
        }
    }

    protected void getLastKnownLocation()
    {
        if (lm == null)
            lm = (LocationManager) App.getCurrentContext().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, so a disabled GPS contributes nothing.
        List<String> providers = lm.getProviders(true);

        // keep the most accurate last known location of all enabled providers
        Location l = null;

        boolean hasPermissions = true;
        // Without a permission on Android M and later a prompt is shown through the activity, and
        // no cached fix is read during this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            hasPermissions = false;

            // Permission is not granted, request it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                ActivityCompat.requestPermissions((AppCompatActivity) getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }
        }


        if(hasPermissions)
        {
            for (String provider : providers)
            {
                Location loc = lm.getLastKnownLocation(provider);
                if (loc == null)
                {
                    continue;
                }
                // A fix replaces the current best only if there is none yet or both report
                // accuracy and the new radius is smaller. For example a network fix at 50 m
                // followed by a GPS fix at 20 m keeps the GPS fix; a first fix without accuracy is
                // never replaced.
                if (l == null || (loc.hasAccuracy() && l.hasAccuracy() && loc.getAccuracy() < l.getAccuracy()))
                {
                    l = loc;
                }
            }

            // The cached fix is only filled once; later calls leave an existing lastKnownLocation
            // as it is.
            if (lastKnownLocation == null && l != null)
            {
                lastKnownLocation = l;
            }
        }
    }

    /**
     * With a loaded map, the marker position or else foundLocation becomes the camera point at
     * zoom 16 (or the stored manual zoom) with a marker; with neither, the camera shows the
     * current point at zoom 1 and no marker. Without a map it starts a load, and the loader calls
     * back into showMap.
     */
    protected void showMap()
    {
        if (mapHandler.isMapAvailable())
        {
            int _zoom = 1;

            if (foundLocation != null || mapHandler.getMarkerPos() != null)
            {
                if (mapHandler.getMarkerPos() != null)
                {
                    addressLatitude = mapHandler.getMarkerPos().latitude;
                    addressLongitude = mapHandler.getMarkerPos().longitude;
                }
                else
                {
                    addressLatitude = foundLocation.latitude;
                    addressLongitude = foundLocation.longitude;
                }

                _zoom = state == STATE_MANUAL && zoom > 0 ? zoom : 16;
                mapHandler.setMarker(addressLatitude, addressLongitude);
            }

            mapHandler
                    .position(addressLatitude, addressLongitude)
                    .zoom(_zoom)
                    .showMap();
        }
        else
        {
            getMapAsync(0);
        }
    }

    /**
     * Called after a place lookup has set tempAddress and foundLocation; the time zone is fetched
     * without saving, and the marker position is cleared so showMap moves the marker to the new
     * foundLocation.
     */
    public void validateParsedAddress()
    {
        // Request Time Zone from server
        requestTimeZone(tempAddress.getLatitude(), tempAddress.getLongitude(), false);

        toggleSoftKeyBoard(false);

        // Fields are cleared first because populateFields skips null parts, which would otherwise
        // leave text from the previous address.
        clearFields();

        // update and show parsed fields
        populateFields();

        mapHandler.clearMap();
        mapHandler.clearMarkerPos();
        showMap();

        // Show the 'next' button to continue onboarding once a valid address is selected
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                toggleFRENext(true);
            }
        });
    }


    /*
       THESE METHODs connect to handlers and events/listeners
    * */

    protected void initListeners()
    {
        myLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean hasPermissions = true;
                // Without location permission a prompt is shown and myLocationPending is set, so
                // locationListener centres the map once a fix arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    hasPermissions = false;

                    // Permission is not granted, request it and show the location once it arrives
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        myLocationPending = true;
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                    }
                }


                if(hasPermissions)
                    myLocationClick();
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Emptying the text makes the search watcher swap the clear icon back to the
                // location icon.
                mAutocompleteView.setText("");
            }
        });

        // The apartment field is not watched; only the five fields that make up the address
        // trigger menu refreshes.
        edtStreet.addTextChangedListener(addressFieldWatcher);
        edtCity.addTextChangedListener(addressFieldWatcher);
        edtState.addTextChangedListener(addressFieldWatcher);
        edtZip.addTextChangedListener(addressFieldWatcher);
        edtCountry.addTextChangedListener(addressFieldWatcher);

        mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);
        mAutocompleteView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int count, int i, int i1)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Text written by performCompletion, when a suggestion is picked, does not start a
                // new query.
                if (mAutocompleteView.isPerformingCompletion())
                {
                    return;
                }

                if (mAdapter != null)
                {
                    // Only three or more characters start a request; autoComplete trims again, so
                    // "12 " passes here but reaches its else branch and clears the adapter.
                    if (s.length() > 2)
                    {
                        String txtTyped = s.toString();

                        autoComplete(txtTyped);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Icons only swap at lengths 0 and 1, so they change when the first character is
                // typed or the text is emptied rather than on every keystroke.
                if (editable.length() == 0)
                {
                    clearSearch.setVisibility(View.GONE);
                    myLocation.setVisibility(View.VISIBLE);
                }
                else if (editable.length() == 1)
                {
                    clearSearch.setVisibility(View.VISIBLE);
                    myLocation.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Moves the camera to the live fix at zoom 16 without placing a marker; with no map or no fix
     * yet it only sets myLocationPending for locationListener to finish later.
     */
    private void myLocationClick()
    {
        if(mapHandler.isMapAvailable() && userLocation != null)
        {
            mapHandler.clearMap();

            mapHandler
                    .position(userLocation.getLatitude(), userLocation.getLongitude())
                    .zoom(16)
                    .showMap();
        }
        else
        {
            myLocationPending = true;
        }
    }

    /**
     * Shared list refilled by each autocomplete response and wrapped by the adapter that
     * setAdapter creates.
     */
    ArrayList<PlaceAutoCompleteItem> autoCompleteResults = new ArrayList<PlaceAutoCompleteItem>();
    /**
     * Listener that handles selections from suggestions from the AutoCompleteTextView that
     * displays Place suggestions.
     * Gets the place id of the selected item and looks up more details about the place.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {
            if(mAdapter != null)
            {
                // performCompletion runs before the item is handled, so the text it writes is
                // skipped by the search watcher.
                final PlaceAutoCompleteItem item = mAdapter.getItem(position);
                mAutocompleteView.performCompletion();

                // The last row without a place id is the manual-entry choice: every field is
                // unlocked, the view scrolls below the map and the search text is emptied.
                if ((mAdapter.getCount() - 1) == position && item.getPlaceId() == null) // this can only be true for manual state
                {
                    state = STATE_MANUAL;
                    toggleFields(true, true, true);
                    edtStreet.requestFocus();
                    scrollView.scrollTo(0, mapHandler.getMapFragment().getView().getBottom());
                    mAutocompleteView.setText("");

                    // If new address flow is in effect, allow user to continue to next onboard section
                    toggleFRENext(true);
                }
                else
                {
                    // A picked suggestion locks the address fields and leaves only the apartment
                    // field editable until the place lookup fills them.
                    state = STATE_AUTOCOMPLETE;
                    toggleFields(false, true, true);

                    // The id is captured as a string before the request so the response can store
                    // it on the fresh ParsedAddress.
                    final String placeId = String.valueOf(item.getPlaceId());
                    Log.i("TEST", "Autocomplete item selected: " + item.toString());

                    // Look up the details of the selected place
                    AddressHandler.getInstance().lookupPlaceId(item.getPlaceId(), new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            try
                            {
                                // Only a non-empty response with status "OK" updates anything;
                                // other statuses leave the form as it was.
                                if (response != null && response.length() > 0 && response.getString("status").equals("OK"))
                                {
                                    // A fresh ParsedAddress keeps parts of an earlier address from
                                    // mixing with this place.
                                    tempAddress = new ParsedAddress(Locale.getDefault());

                                    tempAddress.setPlaceID(placeId);
                                    tempAddress.processResponse(response);

                                    // The parsed coordinates pass through the Amazon LatLng type
                                    // into MapHandler.toGoogleLatLng to produce the Google LatLng
                                    // stored in foundLocation.
                                    foundLocation = MapHandler.toGoogleLatLng(new com.amazon.geo.mapsv2.model.LatLng(tempAddress.getLatitude(), tempAddress.getLongitude()));

                                    validateParsedAddress();
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    };


    /**
     * The time zone is written into whatever tempAddress holds when the response arrives. With
     * saveAfter true, saveAddress runs even when the status is not "OK", and then falls back to
     * the device's time zone.
     */
    public void requestTimeZone(final double lat, final double lng, final boolean saveAfter)
    {
        AddressHandler.getInstance().requestTimeZone(lat, lng, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    if (response != null && response.length() > 0 && response.getString("status").equals("OK"))
                    {
                        tempAddress.setTimeZone(response);
                    }

                    if(saveAfter)
                        saveAddress();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies all six fields, apartment included, into tempAddress so the geocode query and the
     * saved address use the typed values.
     */
    protected void updateTempAddress()
    {
        tempAddress.setAddressLine(0, edtStreet.getText().toString());
        tempAddress.setLocality(edtCity.getText().toString());
        tempAddress.setPostalCode(edtZip.getText().toString());
        tempAddress.setAdminArea(edtState.getText().toString());
        tempAddress.setCountryName(edtCountry.getText().toString());

        tempAddress.setAptIdentifier(edtApt.getText().toString());
    }

    /**
     * Builds the geocode query from street, zip, city, state and country in that order, spaces
     * removed, and sets the detail level from the most specific field present. For example only
     * city "San Jose" and country "United States" give ["SanJose,", "UnitedStates"] at level 3;
     * only a country keeps level 1.
     */
    protected void requestApproximatePosition()
    {
        updateTempAddress();

        ArrayList<String> propertyAddressArray = new ArrayList<>();
        int level = 1;
        String address = tempAddress.getAddressLine(0);

        // the approximate positioning depends on which of the 5 fields have values
        // and depending on that, we assess a reasonable detail level (1-5).
        if (address != null && !tempAddress.getAddressLine(0).isEmpty())
        {
            level = 5;

            address = address.replace(" ", "");
            propertyAddressArray.add(address + ",");
        }

        if (tempAddress.getPostalCode() != null && !tempAddress.getPostalCode().isEmpty())
        {
            if(level < 4)
                level = 4;

            address = tempAddress.getPostalCode().replace(" ", "");
            propertyAddressArray.add(address + ",");
        }

        if (tempAddress.getLocality() != null && !tempAddress.getLocality().isEmpty())
        {
            if(level < 3)
                level = 3;

            address = tempAddress.getLocality().replace(" ", "");
            propertyAddressArray.add(address + ",");
        }

        if (tempAddress.getAdminArea() != null && !tempAddress.getAdminArea().isEmpty())
        {
            if(level < 2)
                level = 2;

            address = tempAddress.getAdminArea().replace(" ", "");
            propertyAddressArray.add(address + ",");
        }

        if (tempAddress.getCountryName() != null && !tempAddress.getCountryName().isEmpty())
        {
            if(level < 1)
                level = 1;

            address = tempAddress.getCountryName().replace(" ", "");
            propertyAddressArray.add(address);
        }

        geocodeAddress(propertyAddressArray, level);
    }

    /**
     * On "OK" the first result's coordinates become foundLocation and a time-zone request runs
     * with saving; on "ZERO_RESULTS" the first query part is dropped and the request repeats one
     * level lower; any other status, or an empty list, shows the invalid-address toast.
     */
    private void geocodeAddress(final ArrayList<String> propertyAddressArray, final int detailLevel)
    {
        if (propertyAddressArray != null && propertyAddressArray.size() != 0)
        {
            AddressHandler.getInstance().geocodeAddress(propertyAddressArray, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        if (response != null && response.length() > 0 && response.getString("status").equals("OK"))
                        {
                            foundLocation = new LatLng(((JSONArray) response.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat"), ((JSONArray) response.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));

                            requestTimeZone(foundLocation.latitude, foundLocation.longitude, true);

                            // Volley delivers responses on the main thread, so this zoom is set
                            // before the time-zone callback reaches saveAddress, which stores it
                            // for a manual address.
                            if (state == STATE_MANUAL)
                                zoom = AddressHandler.getInstance().calculateZoom(detailLevel);

                        }
                        else if (response != null && response.length() > 0 && response.getString("status").equals("ZERO_RESULTS"))
                        {
                            // For example [street, zip, city, country] at level 5 with no results
                            // retries as [zip, city, country] at level 4, until the list is empty.
                            int lowerLevel = detailLevel - 1;
                            if(propertyAddressArray.size() > 0)
                                propertyAddressArray.remove(0);

                            geocodeAddress(propertyAddressArray, lowerLevel);
                        }
                        else
                        {
                            Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        else
            Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
    }


    /*
    END HANDLERS
    * */

    public void autoComplete(String propertyStartingAddress)
    {
        // AddressHandler encodes the query. Every response clears the shared result list first,
        // so a non-OK status shows an empty dropdown.
        if(propertyStartingAddress.trim().length() > 2)
        {
            AddressHandler.getInstance().autoComplete(propertyStartingAddress, boundLatitude, boundLongitude, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        autoCompleteResults.clear();
                        if (response != null && response.length() > 0 && response.getString("status").equals("OK"))
                        {
                            JSONArray predictions = response.getJSONArray("predictions");

                            // At most MAX_RESULTS (4) suggestions are kept; six predictions give
                            // the first four.
                            int limit = predictions.length() < MAX_RESULTS ? predictions.length() : MAX_RESULTS;
                            for (int x = 0; x < limit; x++)
                            {
                                JSONObject place = predictions.getJSONObject(x);

                                autoCompleteResults.add(new PlaceAutoCompleteItem(place.getString("place_id"), place.getString("description")));
                            }
                        }

                        // The adapter is rebuilt and the dropdown shown even when the list was
                        // left empty.
                        setAdapter();
                        mAutocompleteView.showDropDown();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            // Short queries clear the adapter instead of sending a request.
            mAdapter.clear();
        }
    }


    /**
     * Street and country must both contain non-space text; for example a street of "   " has
     * length 3 but trims to 0, so the address is not savable.
     */
    public boolean savable()
    {
        return ( edtStreet.getText().length() > 0 && edtStreet.getText().toString().trim().length() > 0
                &&
                edtCountry.getText().length() > 0 && edtCountry.getText().toString().trim().length() > 0
        );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home finishes the activity without saving; the save item runs the same path as an
        // external save.
        switch (item.getItemId())
        {
            case android.R.id.home:
                getActivity().finish();
                return true;


            case R.id.action_save:
                saveMenuAction();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Forces the fragment into new-address mode before saving, so the saved values are
     * handed to the listener instead of finishing the activity.
     */
    public void forceNewSaveMenuAction()
    {
        newAddress = true;
        saveMenuAction();
    }

    // ActionBar Menu Save button clicked
    public void saveMenuAction()
    {
        // The apartment is copied in every state because lookups fill the other parts but never
        // this field.
        tempAddress.setAptIdentifier(edtApt.getText().toString());

        boolean hasInternet = CheckNetwork.checkInternet(App.getMainContext());

        // The network check comes first; without connectivity no state path runs and only a toast
        // is shown.
        if (hasInternet)
        {
            switch (state)
            {
                // Manual save is a chain: geocode the fields, then request the time zone with
                // saving, then saveAddress; an incomplete form marks empty fields instead.
                case STATE_MANUAL:

                    if(savable())
                    {
                        requestApproximatePosition();
                    }
                    else
                    {
                        if (edtStreet.getText().length() == 0)
                            edtStreet.setError(getResources().getString(R.string.incomplete));

                        if( edtCountry.getText().length() == 0)
                            edtCountry.setError(getResources().getString(R.string.incomplete));
                    }

                    break;

                case STATE_AUTOCOMPLETE:
                    // A looked-up place already has coordinates and time zone, so it is saved
                    // directly.
                    saveAddress();

                    break;

                case STATE_GPS:
                    // GPS and LATLNG both reverse-geocode the current marker position and save the
                    // result.
                    lookupAddressByLatLng(true);
                    break;


                case STATE_OVERRIDE:
                    saveAddress();
                    break;

                case STATE_LATLNG:
                    lookupAddressByLatLng(true);
                    break;

                default:
                    // STATE_UNDEFINED means no address was chosen, so only the invalid-address
                    // toast is shown.
                    showInvalidAddressToast();
                    break;
            }
        }
        else
        {
            Toast.makeText(App.getCurrentContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    protected void showInvalidAddressToast()
    {
        Toast.makeText(App.getCurrentContext(), R.string.error_app_invalidaddress, Toast.LENGTH_LONG).show();
    }

    /**
     *
     * @param dismissAfter Pass in true to continue with Address Save, false to just Locate Address - Set to false when Marker is moved.
     */
    public void lookupAddressByLatLng(final boolean dismissAfter)
    {
        // Without a marker position there is nothing to look up, so only a toast is shown.
        if(mapHandler.getMarkerPos() != null)
        {
            AddressHandler.getInstance().lookupAddressByLatLng(mapHandler.getMarkerPos().latitude, mapHandler.getMarkerPos().longitude, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        if (response != null && response.length() > 0 && response.getString("status").equals("OK"))
                        {
                            ParsedAddress addr = new ParsedAddress(Locale.getDefault());

                            addr.processResponse(response);

                            // Only a saveable parse replaces tempAddress; otherwise the previous
                            // address is kept and a toast is shown.
                            if (addr.isSaveable())
                            {
                                tempAddress = addr;

                                if(dismissAfter)
                                    saveAddress();
                                else
                                    addressLocated(tempAddress);

                            }
                            else
                                showInvalidAddressToast();
                        }
                        else
                        {
                            showInvalidAddressToast();
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            showInvalidAddressToast();
        }
    }

    /**
     * Without Play services it goes straight to setViews. With them but without permission it
     * builds the API client. With permission it registers updates from GPS, or from the network
     * provider when GPS is not enabled, every 2000 ms or 10 m, and asks the user to turn on
     * location when every available provider is off.
     */
    public void checkLocationsConnectivity()
    {
        // google play services are available
        if (ApiHandler.getInstance().isPlayServicesAvailable())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                buildApiClient();
            }
            else
            {
                boolean isGPSEnabled = false, isNetworkEnabled = false;

                // Replaces any manager that getLastKnownLocation created, so removeLocationUpdates
                // works on this one.
                lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                //check if GPS provider is available
                boolean isGPSAvailable = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);

                //check if Network provider is available
                boolean isNetworkAvailable = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);

                //If GPS is available, check the GPS status
                if (isGPSAvailable)
                {
                    isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (isGPSEnabled)
                    {
                        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, locationListener);
                    }
                }

                //If Network is available, check the Network status
                if (isNetworkAvailable)
                {
                    //check if Network provider is enabled
                    isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    if (isNetworkEnabled && !isGPSEnabled)
                    {
                        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 10, locationListener);
                    }
                }


                // The dialog appears only when each provider that exists is disabled: for example
                // GPS present but off and no network provider matches the third clause; GPS off
                // with network on shows no dialog.
                if ((isGPSAvailable && !isGPSEnabled && isNetworkAvailable && !isNetworkEnabled) ||
                        (!isGPSAvailable && isNetworkAvailable && !isNetworkEnabled) ||
                        (!isNetworkAvailable && isGPSAvailable && !isGPSEnabled))
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

                    dialog.setMessage(getResources().getString(R.string.h_property_setaddress_please_activate_location));
                    dialog.setTitle(getString(R.string.h_property_setaddress_location_disabled));
                    dialog.setPositiveButton(getResources().getString(R.string.h_property_setaddress_open_location_settings), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt)
                        {
                            //this will navigate user to the device location settings screen
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opening the settings screen pauses the fragment, and the next
                            // onResume runs this check again.
                            startActivity(intent);
                        }
                    });


                    dialog.setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface paramDialog, int paramInt)
                                {
                                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mGoogleApiClient.isConnecting())
                                    {
                                        setViews();
                                    }
                                    else
                                    {
                                        buildApiClient();
                                    }
                                }
                            });

                    dialog.show();
                }
                else
                {
                    // This branch reaches setViews either directly or through buildApiClient and
                    // the client's onConnected or onConnectionFailed callbacks.
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mGoogleApiClient.isConnecting())
                    {
                        setViews();
                    }
                    else
                    {
                        buildApiClient();
                    }
                }
            }
        }
        else
        {
            setViews();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode)
        {
            // The value 13 matches REQUEST_LOCATION. setViews runs whether or not a location
            // permission was granted; the loop only returns early when one was.
            case 13:
            {
                // If request is cancelled, the result arrays are empty.
                for(int i = 0; i < permissions.length; i++)
                {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED && (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)))
                    {
                        setViews();
                        return;
                    }
                }

                setViews();
            }
        }

        // Also reached after the switch for request codes other than 13.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A moved marker is reverse-geocoded without saving; a saveable result reaches addressLocated.
     */
    @Override
    public void markerMoved()
    {
        lookupAddressByLatLng(false);
    }


    /**
     * A new client is built and connected only when there is none or the old one is idle; its
     * callbacks then call setViews. If Play services are missing, or a client is already connected
     * or connecting, setViews runs at once.
     */
    protected void buildApiClient()
    {
        if (ApiHandler.getInstance().isPlayServicesAvailable())
        {
            if (mGoogleApiClient == null || (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()))
            {
                mGoogleApiClient = new GoogleApiClient.Builder(getActivity()) .addConnectionCallbacks(this) .addOnConnectionFailedListener(this) .addApi(LocationServices.API) .addApi(Places.GEO_DATA_API) .addApi(Places.PLACE_DETECTION_API) .build();
                mGoogleApiClient.connect();
                return;
            }
        }

        setViews();
    }

    /**
     * Acts on the activity's focused view; with no focused view, or no activity, the keyboard is
     * left as it is.
     */
    protected void toggleSoftKeyBoard(boolean open)
    {
        if (getActivity() == null)
            return;

        View view = getActivity().getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (open)
                imm.showSoftInput(view, 0);
            else
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Locks the address fields but leaves the apartment field editable; street is always written,
     * and the other parts only when non-null, so cleared fields stay empty.
     */
    protected void populateFields()
    {
        toggleFields(false, true, true);

        // update and show parsed fields
        // autocomplete, gps, latlng
        edtStreet.setText(tempAddress.getAddressLine(0));
        if (tempAddress.getLocality() != null)
            edtCity.setText(tempAddress.getLocality());
        if (tempAddress.getPostalCode() != null)
            edtZip.setText(tempAddress.getPostalCode());
        if (tempAddress.getCountryName() != null)
            edtCountry.setText(tempAddress.getCountryName());
        if (tempAddress.getAdminArea() != null)
            edtState.setText(tempAddress.getAdminArea());
    }


    protected void clearFields()
    {
        edtStreet.setText("");
        edtApt.setText("");
        edtCity.setText("");
        edtState.setText("");
        edtZip.setText("");
        edtCountry.setText("");
    }

    /**
     * The first flag covers street, zip, state, city and country together; apartment and search
     * box have their own flags.
     */
    protected void toggleFields(boolean editabled, boolean aptfieldEnabled, boolean searchFieldEnabled)
    {
        mAutocompleteView.setEnabled(searchFieldEnabled);
        edtStreet.setEnabled(editabled);
        edtApt.setEnabled(aptfieldEnabled);
        edtZip.setEnabled(editabled);
        edtState.setEnabled(editabled);
        edtCity.setEnabled(editabled);
        edtCountry.setEnabled(editabled);
    }

    public void saveAddress()
    {
        // An override address that already exists keeps its zoom as parsed; every other case sets
        // zoom, the stored manual value or 0.
        if (state == STATE_OVERRIDE && addressObject != null)
        {
            // if its at override state, we shouldn't change anything and
            // simply return the address object that was given to us. Do nothing.
        }
        else
        {
            if (state == STATE_MANUAL)
            {
                tempAddress.setZoom(zoom);
            }
            else
            {
                tempAddress.setZoom(0);
            }
        }

        // The saved object is always rebuilt from tempAddress, which setViews parsed from
        // addressObject in override state.
        addressObject = tempAddress.toAddressObject();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("address", addressObject);

        // The marker position takes priority over foundLocation; with neither, the save stops
        // after a toast and no result is returned.
        if (mapHandler.getMarkerPos() != null)
        {
            returnIntent.putExtra("latlng", mapHandler.getMarkerPos());
        }
        else
        {
            if (foundLocation != null)
            {
                returnIntent.putExtra("latlng", foundLocation);
            }
            else
            {
                showInvalidAddressToast();
                return;
            }

        }

        // The country code comes from the parsed address, else it is derived from the country
        // name; with neither, the extra is left out.
        if (tempAddress.getCountryCode() != null)
        {
            returnIntent.putExtra("country_code", tempAddress.getCountryCode());
        }
        else if(addressObject.getCountry() != null)
        {
            returnIntent.putExtra("country_code", ParsedAddress.tryCountryCodeFromCountryName(addressObject.getCountry()));
        }

        returnIntent.putExtra("propertyTitle", addressObject.buildDisplayedName());
        // Without a time zone from the server, the device's default zone id is sent.
        if (tempAddress.getTimeZone() == null)
        {
            returnIntent.putExtra("timeZone", Calendar.getInstance().getTimeZone().getID());
        }
        else
        {
            returnIntent.putExtra("timeZone", tempAddress.getTimeZone().getID());
        }

        // New addresses log creation and go to the listener with the intent's extras bundle; edits
        // log the edit and finish the activity with RESULT_OK.
        if (newAddress)
        {
            MixpanelHandler.getInstance().CreatePropertyAddress();
            mCallback.onAddressSuccess(returnIntent.getExtras());
        }
        else
        {
            MixpanelHandler.getInstance().PropertyEditAddress();
            returnToActivity(returnIntent);
        }

        toggleSoftKeyBoard(false);
    }

    private void returnToActivity(Intent intent)
    {
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private final String DESCRIPTION = "description";
    private final String PLACE_ID = "place_id";
    /**
     * Cap on suggestions shown in the dropdown per autocomplete response.
     */
    private final int MAX_RESULTS = 4;
    TextWatcher addressFieldWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The options menu is rebuilt only when a field becomes empty or gets its first
            // character, not on every keystroke.
            if (s.length() == 0 || s.length() == 1)
                getActivity().invalidateOptionsMenu();
        }
    };


    @Override
    public void onConnected(Bundle bundle)
    {
        // Once a cached fix exists it is not asked for again on reconnect.
        if (lastKnownLocation == null)
        {
            // Without permission, getLastKnownLocation shows the prompt and this callback returns
            // without calling setViews.
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                getLastKnownLocation();
                return;
            }
            else
            {
                lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            }
        }

        // An async connect can finish after detach, so setViews only runs while an activity is
        // attached.
        if (getActivity() != null)
            setViews();
    }

    @Override
    public void onConnectionSuspended(int i)
    {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        // The error text is shown, then setViews runs anyway so the form works without the client.
        Toast.makeText(App.getCurrentContext(), connectionResult.getErrorMessage(), Toast.LENGTH_LONG).show();

        if (getActivity() != null)
            setViews();
    }

    @Override
    public void addressLocated(ParsedAddress p)
    {
        mAutocompleteView.performCompletion();
        // The search box shows the locality of the located address after performCompletion.
        mAutocompleteView.setText(p.getLocality());

        // Built from tempAddress, which lookupAddressByLatLng has just set to the same address
        // passed in.
        addressObject = tempAddress.toAddressObject();
    }

    public void setListener(OnAddressSuccessListener listener)
    {
        // A null argument keeps the listener found in onAttach.
        if (listener != null)
            mCallback = listener;
    }

    /**
     * Null until onCreateView has run initVar.
     */
    public MapHandler getMapHandler() { return mapHandler; }

    public void setState(int state)
    {
        // The only way to reach STATE_GPS or STATE_LATLNG, which make saveMenuAction
        // reverse-geocode the marker.
        this.state = state;
    }

    /**
     * Does nothing when the activity does not implement FlowListener.
     */
    protected void toggleFRENext(boolean show)
    {
        if(flowListener != null)
        {
            flowListener.toggleNext(show);
        }
    }


    // Set while waiting for a location after a user permissions request.
    boolean myLocationPending = false;
    /**
     * The first fix is always kept since userLocation starts null, and updates are then removed;
     * further fixes come only after updates are requested again on a later resume.
     */
    private LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            // Save if there wasn't an old reference, or if this new location has more accuracy
            if(userLocation == null || location.getAccuracy() < userLocation.getAccuracy())
            {
                userLocation = location;
                updateAutoCompleteBounds(); // updated with new-found accuracy/bounds

                removeLocationUpdates(); // no need for more updates
            }

            // A pending location-button tap is finished here, unless a marker has been placed
            // meanwhile, in which case the flag stays set.
            if(myLocationPending && mapHandler != null && mapHandler.getMarkerPos() == null)
            {
                myLocationClick();
                myLocationPending = false;
            }


            Log.i("LOC", "ADDRESS_LOCATION CHANGE: " + location.getLatitude() + ", " + location.getLongitude() + " AC: " + location.getAccuracy());
        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }

        // Refreshes only the coordinates of an existing cached fix from the newly enabled
        // provider; with no cached fix nothing changes.
        @Override
        public void onProviderEnabled(String provider)
        {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getCurrentContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }
            Location tempLocation = lm.getLastKnownLocation(provider);
            if (lastKnownLocation != null && tempLocation != null)
            {
                lastKnownLocation.setLongitude(tempLocation.getLongitude());
                lastKnownLocation.setLatitude(tempLocation.getLatitude());
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }
    };
}

/*
 * Drives the screen that creates a new property or edits an existing one, with a title, an
 * apartment or house type, an address picked on a separate screen, a map preview, bedroom, bed and
 * bathroom counters, and a photo. onCreate decides whether the property is new and loads it from
 * the arguments or from the property cache. onCreateView then builds the views, starts loading the
 * map and fills the fields. onActivityResult stores the picked address or photo, and saveProperty
 * writes everything back to the property. New properties are saved first, then uploaded with any
 * picked photo through processImageURI, and then open in the detail screen or move on in host
 * onboarding.
 */
package com.obrilix.properlyv2.owner.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.geo.mapsv2.AmazonMap;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ImageChooser;
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.BitmapProcessing;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.PhotoPicker;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.login.hostOnboarding.CompleteJob;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnboardingListner;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.data.OfflineImage;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import com.obrilix.properlyv2.shared.maps.MapHandler;
import com.obrilix.properlyv2.shared.maps.ParsedAddress;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseGeoPoint;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyNewEditFragment extends Fragment implements View.OnClickListener {

    //UI Element
    private TextView txtPropertyStreet;
    private EditText titleEdit;
    private ImageView imgPropertyPhoto;
    private RadioButton rdbApartment;
    private RadioButton rdbHouse;
    private RelativeLayout rlAddress;
    private ScrollView mScrollView;
    private LinearLayout llAddRoom;
    private RelativeLayout rlMap;

    /**
     * Starts as the property's address and is replaced by the address picker's result; while it is
     * null, saveProperty refuses to save.
     */
    private AddressObject address;
    /**
     * Position used both for the map and for the saved location. A null value, or a latitude or
     * longitude of exactly 666, is treated as "no position", which means fixed default coordinates
     * at zoom 1 with no marker.
     */
    private LatLng latLng;
    /**
     * Set only from the address picker's result and applied to the property at save time, and only
     * when non-null, so an untouched address keeps the property's own values.
     */
    private String tempTitle;
    private String tempTimeZone;
    private String tempCountryCode;

    /**
     * Counters edited by the plus and minus buttons and copied onto the property only in
     * saveProperty. Bathrooms move in steps of 0.5.
     */
    private int bedroomCount;
    private int bedCount;
    private double bathroomCount;

    /**
     * Row indices for the counter rows. They are also set as tags on each row and its buttons,
     * which is how evaluateClick knows which counter a click belongs to.
     */
    private final int ADDROOM_BEDROOM = 0;
    private final int ADDROOM_BEDS = 1;
    private final int ADDROOM_BATHROOM = 2;

    /**
     * Type written to the property on save: "" when the property has none, otherwise the value set
     * by the radio button listeners.
     */
    private String tempType;
    private final String TYPE_APARTMENT = "Apartment";
    private final String TYPE_HOUSE = "House";
    /**
     * Address-derived title last shown to the user. evaluateTitleSituation compares the title
     * field against it to decide whether the user typed their own title.
     */
    private String originalAddressTitle;
    private String originalTitle = "";

    private MapHandler mapHandler;
    /**
     * Number of attempts setAddressMapView makes when the map callback returns a null map.
     */
    private final int MAP_TRY_TIMEOUT = 3;

    //Edit values
    private Property property;
    /**
     * Path of a newly chosen or uploaded picture. When non-empty, it takes priority over the
     * property's stored picture, both for display and on save.
     */
    private String mNewPictureUrl = null;

    /**
     * True when creating a property. It switches between building the property from arguments and
     * loading it by id, and it also decides whether saving waits for the result or finishes at
     * once.
     */
    private boolean newProperty;
    /**
     * Local path of the picked image. For a new property the upload is deferred until the property
     * has been saved for the first time.
     */
    private String imageUrl;
    /**
     * Stays null unless the host context implements HostOnboardingListner; the onboarding branches
     * call it.
     */
    private HostOnboardingListner listener = null;

    @Override
    public void onClick(View view) {
    }

    /**
     * Arguments are read in onCreate and initVar: "newAddress", "address", "timeZone",
     * "propertyTitle", "latlng", "country_code" and "isHostOnboarding".
     */
    public static PropertyNewEditFragment newInstance(Bundle bundle) {
        PropertyNewEditFragment fragment = new PropertyNewEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "newAddress" argument wins when it is true. Otherwise the host activity's intent
        // extra decides, so an argument of false still falls back to the intent.
        if(getArguments() != null && getArguments().getBoolean("newAddress", false)) {
            newProperty = true;
        } else {
            newProperty = getActivity().getIntent().getBooleanExtra("newAddress", false);
        }

        setHasOptionsMenu(true);
        mapHandler = new MapHandler();
        mapHandler.liteMode(true).toolBarEnabled(true);

        // initVar must run after newProperty is set, because that flag chooses where the property
        // comes from.
        initVar();

        // The number passed only tags the log entry: 1 after recreation from saved state, 0 on a
        // fresh create. A null property finishes the activity.
        propertyNullCheck(savedInstanceState != null ? 1 : 0);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_owner_property_newedit, container, false);

        // Views must be bound before listeners are attached. The counter rows come last because
        // they read the counts initVar copied from the property.
        initViews(mainView);

        initListeners();

        // Starts map loading with a retry count of 0; showMarker places the pin once a map is
        // ready.
        setAddressMapView(0);

        setViews();

        setAddRoomViews();

        return mainView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The property can still be missing when the fragment resumes, so it is checked again
        // here, with -1 as the log source.
        propertyNullCheck(-1);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Only hosts that implement HostOnboardingListner get a listener. Elsewhere the onboarding
        // callbacks have nothing to call.
        if (getContext() instanceof HostOnboardingListner) {
            listener = (HostOnboardingListner) getContext();
        }
    }

    /**
     * A new property is built from the arguments passed by the previous screen. An edited one is
     * looked up by the intent's "propertyId" in the property cache, and a lookup that returns null
     * leaves property null.
     */
    private void initVar() {
        if (newProperty) {
            property = new Property();
            property.setAddress((AddressObject) getArguments().getSerializable("address"));
            property.setTimeZone(getArguments().getString("timeZone"));
            property.setTitle(getArguments().getString("propertyTitle"));
            latLng = getArguments().getParcelable("latlng");

            // An empty or missing country code is not copied, which leaves tempCountryCode null so
            // saveProperty can derive one from the country name.
            if(!TextUtils.isEmpty(getArguments().getString("country_code"))){
                tempCountryCode = getArguments().getString("country_code");
                property.setCountryCode(tempCountryCode);
            }
        } else {
            property = PropertyDataHandler.Companion.getInstance().getPropertyById(getActivity().getIntent().getStringExtra("propertyId"));
            if (property != null) {
                latLng = new LatLng(property.getLatitude(), property.getLongitude());
            }
        }
        if (property != null) {
            if(property.getTitle() != null){
                originalTitle = property.getTitle();
            }
            address = property.getAddress();
            bedCount = property.getNumOfBeds();
            bedroomCount = property.getNumOfBedrooms();
            bathroomCount = property.getNumOfBathrooms();

            //Type
            if(property.getType() == null){
                tempType = "";
            }else{
                tempType = property.getType();
            }
        }
    }

    private void initViews(View mainView) {


        titleEdit = (EditText) mainView.findViewById(R.id.edtTitle);
        rdbApartment = (RadioButton) mainView.findViewById(R.id.rdbApartment);
        rdbHouse = (RadioButton) mainView.findViewById(R.id.rdbHouse);
        rlAddress = (RelativeLayout) mainView.findViewById(R.id.rlAddress);
        txtPropertyStreet = (TextView) mainView.findViewById(R.id.txtAddress);
        imgPropertyPhoto = (ImageView) mainView.findViewById(R.id.backdrop);
        llAddRoom = (LinearLayout) mainView.findViewById(R.id.llNewEditProperty_AssRoomsContent);
        rlMap = (RelativeLayout) mainView.findViewById(R.id.rlMap);

        mScrollView = (ScrollView) mainView.findViewById(com.airbnb.mvrx.R.id.scrollView);
        mScrollView.setVerticalScrollBarEnabled(false);

        // When no map service is available, the map area is hidden and no map fragment is added.
        if(mapHandler.isMapServiceAvailable()) {
            setupCameraFragment();
        } else {
            rlMap.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the camera for the map fragment. With no usable position it uses the fixed
     * coordinates at zoom 1. Otherwise it uses zoom 16, unless the address was entered manually
     * with a positive zoom; for example, a manual address with zoom 12 shows at 12, and one with
     * zoom 0 shows at 16.
     */
    private void setupCameraFragment(){
        int zoomlevel = 1;
        double latitude = 37.765353;
        double longitude = -122.404228;

        if (latLng == null || latLng.latitude == 666 || latLng.longitude == 666) {
            latitude = 37.765353;
            longitude = -122.404228;
            zoomlevel = 1;
        } else {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            zoomlevel = 16;
            if(address.isEnteredManually() && address.getZoom() > 0) {
                zoomlevel = address.getZoom();
            }
        }

        Fragment mapFragment = mapHandler.liteMode(true).toolBarEnabled(true).scrollGestures(false).position(latitude, longitude).zoom(zoomlevel).getMapFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // If the commit throws IllegalStateException, the map fragment is not placed and the rest
        // of the screen carries on.
        try {
            ft.replace(R.id.rlMap, mapFragment).commit();
        } catch (IllegalStateException e) { }
    }

    private void initListeners() {
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The address picker is only opened with a connection. It receives the current
                // address and position, and its result comes back in onActivityResult under
                // REQUEST_CODE_ADDRESS.
                if (CheckNetwork.checkInternet(getActivity())) {
                    Intent intent = new Intent(getActivity(), SetAddressActivity.class);
                    intent.putExtra("address", address);
                    intent.putExtra("latlng", latLng);
                    startActivityForResult(intent, IntentKeys.REQUEST_CODE_ADDRESS);

                } else {
                    Toast.makeText(App.getCurrentContext(),
                            getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
        imgPropertyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A property that already has associated pictures gets the chooser built around
                // it. Otherwise the device image picker opens directly, and its result arrives
                // under REQUEST_CODE_IMAGE.
                if (property.getAssociatedPictureUrls().size() > 0) {
                    choosePhotoOrigin();
                } else {
                    PhotoPicker.startImagePickerActivityFromFrag(PropertyNewEditFragment.this, 1, IntentKeys.REQUEST_CODE_IMAGE);
                }
            }
        });

        // Each type listener unchecks the other button, so at most one type is shown as selected.
        // The other button's listener then receives false and does nothing, leaving tempType as
        // set here.
        rdbHouse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbApartment.setChecked(false);
                    tempType = TYPE_HOUSE;
                }
            }
        });
        rdbApartment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbHouse.setChecked(false);
                    tempType = TYPE_APARTMENT;
                }
            }
        });
    }

    /**
     * New properties are logged as created, and then the property opens in place of the host
     * activity if still attached.
     */
    private void toPropertyDetailActivity(String propertyId) {
        // The creation analytics event is only sent for new properties.
        if (newProperty)
            MixpanelHandler.getInstance().CreatePropertyCreated(propertyId);

        Intent intent = new Intent(getActivity(), PropertyDetailActivity.class);
        intent.putExtra("propertyId", propertyId);
        intent.putExtra(IntentKeys.BL_NEWJOB, true);

        // The detail screen is only started while the fragment is attached. The host is then
        // finished, so going back does not return to the form.
        if(getActivity()!=null) {
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Prefers Play Services maps and falls back to Amazon maps; with neither available, no map is
     * loaded. A null map triggers another attempt with timeout + 1, so attempts 0, 1 and 2 run and
     * a call with 3 stops.
     */
    private void setAddressMapView(final int timeout) {
        if (timeout < MAP_TRY_TIMEOUT) {
            if (ApiHandler.getInstance().isPlayServicesAvailable()) {
                mapHandler.loadGoogleMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        if (googleMap != null) {
                            mapHandler.setGoogleMap(googleMap);
                            showMarker();
                        } else {
                            setAddressMapView(timeout + 1);
                        }
                    }
                });
            } else if (ApiHandler.getInstance().isAmazonMapsAvailable()) {
                mapHandler.loadAmazonMapAsync(new com.amazon.geo.mapsv2.OnMapReadyCallback() {
                    @Override
                    public void onMapReady(AmazonMap amazonMap) {
                        if (amazonMap != null) {
                            mapHandler.setAmazonMap(amazonMap);
                            showMarker();
                        } else {
                            setAddressMapView(timeout + 1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Redraws the map from the current latLng, which is why the address result calls it again. If
     * no map is loaded yet, it restarts setAddressMapView from 0 instead.
     */
    private void showMarker() {
        if (mapHandler.isMapAvailable()) {
            double lat = 37.765353;
            double lng = -122.404228;
            int zoom = 1;

            mapHandler.clearMap();

            // A pin is only placed for a usable position. Otherwise the map is shown at the
            // default coordinates and zoom 1 with no pin.
            if (!(latLng == null || latLng.latitude == 666 || latLng.longitude == 666)) {
                lat = latLng.latitude;
                lng = latLng.longitude;
                zoom = 16;
                if(address.isEnteredManually() && address.getZoom() > 0) {
                    zoom = address.getZoom();
                }
                mapHandler.setMarker(lat, lng);
            }

            mapHandler.zoom(zoom).position(lat, lng).showMap();
        } else {
            setAddressMapView(0);
        }
    }

    private void setViews() {

        showMarker();

        //Set full values, when property is new too.
        if (property != null) {
            titleEdit.setText(property.getTitle());

            if (address != null) {
                originalAddressTitle = address.buildDisplayedName();
                // With a user title or no title, the street line shows the address display name,
                // falling back to the "set address" text when that name is empty. With an
                // address-derived title, it shows the one-line address instead.
                if(property.hasUserTitle() || property.getTitle() == null || property.getTitle().length() <= 0) {
                    if(originalAddressTitle == null || originalAddressTitle.length() <= 0) {
                        txtPropertyStreet.setText(getString(R.string.h_property_setaddress_setaddress));
                    } else {
                        txtPropertyStreet.setText(originalAddressTitle);
                    }
                } else {
                    txtPropertyStreet.setText(property.getAddress().getOneLineAddress());
                }
            } else {
                txtPropertyStreet.setText(getString(R.string.h_property_setaddress_setaddress));
            }

            // The match ignores case. Checking a button fires its listener, which stores the
            // constant, so a stored "apartment" becomes "Apartment" on the next save.
            if(property.getType()!=null && property.getType().trim().length()>0){
                if(property.getType().equalsIgnoreCase(TYPE_APARTMENT)){
                    rdbApartment.setChecked(true);
                }
                if(property.getType().equalsIgnoreCase(TYPE_HOUSE)){
                    rdbHouse.setChecked(true);
                }
            }



            // A freshly chosen picture is preferred over the stored one, and nothing is loaded
            // when neither exists.
            String pictureUrlToShow = getPictureToShow();
            if (!TextUtils.isEmpty(pictureUrlToShow)) {
                ProperlyHelper.getPictureFile(getActivity(), pictureUrlToShow, "medium", new CallbackInterface() {
                    @Override
                    public void done(boolean success, File parseFile) {
                        if (success) {
                            Picasso.with(getActivity()).load(parseFile).fit().centerCrop().into(imgPropertyPhoto);
                        }
                    }
                }, false);
            }
        } else {
            // Without a property the form cannot be filled, so the host is closed.
            if(getActivity()!=null) {
                getActivity().finish();
            }
        }

        // Change TitleBar only if propertyEdit
        if (!newProperty) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.h_property_edit_property));
        }
    }

    /**
     * Builds one row per counter, using the row index as the switch value and tag. When an
     * onboarding listener exists, a fourth row with index 3 is added but left invisible and
     * showing 0.
     */
    private void setAddRoomViews() {
        int number = 3;
        if (listener != null) number++;
        for (int i = 0; i < number; i++) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.property_addrooms, llAddRoom, false);

            TextView txtRoomType = view.findViewById(R.id.txtAddRooms_RoomType);
            TextView txtRoomCount = view.findViewById(R.id.txtAddRooms_RoomCount);
            ImageView imgAddRoom = view.findViewById(R.id.imgAddRooms_Plus);
            ImageView imgSubtractRoom = view.findViewById(R.id.imgAddRooms_Minus);

            switch (i) {
                case ADDROOM_BEDROOM: {
                    txtRoomType.setText(R.string.bedrooms);
                    txtRoomCount.setText(String.valueOf(bedroomCount));
                    break;
                }
                case ADDROOM_BEDS: {
                    txtRoomType.setText(R.string.beds);
                    txtRoomCount.setText(String.valueOf(bedCount));
                    break;
                }
                case ADDROOM_BATHROOM: {
                    txtRoomType.setText(R.string.bathrooms);
                    // A bathroom count of zero is shown as "0" rather than "0.0"; other values use
                    // String.valueOf, so 1.5 shows "1.5" and 2.0 shows "2.0".
                    txtRoomCount.setText(String.valueOf(bathroomCount == 0 ? new DecimalFormat("#").format(bathroomCount) : String.valueOf(bathroomCount)));
                    break;
                }
                case 3: {
                    LinearLayout rlRow = view.findViewById(R.id.row_layout);
                    rlRow.setVisibility(View.INVISIBLE);
                    txtRoomCount.setText("0");
                    break;
                }
            }
            // The count is read back from the text just set. A zero disables the minus button, so
            // the counters cannot be pushed below zero from the screen.
            double count = Double.valueOf(Double.parseDouble(txtRoomCount.getText().toString()));
            if (count == 0) {
                imgSubtractRoom.setEnabled(false);
            }
            // Buttons and their row share the index tag. evaluateClick uses the button's tag to
            // find the row and update its count text.
            imgAddRoom.setTag(i);
            imgSubtractRoom.setTag(i);
            view.setTag(i);

            // set listeners
            imgAddRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double edtValue = evaluateClick(v);
                    // After a plus click the value is positive, so minus becomes usable again.
                    if (edtValue > 0) imgSubtractRoom.setEnabled(true);
                }
            });

            imgSubtractRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double edtValue = evaluateClick(v);
                    // Reaching zero disables minus until plus is pressed.
                    if (edtValue == 0) imgSubtractRoom.setEnabled(false);
                }
            });

            llAddRoom.addView(view);
        }
    }

    /*------------------------------------------------------------------------------------------
     * MENU HANDLING
	 *------------------------------------------------------------------------------------------
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
        case android.R.id.home:
            // The up button leaves without saving.
            getActivity().finish();
            return true;
        case R.id.action_save:
            saveProperty();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Copies the form onto the property and saves it. New properties wait for the save result
     * before uploading or navigating; edits are saved in the background and the screen closes at
     * once.
     */
    public void saveProperty() {
        // The connection check applies only to new properties, so edits can be saved offline.
        // Clearing imageUrl means a picked photo is not uploaded by a later save until one is
        // picked again.
        if (!CheckNetwork.checkInternet(getActivity()) && newProperty) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            imageUrl = null;
        } else if (address == null || latLng == null) {
            Toast.makeText(getActivity(), getString(R.string.error_app_invalidaddress), Toast.LENGTH_LONG).show();
        } else {
            property.setAddress(address);
            property.setNumOfBeds(bedCount);
            property.setNumOfBedrooms(bedroomCount);
            property.setNumOfBathrooms(bathroomCount);
            
            if(newProperty) property.setHost(UserRepository.Companion.getInstance().getUser());

            property.setLocation(new ParseGeoPoint(latLng.latitude, latLng.longitude));
            property.setType(tempType);
            // The country code comes first from the address picker. Otherwise an existing code is
            // kept, and only when there is none is it derived from the address's country name, and
            // set only if that lookup gives a non-empty code.
            if(tempCountryCode != null){
                property.setCountryCode(tempCountryCode);
            }else if((property.getCountryCode() == null || property.getCountryCode().length() == 0)
                    && address.getCountry() != null) {
                String code = ParsedAddress.tryCountryCodeFromCountryName(address.getCountry());
                if(code != null && code.length() > 0) {
                    property.setCountryCode(code);
                }
            }

            // Must run before the title choice below, because it sets the user-title flag that
            // choice reads.
            evaluateTitleSituation();

            // Now we have to decide which title should be used for the property:
            // 1. first option is the title the user entered in the title field
            // 2. second option is the title when the address was
            // entered newly/modified
            // 3. as third option we take the buildDisplayedName() of the address
            if (property.hasUserTitle()) {
                property.setTitle(titleEdit.getText().toString());
            } else {
                if (tempTitle != null) {
                    property.setTitle(tempTitle);
                } else {
                    property.setTitle(address.buildDisplayedName());
                }
            }

            property.getTitle().equals(originalTitle);

            // Only a non-empty new picture replaces the stored picture path.
            if (!TextUtils.isEmpty(mNewPictureUrl)) {
                property.setPropertyPictureUrl(mNewPictureUrl);
            }

            // A time zone is only written when the address picker returned one.
            if (tempTimeZone != null) {
                property.setTimeZone(tempTimeZone);
            }
            if (newProperty) {
                initProgressDialog();

                // The new property is saved first and then added to the local data cache. Only
                // after that does the flow continue, so the property has an id by the time the
                // photo upload or navigation uses it.
                property.saveInBackground(new DBSaveCallback() {

                    @Override
                    public void done(Exception e) {
                        if (e == null) {

                            DataHandler.getInstance().addProperty(property, new HelperCallback<Property>() {
                                @Override
                                public void ready(Property object) {

                                    // With a picked photo, the upload and a second save happen in
                                    // processImageURI, which also navigates and closes the dialog.
                                    // It is posted to the main thread because it touches views and
                                    // the activity.
                                    if(imageUrl != null){
                                        Handler h = new Handler(Looper.getMainLooper());
                                        h.post(() -> processImageURI(imageUrl, true));

                                    }else{

                                        // if is from host onboarding
                                        if(getArguments() != null && getArguments().getBoolean("isHostOnboarding", false)) {
                                            AnalyticsHandler.getInstance().onBoardingPropertyCreated();
                                            listener.propertySelected(property.getObjectId());
                                            FragmentManager manager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = manager.beginTransaction();
                                            fragmentTransaction.replace(R.id.fragment_container, CompleteJob.Companion.newInstance(), "COMPLETE_JOB");
                                            fragmentTransaction.commit();
                                        } else {
                                            toPropertyDetailActivity(property.getObjectId());
                                        }
                                        dismissProgressDialog();

                                    }

                                }
                            });

                        } else {
                            // On a failed save, the error is shown and the dialog closed; the form
                            // stays open for another try.
                            ErrorMessageHandler.toastErrorMessage(e.getMessage());
                            dismissProgressDialog();
                        }
                    }
                });




            } else {
                // Edits do not wait for the save result before the screen closes.
                property.saveInBackground();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only successful results are handled; a cancelled picker leaves every field unchanged.
        if (resultCode == AppCompatActivity.RESULT_OK) {

            if (requestCode == IntentKeys.REQUEST_CODE_ADDRESS) {

                // Runs before the new address overwrites the titles, so the user-title decision
                // compares the field against the previous address title. For example, if the field
                // still shows that old title, the property is not marked as user-titled, and the
                // new address title then replaces the field text.
                evaluateTitleSituation();


                address = (AddressObject) data.getSerializableExtra("address");
                latLng = data.getParcelableExtra("latlng");
                tempTitle = data.getStringExtra("propertyTitle");
                tempTimeZone = data.getStringExtra("timeZone");
                tempCountryCode = data.getStringExtra("country_code");

                if (!property.hasUserTitle()) {
                    titleEdit.setText(tempTitle);
                    originalAddressTitle = tempTitle;
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(tempTitle);
                }
                // The street line always shows the new address title, even when the user's own
                // title is kept in the field.
                txtPropertyStreet.setText(tempTitle);

                // set new position of map
                showMarker();

                // Rebuilds the options menu after the address changes.
                getActivity().invalidateOptionsMenu();

            }
            if (requestCode == IntentKeys.REQUEST_CODE_IMAGE) {
                // Only the first picked image is used.
                final String[] listImages = data.getStringArrayExtra("pickedImagesKey");

                imageUrl = listImages[0];

                //check the size of the image against 4096 x 4096
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUrl, bounds);
                if ((bounds.outHeight > 4096) || (bounds.outWidth  > 4096 )) {

                    File f = new File(listImages[0]);
                    try {
                        byte[] input;
                        try (InputStream in = getActivity().getContentResolver().openInputStream(Uri.parse("file://" + imageUrl))) {
                            input = BitmapProcessing.readBytes(in);
                        }
                        Bitmap outputBitmap = BitmapProcessing.getBitmap(input, imageUrl, 2);
                        input = BitmapProcessing.getByteArrayForParse(outputBitmap, 60);

                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f))) {
                            bos.write(input);
                            bos.flush();
                        }
                    } catch (Exception e) {
                    }

                    Picasso.with(getActivity()).load(f).fit().centerCrop().into(imgPropertyPhoto);

                }    else {

                    File imgOriginal = new File(imageUrl);
                    Picasso.with(getActivity()).load(imgOriginal).fit().centerCrop().into(imgPropertyPhoto);
                }
                //Check if it is a property being edited

                if(imageUrl != null && !newProperty)
                    processImageURI(imageUrl, false);
            }
            // A picture chosen from the property's existing pictures is only displayed and
            // remembered here. It reaches the property through mNewPictureUrl in saveProperty.
            if (requestCode == IntentKeys.REQUEST_CODE_PROPERTY_PHOTO) {
                ArrayList<String> listPicture = data.getStringArrayListExtra("selectedPhotos");
                ProperlyHelper.getPictureFile(getActivity(), listPicture.get(0), "medium", new CallbackInterface() {
                    @Override
                    public void done(boolean success, File parseFile) {
                        if (success) {
                            Picasso.with(getActivity()).load(parseFile).fit().centerCrop().into(imgPropertyPhoto);
                        }
                    }
                }, false);
                mNewPictureUrl = listPicture.get(0);
                if(newProperty)property.setHost(UserRepository.Companion.getInstance().getUser());
            }
            // The picture analytics event is only sent while creating a property.
            if ((requestCode == IntentKeys.REQUEST_CODE_IMAGE || requestCode == IntentKeys.REQUEST_CODE_PROPERTY_PHOTO)
                    && newProperty)
                MixpanelHandler.getInstance().CreatePropertyPicture();
        }
    }

    /**
     * Uploads the image through OfflineImageHandler. On success it adds the uploaded path to the
     * property's pictures, makes it the new picture and caches the original file. With toSave, it
     * then saves the property and navigates as saveProperty would. If the upload call returns
     * false, a new property in the save flow still navigates, just without the photo.
     */
    private void processImageURI(final String selectedImagePath, boolean toSave) {

        // The host intent is captured before the asynchronous save, so the result it returns can
        // carry the property id.
        final Intent intent = getActivity().getIntent();
        OfflineImage offlineImage = new OfflineImage();
        offlineImage.setLocalPath(selectedImagePath);
        offlineImage.setType(OfflineImageHandler.Type.PROPERTY);

        if(OfflineImageHandler.getInstance().uploadImage(getActivity(), offlineImage, null)) {
            addImageToPropertyPhoto(offlineImage.getParsePath());

            mNewPictureUrl = offlineImage.getParsePath();

            // The host is set again for new properties before the following save.
            if(newProperty)property.setHost(UserRepository.Companion.getInstance().getUser());

            ProperlyHelper.cacheOriginalImage(getActivity(), offlineImage.getParsePath(), selectedImagePath, new CallbackInterface() {
                @Override
                public void done(boolean success, File file) {
                }
            });

            if(toSave) {
                if (!TextUtils.isEmpty(mNewPictureUrl)) {
                    property.setPropertyPictureUrl(mNewPictureUrl);
                }

                property.saveInBackground(new DBSaveCallback() {
                    @Override
                    public void done(Exception e) {
                        if (e == null) {
                            // The saved property's id goes back to the caller in the activity
                            // result.
                            intent.putExtra("propertyId", property.getObjectId());

                            if (getActivity() != null) {
                                getActivity().setResult(AppCompatActivity.RESULT_OK, intent);
                            }

                            dismissProgressDialog();

                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("propertyId", property.getObjectId());

                            MixpanelHandler.getInstance().mixpanelIncrement("numOfProperties", 1.0d);

                            // Onboarding hosts continue to the job-completion fragment. Other new
                            // properties open the detail screen, and edits just close.
                            if(newProperty && getArguments() != null && getArguments().getBoolean("isHostOnboarding", false)){

                                listener.propertySelected(property.getObjectId());
                                FragmentManager manager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_container, CompleteJob.Companion.newInstance(), "COMPLETE_JOB");
                                fragmentTransaction.commit();

                            } else {
                                if(newProperty)toPropertyDetailActivity(property.getObjectId());
                                else if(getActivity()!=null) getActivity().finish();
                            }
                        } else {
                            dismissProgressDialog();
                            try {
                                // The save error message is read as JSON carrying a "code" field.
                                // Any other message is printed and shown as it is.
                                JSONObject serverError = new JSONObject(e.getMessage());
                                Toast.makeText(getActivity(), serverError.getString("code"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                ErrorMessageHandler.toastErrorMessage(e.getMessage());
                            }
                        }
                    }
                });
            } else {
                dismissProgressDialog();
            }

            // Reloads the displayed photo from the new picture path, which was just set from the
            // uploaded path.
            String pictureUrlToShow = getPictureToShow();
            ProperlyHelper.getPictureFile(getActivity(), pictureUrlToShow, "medium", new CallbackInterface() {
                @Override
                public void done(boolean success, File parseFile) {
                    if (success) {
                        Picasso.with(getActivity()).load(parseFile).fit().centerCrop().into(imgPropertyPhoto);
                    }
                }
            }, false);
        } else {
            dismissProgressDialog();
            if (toSave && newProperty) {
                if (getArguments() != null && getArguments().getBoolean("isHostOnboarding", false)) {
                    listener.propertySelected(property.getObjectId());
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, CompleteJob.Companion.newInstance(), "COMPLETE_JOB");
                    fragmentTransaction.commit();
                } else {
                    toPropertyDetailActivity(property.getObjectId());
                }
            }
        }
    }

    /**
     * Adds the path to the property's picture list only when it is not already there, so repeated
     * uploads of the same path do not create duplicates.
     */
    private void addImageToPropertyPhoto(final String url){
        ArrayList<String> pictureUrls = property.getAssociatedPictureUrls();
        if (!pictureUrls.contains(url)) {
            pictureUrls.add(url);
        }
        property.setAssociatedPictureUrls(pictureUrls);
    }

    /**
     * Does nothing unless the host is a ProperlyBaseActivity, and initProgressDialog follows the
     * same rule.
     */
    protected void dismissProgressDialog() {
        if(getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            (((ProperlyBaseActivity) getActivity())).dismissProgressDialog();
        }
    }

    private void initProgressDialog() {
        if(getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            (((ProperlyBaseActivity) getActivity())).initProgressDialog();
        }
    }

    /**
     * Applies a plus or minus click to the counter named by the button's tag: bedrooms and beds
     * move by 1, bathrooms by 0.5. A result one step below zero is reset to zero; for example,
     * bathrooms at 0 minus 0.5 gives -0.5, which becomes 0.0. The exact comparison with -0.5 works
     * because halves are exact in a double.
     */
    private double evaluateClick(View v) {
        int tag = (int) v.getTag();
        double value = 0;
        switch (tag) {
            case ADDROOM_BEDROOM: {
                bedroomCount = bedroomCount + (v.getId() == R.id.imgAddRooms_Plus ? +1 : -1);
                bedroomCount = bedroomCount == -1 ? 0 : bedroomCount;
                value = bedroomCount;
                break;
            }
            case ADDROOM_BEDS: {
                bedCount = bedCount + (v.getId() == R.id.imgAddRooms_Plus ? +1 : -1);
                bedCount = bedCount == -1 ? 0 : bedCount;
                value = bedCount;
                break;
            }
            case ADDROOM_BATHROOM: {
                bathroomCount = bathroomCount + (v.getId() == R.id.imgAddRooms_Plus ? +0.5 : -0.5);
                bathroomCount = bathroomCount == -0.5 ? 0.0 : bathroomCount;
                value = bathroomCount;
                break;
            }
        }

        // Bathrooms show zero as "0" and other values as String.valueOf, for example "2.0". The
        // other counters drop the fraction when the value is whole, so 3.0 shows "3".
        String displayString = tag ==ADDROOM_BATHROOM?value==0?new DecimalFormat("#").format(value):String.valueOf(value):(value % 1 == 0 ? new DecimalFormat("#").format(value) : String.valueOf(value));

        ((TextView) llAddRoom.findViewWithTag(v.getTag()).findViewById(R.id.txtAddRooms_RoomCount)).setText(displayString);

        return value;
    }

    /**
     * Opens the image chooser for the property; its result is handled in onActivityResult.
     */
    private void choosePhotoOrigin() {
        ImageChooser picChooser = new ImageChooser(this, property);
        picChooser.openChooser(true, 1, false, false, false, false);
    }

    /**
     * For example, a field showing "Beach flat" while the address title is "12 Main St" counts as
     * a user title. An empty field, or one equal to the address title, clears the flag, so the
     * title follows the address.
     */
    public void evaluateTitleSituation() {
        // a non-empty title that differs from the address title counts as a user title
        if (titleEdit.length() != 0 && !titleEdit.getText().toString().equals(originalAddressTitle)) {
            property.setUserTitle(true);
        } else {
            property.setUserTitle(false);
        }
    }

    /**
     * A missing property makes the property list reload and records the call site's source code in
     * the crash log. The host is then closed so the form never runs without a property.
     */
    private void propertyNullCheck(int source) {
        if (property == null) {
            PropertyDataHandler.Companion.getInstance().loadPropertyList();
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), source, "property");
            if(getActivity()!=null){
                getActivity().finish();
            }
        }
    }

    /**
     * Prefers the newly chosen or uploaded picture path, otherwise the property's stored picture.
     * It returns null when there is no property, and may return an empty value when the property
     * has no picture.
     */
    private String getPictureToShow() {
        String pictureUrlToShow;
        if (!TextUtils.isEmpty(mNewPictureUrl)) {
            pictureUrlToShow = mNewPictureUrl;
        } else {
            pictureUrlToShow = (property != null? property.getPropertyPictureUrl() : null);
        }
        return pictureUrlToShow;
    }

}

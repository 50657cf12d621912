/*
 * Wraps either a Google Maps or an Amazon Maps view behind one chained builder, picking the
 * backend from ApiHandler's availability checks, with Play Services tried first. A caller chains
 * the configuration setters, takes the fragment from getMapFragment, calls the matching
 * loadGoogleMapAsync or loadAmazonMapAsync, and hands the ready map back through setGoogleMap or
 * setAmazonMap, which pushes the stored UI flags and installs the tap and drag listeners. After
 * that, setMarker, showMap and drawCircle place the marker, move the camera and draw a radius
 * circle around the marker. markerPos holds the last marker location in Google LatLng form for
 * both backends. Most map calls do nothing while the map object is still null, so this call order
 * matters.
 */
package com.obrilix.properlyv2.shared.maps;

import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amazon.geo.mapsv2.AmazonMap;
import com.amazon.geo.mapsv2.AmazonMapOptions;
import com.amazon.geo.mapsv2.OnMapReadyCallback;
import com.amazon.geo.mapsv2.SupportMapFragment;
import com.amazon.geo.mapsv2.model.Circle;
import com.amazon.geo.mapsv2.model.Marker;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.cleaner.suggestedoptin.address.OptInAddressFragment;
import com.obrilix.properlyv2.owner.property.address.AddressFragment;
import com.obrilix.properlyv2.shared.address.MarkerMovedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;

public class MapHandler {
    public static final int MODE_NORMAL = 666;
    public static final int RADIUS_15MI = 24140;  //15 miles in meters
    /**
     * Set to this object in the constructor, so every setter returns the same handler and calls
     * can be chained.
     */
    private MapHandler instance;
    /**
     * Starting camera target, used until position() is called; resetVariables restores the same
     * pair.
     */
    private double latitude = 37.765353;
    private double longitude = -122.404228;
    /**
     * Camera zoom level; zoom() accepts only 1 to 17, so zoom(20) leaves it at its previous value.
     */
    private int zoom = 1;
    /**
     * Radius in meters, passed to CircleOptions.radius and to the bounds helpers; at 0 the Amazon
     * circle-fit branch in showMap is skipped.
     */
    private double circleRadius = 0;
    private boolean adjustZoom = false;
    /**
     * Set by getMapFragment when adjustZoom is on, so showMap animates even if the camera already
     * matches the target; only the Amazon adjustZoom branch clears it again.
     */
    private boolean initialMapsOverride = false;
    /**
     * Passed to every newLatLngBounds call, so a fitted circle box keeps this margin from the map
     * edges.
     */
    int padding = 70; // offset from edges of the map in pixels

    //Marker pos
    private LatLng markerPos;
    /**
     * Notified after a tap or drag places the marker; markerMoved takes no arguments, so listeners
     * read getMarkerPos().
     */
    private MarkerMovedListener markerMovedListener;

    /**
     * The tap handlers compare this with 1 and then force zoom 10; the default MODE_NORMAL does
     * not match that test.
     */
    private int mode = MODE_NORMAL;

    //Amazon Maps
    private AmazonMap amazonMap;
    private SupportMapFragment amazonMapFragment;
    private Marker amazonMarker;
    private Circle amazonCircle;

    //Google Maps
    private com.google.android.gms.maps.SupportMapFragment googleMapFragment;
    private com.google.android.gms.maps.model.Marker googleMarker;
    private GoogleMap googleMap;
    private com.google.android.gms.maps.model.Circle googleCircle;

    /**
     * Stored when a load is requested and cleared by resetVariables.
     */
    private OnMapReadyCallback amazonMapsCallback;
    private com.google.android.gms.maps.OnMapReadyCallback googleMapsCallback;

    /**
     * Pending redraw flags: paused() and redrawCircle() add REDRAW_CIRCLE, and drawCircle removes
     * it once it has rebuilt the circle. Each add is guarded by contains, so a flag is present at
     * most once.
     */
    private ArrayList<String> reDrawList = new ArrayList<>();
    private final String REDRAW_CIRCLE = "circle";
    private final String REDRAW_MARKER = "marker";
    private final String REDRAW_POSITION = "position";

    public MapHandler() {
        instance = this;
    }


    //INITIALIZE -----------------------------------------------------------------------------------
    //Adjust zoom of map
    public MapHandler zoom(int zoom) {
        // Out-of-range values are ignored rather than clamped, and the previous zoom stays.
        if (zoom >= 1 && zoom <= 17)
            this.zoom = zoom;
        return instance;
    }

    //Lite mode for google maps. Not applied to amazon maps.
    private boolean liteMode = false;
    /**
     * Read only when getMapFragment builds the Google fragment, so it has to be set before that
     * call.
     */
    public MapHandler liteMode(boolean litemode) {
        this.liteMode = litemode;
        return instance;
    }

    //Set whether map toolbar is enabled
    private boolean toolBarEnabled = false;
    /**
     * Like the gesture and control flags below, this is only stored here; applyGoogleMapSettings
     * or applyAmazonMapSettings push it to a live map.
     */
    public MapHandler toolBarEnabled(boolean toolBarEnabled) {
        this.toolBarEnabled = toolBarEnabled;
        return instance;
    }


    //Can user scroll map
    private boolean scrollGestures = false;
    public MapHandler scrollGestures(boolean scrollGestures) {
        this.scrollGestures = scrollGestures;
        return instance;
    }

    //Can user tilt map
    private boolean tiltGestures = false;
    public MapHandler tiltGestures(boolean tiltGestures) {
        this.tiltGestures = tiltGestures;
        return instance;
    }


    //Can user rotate map
    private boolean rotateGestures = false;
    public MapHandler rotateGestures(boolean rotateGestures) {
        this.rotateGestures = rotateGestures;
        return instance;
    }

    //Set whether zoom buttons are shown
    private boolean zoomControls = false;
    public MapHandler zoomControls(boolean zoomControls) {
        this.zoomControls = zoomControls;
        return instance;
    }

    private boolean zoomGestures = false;
    public MapHandler zoomGestures(boolean zoomGestures) {
        this.zoomGestures = zoomGestures;
        return instance;
    }

    private boolean markerMovable = false;
    /**
     * Read at tap time by the click handlers, so changing it takes effect on the next tap; the
     * drag state of an existing marker changes only when checkMarkerMovable runs.
     */
    public MapHandler markerMovable(boolean markerMovable) {
        this.markerMovable = markerMovable;
        return instance;
    }

    /**
     * Only stores the target; the camera moves when showMap() runs next.
     */
    public MapHandler position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return instance;
    }

    private boolean showCircle = false;
    //Show circle around the marker with the given radius
    public MapHandler circle( boolean showCircle, double radius) {
        // With showCircle false, drawCircle and updateCircle return without drawing, whatever the
        // radius is.
        this.showCircle = showCircle;
        circleRadius = radius;
        return instance;
    }

    //If circle is shown, then adjust the camera zoom to best show the full circle
    public MapHandler adjustZoom( boolean adjustZoom) {
        // On Google the camera is fitted to the circle only while a marker exists. If set before
        // getMapFragment builds the fragment, it also forces the first showMap to animate.
        this.adjustZoom = adjustZoom;
        return instance;
    }


    //Assign a call back to call when the marker is moved
    public MapHandler markerMovedListener(MarkerMovedListener listener) {
        // Writes the same field as setMarkerMovedListener, but returns the handler for chaining.
        this.markerMovedListener = listener;
        return instance;
    }

    //GET FRAGMENT --------------------------------------------------------------------------------
    public Fragment getMapFragment() {
        // Play Services wins when both backends are available; with neither, the method returns
        // null and the caller gets no fragment.
        if (ApiHandler.getInstance().isPlayServicesAvailable()) {
            // Later calls return the same fragment, so setters called after the first build do not
            // change its initial options.
            if (googleMapFragment == null) { //Only build the map fragment if not yet built
                GoogleMapOptions options = new GoogleMapOptions();
                if (adjustZoom) {//If the zoom is adjustable, then force update on initial load
                    initialMapsOverride = true;
                }
                // Bearing and tilt are 0, and the initial camera takes latitude, longitude and
                // zoom as they are at build time.
                options.camera(new CameraPosition(new LatLng(latitude,longitude),zoom,0,0));
                options.liteMode(liteMode);
                googleMapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance(options);
            }
            return googleMapFragment;
        } else if (ApiHandler.getInstance().isAmazonMapsAvailable()) {
            if (amazonMapFragment == null) {
                AmazonMapOptions options = new AmazonMapOptions();
                if (adjustZoom) { //If the zoom is adjustable, then force update on initial load
                    initialMapsOverride = true;
                }
                // Only the camera is set here, and liteMode is not applied to the Amazon options.
                options.camera(new com.amazon.geo.mapsv2.model.CameraPosition(new com.amazon.geo.mapsv2.model.LatLng(latitude,longitude), zoom,0, 0));
                amazonMapFragment = com.amazon.geo.mapsv2.SupportMapFragment.newInstance(options);
            }
            return amazonMapFragment;
        }
        return null;
    }

    //LOAD MAP ------------------------------------------------------------------------------------
    public void loadGoogleMapAsync(com.google.android.gms.maps.OnMapReadyCallback callback) {
        // If no fragment has been built yet, the call does nothing and the callback never fires,
        // so getMapFragment has to come first.
        if (ApiHandler.getInstance().isPlayServicesAvailable() && googleMapFragment != null) {
            googleMapsCallback = callback;
            googleMapFragment.getMapAsync(callback);
        }
    }

    public MapHandler setMarker(double lat, double lng) {
        if (ApiHandler.getInstance().isPlayServicesAvailable() && googleMap != null) {
            // clear() removes every overlay, including any circle, before the new marker is added;
            // showMap's final drawCircle is what puts a circle back.
            googleMap.clear();
            if (googleMarker != null) {
                googleMarker.remove();
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(lat, lng));
            googleMarker = googleMap.addMarker(markerOptions);
            // A fresh marker starts with the library's default draggable state, so markerMovable
            // is applied to it here.
            checkMarkerMovable();
            markerPos = googleMarker.getPosition();

        } else if (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMap != null) {
            amazonMap.clear();
            if (amazonMarker != null) {
                amazonMarker.remove();
            }
            com.amazon.geo.mapsv2.model.MarkerOptions markerOptions = new com.amazon.geo.mapsv2.model.MarkerOptions();
            markerOptions.position(new com.amazon.geo.mapsv2.model.LatLng(lat, lng));
            amazonMarker = amazonMap.addMarker(markerOptions);
            checkMarkerMovable();
            // Converted so that markerPos has the Google type on both backends.
            markerPos = toGoogleLatLng(amazonMarker.getPosition());
        }
       return instance;
    }

    //AFTER MAP IS LOADED HANDLE THE FOLLOWING
    public MapHandler setGoogleMap(GoogleMap googleMap) {
        // Meant to be called from the Google ready callback; after this, setMarker, showMap and
        // drawCircle act on the Google map.
        this.googleMap = googleMap;
        applyGoogleMapSettings();
        checkMarkerMovable();
        return instance;
    }

    /**
     * Requires googleMap to be set, because it is dereferenced without a null check; showMap and
     * drawCircle call it again after each change.
     */
    public MapHandler applyGoogleMapSettings() {
        googleMap.getUiSettings().setScrollGesturesEnabled(scrollGestures);
        googleMap.getUiSettings().setRotateGesturesEnabled(rotateGestures);
        googleMap.getUiSettings().setZoomControlsEnabled(zoomControls);
        googleMap.getUiSettings().setZoomGesturesEnabled(zoomGestures);
        googleMap.getUiSettings().setMapToolbarEnabled(toolBarEnabled);
        googleMap.getUiSettings().setTiltGesturesEnabled(tiltGestures);
        // 3D buildings are turned off on every call, whatever the flags say.
        googleMap.setBuildingsEnabled(false);

        return instance;
    }


    //AMAZON MAPS
    public void loadAmazonMapAsync(OnMapReadyCallback callback) {
        // Like the Google loader, this does nothing until getMapFragment has built the Amazon
        // fragment.
        if (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMapFragment != null) {
            amazonMapsCallback = callback;
            amazonMapFragment.getMapAsync(callback);
        }
    }

    //AFTER MAP IS LOADED HANDLE THE FOLLOWING
    public MapHandler setAmazonMap(AmazonMap amazonMap) {
        // Stores the Amazon map, pushes the stored flags and installs the tap listener, like
        // setGoogleMap does for Google.
        this.amazonMap = amazonMap;
        applyAmazonMapSettings();
        checkMarkerMovable();
        return instance;
    }


    //MOVEABLE MARKER
    private MapHandler checkMarkerMovable() {
        if (ApiHandler.getInstance().isPlayServicesAvailable() && googleMap != null) {
            if (googleMarker != null)
                googleMarker.setDraggable(markerMovable);
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Checked on each tap; while it is false, taps are ignored entirely.
                    if (markerMovable) {
                        // Removes the previous marker and circle before the new marker is placed
                        // at the tapped point.
                        googleMap.clear();

                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        options.draggable(markerMovable);
                        if (mode == 1) {
                            // zoom(10) lies inside the 1 to 17 range, so it always applies.
                            if (zoom != 10) zoom(10);
                        }
                        // Recenters the camera on the tap through position() and showMap() before
                        // the marker is added.
                        position(latLng.latitude, latLng.longitude).showMap();

                        googleMarker = googleMap.addMarker(options);
                        markerPos = latLng;
                        drawCircle();
                        // The listener runs last, after markerPos has been updated, so it reads
                        // the new position.
                        callMarkerMovedListener();
                    }

                }
            });
            // While dragging, the circle follows the marker with no fill; on release the fill
            // comes back and the camera recenters on the drop point.
            googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

                @Override
                public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
                    updateCircle(false);
                }

                @Override
                public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
                    updateCircle(false);
                }

                @Override
                public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
                    // Taken from the dropped marker, so getMarkerPos() reports the final drag
                    // location.
                    markerPos = marker.getPosition();
                    position(marker.getPosition().latitude,marker.getPosition().longitude).showMap();
                    updateCircle(true);
                    callMarkerMovedListener();

                }
            });
        } else if (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMap != null) {
            // Amazon taps mirror the Google handler, but no drag listener is installed here and
            // the new marker's options do not set draggable.
            amazonMap.setOnMapClickListener(new AmazonMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.amazon.geo.mapsv2.model.LatLng latLng) {
                    if (markerMovable) {
                        amazonMap.clear();

                        com.amazon.geo.mapsv2.model.MarkerOptions options = new com.amazon.geo.mapsv2.model.MarkerOptions();
                        options.position(latLng);

                        if (mode == 1) {
                            if (zoom != 10) zoom(10);
                        }
                        position(latLng.latitude, latLng.longitude).showMap();
                        amazonMarker = amazonMap.addMarker(options);
                        // Converted so markerPos keeps the Google type, as in setMarker.
                        markerPos = toGoogleLatLng(latLng);
                        drawCircle();
                        callMarkerMovedListener();
                    }
                }
            });
        }
        return instance;
    }

    /**
     * All three must hold: moving is enabled, a listener is set, and markerPos has not been
     * cleared by clearMap or clearMarkerPos.
     */
    private void callMarkerMovedListener() {
        if (markerMovable && markerMovedListener != null && markerPos != null)
            markerMovedListener.markerMoved();
    }

    /**
     * Same flags as the Google version; requires amazonMap to be set, because it is dereferenced
     * without a check.
     */
    private MapHandler applyAmazonMapSettings() {
        amazonMap.getUiSettings().setScrollGesturesEnabled(scrollGestures);
        amazonMap.getUiSettings().setRotateGesturesEnabled(rotateGestures);
        amazonMap.getUiSettings().setZoomControlsEnabled(zoomControls);
        amazonMap.getUiSettings().setZoomGesturesEnabled(zoomGestures);
        amazonMap.getUiSettings().setTiltGesturesEnabled(tiltGestures);
        amazonMap.getUiSettings().setMapToolbarEnabled(toolBarEnabled);
        amazonMap.setBuildingsEnabled(false);

        return instance;
    }

    //SAVE INITIALIZED INFO TO APPLY TO MAPS ------------------------------------------------------
    public void showMap() {
        // The comparisons use exact != on doubles, so even a tiny difference in the camera target
        // counts as a move.
        if (ApiHandler.getInstance().isPlayServicesAvailable() && googleMap != null) {
            // Animates when either coordinate differs, the zoom differs, or the update is
            // forced. A move along only one axis at the same zoom also animates.
            if (googleMap.getCameraPosition().target.latitude != latitude || googleMap.getCameraPosition().target.longitude != longitude || googleMap.getCameraPosition().zoom != zoom || initialMapsOverride) {
                // The bounding box is centered on latitude and longitude, and the marker check
                // only gates this branch. Example: radius 24140 m puts the corners about 34139 m
                // away diagonally (24140 × √2), a square about 48 km on a side.
                if (adjustZoom && googleMarker != null) {
                    //Fit the camera to a bounding box of the circle
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(

                                    toBounds(new LatLng(latitude,longitude),circleRadius),
                            ProperlyHelper.getCurrentWidth(), ProperlyHelper.getCurrentHeight(), padding));

                } else {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(latitude, longitude), zoom));
                }

                // The stored UI flags are reapplied after every camera move.
                applyGoogleMapSettings();
            }
        } else if (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMap != null) {
            // On Amazon, a marker with a nonzero radius makes the camera fit the circle even when
            // adjustZoom is off. Only the adjustZoom branch clears the forced first update.
            if (amazonMap.getCameraPosition().target.latitude != latitude || amazonMap.getCameraPosition().target.longitude != longitude || amazonMap.getCameraPosition().zoom != zoom || initialMapsOverride) {
                if (adjustZoom && amazonMarker != null) {
                    amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngBounds(
                            toAmazonBounds(new LatLng(latitude,longitude),circleRadius), padding));
                    if (initialMapsOverride) initialMapsOverride = false;
                } else if (amazonMarker != null && circleRadius > 0) {
                    // This variant passes the current screen width and height from ProperlyHelper
                    // instead of letting the map measure itself.
                    amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngBounds(
                            toAmazonBounds(new LatLng(latitude,longitude),circleRadius),
                            ProperlyHelper.getCurrentWidth(), ProperlyHelper.getCurrentHeight(), padding));

                } else {
                    amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngZoom(
                            toAmazonLatLng(new LatLng(latitude, longitude)), zoom));
                }

                applyAmazonMapSettings();
            }
        }
        // Runs even when the camera did not move, so a circle flagged by paused() still gets
        // redrawn.
        drawCircle();
    }

    /**
     * The circle is centered on the marker, not on latitude/longitude, and is skipped when there
     * is no marker. It is redrawn when none exists yet, when the camera target differs on either
     * axis, or when flagged by paused() or redrawCircle().
     */
    public void drawCircle() {
        if (showCircle) {
            if (ApiHandler.getInstance().isPlayServicesAvailable() && googleMap != null) {
                if ((googleMap.getCameraPosition().target.latitude != latitude || googleMap.getCameraPosition().target.longitude != longitude) ||
                        (googleCircle == null || reDrawList.contains(REDRAW_CIRCLE))) {
                    // Without a marker nothing is drawn, and the REDRAW_CIRCLE flag stays pending
                    // for a later call.
                    if (googleMarker != null) {
                        if (googleCircle != null)
                            googleCircle.remove();
                        CircleOptions options = new CircleOptions();
                        options.center(googleMarker.getPosition());
                        options.radius(circleRadius);
                        // Stroke width is 4; both colors are resolved from app resources through
                        // App.getCurrentContext() each time the circle is built.
                        options.strokeWidth(4);
                        options.strokeColor(ContextCompat.getColor(App.getCurrentContext(), R.color.colorPrimary));
                        options.fillColor(ContextCompat.getColor(App.getCurrentContext(), R.color.transparentGrey));
                        googleCircle = googleMap.addCircle(options);

                        applyGoogleMapSettings();
                        // Cleared only after a circle was actually added, so a skipped draw keeps
                        // the redraw request.
                        reDrawList.remove(REDRAW_CIRCLE);
                    }
                }
            } else if (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMap != null) {
                if ((amazonMap.getCameraPosition().target.latitude != latitude || amazonMap.getCameraPosition().target.longitude != longitude) || (amazonCircle == null || reDrawList.contains(REDRAW_CIRCLE))) {
                    if (amazonMarker != null) {
                        if (amazonCircle != null)
                            amazonCircle.remove();
                        com.amazon.geo.mapsv2.model.CircleOptions options = new com.amazon.geo.mapsv2.model.CircleOptions();
                        options.center(amazonMarker.getPosition());
                        options.radius(circleRadius);
                        options.strokeWidth(4);
                        options.strokeColor(ContextCompat.getColor(App.getCurrentContext(), R.color.colorPrimary));
                        options.fillColor(ContextCompat.getColor(App.getCurrentContext(), R.color.transparentGrey));
                        amazonCircle = amazonMap.addCircle(options);
                        applyAmazonMapSettings();
                        reDrawList.remove(REDRAW_CIRCLE);
                    }
                }
            }
        }
    }

    /**
     * Moves the existing circle to the marker instead of rebuilding it. fill false gives fill
     * color 0, which is fully transparent in ARGB, so only the outline shows while the marker
     * moves. If no circle exists yet, it falls back to drawCircle.
     */
    private void updateCircle(boolean fill) {
        if (showCircle) {
            // Gated on the marker rather than the map, unlike drawCircle.
            if (ApiHandler.getInstance().isPlayServicesAvailable() && googleMarker != null) {
                if (googleCircle != null) {
                    googleCircle.setCenter(googleMarker.getPosition());
                    if (fill) {
                        googleCircle.setFillColor(ContextCompat.getColor(App.getCurrentContext(), R.color.transparentGrey));
                    } else {
                        googleCircle.setFillColor(0); //transparentColor

                    }
                    if (!googleCircle.isVisible()) {
                        googleCircle.setVisible(true);
                    }
                } else {
                    drawCircle();
                }
            } else if (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMarker != null) {
                if (amazonCircle != null) {
                    amazonCircle.setCenter(amazonMarker.getPosition());
                    if (fill) {
                        amazonCircle.setFillColor(ContextCompat.getColor(App.getCurrentContext(), R.color.transparentGrey));
                    } else {
                        amazonCircle.setFillColor(0); //transparentColor
                    }
                    if (!amazonCircle.isVisible()) {
                        amazonCircle.setVisible(true);
                    }
                } else {
                    drawCircle();
                }
            }
        }
    }

    //HELPER METHODS
    public MapHandler clearMap() {
        // Only one map is cleared, Google first. The marker and circle fields keep their
        // references, while markerPos is nulled, so callMarkerMovedListener stays silent until a
        // marker is placed again.
        if (googleMap != null)
            googleMap.clear();
        else if (amazonMap != null)
            amazonMap.clear();
        markerPos = null;
        return instance;
    }

    /**
     * True only after the available backend has delivered its map through setGoogleMap or
     * setAmazonMap.
     */
    public boolean isMapAvailable() {
        if ((ApiHandler.getInstance().isPlayServicesAvailable() && googleMap != null)
                || (ApiHandler.getInstance().isAmazonMapsAvailable() && amazonMap != null))
            return true;
        else
            return false;
    }

    /**
     * Reports only whether a map backend exists, not whether a map has loaded; isMapAvailable
     * checks that.
     */
    public boolean isMapServiceAvailable() {
        if (ApiHandler.getInstance().isPlayServicesAvailable()) {
            return true;
        } else if (ApiHandler.getInstance().isAmazonMapsAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts most fields back to their declared values and drops fragments, maps and markers.
     * adjustZoom, tiltGestures, initialMapsOverride, mode, the listener, the redraw list and the
     * circle references are left as they are.
     */
    private void resetVariables() {
        googleMapFragment = null;
        amazonMapFragment = null;
        googleMarker = null;
        amazonMarker = null;
        amazonMap = null;
        googleMap = null;
        latitude = 37.765353;
        longitude = -122.404228;
        liteMode = false;
        toolBarEnabled = false;
        zoomControls = false;
        zoomGestures = false;
        scrollGestures = false;
        rotateGestures = false;
        amazonMapsCallback = null;
        googleMapsCallback = null;
        markerPos = null;
        markerMovable = false;
        showCircle = false;
        circleRadius = 0;
        zoom = 1;
    }

    /**
     * Static factories that only forward their arguments to the address screens' newInstance.
     */
    public static AddressFragment getSetAddressFragment(boolean created, int type) {
        return AddressFragment.newInstance(created,type);
    }

    public static OptInAddressFragment getOptInAddressFragment(boolean created, int type) {
        return OptInAddressFragment.newInstance(created, type);
    }

    /**
     * After this, callMarkerMovedListener stays silent until a tap or drag sets a position again.
     */
    public void clearMarkerPos() {
        markerPos = null;
    }
    public LatLng getMarkerPos() {
        return markerPos;
    }

    public void setMarkerMovedListener(MarkerMovedListener markerMovedListener) {
        this.markerMovedListener = markerMovedListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null input gives null out, so callers can pass an unknown position straight through; the
     * Location and Amazon overloads below behave the same way.
     */
    public static LatLng toGoogleLatLng(com.amazon.geo.mapsv2.model.LatLng amazonLatLng) {
        if (amazonLatLng == null) {
            return null;
        } else {
            return new LatLng(amazonLatLng.latitude, amazonLatLng.longitude);
        }
    }

    public static LatLng toGoogleLatLng(Location location) {
        if (location == null) {
            return null;
        } else {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    public static com.amazon.geo.mapsv2.model.LatLng toAmazonLatLng(LatLng googleLatLng) {
        if (googleLatLng == null) {
            return null;
        } else {
            return new com.amazon.geo.mapsv2.model.LatLng(googleLatLng.latitude, googleLatLng.longitude);
        }
    }

    public static com.amazon.geo.mapsv2.model.LatLng toAmazonLatLng(Location location) {
        if (location == null) {
            return null;
        } else {
            return new com.amazon.geo.mapsv2.model.LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    //ON PAUSE - mark the circle for redraw
    public void paused() {
        // Only sets the flag; the circle is rebuilt when drawCircle next runs, for example from
        // showMap.
        if (showCircle && !reDrawList.contains(REDRAW_CIRCLE)) {
            reDrawList.add(REDRAW_CIRCLE);
        }
    }

    /**
     * Sets the flag and draws at once; if no marker exists yet, the flag stays for the next
     * drawCircle.
     */
    public void redrawCircle() {
        if (showCircle && !reDrawList.contains(REDRAW_CIRCLE)) {
            reDrawList.add(REDRAW_CIRCLE);
        }
        drawCircle();
    }

    //Takes lat lng center and radius to generate a square box with two diagnol corners
    private LatLngBounds toBounds(LatLng center, double radius) {
        // The corners lie radius × √2 from the center at headings 225° (southwest) and 45°
        // (northeast), so each side of the box is 2 × radius and the circle just fits inside.
        // Example: radius 1000 m puts each corner about 1414 m away diagonally, which is 1000 m
        // south and 1000 m west.
        LatLng southwestCorner = SphericalUtil.
                computeOffset(center, radius*Math.sqrt(2.0), 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, radius*Math.sqrt(2.0), 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }


    /**
     * Same geometry as toBounds, computed with SphericalUtil on Google types and then copied into
     * Amazon types.
     */
    private com.amazon.geo.mapsv2.model.LatLngBounds toAmazonBounds(LatLng center, double radius) {
        LatLng southwestCorner = SphericalUtil.
                computeOffset(center, radius*Math.sqrt(2.0), 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, radius*Math.sqrt(2.0), 45.0);
        com.amazon.geo.mapsv2.model.LatLng amazonSouthWestCorner = new com.amazon.geo.mapsv2.model.LatLng(southwestCorner.latitude, southwestCorner.longitude);
        com.amazon.geo.mapsv2.model.LatLng amazonNorthEastCorner = new com.amazon.geo.mapsv2.model.LatLng(northeastCorner.latitude, northeastCorner.longitude);
        return new com.amazon.geo.mapsv2.model.LatLngBounds(amazonSouthWestCorner, amazonNorthEastCorner);
    }
}

// Stand-in for the Google Maps SDK's GoogleMap: a plain map model in place of the renderer. It keeps
// the markers, circles, camera, settings and listeners the app sets; a tap on the placeholder view is
// turned into a map click at the tapped point (Web Mercator around the camera, 256 px tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders nothing and moves the camera at once instead of animating; the drag listener and the
 * buildings flag are stored but never read, and tap() turns a view point into a click using only
 * the camera target and zoom, ignoring tilt and bearing.
 */
public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private boolean buildingsEnabled = true;
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;

    GoogleMap(CameraPosition camera) {
        this.camera = camera != null ? camera : new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, circles);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    void tap(float x, float y, int width, int height) {
        if (mapClickListener == null) return;
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double px = (camera.target.longitude + 180) / 360 * worldSize + x - width / 2.0;
        double py = (0.5 - CameraUpdate.mercatorY(camera.target.latitude) / (2 * Math.PI)) * worldSize + y - height / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / worldSize))));
        mapClickListener.onMapClick(new LatLng(lat, px / worldSize * 360 - 180));
    }
}

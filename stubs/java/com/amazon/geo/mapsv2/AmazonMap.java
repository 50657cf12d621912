// Stand-in for Amazon Maps v2's AmazonMap: a plain map model in place of the renderer. It keeps the
// markers, circles, camera, settings and listeners the app sets; a tap on the placeholder view is
// turned into a map click at the tapped point (Web Mercator around the camera, 256 px tiles).
package com.amazon.geo.mapsv2;

import android.content.res.Resources;
import android.view.View;

import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.Circle;
import com.amazon.geo.mapsv2.model.CircleOptions;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.Marker;
import com.amazon.geo.mapsv2.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AmazonMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private boolean buildingsEnabled = true;
    private OnMapClickListener mapClickListener;
    View view;

    AmazonMap(CameraPosition camera) {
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

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Sets the new camera at once, so getCameraPosition shows it immediately, unlike the library,
     * which animates the move over time; bounds moves fall back to the screen size while the
     * placeholder has no size.
     */
    public void animateCamera(CameraUpdate update) {
        boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        camera = update.apply(camera,
                laidOut ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels,
                laidOut ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels);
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

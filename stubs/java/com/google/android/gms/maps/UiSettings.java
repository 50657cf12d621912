// Stand-in for the Google Maps SDK's UiSettings: keeps the gesture and control switches a map is given.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean scrollGestures = true, rotateGestures = true, zoomControls, zoomGestures = true,
            mapToolbar = true, tiltGestures = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}

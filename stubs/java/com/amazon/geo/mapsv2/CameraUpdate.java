// Stand-in for Amazon Maps v2's CameraUpdate: a camera move that the placeholder map applies at
// once (a target and zoom, or bounds fitted into a viewport, by default the map view, on a Web Mercator
// map of 256 px tiles).
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.LatLngBounds;

public final class CameraUpdate {
    static final float MAX_ZOOM = 21;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height, padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
        if (bounds == null)
            return new CameraPosition(target, zoom, current.tilt, current.bearing);
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        double lngSpan = ne.longitude - sw.longitude;
        if (lngSpan < 0) lngSpan += 360;
        double xFraction = lngSpan / 360;
        double yFraction = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        double zoomX = Math.log(Math.max(1, (width < 0 ? viewWidth : width) - 2 * padding) / 256.0 / xFraction) / Math.log(2);
        double zoomY = Math.log(Math.max(1, (height < 0 ? viewHeight : height) - 2 * padding) / 256.0 / yFraction) / Math.log(2);
        float fitted = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, sw.longitude + lngSpan / 2);
        return new CameraPosition(center, fitted, current.tilt, current.bearing);
    }
}

// Stand-in for Amazon Maps v2's MarkerOptions: the position of a new marker.
package com.amazon.geo.mapsv2.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

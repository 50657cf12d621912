// Stand-in for Amazon Maps v2's LatLngBounds: the south-west and north-east corners of an area.
package com.amazon.geo.mapsv2.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}

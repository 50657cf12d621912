// Stand-in for Amazon Maps v2's Marker: a marker kept in its map's list until removed.
package com.amazon.geo.mapsv2.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.getPosition();
        owner.add(this);
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }
}

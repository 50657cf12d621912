package com.obrilix.properlyv2.shared.address;

import com.obrilix.properlyv2.shared.maps.ParsedAddress;

/**
 * Interface to get notified if a marker of the google map was moved
 */
public interface MarkerMovedListener {

    /**
     * Called when the address was located by the geocoder
     */
    void addressLocated(ParsedAddress address);


    /**
     * If the user moved the marker on the map
     */
    void markerMoved();
}

// Stand-in for Amazon Maps v2's OnMapReadyCallback: told when a placeholder map is ready.
package com.amazon.geo.mapsv2;

public interface OnMapReadyCallback {
    void onMapReady(AmazonMap amazonMap);
}

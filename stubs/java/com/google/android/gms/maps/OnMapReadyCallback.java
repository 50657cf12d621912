// Stand-in for the Google Maps SDK's OnMapReadyCallback: told when a placeholder map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

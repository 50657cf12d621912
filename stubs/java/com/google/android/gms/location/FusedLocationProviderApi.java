// Stand-in for Google Play services' FusedLocationProviderApi: the last location comes from Android's
// own LocationManager (the newest fix of the enabled providers, the more accurate one on a tie).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime()
                        || (l.getTime() == best.getTime() && l.getAccuracy() < best.getAccuracy())))
                    best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}

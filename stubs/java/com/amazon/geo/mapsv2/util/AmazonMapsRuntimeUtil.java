// Stand-in for Amazon Maps v2's runtime check: the map stand-ins are the runtime here, so it is present (0).
package com.amazon.geo.mapsv2.util;

import android.content.Context;

public final class AmazonMapsRuntimeUtil {
    private AmazonMapsRuntimeUtil() {
    }

    public static int isAmazonMapsRuntimeAvailable(Context context) {
        return 0;
    }
}

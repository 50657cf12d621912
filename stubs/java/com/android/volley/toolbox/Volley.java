// Stand-in for Volley's toolbox.Volley (the served Volley lacks the constructors the app calls):
// makes a RequestQueue backed by OkHttp.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {

    private Volley() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}

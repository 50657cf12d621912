// Stand-in for Volley's AuthFailureError (the served Volley lacks the constructors the app calls):
// a request refused with HTTP 401 or 403.
package com.android.volley;

public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}

// Stand-in for Volley's VolleyError (the served Volley lacks the constructors the app calls): a
// failed request, carrying the HTTP status or the cause.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

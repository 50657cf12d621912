// Stand-in for Volley's Response (the served Volley lacks the constructors the app calls): the
// listener types a request delivers its answer or error to.
package com.android.volley;

public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

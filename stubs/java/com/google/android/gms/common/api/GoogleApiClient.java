// Stand-in for Google Play services' GoogleApiClient. The services are the stand-ins themselves, so
// connect() always succeeds: the connection callbacks are told on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * connect() posts one task to the main looper that marks the client connected and calls each
 * connection callback; unlike Play services it never fails or suspends, so failed listeners and
 * onConnectionSuspended are never called, and disconnect() before that task runs cancels it.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }

        public Builder addApi(Api api) {
            client.apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private final List<Api> apis = new ArrayList<>();
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean connecting, connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connecting || connected) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) return;
            connecting = false;
            connected = true;
            for (ConnectionCallbacks c : new ArrayList<>(callbacks)) c.onConnected(null);
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }
}

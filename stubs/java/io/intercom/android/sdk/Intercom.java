// Stand-in for the Intercom SDK's Intercom client (the chat service can't be had): keeps the
// registered user until logout; the messenger screens are not available, so opening them only logs.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    private static final String TAG = "Intercom";
    private static Intercom client = new Intercom();

    private Registration registration;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom();
    }

    public static synchronized Intercom client() {
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        Log.i(TAG, "registered " + registration);
    }

    public void logout() {
        registration = null;
    }

    public void displayMessenger() {
        Log.i(TAG, "messenger not available for " + registration);
    }

    public void displayConversationsList() {
        Log.i(TAG, "conversations not available for " + registration);
    }
}

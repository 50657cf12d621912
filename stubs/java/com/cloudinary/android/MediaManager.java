// Stand-in for the Cloudinary Android SDK's MediaManager (the upload host can't be had): starts
// uploads that are kept in the app's own storage (see UploadRequest).
package com.cloudinary.android;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class MediaManager {

    private static MediaManager instance;

    private final Context context;

    private MediaManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context, Map config) {
        instance = new MediaManager(context);
    }

    public static synchronized MediaManager get() {
        if (instance == null) {
            throw new IllegalStateException("MediaManager.init() was not called");
        }
        return instance;
    }

    public UploadRequest upload(Uri uri) {
        return new UploadRequest(context, uri);
    }
}

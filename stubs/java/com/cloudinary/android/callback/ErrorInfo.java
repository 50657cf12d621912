// Stand-in for the Cloudinary Android SDK's ErrorInfo (the upload host can't be had): why an
// upload failed.
package com.cloudinary.android.callback;

public class ErrorInfo {

    private final String description;

    public ErrorInfo(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

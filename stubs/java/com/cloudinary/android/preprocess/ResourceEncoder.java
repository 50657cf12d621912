// Stand-in for the Cloudinary Android SDK's ResourceEncoder (the upload host can't be had): turns a
// preprocessed resource back into the bytes to upload.
package com.cloudinary.android.preprocess;

import java.io.IOException;

public interface ResourceEncoder<T> {
    byte[] encode(T resource) throws IOException;
}

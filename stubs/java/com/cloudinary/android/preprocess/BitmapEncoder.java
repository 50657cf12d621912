// Stand-in for the Cloudinary Android SDK's BitmapEncoder (the upload host can't be had): encodes a
// bitmap in the given format and quality.
package com.cloudinary.android.preprocess;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapEncoder implements ResourceEncoder<Bitmap> {

    public enum Format {
        JPEG, PNG, WEBP
    }

    private final Format format;
    private final int quality;

    public BitmapEncoder(Format format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public byte[] encode(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.valueOf(format.name()), quality, out)) {
            throw new IOException("Preprocess: cannot encode as " + format);
        }
        return out.toByteArray();
    }
}

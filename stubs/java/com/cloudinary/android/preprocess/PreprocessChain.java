// Stand-in for the Cloudinary Android SDK's PreprocessChain (the upload host can't be had): decodes
// an image before upload, lets a subclass change it and encodes it again with the chosen encoder.
package com.cloudinary.android.preprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class PreprocessChain {

    private ResourceEncoder<Bitmap> encoder = new BitmapEncoder(BitmapEncoder.Format.PNG, 100);

    public PreprocessChain saveWith(ResourceEncoder<Bitmap> encoder) {
        this.encoder = encoder;
        return this;
    }

    protected Bitmap process(Bitmap bitmap) {
        return bitmap;
    }

    public byte[] execute(byte[] image) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            throw new IOException("Preprocess: not an image");
        }
        return encoder.encode(process(bitmap));
    }
}

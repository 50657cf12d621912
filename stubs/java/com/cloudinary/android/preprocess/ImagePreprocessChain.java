// Stand-in for the Cloudinary Android SDK's ImagePreprocessChain (the upload host can't be had):
// scales an image down, keeping its aspect ratio, to fit the given dimensions.
package com.cloudinary.android.preprocess;

import android.graphics.Bitmap;

public class ImagePreprocessChain extends PreprocessChain {

    private final int maxWidth;
    private final int maxHeight;

    private ImagePreprocessChain(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public static ImagePreprocessChain limitDimensionsChain(int maxWidth, int maxHeight) {
        return new ImagePreprocessChain(maxWidth, maxHeight);
    }

    @Override
    protected Bitmap process(Bitmap bitmap) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}

/*
 * Center-crops a bitmap to 16:9, trimming top and bottom when it is taller than 16:9 and left and
 * right otherwise; a square bitmap is returned unchanged.
 */
package com.obrilix.properlyv2.classes.misc;

import android.graphics.Bitmap;

public class CropImage {

    public static Bitmap to16_9(Bitmap original) {

        Bitmap cropped = null;

        if (original.getHeight() == original.getWidth())
            return original;

        // check, if image is taller than 16:9
        if (original.getHeight() > (original.getWidth() * (9f / 16f))) {
            // cut vertical
            cropped = Bitmap.createBitmap(original,
                    0,
                    original.getHeight() / 2 - ((original.getWidth() * 9 / 16 / 2)),
                    original.getWidth(),
                    (int) (original.getWidth() * (9f / 16f)));
        } else {
            // For 1600x800: width 1422, x = 800 - 711 = 89. Exactly 16:9, such as 1600x900, gives
            // x = 0 and the full width.
            cropped = Bitmap.createBitmap(original,
                    original.getWidth() / 2 - ((original.getHeight() * 16 / 9 / 2)),
                    0,
                    (int) (original.getHeight() * (16f / 9f)),
                    original.getHeight());
        }

        return cropped;
    }
}

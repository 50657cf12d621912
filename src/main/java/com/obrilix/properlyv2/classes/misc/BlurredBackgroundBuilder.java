/*
 * Produces blurred bitmaps with RenderScript's intrinsic blur, either from a view drawn into a
 * bitmap on the spot or from a screenshot stored earlier by preSetBackground. getInstance hands
 * out one shared builder and recreates its RenderScript context when that context is null, and
 * every blur pass uses that context and the current radius. The stored background stays held until
 * recycleBitmap releases it. doubleBlur and tripleBlur chain blur(Bitmap), so each pass shrinks
 * the image again before blurring it.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.obrilix.properlyv2.classes.App;

/**
 BlurredBackgroundBuilder provides methods to get a blurred version of a view or background
 it also provides a setting for the Blur Radius.
 */
public class BlurredBackgroundBuilder {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static BlurredBackgroundBuilder bInstance = null;
    /**
     * Each blur pass scales width and height by this factor first, so a 1080x1920 input is blurred
     * at 432x768.
     */
    private final float BITMAP_SCALE = 0.4f;
    private final float STANDARD_BLUR_RADIUS = 7.5f;
    private Bitmap background;
    private RenderScript rs;
    /**
     * Radius handed to ScriptIntrinsicBlur; setBlurRadius caps it at 25, the intrinsic's upper
     * limit.
     */
    private float BLUR_RADIUS = STANDARD_BLUR_RADIUS;

    public BlurredBackgroundBuilder() {}

    /**
     * A held instance is reused, but its RenderScript context is created again whenever it is
     * null, so callers get an instance ready for blurring.
     */
    public static BlurredBackgroundBuilder getInstance() {
        if (bInstance == null) {
            bInstance = new BlurredBackgroundBuilder();
            bInstance.initRenderScript();
        } else {
            if (bInstance.renderScriptNull())
                bInstance.initRenderScript();
        }
        return bInstance;
    }

    public boolean renderScriptNull() {
        return rs == null;
    }

    /**
     * Every blur call on this instance needs this context, which is built from
     * App.getMainContext().
     */
    public void initRenderScript() {
        rs = RenderScript.create(App.getMainContext());
    }

    public Bitmap blur(View view) {
        return blur(getScreenshot(view));
    }

    public Bitmap blur() {
        return blur(background);
    }

    /**
     * Each pass rescales by 0.4 again, so a 1080-wide background becomes 432 and then 173 wide
     * (172.8 rounded). A null background passes through as null.
     */
    public Bitmap doubleBlur() {
        return blur(blur(background));
    }

    /**
     * Three passes: 1080 wide ends as 69 wide (0.4 of 173, rounded).
     */
    public Bitmap tripleBlur() {
        return blur(doubleBlur());
    }

    /**
     * Null input gives null. Scaling uses no filtering (last argument false). The result has the
     * scaled size, not the input's size.
     */
    public Bitmap blur(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * BITMAP_SCALE),
                    Math.round(bitmap.getHeight() * BITMAP_SCALE), false);
            // Bitmap that receives the blur output, with the scaled input's size and config.
            Bitmap blurredBitmap = Bitmap.createBitmap(bitmap);
            // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps such as those
            // from getScreenshot.
            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            final Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
            final Allocation tmpOut = Allocation.createFromBitmap(rs, blurredBitmap);
            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // Moves the result from RenderScript memory back into the bitmap. Without this step
            // the returned bitmap would not hold the blur output.
            tmpOut.copyTo(blurredBitmap);
            // The allocations and the script are released on each call, while rs is kept for the
            // next call.
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            return blurredBitmap;
        }
        return null;
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of the view's size. A view with width or height 0
     * makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap getScreenshot(View v1) {
        // create bitmap screen capture
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);

        boolean hasMenuKey = ViewConfiguration.get(App.getMainContext()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // Runs only below KitKat, on devices with neither a hardware menu key nor a back key.
        if (!hasMenuKey && !hasBackKey && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Resources resources = App.getMainContext().getResources();

            int orientation = resources.getConfiguration().orientation;
            int resourceId;
            // Tablets look up the landscape height dimen; phones use the bar's width dimen in
            // landscape.
            if (isTablet(App.getMainContext())) {

                resourceId = resources.getIdentifier(
                        orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" :
                                "navigation_bar_height_landscape", "dimen", "android");
            } else {

                resourceId = resources.getIdentifier(
                        orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" :
                                "navigation_bar_width", "dimen", "android");
            }

            // getIdentifier returns 0 when the dimen is not found, so the height stays 0 and the
            // full-size bitmap is kept.
            int navigationBarHeight = 0;
            if (resourceId > 0)
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);

            // A 1280-tall view with a 96 px bar gets a 1184-tall bitmap, so the view's bottom 96
            // px fall outside the bitmap when it is drawn.
            if (navigationBarHeight > 0)
                bitmap = Bitmap.createBitmap(v1.getWidth(),
                        v1.getHeight() - navigationBarHeight, Bitmap.Config.ARGB_8888);
        }
        // render view onto bitmap
        Canvas canvas = new Canvas(bitmap);
        v1.draw(canvas);

        // return bitmap
        return bitmap;
    }

    /**
     * Counts as a tablet when the screen size class is large or larger (large or xlarge).
     */
    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Overwrites any stored background; recycleBitmap is the only method here that recycles it.
     */
    public void preSetBackground(View view) {
        background = getScreenshot(view);
    }

    public boolean hasBackground(){
        return background != null;
    }

    /**
     * Afterwards hasBackground is false and blur(), doubleBlur() and tripleBlur() return null.
     */
    public void recycleBitmap() {
        if (background != null && !background.isRecycled())
            background.recycle();
        background = null;
    }

    public void setBlurRadius(float radius) {
        // For example, 30 becomes 25 and 10 stays 10.
        BLUR_RADIUS = radius > 25 ? 25 : radius;
    }
}

/*
 * Static helpers for collecting photos. One pair of launchers opens the picker screen from an
 * Activity, another from a Fragment. getBitmapFromURI decodes chosen file paths into downsampled
 * bitmaps. processCameraIntent prepares a camera intent so the camera app can read and write the
 * output Uri, and revokeCameraUriAccess undoes its explicit grants afterwards.
 */
package com.obrilix.properlyv2.classes.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.classes.App;

import java.util.ArrayList;
import java.util.List;

import net.yazeed44.imagepicker.PickerActivity;
import net.yazeed44.imagepicker.PickerActivity_Landscape;

public class PhotoPicker {

    /**
     * Opens the portrait picker.
     */
    public static void startImagePickerActivity(AppCompatActivity activity, int limit, int requestCode) {
        startImagePickerActivity(activity, limit, requestCode, false);
    }

    /**
     * The intent is built from App's current context, but the result comes back to activity's
     * onActivityResult with requestCode. The limit and the orientation flag travel as extras under
     * "limitKey" and "orientation".
     */
    public static void startImagePickerActivity(AppCompatActivity activity, int limit, int requestCode, boolean landscape) {
        Intent intent;

        if (landscape) {
            intent = new Intent(App.getCurrentContext(), PickerActivity_Landscape.class);
        } else {
            intent = new Intent(App.getCurrentContext(), PickerActivity.class);

        }
        intent.putExtra("limitKey", limit);
        intent.putExtra("orientation", landscape);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void startImagePickerActivityFromFrag(Fragment activity, int limit, int requestCode) {
        startImagePickerActivityFromFrag(activity, limit, requestCode, false);
    }

    /**
     * Works like the Activity version, except that the result is delivered to the Fragment's
     * onActivityResult.
     */
    public static void startImagePickerActivityFromFrag(Fragment activity, int limit, int requestCode, boolean landscape) {
        Intent intent;

        if (landscape) {
            intent = new Intent(App.getCurrentContext(), PickerActivity_Landscape.class);
        } else {
            intent = new Intent(App.getCurrentContext(), PickerActivity.class);

        }
        intent.putExtra("limitKey", limit);
        intent.putExtra("orientation", landscape);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The list follows the order of pathNames, minus any paths that failed to decode, so indexes
     * can shift. An empty array gives an empty list.
     */
    public static ArrayList<Bitmap> getBitmapFromURI(String[] pathNames) {

        ArrayList<Bitmap> photoList = new ArrayList<>();
        for (String pathName : pathNames) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The decoder rounds the sample size down to a power of two, so 3 acts as 2. A
            // 4000x3000 photo decodes to about 2000x1500, a quarter of the pixels.
            bmOptions.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeFile(pathName, bmOptions);

            // If a path cannot be decoded, decodeFile returns null and that path is skipped.
            if (bitmap != null) {
                photoList.add(Bitmap.createBitmap(bitmap));
            }
        }
        return photoList;
    }


    public static void processCameraIntent(Context context, Intent cameraIntent, Uri pictureUri) {
        // Before Lollipop, every activity that can handle the intent gets an explicit read and
        // write grant on pictureUri. From Lollipop on, only the intent flags below are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, pictureUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public static void revokeCameraUriAccess(Context context, Uri pictureUri) {
        // Only the pre-Lollipop explicit grants need undoing, so newer versions and a null Uri are
        // skipped.
        if (pictureUri != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.revokeUriPermission(pictureUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

    }


}

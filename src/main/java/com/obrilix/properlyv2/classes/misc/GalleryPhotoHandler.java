/*
 * Lets the user choose a camera app (and, in the three-argument overload, a gallery app) from a
 * custom dialog. It launches the chosen app with a FileProvider Uri as the output target and later
 * turns the returned image into a compressed JPEG byte array. All state is static: context,
 * requestCode and isMultyImage are set by openMediaSelector, photo and mImageUri by the dialog
 * click, and activityResultBitmapByteArray reads them back. Calls must therefore happen in that
 * order, and one selection at a time. The Context overloads deliver the result to the Activity's
 * onActivityResult, the Fragment overload to the fragment's.
 */
package com.obrilix.properlyv2.classes.misc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoHandler {

    /**
     * Context from the last openMediaSelector call. activityResultBitmapByteArray opens the
     * returned Uri through its content resolver, so it is null until a selector has run.
     */
    public static Context context;
    /**
     * Same value as Activity.RESULT_OK, so resultCode can be compared without an Activity.
     */
    private static final int RESULT_OK = -1;
    /**
     * Content Uri passed as EXTRA_OUTPUT. The result reader falls back to it when the returned
     * intent carries no Uri.
     */
    private static Uri mImageUri;
    /**
     * Kept because the dialog's click callback passes it to startActivityForResult.
     */
    private static int requestCode;
    /**
     * File behind mImageUri; its path is used when reading the camera photo.
     */
    private static File photo;
    /**
     * When true, gallery entries get EXTRA_ALLOW_MULTIPLE. Only the three-argument overload can
     * set it to true.
     */
    private static boolean isMultyImage;

    /**
     * Camera activities are listed first and gallery activities after them, so a dialog row's
     * index matches the same index in both lists.
     */
    public static void openMediaSelector(Context context, int requestCode, boolean isMulty) {
        isMultyImage = isMulty;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        GalleryPhotoHandler.context = context;
        GalleryPhotoHandler.requestCode = requestCode;

        List<Intent> yourIntentsList = new ArrayList<>();
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // An empty list, when no camera app is installed, simply adds no rows.
        List<ResolveInfo> listCam1 = packageManager.queryIntentActivities(cameraIntent, 0);

        for (ResolveInfo res1 : listCam1) {
            // Each entry is a copy with its own component, so the chosen app opens directly
            // without the system chooser.
            Intent finalIntent = new Intent(cameraIntent);
            finalIntent.setComponent(new ComponentName(res1.activityInfo.packageName, res1
                    .activityInfo.name));
            yourIntentsList.add(finalIntent);
            resolveInfos.add(res1);
        }

        List<ResolveInfo> listGallery2 = packageManager.queryIntentActivities(galleryIntent, 0);

        for (ResolveInfo res2 : listGallery2) {
            Intent finalIntent = new Intent(galleryIntent);
            finalIntent.setComponent(new ComponentName(res2.activityInfo.packageName, res2
                    .activityInfo.name));
            yourIntentsList.add(finalIntent);
            resolveInfos.add(res2);
        }

        // The two lists stay parallel: row i shows resolveInfos.get(i) and launches
        // yourIntentsList.get(i).
        openDialog(context, yourIntentsList, resolveInfos);
    }

    /**
     * openMediaSelector offers the user to take a new photo with the installed camera app
     *
     * @param context     necessary to open a new intent
     * @param requestCode necessary to identify the choice that was made in onActivityResult
     */
    public static void openMediaSelector(Context context, int requestCode) {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        GalleryPhotoHandler.context = context;
        // Resets the flag so a true left over from an earlier three-argument call has no effect
        // here.
        isMultyImage = false;
        GalleryPhotoHandler.requestCode = requestCode;

        List<Intent> intents = new ArrayList<>();
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvePackages = packageManager.queryIntentActivities(cameraIntent, 0);

        for (ResolveInfo res1 : resolvePackages) {
            Intent finalIntent = new Intent(cameraIntent);
            finalIntent.setComponent(new ComponentName(res1.activityInfo.packageName, res1
                    .activityInfo.name));
            intents.add(finalIntent);
            resolveInfos.add(res1);
        }

        openDialog(context, intents, resolveInfos);
    }

    /**
     * openMediaSelector offers the user to take a new photo with the installed camera app
     *
     * @param fragment    necessary to open a new intent, the context is taken from currentContext
     * @param requestCode necessary to identify the choice that was made in onActivityResult
     */
    public static void openMediaSelector(Fragment fragment, int requestCode) {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        // Uses App.getCurrentContext() instead of the fragment, and activityResultBitmapByteArray
        // later reads through this stored context.
        GalleryPhotoHandler.context = App.getCurrentContext();
        isMultyImage = false;
        GalleryPhotoHandler.requestCode = requestCode;

        List<Intent> intents = new ArrayList<>();
        List<ResolveInfo> resolveInfos = new ArrayList<>();
        PackageManager packageManager = App.getCurrentContext().getPackageManager();
        List<ResolveInfo> resolvePackages = packageManager.queryIntentActivities(cameraIntent, 0);

        for (ResolveInfo res1 : resolvePackages) {
            Intent finalIntent = new Intent(cameraIntent);
            finalIntent.setComponent(new ComponentName(res1.activityInfo.packageName, res1
                    .activityInfo.name));
            intents.add(finalIntent);
            resolveInfos.add(res1);
        }

        // Launching from the fragment sends the result to the fragment's onActivityResult.
        openDialogFromFragment(fragment, intents, resolveInfos);
    }

    /**
     * On a row click, creates a fresh temp file, wraps it in a FileProvider Uri and launches the
     * matching intent through context cast to Activity, so context must be an Activity or the cast
     * throws ClassCastException.
     */
    private static void openDialog(final Context context, final List<Intent> yourIntentsList, List<ResolveInfo> mInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setAdapter(buildAdapter(context, mInfo), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                try {
                    // First tries the .temp folder on external storage. The file is deleted right
                    // after it is created, so only its unique name is kept for the target app to
                    // write to.
                    photo = createTemporaryFile("picture", ".jpg");

                    photo.delete();
                } catch (Exception e) {
                    Log.d("GalleryPhotoHandler, openDialog", "Error: " + e.toString());
                    // Fallback in the cache dir; here the file stays in place, and createNewFile
                    // finds it already there. If both attempts fail, photo keeps its previous
                    // value.
                    try {
                        photo = File.createTempFile("picture", ".jpg", context.getCacheDir());
                        photo.createNewFile();
                    } catch (Exception e1) {
                        Log.d("GalleryPhotoHandler, openDialog", "Error1: " + e1.toString());
                    }
                }
                // The same Uri is read back later by activityResultBitmapByteArray(). A content Uri
                // from the manifest's FileProvider, as a file Uri in an intent throws from Android 7.
                mImageUri = FileProvider.getUriForFile(context, "com.obrilix.properlyv2.fileprovider", photo);

                // item is the clicked row index, which points to the same entry as in the
                // ResolveInfo list.
                Intent intent = yourIntentsList.get(item);

                // Set on gallery intents as well as camera intents.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                // EXTRA_ALLOW_MULTIPLE needs API 18, and SDK_INT > 17 means 18 or higher. Capture
                // intents are left as they are; every other intent is reset to a GET_CONTENT image
                // pick.
                if (isMultyImage && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                }

                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        });
        // Cancel only dismisses. context and requestCode stay as openMediaSelector set them, and
        // photo and mImageUri keep the values from any earlier pick.
        builder.setNeutralButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Same flow as openDialog, except that the dialog, cache dir and FileProvider use
     * App.getCurrentContext() and the intent starts from the fragment.
     */
    private static void openDialogFromFragment(final Fragment fragment, final List<Intent> yourIntentsList, List<ResolveInfo> mInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(App.getCurrentContext());

        builder.setAdapter(buildAdapter(App.getCurrentContext(), mInfo), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                try {
                    photo = createTemporaryFile("picture", ".jpg");

                    photo.delete();
                } catch (Exception e) {
                    Log.d("GalleryPhotoHandler, openDialog", "Error: " + e.toString());
                    try {
                        photo = File.createTempFile("picture", ".jpg", App.getCurrentContext().getCacheDir());
                        photo.createNewFile();
                    } catch (Exception e1) {
                        Log.d("GalleryPhotoHandler, openDialog", "Error1: " + e1.toString());
                    }
                }
                mImageUri = FileProvider.getUriForFile(App.getCurrentContext(), "com.obrilix.properlyv2.fileprovider", photo);

                Intent intent = yourIntentsList.get(item);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                if (isMultyImage && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                }

                fragment.startActivityForResult(intent, requestCode);
            }
        });
        builder.setNeutralButton(fragment.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Makes the .temp folder under the external storage root when needed. If it still doesn't
     * exist, createTempFile throws IOException, which sends the caller to its cache-dir fallback.
     */
    private static File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    /**
     * super.getView fills R.id.title with ResolveInfo.toString(), which is then replaced by the
     * app's label, and the app's icon is added to each row.
     */
    private static ArrayAdapter<ResolveInfo> buildAdapter(final Context context, final List<ResolveInfo> mInfo2) {
        return new ArrayAdapter<ResolveInfo>(
                context, R.layout.intent_listview_row, R.id.title, mInfo2) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Use super class to create the
                // View
                View v = super.getView(position, convertView, parent);
                ResolveInfo info = mInfo2.get(position);

                ImageView icon = (ImageView) v.findViewById(R.id.icon);
                icon.setImageDrawable(info.loadIcon(context.getPackageManager()));

                TextView title = (TextView) v.findViewById(R.id.title);
                title.setText(info.loadLabel(context.getPackageManager()).toString());

                return v;

            }
        };
    }

    /**
     * This method needs to be called in onActivityResult() to obtain the activities result as a byte array
     *
     * @param requestCode obtained in onActivityResult
     * @param resultCode  obtained in onActivityResult
     * @param data        obtained in onActivityResult
     * @return byte array from the result of the camera app or gallery
     */
    public static byte[] activityResultBitmapByteArray(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        byte[] result = null;
        // Any other result code, such as a cancel (0), returns null.
        if (resultCode == RESULT_OK) {
            // Any exception below is swallowed, so callers get null for a failure just as for a
            // cancel.
            try {
                // Reads the Uri returned in data if present, otherwise the static mImageUri, so
                // openMediaSelector must have run earlier in the same process.
                Uri uri = mImageUri;
                // A single gallery pick returns getData. A multi-select returns ClipData, and only
                // its first item is used. With neither, mImageUri, the camera's output target, is
                // read.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else if (data != null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    uri = data.getClipData().getItemAt(0).getUri();
                }
                // The camera photo's rotation is read from its file: a content Uri's path names no file.
                bitmap = BitmapProcessing.getBitmap(BitmapProcessing.readBytes(context.getContentResolver().openInputStream(uri)), uri.equals(mImageUri) ? photo.getPath() : uri.getPath(), BitmapProcessing.BITMAP_LIMITATION_qHD);
                // A null bitmap returns null before compression.
                if (bitmap == null) return null;
                result = BitmapProcessing.getByteArrayForParse(bitmap, BitmapProcessing.JPEG_QUALITY_MEDIUM);
            } catch (Exception ignore) {}
        }
        return result;
    }

}

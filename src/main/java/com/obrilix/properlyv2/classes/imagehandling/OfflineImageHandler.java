/*
 * Sends captured images to Cloudinary. When the device is offline or an upload fails, it appends
 * them to a JSON list in the "settings" preferences under OFFLINE_IMAGES and enqueues
 * UploadImageBackgroundService to drain that list. Callers use the singleton's uploadImage or
 * uploadImageNow, which check connectivity and either build an upload request with preprocessing
 * and callbacks or queue the image locally. The upload callbacks feed back into this class:
 * success notifies the caller's CloudinaryCallBack and records analytics for verification
 * pictures, while an SDK error queues the image again. The preference list is shared with the
 * background service, which removes entries while holding this instance's monitor.
 */
package com.obrilix.properlyv2.classes.imagehandling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.cloudinary.android.MediaManager;
import com.cloudinary.android.UploadRequest;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.cloudinary.android.preprocess.BitmapEncoder;
import com.cloudinary.android.preprocess.ImagePreprocessChain;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.BitmapProcessing;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.cleaner.work.portrait.CloudinaryCallBack;
import com.obrilix.properlyv2.model.data.OfflineImage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OfflineImageHandler {

    /**
     * Lazily created singleton; getInstance also binds the preferences that addToLocalStore reads
     * and writes.
     */
    private static OfflineImageHandler mInstance = null;

    private OfflineImageHandler() {
    }

    public static OfflineImageHandler getInstance() {
        if (mInstance == null) {
            mInstance = new OfflineImageHandler();
            // This is the same "settings" file and OFFLINE_IMAGES key that
            // UploadImageBackgroundService reads, so both work on one queue.
            mInstance.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        return mInstance;
    }

    /**
     * Image compression and upload
     */

    public boolean uploadImage(Context c, OfflineImage offlineImage, CloudinaryCallBack callBack) {
        // When online, the result only says whether the request was handed to the SDK, not whether
        // the upload finished.
        if (CheckNetwork.checkInternet(c)) {
            return uploadImage(offlineImage, c, callBack);
        } else {
            try {
                // Queuing also starts the background service and calls callBack.uploadCompleted,
                // although nothing has been uploaded yet.
                addToLocalStore(c, offlineImage, callBack);
            } catch (Exception e) {
                CrashlyticsHandler.logException("OfflineImageHandler uploadImage(c,o) addToLocalStore", e.getMessage(), e);
            }
        }

        boolean hasLocalPicture = false;
        try {
            // readBytes returns an array, possibly empty, so this is false only when opening or
            // reading throws an IOException, for example when the file is missing.
            hasLocalPicture = BitmapProcessing.readBytes(c.getContentResolver().openInputStream(Uri.parse("file://" + offlineImage.getLocalPath()))) != null;
        } catch (IOException e) {
        }
        return hasLocalPicture;
    }

    /**
     * Priority upload
     */
    public boolean uploadImageNow(Context c, OfflineImage offlineImage, CloudinaryCallBack callBack) {
        // Setting the flag makes the private overload call startNow instead of dispatch; the
        // network check and offline queuing are the same as in uploadImage.
        offlineImage.setPriorityUpload();
        return uploadImage(c, offlineImage, callBack);
    }

    /**
     * true means only that building and submitting the request threw nothing; the real outcome
     * arrives later in the UploadCallback, where an error queues the image again.
     */
    private boolean uploadImage(final OfflineImage offlineImage, final Context c, CloudinaryCallBack callBack) {
        boolean uploaded = false;
        try {
            // startNow begins the request at once, while dispatch leaves its timing to the SDK's
            // own scheduling.
            if (offlineImage.isPriorityUpload()) {
                generateCloudinaryUploadRequest(offlineImage, c, callBack).startNow(c);
            } else {
                generateCloudinaryUploadRequest(offlineImage, c, callBack).dispatch(c);
            }

            uploaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsHandler.logException("OfflineImageHandler uploadImage(o,c)", e.getMessage());
            uploaded = false;
        }

        return uploaded;
    }


    private UploadRequest generateCloudinaryUploadRequest(final OfflineImage offlineImage, final Context c, CloudinaryCallBack callBack) {

        // Captured when the request is built, so the reported duration covers preprocessing and
        // transfer up to onSuccess.
        Date startTime = new Date();

        // Size in bytes of the original file before preprocessing, cast from long to int for the
        // analytics call.
        int size = (int) new File(offlineImage.getLocalPath()).length();

        Uri selectedImageUri = Uri.fromFile(new File(offlineImage.getLocalPath()));

        // The parse path becomes the Cloudinary public_id. Before sending, the image is scaled to
        // fit within 1920 by 1080 and re-encoded as JPEG at quality 70.
        return MediaManager.get().upload(selectedImageUri)
                .option("public_id", offlineImage.getParsePath())
                .preprocess(
                        ImagePreprocessChain.limitDimensionsChain(1920, 1080).saveWith(new BitmapEncoder(BitmapEncoder.Format.JPEG, 70))
                ).unsigned("YOUR_UPLOAD_PRESET")

                .callback(new UploadCallback() {
                    @Override
                    public void onStart(String requestId) {
                        Log.i("Upload Started" + offlineImage.getParsePath(), requestId);
                    }

                    @Override
                    public void onProgress(String requestId, long bytes, long totalBytes) {
                        Log.i("Upload In Progress" + offlineImage.getParsePath(), requestId + " progress: " + bytes + "/" + totalBytes);
                    }

                    @Override
                    public void onSuccess(String requestId, Map resultData) {
                        Log.i("Upload Success" + offlineImage.getParsePath(), resultData.toString());

                        // callBack may be null, as when the background service uploads a queued
                        // image.
                        if (callBack != null) {
                            callBack.uploadCompleted(offlineImage);
                        }

                        // Types are compared by name, and only VERIFICATION uploads are reported
                        // to analytics.
                        if (offlineImage.getType().name().equals(Type.VERIFICATION.name())) {
                            pictureUploadEvent(
                                    c,
                                    offlineImage.getImageCaptureAt(),
                                    startTime,
                                    new Date(),
                                    size
                            );
                        }
                    }

                    @Override
                    public void onError(String requestId, ErrorInfo error) {
                        // Queuing again starts the background service if it is not running, and
                        // also calls callBack.uploadCompleted.
                        addToLocalStore(c, offlineImage, callBack);
                        Log.e("Upload Failed" + offlineImage.getParsePath(), error.getDescription());
                        CrashlyticsHandler.logException("OfflineImageHandler uploadImage(o,c) => SDK Error", error.getDescription());
                    }

                    @Override
                    public void onReschedule(String requestId, ErrorInfo error) {
                        // A rescheduled request is left to the SDK; nothing is added to the local
                        // queue.
                        Log.e("Upload Failed Res " + offlineImage.getParsePath(), error.getDescription());
                    }
                });
    }


    /**
     * Both durations are in milliseconds. With the photo captured at 0 s, the request built at 5 s
     * and success at 8 s, timeFromProcessingImage is 3000 and timeFromRealizingPhoto is 8000. Any
     * exception, such as a null capture time, is printed and the event is dropped.
     */
    private void pictureUploadEvent(Context context, Date captureAt, Date startTime, Date endTime, int size) {
        try {
            long timeFromProcessingImage = (endTime.getTime() - startTime.getTime());                     // generating cloudinary object and uploading
            long timeFromRealizingPhoto = (endTime.getTime() - captureAt.getTime());                     // from photo capture until upload completed

            AnalyticsHandler.getInstance().verificationPictureUpload(
                    CheckNetwork.INSTANCE.networkType(context),
                    timeFromProcessingImage,
                    timeFromRealizingPhoto,
                    size);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline images
     */
    public static final String OFFLINE_IMAGES = "offline_images";
    /**
     * Assigned once in getInstance, the only place an instance is created.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Read-modify-write of the whole JSON list, locked on this instance as the upload service's
     * removal is. The same image is appended even if its parse path is already queued.
     */
    private synchronized void addToLocalStore(Context c, OfflineImage offlineImage, CloudinaryCallBack callBack) {

        Gson gson = new Gson();
        ArrayList list;

        // Gson returns null for the empty default, and the null check below turns that into an
        // empty list.
        String json = sharedPreferences.getString(OFFLINE_IMAGES, "");

        try {
            java.lang.reflect.Type type = new TypeToken<List<OfflineImage>>() {
            }.getType();
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Fallback for a stored string that Gson cannot parse as a list.
            list = (ArrayList) StringParserOBJ.stringToObject(json);
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(offlineImage);
        json = gson.toJson(list);
        sharedPreferences.edit().putString(OFFLINE_IMAGES, json).apply();

        // Queuing always ends by making sure the background service runs and then reporting
        // completion to callBack.
        startService(c);

        if (callBack != null) {
            callBack.uploadCompleted(offlineImage);
        }
    }

    public void startService(Context c) {
        // isRunning is set only inside onHandleWork, so calls made before the service starts its
        // work can enqueue more than one work item; JobIntentService runs them one after another.
        if (!UploadImageBackgroundService.isRunning) {
            UploadImageBackgroundService.enqueueWork(c, new Intent());
        }
    }

    /**
     * Only VERIFICATION changes behaviour here, by triggering the analytics event.
     */
    public enum Type {
        JOB, VERIFICATION, PROPERTY, PROFILE, PROBLEM, OTHER
    }
}

/*
 * Drains the offline image queue that OfflineImageHandler keeps in the "settings" preferences.
 * onHandleWork polls every 5 seconds while the queue is non-empty. When the network is up it
 * reloads the queue, and uploadPictures sends the first image through OfflineImageHandler, removes
 * it from the stored list and repeats with the reloaded list until the queue empties or the
 * connection drops. Removal synchronizes on the OfflineImageHandler singleton so that images
 * queued meanwhile are kept. The static isRunning flag tells OfflineImageHandler.startService
 * whether to enqueue new work.
 */
package com.obrilix.properlyv2.classes.imagehandling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.model.data.OfflineImage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UploadImageBackgroundService extends JobIntentService {
    /**
     * Static so that OfflineImageHandler can read it; it is true while onHandleWork runs.
     */
    public static boolean isRunning = false;

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1002;


    /**
     * Offline images
     */
    private SharedPreferences sharedPreferences;

    /**
     * Uploading images
     */
    private boolean isUploading = false;

    /**
     * Kills service after everything is uploaded
     */
    private boolean finished = false;


    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // The intent carries no data, because the queue itself lives in preferences.
        enqueueWork(context, UploadImageBackgroundService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        isRunning = true;

        // Must be assigned before getListOfOfflineImages, which reads it.
        sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        ArrayList<OfflineImage> listOfOfflineImages = getListOfOfflineImages();

        if (listOfOfflineImages != null) {
            // An empty queue at start ends the work at once; otherwise the loop ends when
            // uploadPictures sets finished after emptying the queue.
            while (listOfOfflineImages.size() > 0 && !finished) {

                try {
                    Thread.sleep(5000);
                    // While offline, the loop just waits another 5 seconds and checks again.
                    if (CheckNetwork.checkInternet(getApplicationContext()) && !isUploading) {
                        listOfOfflineImages = getListOfOfflineImages();
                        uploadPictures(listOfOfflineImages);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        isRunning = false;
    }


    private void uploadPictures(ArrayList<OfflineImage> list) {

        while (CheckNetwork.checkInternet(getApplicationContext())) {
            if (list.size() > 0) {
                isUploading = true;
                OfflineImage offlineImage = list.get(0);

                // The handler checks connectivity itself. With a null callback nothing is
                // notified, and an SDK failure later queues the image again through onError.
                OfflineImageHandler.getInstance().uploadImage(getApplicationContext(), offlineImage, null);

                // The entry is removed right after submission, before the SDK reports success.
                removeOfflineImageFromList(offlineImage, list);
                ArrayList<OfflineImage> listOfOfflineImages = getListOfOfflineImages();
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Loops once per queued image, with a 1.5 s pause between images.
                list = listOfOfflineImages;

            } else {
                // Setting finished ends the polling loop in onHandleWork.
                isUploading = false;
                finished = true;
                return;
            }
        }
        // Reached when the connection drops; onHandleWork keeps polling because finished is still
        // false.
        isUploading = false;
    }

    private void removeOfflineImageFromList(OfflineImage offlineImage, ArrayList<OfflineImage> list) {

        // The stored queue is read again under the lock OfflineImageHandler.addToLocalStore holds,
        // so images queued since list was read are written back with it.
        synchronized (OfflineImageHandler.getInstance()) {
            // Reassigning the parameter leaves the caller's list untouched; the caller reloads the
            // queue afterwards.
            list = getListOfOfflineImages();

            OfflineImage removedImages = null;

            // Matching is by parse path and the last match wins, so one entry is removed per call,
            // and a path queued twice is uploaded again on a later pass.
            for (OfflineImage offlineImg : list) {
                if (offlineImg.getParsePath().equals(offlineImage.getParsePath())) {
                    removedImages = offlineImg;
                }
            }

            if (removedImages != null) {
                list.remove(removedImages);
            }

            Gson gson = new Gson();
            String json = gson.toJson(list);
            sharedPreferences.edit().putString(OfflineImageHandler.OFFLINE_IMAGES, json).apply();
        }
    }


    private ArrayList<OfflineImage> getListOfOfflineImages() {
        Gson gson = new Gson();
        ArrayList list;

        String json = sharedPreferences.getString(OfflineImageHandler.OFFLINE_IMAGES, "");

        try {
            Type type = new TypeToken<List<OfflineImage>>(){}.getType();
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Fallback for a stored string that Gson cannot parse as a list.
            list = (ArrayList) StringParserOBJ.stringToObject(json);
        }

        // An empty list when nothing is stored (logout clears the queue) or parsing yields null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

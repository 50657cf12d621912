/*
 * Replays verification-feedback actions that were pinned as PendingCloudFunction records and not
 * yet answered by the server. onHandleWork loads every pending record and, while any remain, waits
 * 5 s, runs executeFunc on each one if the network is reachable, waits 15 s and reloads the list.
 * executeFunc finds the current VerificationFeedback for the record, picks the
 * CloudFunctionHandler method by the record's function name and deletes the record once a non-null
 * response arrives. Removals are deferred 5 s on the main looper and re-read the feedback first.
 * The static running flag shows whether a pass is in progress.
 */
package com.obrilix.properlyv2.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.VerificationFeedback;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;

import java.util.ArrayList;

public class CloudSyncBackgroundService extends JobIntentService {

    /**
     * JobIntentService schedules this class's work under this id, so every enqueue for the class
     * must use the same value.
     */
    static final int JOB_ID = 1001;

    /**
     * A snapshot of pending records that is replaced on each loop pass, so records pinned in the
     * meantime are picked up at the next reload.
     */
    private ArrayList<PendingCloudFunction> mList;

    /**
     * A second exit condition for the replay loop, besides the pending list becoming empty.
     */
    private boolean finished = false;
    /**
     * True from the start to the end of onHandleWork. Being static, it can be read without a
     * service instance.
     */
    public static boolean running;

    /**
     * Entry point for callers. JobIntentService hands the Intent to onHandleWork on a background
     * thread.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, CloudSyncBackgroundService.class, JOB_ID, work);
    }
    @Override
    protected void onHandleWork(Intent intent) {
        running = true;
        // A null result skips the loop entirely, and running is reset straight away.
        mList = DataHandler.getInstance().getDbWrapper().getAllPendingCloudFunctions();

        if(mList!=null) {
            // Each pass takes about 20 s plus dispatch time. Example: with two pending records and
            // the network up, it waits 5 s, dispatches both, waits 15 s and reloads. If both
            // callbacks have deleted their records by then, the list is empty and the loop exits.
            while (mList.size() > 0 && !finished) {
                try {
                    Thread.sleep(5000);
                    // Without connectivity no record is tried on this pass, but the list is still
                    // reloaded after the wait. Polling therefore continues until the records are
                    // cleared.
                    if (CheckNetwork.checkInternet(getApplicationContext())) {
                        // executeFunc only dispatches asynchronous calls, so each record stays in
                        // the database until its callback removes it. A record whose call is still
                        // in flight at the reload is dispatched again on the next pass, and each
                        // resend through CloudFunctionHandler pins the record again.
                        for (PendingCloudFunction pendingElements : mList) {
                            executeFunc(pendingElements);
                        }
                    }
                    Thread.sleep(15000);
                    mList = DataHandler.getInstance().getDbWrapper().getAllPendingCloudFunctions();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        running = false;
    }

    /**
     * A record whose job request cannot be found is left as it is and tried again on later passes.
     * A record whose feedback no longer exists locally is deleted without any network call.
     */
    private void executeFunc(final PendingCloudFunction pendingCloudFunction){
        JobRequest job = RequestsDataHandler.Companion.getInstance().getRequestByID(pendingCloudFunction.getJobRequestId());
        if (job != null) {
            // The feedback is looked up by picture URL and client id, with null as the third
            // argument.
            VerificationFeedback verificationFeedback = VerificationFeedback.searchByUrlID(job,
                    pendingCloudFunction.getPictureUrl(), null, pendingCloudFunction.getClientId());

            if (verificationFeedback != null) {
                // A name that matches no case does nothing, so that record stays pending.
                switch (pendingCloudFunction.getCloudFunctionName()) {
                    case CloudFunctionHandler.SET_VERIFICATION_PHOTOS_VIEWED: {

                        // Replays the viewed mark with the stored objectId and version. Only a
                        // non-null object clears the record, so a call that gets no response
                        // leaves it for the next pass.
                        CloudFunctionHandler.setVerificationPhotosViewed(
                                new CloudFunctionCallback<ArrayList>() {
                                    @Override
                                    public void done(ArrayList object, Exception e) {
                                        if (object != null) {
                                            DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                        }
                                    }
                                },
                                verificationFeedback.getJobRequestId(),
                                verificationFeedback.getPictureUrl(),
                                verificationFeedback.getObjectId(),
                                verificationFeedback.getVersion(),
                                verificationFeedback.getClientId()
                        );

                        break;
                    }
                    case CloudFunctionHandler.SET_VERIFICATION_PHOTOS_THUMBS: {
                        // The stored thumbs string becomes a boolean again: "up" gives true, and
                        // anything else, null included, gives false and is sent as "down".
                        CloudFunctionHandler.setVerificationPhotosThumbs(
                                new CloudFunctionCallback<ArrayList>() {
                                    @Override
                                    public void done(ArrayList object, Exception e) {
                                        if (object != null) {
                                            DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                        }
                                    }
                                },
                                verificationFeedback.getJobRequestId(),
                                verificationFeedback.getPictureUrl(),
                                "up".equals(verificationFeedback.getThumbs()),
                                verificationFeedback.getClientId()
                        );

                        break;
                    }
                    case CloudFunctionHandler.REMOVE_VERIFICATION_PHOTOS_THUMBS: {
                        // Re-read the feedback after a delay before removing it
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The runnable runs on the main thread 5 s after executeFunc returns,
                        // while onHandleWork keeps looping. It reloads the job and the feedback
                        // instead of using the copies found above.
                        handler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        JobRequest requestByID = RequestsDataHandler.Companion.getInstance().getRequestByID(pendingCloudFunction.getJobRequestId());
                                        if (requestByID != null) {
                                            VerificationFeedback searchFeedbackByUrlID = VerificationFeedback.searchByUrlID(requestByID, pendingCloudFunction.getPictureUrl(), null, pendingCloudFunction.getClientId());
                                            if (searchFeedbackByUrlID != null){

                                                // An empty objectId means no server object id was
                                                // ever stored. The feedback is then removed only
                                                // locally and the record dropped without a network
                                                // call.
                                                if(TextUtils.isEmpty(searchFeedbackByUrlID.getObjectId())){
                                                    VerificationFeedback.removeVerificationFeedback(requestByID,
                                                            searchFeedbackByUrlID.getPictureUrl(),
                                                            searchFeedbackByUrlID.getObjectId(),
                                                            searchFeedbackByUrlID.getClientId()
                                                    );
                                                    DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                                }
                                                else {
                                                    // Otherwise the server removal must return a
                                                    // non-null response before the local feedback and
                                                    // the pending record are deleted. On a null response
                                                    // both stay, and the record is retried on a later
                                                    // pass.
                                                    CloudFunctionHandler.removeVerificationPhotosThumbs(
                                                            new CloudFunctionCallback<ArrayList>() {
                                                                @Override
                                                                public void done(final ArrayList object, Exception e) {
                                                                    if (object != null) {
                                                                        VerificationFeedback.removeVerificationFeedback(requestByID,
                                                                                searchFeedbackByUrlID.getPictureUrl(),
                                                                                searchFeedbackByUrlID.getObjectId(),
                                                                                searchFeedbackByUrlID.getClientId()
                                                                        );
                                                                        DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                                                    }
                                                                }
                                                            },
                                                            searchFeedbackByUrlID.getJobRequestId(),
                                                            searchFeedbackByUrlID.getPictureUrl(),
                                                            searchFeedbackByUrlID.getObjectId(),
                                                            searchFeedbackByUrlID.getVersion(),
                                                            searchFeedbackByUrlID.getClientId()
                                                    );
                                                }
                                            }
                                        }
                                    }
                                },
                                5000);
                        break;
                    }
                    case CloudFunctionHandler.SET_VERIFICATION_PHOTOS_COMMENT: {
                        // When the feedback has no objectId the record is discarded and no comment
                        // is sent. The inner break leaves the switch early.
                        if(TextUtils.isEmpty(verificationFeedback.getObjectId())){
                            DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                            break;
                        }

                        CloudFunctionHandler.addVerificationPhotosComment(
                                new CloudFunctionCallback<ArrayList>() {
                                    @Override
                                    public void done(final ArrayList object, Exception e) {
                                        if (object != null) {
                                            DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                        }
                                    }
                                },
                                verificationFeedback.getJobRequestId(),
                                verificationFeedback.getPictureUrl(),
                                verificationFeedback.getComment(),
                                verificationFeedback.getClientId()
                        );

                        break;
                    }
                    case CloudFunctionHandler.REMOVE_VERIFICATION_PHOTOS_COMMENT: {
                        // Re-read the feedback after a delay before removing it
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Same delayed flow as the thumbs removal: re-read the feedback, remove it
                        // only locally if it has no objectId, and otherwise remove it on the
                        // server through removeVerificationPhotosComment before deleting it
                        // locally.
                        handler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        JobRequest requestByID = RequestsDataHandler.Companion.getInstance().getRequestByID(pendingCloudFunction.getJobRequestId());
                                        if (requestByID != null) {
                                            VerificationFeedback searchFeedbackByUrlID = VerificationFeedback.searchByUrlID(requestByID, pendingCloudFunction.getPictureUrl(), null, pendingCloudFunction.getClientId());
                                            if (searchFeedbackByUrlID != null){

                                                if(TextUtils.isEmpty(searchFeedbackByUrlID.getObjectId())){
                                                    VerificationFeedback.removeVerificationFeedback(requestByID,
                                                            searchFeedbackByUrlID.getPictureUrl(),
                                                            searchFeedbackByUrlID.getObjectId(),
                                                            searchFeedbackByUrlID.getClientId()
                                                    );
                                                    DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                                }
                                                else {
                                                    CloudFunctionHandler.removeVerificationPhotosComment(
                                                            new CloudFunctionCallback<ArrayList>() {
                                                                @Override
                                                                public void done(final ArrayList object, Exception e) {
                                                                    if (object != null) {
                                                                        VerificationFeedback.removeVerificationFeedback(requestByID,
                                                                                searchFeedbackByUrlID.getPictureUrl(),
                                                                                searchFeedbackByUrlID.getObjectId(),
                                                                                searchFeedbackByUrlID.getClientId()
                                                                        );
                                                                        DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                                                    }
                                                                }
                                                            },
                                                            searchFeedbackByUrlID.getJobRequestId(),
                                                            searchFeedbackByUrlID.getPictureUrl(),
                                                            searchFeedbackByUrlID.getObjectId(),
                                                            searchFeedbackByUrlID.getVersion(),
                                                            searchFeedbackByUrlID.getClientId()
                                                    );
                                                }
                                            }
                                        }
                                    }
                                },
                                5000
                        );
                        break;
                    }
                    case CloudFunctionHandler.EDIT_VERIFICATION_PHOTOS_THUMBS:
                        // Without an objectId the edit is sent in the set form, with clientId
                        // instead of id and version, which pins a SET_VERIFICATION_PHOTOS_THUMBS
                        // record. With an objectId, editVerificationPhotosThumbs sends the stored
                        // id and version.
                        if(TextUtils.isEmpty(verificationFeedback.getObjectId())) {
                            CloudFunctionHandler.setVerificationPhotosThumbs(
                                    new CloudFunctionCallback<ArrayList>() {
                                        @Override
                                        public void done(ArrayList object, Exception e) {
                                            if (object != null) {
                                                DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                            }
                                        }
                                    },
                                    verificationFeedback.getJobRequestId(),
                                    verificationFeedback.getPictureUrl(),
                                    "up".equals(verificationFeedback.getThumbs()),
                                    verificationFeedback.getClientId());
                        }
                        else{
                            CloudFunctionHandler.editVerificationPhotosThumbs(
                                    new CloudFunctionCallback<ArrayList>() {
                                        @Override
                                        public void done(ArrayList object, Exception e) {
                                            if (object != null) {
                                                DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
                                            }
                                        }
                                    },
                                    verificationFeedback.getJobRequestId(),
                                    verificationFeedback.getPictureUrl(),
                                    "up".equals(verificationFeedback.getThumbs()),
                                    verificationFeedback.getObjectId(),
                                    verificationFeedback.getVersion(),
                                    verificationFeedback.getClientId()
                            );
                        }
                        break;
                }
            } else {
                // The feedback has disappeared locally, so the pending record is deleted and is
                // not retried.
                DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(pendingCloudFunction.getClientId());
            }
        }
    }
}

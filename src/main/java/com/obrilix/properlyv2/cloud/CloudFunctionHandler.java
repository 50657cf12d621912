/*
 * Builds nested parameter maps for verification-photo feedback actions (viewed marks, thumbs and
 * comments) and sends them to Parse Cloud Code, reporting each result through a
 * CloudFunctionCallback. Every mutator except the comment edit goes through
 * notifyVerificationPhotosFeedback and then pins a PendingCloudFunction keyed by clientId, so
 * CloudSyncBackgroundService can replay the action later. The notify handler deletes that record
 * when any response arrives, or starts the local sync service when none does. The two getters call
 * getVerificationPhotosFeedback directly and toast failures. An error map returned inside a
 * successful response is turned into a ParseException whose message is that map as JSON.
 */
package com.obrilix.properlyv2.cloud;

import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.google.gson.Gson;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CloudFunctionHandler {

    /**
     * These strings are the names stored in PendingCloudFunction records, and
     * CloudSyncBackgroundService switches on them to choose the replay method. Changing one means
     * records already pinned under the old value no longer match any case.
     */
    public static final String SET_VERIFICATION_PHOTOS_THUMBS = "setVerificationPhotosThumbs";
    public static final String REMOVE_VERIFICATION_PHOTOS_THUMBS = "removeVerificationPhotosThumbs";
    public static final String SET_VERIFICATION_PHOTOS_VIEWED = "setVerificationPhotosViewed";
    public static final String SET_VERIFICATION_PHOTOS_COMMENT = "setVerificationPhotosComment";
    public static final String REMOVE_VERIFICATION_PHOTOS_COMMENT = "removeVerificationPhotosComment";
    public static final String EDIT_VERIFICATION_PHOTOS_THUMBS = "editVerificationPhotosThumbs";

    public static void setVerificationPhotosViewed(final CloudFunctionCallback<ArrayList> callback,
                                                   String jobRequestId,
                                                   String pictureUrl,
                                                   String objectId,
                                                   int version,
                                                   String clientId){
        // Sends {jobRequestId, pictureUrl, viewed: {id, version}}, passing the caller's objectId
        // and version through unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> viewed = new HashMap<>();
        viewed.put("id", objectId);
        viewed.put("version", version);
        params.put("viewed", viewed);
        notifyVerificationPhotosFeedback(callback, params, clientId);
        // The cloud call runs in the background, so this record is pinned right after the request
        // is dispatched, not after it completes. It is keyed by clientId, which is what the notify
        // handler and the sync service use to delete it. The final false becomes the record's
        // dirty flag.
        PendingCloudFunction pendingCloudFunction = new PendingCloudFunction(SET_VERIFICATION_PHOTOS_VIEWED, clientId, jobRequestId, pictureUrl, false);
        DataHandler.getInstance().getDbWrapper().pinPendingFunc(pendingCloudFunction);
    }

    public static void setVerificationPhotosThumbs(final CloudFunctionCallback<ArrayList> callback,
                                                   String jobRequestId,
                                                   String pictureUrl,
                                                   boolean positive,
                                                   String clientId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> thumbs = new HashMap<>();
        HashMap<String, Object> set = new HashMap<>();
        // Any false value is sent as "down". The sync service turns the stored value back into a
        // boolean with "up".equals(thumbs), so only "up" comes back as positive.
        set.put("thumbs", positive ? "up" : "down");
        // A new thumb is sent with clientId, while edit and remove send id and version. The sync
        // service falls back to this set form when the feedback has no objectId.
        set.put("clientId", clientId);
        thumbs.put("set", set);
        params.put("thumbs", thumbs);

        notifyVerificationPhotosFeedback(callback, params, clientId);
        PendingCloudFunction pendingCloudFunction = new PendingCloudFunction(SET_VERIFICATION_PHOTOS_THUMBS, clientId, jobRequestId, pictureUrl, false);
        DataHandler.getInstance().getDbWrapper().pinPendingFunc(pendingCloudFunction);
    }

    public static void editVerificationPhotosThumbs(final CloudFunctionCallback<ArrayList> callback,
                                                    String jobRequestId,
                                                    String pictureUrl,
                                                    boolean positive,
                                                    String objectId,
                                                    int version,
                                                    String clientId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> thumbs = new HashMap<>();
        HashMap<String, Object> edit = new HashMap<>();
        // The edit form nests {version, id, thumbs} under thumbs.edit.
        edit.put("version", version);
        edit.put("id", objectId);
        edit.put("thumbs", positive ? "up" : "down");
        thumbs.put("edit", edit);
        params.put("thumbs", thumbs);

        notifyVerificationPhotosFeedback(callback, params, clientId);
        PendingCloudFunction pendingCloudFunction = new PendingCloudFunction(EDIT_VERIFICATION_PHOTOS_THUMBS, clientId, jobRequestId, pictureUrl, false);
        DataHandler.getInstance().getDbWrapper().pinPendingFunc(pendingCloudFunction);
    }

    public static void removeVerificationPhotosThumbs(final CloudFunctionCallback<ArrayList> callback,
                                                      String jobRequestId,
                                                      String pictureUrl,
                                                      String objectId,
                                                      int version,
                                                      String clientId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> thumbs = new HashMap<>();
        // Removal sends only id and version under thumbs.remove, with no thumbs value.
        HashMap<String, Object> remove = new HashMap<>();
        remove.put("version", version);
        remove.put("id", objectId);
        thumbs.put("remove", remove);
        params.put("thumbs", thumbs);

        notifyVerificationPhotosFeedback(callback, params, clientId);
        PendingCloudFunction pendingCloudFunction = new PendingCloudFunction(REMOVE_VERIFICATION_PHOTOS_THUMBS, clientId, jobRequestId, pictureUrl, false);
        DataHandler.getInstance().getDbWrapper().pinPendingFunc(pendingCloudFunction);
    }

    public static void addVerificationPhotosComment(final CloudFunctionCallback<ArrayList> callback,
                                                    String jobRequestId,
                                                    String pictureUrl,
                                                    String comment,
                                                    String clientId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> commentAdd = new HashMap<>();
        // This mirrors the thumbs set form: comment.add carries the text and clientId rather than
        // an id and version.
        HashMap<String, Object> add = new HashMap<>();
        add.put("comment", comment);
        add.put("clientId", clientId);
        commentAdd.put("add", add);
        params.put("comment", commentAdd);

        notifyVerificationPhotosFeedback(callback, params, clientId);
        // Queued under SET_VERIFICATION_PHOTOS_COMMENT, which the sync service replays through
        // addVerificationPhotosComment.
        PendingCloudFunction pendingCloudFunction = new PendingCloudFunction(SET_VERIFICATION_PHOTOS_COMMENT, clientId, jobRequestId, pictureUrl, false);
        DataHandler.getInstance().getDbWrapper().pinPendingFunc(pendingCloudFunction);
    }

    public static void editVerificationPhotosComment(final CloudFunctionCallback<ArrayList> callback,
                                                     String jobRequestId,
                                                     String pictureUrl,
                                                     String comment,
                                                     String objectId,
                                                     int version,
                                                     String clientId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> commentEdit = new HashMap<>();
        HashMap<String, Object> edit = new HashMap<>();
        edit.put("version", version);
        edit.put("id", objectId);
        edit.put("comment", comment);
        commentEdit.put("edit", edit);
        params.put("comment", commentEdit);

        // No PendingCloudFunction is pinned for a comment edit, so CloudSyncBackgroundService has
        // no record to replay for it.
        notifyVerificationPhotosFeedback(callback, params, clientId);
    }

    public static void removeVerificationPhotosComment(final CloudFunctionCallback<ArrayList> callback,
                                                       String jobRequestId,
                                                       String pictureUrl,
                                                       String objectId,
                                                       int version,
                                                       String clientId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);
        HashMap<String, Object> commentRemove = new HashMap<>();
        HashMap<String, Object> remove = new HashMap<>();
        // Same {version, id} shape as the thumbs removal, but nested under comment.remove.
        remove.put("version", version);
        remove.put("id", objectId);
        commentRemove.put("remove", remove);
        params.put("comment", commentRemove);

        notifyVerificationPhotosFeedback(callback, params, clientId);
        PendingCloudFunction pendingCloudFunction = new PendingCloudFunction(REMOVE_VERIFICATION_PHOTOS_COMMENT, clientId, jobRequestId, pictureUrl, false);
        DataHandler.getInstance().getDbWrapper().pinPendingFunc(pendingCloudFunction);
    }

    public static void getVerificationPhotosFeedback(final CloudFunctionCallback<ArrayList> callback,
                                                     String jobRequestId,
                                                     String pictureUrl){
        Map<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);
        params.put("pictureUrl", pictureUrl);

        // The callback always runs first, with the raw result cast to ArrayList, which is null
        // when the call fails. The error is toasted only afterwards. Error maps embedded in the
        // response are passed through as they are here and are not unwrapped.
        ParseCloud.callFunctionInBackground("getVerificationPhotosFeedback", params, (o, e) -> {
            ArrayList response = (ArrayList) o;
            callback.done(response, e);

            if(e!=null){
                ErrorMessageHandler.toastErrorMessage(e.getMessage());
            }
        });
    }

    public static void getAllVerificationPhotosFeedback(final CloudFunctionCallback<ArrayList<HashMap>> callback,
                                                        String jobRequestId){
        Map<String, Object> params = new HashMap<>();
        params.put("jobRequestId", jobRequestId);

        // Calls the same cloud function as the single-picture getter, but with only jobRequestId
        // in the parameters.
        ParseCloud.callFunctionInBackground("getVerificationPhotosFeedback", params, (o, e) -> {
            ArrayList response = (ArrayList) o;
            // A null result becomes an empty list, so the callback never receives null from this
            // method. After a failed call it gets an empty list together with e.
            if (response == null){
                response = new ArrayList();
            }
            // Error convention: when the first element is a map containing "error", it is treated
            // as a server failure, and the element is assumed to be a HashMap. Example: [{error:
            // "x", latestVersion: {...}}] gives the callback a list holding just the latestVersion
            // map, plus a SCRIPT_ERROR ParseException whose message is the JSON of the whole first
            // map. Without latestVersion the list is empty.
            if(response.size() > 0 && ((HashMap)response.get(0)).containsKey("error")) {
                HashMap hashMap = (HashMap)response.get(0);
                ArrayList<HashMap> newResponse = new ArrayList<>();
                if(hashMap.containsKey("latestVersion") && hashMap.get("latestVersion")!=null){
                    newResponse.add((HashMap) hashMap.get("latestVersion"));
                }
                String errorJson = new Gson().toJson(hashMap);
                ParseException parseException = new ParseException(ParseException.SCRIPT_ERROR, errorJson);
                callback.done(newResponse, parseException);
                ErrorMessageHandler.toastErrorMessage(errorJson);
            } else {
                callback.done(response, e);

                if(e!=null){
                    ErrorMessageHandler.toastErrorMessage(e.getMessage());
                }
            }

        });
    }

    /**
     * Shared sender for every feedback mutation. The lambda runs once the background call
     * finishes, which is after the calling mutator has already pinned its record.
     */
    private static void notifyVerificationPhotosFeedback(final CloudFunctionCallback<ArrayList> callback,
                                                         HashMap<String, Object> params,
                                                         final String clientId){

        ParseCloud.callFunctionInBackground("notifyVerificationPhotosFeedback", params, (o, e) -> {
            ArrayList response = (ArrayList) o;
            // Any non-null response, including one that carries an error map, deletes the pending
            // record for clientId. A null response leaves the record pinned and starts the local
            // sync service so it is replayed.
            if (response != null){
                DataHandler.getInstance().getDbWrapper().removePendingCloudFunction(clientId);
            }
            else{
                DataHandler.getInstance().startLocalCloudSyncService();
            }

            // Unwraps the same error convention as getAllVerificationPhotosFeedback, but without a
            // toast. Because newResponse is non-null even when empty, callers that test object !=
            // null treat a server-reported error as finished.
            if(response!=null && response.size() > 0 && ((HashMap)response.get(0)).containsKey("error")) {
                HashMap hashMap = (HashMap)response.get(0);
                ArrayList<HashMap> newResponse = new ArrayList<>();
                if(hashMap.containsKey("latestVersion") && hashMap.get("latestVersion")!=null){
                    newResponse.add((HashMap) hashMap.get("latestVersion"));
                }
                String errorJson = new Gson().toJson(hashMap);
                ParseException parseException = new ParseException(ParseException.SCRIPT_ERROR, errorJson);
                callback.done(newResponse, parseException);
            } else {
                callback.done(response, e);
            }
        });
    }
}

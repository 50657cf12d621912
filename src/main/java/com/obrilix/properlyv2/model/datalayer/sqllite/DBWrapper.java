/*
 * Local persistence layer for the app's data. Offline-sync markers, queued cloud-function calls,
 * events and job requests go through a raw SQLite helper, while properties and jobs go through
 * DAOs taken from the injected database. The synchronous methods run on the caller's thread and do
 * not rethrow: after logging a failure they return an empty list, null or nothing. Each background
 * method starts a fresh thread, does its database work there, and posts the outcome to a
 * DBSaveCallback or DBGetCallbackInterface through a Handler on the main Looper, so every callback
 * runs on the main thread. Because each call gets its own thread, two background calls can overlap
 * and finish in either order.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.cloud.PendingCloudFunction;
import com.obrilix.properlyv2.model.Event;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.OfflineObject;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.EventDataHandler;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.EventContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.JobRequestContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.PendingCloudFunctionContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.JobDao;
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.PropertyDao;

import java.util.ArrayList;
import java.util.Date;

public class DBWrapper {

    /**
     * Fetched once from the injected database in the constructor and used only by the two property
     * pin methods.
     */
    private PropertyDao propertyDao;
    /**
     * Fetched once from the injected database in the constructor and used only by the two job pin
     * methods.
     */
    private JobDao jobDao;
    /**
     * Opens the database behind the offlinesync, PendingCloudFunction, event and jobRequest
     * tables; every raw read and write gets its database handle through this helper.
     */
    private ProperlyDBHelper mProperlyDBHelper;
    /**
     * Kept so clearSQLCache can empty all of its tables; the two DAOs above are obtained from it.
     */
    private AppDatabase dataBase;

    /**
     * Each wrapper builds its own ProperlyDBHelper from the given context, and the DAOs are
     * fetched here once and reused by every later call.
     */
    public DBWrapper(AppDatabase db, Context context) {
        mProperlyDBHelper = new ProperlyDBHelper(context);
        dataBase = db;
        jobDao = db.jobDao();
        propertyDao = db.propertyDao();
    }

    /**
     * Clears both stores, but not in the same way. The helper's cache is cleared at once on the
     * caller's thread. The injected database's tables are cleared on a new thread, so this method
     * returns before that step finishes, and a property or job read issued right after may still
     * see the old rows.
     */
    public void clearSQLCache() {
        SQLiteDatabase db = mProperlyDBHelper.getWritableDatabase();

        mProperlyDBHelper.clearCache(db);

        Thread thread = new Thread() {
            public void run() {
                dataBase.clearAllTables();
            }
        };

        thread.start();
    }

    /// OfflineObjects ///

    public void pinOfflineSync(String objectId, String className) {
        // The row is written with dirty set to false. CONFLICT_REPLACE removes any row that
        // clashes on a unique constraint and inserts this one in its place, so re-pinning such a
        // row replaces it, flag included, instead of failing.
        try {
            SQLiteDatabase db = mProperlyDBHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("objectId", objectId);
            values.put("class", className);
            values.put("dirty", false);

            db.insertWithOnConflict("offlinesync", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            // The failure is logged and reported but not rethrown, so the caller cannot tell
            // whether the marker was stored.
            Log.d("Caught Exception", "Message: " + ex.getMessage() +
                    objectId + " className:" + className);
            CrashlyticsHandler.logException("DBWrapper Pin Offline Object", "Message: " + ex.getMessage() +
                    objectId + " className:" + className);
        }
    }

    /**
     * Reads every offlinesync row ordered by objectId and turns the stored dirty integer into a
     * boolean, where any non-zero value is true. On any exception it returns an empty list, which
     * looks the same as having no markers at all.
     */
    public ArrayList<OfflineObject> getAllOfflineObjects() {
        try {
            SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

            // ProperlyDBHelper.SELECTION supplies the column list, so every column that
            // getColumnIndex looks up below must be part of it.
            Cursor c = db.query("offlinesync", ProperlyDBHelper.SELECTION,
                    null, null, null, null,
                    "objectId ASC");

            ArrayList<OfflineObject> offlineObjects = new ArrayList<>();

            while (c.moveToNext()) {
                OfflineObject object = new OfflineObject();
                object.setDirty(c.getInt(c.getColumnIndex("dirty"))!= 0);
                object.setObjectId(c.getString(c.getColumnIndex("objectId")));
                object.setClassType(c.getString(c.getColumnIndex("class")));
                offlineObjects.add(object);
            }

            c.close();

            return offlineObjects;
        } catch (Exception ex) {
            Log.d("Caught Exception", "message: " + ex.getMessage());
            CrashlyticsHandler.logException("DBWrapper Get Offline Objects", ex.getMessage()
                    + Log.getStackTraceString(ex));
            return new ArrayList<>();
        }
    }

    /**
     * Deletes only the rows that match both objectId and class, so the same objectId pinned under
     * another class is kept.
     */
    public void removeOfflineSync(String objectId, String className) {
        try {
            SQLiteDatabase db = mProperlyDBHelper.getWritableDatabase();

            // Define 'where' part of query.
            String selection = "objectId = ? AND class = ?";

            // Specify arguments in placeholder order.
            String[] selectionArgs = {String.valueOf(objectId), String.valueOf(className)};

            // Issue SQL statement.
            db.delete("offlinesync", selection, selectionArgs);
        } catch (Exception ex) {
            Log.d("Caught Exception", "message: " + ex.getMessage());
            CrashlyticsHandler.logException("DBWrapper Remove Offline Sync", ex.getMessage()
                    + Log.getStackTraceString(ex));
        }
    }

    /// PendingCloudFunction ///

    public void pinPendingFunc(PendingCloudFunction pendingCloudFunction) {
        // Stores the function name, client id, job request id and picture URL with dirty set to
        // false. As with offline markers, a row that clashes on a unique constraint is replaced
        // rather than rejected.
        try {
            SQLiteDatabase db = mProperlyDBHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("pendingCloudFunction",
                    pendingCloudFunction.getCloudFunctionName());
            values.put("clientId",
                    pendingCloudFunction.getClientId());
            values.put("jobRequestId",
                    pendingCloudFunction.getJobRequestId());
            values.put("pictureUrl",
                    pendingCloudFunction.getPictureUrl());
            values.put("dirty", false);

            db.insertWithOnConflict("PendingCloudFunction",
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            // The message carries the function name and client id for diagnosis. The failure is
            // not rethrown.
            Log.d("Caught Exception", "Message: " + ex.getMessage() +
                    pendingCloudFunction.getCloudFunctionName() + " params: " +
                    pendingCloudFunction.getClientId());
            CrashlyticsHandler.logException("DBWrapper Pin CF", "Message: " + ex.getMessage() +
                    pendingCloudFunction.getCloudFunctionName() + " params: " +
                    pendingCloudFunction.getClientId());
        }
    }

    /**
     * Returns every queued call ordered by clientId, rebuilding each PendingCloudFunction from its
     * five stored columns. Dirty is true for any non-zero value, and any exception yields an empty
     * list.
     */
    public ArrayList<PendingCloudFunction> getAllPendingCloudFunctions() {
        try {
            SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

            Cursor c = db.query("PendingCloudFunction",
                    PendingCloudFunctionContract.SELECTION, null, null, null, null,
                    "clientId ASC");

            ArrayList<PendingCloudFunction> pendingCloudFunctions = new ArrayList<>();

            while (c.moveToNext()) {
                PendingCloudFunction pen = new PendingCloudFunction();
                pen.setDirty(c.getInt(c.getColumnIndex("dirty"))!= 0);
                pen.setCloudFunctionName(c.getString(c.getColumnIndex("pendingCloudFunction")));
                pen.setClientId(c.getString(c.getColumnIndex("clientId")));
                pen.setJobRequestId(c.getString(c.getColumnIndex("jobRequestId")));
                pen.setPictureUrl(c.getString(c.getColumnIndex("pictureUrl")));
                pendingCloudFunctions.add(pen);
            }

            c.close();

            return pendingCloudFunctions;
        } catch (Exception ex) {
            Log.d("Caught Exception", "message: " + ex.getMessage());
            CrashlyticsHandler.logException("DBWrapper Get Pending CF", ex.getMessage()
                    + Log.getStackTraceString(ex));
            return new ArrayList<>();
        }
    }

    /**
     * Deletes by clientId alone, so every queued row that shares that clientId is removed,
     * whatever its function name.
     */
    public void removePendingCloudFunction(String pendingCloudFunctionId) {
        try {
            SQLiteDatabase db = mProperlyDBHelper.getWritableDatabase();

            // Define 'where' part of query.
            String selection = "clientId = ?";

            // Specify arguments in placeholder order.
            String[] selectionArgs = {String.valueOf(pendingCloudFunctionId)};

            // Issue SQL statement.
            db.delete("PendingCloudFunction", selection, selectionArgs);
        } catch (Exception ex) {
            Log.d("Caught Exception", "message: " + ex.getMessage());
            CrashlyticsHandler.logException("DBWrapper Remove PendingCF", ex.getMessage()
                    + Log.getStackTraceString(ex));
        }
    }

    /// Properties ///

    public void pinAllPropertiesInBackground(final ArrayList<Property> properties,
                                             final DBSaveCallback saveCallback) {
        // The whole list goes to the DAO in a single insertAll call on a new thread. If the
        // callback is not null, it is posted to the main thread with null on success or with the
        // caught exception on failure; a null callback makes the call fire-and-forget.
        Thread thread = new Thread() {
            public void run() {
                try {
                    propertyDao.insertAll(properties);
                    if(saveCallback != null){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = () -> saveCallback.done(null);
                        mainHandler.post(myRunnable);
                    }
                } catch (Exception ex) {
                    Log.d("Caught Exception", "message: " + ex.getMessage());
                    CrashlyticsHandler.logException("DBWrapper Pin all properties", ex.getMessage()
                            + Log.getStackTraceString(ex));
                    if(saveCallback != null){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The lambda captures the caught exception, so the callback receives the
                        // same object that was logged and reported.
                        Runnable myRunnable = () -> saveCallback.done(ex);
                        mainHandler.post(myRunnable);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * No callback is taken, so a failed insert is only logged and reported, and the caller never
     * learns when or whether the row was saved.
     */
    public void pinPropertyInBackground(Property property) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    propertyDao.insert(property);
                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Pin Property in Background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                }
            }
        };

        thread.start();
    }

    /// Jobs ///

    public void pinAllJobsInBackground(final ArrayList<Job> jobs, final DBSaveCallback saveCallback) {
        // Unlike the property list, jobs are inserted one DAO call at a time. An exception partway
        // through leaves the earlier jobs stored and skips the rest before the callback receives
        // the error.
        Thread thread = new Thread() {
            public void run() {
                try {
                    for(Job job : jobs) {
                        jobDao.insert(job);
                    }

                    if(saveCallback != null){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = () -> saveCallback.done(null);
                        mainHandler.post(myRunnable);
                    }
                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Pin all jobs in background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                    if(saveCallback != null){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = () -> saveCallback.done(ex);
                        mainHandler.post(myRunnable);
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Follows the same fire-and-forget pattern as pinPropertyInBackground, for a single job.
     */
    public void pinJobInBackground(Job job) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    jobDao.insert(job);
                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Pin Job in Background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                }
            }
        };

        thread.start();
    }

    /// Event ///

    public void findEventsInBackground(final DBGetCallbackInterface getCallbackInterface) {
        // Streams all current and upcoming events in pages of 100. Each page is mapped and posted
        // to the callback on the main thread, and the loop continues until a query returns no
        // rows. The callback therefore fires once per non-empty page and then once more with an
        // empty list, which marks the end. If an exception is thrown, the pages already posted
        // stand and no further call comes, not even the empty one.
        Thread thread = new Thread() {
            public void run() {
                try {
                    SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

                    Date now = new Date();
                    // startTime is compared with now minus HISTORY_OFFSET_INITIAL.
                    // findHistoryEventsInBackground uses the same cutoff from the other side, so
                    // an event starting exactly at the cutoff matches both queries.
                    long historyOffset = EventDataHandler.HISTORY_OFFSET_INITIAL;
                    long time = now.getTime() - historyOffset;
                    int page = 0;

                    // page starts at 0 and is set to -1 to stop the loop. The cutoff is computed
                    // once before the loop, so every page shares the same boundary.
                    while(page > -1) {
                        // The limit string uses SQLite's "offset, count" form: page 2 gives "200 ,
                        // 100", which means rows 200 to 299 in startTime order. Rows whose deleted
                        // column equals 1 are left out, and the cutoff is concatenated into the
                        // clause as a number.
                        Cursor c = db.query("event",
                                EventContract.SELECTION,
                                "deleted <> '1' AND "
                                        + "startTime >= "
                                        + time, null, null,
                                null, "startTime ASC",
                                (page*100) + " , 100");

                        ArrayList<Event> events = new ArrayList<>();

                        while (c.moveToNext()) {
                            Event event = new Event();
                            event.setObjectId(c.getString(c.getColumnIndex("objectId")));
                            // Timestamps are stored as epoch milliseconds, as
                            // pinAllEventsInBackground writes them, and are wrapped back into Date
                            // objects here.
                            Long updatedAtTime = c.getLong(c.getColumnIndex("updatedAt"));
                            event.setUpdatedAt(new Date(updatedAtTime));

                            Long createdAtTime = c.getLong(c.getColumnIndex("createdAt"));
                            event.setCreatedAt(new Date(createdAtTime));

                            event.setDeleted(c.getInt(c.getColumnIndex("deleted")) != 0);

                            event.setTimeZone(c.getString(c.getColumnIndex("timeZone")));

                            event.setPropertyId(c.getString(c.getColumnIndex("propertyId")));

                            event.setPropertyTitle(c.getString(c.getColumnIndex("propertyTitle")));

                            event.setJobRequestId(c.getString(c.getColumnIndex("jobRequestId")));

                            event.setTriggerId(c.getString(c.getColumnIndex("triggerId")));

                            event.setBookingId(c.getString(c.getColumnIndex("bookingId")));

                            Long endTimeTime = c.getLong(c.getColumnIndex("endTime"));
                            event.setEndTime(new Date(endTimeTime));

                            Long startTimeTime = c.getLong(c.getColumnIndex("startTime"));
                            event.setStartTime(new Date(startTimeTime));

                            event.setEventStatus(c.getInt(c.getColumnIndex("eventStatus")));

                            event.setStatus(c.getInt(c.getColumnIndex("status")));

                            event.setType(c.getInt(c.getColumnIndex("type")));

                            event.setNeedsCTA(c.getInt(c.getColumnIndex("needsCTA")) != 0);

                            // The payload column holds the text written by
                            // StringParserOBJ.serializeEventPayloadToJson in
                            // pinAllEventsInBackground, and it is parsed back here. Any change to
                            // one side must be matched on the other.
                            event.setEventPayload(StringParserOBJ
                                    .deserializeEventPayloadFromJson(c.getString(
                                            c.getColumnIndex("payload"))));

                            event.setPropertyAddress(c.getString(c.getColumnIndex("propertyAddress")));

                            event.setDay(c.getInt(c.getColumnIndex("day")));

                            event.setSameDayEvent(c.getInt(c.getColumnIndex("sameDayEvent")) != 0);

                            // The eventDays column feeds lengthInNights; the pin method writes
                            // getLengthInNights into that same column.
                            event.setLengthInNights(c.getInt(c.getColumnIndex("eventDays")));

                            event.setOwnerRole(c.getString(c.getColumnIndex("ownerRole")));

                            events.add(event);
                        }

                        // A non-empty page moves on to the next offset even when it held fewer
                        // than 100 rows, so the last real page is always followed by one empty
                        // query that ends the loop.
                        if (events.size() != 0) {
                            page++;
                        } else {
                            page = -1;
                        }

                        // A fresh list is built for each page, so each posted lambda holds its own
                        // list and later pages never change it. Closing the cursor after posting
                        // is harmless, because the list no longer depends on the cursor.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = () -> getCallbackInterface.done(events, null);
                        mainHandler.post(myRunnable);

                        c.close();

                    }

                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Find Events in Background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                }
            }
        };
        thread.start();
    }

    /**
     * Loads one page of past events: rows at or before the cutoff, newest first, 20 per page. Page
     * 0 is rows 0 to 19 and page 3 is rows 60 to 79. Callers fetch the next page by calling again
     * with page + 1. An empty list means either no more history or an error, since the catch also
     * posts an empty list.
     */
    public void findHistoryEventsInBackground(final int page, final DBGetCallbackInterface getCallbackInterface) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

                    Date now = new Date();
                    long historyOffset = EventDataHandler.HISTORY_OFFSET_INITIAL;
                    long time = now.getTime() - historyOffset;

                    Cursor c = db.query("event",
                            EventContract.SELECTION,
                            "deleted <> '1' AND "
                                    + "startTime <= "
                                    + time, null, null,
                            null, "startTime DESC",
                            (page*20) + " , 20");

                    ArrayList<Event> events = new ArrayList<>();

                    // The mapping matches findEventsInBackground column for column, except for the
                    // extra flag below, so a new column has to be added in both places.
                    while (c.moveToNext()) {
                        Event event = new Event();
                        event.setObjectId(c.getString(c.getColumnIndex("objectId")));
                        Long updatedAtTime = c.getLong(c.getColumnIndex("updatedAt"));
                        event.setUpdatedAt(new Date(updatedAtTime));

                        Long createdAtTime = c.getLong(c.getColumnIndex("createdAt"));
                        event.setCreatedAt(new Date(createdAtTime));

                        event.setDeleted(c.getInt(c.getColumnIndex("deleted")) != 0);

                        event.setTimeZone(c.getString(c.getColumnIndex("timeZone")));

                        event.setPropertyId(c.getString(c.getColumnIndex("propertyId")));

                        event.setPropertyTitle(c.getString(c.getColumnIndex("propertyTitle")));

                        event.setJobRequestId(c.getString(c.getColumnIndex("jobRequestId")));

                        event.setTriggerId(c.getString(c.getColumnIndex("triggerId")));

                        event.setBookingId(c.getString(c.getColumnIndex("bookingId")));

                        Long endTimeTime = c.getLong(c.getColumnIndex("endTime"));
                        event.setEndTime(new Date(endTimeTime));

                        Long startTimeTime = c.getLong(c.getColumnIndex("startTime"));
                        event.setStartTime(new Date(startTimeTime));

                        event.setEventStatus(c.getInt(c.getColumnIndex("eventStatus")));

                        event.setStatus(c.getInt(c.getColumnIndex("status")));

                        event.setType(c.getInt(c.getColumnIndex("type")));

                        event.setNeedsCTA(c.getInt(c.getColumnIndex("needsCTA")) != 0);

                        event.setEventPayload(StringParserOBJ
                                .deserializeEventPayloadFromJson(c.getString(
                                        c.getColumnIndex("payload"))));

                        event.setPropertyAddress(c.getString(c.getColumnIndex("propertyAddress")));

                        event.setDay(c.getInt(c.getColumnIndex("day")));

                        event.setOwnerRole(c.getString(c.getColumnIndex("ownerRole")));

                        event.setSameDayEvent(c.getInt(c.getColumnIndex("sameDayEvent")) != 0);

                        // Only this history mapping reads isProMarketplaceJob, and any value above
                        // 0 counts as true; events from findEventsInBackground never have this
                        // flag set.
                        event.setProMarketPlaceJob(c.getInt(c.getColumnIndex("isProMarketplaceJob")) > 0);

                        event.setLengthInNights(c.getInt(c.getColumnIndex("eventDays")));

                        events.add(event);
                    }

                    // The callback is posted with the page on success. An exception posts an
                    // empty list instead.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = () -> getCallbackInterface.done(events, null);
                    mainHandler.post(myRunnable);

                    c.close();

                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Find Events in Background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = () -> getCallbackInterface.done(new ArrayList<>(), null);
                    mainHandler.post(myRunnable);
                }
            }
        };
        thread.start();
    }

    /**
     * All events are written on one worker thread. If an event throws partway, the ones before it
     * remain saved, the rest are skipped and the callback receives the error.
     */
    public void pinAllEventsInBackground(final ArrayList<Event> events, final DBSaveCallback saveCallback) {
        // Rows go in one at a time with CONFLICT_REPLACE, so an event that clashes on a unique
        // constraint replaces the stored row entirely, including columns not put into values.
        Thread thread = new Thread() {
            public void run() {
                try {
                    SQLiteDatabase db = mProperlyDBHelper.getWritableDatabase();
                    for (Event event : events) {
                        ContentValues values = new ContentValues();
                        values.put("deleted", event.isDeleted());
                        values.put("objectId", event.getObjectId());
                        // updatedAt and createdAt are dereferenced without a null check, so a null
                        // value throws into the catch and stops the loop at that event.
                        values.put("updatedAt", event.getUpdatedAt().getTime());
                        values.put("createdAt", event.getCreatedAt().getTime());
                        values.put("timeZone", event.getTimeZoneString());
                        values.put("propertyId", event.getPropertyId());
                        values.put("propertyTitle",
                                event.getPropertyTitle());
                        values.put("jobRequestId", event.getJobRequestId());
                        values.put("bookingId", event.getBookingId());
                        values.put("triggerId", event.getTriggerId());

                        // endTime is optional and is left out of values when null. Because REPLACE
                        // swaps the whole row, an endTime stored earlier is not kept.
                        if (event.getEndTime() != null) {
                            values.put("endTime",
                                    event.getEndTime().getTime());
                        }
                        // startTime has no null check and is the column both event queries filter
                        // and sort on, so every pinned event needs one.
                        values.put("startTime",
                                event.getStartTime().getTime());
                        values.put("eventStatus",
                                event.getEventStatus());
                        values.put("status",
                                event.getStatus());
                        values.put("type", event.getType());
                        // Booleans are bound as 1 or 0, which the readers turn back into booleans
                        // with != 0.
                        values.put("needsCTA", event.needsCTA());
                        values.put("payload",
                                StringParserOBJ.serializeEventPayloadToJson(event.getEventPayload()));

                        values.put("propertyAddress", event.getPropertyAddress());
                        values.put("day", event.getDay());

                        values.put("sameDayEvent", event.isSameDayEvent());

                        values.put("eventDays", event.getLengthInNights());
                        values.put("ownerRole", event.getOwnerRole());

                        db.insertWithOnConflict("event", null, values,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }

                    // The success callback is posted only after every event has been written.
                    if(saveCallback != null){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = () -> saveCallback.done(null);
                        mainHandler.post(myRunnable);
                    }
                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Pin all events in background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                    if(saveCallback != null){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = () -> saveCallback.done(ex);
                        mainHandler.post(myRunnable);
                    }
                }
            }
        };
        thread.start();
    }

    /// JobRequest ///

    public void findJobRequestsInBackground(final int role, final DBGetCallbackInterface getCallbackInterface) {
        // Loads upcoming job requests for one role in scheduledStartTime order, with no limit on
        // the number of rows. Role 1 looks back one day (60*24*60*1000 = 86,400,000 ms), and every
        // other role looks back seven days (7*24*60*60*1000 = 604,800,000 ms). Both products are
        // computed as int before widening to long, and both fit within int's range.
        Thread thread = new Thread() {
            public void run() {
                try {
                    Date now = new Date();
                    long sleepOffset = 60 * 24 * 60 * 1000;
                    long cleanerOffset = 7 * 24 * 60 * 60 * 1000;

                    SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

                    // Despite its name, this is a complete WHERE clause with no bound arguments.
                    // role is concatenated inside quotes, so typeRole is compared with text such
                    // as '1'.
                    String selectionArgs = "typeRole = '"
                            + role + "'" +
                            (role == 1 ? " AND scheduledStartTime"
                                            + " >= " + (now.getTime() - sleepOffset)
                                    : " AND scheduledStartTime"
                                        + " >= " + (now.getTime() - cleanerOffset));

                    Cursor c = db.query("jobRequest",
                            JobRequestContract.SELECTION,
                            selectionArgs, null, null,
                            null, "scheduledStartTime ASC");

                    ArrayList<JobRequest> requests = new ArrayList<>();

                    // Rows are walked but not mapped, so the result list stays empty.
                    while (c.moveToNext()) {
                    }

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = () -> getCallbackInterface.done(requests, null);
                    mainHandler.post(myRunnable);

                    c.close();

                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Find JobRequests in Background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                    // As on the success path, this call is posted to the main thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = () -> getCallbackInterface.done(new ArrayList<>(), null);
                    mainHandler.post(myRunnable);
                }
            }
        };
        thread.start();
    }

    /**
     * Loads past requests for typeRole '2' only: scheduled at or before now with no offset, newest
     * first, 20 per page, so page 1 gives rows 20 to 39. A failure posts an empty list, which
     * looks the same as having no rows.
     */
    public void findHistoryCleanerJobRequestsInBackground(final int page,
                                                          final DBGetCallbackInterface getCallbackInterface) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    Date now = new Date();

                    SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

                    String selectionArgs = "typeRole = '2'"
                            + " AND scheduledStartTime"
                            + " <= " + now.getTime();

                    Cursor c = db.query("jobRequest",
                            JobRequestContract.SELECTION, selectionArgs, null, null,
                            null,
                            "scheduledStartTime DESC",
                            page*20 + " , 20");

                    ArrayList<JobRequest> historyCleanerJobRequests = new ArrayList<>();

                    // Rows are walked but not mapped, so the result list stays empty.
                    while (c.moveToNext()) {
                    }

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = () -> getCallbackInterface.done(historyCleanerJobRequests, null);
                    mainHandler.post(myRunnable);

                    c.close();

                } catch (Exception ex) {
                    Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace());
                    CrashlyticsHandler.logException("DBWrapper Find JobRequests in Background",
                            ex.getMessage() + Log.getStackTraceString(ex));
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = () -> getCallbackInterface.done(new ArrayList<>(), null);
                    mainHandler.post(myRunnable);
                }
            }
        };
        thread.start();
    }

    /**
     * Synchronous lookup by objectId on the caller's thread, with the id bound as a query
     * argument; when no row matches, the cursor is closed and null is returned.
     */
    public JobRequest findJobRequest(String requestId) {
        try {
            SQLiteDatabase db = mProperlyDBHelper.getReadableDatabase();

            Cursor c = db.query("jobRequest",
                    JobRequestContract.SELECTION,
                    "objectId = ?", new String[]{String.valueOf(requestId)}, null,
                    null, "scheduledStartTime DESC");

            if (!c.moveToNext()) {
                c.close();

                return null;
            }

            c.close();
        } catch (Exception ex) {
            Log.d("Caught Exception", ex.getMessage() + ex.getStackTrace().toString());
            CrashlyticsHandler.logException("DBWrapper Find JobRequests in Background",
                    ex.getMessage() + Log.getStackTraceString(ex));
        }
        return null;
    }
}

/*
 * Opens the local SQLite database Properly.db and treats it as a disposable cache. onCreate clears
 * the DataHandler key-value store and creates the job, job instruction, booking, event, pending
 * cloud function and offline sync tables. Any version change, up or down, goes through clearCache,
 * which drops the tables and calls onCreate again, so local rows are discarded and rebuilt rather
 * than migrated. The offline sync table keeps one dirty flag per objectId and class pair.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.BookingContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.EventContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.JobContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.JobInstructionContract;
import com.obrilix.properlyv2.model.datalayer.sqllite.contracts.PendingCloudFunctionContract;

public class ProperlyDBHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 71;

    public static final String DATABASE_NAME = "Properly.db";

    public static final String COLUMN_NAME_DIRTY = "dirty";
    public static final String TABLE_NAME_OFFLINE_SYNC = "offlinesync";
    public static final String COLUMN_NAME_OBJECT_ID = "objectId";
    public static final String COLUMN_NAME_CLASS = "class";

    /**
     * Projection for the offline sync table; a cursor from a query with it has objectId at index
     * 0, class at 1 and dirty at 2.
     */
    public static final String[] SELECTION = {
            COLUMN_NAME_OBJECT_ID,
            COLUMN_NAME_CLASS,
            COLUMN_NAME_DIRTY,
    };

    /**
     * The composite UNIQUE constraint allows one row per objectId and class pair: id "abc" can be
     * recorded once as a job and once as a property, but a second job row for "abc" violates the
     * constraint.
     */
    private static final String OFFLINE_SYNC_CREATE_TABLE =
            "CREATE TABLE " +
                    TABLE_NAME_OFFLINE_SYNC + " (id INTEGER PRIMARY KEY," +
                    COLUMN_NAME_OBJECT_ID + " TEXT NOT NULL, " +
                    COLUMN_NAME_CLASS + " TEXT NOT NULL, " +
                    COLUMN_NAME_DIRTY + " BOOLEAN NOT NULL, " +
                    "UNIQUE ('" + COLUMN_NAME_OBJECT_ID + "','" + COLUMN_NAME_CLASS + "')" +
                    ");";

    /**
     * SQLiteOpenHelper defers opening the file, so onCreate, onUpgrade or onDowngrade run on the
     * first getReadableDatabase or getWritableDatabase call, not here.
     */
    public ProperlyDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs for a new database file and again from clearCache, so the key-value store and the
     * tables start empty together.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        DataHandler.getInstance().clearSharedPreferences(); // reset the key value store

        db.execSQL(JobContract.create());
        db.execSQL(JobInstructionContract.create());
        db.execSQL(BookingContract.create());
        db.execSQL(EventContract.create());
        db.execSQL(PendingCloudFunctionContract.create());


        db.execSQL(OFFLINE_SYNC_CREATE_TABLE);

    }

    /**
     * The version numbers are ignored: moving DATABASE_VERSION from 70 to 71, or by any other
     * step, discards every cached row and rebuilds the schema from the current contracts.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        clearCache(db);
    }

    /**
     * Can be called with an already open database to wipe the cache outside a version change. Each
     * DROP sits in its own try block, so a failure on one table is logged with its own label and
     * the remaining drops still run. IF EXISTS turns the drop of an absent table, such as
     * property, into a no-op.
     */
    public void clearCache(SQLiteDatabase db) {
        DataHandler.getInstance().clearSharedPreferences(); // reset the key value store
        try {
            db.execSQL("DROP TABLE IF EXISTS property");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("Property Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS job");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("Job Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS jobInstruction");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("JobInstructions Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS booking");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("Booking Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS offlinesync");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("Offline Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS event");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("Event Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        try {
            db.execSQL("DROP TABLE IF EXISTS PendingCloudFunction");
        } catch (SQLException e) {
            Log.d("Caught Exception", e.getMessage());
            CrashlyticsHandler.logException("Pending CF Sync: ", "error:" + e.getMessage() + " " + Log.getStackTraceString(e));
        }

        // Recreates the tables with plain CREATE TABLE, so a table whose drop failed above makes
        // its create statement throw here; the key-value store is cleared a second time inside
        // onCreate.
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws; routing it to onUpgrade makes opening with a
     * lower version wipe and rebuild the cache the same way.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}

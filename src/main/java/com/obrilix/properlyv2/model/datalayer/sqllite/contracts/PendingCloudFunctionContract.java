/*
 * Names the columns of the PendingCloudFunction table and builds its CREATE TABLE statement.
 * Unlike the other contracts it does not extend BaseContract: it has its own integer id key, every
 * data column is NOT NULL, and clientId is unique.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

public class PendingCloudFunctionContract {
    public static final String TABLE_NAME = "PendingCloudFunction";
    public static final String COLUMN_NAME_PENDING_CLOUD_FUNCTION = "pendingCloudFunction";
    public static final String COLUMN_NAME_CLIENT_ID = "clientId";
    public static final String COLUMN_NAME_JOB_REQUEST_ID = "jobRequestId";
    public static final String COLUMN_NAME_JOB_PICTURE_URL = "pictureUrl";
    public static final String COLUMN_NAME_DIRTY = "dirty";


    /**
     * Projection of the five data columns, pendingCloudFunction at index 0 through dirty at 4; id
     * is not included.
     */
    public static final String[] SELECTION = {
            COLUMN_NAME_PENDING_CLOUD_FUNCTION,
            COLUMN_NAME_CLIENT_ID,
            COLUMN_NAME_JOB_REQUEST_ID,
            COLUMN_NAME_JOB_PICTURE_URL,
            COLUMN_NAME_DIRTY
    };

    /**
     * The UNIQUE clientId constraint makes a second insert with an existing clientId fail under
     * the default conflict handling, and NOT NULL rejects a row missing any of the five values.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY,"
                + COLUMN_NAME_PENDING_CLOUD_FUNCTION + " TEXT NOT NULL, "
                + COLUMN_NAME_CLIENT_ID + " TEXT NOT NULL, "
                + COLUMN_NAME_JOB_REQUEST_ID + " TEXT NOT NULL, "
                + COLUMN_NAME_JOB_PICTURE_URL + " TEXT NOT NULL, "
                + COLUMN_NAME_DIRTY + " BOOLEAN NOT NULL, "
                + "UNIQUE ('" + COLUMN_NAME_CLIENT_ID + "')"
                + ");";
    }
}

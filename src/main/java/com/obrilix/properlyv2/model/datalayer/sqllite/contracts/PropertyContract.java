/*
 * Describes the SQLite "property" table and how it is built and read. It holds one constant per
 * column name, a create() method that builds the CREATE TABLE statement, and a SELECTION array of
 * column names for queries. The statement starts with the shared columns returned by
 * BaseContract.create() and then adds the property columns. Any column added here must go in three
 * places: a name constant, a definition in create(), and an entry in SELECTION if queries should
 * return it.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

/**
 * Inherits from BaseContract so the property table shares the base columns that its create()
 * fragment defines.
 */
public class PropertyContract extends com.obrilix.properlyv2.model.datalayer.sqllite.contracts.BaseContract {

    /**
     * This name is used as the table name in create(), so changing it changes where the rows are
     * stored.
     */
    public static final String TABLE_NAME =  "property";

    public static final String COLUMN_NAME_TITLE = "title";
    /**
     * Several picture URLs share this one TEXT column, so code that writes and reads it must agree
     * on how the values are joined together.
     */
    public static final String COLUMN_NAME_associatedPictureUrls = "associatedPictureUrls";
    public static final String COLUMN_NAME_detailsWifiName = "detailsWifiName";
    public static final String COLUMN_NAME_detailsWifiDescription = "detailsWifiDescription";
    public static final String COLUMN_NAME_detailsAccess = "detailsAccess";
    public static final String COLUMN_NAME_numOfBathrooms = "numOfBathrooms";
    public static final String COLUMN_NAME_detailsInformation = "detailsInformation";
    public static final String COLUMN_NAME_host = "host";
    public static final String COLUMN_NAME_numOfBeds = "numOfBeds";
    public static final String COLUMN_NAME_propertyPictureUrl = "propertyPictureUrl";
    public static final String COLUMN_NAME_detailsWifiPassword = "detailsWifiPassword";
    public static final String COLUMN_NAME_detailsGarbage = "detailsGarbage";
    public static final String COLUMN_NAME_numOfBedrooms = "numOfBedrooms";
    public static final String COLUMN_NAME_address = "address";
    /**
     * Latitude and longitude are declared as "double", which SQLite gives REAL affinity, so they
     * can be read back as floating-point values.
     */
    public static final String COLUMN_NAME_latitude = "latitude";
    public static final String COLUMN_NAME_longitude = "longitude";
    public static final String COLUMN_NAME_detailsParking = "detailsParking";
    public static final String COLUMN_NAME_timeZone = "timeZone";
    public static final String COLUMN_NAME_type = "type";
    /**
     * SQLite has no real boolean type: a column declared "boolean" gets NUMERIC affinity, so the
     * value is stored as a number.
     */
    public static final String COLUMN_NAME_sample = "sample";
    public static final String COLUMN_NAME_detailCounts = "detailCounts";
    public static final String COLUMN_NAME_partner = "partner";
    public static final String COLUMN_NAME_mergedTo = "mergedTo";
    public static final String COLUMN_NAME_hasUserTitle = "hasUserTitle";

    public static final String COLUMN_NAME_countryCode = "countryCode";
    /**
     * This is the last column in create() but the fourth in SELECTION, so the two orders differ.
     */
    public static final String COLUMN_NAME_DELETED = "deleted";
    public static final String COLUMN_NAME_ownerRole = "ownerRole";
    public static final String COLUMN_NAME_userData = "userData";
    public static final String COLUMN_NAME_role = "role";
    public static final String COLUMN_NAME_defaultJob = "defaultJob";
    public static final String COLUMN_NAME_bedConfiguration = "bedConfiguration";
    public static final String COLUMN_NAME_otherAttributes = "otherAttributes";

    /**
     * Builds the CREATE TABLE text by string concatenation. Every column except the last ends in a
     * comma, and the DELETED column closes the parentheses.
     */
    public static String create() {

        // BaseContract.create() is placed straight after the opening parenthesis and before title
        // with no separator added here, so its text must end with a comma for the SQL to be valid.
        return "CREATE TABLE " + TABLE_NAME + " (" +
                BaseContract.create() +
                COLUMN_NAME_TITLE + " TEXT," +
                COLUMN_NAME_associatedPictureUrls + " TEXT," +
                COLUMN_NAME_detailsWifiName + " TEXT," +
                COLUMN_NAME_detailsWifiDescription + " TEXT," +
                COLUMN_NAME_detailsAccess + " TEXT," +
                COLUMN_NAME_numOfBathrooms + " integer," +
                COLUMN_NAME_detailsInformation + " TEXT," +
                COLUMN_NAME_host + " TEXT," +
                COLUMN_NAME_numOfBeds + " integer," +
                COLUMN_NAME_propertyPictureUrl + " TEXT," +
                COLUMN_NAME_detailsWifiPassword + " TEXT," +
                COLUMN_NAME_detailsGarbage + " TEXT," +
                COLUMN_NAME_numOfBedrooms + " integer," +
                COLUMN_NAME_address + " TEXT," +
                COLUMN_NAME_latitude + " double," +
                COLUMN_NAME_longitude + " double," +
                COLUMN_NAME_detailsParking + " TEXT," +
                COLUMN_NAME_timeZone + " TEXT," +
                COLUMN_NAME_type + " TEXT," +
                COLUMN_NAME_sample + " boolean," +
                COLUMN_NAME_detailCounts + " integer," +
                COLUMN_NAME_partner + " TEXT," +
                COLUMN_NAME_mergedTo + " TEXT," +
                COLUMN_NAME_hasUserTitle + " boolean," +
                COLUMN_NAME_countryCode + " TEXT," +

                COLUMN_NAME_userData + " TEXT," +
                COLUMN_NAME_ownerRole + " TEXT," +
                COLUMN_NAME_role + " TEXT," +
                COLUMN_NAME_defaultJob + " TEXT," +
                COLUMN_NAME_bedConfiguration + " TEXT," +
                COLUMN_NAME_otherAttributes + " TEXT," +

                COLUMN_NAME_DELETED + " boolean )";
    }

    /**
     * These are the column names for queries. A cursor built from this array numbers its columns
     * in this order, not in create() order: userData and ownerRole are swapped, and deleted comes
     * early. The objectId, updatedAt and createdAt names are written as string literals rather
     * than constants from this class, so they must match the names that BaseContract.create()
     * defines.
     */
    public static final String[] SELECTION = {
            "objectId",
            "updatedAt",
            "createdAt",
            COLUMN_NAME_DELETED,
            COLUMN_NAME_TITLE,
            COLUMN_NAME_associatedPictureUrls,
            COLUMN_NAME_detailsWifiName,
            COLUMN_NAME_detailsWifiDescription,
            COLUMN_NAME_detailsAccess,
            COLUMN_NAME_numOfBathrooms,
            COLUMN_NAME_detailsInformation,
            COLUMN_NAME_host,
            COLUMN_NAME_numOfBeds,
            COLUMN_NAME_propertyPictureUrl,
            COLUMN_NAME_detailsWifiPassword,
            COLUMN_NAME_detailsGarbage,
            COLUMN_NAME_numOfBedrooms,
            COLUMN_NAME_address,
            COLUMN_NAME_latitude,
            COLUMN_NAME_longitude,
            COLUMN_NAME_detailsParking,
            COLUMN_NAME_timeZone,
            COLUMN_NAME_type,
            COLUMN_NAME_sample,
            COLUMN_NAME_detailCounts,
            COLUMN_NAME_partner,
            COLUMN_NAME_mergedTo,
            COLUMN_NAME_hasUserTitle,
            COLUMN_NAME_countryCode,
            COLUMN_NAME_ownerRole,
            COLUMN_NAME_userData,
            COLUMN_NAME_role,
            COLUMN_NAME_defaultJob,
            COLUMN_NAME_bedConfiguration,
            COLUMN_NAME_otherAttributes,
    };
}

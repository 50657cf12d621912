/*
 * Names the columns of the event table, lists a read projection and builds the CREATE TABLE
 * statement that ProperlyDBHelper.onCreate runs. The table is the BaseContract columns plus event
 * columns: identifiers, titles, address, day, owner role and payload as text, the flags as
 * boolean, and times, day counts, status and type as integers.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

import com.obrilix.properlyv2.model.datalayer.sqllite.ProperlyColumns;

public class EventContract extends BaseContract implements ProperlyColumns {

    public static final String TABLE_NAME = "event";
    public static final String COLUMN_NAME_PROPERTY_ID = "propertyId";
    public static final String COLUMN_NAME_PROPERTY_TITLE = "propertyTitle";
    public static final String COLUMN_NAME_PROPERTY_ADDRESS = "propertyAddress";
    public static final String COLUMN_NAME_TIMEZONE = "timeZone";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_EVENTSTATUS = "eventStatus";
    public static final String COLUMN_NAME_STARTTIME = "startTime";
    public static final String COLUMN_NAME_ENDTIME = "endTime";
    public static final String COLUMN_NAME_EVENT_DAYS = "eventDays";
    public static final String COLUMN_NAME_BOOKING_ID = "bookingId";
    public static final String COLUMN_NAME_JOBREQUEST_ID = "jobRequestId";
    public static final String COLUMN_NAME_TRIGGER_ID = "triggerId";
    public static final String COLUMN_NAME_SERVICE_PROVIDER_IDS = "serviceProviderIds";
    public static final String COLUMN_NAME_NEEDSCTA = "needsCTA";
    public static final String COLUMN_NAME_SAME_DAY = "sameDayEvent";
    public static final String COLUMN_NAME_DELETED = "deleted";
    public static final String COLUMN_NAME_DAY = "day";
    public static final String COLUMN_NAME_OWNER_ROLE = "ownerRole";
    /**
     * The stored column name is isProMarketplaceJob.
     */
    public static final String COLUMN_NAME_PRO = "isProMarketplaceJob";


    public static final String COLUMN_NAME_PAYLOAD = "payload";



    /**
     * Twenty-three names in this order, so a cursor from a query with this projection has timeZone
     * at index 0 and serviceProviderIds at 22; _id and isProMarketplaceJob are not in the list and
     * are not returned by such a query.
     */
    public static final String[] SELECTION = {
            COLUMN_NAME_TIMEZONE,
            COLUMN_NAME_PROPERTY_ID,
            COLUMN_NAME_PROPERTY_TITLE,
            COLUMN_NAME_DELETED,
            COLUMN_NAME_JOBREQUEST_ID,
            COLUMN_NAME_TRIGGER_ID,
            COLUMN_NAME_BOOKING_ID,
            COLUMN_NAME_ENDTIME,
            COLUMN_NAME_STARTTIME,
            COLUMN_NAME_EVENTSTATUS,
            COLUMN_NAME_STATUS,
            COLUMN_NAME_TYPE,
            COLUMN_NAME_NEEDSCTA,
            "createdAt",
            "updatedAt",
            "objectId",
            COLUMN_NAME_PAYLOAD,
            COLUMN_NAME_PROPERTY_ADDRESS,
            COLUMN_NAME_DAY,
            COLUMN_NAME_OWNER_ROLE,
            COLUMN_NAME_SAME_DAY,
            COLUMN_NAME_EVENT_DAYS,
            COLUMN_NAME_SERVICE_PROVIDER_IDS
    };

    /**
     * Calls BaseContract.create by its qualified name because this static create hides it. The
     * final type column omits COMMA_SEP because the closing parenthesis follows, so a column added
     * after it needs a separator first. eventDays, startTime and endTime use integer affinity, so
     * numeric values are stored as numbers rather than text.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME + " ("
                + BaseContract.create()
                + COLUMN_NAME_TIMEZONE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_PROPERTY_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_PROPERTY_TITLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_JOBREQUEST_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_TRIGGER_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_BOOKING_ID + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_PAYLOAD + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_PROPERTY_ADDRESS + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_DAY + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_OWNER_ROLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_SERVICE_PROVIDER_IDS + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_DELETED + " boolean" + COMMA_SEP
                + COLUMN_NAME_NEEDSCTA + " boolean" + COMMA_SEP
                + COLUMN_NAME_SAME_DAY + " boolean" + COMMA_SEP
                + COLUMN_NAME_PRO + " boolean" + COMMA_SEP
                + COLUMN_NAME_EVENT_DAYS + " integer" + COMMA_SEP
                + COLUMN_NAME_ENDTIME + " integer" + COMMA_SEP
                + COLUMN_NAME_STARTTIME + " integer" + COMMA_SEP
                + COLUMN_NAME_EVENTSTATUS + " integer" + COMMA_SEP
                + COLUMN_NAME_STATUS + " integer" + COMMA_SEP
                + COLUMN_NAME_TYPE + " integer"
                + " )";
    }


}

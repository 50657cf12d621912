/*
 * Names the columns of the booking table and builds the CREATE TABLE statement that
 * ProperlyDBHelper.onCreate runs: the shared BaseContract columns followed by the booking columns,
 * with dates, guest count and status stored as integers and the flags as boolean.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

import com.obrilix.properlyv2.model.datalayer.sqllite.ProperlyColumns;

public class BookingContract extends BaseContract implements ProperlyColumns {

    public static final String TABLE_NAME = "booking";
    public static final String COLUMN_NAME_status = "status";
    public static final String COLUMN_NAME_hostId = "hostId";
    public static final String COLUMN_NAME_numberOfGuests = "numberOfGuests";
    public static final String COLUMN_NAME_guestData = "guestData";
    public static final String COLUMN_NAME_departureDate = "departureDate";
    public static final String COLUMN_NAME_departureOriginalDate = "departureOriginalDate";
    public static final String COLUMN_NAME_arrivalOrignalDate = "arrivalOrignalDate";
    public static final String COLUMN_NAME_arrivalDate = "arrivalDate";
    public static final String COLUMN_NAME_property = "property";
    public static final String COLUMN_NAME_user = "user";
    /**
     * Several Java names differ from the stored column names, such as this constant mapping to
     * roleId and COLUMN_NAME_partner_user_id mapping to partnerUserId, so queries must use the
     * constants rather than the field names.
     */
    public static final String COLUMN_NAME_role = "roleId";
    public static final String COLUMN_NAME_arrivalJobRequest = "arrivalJobRequest";
    public static final String COLUMN_NAME_departureJobRequest = "departureJobRequest";
    public static final String COLUMN_NAME_partner = "partner";
    public static final String COLUMN_NAME_partner_user_id = "partnerUserId";
    public static final String COLUMN_NAME_arrivalNotScheduleJobRequest = "arrivalNotScheduleJobRequest";
    public static final String COLUMN_NAME_departureNotScheduleJobRequest = "departureNotScheduleJobRequest";
    public static final String COLUMN_NAME_deleted = "deleted";

    /**
     * A separate column from deleted, so a row carries the two flags independently.
     */
    public static final String COLUMN_NAME_DELETED_LOCALLY = "deleted_locally";

    /**
     * Lists no columns, unlike the projections of the other contracts.
     */
    public static final String[] SELECTION = {};

    /**
     * This static create hides BaseContract.create, so the base columns must be fetched by the
     * qualified call; an unqualified create() would call itself. The last column has no COMMA_SEP
     * before the closing parenthesis, so a column added at the end needs a separator after
     * partnerUserId.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME + " ("
                + BaseContract.create()
                + COLUMN_NAME_guestData + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_hostId + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_departureJobRequest + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_arrivalJobRequest + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_property + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_user + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_arrivalOrignalDate + " integer" + COMMA_SEP
                + COLUMN_NAME_departureOriginalDate + " integer" + COMMA_SEP
                + COLUMN_NAME_arrivalDate + " integer" + COMMA_SEP
                + COLUMN_NAME_departureDate + " integer" + COMMA_SEP
                + COLUMN_NAME_numberOfGuests + " integer" + COMMA_SEP
                + COLUMN_NAME_status + " integer" + COMMA_SEP
                + COLUMN_NAME_arrivalNotScheduleJobRequest + " boolean" + COMMA_SEP
                + COLUMN_NAME_departureNotScheduleJobRequest + " boolean" + COMMA_SEP
                + COLUMN_NAME_deleted + " boolean" + COMMA_SEP
                + COLUMN_NAME_DELETED_LOCALLY + " boolean" + COMMA_SEP
                + COLUMN_NAME_role + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_partner + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_partner_user_id + TEXT_TYPE
                + " )";
    }


}

/*
 * Names the columns of the jobRequest table, lists a read projection and builds its CREATE TABLE
 * statement from the BaseContract columns plus the request's own columns. Times, counts,
 * coordinates and status codes are declared integer, offeredPrice real, archived boolean, and ids,
 * embedded data and free text as text. SELECTION and create list the same 45 request columns in
 * different orders, so a column added to one must be added to the other by hand.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

import com.obrilix.properlyv2.model.datalayer.sqllite.ProperlyColumns;

public class JobRequestContract extends BaseContract implements ProperlyColumns {

    public static final String TABLE_NAME = "jobRequest";
    /**
     * The actual and scheduled start and end time columns are all declared integer.
     */
    public static final String COLUMN_NAME_actualStartTime = "actualStartTime";
    public static final String COLUMN_NAME_stepDoneCount = "stepDoneCount";
    /**
     * The four coordinate columns use integer affinity; SQLite keeps a value such as 45.52 as REAL
     * because it cannot become an integer without loss, while 45.0 is stored as the integer 45.
     */
    public static final String COLUMN_NAME_startLat = "startLat";
    public static final String COLUMN_NAME_startLng = "startLng";
    public static final String COLUMN_NAME_scheduledStartTime = "scheduledStartTime";
    public static final String COLUMN_NAME_archived = "archived";
    public static final String COLUMN_NAME_hostId = "hostId";
    public static final String COLUMN_NAME_endLat = "endLat";
    public static final String COLUMN_NAME_endLng = "endLng";
    /**
     * hostDataVersion is an integer column while hostData itself is text.
     */
    public static final String COLUMN_NAME_hostDataVersion = "hostDataVersion";
    public static final String COLUMN_NAME_jobData = "jobData";
    public static final String COLUMN_NAME_taskDoneCount = "taskDoneCount";
    /**
     * jobProgress is a text column, separate from the jobProgressId text column at the end of the
     * table.
     */
    public static final String COLUMN_NAME_jobProgress = "jobProgress";
    /**
     * requestedCleaners and requestedCleanersData are two separate text columns.
     */
    public static final String COLUMN_NAME_requestedCleaners = "requestedCleaners";
    public static final String COLUMN_NAME_problemCount = "problemCount";
    public static final String COLUMN_NAME_propertyId = "propertyId";
    public static final String COLUMN_NAME_hostData = "hostData";
    public static final String COLUMN_NAME_verificationDoneCount = "verificationDoneCount";
    public static final String COLUMN_NAME_note = "note";
    public static final String COLUMN_NAME_status = "status";
    public static final String COLUMN_NAME_assignedToUser = "assignedToUser";
    public static final String COLUMN_NAME_assignedToContact = "assignedToContact";
    public static final String COLUMN_NAME_jobId = "jobId";
    public static final String COLUMN_NAME_actualEndTime = "actualEndTime";
    public static final String COLUMN_NAME_scheduledEndTime = "scheduledEndTime";
    /**
     * Unlike the other data columns, propertyData is declared integer; integer affinity still
     * stores text that does not look like a number as TEXT, so the declaration does not reject
     * string values.
     */
    public static final String COLUMN_NAME_propertyData = "propertyData";
    /**
     * Stored as real, so amounts keep fractional parts such as 12.5; the currency is kept in its
     * own text column.
     */
    public static final String COLUMN_NAME_offeredPrice = "offeredPrice";
    public static final String COLUMN_NAME_offeredPriceCurrency = "offeredPriceCurrency";
    /**
     * The Java name and the column name differ: DURATION maps to job_duration.
     */
    public static final String COLUMN_NAME_DURATION = "job_duration";
    /**
     * Stored as roleId, the same column name used by the job, booking and job instruction tables.
     */
    public static final String COLUMN_NAME_role = "roleId";
    /**
     * hostStatus and cleanerRequestStatus are integer codes kept next to the integer status
     * column.
     */
    public static final String COLUMN_NAME_host_status = "hostStatus";
    /**
     * typeRole is declared integer and placed just before jobProgressId in the table.
     */
    public static final String COLUMN_NAME_type_role = "typeRole";
    public static final String COLUMN_NAME_host_cleaner_reqest_status = "cleanerRequestStatus";
    public static final String COLUMN_NAME_senderData = "senderData";
    public static final String COLUMN_NAME_requestedCleanersData = "requestedCleanersData";
    public static final String COLUMN_NAME_verificationFeedback = "verificationFeedback";
    public static final String COLUMN_NAME_cleanerRequestJobRequestId = "cleanerRequestJobRequestId";
    public static final String COLUMN_NAME_feedbackSummary = "feedbackSummary";
    public static final String COLUMN_NAME_booking = "booking";
    public static final String COLUMN_NAME_jobStartTimeType = "jobStartTimeType";
    public static final String COLUMN_NAME_jobProgressId = "jobProgressId";
    /**
     * jobs, title and summary are text columns near the end of the table.
     */
    public static final String COLUMN_NAME_jobs = "jobs";
    public static final String COLUMN_NAME_title = "title";
    public static final String COLUMN_NAME_summary = "summary";
    public static final String COLUMN_NAME_permitted_features = "permittedFeatures";


    /**
     * Forty-eight names: objectId, updatedAt and createdAt at indexes 0 to 2 of a cursor from a
     * query with this projection, then all 45 request columns; only _id is absent.
     */
    public static final String[] SELECTION = {
            "objectId",
            "updatedAt",
            "createdAt",
            COLUMN_NAME_actualStartTime,
            COLUMN_NAME_stepDoneCount,
            COLUMN_NAME_startLat,
            COLUMN_NAME_startLng,
            COLUMN_NAME_scheduledStartTime,
            COLUMN_NAME_archived,
            COLUMN_NAME_hostId,
            COLUMN_NAME_endLat,
            COLUMN_NAME_endLng,
            COLUMN_NAME_hostDataVersion,
            COLUMN_NAME_jobData,
            COLUMN_NAME_taskDoneCount,
            COLUMN_NAME_jobProgress,
            COLUMN_NAME_requestedCleaners,
            COLUMN_NAME_problemCount,
            COLUMN_NAME_propertyId,
            COLUMN_NAME_hostData,
            COLUMN_NAME_verificationDoneCount,
            COLUMN_NAME_note,
            COLUMN_NAME_status,
            COLUMN_NAME_assignedToUser,
            COLUMN_NAME_assignedToContact,
            COLUMN_NAME_jobId,
            COLUMN_NAME_actualEndTime,
            COLUMN_NAME_scheduledEndTime,
            COLUMN_NAME_propertyData,
            COLUMN_NAME_jobProgressId,
            COLUMN_NAME_offeredPrice,
            COLUMN_NAME_offeredPriceCurrency,
            COLUMN_NAME_DURATION,
            COLUMN_NAME_role,
            COLUMN_NAME_host_status,
            COLUMN_NAME_type_role,
            COLUMN_NAME_host_cleaner_reqest_status,
            COLUMN_NAME_senderData,
            COLUMN_NAME_requestedCleanersData,
            COLUMN_NAME_verificationFeedback,
            COLUMN_NAME_cleanerRequestJobRequestId,
            COLUMN_NAME_feedbackSummary,
            COLUMN_NAME_jobStartTimeType,
            COLUMN_NAME_jobs,
            COLUMN_NAME_summary,
            COLUMN_NAME_title,
            COLUMN_NAME_booking,
            COLUMN_NAME_permitted_features
    };

    /**
     * Calls BaseContract.create by qualified name because this static create hides it. The base
     * fragment ends with a comma, so actualStartTime follows directly; every later column but the
     * last carries COMMA_SEP, and jobProgressId closes the list without one.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME + " ("
                + BaseContract.create()
                + COLUMN_NAME_actualStartTime + " integer" + COMMA_SEP
                + COLUMN_NAME_stepDoneCount + " integer" + COMMA_SEP
                + COLUMN_NAME_startLat + " integer" + COMMA_SEP
                + COLUMN_NAME_startLng + " integer" + COMMA_SEP
                + COLUMN_NAME_scheduledStartTime + " integer" + COMMA_SEP
                + COLUMN_NAME_archived + " boolean" + COMMA_SEP
                + COLUMN_NAME_hostId + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_endLat + " integer" + COMMA_SEP
                + COLUMN_NAME_endLng + " integer" + COMMA_SEP
                + COLUMN_NAME_hostDataVersion + " integer" + COMMA_SEP
                + COLUMN_NAME_jobData + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_taskDoneCount + " integer" + COMMA_SEP
                + COLUMN_NAME_jobProgress + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_requestedCleaners + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_problemCount + " integer" + COMMA_SEP
                + COLUMN_NAME_propertyId + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_hostData + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_verificationDoneCount + " integer" + COMMA_SEP
                + COLUMN_NAME_note + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_status + " integer" + COMMA_SEP
                + COLUMN_NAME_assignedToUser + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_assignedToContact + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_jobId + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_actualEndTime + " integer" + COMMA_SEP
                + COLUMN_NAME_scheduledEndTime + " integer" + COMMA_SEP
                + COLUMN_NAME_propertyData + " integer" + COMMA_SEP
                + COLUMN_NAME_offeredPrice + " real" + COMMA_SEP
                + COLUMN_NAME_offeredPriceCurrency + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_role + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_DURATION + " integer" + COMMA_SEP
                + COLUMN_NAME_host_status + " integer" + COMMA_SEP
                + COLUMN_NAME_host_cleaner_reqest_status + " integer" + COMMA_SEP
                + COLUMN_NAME_senderData + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_requestedCleanersData + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_verificationFeedback + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_cleanerRequestJobRequestId + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_feedbackSummary + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_jobStartTimeType + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_booking + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_permitted_features + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_title + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_summary + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_jobs + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_type_role + " integer" + COMMA_SEP
                + COLUMN_NAME_jobProgressId + TEXT_TYPE
                + " )";
    }


}

/*
 * Names the columns of the job table, lists a read projection and builds the CREATE TABLE
 * statement that ProperlyDBHelper.onCreate runs and clearCache drops by the name job. The table is
 * the BaseContract columns plus job fields: most as text, the published, propertyIndependent and
 * deletion flags as boolean, and publishedVersion as integer.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

import com.obrilix.properlyv2.model.datalayer.sqllite.ProperlyColumns;

public class JobContract extends BaseContract implements ProperlyColumns {

    public static final String TABLE_NAME = "job";
    public static final String COLUMN_NAME_TITLE = "title";
    /**
     * The three count columns are declared TEXT; SQLite's text affinity converts numeric values to
     * text on storage, so ordering by them compares strings and 10 sorts before 9.
     */
    public static final String COLUMN_NAME_totalTaskCount = "totalTaskCount";
    public static final String COLUMN_NAME_totalStepCount = "totalStepCount";
    public static final String COLUMN_NAME_totalVerificationCount = "totalVerificationCount";
    public static final String COLUMN_NAME_jobDescription = "jobDescription";
    public static final String COLUMN_NAME_pictureUrl = "pictureUrl";
    public static final String COLUMN_NAME_generalTasks = "generalTasks";
    public static final String COLUMN_NAME_user = "user";
    public static final String COLUMN_NAME_jobInstructions = "jobInstructions";
    public static final String COLUMN_NAME_defaultProperty = "defaultProperty";
    public static final String COLUMN_NAME_defaultSettings = "defaultSettings";
    /**
     * Two deletion flags sit side by side, deleted_locally and deleted, and both are read through
     * SELECTION.
     */
    public static final String COLUMN_NAME_DELETED_LOCALLY = "deleted_locally";
    public static final String COLUMN_NAME_DELETED = "deleted";
    /**
     * Stored under the column name roleId.
     */
    public static final String COLUMN_NAME_role = "roleId";
    public static final String COLUMN_NAME_type = "type";
    public static final String COLUMN_NAME_published = "published";
    public static final String COLUMN_NAME_certificationPrograms = "certificationPrograms";
    public static final String COLUMN_NAME_publishedTags = "publishedTags";
    public static final String COLUMN_NAME_publishedVersion = "publishedVersion";
    public static final String COLUMN_NAME_propertyIndependent = "propertyIndependent";

    /**
     * Every column except _id, 23 names, with objectId at index 0, updatedAt at 1 and createdAt at
     * 2 in a cursor from a query with this projection.
     */
    public static final String[] SELECTION = {"objectId",
            "updatedAt",
            "createdAt",
            COLUMN_NAME_DELETED,
            COLUMN_NAME_TITLE,
            COLUMN_NAME_totalTaskCount,
            COLUMN_NAME_totalStepCount,
            COLUMN_NAME_totalVerificationCount,
            COLUMN_NAME_jobDescription,
            COLUMN_NAME_generalTasks,
            COLUMN_NAME_pictureUrl,
            COLUMN_NAME_user,
            COLUMN_NAME_jobInstructions,
            COLUMN_NAME_defaultProperty,
            COLUMN_NAME_defaultSettings,
            COLUMN_NAME_DELETED_LOCALLY,
            COLUMN_NAME_role,
            COLUMN_NAME_type,
            COLUMN_NAME_published,
            COLUMN_NAME_certificationPrograms,
            COLUMN_NAME_publishedTags,
            COLUMN_NAME_publishedVersion,
            COLUMN_NAME_propertyIndependent};

    /**
     * Calls BaseContract.create by qualified name because this static create hides it. The last
     * column, deleted, has no trailing separator, so adding a column after it needs COMMA_SEP on
     * deleted first. type is declared text here, not integer.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME + " ("
                + BaseContract.create()
                + COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_totalTaskCount + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_totalStepCount + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_totalVerificationCount + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_jobDescription + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_generalTasks + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_pictureUrl + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_user + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_jobInstructions + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_defaultProperty + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_role + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_defaultSettings + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_DELETED_LOCALLY + " boolean" + COMMA_SEP
                + COLUMN_NAME_type + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_published + " boolean" + COMMA_SEP
                + COLUMN_NAME_certificationPrograms + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_publishedTags + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_publishedVersion + " integer" + COMMA_SEP
                + COLUMN_NAME_propertyIndependent + " boolean" + COMMA_SEP
                + COLUMN_NAME_DELETED + " boolean"
                + " )";
    }

}

/*
 * Names the columns of the jobInstruction table and builds its CREATE TABLE statement: the
 * BaseContract columns plus user, steps and roleId, all text. SELECTION returns every column
 * except _id. Unlike most other contracts it does not implement ProperlyColumns.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

public class JobInstructionContract extends BaseContract {
    public static final String TABLE_NAME = "jobInstruction";
    public static final String COLUMN_NAME_steps = "steps";
    public static final String COLUMN_NAME_user = "user";
    public static final String COLUMN_NAME_role = "roleId";

    public static final String[] SELECTION = {
            "objectId",
            "updatedAt",
            "createdAt",
            COLUMN_NAME_steps,
            COLUMN_NAME_user,
            COLUMN_NAME_role
    };

    public static String create() {
        return "CREATE TABLE " + TABLE_NAME + " ("
                + BaseContract.create()
                + COLUMN_NAME_user + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_steps + TEXT_TYPE + COMMA_SEP
                + COLUMN_NAME_role + TEXT_TYPE
                + " )";
    }
}

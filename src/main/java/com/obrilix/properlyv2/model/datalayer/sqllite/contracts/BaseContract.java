/*
 * Builds the column definitions shared by the table contracts: an _id integer primary key, a
 * unique non-null objectId text column and integer createdAt and updatedAt. The fragment ends with
 * a comma, so callers must append at least one more column.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.contracts;

import com.obrilix.properlyv2.model.datalayer.sqllite.ProperlyColumns;

public class BaseContract implements ProperlyColumns {
    public static final String TEXT_TYPE = " TEXT";
    public static final String COMMA_SEP = ",";
    public static String create() {
        return "_id" + " INTEGER PRIMARY KEY," +
                "objectId" + TEXT_TYPE + " NOT NULL UNIQUE" + COMMA_SEP +
                "createdAt" + " integer" + COMMA_SEP +
                "updatedAt" + " integer" + COMMA_SEP;
    }
}

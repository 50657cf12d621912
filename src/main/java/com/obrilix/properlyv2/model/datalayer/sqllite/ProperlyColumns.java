/*
 * Column-name constants for objectId, updatedAt and createdAt, added to those inherited from
 * BaseColumns.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import android.provider.BaseColumns;

public interface ProperlyColumns extends BaseColumns {

    String COLUMN_NAME_OBJECT_ID = "objectId";
    String COLUMN_NAME_UPDATED_AT = "updatedAt";
    String COLUMN_NAME_CREATED_AT = "createdAt";
}

/*
 * Callback for database writes; DBWrapper passes null on success and the caught exception on
 * failure.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

public interface DBSaveCallback {
    void done(Exception e);
}

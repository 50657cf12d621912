/*
 * Callback that hands back a result of type T together with an error message string.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

public interface APICallback<T> {
    void done(T result, String error);
}

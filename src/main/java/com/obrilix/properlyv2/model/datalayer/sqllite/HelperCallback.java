/*
 * Callback that receives a single object of type T when it is ready.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

public interface HelperCallback<T> {
    void ready(T object);
}

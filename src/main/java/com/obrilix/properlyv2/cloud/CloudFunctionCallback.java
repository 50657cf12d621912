/*
 * Callback that receives either a result or the exception from a cloud call.
 */
package com.obrilix.properlyv2.cloud;

public interface CloudFunctionCallback<T> {
    void done(T object, Exception e);
}

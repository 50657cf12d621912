/*
 * Callback for database reads that receives a list of MyParseObject subtypes and an exception.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import com.obrilix.properlyv2.model.MyParseObject;

import java.util.List;

public interface DBGetCallbackInterface {
    <T extends MyParseObject> void done(List<T> object, Exception e);
}

/*
 * Base type for models that convert themselves to and from a ParseObject.
 */
package com.obrilix.properlyv2.model;

import com.parse.ParseObject;

public abstract class AbstractParseObject {
    public String type;

    public abstract void buildFromParseObject(ParseObject parseObject);
    public abstract ParseObject toParseObject();

}

/*
 * Wraps a team member's rights and owner id, read from a map or granted in full by the no-argument
 * constructor.
 */
package com.obrilix.properlyv2.model.data;

import java.util.HashMap;

public class TeamUserObject {

    private Rights rights;
    private String ownerId;
    private boolean internal;
    private String
            ownerRole,
            userId,
            sharedRole,
            role,
            properties,
            teamId;
    private boolean enabled;

    public TeamUserObject(HashMap data){
        rights = new Rights((HashMap) data.get("rights"));
        // The map must contain both rights and ownerId. ownerId is stored through toString, so a
        // value of any type is accepted.
        ownerId = data.get("ownerId").toString();
    }

    public TeamUserObject() { // grants all rights
        rights = new Rights(true);
    }

    public Rights getRights() {
        return rights;
    }
    public String getOwnerId() {
        return ownerId;
    }
}

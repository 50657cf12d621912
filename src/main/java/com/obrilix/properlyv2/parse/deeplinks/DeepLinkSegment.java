/*
 * Wraps one action string, set once at construction, as a single step of a DeepLinkPath.
 */
package com.obrilix.properlyv2.parse.deeplinks;

import java.io.Serializable;

public class DeepLinkSegment implements Serializable {

    private String mAction;

    public DeepLinkSegment(String action) {
        mAction = action;
    }

    public String getAction() {
        return mAction;
    }
}

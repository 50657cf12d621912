/*
 * Lets an implementing object expose its contents as a raw HashMap.
 */
package com.obrilix.properlyv2.model;

import java.util.HashMap;

public interface HashMapReturner {
    HashMap getHashMap();
}

/*
 * Joins the non-empty values of the given keys from a map into one string, in argument order, each
 * value followed by a space.
 */
package com.obrilix.properlyv2.classes.misc;

import java.util.HashMap;

public class GetAddressByHashmap {

    public static String getAddress(HashMap property, String... strings) {
        String propertyAddress = "";

        for (String s : strings) {
            try {
                // Null or empty values are skipped. For example, "Main St" and "" give "Main St ".
                if (property.get(s) != null && property.get(s).toString().length() > 0) {
                    propertyAddress = propertyAddress + property.get(s) + " ";
                }
            } catch (Exception ignore) {
            }
        }
        return propertyAddress;
    }
}

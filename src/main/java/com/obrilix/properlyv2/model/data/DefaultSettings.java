/*
 * Wraps a settings map and reads typed values from it, returning -1, "" or an empty list when a
 * key is absent. Apart from hasDefaultSettings, the getters expect a non-null map.
 */
package com.obrilix.properlyv2.model.data;

import com.obrilix.properlyv2.model.HashMapReturner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DefaultSettings implements Serializable, HashMapReturner {
    private HashMap defaultSettings;

    public DefaultSettings(HashMap defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    public boolean hasDefaultSettings() {
        // True only for a non-null map that has at least one key.
        if (defaultSettings != null && defaultSettings.keySet().size() > 0) {
            return true;
        }

        return false;
    }

    public String getMessage() {
        if (defaultSettings.containsKey("message")) {
            return (String) defaultSettings.get("message");
        }

        return "";
    }

    public double getOfferedPrice() {
        // The stored number may be a Double or an Integer, and an Integer is widened; any other
        // type or an absent key gives -1.
        if (defaultSettings.containsKey("offeredPrice")) {
            if (defaultSettings.get("offeredPrice") instanceof Double) {
                return (Double) defaultSettings.get("offeredPrice");
            } else if (defaultSettings.get("offeredPrice") instanceof Integer) {
                return (Integer) defaultSettings.get("offeredPrice");
            }
        }

        return -1;
    }

    public int getDuration() {
        if (defaultSettings.containsKey("duration")) {
            // Duration and start time are stored as strings and parsed here, so a value such as
            // "90" gives 90. A non-numeric string throws NumberFormatException.
            return Integer.parseInt((String) defaultSettings.get("duration"));
        }

        return -1;
    }

    public int getStartTime() {
        if (defaultSettings.containsKey("startTime")) {
            return Integer.parseInt((String) defaultSettings.get("startTime"));
        }

        return -1;
    }

    public ArrayList<String> getCleaners() {
        ArrayList<String> defaultCleaners = new ArrayList<>();

        if (defaultSettings.containsKey("cleaners")) {
            // Returns the stored list itself when present, so changes to it reach the settings
            // map.
            defaultCleaners = (ArrayList<String>) defaultSettings.get("cleaners");
        }

        return defaultCleaners;
    }

    @Override
    public HashMap getHashMap() {
        return defaultSettings;
    }
}

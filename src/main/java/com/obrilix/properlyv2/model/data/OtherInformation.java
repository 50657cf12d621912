/*
 * Reads one labelled information entry from a map, with defaults for each missing key: "" for the
 * label, an empty list for values and pictures, and NO_GROUP for the group.
 */
package com.obrilix.properlyv2.model.data;

import java.util.ArrayList;
import java.util.Map;

public class OtherInformation {

    private Map map;
    public static final String NO_GROUP = "no_group";// group reported when none is set

    public OtherInformation(Map infoMap) {
        map = infoMap;
    }

    public String getLabel() {
        if (map.containsKey("label")) {
            return (String) map.get("label");
        }

        return "";
    }

    public ArrayList<String> getValue() {
        if (map.containsKey("value")) {
            return (ArrayList<String>) map.get("value");
        }

        return new ArrayList<>();
    }

    public String getGroup() {
        if (map.containsKey("group")) {
            return (String) map.get("group");
        }

        return NO_GROUP;
    }

    public ArrayList<String> getPictures() {
        // Pictures are returned only when stored as an ArrayList; any other type yields an empty
        // list.
        if (map.containsKey("pictures") && map.get("pictures") instanceof ArrayList) {
            return (ArrayList<String>) map.get("pictures");
        }

        return new ArrayList<>();
    }

    public boolean hasPictures() {
        return getPictures().size() > 0;
    }

    public boolean isNoGroup() {
        // Uses startsWith, so any group beginning with NO_GROUP, such as "no_group_2", also counts
        // as ungrouped.
        return getGroup().startsWith(NO_GROUP);
    }
}

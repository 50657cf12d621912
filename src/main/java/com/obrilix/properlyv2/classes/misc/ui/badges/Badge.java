/*
 * Wraps one badge id and maps it to a drawable name, and checks a list of ids against the badge
 * order from remote config.
 */
package com.obrilix.properlyv2.classes.misc.ui.badges;

import com.obrilix.properlyv2.parse.ProperlyParseConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class Badge implements Serializable {
    private String badgeId;

    public Badge(String id) {
        badgeId = id;
    }

    String getBadgeId() {
        return badgeId;
    }

    String getBadgeDrawableName() {
        // An id "gold" gives "ic_badge_gold_black".
        return "ic_badge_" + badgeId + "_black";
    }

    /**
     * Returns true as soon as any id from the configured order is in the list; ids missing from
     * that order never count, and a null order gives false.
     */
    public static boolean containsValidBadge(ArrayList<String> badges) {
        ArrayList<String> orderedBadges = ProperlyParseConfig.getInstance().getBadgeOrder();

        if(orderedBadges != null) {
            for (String id : orderedBadges) {
                if (badges.contains(id)) {
                    return true;
                }
            }
        }

        return false;
    }
}

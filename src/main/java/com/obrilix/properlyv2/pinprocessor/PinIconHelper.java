/*
 * Turns stored icon identifiers into a canonical key, then into a drawable resource id or a
 * localized label. normalizeIconId strips case, separators, density suffixes and folder paths.
 * preProcessIconId and fetchIconResourceId both pass that result through
 * NameConversionV1toV2.nameConversion, so the keys they look up are the converted ones.
 * fetchIconResourceId adds a "checked" suffix for the selected variant and falls back to the
 * custom drawables, while iconIdToName matches the same key against a fixed table and falls back
 * to the custom label. All methods are static and keep no state.
 */
package com.obrilix.properlyv2.pinprocessor;

import android.content.Context;

import com.obrilix.properlyv2.R;

public class PinIconHelper {

    /**
     * Normalizes first and converts second, so nameConversion always receives a lowercased id with
     * no separators. The resource lookup and the switch in iconIdToName depend on keys made in
     * this order.
     */
    public static String preProcessIconId(String icon_id) {
        icon_id = normalizeIconId(icon_id);
        icon_id = NameConversionV1toV2.nameConversion(icon_id);
        return icon_id;
    }

    public static String normalizeIconId(String icon_id) {
        icon_id = icon_id.toLowerCase().replace("@", "_").replace("-", "_")
                         .replace(".png", "").replace("_2x", "").replace("_", "");
        // Only ids that still hold a path are trimmed. "res" text is removed, then the lazy
        // "/.*?/" pattern deletes text between pairs of slashes, slashes included. So
        // "res/drawable/laundryoff" becomes "/drawable/laundryoff" and then "laundryoff".
        if (icon_id.contains("/")) {
            icon_id = icon_id.replaceAll("res", "").replaceAll("/.*?/", "");
        }
        return icon_id;
    }

    // Get drawable resource id for an icon id, falling back to the custom icon
    public static int fetchIconResourceId(String icon_id, Context c, boolean isChecked) {
        // Repeats preProcessIconId's two steps, so drawable names must match the normalized,
        // converted key, with "checked" appended for the selected state. For example, a converted
        // key "mop" is looked up as "mopchecked" when isChecked is true.
        icon_id = normalizeIconId(icon_id);
        icon_id = NameConversionV1toV2.nameConversion(icon_id);
        if (isChecked) {
            icon_id += "checked";
        }
        // getIdentifier searches this package's drawables by name and returns 0 when none matches,
        // which is the only failure signal here.
        int iconResId = c.getResources().getIdentifier(icon_id, "drawable", c.getPackageName());

        // A missing icon logs the name that was tried and uses the custom drawable of the same
        // checked state, so callers get the custom icon instead of 0.
        if (iconResId == 0) { // Resource not found
            System.out.println("Unfound: " + icon_id);
            if (isChecked) {
                iconResId = R.drawable.customchecked;
            } else {
                iconResId = R.drawable.custom;
            }
        }
        return iconResId;
    }

    /**
     * Maps an icon id to a localized action label. Several spellings and "off" variants share one
     * label; for example "laundry", "launder" and "laundryoff" all give the wash string. Any key
     * not listed returns the custom label set before the switch.
     */
    public static String iconIdToName(String icon_id, Context context) {
        String icon_name = context.getResources().getString(R.string.custom);
        // The cases are compared with the normalized and converted key, not the raw id, so new
        // cases must be written in that lowercase, separator-free form.
        icon_id = preProcessIconId(icon_id);

        switch (icon_id) {
            // Note the asymmetry: "more" gives the custom label, and only "moreoff" gives the more
            // label.
            case "more":
                icon_name = context.getResources().getString(R.string.custom);
                break;
            case "moreoff":
                icon_name = context.getResources().getString(R.string.more);
                break;
            case "laundry":
            case "launder":
            case "laundryoff":
                icon_name = context.getResources().getString(R.string.wash);
                break;
            case "vacuum":
            case "vacuumoff":
                icon_name = context.getResources().getString(R.string.vacuum);
                break;
            case "cleanglass":
            case "cleanglassoff":
                icon_name = context.getResources().getString(R.string.clean_glass);
                break;
            case "scrub":
            case "scruboff":
                icon_name = context.getResources().getString(R.string.scrub);
                break;
            case "iron":
                icon_name = context.getResources().getString(R.string.iron);
                break;
            case "mop":
            case "mopoff":
                icon_name = context.getResources().getString(R.string.mop);
                break;
            case "emptytrash":
            case "emptytrashoff":
                icon_name = context.getResources().getString(R.string.empty_trash);
                break;
            case "handwash":
            case "handwashoff":
                icon_name = context.getResources().getString(R.string.hand_wash);
                break;
            case "sweep":
            case "sweepoff":
                icon_name = context.getResources().getString(R.string.sweep);
                break;
            case "dishwasher":
            case "rundishwasher":
            case "dishwasheroff":
                icon_name = context.getResources().getString(R.string.run_dishwasher);
                break;
            case "deepclean":
            case "cleaningsolution":
            case "cleaningsolutionoff":
                icon_name = context.getResources().getString(R.string.deep_cleaning);
                break;
            case "dust":
            case "dustoff":
                icon_name = context.getResources().getString(R.string.dust);
                break;
            case "wipe":
            case "wipeoff":
                icon_name = context.getResources().getString(R.string.wipe);
                break;
            case "water":
            case "watering":
            case "wateringoff":
                icon_name = context.getResources().getString(R.string.water);
                break;
            case "open":
            case "curtainopen":
            case "curtainopenoff":
                icon_name = context.getResources().getString(R.string.open);
                break;
            case "cleanoven":
            case "cleanovenoff":
                icon_name = context.getResources().getString(R.string.clean_oven);
                break;
            case "disinfect":
                icon_name = context.getResources().getString(R.string.disinfect);
                break;
            case "close":
            case "curtainclose":
            case "curtaincloseoff":
                icon_name = context.getResources().getString(R.string.close);
                break;
            case "look":
            case "lookoff":
                icon_name = context.getResources().getString(R.string.look);
                break;
            case "lock":
            case "lockoff":
                icon_name = context.getResources().getString(R.string.lock);
                break;
            case "unlock":
                icon_name = context.getResources().getString(R.string.unlock);
                break;
            case "refill":
                icon_name = context.getResources().getString(R.string.refill);
                break;
            case "step1":
                icon_name = context.getResources().getString(R.string.step_1);
                break;
            case "step2":
                icon_name = context.getResources().getString(R.string.step_2);
                break;
            case "step3":
                icon_name = context.getResources().getString(R.string.step_3);
                break;
            case "step4":
                icon_name = context.getResources().getString(R.string.step_4);
                break;
            case "step5":
                icon_name = context.getResources().getString(R.string.step_5);
                break;
            case "step6":
                icon_name = context.getResources().getString(R.string.step_6);
                break;
            case "step7":
                icon_name = context.getResources().getString(R.string.step_7);
                break;
            case "step8":
                icon_name = context.getResources().getString(R.string.step_8);
                break;
            case "step9":
                icon_name = context.getResources().getString(R.string.step_9);
                break;
            case "step10":
                icon_name = context.getResources().getString(R.string.step_10);
                break;
            case "steamvac":
            case "steamvacoff":
                icon_name = context.getResources().getString(R.string.steam_vac);
                break;
            case "stripandreplace":
            case "stripandreplaceoff":
                icon_name = context.getResources().getString(R.string.strip_replace);
                break;
            // "lighton" and "lightoff" have separate labels, unlike the other "...off" cases,
            // which share the label of their base name.
            case "lighton":
                icon_name = context.getResources().getString(R.string.light_on);
                break;
            case "lightoff":
                icon_name = context.getResources().getString(R.string.light_off);
                break;
            case "donottouch":
                icon_name = context.getResources().getString(R.string.dont_touch);
                break;
            case "donottouchoff":
                icon_name = context.getResources().getString(R.string.dont_touch);
                break;
            case "unlockoff":
                icon_name = context.getResources().getString(R.string.unlock);
                break;
            case "ironoff":
                icon_name = context.getResources().getString(R.string.iron);
                break;
            case "stage":
                icon_name = context.getResources().getString(R.string.stage);
                break;
        }
        return icon_name;
    }
}

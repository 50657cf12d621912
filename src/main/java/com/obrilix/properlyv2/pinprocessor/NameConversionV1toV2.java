/*
 * Maps a pin task name from its version 1 spelling to its version 2 spelling in a single switch.
 * Most old names drop an "off" suffix and some are renamed outright. Any name without a case comes
 * back unchanged.
 */
package com.obrilix.properlyv2.pinprocessor;

public class NameConversionV1toV2 {

    // Handles the migration of name conversion from v1 to v2
    public static String nameConversion(String returnString){
        switch (returnString){
            // Several old names can merge into one new name; bed and towel both become
            // stripandreplace, so the mapping cannot be reversed.
            case "bedoff":
            case "towelsoff":
                returnString = "stripandreplace";
                break;

            case "returnoff":
            case "emptytrashoff":
                returnString = "emptytrash";
                break;

            case "lockoff":
                returnString = "lock";
                break;

            case "unlockoff":
                returnString = "unlock";
                break;

            // Matching is exact and case-sensitive, so "CheckOff" matches no case and is returned
            // as given.
            case "checkoff":
            case "readoff":
                returnString = "look";
                break;

            case "wateringoff":
                returnString = "water";
                break;
            case "cleaningsolutionoff":
                returnString = "deepclean";
                break;

            case "wipeoff":
                returnString = "wipe";
                break;
            case "handwashoff":
                returnString = "handwash";
                break;
            case "vacuumoff":
                returnString = "vacuum";
                break;

            case "sweepoff":
                returnString = "sweep";
                break;
            case "dustoff":
                returnString = "dust";
                break;

            case "cleanglassoff":
                returnString = "cleanglass";
                break;

            case "scruboff":
                returnString = "scrub";
                break;

            case "cleanovenoff":
                returnString = "cleanoven";
                break;

            case "dishwasheroff":
                returnString = "rundishwasher";
                break;

            case "mopoff":
                returnString = "mop";
                break;
            case "refilloff":
                returnString = "refill";
                break;

            case "laundryoff":
                returnString = "launder";
                break;

            case "steamvacoff":
                returnString = "steamvac";
                break;
            case "ironoff":
                returnString = "iron";
                break;

            case "donottouchoff":
                returnString = "donottouch";
                break;

            case "curtainopenoff":
                returnString = "open";
                break;

            case "curtainclosedoff":
                returnString = "close";
                break;
            case "moreoff":
                returnString = "more";
                break;

            case "more":
                returnString = "custom";
                break;

        }
        // Unmatched names come back here unchanged, including names already in version 2 form such
        // as "mop".
        return returnString;
    }
}

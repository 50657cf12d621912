/*
 * Wraps a Parse "Property" record as a typed model: each getter reads one field of the underlying
 * ParseObject and each setter puts one. Most text getters turn a missing field into an empty
 * string, and most count getters turn a failed read into 0. Map fields (address, pro market ID,
 * user data) come back as new AddressObject, ProMarketId or UserData wrappers built on each call.
 * The proMarketId field may hold either a map or a plain string, and separate accessors read and
 * write each form. getQuery builds queries for this class, and shouldEdit lives only in memory.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.data.ProMarketId;
import com.obrilix.properlyv2.model.data.UserData;
import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@ParseClassName("Property")
public class PropertyParse extends ParseObject {

    // Local-only flag, not stored on the Parse object.
    private boolean shouldEdit = false;

    public PropertyParse() {
    }

    public boolean isShouldEdit() {
        return shouldEdit;
    }

    public void setShouldEdit(boolean shouldEdit) {
        this.shouldEdit = shouldEdit;
    }

    public AddressObject getAddress() {
        return new AddressObject((HashMap) get("address"));
    }

    public void setAddress(AddressObject address) {
        put("address", address.getHashMap());
    }

    public ProMarketId getProMarketId() {

        // Checking the type first keeps a string-form ID from breaking the cast; a string or
        // missing field yields a wrapper over an empty map rather than null.
        if (get("proMarketId") instanceof HashMap) {
            return new ProMarketId((HashMap) get("proMarketId"));
        } else {
            return new ProMarketId(new HashMap<String, Object>());
        }
    }

    public String proMarket() {
        // Reads only the string form: a map-form or missing proMarketId gives "".
        return get("proMarketId") instanceof String ? getString("proMarketId") : "";
    }

    public void saveProMarket(String proMarketId) {

        // Replaces any map form with a string, after which getProMarketId returns the empty-map
        // wrapper.
        put("proMarketId", proMarketId);
    }

    public void setProMarketId(ProMarketId proMarketId) {
        put("proMarketId", proMarketId.getHashMap());
    }

    public ParseGeoPoint getLocation() {
        return getParseGeoPoint("location");
    }

    public void setLocation(ParseGeoPoint location) {
        put("location", location);
    }

    public String getTitle() {
        // Gives "" when the object's data is not loaded, the field is absent or it is null;
        // otherwise the stored text trimmed, so "  Loft " becomes "Loft".
        return isDataAvailable() && has("title") ? getString("title") != null ? getString("title").trim() : "" : "";
    }

    public void setTitle(String title) {
        // A null title is ignored and leaves the old one in place; text is stored trimmed.
        if (title != null) {
            put("title", title.trim());
        }
    }

    public String getNote() {
        return getString("note") == null ? "" : getString("note");
    }

    public void setNote(String note) {
        put("note", note == null ? "" : note);
    }

    public String getPropertyPictureUrl() {
        return getString("pictureUrl");
    }


    public void setPropertyPictureUrl(String pictureUrl) {
        put("pictureUrl", pictureUrl == null ? "" : pictureUrl);
    }

    public ArrayList<String> getAssociatedPictureUrls() {

        // Unchecked cast of the stored list; when the field is missing, the new empty list is not
        // put on the object, so adding to it stores nothing.
        ArrayList<String> result = (ArrayList<String>) get("pictureUrls");
        return (result != null) ? result : new ArrayList<>();
    }

    public void setAssociatedPictureUrls(ArrayList<String> pictureUrls) {
        // Null is stored as an empty list so the field is always a list once set.
        put("pictureUrls", pictureUrls == null ? new ArrayList<>() : pictureUrls);
    }

    public User getHost() {
        return (User) getParseUser("user");
    }

    public void setHost(User host) {
        put("user", host);
    }

    public String getTimeZone() {
        if (containsKey("timeZone")) {
            return getString("timeZone");
        } else {
            // The fallback is the device zone's ID.
            return TimeZone.getDefault().getID();
        }

    }

    public void setTimeZone(String timeZone) {
        put("timeZone", timeZone);
    }

    public String getAirbnbListingId() {
        return getString("airbnbListingId");
    }

    public void setAirbnbListingId(String airbnbListingId) {
        put("airbnbListingId", airbnbListingId);
    }

    public void setNumOfBathrooms(double numOfBathrooms) {
        put("numOfBathrooms", numOfBathrooms);
    }

    public double getNumOfBathrooms() {
        // Any NullPointerException raised by the read yields 0 instead of reaching the caller; the
        // two int getters below do the same.
        try {
            return getDouble("numOfBathrooms");
        } catch (NullPointerException theException) {
            return 0;
        }
    }

    public void setNumOfBedrooms(int numOfBedrooms) {
        put("numOfBedrooms", numOfBedrooms);
    }

    public int getNumOfBedrooms() {
        try {
            return getInt("numOfBedrooms");
        } catch (NullPointerException theException) {
            return 0;
        }

    }

    public void setNumOfBeds(int numOfBeds) {
        put("numOfBeds", numOfBeds);
    }

    public int getNumOfBeds() {
        try {
            return getInt("numOfBeds");
        } catch (NullPointerException theException) {
            return 0;
        }
    }

    public void setType(String type) {
        if (type != null) {
            put("type", type);
        }
    }

    public String getType() {
        return getString("type");
    }

    /**
     * Counts how many of five detail sections hold text: access, garbage, information, parking and
     * Wi-Fi. The three Wi-Fi fields together count once. Example: access "side gate" plus only a
     * Wi-Fi password gives 2; all fields empty gives 0.
     */
    public int getDetailCounts() {
        int count = 0;
        if (getDetailsAccess().length() > 0) {
            count++;
        }
        if (getDetailsGarbage().length() > 0) {
            count++;
        }
        if (getDetailsInformation().length() > 0) {
            count++;
        }
        if (getDetailsParking().length() > 0) {
            count++;
        }
        if (getDetailsWifiName().length() > 0 || getDetailsWifiDescription().length() > 0 || getDetailsWifiPassword().length() > 0) {
            count++;
        }
        return count;
    }

    /**
     * Like the other details getters, an absent key gives "", which getDetailCounts relies on when
     * it calls length(); the setters store null as "" for the same reason.
     */
    public String getDetailsAccess() {
        return containsKey("detailsAccess") ? getString("detailsAccess") : "";
    }

    public void setDetailsAccess(String detailsAccess) {
        put("detailsAccess", detailsAccess == null ? "" : detailsAccess);
    }

    public String getDetailsGarbage() {
        return containsKey("detailsGarbage") ? getString("detailsGarbage") : "";
    }

    public void setDetailsGarbage(String detailsGarbage) {
        put("detailsGarbage", detailsGarbage == null ? "" : detailsGarbage);
    }

    public String getDetailsInformation() {
        return containsKey("detailsInformation") ? getString("detailsInformation") : "";
    }

    public void setDetailsInformation(String detailsInformation) {
        put("detailsInformation", detailsInformation == null ? "" : detailsInformation);
    }

    public String getDetailsParking() {
        return containsKey("detailsParking") ? getString("detailsParking") : "";
    }

    public void setDetailsParking(String detailsParking) {
        put("detailsParking", detailsParking == null ? "" : detailsParking);
    }

    public String getDetailsWifiDescription() {
        return containsKey("detailsWifiDescription") ? getString("detailsWifiDescription") : "";
    }

    public void setDetailsWifiDescription(String detailsWifiDescription) {
        put("detailsWifiDescription", detailsWifiDescription == null ? "" : detailsWifiDescription);
    }

    public String getDetailsWifiName() {
        return containsKey("detailsWifiName") ? getString("detailsWifiName") : "";
    }

    public void setDetailsWifiName(String detailsWifiName) {
        put("detailsWifiName", detailsWifiName == null ? "" : detailsWifiName);
    }

    public String getDetailsWifiPassword() {
        return containsKey("detailsWifiPassword") ? getString("detailsWifiPassword") : "";
    }

    public void setDetailsWifiPassword(String detailsWifiPassword) {
        put("detailsWifiPassword", detailsWifiPassword == null ? "" : detailsWifiPassword);
    }

    public static ParseQuery<PropertyParse> getQuery() {
        return ParseQuery.getQuery(PropertyParse.class);
    }

    public boolean isSample() {
        return getBoolean("sample");
    }

    public boolean isDeleted() {
        return getBoolean("deleted");
    }

    public void setDeleted() {
        put("deleted", true);
    }

    /**
     * Overloads rather than overrides equals(Object), so only calls whose argument is typed
     * PropertyParse reach it. Title and street must match in every case; object IDs are compared
     * only when both sides have one. An unsaved copy with the same title and street therefore
     * equals a saved property, while two saved ones with different IDs never match.
     */
    public boolean equals(PropertyParse theOtherOne) {
        boolean equals = false;

        boolean equalRawData = theOtherOne.getTitle().equals(getTitle()) && theOtherOne.getAddress().getStreet().equals(getAddress().getStreet());
        if (getObjectId() != null && theOtherOne.getObjectId() != null) {
            equals = equalRawData && getObjectId().equals(theOtherOne.getObjectId());
        } else {
            equals = equalRawData;
        }

        return equals;
    }

    /**
     * PARTNER
     */
    public String getPartner() {
        return getString("partner");
    }

    public String getMergedTo() {
        // Stays null when the key is absent; otherwise it is the object ID of the pointed-to
        // record.
        String mergedTo = null;
        if (containsKey("mergedTo")) {
            mergedTo = getParseObject("mergedTo").getObjectId();
        }
        return mergedTo;
    }


    public String getCountryCode() {
        return getString("countryCode");
    }

    public void setCountryCode(String countryCode) {
        if (countryCode != null) {
            put("countryCode", countryCode);
        }
    }

    public boolean hasUserTitle() {

        if (containsKey("hasUserTitle")) {
            return getBoolean("hasUserTitle");
        } else {
            return false;
        }
    }

    public void setUserTitle(boolean hasUserTitle) {
        put("hasUserTitle", hasUserTitle);
    }

    public UserData getUserData() {


        if (has("userData") && get("userData") != null) {
            // Unlike getProMarketId, a missing userData map gives null, not an empty wrapper, so
            // callers must check.
            return new UserData((HashMap) get("userData"));
        } else {
            return null;
        }
    }


    public String getDefaultJob() {

        // Returns the pointed-to job's object ID, or "" when the pointer is absent or null.
        if (has("defaultJob") && get("defaultJob") != null) {

            return getParseObject("defaultJob").getObjectId();

        } else {
            return  "";
        }
    }

    public String getOwnerRole() {


        if (has("ownerRole") && get("ownerRole") != null) {

            return getString("ownerRole");

        } else {
            return "";
        }
    }

    public void setOwnerRole(String ownerRole) {
        // Null or empty roles are ignored, so this setter cannot clear a stored role.
        if (ownerRole != null && ownerRole.length() > 0) {
            put("ownerRole", ownerRole);
        }
    }


    //// TO_BE_DELETED \\\\

    public boolean isToBeDeleted() {
        return getBoolean("toBeDeleted");
    }

    /**
     * BedConfiguration & OtherAttributes
     */
    public ArrayList<Map<Object, Object>> getBedConfiguration() {
        // A missing list yields a fresh empty list that is not stored on the object.
        if (!containsKey("bedConfiguration")) {
            return new ArrayList<Map<Object, Object>>();
        } else {
            return (ArrayList<Map<Object, Object>>) get("bedConfiguration");

        }
    }


    public void setBedConfiguration(ArrayList<Map<Object, Object>> bedConfiguration) {
        // Null removes the field rather than storing null; setOtherAttributes below follows the
        // same rule.
        if (bedConfiguration != null) {
            put("bedConfiguration", bedConfiguration);
        } else if (has("bedConfiguration")) {
            remove("bedConfiguration");
        }
    }

    public ArrayList<Map<Object, Object>> getOtherAttributes() {
        if (!containsKey("otherAttributes")) {
            return new ArrayList<Map<Object, Object>>();
        } else {
            return (ArrayList<Map<Object, Object>>) get("otherAttributes");

        }
    }


    public void setOtherAttributes(ArrayList<Map<Object, Object>> otherAttributes) {
        if (otherAttributes != null) {
            put("otherAttributes", otherAttributes);
        } else if (has("otherAttributes")) {
            remove("otherAttributes");
        }
    }




}

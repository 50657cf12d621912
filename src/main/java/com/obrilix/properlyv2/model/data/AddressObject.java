/*
 * Wraps a raw address map and formats its parts into display strings. Every field getter turns a
 * missing or null value into "", so the formatting methods can concatenate freely and trim the
 * result. The map given to the constructor is kept and returned by getHashMap, so setZoom writes
 * are visible to whoever holds that map.
 */
package com.obrilix.properlyv2.model.data;

import com.obrilix.properlyv2.model.HashMapReturner;

import java.io.Serializable;
import java.util.HashMap;

public class AddressObject implements HashMapReturner, Serializable {
    private HashMap addressData;

    public AddressObject() {
        this(null);
    }

    public AddressObject(HashMap hashMap) {
        // Default
        addressData = hashMap;
        // Replacing null with an empty map means no getter has to null-check addressData.
        if (hashMap == null) {
            addressData = new HashMap();
        }
    }

    public String getApt() {
        if (addressData.get("apt") != null) {
            return addressData.get("apt").toString();
        }

        return "";
    }

    public String getCity() {
        if (addressData.get("city") != null) {
            return addressData.get("city").toString();
        }

        return "";
    }

    public String getCountry() {
        if (addressData.get("country") != null) {
            return addressData.get("country").toString();
        }

        return "";
    }

    public String getState() {
        if (addressData.get("state") != null) {
            return addressData.get("state").toString();
        }

        return "";
    }

    public String getStreet() {
        if (addressData.get("street") != null) {
            return addressData.get("street").toString();
        }

        return "";
    }

    public String getZip() {
        if (addressData.get("zip") != null) {
            // Concatenation turns a numeric zip such as 78701 into the string "78701".
            return "" + addressData.get("zip");
        }

        return "";
    }

    public String getAddress1() {
        // Joins street and apt with a single space only when both are present. For example, "12
        // Main St" and "4B" give "12 Main St 4B", and apt alone gives "4B".
        return (
                (((getStreet().length() > 0 ? getStreet() : "") +
                (getApt().length() > 0 ? (getStreet().length() > 0 ? " " : "") + getApt() : "")).trim())
        ).trim();
    }

    public String getAddress2() {
        // Builds city, state, zip and country. State is dropped when it equals city, and the comma
        // appears only after a city. For example, Austin, TX, 78701, US gives "Austin, TX 78701
        // US"; with no state it gives "Austin 78701 US".
        return (
                ((
                        (getCity().length() > 0 ? getCity() : "")+
                                (getState().length() > 0 && !getState().equals(getCity()) ? (getCity().length() > 0 ? ", " : "") + getState() + " " : " ") +
                                (getZip().length() > 0 ? getZip() + " " : "") +
                                (getCountry().length() > 0 ? getCountry() : "")
                ).trim())
        ).trim();
    }

    public String getOneLineAddress() {


        // Street, then ", apt", then " city"; country is added only when city is empty. For
        // example, "12 Main", "4B", "Austin" gives "12 Main, 4B Austin". State and zip appear only
        // through the getAddress2 fallback.
        String newAddress = ((
                (getStreet().length() > 0 ? getStreet() : "") +
                (getApt() != null && getApt().length() > 0 ? (getStreet().length() > 0 ? ", " : "") + getApt() : "")+
                (getCity().length() > 0 ? " " + getCity() : "") + ""+
                (getCity().length() > 0 ? "" : "" + (getCountry().length() > 0 ? ", " + getCountry() : ""))
        ));

        // Fall back when all items are empty
        if (newAddress.length() == 0) {
            newAddress = getAddress2();
        }

        return newAddress;
    }

    public String toString() {
        return (getStreet() +
                " " + getApt() +
                " " + getCity() +
                " " + getState() +
                " " + getZip()
        ).trim();
    }

    public String toLongString() {
        return (getState() +
                " " + getZip() +
                " " + getCountry()
        ).trim();
    }

    public String toString(String... divisions) {
        // Joins the values of the named keys with spaces. An absent key contributes the text
        // "null", because string concatenation prints a null reference that way.
        String out = "";

        for (String division : divisions) {
            out += addressData.get(division) + " ";
        }

        return out.trim();
    }

    public boolean isEnteredManually() {
        // Integer 1 means true and Integer 0 means false, a Boolean is used as is, and any other
        // value or an absent key gives false.
        if (addressData.containsKey("manualEntry")) {
            if (addressData.get("manualEntry") instanceof Integer &&
                    (int)addressData.get("manualEntry") == 1) {
                return true;
            } else if (addressData.get("manualEntry") instanceof Integer &&
                    (int)addressData.get("manualEntry") == 0) {
                return false;
            } else if (addressData.get("manualEntry") instanceof Boolean) {
                return (boolean) addressData.get("manualEntry");
            }
        }

        return false;
    }

    public void setZoom(int level) {
        addressData.put("zoomLevel", level);
    }

    public int getZoom() {
        // Accepts an Integer, or a Double truncated toward zero (for example, 14.7 gives 14);
        // anything else gives 0.
        if (addressData.containsKey("zoomLevel")) {
            if (addressData.get("zoomLevel") instanceof Integer) {
                return (int) addressData.get("zoomLevel");
            } else if (addressData.get("zoomLevel") instanceof Double) {
                return ((Double)addressData.get("zoomLevel")).intValue();
            }
        }

        return 0;
    }

    @Override
    public HashMap getHashMap() {
        // Returns the backing map itself, so changes made through it or through setZoom are
        // shared.
        return addressData;
    }

    public boolean isEmpty() {
        if(addressData.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public String buildDisplayedName() {
        // Prefixes "apt, " and then the street, or else the most detailed remaining part. For
        // example, apt "4B" with no other data gives "4B, ", which is trimmed to "4B," and then
        // loses its trailing comma to become "4B".
        String addressName = "";

        if (getApt() != null && getApt().length() > 0) {
            addressName += getApt() +", ";
        }

        if (getStreet() != null && getStreet().length() > 0) {
            addressName += getStreet();
        } else {
            addressName += getMostDetailedData();
        }

        addressName = addressName.trim();
        if (addressName.length() > 0) {
            if (addressName.charAt(addressName.length()-1) == ',') {
                addressName = addressName.substring(0, addressName.length()-1);
            }
        }

        return addressName;
    }

    protected String getMostDetailedData() {
        // Fallback order is street, city, zip, state, country, returning "" when all are empty.
        if (getStreet() != null && getStreet().length() > 0) {
            return getStreet();
        } else if (getCity() != null && getCity().length() > 0) {
            return getCity();
        } else if (getZip() != null && getZip().length() > 0) {
            return getZip();
        } else if (getState() != null && getState().length() > 0) {
            return getState();
        } else if (getCountry() != null && getCountry().length() > 0) {
            return getCountry();
        }

        return "";
    }
}

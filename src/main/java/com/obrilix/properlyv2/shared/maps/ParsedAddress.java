/*
 * Fills an Android Address from one of three sources (a geocoding-style JSON response, a device
 * Address, or an AddressObject) and converts the result back into an AddressObject map.
 * processResponse reads each address component by its first type. It fills the standard Address
 * fields plus an eight-slot fallback array. It then runs evaluateRouteElement to rebuild the
 * street line from the formatted address, and checkLocalityStatus to fill an empty locality from
 * the fallbacks. Each parse method sets populated at its end, and latLngSet changes only through
 * setLatLng. Time zone, zoom, place ID and apartment are extra state carried beside the Address
 * fields.
 */
package com.obrilix.properlyv2.shared.maps;

import android.location.Address;
import android.util.Log;

import com.obrilix.properlyv2.model.data.AddressObject;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsedAddress extends Address {
    private JSONObject apiResponse;
    private String formattedStreetLine, placeID;
    private String[] localitySupplements;
    private String streetNumber, aptIdentifier;
    private TimeZone timeZone;
    /**
     * Stays 0 unless setZoom is called, and is sent as zoomLevel by toAddressObject.
     */
    private int zoom = 0;
    private boolean latLngSet = false;
    private boolean populated = false;



    public ParsedAddress(Locale locale) {
        super(locale);
    }

    /**
     * Throws JSONException when "results" is empty or when address_components, a component's
     * types, or geometry.location is missing. Only the fallback slots and formattedStreetLine are
     * reset per call, so Address fields that a new response lacks keep their earlier values.
     */
    public void processResponse(JSONObject apiResponse) throws JSONException {

        this.apiResponse = apiResponse;
        localitySupplements = new String[8];
        formattedStreetLine = null;
        JSONObject resultsElement;

        // A single "result" object is read directly; otherwise only the first entry of the
        // "results" array is used.
        if (apiResponse.has("result")){

            resultsElement = this.apiResponse.getJSONObject("result");
        } else {
            resultsElement = this.apiResponse.getJSONArray("results").getJSONObject(0);
        }

        if (resultsElement.has("formatted_address")) {

            if (!resultsElement.has("name")){
                formattedStreetLine = resultsElement.getString("formatted_address");
            }
        }

        final JSONArray addressComponentsArray = resultsElement.getJSONArray("address_components");
        for (int i = 0; i < addressComponentsArray.length(); i++) {

            // Only the first type of each component picks its case, so a component whose first
            // type matches no case is skipped entirely.
            String addressComponent = addressComponentsArray.getJSONObject(i).getJSONArray("types").getString(0);

            switch (addressComponent){
                case "street_number":
                    setStreetNumber(addressComponentsArray.getJSONObject(i).getString("long_name"));
                    break;
                case "route":
                    if (resultsElement.has("name")){

                        setAddressLine(0, resultsElement.getString("name"));
                    } else {
                        setAddressLine(0, addressComponentsArray.getJSONObject(i).getString("long_name"));
                    }
                    break;
                case "neighborhood":
                    localitySupplements[0] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "sublocality":
                    localitySupplements[1] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "locality":
                    setLocality(addressComponentsArray.getJSONObject(i).getString("long_name"));
                    break;
                case "administrative_area_level_5":
                    localitySupplements[2] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "administrative_area_level_4":
                    localitySupplements[3] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "administrative_area_level_3":
                    localitySupplements[4] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "administrative_area_level_2":
                    localitySupplements[5] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "administrative_area_level_1":
                    setAdminArea(addressComponentsArray.getJSONObject(i).getString("long_name"));
                    // Level 1 is stored both as admin area and in slot 6, so it can stand in for a
                    // missing locality.
                    localitySupplements[6] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "country":
                    setCountryName(addressComponentsArray.getJSONObject(i).getString("long_name"));
                    setCountryCode(addressComponentsArray.getJSONObject(i).getString("short_name"));
                    localitySupplements[7] = addressComponentsArray.getJSONObject(i).getString("long_name");
                    break;
                case "postal_code":
                    setPostalCode(addressComponentsArray.getJSONObject(i).getString("long_name"));
                    break;
            }

        }

        // Both calls must follow the loop: route evaluation needs the street number and route it
        // set, and the locality fallback applies only when no locality component was found.
        evaluateRouteElement();
        checkLocalityStatus();

        final JSONObject locationResult = resultsElement.getJSONObject("geometry").getJSONObject("location");

        setLatLng(locationResult.getDouble("lat"), locationResult.getDouble("lng"));
        // Set only after the coordinates are read, so an exception anywhere above leaves the
        // earlier flag unchanged.
        populated = true;
        Log.i("PARSEDADDRESS", "POPULATED: " + this.toString());
    }

    public void evaluateRouteElement(){


        if (formattedStreetLine == null){
            return;
        }
        if (getStreetNumber() == null || getStreetNumber().isEmpty()){
            return;
        }
        if (getAddressLine(0) == null || getAddressLine(0).isEmpty()){
            return;
        }


        // Example: formatted "123 Main St, Springfield" with number "123" (index 0) and route
        // "Main St" (index 4) gives substring(0, 4 + 7) = "123 Main St". With "Hauptstrasse 5,
        // Berlin", the route is at 0 and the number at 13, giving substring(0, 14) = "Hauptstrasse
        // 5".
        int streetNumberMatch = formattedStreetLine.indexOf(getStreetNumber());
        int routeMatch = formattedStreetLine.indexOf(getAddressLine(0));


        if (streetNumberMatch > -1 && routeMatch > -1){
            if (streetNumberMatch > routeMatch) {
                // street comes first and the number follows

                setAddressLine(0, formattedStreetLine.substring(0, streetNumberMatch + getStreetNumber().length()));
            } else {
                // number comes first and the street follows

                setAddressLine(0, formattedStreetLine.substring(0, routeMatch + getAddressLine(0).length()));
            }
            Log.i("ROUTE", "EVALUATED: " + this.toString());
        }
    }

    public void checkLocalityStatus(){
        if (getLocality() == null || getLocality().isEmpty()){
            for (int i = 0; i < localitySupplements.length; i++){
                // Skips null, the literal text "null" and empty strings; the first usable slot
                // wins and the loop stops.
                if (localitySupplements[i] != null && !localitySupplements[i].equals("null") && !localitySupplements[i].isEmpty()){
                    setLocality(localitySupplements[i]);
                    break;
                }

            }
        }
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setAptIdentifier(String aptIdentifier) {
        this.aptIdentifier = aptIdentifier;
    }

    public String getAptIdentifier() {
        return aptIdentifier;
    }

    /**
     * The zone is cleared first, so an object without timeZoneId leaves it null; rawOffset is
     * applied only when a zone was found and is passed to TimeZone.setRawOffset, which takes
     * milliseconds.
     */
    public void setTimeZone(JSONObject timeZoneObject) throws JSONException {
        timeZone = null;
        if (timeZoneObject.has("timeZoneId")){
            timeZone = TimeZone.getTimeZone(timeZoneObject.getString("timeZoneId"));
        }
        if (timeZoneObject.has("rawOffset") && timeZone != null) {
            timeZone.setRawOffset(timeZoneObject.getInt("rawOffset"));
        }
    }

    public boolean isSaveable() {
        // Both a non-empty locality and a non-empty country name are required; street, postal code
        // and coordinates are not checked.
        return getLocality() != null && !getLocality().isEmpty() && getCountryName() != null && !getCountryName().isEmpty();
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setLatLng(double latitude, double longitude){
        latLngSet = true;
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public boolean isLatLngSet(){
        return latLngSet;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void parseAddress(Address deviceAddress){

        if (deviceAddress.getAddressLine(0) != null){
            this.setAddressLine(0, deviceAddress.getAddressLine(0));
        }
        this.setLatLng(deviceAddress.getLatitude(), deviceAddress.getLongitude());
        this.setLocality(deviceAddress.getLocality());
        this.setAdminArea(deviceAddress.getAdminArea());
        this.setCountryName(deviceAddress.getCountryName());
        this.setCountryCode(deviceAddress.getCountryCode());
        this.setPostalCode(deviceAddress.getPostalCode());
        this.setStreetNumber("");
        populated = true;
    }

    /**
     * A null latLng leaves the coordinates and latLngSet as they were; all other fields are
     * overwritten from the object.
     */
    public void parseAddressObject(AddressObject addressObject, LatLng latLng, String countryCode){

        this.setAddressLine(0, addressObject.getStreet());
        if (latLng != null) {
            this.setLatLng(latLng.latitude, latLng.longitude);
        }
        this.setLocality(addressObject.getCity());
        this.setAdminArea(addressObject.getState());
        this.setCountryName(addressObject.getCountry());
        this.setCountryCode(countryCode);
        this.setPostalCode(addressObject.getZip());
        this.setStreetNumber("");
        this.setAptIdentifier(addressObject.getApt());
        populated = true;
    }

    public AddressObject toAddressObject(){
        AddressObject addressObject;

        // Empty defaults keep the joined lines below free of the text "null".
        String street = "", city = "", state = "", country = "", zip = "", apt = "";

        if (getAddressLine(0) != null){
            street = getAddressLine(0);
        }
        if (getAptIdentifier() != null){
            apt = getAptIdentifier();
        }
        if (getLocality() != null){
            city = getLocality();
        }
        if (getAdminArea() != null){
            state = getAdminArea();
        }
        if (getPostalCode() != null){
            zip = getPostalCode();
        }
        if (getCountryName() != null){
            country = getCountryName();
        }

        // Map keys are added only for non-null fields, so a missing field is absent from the map
        // rather than stored as an empty string.
        HashMap<String, Object> addressMap = new HashMap<>();
        if (getAddressLine(0) != null) {
            addressMap.put("street", street);
        }
        if (getLocality() != null) {
            addressMap.put("city", city);
        }
        if (getAdminArea() != null) {
            addressMap.put("state", state);
        }
        if (getCountryName() != null) {
            addressMap.put("country", country);
        }
        if (getPostalCode() != null) {
            addressMap.put("zip", zip);
        }
        if (getAptIdentifier() != null) {
            addressMap.put("apt", apt);
        }
        List<String> addressArray = new ArrayList<>();
        // Parts are joined with single spaces and only the outer ends trimmed. Example: city null,
        // state "CA", zip "90001" gives "CA 90001", but city "Springfield" with no state gives
        // "Springfield  90001" with a double space.
        addressArray.add((street + " " + apt).trim());
        addressArray.add((city + " " + state + " " + zip).trim());
        addressArray.add(country.trim());
        addressMap.put("AddressArray", addressArray);
        addressMap.put("zoomLevel", zoom);
        addressObject = new AddressObject(addressMap);
        return addressObject;
    }

    public boolean isPopulated(){
        return populated;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * Rebuilds the name-to-ISO map on every call, keyed by display names in the default locale. A
     * name given in another language or spelling returns null.
     */
    public static String tryCountryCodeFromCountryName(String countryName){
        Map<String, String> countryIdentities = new HashMap<>();
        for (String iso : Locale.getISOCountries()) {
            Locale l = new Locale("", iso);
            countryIdentities.put(l.getDisplayCountry(), iso);
        }
        return countryIdentities.get(countryName);
    }

}

/*
 * Holds one rental property as a plain, serializable object built from a Parse-backed
 * PropertyParse record and written back to it. update copies the server record into the public
 * fields. saveToParse builds a Parse object from the object id, sets the edited fields, saves it
 * in the background and copies the server-assigned id and timestamps back when the save succeeds.
 * The getters give defaults such as "" or an empty list where a field is null, and the role checks
 * compare ownerRole with the current user from UserRepository. fitsFilter and isContentSame let
 * search lists match and diff properties.
 */
package com.obrilix.properlyv2.model;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.data.OtherInformation;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.owner.search.Searchable;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class Property extends MyParseObject implements Serializable {
    public String objectId;
    public Date updatedAt;
    public Date createdAt;
    /**
     * True when the server record is either deleted or marked to be deleted. saveToParse sends
     * only a true value, so setting it back to false locally does not clear the flag on the
     * server.
     */
    public boolean deleted;
    /**
     * Read through getAssociatedPictureUrls, which returns this same list when it is set, so
     * changes to the returned list change this property.
     */
    private ArrayList<String> associatedPictureUrls;
    public String detailsWifiName;
    public String detailsWifiDescription;
    public String detailsAccess;
    public double numOfBathrooms;
    public String detailsInformation;
    public String host;
    public int numOfBeds;
    public String propertyPictureUrl;
    public String detailsWifiPassword;
    public String detailsGarbage;
    public int numOfBedrooms;
    public AddressObject address;
    /**
     * These stay 0 when the source record has no location, and saveToParse treats the pair 0,0 as
     * no location.
     */
    public double latitude;
    public double longitude;
    public String detailsParking;
    public String marketId;
    public String title;
    public String timeZone;
    public String type;
    public boolean sample;
    private int detailCounts;
    /**
     * A non-null value is what makes isMerged return true.
     */
    private String mergedTo;
    public String partner;
    private boolean userTitle;
    /**
     * Each access right pairs a value with a flag; the matching getters below read the right from
     * the current user's team rights while the flag is false.
     */
    private boolean hasSendJobAccessSet = false;
    private boolean hasSendJobAccess = false;
    private boolean hasDoJobAccessSet = false;
    private boolean hasDoJobAccess = false;
    private boolean isEditChecklistsSet = false;
    private boolean isEditChecklists = false;
    public String countryCode;
    public UserData userData;
    public String defaultJob;
    public String ownerRole;
    /**
     * Kept as raw maps; getOtherAttributes wraps each map of otherAttributes in an
     * OtherInformation, while getOtherAttributesMap returns the raw list.
     */
    public ArrayList<Map<Object,Object>> bedConfiguration;
    public ArrayList<Map<Object,Object>> otherAttributes;


    public Property() { }

    public Property(PropertyParse parseProperty ) {
        update(parseProperty);
    }

    /**
     * Host and coordinates keep their earlier values when the source has no host id or no
     * location. The other copied fields are overwritten even when the source gives null.
     */
    public void update( PropertyParse parseProperty ) {
        objectId = parseProperty.getObjectId();
        updatedAt = parseProperty.getUpdatedAt();
        createdAt = parseProperty.getCreatedAt();
        // For example, a record with isDeleted false and isToBeDeleted true still loads as
        // deleted.
        deleted = parseProperty.isDeleted() || parseProperty.isToBeDeleted();
        associatedPictureUrls = parseProperty.getAssociatedPictureUrls();
        detailsWifiName = parseProperty.getDetailsWifiName();
        detailsWifiDescription = parseProperty.getDetailsWifiDescription();
        detailsAccess = parseProperty.getDetailsAccess();
        numOfBathrooms = parseProperty.getNumOfBathrooms();
        detailsInformation = parseProperty.getDetailsInformation();
        if (parseProperty.getHost() != null && parseProperty.getHost().getObjectId() != null) {
            host = parseProperty.getHost().getObjectId();
        }
        numOfBeds = parseProperty.getNumOfBeds();
        propertyPictureUrl = parseProperty.getPropertyPictureUrl();
        detailsWifiPassword = parseProperty.getDetailsWifiPassword();
        detailsGarbage = parseProperty.getDetailsGarbage();
        numOfBedrooms = parseProperty.getNumOfBedrooms();
        address = parseProperty.getAddress();
        // The market id is read through proMarket rather than a getter named after the field.
        marketId = parseProperty.proMarket();
        if (parseProperty.getLocation() != null) {
            latitude = parseProperty.getLocation().getLatitude();
            longitude = parseProperty.getLocation().getLongitude();
        }
        detailsParking = parseProperty.getDetailsParking();
        title = parseProperty.getTitle();
        timeZone = parseProperty.getTimeZone();
        type = parseProperty.getType();
        sample = parseProperty.isSample();
        detailCounts = parseProperty.getDetailCounts();
        partner = parseProperty.getPartner();
        mergedTo = parseProperty.getMergedTo();
        userTitle = parseProperty.hasUserTitle();
        countryCode = parseProperty.getCountryCode();
        userData = parseProperty.getUserData();
        defaultJob = parseProperty.getDefaultJob();
        ownerRole = parseProperty.getOwnerRole();
        bedConfiguration = parseProperty.getBedConfiguration();
        otherAttributes = parseProperty.getOtherAttributes();
    }

    // CACHE
    @Override
    public void pin() {
       // Caches this object locally through the database wrapper held by the DataHandler
       // singleton.
       DataHandler.getInstance().getDbWrapper().pinPropertyInBackground(this);
    }

    @Override
    public void saveInBackground() {
        // Saves with no callback; saveToParse checks the callback for null before calling it.
        saveInBackground(null);
    }

    @Override
     protected void saveToParse(final DBSaveCallback saveCallback) {
        // Only the fields set below are written; marketId, sample, partner, mergedTo,
        // detailCounts, userData and defaultJob are not set here.
        final PropertyParse parse = ParseObject.createWithoutData(PropertyParse.class, getObjectId());

        // The deleted flag is pushed only when true, so a save never restores a deleted record.
        if (deleted) parse.setDeleted();
        parse.setTitle(title);
        parse.setType(type);
        parse.setTimeZone(timeZone);
        parse.setDetailsParking(detailsParking);
        parse.setAddress(address);
        parse.setAssociatedPictureUrls(associatedPictureUrls);
        parse.setDetailsAccess(detailsAccess);
        parse.setDetailsGarbage(detailsGarbage);
        parse.setDetailsInformation(detailsInformation);
        parse.setDetailsWifiDescription(detailsWifiDescription);
        parse.setDetailsWifiName(detailsWifiName);
        parse.setDetailsWifiPassword(detailsWifiPassword);
        parse.setDetailsAccess(detailsAccess);
        // The location is sent only when a coordinate is set, so a property that never had one
        // keeps its server location.
        if (latitude != 0 || longitude != 0) parse.setLocation(new ParseGeoPoint(latitude, longitude));
        parse.setPropertyPictureUrl(propertyPictureUrl);
        parse.setNumOfBeds(numOfBeds);
        parse.setNumOfBedrooms(numOfBedrooms);
        parse.setNumOfBathrooms(numOfBathrooms);
        parse.setUserTitle(userTitle);
        parse.setCountryCode(countryCode);
        // A host pointer is set only when a host id is known, so a null host leaves the server's
        // host in place.
        if (host != null) parse.setHost(User.createWithoutData(User.class, host));
        parse.setOwnerRole(ownerRole);
        parse.setOtherAttributes(otherAttributes);
        parse.setBedConfiguration(bedConfiguration);


        // The callback runs on both success and failure, receiving the exception or null. Local id
        // and timestamps change only on success, and the date setters ignore nulls.
        parse.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    setObjectId(parse.getObjectId());
                    setUpdatedAt(parse.getUpdatedAt());
                    setCreatedAt(parse.getCreatedAt());
                }
                if (saveCallback != null) saveCallback.done(e);
            }
        });
    }

    /**
     * A null list yields a new empty list on every call; adding to that list stores nothing.
     */
    public ArrayList<String> getAssociatedPictureUrls() {
        if (associatedPictureUrls != null) {
            return associatedPictureUrls;
        }
        return new ArrayList<String>();
    }

    /**
     * Also fills an empty picture url from the first entry. For example, with no picture url and
     * the list [a, b], the picture url becomes a; an existing picture url is kept.
     */
    public void setAssociatedPictureUrls(ArrayList<String> associatedPictureUrls) {
        this.associatedPictureUrls = associatedPictureUrls;
        if ((getPropertyPictureUrl() == null || getPropertyPictureUrl().length() == 0) && associatedPictureUrls != null && associatedPictureUrls.size() > 0) {
            setPropertyPictureUrl(associatedPictureUrls.get(0));
        }
    }

    /**
     * The text getters turn null into "", but the public fields can still hold null, and
     * saveToParse sends those raw values.
     */
    public String getDetailsWifiName() {
        if (detailsWifiName == null) return "";
        return detailsWifiName;
    }

    public void setDetailsWifiName(String detailsWifiName) {
        this.detailsWifiName = detailsWifiName;
    }

    public String getDetailsWifiDescription() {
        if (detailsWifiDescription == null) return "";
        return detailsWifiDescription;
    }

    public void setDetailsWifiDescription(String detailsWifiDescription) {
        this.detailsWifiDescription = detailsWifiDescription;
    }

    public String getDetailsAccess() {
        if (detailsAccess == null) return "";
        return detailsAccess;
    }

    public void setDetailsAccess(String detailsAccess) {
        this.detailsAccess = detailsAccess;
    }

    public double getNumOfBathrooms() {
        return numOfBathrooms;
    }

    public void setNumOfBathrooms(double numOfBathrooms) {
        this.numOfBathrooms = numOfBathrooms;
    }

    public String getDetailsInformation() {
        if (detailsInformation == null) return "";
        return detailsInformation;
    }

    public void setDetailsInformation(String detailsInformation) {
        this.detailsInformation = detailsInformation;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Only the user's object id is stored.
     */
    public void setHost(User host) {
        this.host = host.getObjectId();
    }

    public int getNumOfBeds() {
        return numOfBeds;
    }

    public void setNumOfBeds(int numOfBeds) {
        this.numOfBeds = numOfBeds;
    }

    public String getPropertyPictureUrl() {
        return propertyPictureUrl;
    }

    public void setPropertyPictureUrl(String propertyPictureUrl) {
        this.propertyPictureUrl = propertyPictureUrl;
    }

    public String getDetailsWifiPassword() {
        if (detailsWifiPassword == null) return "";
        return detailsWifiPassword;
    }

    public void setDetailsWifiPassword(String detailsWifiPassword) {
        this.detailsWifiPassword = detailsWifiPassword;
    }

    public String getDetailsGarbage() {
        if (detailsGarbage == null) return "";
        return detailsGarbage;
    }

    public void setDetailsGarbage(String detailsGarbage) {
        this.detailsGarbage = detailsGarbage;
    }

    public int getNumOfBedrooms() {
        return numOfBedrooms;
    }

    public void setNumOfBedrooms(int numofBedrooms) {
        this.numOfBedrooms = numofBedrooms;
    }

    public AddressObject getAddress() {
        return address;
    }

    public void setAddress(AddressObject address) {
        this.address = address;
    }

    /**
     * Builds a new point on each call, so a property with no location gives 0,0 rather than null.
     */
    public ParseGeoPoint getLocation() {
        return new ParseGeoPoint(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Copies the coordinates out; the point itself is not kept.
     */
    public void setLocation(ParseGeoPoint geoPoint) {
        latitude = geoPoint.getLatitude();
        longitude = geoPoint.getLongitude();
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDetailsParking() {
        if (detailsParking == null) return "";
        return detailsParking;
    }

    public void setDetailsParking(String detailsParking) {
        this.detailsParking = detailsParking;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The stored value is a time zone ID. Java's TimeZone.getTimeZone returns GMT for an ID it
     * does not know, and a null ID falls back to the device's default zone.
     */
    public TimeZone getTimeZone() {
        if (timeZone != null) {
            return TimeZone.getTimeZone(timeZone);
        } else {
            return TimeZone.getDefault();
        }

    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public int getDetailCounts() {
        return detailCounts;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * A null date is ignored, so a value copied from a save result cannot erase a timestamp that
     * is already set.
     */
    public void setUpdatedAt(Date updatedAt) {
        if (updatedAt != null) {
            this.updatedAt = updatedAt;
        }
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        if (createdAt != null) {
            this.createdAt = createdAt;
        }
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDetailCounts(int detailCounts) { this.detailCounts = detailCounts; }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPartner() {
        return partner;
    }

    public void setMergedTo(String mergedTo) {
        this.mergedTo = mergedTo;
    }

    public String getMergedTo() {
        return mergedTo;
    }

    /**
     * Merged means mergedTo holds any non-null value, including an empty string.
     */
    public boolean isMerged() {
        return mergedTo != null;
    }

    public boolean hasUserTitle() {
        return userTitle;
    }

    public void setUserTitle(boolean userTitle) {
        this.userTitle = userTitle;
    }

    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public String getDefaultJob() {
        return defaultJob;
    }

    public void setDefaultJob(String defaultJob) {
        this.defaultJob = defaultJob;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Two properties are equal by object id when both have one; otherwise by title and street. An
     * argument that is not a Property is never equal. The title and street comparison runs only
     * when an id is missing, and then both addresses must be non-null.
     */
    @Override
    public boolean equals(Object otherObject) {
        if (!(otherObject instanceof Property)) return false;
        Property other = (Property) otherObject;
        if (getObjectId() != null && other.getObjectId() != null) {
            return getObjectId().equals(other.getObjectId());
        } else {
            boolean sameTitleAndAddresses = other.getTitle().equals(getTitle()) && other.getAddress().getStreet().equals(getAddress().getStreet());
            return sameTitleAndAddresses;
        }
    }

    /**
     * Returns false when no user is signed in and true when the property has no owner role. For a
     * user who is not stand-alone, any role gives false. Otherwise the role must equal the user's
     * default owner role or personal role. For example, a stand-alone user whose personal role
     * equals ownerRole is the owner.
     */
    public boolean isOwner(){
        if (UserRepository.Companion.getInstance().getUser() == null) return false;
        if (getOwnerRole() == null) {
            return true;
        }
        if (!UserRepository.Companion.getInstance().getUser().isStandAloneUser()){
            return false;
        }
        return (getOwnerRole().equals(UserRepository.Companion.getInstance().getUser().getDefaultOwnerRole()) ||
            getOwnerRole().equals(UserRepository.Companion.getInstance().getUser().getPersonalRole()));
    }

    /**
     * Returns false with no signed-in user or no owner role, and true when the role is neither the
     * default owner role nor the personal role. For a stand-alone user it is the opposite of
     * isOwner whenever a role is set.
     */
    public boolean isShared() {
        if (UserRepository.Companion.getInstance().getUser() == null) return false;
        if (getOwnerRole() == null) {
            return false;
        }
        return !(getOwnerRole().equals(UserRepository.Companion.getInstance().getUser().getDefaultOwnerRole()) ||
            getOwnerRole().equals(UserRepository.Companion.getInstance().getUser().getPersonalRole()));
    }

    public void setBedConfiguration( ArrayList<Map<Object,Object>> bedConfiguration){
        this.bedConfiguration = bedConfiguration;
    }

    public ArrayList<Map<Object,Object>> getBedConfiguration() {
        return bedConfiguration;
    }

    /**
     * Properties without an id all hash to 0, which keeps equal unsaved properties, matched by
     * title and street in equals, in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return getObjectId() != null ? getObjectId().hashCode() : 0;
    }

    public String getOwnerRole(){
        return ownerRole;
    }

    public void setOwnerRole(String ownerRole){
        this.ownerRole = ownerRole;
    }

    /**
     * Owners always have the right. Other users get the send-jobs right of the team user entry
     * that the current user holds for this ownerRole.
     */
    public boolean hasSendJobAccess(){
        if (isOwner()) return true;

        if (!hasSendJobAccessSet){
            hasSendJobAccess = UserRepository.Companion.getInstance().getUser().getTeamUserObject(getOwnerRole())
                    .getRights().isSendJobs();
        }
        return hasSendJobAccess;

    }

    /**
     * Owners always pass; otherwise the can-do-job right is read from the same team user entry as
     * in hasSendJobAccess.
     */
    public boolean hasDoJobAccess(){
        if (isOwner()) return true;

        if (!hasSendJobAccessSet){
            hasDoJobAccess = UserRepository.Companion.getInstance().getUser().getTeamUserObject(getOwnerRole())
                    .getRights().canDoJob();
        }
        return hasDoJobAccess;
    }

    /**
     * Either right is enough to create a job.
     */
    public boolean canCreateJob() {
        return hasSendJobAccess() || hasDoJobAccess();
    }

    /**
     * Owners always pass; otherwise the create-checklists right from the team user entry decides.
     */
    public boolean isEditChecklists(){
        if (isOwner()) return true;
        if (!isEditChecklistsSet){
            isEditChecklists = UserRepository.Companion.getInstance().getUser().getTeamUserObject(getOwnerRole())
                    .getRights().isCreateChecklists();
        }
        return isEditChecklists;
    }

    /**
     * Wraps each raw map in a new OtherInformation on every call, so edits to the returned objects
     * do not reach the stored maps. A null list gives an empty list.
     */
    public ArrayList<OtherInformation> getOtherAttributes(){
        if (otherAttributes != null){
            ArrayList<OtherInformation> otherAttributesArray = new ArrayList<OtherInformation>();
            for (int i = 0; i < otherAttributes.size(); i++){
                otherAttributesArray.add(new OtherInformation(otherAttributes.get(i)));
            }
            return otherAttributesArray;
        }
        return new ArrayList<OtherInformation>();
    }

    public void setOtherAttributes(ArrayList<Map<Object,Object>> otherAttributes){
        this.otherAttributes = otherAttributes;
    }

    public ArrayList<Map<Object,Object>> getOtherAttributesMap(){
        return this.otherAttributes;
    }

    @Override
    public boolean fitsFilter(String filter) {
        // A null or empty filter matches every property.
        if (TextUtils.isEmpty(filter)) return true;
        String searchThis = "";

        if (!TextUtils.isEmpty(getTitle())) searchThis = getTitle();
        // Both address lines are appended only when an address object exists; without one, only
        // the title is searched.
        if (getAddress() != null) searchThis += " " + getAddress().getAddress1() + " " + getAddress().getAddress2();

        // The title and both address lines are joined with spaces, lowercased and trimmed, and
        // then searched by plain substring. The filter is lowercased too, so "Beach House"
        // with "1 Main St" / "Unit 2" matches both "main" and "Main".
        searchThis = searchThis.toLowerCase().trim();
        return searchThis.contains(filter.toLowerCase());
    }

    // Anything that is not a Property counts as unchanged
    @Override
    public boolean isContentSame(Searchable other) {
        // The picture url is compared only when both sides have one, so a missing picture never
        // counts as a change. Title and one-line address must be equal, and both addresses must be
        // non-null for the comparison.
        return !(other instanceof Property) || (
                (((Property) other).getPropertyPictureUrl() == null || getPropertyPictureUrl() == null || ((Property) other).getPropertyPictureUrl().equals(getPropertyPictureUrl())) &&
                ((Property) other).getTitle().equals(getTitle()) &&
                ((Property) other).getAddress().getOneLineAddress().equals(getAddress().getOneLineAddress()));
    }

    @Override
    public void fetchInBackground() {

    }

    @Override
    public void fetchInBackground(DBGetCallbackInterface getCallback) {
    }
}

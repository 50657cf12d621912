/*
 * A detached Java copy of a Contact record. The ContactParse constructor and update copy fields
 * out of a ContactParse, reduce the counterpart profile to its id and opt-in value, and take the
 * owner id from the logged-in Parse user rather than from the record. saveToParse writes back only
 * the deleted flag. On success it copies the server id and timestamps onto this object, then pins
 * it through ContactDataHandler. equals and hashCode depend on objectId alone. fitsFilter and
 * isContentSame support search lists by matching text and comparing the displayed fields.
 */
package com.obrilix.properlyv2.model;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback;
import com.obrilix.properlyv2.owner.search.Searchable;
import com.parse.ParseUser;

import java.util.Date;
import java.util.HashMap;

public class Contact extends MyParseObject  {

    /**
     * The identity used by equals and hashCode, and the id saveToParse targets.
     */
    public String objectId;
    private Date updatedAt;
    private  Date createdAt;
    private String contactId;
    private String counterpartProfileId;
    private String marketplaceOptedInOut;
    private Boolean isPro;
    private String ownerId;
    private boolean isSuggested;
    private boolean deleted;
    private UserData userData;
    private Date lastJobSent;
    private HashMap<String, String> activeVersions;

    /**
     * Starts with an empty UserData, so getUserData does not return null on a new contact.
     */
    public Contact() {
        userData = new UserData(new HashMap<>());
    }


    public Contact (ContactParse contact) {
        objectId = contact.getObjectId();
        contactId = contact.getContactId();
        // When there is no profile, both the profile id and the opt-in value become "".
        counterpartProfileId = contact.getCounterpartProfile() != null ? contact.getCounterpartProfile().getObjectId() : "";
        marketplaceOptedInOut = contact.getCounterpartProfile() != null ? contact.getCounterpartProfile().getmarketplaceOptedInOut() : "";
        userData = contact.getUserData();
        deleted = contact.isDeleted();
        isSuggested = contact.isSuggested();
        updatedAt = contact.getUpdatedAt();
        createdAt = contact.getCreatedAt();

        // Left null when no user is logged in or the user has no objectId yet.
        if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getObjectId() != null) {
             ownerId = ParseUser.getCurrentUser().getObjectId();
        }


        lastJobSent = contact.getLastJobSent();
        activeVersions = contact.getActiveVersions();
        // Set from getStripeEnabled, which is true whenever the record has any "paymentProcessors"
        // key.
        isPro = contact.getStripeEnabled();
    }

    @Override
    public void pin() {
        // Pins through the shared handler with no callback, so this call gives no completion
        // signal.
        ContactDataHandler.Companion.getInstance().pinContactInBackground(this, null);
    }

    @Override
    protected void saveToParse(DBSaveCallback saveCallback) {
        // createWithoutData makes an object holding only the id, so the deleted flag, when it is
        // set, is the only field this save sends.
        ContactParse contactParse = ContactParse.createWithoutData(ContactParse.class, this.objectId);
        if (deleted == true) contactParse.setDeleted();

        // On success, the server values are copied back before pinning, so the pinned copy carries
        // the new id and timestamps. The callback runs in both cases, receiving the error or null.
        contactParse.saveInBackground(e -> {
            if (e == null) {
                this.setObjectId(contactParse.getObjectId());
                this.setLastJobSent(contactParse.getLastJobSent());
                this.setUpdatedAt(contactParse.getUpdatedAt());
                this.setCreatedAt(contactParse.getCreatedAt());
                this.pin();
            }
            if (saveCallback != null) {
                saveCallback.done(e);
            }

        });
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contact) {
        this.contactId = contact;
    }


    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCounterpartProfileId() {
        return this.counterpartProfileId;
    }

    public void setCounterpartProfileId(String profile) {
        this.counterpartProfileId = profile;
    }

    public String getMarketplaceOptedInOut() {
        return marketplaceOptedInOut;
    }

    public void setMarketplaceOptedInOut(String marketplaceOptedInOut) {
        this.marketplaceOptedInOut = marketplaceOptedInOut;
    }

    public Boolean isPro() {
        return this.isPro;
    }

    public void setPro(Boolean pro) {
        isPro = pro;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isSuggested() {
        return isSuggested;
    }

    public void setSuggested(boolean suggested) {
        isSuggested = suggested;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * A null argument keeps the current value, so copying from a server object that lacks
     * timestamps does not erase them.
     */
    public void setUpdatedAt(Date updatedAt) {
        if (updatedAt != null) {
            this.updatedAt = updatedAt;
        }
    }
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Same null-keeping rule as setUpdatedAt.
     */
    public void setCreatedAt(Date createdAt) {
        if (createdAt != null) {
            this.createdAt = createdAt;
        }
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * A time at or before the epoch (0 ms or less) is treated as no job sent and returns null.
     */
    public Date getLastJobSent() {
        if (this.lastJobSent == null || this.lastJobSent.getTime() <= 0) return null;
        return this.lastJobSent;
    }

    public HashMap<String, String> getActiveVersions() {
        return activeVersions;
    }

    public void setActiveVersions(HashMap activeVersions) {
        this.activeVersions = activeVersions;
    }

    public void setLastJobSent(Date lastJobSent) {
        this.lastJobSent = lastJobSent;
    }


    /**
     * Both fetch overrides do nothing, so fetching gives this object no new data.
     */
    @Override
    public void fetchInBackground(DBGetCallbackInterface getCallback) {

    }

    @Override
    public void fetchInBackground() {

    }


    /**
     * Mirrors the ContactParse constructor, but marketplaceOptedInOut and isPro are not refreshed
     * and keep their earlier values.
     */
    public void update(ContactParse contactParse) {
        objectId = contactParse.getObjectId();
        contactId = contactParse.getContactId();
        counterpartProfileId = contactParse.getCounterpartProfile() != null ? contactParse.getCounterpartProfile().getObjectId() : "";
        userData = contactParse.getUserData();
        deleted = contactParse.isDeleted();
        isSuggested = contactParse.isSuggested();
        updatedAt = contactParse.getUpdatedAt();
        createdAt = contactParse.getCreatedAt();
        // With no logged-in user, ownerId keeps its previous value rather than being cleared.
        if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getObjectId() != null) {
            ownerId = ParseUser.getCurrentUser().getObjectId();
        }
        lastJobSent = contactParse.getLastJobSent();
        activeVersions = contactParse.getActiveVersions();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;
        Contact c = (Contact)o ;
        // Two distinct contacts without an objectId are never equal, which stays consistent with
        // hashCode returning 0 for them.
        return this.objectId != null && this.objectId.equals(c.objectId);
    }

    @Override
    public int hashCode() {
        return objectId != null ? objectId.hashCode() : 0;
    }

    /**
     * True only when contactId matches the objectId of the user held by UserRepository. Returns
     * false if either value is null.
     */
    public boolean isLocalUser() {
        if (getContactId() != null &&
            UserRepository.Companion.getInstance().getUser() != null) {
            return getContactId().equals(UserRepository.Companion.getInstance().getUser().getObjectId());
        }
        return false;
    }

    @Override
    public boolean fitsFilter(String filter) {

        // A null or empty filter matches every contact.
        if (TextUtils.isEmpty(filter)) return true;

        String searchableText = "";
        // Example: first name "Ann", last name "Lee" and phone "123" give "ann lee 123". The
        // filter itself is not lowercased, so it must already be lower case to match.
        UserData userData= getUserData();          //first name, last name, email and phone

        if (userData != null) {
            if (!TextUtils.isEmpty(userData.getFirstName()))
                searchableText = userData.getFirstName();

            // The trim removes the leading space when the first name was empty.
            if (!TextUtils.isEmpty(userData.getLastName()))
                searchableText = (searchableText + " " + userData.getLastName()).trim();

            if (!TextUtils.isEmpty(userData.getEmail()))
                searchableText += " " + userData.getEmail();

            if (!TextUtils.isEmpty(userData.getPhone()))
                searchableText += " " + userData.getPhone();

            searchableText = searchableText.toLowerCase().trim();

        }

        // With null user data the text stays "", which contains no non-empty filter.
        return searchableText.contains(filter);
    }

    @Override
    public boolean isContentSame(Searchable searchable) {

        // A searchable that is not a Contact always counts as having the same content.
        if (searchable instanceof Contact) {
            Contact another = (Contact) searchable;

            // A picture URL difference counts only when both sides have one. A missing picture on
            // either side is ignored.
            if (another.getUserData().getPictureUrl() != null && getUserData().getPictureUrl() != null &&
                !another.getUserData().getPictureUrl().equals(getUserData().getPictureUrl())) {
                return false;
            }

            // Both contacts need non-null user data and first and last names for these
            // comparisons.
            if (!another.getUserData().getFirstName().equals(getUserData().getFirstName())) {
                return false;
            }

            if (!another.getUserData().getLastName().equals(getUserData().getLastName())) {
                return false;
            }

        }
        return true;
    }
}

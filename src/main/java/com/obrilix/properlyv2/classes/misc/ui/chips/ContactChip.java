/*
 * Holds the display and identity data for one person shown as a chip. It keeps a UserData for the
 * name and picture, a contact string taken from the email or else the phone, and whichever of
 * contact id, user id and profile id the source object supplies. The Profile and Contact
 * constructors both run the UserData constructor first and then overwrite ids, so in the Profile
 * case the profile id from UserData is replaced by the profile's own id.
 */
package com.obrilix.properlyv2.classes.misc.ui.chips;

import android.text.TextUtils;

import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.data.UserData;

import java.io.Serializable;

/**
 * a data class for the contact chips (selected contacts/cleaners used in assign activity)
 */
public class ContactChip implements Serializable {
    /**
     * Stays null when both the email and the phone are empty.
     */
    private String contactString;
    private String contactId;
    private String userId;
    private String profileId;
    private UserData userData;
    private boolean isMarketplaceCleaner;

    /**
     * Leaves userData null, so the name and picture getters return empty strings.
     */
    public ContactChip() {
        this.contactId = "";
        this.userId = "";
        this.profileId = "";
    }

    public ContactChip(Profile cleaner) {
        this(cleaner.getUserData());
        this.profileId = cleaner.getObjectId();
        if (cleaner.getUser() != null)
            this.userId = cleaner.getUser().getObjectId();
    }

    public ContactChip(Contact contact) {
        this(contact.getUserData());
        this.contactId = contact.getObjectId();
        this.userId = contact.getContactId();
        this.isMarketplaceCleaner = contact.isSuggested();
    }

    /**
     * userData must be non-null because getEmail is called on it directly; the Profile and Contact
     * constructors pass their own getUserData() here.
     */
    public ContactChip(UserData userData) {
        this.userData = userData;
        if (!TextUtils.isEmpty(userData.getEmail())) {
            contactString = userData.getEmail();
        } else if (!TextUtils.isEmpty(userData.getPhone())) {
            contactString = userData.getPhone();
        }
        this.profileId = userData.getProfileId();
    }

    /**
     * trim drops the joining space when one part is empty, so first name "Ann" with an empty last
     * name gives "Ann".
     */
    public String getNameString() {
        if (userData != null)
            return (userData.getFirstName() + " " + userData.getLastName()).trim();
        else
            return "";
    }

    public String getFirstName() {
        if (userData != null)
            return userData.getFirstName();
        else
            return "";
    }

    public String getPictureUrl() {
        if (userData != null)
            return userData.getPictureUrl();
        else
            return "";
    }

    public String getContactString() {
        return contactString;
    }

    public String getContactId() {
        return contactId;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isMarketplaceCleaner() {
        return isMarketplaceCleaner;
    }

    /**
     * Profile-built chips never set this in a constructor, so callers set it afterwards.
     */
    public void setMarketplaceCleaner(boolean isMarketplaceCleaner) {
        this.isMarketplaceCleaner = isMarketplaceCleaner;
    }
}

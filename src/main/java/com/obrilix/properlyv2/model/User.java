/*
 * Maps the Parse _User record to typed accessors for profile and contact fields, role flags,
 * notification preferences, connected partner accounts, team permissions and address data, each
 * read from a named key, often with a default when the key is absent. Nested values are stored as
 * raw maps and lists, and each call wraps them in a new AddressObject, ConnectedAccount or
 * TeamUserObject. Team-permission checks let standalone users through and otherwise read the
 * rights of the team entry keyed by the default role in the permissions map. Plain setters write
 * through put on this object, while partial updates go through the updateUser2 cloud function,
 * whose returned user is pinned locally.
 */
package com.obrilix.properlyv2.model;

import android.text.TextUtils;

import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.data.ConnectedAccount;
import com.obrilix.properlyv2.model.data.TeamUserObject;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.FunctionCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@ParseClassName("_User")
public class User extends ParseUser {
    /**
     * Read and written only by isOwnerProperty(String); the field below holds the answer that
     * method computes.
     */
    boolean isOwnerPropertySet;
    boolean isOwnerProperty;

    //
    // User data
    //
    public String getUsername() {
        return getString("username");
    }

    public String getFirstname() {
        return getString("firstName");
    }

    public String getLastName() {
        return getString("lastName");
    }

    public String getEmail() {
        // Never returns null: a missing email comes back as "".
        String email = getString("email");
        if (email == null) {
            return "";
        }
        return email;
    }

    public boolean isEmailVerified() {
        return getBoolean("emailVerified");
    }

    public String getPhone() {
        String phone = getString("phone");

        // Strips the stored country code from the front of the number. For example, phone
        // "+15551234" with code "+1" gives "5551234". With no code stored, getPhoneCountryCode
        // gives "", which every string starts with, so substring returns the whole phone. A null
        // phone is returned as null.
        if (phone != null && phone.startsWith(getPhoneCountryCode())) {
            return phone.substring(getPhoneCountryCode().length(), phone.length());
        }

        return phone;
    }

    public String getPhoneCountryCode() {
        String countryCode = getString("phoneCountryCode");
        if (countryCode == null)
            return "";
        return countryCode;
    }

    public String getPhoneRegionalNumber() {
        String phoneRegionalNumber = getString("phoneRegionalNumber");
        if (phoneRegionalNumber == null)
            return "";
        return phoneRegionalNumber;
    }

    public boolean isPhoneVerified() {
        return getBoolean("phoneVerified");
    }

    public String getLanguage() {
        return getString("language");
    }

    public void setFirstname(String firstname) {
        put("firstName", firstname);
    }

    public void setLastname(String lastname) {
        put("lastName", lastname);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setNotification(String notification) {
        put("notification", notification);
    }

    public boolean isActive() {
        return getBoolean("active");
    }

    public boolean isOriginallyCleaner() {
        // Reads the flag alone, while isCleaner also requires role 2, so a flagged user whose role
        // is 1 is originally a cleaner here but not a cleaner.
        return getBoolean("isCleaner");
    }

    public boolean isCleaner() {
        return getBoolean("isCleaner") && this.getRole() == 2;
    }

    public boolean isSignedUp() {
        return getBoolean("signedUp");
    }

    public boolean isHost() {
        // Needs both the isHost flag and role 1. Because role holds a single int, isHost and
        // isCleaner can never both be true.
        return getBoolean("isHost") && this.getRole() == 1;
    }

    public int getRole() {
        return getInt("role");
    }

    public Profile getProfile() {
        return (Profile) getParseObject("profile");
    }

    public Subscription getSubscription() {
        return (Subscription) getParseObject("subscription");
    }

    public String getPictureUrl() {
        return getString("pictureUrl");
    }

    public String getNotification() {
        // Prefers the notificationSettings map and reads its host or cleaner string. Without that
        // map it falls back to the flat notification string, accepted only at 9 characters for a
        // host or 4 for a cleaner; otherwise the default of that length is returned. The host or
        // cleaner choice comes from the repository's current user, not from this object.
        if (this.containsKey("notificationSettings") && this.get("notificationSettings") instanceof HashMap) {
            HashMap map = (HashMap) this.get("notificationSettings");

            if (UserRepository.Companion.getInstance().getUser().isHost()) {
                if (map.containsKey("host") && map.get("host") instanceof String) {
                    return (String) map.get("host");
                }

                // Default value
                return "777777777";
            } else {
                if (map.containsKey("cleaner") && map.get("cleaner") instanceof String) {
                    return (String) map.get("cleaner");
                }

                // Default value
                return "7777";
            }
        } else {
            if (UserRepository.Companion.getInstance().getUser().isHost()) {
                // A stored value of length 4 is ignored for a host, and the 9-character default is
                // returned instead.
                if (this.containsKey("notification") && this.getString("notification") != null && this.getString("notification").length() == 9) {
                    return this.getString("notification");
                }

                // Default value
                return "777777777";
            } else {
                if (this.containsKey("notification") && this.getString("notification") != null && this.getString("notification").length() == 4) {
                    return this.getString("notification");
                }

                // Default value
                return "7777";
            }
        }
    }

    public String getNotification(boolean host) {
        // Same lookup as getNotification(), but the caller picks the host or cleaner branch, so
        // the result depends only on this object's data and never consults UserRepository.
        if (this.containsKey("notificationSettings") && this.get("notificationSettings") instanceof HashMap) {
            HashMap map = (HashMap) this.get("notificationSettings");

            if (host) {
                if (map.containsKey("host") && map.get("host") instanceof String) {
                    return (String) map.get("host");
                }

                // Default value
                return "777777777";
            } else {
                if (map.containsKey("cleaner") && map.get("cleaner") instanceof String) {
                    return (String) map.get("cleaner");
                }

                // Default value
                return "7777";
            }
        } else {
            if (host) {
                if (this.containsKey("notification") && this.getString("notification") != null && this.getString("notification").length() == 9) {
                    return this.getString("notification");
                }

                // Default value
                return "777777777";
            } else {
                if (this.containsKey("notification") && this.getString("notification") != null && this.getString("notification").length() == 4) {
                    return this.getString("notification");
                }

                // Default value
                return "7777";
            }
        }

    }

    public Date getCreatedAt() {
        return getDate("createdAt");
    }

    public Date getUpdatedAt() {
        return getDate("updatedAt");
    }

    public ArrayList<ConnectedAccount> getConnectedAccounts() {
        ArrayList listOfConnectedAccounts = new ArrayList<ConnectedAccount>();

        // Each entry of connectedAccounts is cast to a HashMap and wrapped. A missing list yields
        // an empty list rather than null.
        ArrayList list = (ArrayList) this.get("connectedAccounts");
        if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
                listOfConnectedAccounts.add(new ConnectedAccount((HashMap) i.next()));
            }
        }

        return listOfConnectedAccounts;
    }

    public ArrayList<ConnectedAccount> getConnectedAccounts(String partner) {
        ArrayList listOfConnectedAccounts = new ArrayList<ConnectedAccount>();

        ArrayList list = (ArrayList) this.get("connectedAccounts");
        if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
                HashMap map = (HashMap) i.next();
                // Keeps only entries whose partner value equals the argument, wrapping each match
                // in a new ConnectedAccount.
                if (map.get("partner").equals(partner)) {
                    listOfConnectedAccounts.add(new ConnectedAccount(map));
                }
            }
        }

        return listOfConnectedAccounts;
    }

    public boolean isPartnerConnected(String partner) {
        // True as soon as any account's partner equals the argument; an empty account list gives
        // false.
        ArrayList<ConnectedAccount> connectedAccounts = getConnectedAccounts();

        for (ConnectedAccount connectedAccount : connectedAccounts) {
            if (connectedAccount.isPartnerConnected(partner))
                return true;
        }

        return false;
    }

    public boolean hasPartnerConnectionIssue(String partner) {
        ArrayList<ConnectedAccount> connectedAccounts = getConnectedAccounts();

        for (ConnectedAccount connectedAccount : connectedAccounts) {
            // The match and the issue flag must be on the same account, so an issue on another
            // partner's account does not count.
            if (connectedAccount.isPartnerConnected(partner) && connectedAccount.hasConnectionIssue())
                return true;
        }

        return false;
    }

    //
    // Merge teams
    //
    public boolean isStandAloneUser() {
        return getBoolean("isStandaloneUser");
    }

    public TeamUserObject getTeamUserObject(String ownerRole) {
        // When teams is absent or has no entry for ownerRole, an empty TeamUserObject is returned
        // instead of null. A null ownerRole simply finds no key.
        if (has("teams") && getMap("teams").containsKey(ownerRole)) {
            final HashMap<String, Object> teamObject = (HashMap<String, Object>) getMap("teams").get(ownerRole);
            return new TeamUserObject(teamObject);
        }

        return new TeamUserObject();
    }

    public boolean canEditContacts() {
        // Permission checks share one pattern: a standalone user passes, otherwise the rights of
        // the team under getDefaultOwnerRole decide. Editing contacts is tied to the send-jobs
        // right.
        if (isStandAloneUser()) {
            return true;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().isSendJobs();
    }

    public boolean canStartJob() {
        if (isStandAloneUser()) {
            return true;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().canDoJob();
    }

    public boolean canCreateJob() {
        if (isStandAloneUser()) {
            return true;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().canCreateJob();
    }

    public boolean fullCreateJob() {
        if (isStandAloneUser()) {
            return true;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().fullCreateJob();
    }

    public boolean canOnlyStartJob() {
        // The canOnly variants invert the standalone default: a standalone user is never limited
        // to one action, so these return false.
        if (isStandAloneUser()) {
            return false;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().canOnlyDoJob();
    }

    public boolean canOnlySendJob() {
        if (isStandAloneUser()) {
            return false;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().canOnlySendJob();
    }

    public boolean canCreateProperties() {
        if (isStandAloneUser()) {
            return true;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().isCreateProperties();
    }

    public boolean canCreateChecklists() {
        if (isStandAloneUser()) {
            return true;
        }

        return getTeamUserObject(getDefaultOwnerRole()).getRights().isCreateChecklists();
    }

    public boolean hasDisableVideo() {
        // Absent key means the onboarding video is not disabled.
        if (has("disableOnBoardingVideo")) {
            return getBoolean("disableOnBoardingVideo");
        } else {
            return false;
        }
    }

    public String getBio() {
        if(getString("bio") != null) {
            return getString("bio");
        }
        return "";
    }

    public boolean isListedSuggestedCleaner() {
        return this.containsKey("listSuggestedCleaner") && this.getBoolean("listSuggestedCleaner");
    }

    public ParseGeoPoint getLocation() {
        return getParseGeoPoint("location");
    }

    public AddressObject getAddressObject() {
        // A missing address map yields an empty AddressObject, whose getters then all return "".
        return new AddressObject((HashMap) get("address"));
    }

    public double getPrice() {
        // Price defaults to 0 when the key is absent.
        if (containsKey("price")) {
            return getDouble("price");
        } else {
            return 0;
        }
    }

    public String getCurrency() {
        if (has("currency")) {
            return getString("currency");
        }
        return "";
    }

    public String getCountryCode() {
        if(has("country")) {
            return getString("country");
        }

        return "";
    }

    public boolean hasSeenFREFlow() {
        // True once hostFRESeen holds any non-null value; its content is not inspected.
        return has("hostFRESeen") && get("hostFRESeen") != null;
    }

    public ArrayList<String> getOfferedServices() {
        // Returns the stored list itself when present, else a new empty list.
        if (has("offeredServices") && get("offeredServices") != null) {
            return (ArrayList<String>) get("offeredServices");
        }

        return new ArrayList<>();
    }

    public void updatePartialUserData(HashMap params, final FunctionCallback<User> callback) {
        // Sends params first to MixpanelHandler.UpdateUser, then to the updateUser2 cloud function
        // in the background. On success, the returned user is pinned locally in the background
        // without waiting. The callback receives the user and exception in every case, so it must
        // not be null.
        MixpanelHandler.getInstance().UpdateUser(params);

        ParseCloud.callFunctionInBackground("updateUser2", params, new FunctionCallback<User>() {
            @Override
            public void done(final User user, ParseException e) {
                if(e == null) {
                    user.pinInBackground();
                }

                callback.done(user, e);
            }
        });
    }

    public String getCompanyName() {
        return getString("companyName");
    }

    // An empty role counts as owner
    public boolean isOwnerProperty(String teamId) {
        // Otherwise teamId must equal either defaultRole or personalRole in the permissions map,
        // and no permissions map gives false. For example, permissions {defaultRole "t1",
        // personalRole "p9"} with teamId "p9" gives true.
        if(teamId == null || teamId.length() == 0) {
            return true;
        }

        if (!isOwnerPropertySet) {
            isOwnerProperty  = getMap("permissions") != null &&
                    ((getMap("permissions").get("defaultRole") != null && getMap("permissions").get("defaultRole").equals(teamId)) ||
                            (getMap("permissions").get("personalRole") != null && getMap("permissions").get("personalRole").equals(teamId)));
        }

        return isOwnerProperty;
    }

    public boolean isCustomBranded() {
        // getCustomBrandingId gives "" when the key is absent, so a user without an id is not
        // custom branded.
        return !TextUtils.isEmpty(getCustomBrandingId());
    }

    public Date getHardRefreshDate() {
        return getDate("hardRefresh");
    }

    public String getDefaultOwnerRole() {
        // Returns null when there is no permissions map or no defaultRole. Permission checks then
        // fall through to an empty TeamUserObject.
        if (getMap("permissions") != null) {
            return (String) getMap("permissions").get("defaultRole");
        }

        return null;
    }

    public String getPersonalRole() {
        if (getMap("permissions") != null) {
            return (String) getMap("permissions").get("personalRole");
        }

        return null;
    }

    public List getActAsRole() {
        // Never returns null: the stored list, or a new empty list.
        if (has("actAsRole") && getList("actAsRole") != null) {
            return getList("actAsRole");
        }

        return new ArrayList<>();
    }

    public HashMap getCustomBranding() {
        if (has("customBranding")) {
            return (HashMap) getMap("customBranding");
        }

        return new HashMap<>();
    }

    public String getCustomBrandingId() {
        if (has("customBrandingId")) {
            return getString("customBrandingId");
        }

        return "";
    }
}

/*
 * Typed access to a Parse record of class "Contact", read mainly by Contact's constructor and
 * update. Getters each read one key. User data is wrapped in a new UserData on each call, active
 * versions are copied into a fresh map, and payment status is taken from the "paymentProcessors"
 * value.
 */
package com.obrilix.properlyv2.model;

import com.obrilix.properlyv2.model.data.UserData;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("Contact")
public class ContactParse extends ParseObject {

    public User getContact() {
            return (User) getParseUser("contact");
    }

    public String getContactId() {
        return getString("contactId");
    }

    public UserData getUserData() {
            // When "userData" is absent, null is passed to UserData.
            return new UserData((HashMap<String, Object>) get("userData"));
    }

    public boolean getDeleted() {
        return getBoolean("deleted");
    }

    public ContactParse getCounterpart() {
        return (ContactParse) getParseObject("counterpart");
    }

    /**
     * Reads the "profile" key and casts it to Profile. Returns null when it is absent.
     */
    public Profile getCounterpartProfile() {
        return (Profile) getParseObject("profile");
    }


    private User getUser() {
        return (User) getParseUser("user");
    }


    public static ParseQuery<ContactParse> getQuery() {
        return ParseQuery.getQuery(ContactParse.class);
    }


    public boolean isDeleted() {
        return getBoolean("deleted");
    }

    public boolean isSuggested() {
        return getBoolean("isSuggested");
    }

    /**
     * Can only mark the record deleted. No setter here clears the flag.
     */
    public void setDeleted() {
        put("deleted", true);
    }

    public Date getLastJobSent() {
        return getDate("lastJobSent");
    }

    public HashMap<String, String> getActiveVersions () {

        // Returns a copy, so changing the returned map does not change the record. An absent key
        // gives null.
        return this.<String>getMap("activeVersions") != null ? new HashMap<>(this.<String>getMap("activeVersions")) : null;
    }


    /**
     * True whenever the key is present, regardless of what it holds.
     */
    public Boolean getStripeEnabled() {
        return this.containsKey("paymentProcessors");
    }

    /**
     * True only when "paymentProcessorStripe" inside "paymentProcessors" has a true "enabled"
     * value. A missing nested object or field is caught as JSONException and yields false.
     */
    public Boolean isPaymentProcessorStripeEnabled() {
        if (getStripeEnabled()) {
            JSONObject paymentProcessors = this.getJSONObject("paymentProcessors");
            if (paymentProcessors != null) {
                try {
                    JSONObject stripeProcessor = paymentProcessors.getJSONObject("paymentProcessorStripe");
                    return stripeProcessor.getBoolean("enabled");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}

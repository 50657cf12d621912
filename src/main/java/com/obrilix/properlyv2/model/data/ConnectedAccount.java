/*
 * Holds one partner-account entry from the user's connectedAccounts list, copying its name,
 * contact, partner, partner user id and connection-issue flag out of the raw map.
 */
package com.obrilix.properlyv2.model.data;

import java.util.HashMap;

public class ConnectedAccount {
    private String partnerUserId, partner, contact, name;
    private boolean connectionIssue;

    public ConnectedAccount(HashMap map) {
        name = (String) map.get("name");
        contact = (String) map.get("contact");
        partner = (String) map.get("partner");
        partnerUserId = (String) map.get("partnerUserId");

        // A present connectionIssue value is unboxed as a boolean; an absent key means no issue.
        if (map.containsKey("connectionIssue")) {
            connectionIssue = (boolean) map.get("connectionIssue");
        } else {
            connectionIssue = false;
        }
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPartnerConnected(String partner) {
        // Compares by equals, so the partner name must match exactly, including case.
        return this.partner.equals(partner);
    }

    public boolean hasConnectionIssue() {
        return connectionIssue;
    }
}

/*
 * Read-only buyer record. No constructor or setter assigns the fields, so they stay null unless
 * filled from outside, for example by deserialization.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import java.io.Serializable;

/**
 * The buyer of an online cart order, as the online store knows them.
 */
public class OnlineCartCustomerInfo implements Serializable {

    /**
     * Fixed so that Java serialization accepts stored forms while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String onlineId;
    private String name;
    private String userMobile;
    private String userEmail;
    private String userAddress;

    public String getOnlineId() {
        return onlineId;
    }

    public String getName() {
        return name;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserAddress() {
        return userAddress;
    }
}

/*
 * Read-only view of one customer's identity, contact, birthday and trust data, with named
 * attribute maps fetched on demand.
 */
package com.daldevex.harmony.plugin.customer;

import java.util.Date;
import java.util.Map;

public interface ICustomerDataProvider {
    
    /**
     * Nullable Long id under which the customer is stored.
     */
    public  Long getStorageId();
    public String getSalutation();
    public boolean isBusiness();
    public String getFirstname();
    public String getLastname();
    public Date getRegistrationDate();
    public String getHarmonyLocalAccountNo();
    public String getLoyaltyCardNo();
    public String getGlobalWalletNo();
    public String getOmniChannelId();
    public String getGender();
    public String getEmailAddress();
    public String getMaritalStatus();
    public String getStateOfAddress();
    public String getCountry();
    public String getStreetAddress();
    public String getPostalCode();
    public String getPrimaryMobile();
    public String getSecondaryMobile();
    public String getFavouriteColours();
    /**
     * Age and the birthday parts are plain ints, so an unknown value cannot be null and must be
     * signalled by some chosen number.
     */
    public int getAge();
    public int getBirthDayMonth();
    public int getBirthDayYear();
    public int getBirthDayDate();
    public int getTrustLevel();
    /**
     * Returns a key/value map for the attribute group named by attName rather than a single value.
     */
    public Map<String, String> getCustomerAttributes(String attName);

}

/*
 * Holds one licensed account's record. License code, account name and license volume are fixed
 * when it is built, and the contact, admin, plan and licensing-response fields are set afterwards
 * through setters. Identity rests only on licenseCode: equals and hashCode read nothing else, so
 * two records with the same code match even if every other field differs. Several getters return a
 * default in place of null ("N/A", the current time, FALSE), so a caller using them cannot tell an
 * unset field from one set to that value. toString walks every declared field by reflection into a
 * JSON-like text.
 */
package com.daldevex.harmony.key;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Objects;

public final class LINT implements Serializable {

    /**
     * The only field compared in equals and hashed in hashCode; being final, a record's identity
     * cannot change after construction.
     */
    private final String licenseCode;
    private final String accountName;
    private String accountEmail;
    private String accountHqAddress;
    private String accountMobile;
    private String accountState;
    private String country;
    private Date licenseDate;
    /**
     * Read by isT through auto-unboxing, so a record built with a null volume throws
     * NullPointerException there.
     */
    private final Long licenseVolume;
    /**
     * Raw text that RegKey parses on every lookup; nothing here checks its format.
     */
    private String licensingResponse;
    private String initialLoadCode;
    private String accountPlan;
    private boolean plugOnePlan;
    private String internalAdminPassword;
    private String defaultCurrency;
    private String adminUsername;
    /**
     * Getter and setter hand over this same array reference, so a caller that changes the array's
     * contents changes the stored password.
     */
    private char[] adminPassword;
    private String systemId;
    private Date nextLicenseRenewalDate;
    private String shopId;
    private String dataExId;
    private String adminPersonInfo;
    private Boolean useEmbeddedDb;

    private String externalAdminPassword;

    public LINT(String licenseCode, String accountName, Long licenseVolume) {
        this.licenseCode = licenseCode;
        this.accountName = accountName;
        this.licenseVolume = licenseVolume;
    }

    public final String getSystemId() {
        return systemId;
    }

    public final void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public final String getAccountState() {
        // "N/A" stands in for null here and in the country, email, address, mobile and name
        // getters, so a value genuinely stored as "N/A" looks the same as an unset one.
        if(accountState == null) return "N/A";
        return accountState;
    }

    public final void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public final String getDefaultCurrency() {
        return defaultCurrency;
    }

    public final void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public final boolean isPlugOnePlan() {
        return plugOnePlan;
    }

    public String getDataExId() {
        return dataExId;
    }

    public void setDataExId(String dataExId) {
        this.dataExId = dataExId;
    }

    public final void setPlugOnePlan(boolean plugOnePlan) {
        this.plugOnePlan = plugOnePlan;
    }

    public final String getCountry() {
        if(country == null) return "N/A";
        return country;
    }

    public final char[] getAdminPassword() {
        return adminPassword;
    }

    public final String getAdminPersonInfo() {
        return adminPersonInfo;
    }

    public final void setAdminPersonInfo(String adminPersonInfo) {
        this.adminPersonInfo = adminPersonInfo;
    }

    /**
     * True when the volume is at most 1000: 1000 gives true, 1001 gives false; a null volume
     * throws on unboxing.
     */
    public final Boolean isT() {
        return getLicenseVolume() <= 1000L;
    }

    public final void setAdminPassword(char[] adminPassword) {
        this.adminPassword = adminPassword;
    }

    public final String getAdminUsername() {

        return adminUsername;
    }

    public final void setAdminUsername(String adminUsername) {
        this.adminUsername = adminUsername;
    }

    public final Date getNextLicenseRenewalDate() {
        // When unset, each call builds a new Date at the moment of the call and does not store it,
        // so two calls can return different times.
        if(nextLicenseRenewalDate == null ) return new Date();
        return nextLicenseRenewalDate;
    }

    public final void setNextLicenseRenewalDate(Date nextLicenseRenewalDate) {
        this.nextLicenseRenewalDate = nextLicenseRenewalDate;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String shopId) {
        // A null id is printed and rejected with a RuntimeException before assignment, leaving the
        // previous shopId in place; an empty string is accepted.
        if (null == shopId) {
            System.out.println("Shop ID cannot be NULL at all>>>>>>>>>>>>>>>>>>>>");
            throw new RuntimeException("Connect be null");
        }
        this.shopId = shopId;
    }

    public final Boolean getUseEmbeddedDb() {
        // A null field reads as FALSE, so the embedded option is off until it is set to TRUE.
        if (useEmbeddedDb == null) {
            return Boolean.FALSE;
        }
        return useEmbeddedDb;
    }

    public final void setUseEmbeddedDb(Boolean useEmbeddedDb) {
        // Prints both the new and the previous value to standard output on every call.
        System.out.println(">>>>Setting embedded........"+useEmbeddedDb+", Before: "+this.useEmbeddedDb);
        this.useEmbeddedDb = useEmbeddedDb;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getInternalAdminPassword() {
        return internalAdminPassword;
    }

    public final void setInternalAdminPassword(String internalAdminPassword) {
        this.internalAdminPassword = internalAdminPassword;
    }

    public final String getExternalAdminPassword() {
        return externalAdminPassword;
    }

    public final void setExternalAdminPassword(String extPass) {
        this.externalAdminPassword = extPass;
    }

    public final String getAccountPlan() {
        return accountPlan;
    }

    public final void setAccountPlan(String accountPlan) {
        this.accountPlan = accountPlan;
    }

    public final String getInitialLoadCode() {
        return initialLoadCode;
    }

    public final void setInitialLoadCode(String initialLoadCode) {
        this.initialLoadCode = initialLoadCode;
    }

    public final String getLicenseCode() {
        return licenseCode;
    }

    public final Date getLicenseDate() {
        return licenseDate;
    }

    public final void setLicenseDate(Date licenseDate) {
        this.licenseDate = licenseDate;
    }

    public final Long getLicenseVolume() {
        return licenseVolume;
    }

    public final String getLicensingResponse() {
        return licensingResponse;
    }

    public final void setLicensingResponse(String licensingResponse) {
        this.licensingResponse = licensingResponse;
    }

    public final String getAccountEmail() {
        if (accountEmail== null) {
            return "N/A";
        }
        return accountEmail;
    }

    public final void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public final String getAccountHqAddress() {
        if (accountHqAddress == null) {
            return "N/A";
        }
        return accountHqAddress;
    }

    public final void setAccountHqAddress(String accountHqAddress) {
        this.accountHqAddress = accountHqAddress;
    }

    public final String getAccountMobile() {
        if (accountMobile == null) {
            return "N/A";
        }
        return accountMobile;
    }

    public final void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public final String getAccountName() {
        // accountName is final, so this fallback only applies to a record constructed with a null
        // name.
        if(accountName == null) return"N/A";
        return accountName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        // Only fields declared in this class are listed, and reflection promises no particular
        // order, so the order of keys in the output is not fixed.
        Field[] fields = this.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            // Needed because every field is private; without it the read below would fail with
            // IllegalAccessException.
            fields[i].setAccessible(true);

            String fieldName = fields[i].getName();
            Object fieldValue;
            try {
                fieldValue = fields[i].get(this);
            } catch (IllegalAccessException ex) {
                // If a field still cannot be read, its key is kept and "N/A" is written in place
                // of the value.
                fieldValue = "N/A";
            }

            sb.append("\"").append(fieldName).append("\":");
            // Only String values get quotes; a licenseVolume of 500 prints as "licenseVolume":500,
            // an unset field as null, and a char[] field goes through append(Object), so it prints
            // as the array's identity text, not its characters.
            if (fieldValue instanceof String) {
                sb.append("\"").append(fieldValue).append("\""); // Include quotes for String values
            } else {
                sb.append(fieldValue);
            }

            // The separator is placed between entries, so no comma follows the last one.
            if (i < fields.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so any other type is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LINT other = (LINT) obj;
        // Objects.equals also treats two null license codes as equal.
        return Objects.equals(this.licenseCode, other.licenseCode);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Starting from 7, the result is 47 * 7 = 329 plus the code's hash, and exactly 329 for a
        // null code, so records that are equal by equals always share a hash.
        hash = 47 * hash + (this.licenseCode != null ? this.licenseCode.hashCode() : 0);
        return hash;
    }

}

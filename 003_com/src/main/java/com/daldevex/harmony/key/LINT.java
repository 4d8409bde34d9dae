/*
 * Holds license and account details as a serializable object. The license code, account name and
 * volume are fixed at construction, and every other field is filled in afterwards through setters.
 * Six text getters return "N/A" instead of null, and the renewal-date getter falls back to the
 * current time. isT derives a yes/no answer from the volume, and hashCode uses the license code
 * alone.
 */
package com.daldevex.harmony.key;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized before the change will no longer
 * deserialize.
 */
@SuppressWarnings("serial")
public final class LINT implements Serializable {

    /**
     * Fixed by the constructor and the only field hashCode reads; a null code is accepted and
     * hashes as zero.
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
     * Boxed, so it may be null; isT unboxes it and would then throw NullPointerException.
     */
    private final Long licenseVolume;

    private String licensingResponse;
    
    private String initialLoadCode;
    private String accountPlan;
    /**
     * Primitive, so it reads false until setPlugOnePlan is called.
     */
    private boolean plugOnePlan;
    
    private String internalAdminPassword;
    
    private String defaultCurrency;
    
    private String adminUsername;
    /**
     * The getter and setter pass the same array reference, so a caller's later changes to that
     * array show up here too.
     */
    private char[] adminPassword;
    
    private String systemId;
    
    private Date nextLicenseRenewalDate;
    
    private String shopId;

    /** 
     * Data exchange id.
     */
    private String dataExId;        
    
    private String adminPersonInfo;
    
    /**
     * Null until set, and getUseEmbeddedDb returns that null, so a caller unboxing it to boolean
     * before it is set gets a NullPointerException.
     */
    private Boolean useEmbeddedDb;

    private String externalAdminPassword;
    
    /**
     * Only these three values are fixed here; everything else starts null or false until a setter
     * runs.
     */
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
        // Null is reported as the text "N/A", so a caller cannot tell an unset state from one set
        // to that text.
        if (accountState == null) return "N/A"; 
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
        if (country == null) return "N/A"; 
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
     * True when the volume is at most 1000: 1000 gives true, 1001 gives false; the comparison
     * unboxes the volume, so a null volume throws NullPointerException.
     */
    public final Boolean isT() {
        return (getLicenseVolume() <= 1000l ? true : false);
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
        // An unset date yields a new Date for the current moment on each call, and that value is
        // not stored, so two calls can return different times.
        if (nextLicenseRenewalDate == null) return new Date();
        
        return nextLicenseRenewalDate;
    }

    public final void setNextLicenseRenewalDate(Date nextLicenseRenewalDate) {
        this.nextLicenseRenewalDate = nextLicenseRenewalDate;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final Boolean getUseEmbeddedDb() {
        return useEmbeddedDb;
    }


    public final void setUseEmbeddedDb(Boolean useEmbeddedDb) {
        // Printed before the assignment so the Before part shows the old value; setting true on an
        // unset field prints "true, Before: null".
        System.out.println(">>>>Setting embedded........" + useEmbeddedDb + ", Before: " + this.useEmbeddedDb);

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
        if (accountEmail == null) return "N/A"; 
        return accountEmail;
    }

    public final void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public final String getAccountHqAddress() {
        if (accountHqAddress == null) return "N/A"; 
        return accountHqAddress;
    }

    public final void setAccountHqAddress(String accountHqAddress) {
        this.accountHqAddress = accountHqAddress;
    }

    public final String getAccountMobile() {
        if (accountMobile == null) return "N/A"; 
        return accountMobile;
    }

    public final void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public final String getAccountName() {
        // The field is final but the constructor may have been given null, so the same "N/A"
        // fallback applies.
        if (accountName == null) return "N/A"; 
        return accountName;
    }
    
    public String toString() {

        return "accountName";
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        final LINT other = (LINT) obj;

        return true;
    }

    @Override
    public int hashCode() {
        // Only the license code is mixed in: a null code gives 47 * 7 = 329, otherwise 329 plus
        // the code's String hash, with int overflow wrapping silently.
        int hash = 7;
        hash = 47 * hash + (this.licenseCode != null ? this.licenseCode.hashCode() : 0);
        return hash;
    }
}

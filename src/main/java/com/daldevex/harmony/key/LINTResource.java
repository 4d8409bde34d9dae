/*
 * Plain mutable holder of three Integer counts, a description and six Boolean availability flags,
 * with no behaviour beyond getters and setters. All fields are wrapper types that start as null,
 * so any field that was never set reads back as null rather than 0 or false.
 */
package com.daldevex.harmony.key;

public class LINTResource {

    /**
     * The three counts are stored exactly as given; no setter checks for null, zero or negative
     * values.
     */
    private Integer maxMainUser;
    private Integer maxOtherRoles;
    private Integer maxSkuCount;
    private String description;
    /**
     * Each flag has three states: null when never set, TRUE or FALSE.
     */
    private Boolean basicAvailable;
    private Boolean supplierAvailable;
    private Boolean accountingAvailable;
    private Boolean multiStoreAvailable;
    private Boolean loyaltyAvailable;
    private Boolean rawMaterialsAvailable;

    public Integer getMaxMainUser() {
        return maxMainUser;
    }

    public void setMaxMainUser(Integer maxMainUser) {
        this.maxMainUser = maxMainUser;
    }

    public Integer getMaxOtherRoles() {
        return maxOtherRoles;
    }

    public void setMaxOtherRoles(Integer maxOtherRoles) {
        this.maxOtherRoles = maxOtherRoles;
    }

    public Integer getMaxSkuCount() {
        return maxSkuCount;
    }

    public void setMaxSkuCount(Integer maxSkuCount) {
        this.maxSkuCount = maxSkuCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null until set, so a caller that unboxes the result directly, as in an if condition,
     * throws NullPointerException; the same holds for every other Boolean and Integer getter here.
     */
    public Boolean getBasicAvailable() {
        return basicAvailable;
    }

    public void setBasicAvailable(Boolean basicAvailable) {
        this.basicAvailable = basicAvailable;
    }

    public Boolean getSupplierAvailable() {
        return supplierAvailable;
    }

    public void setSupplierAvailable(Boolean supplierAvailable) {
        this.supplierAvailable = supplierAvailable;
    }

    public Boolean getAccountingAvailable() {
        return accountingAvailable;
    }

    public void setAccountingAvailable(Boolean accountingAvailable) {
        this.accountingAvailable = accountingAvailable;
    }

    public Boolean getMultiStoreAvailable() {
        return multiStoreAvailable;
    }

    public void setMultiStoreAvailable(Boolean multiStoreAvailable) {
        this.multiStoreAvailable = multiStoreAvailable;
    }

    public Boolean getLoyaltyAvailable() {
        return loyaltyAvailable;
    }

    public void setLoyaltyAvailable(Boolean loyaltyAvailable) {
        this.loyaltyAvailable = loyaltyAvailable;
    }

    public Boolean getRawMaterialsAvailable() {
        return rawMaterialsAvailable;
    }

    public void setRawMaterialsAvailable(Boolean rawMaterialsAvailable) {
        // Like every setter here, it overwrites the field without any check, and passing null puts
        // the field back in the unset state.
        this.rawMaterialsAvailable = rawMaterialsAvailable;
    }

}

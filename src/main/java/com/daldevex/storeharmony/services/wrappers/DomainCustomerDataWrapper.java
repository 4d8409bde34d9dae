/*
 * Flattens a Customer entity and a store id into a snapshot object whose getters expose customer,
 * loyalty, birthday and bank fields, keyed across stores by a composite web id. Both constructors
 * copy the same customer fields. The longer one also runs ListMeasurementForCustomerOperation with
 * the caller's UIContext bridge settings to fetch the customer's attributes, then stores those
 * attributes and the supplied bonus list as JSON strings built with Gson. Identity and most
 * profile fields are final, while names, location, loyalty status date, account type, birth year,
 * bonus data and bank details can be replaced later through setters. Birthday getters turn missing
 * values into -1, so callers can test completeness with isProperBirthdayInfo.
 */
package com.daldevex.storeharmony.services.wrappers;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.DefaultDataWrapper;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.operations.customer.ListMeasurementForCustomerOperation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends DefaultDataWrapper; the state declared here is only the fields below, all filled from
 * the Customer passed to a constructor.
 */
public class DomainCustomerDataWrapper extends DefaultDataWrapper {

    /**
     * Final fields are assigned once in each constructor and exposed only through getters.
     */
    private final String customerInfo;
    private final String customerMobile;
    private final Long creditBalance;
    private final String customerAddress;
    private final String customerEmail;
    private final String customerCode;
    private final String webId;
    private final String storeId;
    private final String publicId;
    private final Date registerDate;
    private final Date lastVisitDate;
    /**
     * birthMonth and birthDate keep the raw, possibly null values; the getters translate null into
     * -1.
     */
    private final Integer birthMonth;
    private final Integer birthDate;
    private final String customerOtherPhone;
    private final String maritalStatus;
    private final String gender;
    /**
     * stateOfbase and customerState both start from getStateOfbase(), but only customerState has a
     * setter, so the two can differ after setCustomerState is called.
     */
    private final String stateOfbase;
    private final String salutaion;
    private final Long bonusPoints;
    private final String loyaltyType;
    private final String loyaltyCardNo;

    /**
     * These fields are not final and each has a setter, so a caller can adjust them after
     * construction.
     */
    private Date loyaltyStatusDate;
    private String accountType;
    private String firstName;
    private String lastName;
    private String customerState;
    private String customerCountry;
    /**
     * Neither constructor assigns birthYear, so it stays null unless setBirthYear is called.
     */
    private Integer birthYear;
    /**
     * Holds a JSON array of CustomerAttrDataSyncObj. Only the four-argument constructor sets it;
     * after the two-argument one it stays null.
     */
    private String attributes;
    private String bankAccountNo;
    private String bankName;
    private String bankSortCode;
    private String bankCardPan;
    private String bankCardExpiry;
    /**
     * Holds the JSON form of the bonus list given to the four-argument constructor; after the
     * two-argument one it stays null unless setBonusData is used.
     */
    private String bonusData;

    /**
     * Copies fields straight from the customer and calls no operation, so attributes, bonusData
     * and birthYear stay null.
     */
    public DomainCustomerDataWrapper(Customer customer, String storeId) {
        this.storeId = storeId;
        this.customerInfo = customer.getCustomerName();
        this.firstName = customer.getFirstname();
        this.lastName = customer.getLastname();
        this.customerMobile = customer.getMobilePhone();
        this.customerOtherPhone = customer.getMobileOtherPhone();
        this.maritalStatus = customer.getMaritalStatus();
        this.gender = customer.getGender();
        this.stateOfbase = customer.getStateOfbase();
        this.loyaltyCardNo = customer.getDabarSHCardNo();
        this.salutaion = customer.getSalutation();
        this.loyaltyType = customer.getLoyaltyType();
        this.loyaltyStatusDate = customer.getLoyaltyStatusDate();
        this.accountType = customer.getAccountType();
        this.customerState = customer.getStateOfbase();
        this.customerCountry = customer.getCountry();
        this.creditBalance = customer.getCreditBalance();
        this.bonusPoints = customer.getBonusPoints();
        this.customerAddress = customer.getContactAddress();
        this.customerEmail = customer.getEmailAddress();
        this.customerCode = customer.getReferenceNo();
        // Composite id is storeId, a hyphen, then the reference number; store "S1" and reference
        // "R9" give "S1-R9", and a null on either side becomes the text "null" through string
        // concatenation.
        this.webId = storeId + "-" + customer.getReferenceNo();
        this.registerDate = customer.getRegisterDate();
        this.lastVisitDate = customer.getLastPurchaseDate();
        this.birthMonth = customer.getBirthMonth();
        this.birthDate = customer.getBirthDate();
        this.publicId = customer.getOmniChannelId();
        this.bankAccountNo = customer.getBankAccountNo();
        this.bankName = customer.getBankName();
        this.bankSortCode = customer.getBankSortCode();
        this.bankCardPan = customer.getBankCardPan();
        this.bankCardExpiry = customer.getBankCardExpiry();
    }
    /**
     * Per-attribute record that Gson serializes into the attributes string. Gson reads its private
     * fields by reflection, so the field names below become the JSON keys.
     */
    public static class CustomerAttrDataSyncObj {

        private String attributeKey;
        private String attributeValue;
        private String attributeType;
        private Date entryDate;

        /**
         * The constructor never assigns standard, so it stays null, and Gson leaves null fields
         * out of its output by default.
         */
        private Boolean standard;

        /**
         * Copies key, value, type and entry date from the attribute.
         */
        public CustomerAttrDataSyncObj(CustomerAttributes attribute) {
            this.attributeKey = attribute.getAttributeKey();
            this.attributeValue = attribute.getAttributeValue();
            this.attributeType = attribute.getAttributeType();
            this.entryDate = attribute.getEntryDate();
        }

    }
    /**
     * Performs the same field copying as the two-argument constructor, plus the attribute lookup
     * and JSON encoding. ctx must be non-null because its bridge settings are read, and the lookup
     * runs during construction.
     */
    public DomainCustomerDataWrapper(Customer customer, String storeId, List<DomainCustomerBonusDataWrapper> bonusDataList, UIContext ctx) {
        this.storeId = storeId;
        this.customerInfo = customer.getCustomerName();
        this.firstName = customer.getFirstname();
        this.lastName = customer.getLastname();
        this.customerMobile = customer.getMobilePhone();
        this.customerOtherPhone = customer.getMobileOtherPhone();
        this.maritalStatus = customer.getMaritalStatus();
        this.gender = customer.getGender();
        this.stateOfbase = customer.getStateOfbase();
        this.loyaltyCardNo = customer.getDabarSHCardNo();
        this.salutaion = customer.getSalutation();
        this.loyaltyType = customer.getLoyaltyType();
        this.customerState = customer.getStateOfbase();
        this.customerCountry = customer.getCountry();
        this.loyaltyStatusDate = customer.getLoyaltyStatusDate();
        this.accountType = customer.getAccountType();
        this.creditBalance = customer.getCreditBalance();
        this.bonusPoints = customer.getBonusPoints();
        this.customerAddress = customer.getContactAddress();
        this.customerEmail = customer.getEmailAddress();
        this.customerCode = customer.getReferenceNo();
        this.webId = storeId + "-" + customer.getReferenceNo();
        this.registerDate = customer.getRegisterDate();
        this.lastVisitDate = customer.getLastPurchaseDate();
        this.birthMonth = customer.getBirthMonth();
        this.birthDate = customer.getBirthDate();
        this.publicId = customer.getOmniChannelId();
        // Lists measurements for the customer's id. The raw List cast is unchecked, so each
        // element is assumed to be CustomerAttributes, and a different type surfaces as a
        // ClassCastException inside the loop.
        List<CustomerAttributes> atts = (List) new ListMeasurementForCustomerOperation(customer.getId()).operate(ctx.getBridgeSettings());
        List<CustomerAttrDataSyncObj> attsSyncList = new ArrayList<>();
        // Builds one sync object per attribute, in the order the operation returned them.
        for (CustomerAttributes att : atts) {
            attsSyncList.add(new CustomerAttrDataSyncObj(att));
        }
        // Produces a JSON array string; with no attributes the result is "[]".
        this.attributes = new Gson().toJson(attsSyncList);
        // Gson writes a null list as the string "null" and an empty list as "[]".
        this.bonusData = new Gson().toJson(bonusDataList);
        this.bankAccountNo = customer.getBankAccountNo();
        this.bankName = customer.getBankName();
        this.bankSortCode = customer.getBankSortCode();
        this.bankCardPan = customer.getBankCardPan();
        this.bankCardExpiry = customer.getBankCardExpiry();
    }
    /**
     * Returns the fixed name "StoreCustomerInfo" whatever the customer.
     */
    public String getCloudName() {
        return "StoreCustomerInfo";
    }
    public String getPublicId() {
        return publicId;
    }
    public String getLoyaltyType() {
        return loyaltyType;
    }
    public String getLoyaltyCardNo() {
        return loyaltyCardNo;
    }

    public String getAttributes() {
        return attributes;
    }
    
    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankSortCode() {
        return bankSortCode;
    }

    public void setBankSortCode(String bankSortCode) {
        this.bankSortCode = bankSortCode;
    }

    public String getBankCardPan() {
        return bankCardPan;
    }

    public void setBankCardPan(String bankCardPan) {
        this.bankCardPan = bankCardPan;
    }

    public String getBankCardExpiry() {
        return bankCardExpiry;
    }

    public void setBankCardExpiry(String bankCardExpiry) {
        this.bankCardExpiry = bankCardExpiry;
    }

    public Date getLastVisitDate() {
        return lastVisitDate;
    }
    public Date getRegisterDate() {
        return registerDate;
    }

    /**
     * Returns -1 when either the month or the day is missing, so a day without a month counts as
     * absent; month null and day 14 gives -1.
     */
    public Integer getBirthDate() {
        if (birthMonth == null || birthDate == null) {
            return -1;
        }
        return birthDate;
    }
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public String getCustomerState() {
        return customerState;
    }
    public Date getLoyaltyStatusDate() {
        return loyaltyStatusDate;
    }
    public void setLoyaltyStatusDate(Date loyaltyStatusDate) {
        this.loyaltyStatusDate = loyaltyStatusDate;
    }
    public String getAccountType() {
        return accountType;
    }
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
    public String getBonusData() {
        return bonusData;
    }
    public void setBonusData(String bonusData) {
        this.bonusData = bonusData;
    }
    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }
    public String getCustomerCountry() {
        return customerCountry;
    }
    public void setCustomerCountry(String customerCountry) {
        this.customerCountry = customerCountry;
    }
    public Integer getBirthYear() {
        return birthYear;
    }
    public void setBirthYear(Integer birthYear) {
        this.birthYear = birthYear;
    }
    public String getCustomerOtherPhone() {
        return customerOtherPhone;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public Long getBonusPoints() {
        return bonusPoints;
    }

    public String getGender() {
        return gender;
    }
    public String getStateOfbase() {
        return stateOfbase;
    }
    public String getSalutaion() {
        return salutaion;
    }

    /**
     * Uses -1 to mean the month is unknown.
     */
    public Integer getBirthMonth() {
        if (birthMonth == null) {
            return -1;
        }
        return birthMonth;
    }
    /**
     * True only when both getters return more than -1; month 3 with day null makes getBirthDate()
     * return -1, so the result is false. The values are not range-checked, so month 0 with day 5
     * returns true.
     */
    public boolean isProperBirthdayInfo() {
        return getBirthMonth() > -1 && getBirthDate() > -1;
    }
    public Long getCreditBalance() {
        return creditBalance;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getWebId() {
        return webId;
    }

    /**
     * Labels the output CustomerDataWrapper and leaves out the bank fields, loyaltyStatusDate,
     * accountType and bonusData. Birth fields print their raw values, so a missing one shows as
     * null rather than -1.
     */
    @Override
    public String toString() {
        return "CustomerDataWrapper{" +
                "customerInfo=" + customerInfo +
                ", customerMobile=" + customerMobile +
                ", creditBalance=" + creditBalance +
                ", customerAddress=" + customerAddress +
                ", customerEmail=" + customerEmail +
                ", customerCode=" + customerCode +
                ", webId=" + webId +
                ", storeId=" + storeId +
                ", publicId=" + publicId +
                ", registerDate=" + registerDate +
                ", lastVisitDate=" + lastVisitDate +
                ", birthMonth=" + birthMonth +
                ", birthDate=" + birthDate +
                ", customerOtherPhone=" + customerOtherPhone +
                ", maritalStatus=" + maritalStatus +
                ", gender=" + gender +
                ", stateOfbase=" + stateOfbase +
                ", salutaion=" + salutaion +
                ", bonusPoints=" + bonusPoints +
                ", loyaltyType=" + loyaltyType +
                ", loyaltyCardNo=" + loyaltyCardNo +
                ", firstName=" + firstName +
                ", lastName=" + lastName +
                ", customerState=" + customerState +
                ", customerCountry=" + customerCountry +
                ", birthYear=" + birthYear +
                ", attributes=" + attributes +
                '}';
    }

}

/*
 * Captures a snapshot of a Customer and its store as flat fields. The customer's attribute list,
 * and in one constructor a list of bonus entries, are stored as JSON text, so sync can hand the
 * whole object to a HarmonySyncAPIConnector. Either constructor copies the customer fields once,
 * and a few fields can still be changed through setters afterwards. The webId joins the store's
 * Spike license id and the mobile number and is the key returned by getWebId. The birthday getters
 * map missing values to -1, so isProperBirthdayInfo can check both with plain comparisons.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.ListMeasurementForCustomerOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CustomerDataWrapper implements DataWrapper{

    private final String customerInfo;
    private final String customerMobile;
    private final Long creditBalance;
    private final String customerAddress;
    private final String customerEmail;
    private final String customerCode;
    /**
     * Key of the form license-dash-mobile, e.g. license "L7" and mobile "0801" give "L7-0801"; it
     * is the value returned by getWebId.
     */
    private final String webId;
    private final String storeId;
    private final String publicId;
    private final Date registerDate;
    private final Date lastVisitDate;
    private final Integer birthMonth;
    private final Integer birthDate;
    private final String customerOtherPhone;
    private final String maritalStatus;
    private final String gender;
    private final String stateOfbase;
    private final String salutaion;
    private final Long bonusPoints;
    private final String loyaltyType;
    private final String loyaltyCardNo;
    /**
     * Set only by the constructor that takes a storeId string, to that same string; the bonus-list
     * constructor leaves it null.
     */
    private String harmonyLicenseCode;
    private String accountType;
    private String firstName;
    private String lastName;
    private String customerState;
    private String customerCountry;
    private Integer birthYear;
    /**
     * JSON array text built from the customer's attributes rather than a structured list, so it
     * appears as an escaped string value when this wrapper itself is serialized.
     */
    private String attributes;
    private String bankAccountNo;
    private Date loyaltyStatusDate;

    private String bankName;
    private String bankSortCode;
    private String bankCardPan;
    private String bankCardExpiry;
    private String centralId;
    /**
     * JSON text of the bonus list, filled only by the bonus-list constructor or by setBonusData.
     */
    private String bonusData;
    /**
     * Stamped with the construction time by the bonus-list constructor; the other constructor
     * leaves it null.
     */
    private Date lastSynced;

    /**
     * Copy of one CustomerAttributes entry that keeps its key, value, type and entry date;
     * standard is never assigned here, so it stays null and Gson's default settings leave it out
     * of the JSON.
     */
    public static class CustomerAttrDataSyncObj {
        private String attributeKey;
        private String attributeValue;
        private String attributeType;
        private Date entryDate;
        private Boolean standard;
        public CustomerAttrDataSyncObj(CustomerAttributes aa) {
            this.attributeKey = aa.getAttributeKey();
            this.attributeValue = aa.getAttributeValue();
            this.attributeType = aa.getAttributeType();
            this.entryDate = aa.getEntryDate();
        }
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

    /**
     * Uses the given storeId for both storeId and harmonyLicenseCode, while centralId and webId
     * come from store.getSpikeLicenseId(); bonusData and lastSynced stay null. It runs one
     * ListMeasurementForCustomerOperation for the customer id, and that result must be non-null
     * because the loop below iterates it.
     */
    public CustomerDataWrapper(final Customer customer, final ShopInfo store, String storeId) {

        this.storeId = storeId;
        this.customerInfo = customer.getCustomerName();
        this.firstName = customer.getFirstname();
        this.lastName = customer.getLastname();

        this.harmonyLicenseCode = storeId;

        this.customerOtherPhone = customer.getMobileOtherPhone();
        this.maritalStatus = customer.getMaritalStatus();
        this.gender = customer.getGender();
        this.stateOfbase = customer.getStateOfbase();
        this.salutaion = customer.getSalutation();
        this.loyaltyType = customer.getLoyaltyType();
        this.loyaltyStatusDate = customer.getLoyaltyStatusDate();
        this.accountType =  customer.getAccountType();
        // Filled from getStateOfbase, the same source as stateOfbase, so the two start equal; only
        // customerState can be changed later through its setter.
        this.customerState = customer.getStateOfbase();
        this.customerCountry = customer.getCountry();
        this.creditBalance = customer.getCreditBalance();
        this.bonusPoints = customer.getBonusPoints();
        this.customerAddress = customer.getContactAddress();
        this.centralId = store.getSpikeLicenseId();
        
        this.customerMobile = customer.getMobilePhone();
        this.customerEmail = customer.getEmailAddress();
        this.customerCode = customer.getReferenceNo();
        this.publicId = customer.getOmniChannelId();
        this.loyaltyCardNo = customer.getDabarSHCardNo();
        
        // String concatenation turns a null mobile into the text "null", e.g. "L7-null", so
        // customers without a mobile under one license share that key.
        this.webId = store.getSpikeLicenseId() + "-" + customer.getMobilePhone();
        
        this.registerDate = customer.getRegisterDate();
        this.lastVisitDate = customer.getLastPurchaseDate();
        this.birthMonth = customer.getBirthMonth();
        this.birthDate = customer.getBirthDate();
        // The raw List cast relies on operate() returning CustomerAttributes elements; any other
        // element type fails with ClassCastException at it.next() below.
        List<CustomerAttributes> atts = (List) new ListMeasurementForCustomerOperation(customer.getId()).operate();
        List<CustomerAttrDataSyncObj> attsSyncList = new ArrayList<>();
        for (Iterator<CustomerAttributes> it = atts.iterator(); it.hasNext();) {
            CustomerAttributes next = it.next();
            CustomerAttrDataSyncObj cc = new CustomerAttrDataSyncObj(next);
            attsSyncList.add(cc);
        }
        // An empty attribute list is stored as "[]".
        this.attributes = new Gson().toJson(attsSyncList);
        this.bankAccountNo = customer.getBankAccountNo();
        this.bankName = customer.getBankName();
        this.bankSortCode = customer.getBankSortCode();
        this.bankCardPan = customer.getBankCardPan();
        this.bankCardExpiry = customer.getBankCardExpiry();
        
    }

    /**
     * Takes storeId from store.getLicenseId() instead of from a parameter and leaves
     * harmonyLicenseCode null. In addition, it serializes bonusDataList and stamps lastSynced with
     * the current time.
     */
    public CustomerDataWrapper(final Customer customer, final ShopInfo store, List<CustomerBonusDataWrapper> bonusDataList) {

        this.storeId = store.getLicenseId();
        this.customerInfo = customer.getCustomerName();
        this.firstName = customer.getFirstname();
        this.lastName = customer.getLastname();
        this.centralId = store.getSpikeLicenseId();
        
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
        this.accountType =  customer.getAccountType();
       
        this.creditBalance = customer.getCreditBalance();
        this.bonusPoints = customer.getBonusPoints();
        this.customerAddress = customer.getContactAddress();
        this.customerEmail = customer.getEmailAddress();
        this.customerCode = customer.getReferenceNo();
        
        this.webId = store.getSpikeLicenseId() + "-" + customer.getMobilePhone();
        
        this.registerDate = customer.getRegisterDate();
        this.lastVisitDate = customer.getLastPurchaseDate();
        this.birthMonth = customer.getBirthMonth();
        this.birthDate = customer.getBirthDate();
        this.publicId = customer.getOmniChannelId();
        
        List<CustomerAttributes> atts = (List) new ListMeasurementForCustomerOperation(customer.getId()).operate();
        List<CustomerAttrDataSyncObj> attsSyncList = new ArrayList<>();
        for (Iterator<CustomerAttributes> it = atts.iterator(); it.hasNext();) {
            CustomerAttributes next = it.next();
            CustomerAttrDataSyncObj cc = new CustomerAttrDataSyncObj(next);
            attsSyncList.add(cc);
        }
        this.attributes = new Gson().toJson(attsSyncList);
        
        // Gson renders a null list as the text "null" and an empty one as "[]".
        this.bonusData = new Gson().toJson(bonusDataList);
        this.bankAccountNo = customer.getBankAccountNo();
        this.bankName = customer.getBankName();
        this.bankSortCode = customer.getBankSortCode();
        this.bankCardPan = customer.getBankCardPan();
        this.bankCardExpiry = customer.getBankCardExpiry();
        
        // Records when the wrapper was built, not when sync is later called.
        this.lastSynced = new Date();
        
    }

    /**
     * Passes this whole wrapper to the connector and returns its response unchanged.
     */
    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        return webService.invokeGenericSaveJsonObjectActivity(this);
    }

    /**
     * The same fixed name for every customer; only webId tells instances apart.
     */
    @Override
    public String getCloudName() {
        return "StoreCustomerInfo";
    }

    public Date getLastVisitDate() {
        return this.lastVisitDate;
    }

    public Date getRegisterDate() {
        return this.registerDate;
    }

    /**
     * Returns -1 in place of null so callers can compare numerically; the field itself keeps null.
     */
    public Integer getBirthDate() {
        if(this.birthDate == null) return -1;
        return this.birthDate;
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

    /**
     * Neither constructor assigns birthYear, so it stays null until setBirthYear is called.
     */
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
     * Applies the same -1 substitution as getBirthDate.
     */
    public Integer getBirthMonth() {
        if(this.birthMonth == null) return -1;
        return birthMonth;
    }
    
    /**
     * True only when both month and date are present. Values are not range-checked: month 0 passes
     * because 0 > -1, while month 3 with a null date gives 3 > -1 && -1 > -1, which is false.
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

    @Override
    public String getWebId() {
        return webId;
    }

    /**
     * Gson reflects over every non-transient field, including the embedded JSON strings, and
     * pretty-prints the result; null fields are omitted under its default settings.
     */
    @Override
    public String toString() {
        Gson op = new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);
    }
    
}

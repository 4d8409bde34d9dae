/*
 * Copies a salespoint Supplier into a flat wrapper tied to one store, so that the supplier can be
 * passed to a HarmonySyncAPIConnector under the cloud name "ShopVendor". The constructor reads the
 * supplier once and derives two keys: a web id that joins the store id and the store account
 * number, and an invoice prefix taken from the supplier id. sync prints the wrapper's state, hands
 * the wrapper itself to the connector's generic save call and returns the connector's response.
 * Getters and setters let callers change most of the copied values between construction and sync.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

public class SupplierWrapper implements DataWrapper {

    /**
     * Store this wrapper belongs to; it is set once in the constructor, has no getter, and is read
     * only when building webId and in toString.
     */
    private final String storeId;
    private String businessName;
    private String contactPersonName;
    private String salesOrderMobileLine;
    private String salesOrderEmail;
    private String bankAccountNo;
    private String bankName;
    private String bankSortCode;
    private String storeAccountNo;
    private String officeAddress;
    private String supplierState;
    private String country;
    private String currencyCode;
    private Float lastExchRate;
    /**
     * agreement, payablePeriodValue and payablePeriodMetric are copied from the supplier but have
     * no getter or setter here; toString is the only place that reads them.
     */
    private String agreement;
    private Integer payablePeriodValue;
    private String payablePeriodMetric;
    /**
     * Holds the supplier's id as text, not a prefix read from the supplier.
     */
    private String invoicePrefix;

    private Date registerDate;
    private Date lastSupplyDate;
    private Integer maxDeliveryTimeInDays;
    private String dataExchangeId;
    /**
     * The constructor never sets this, so it stays null until setDefSupplier is called.
     */
    private Boolean defSupplier;
    /**
     * Built once from storeId and the account number in the constructor; being final, it cannot
     * follow later changes to either value.
     */
    private final String webId;

    /**
     * supplier must not be null, because every field is read from it. Values are copied as they
     * are, with no checks, so any null in the supplier stays null here.
     */
    public SupplierWrapper(Supplier supplier, String storeId) {
        this.storeId = storeId;
        businessName = supplier.getBusinessName();
        contactPersonName = supplier.getContactPersonName();
        salesOrderMobileLine = supplier.getSalesOrderMobileLine();
        salesOrderEmail = supplier.getSalesOrderEmail();
        bankAccountNo = supplier.getBankAccountNo();
        bankName = supplier.getBankName();
        bankSortCode = supplier.getBankSortCode();
        storeAccountNo = supplier.getStoreAccountNo();
        // This runs after storeAccountNo is assigned, so it uses the copied value. For example,
        // store "S1" and account "A7" give "S1-A7", and a null account gives "S1-null".
        webId = storeId+"-"+storeAccountNo;
        officeAddress = supplier.getOfficeAddress();
        supplierState = supplier.getSupplierState();
        country = supplier.getCountry();
        currencyCode = supplier.getCurrencyCode();
        lastExchRate = supplier.getLastExchRate();
        registerDate = supplier.getRegisterDate();
        lastSupplyDate = supplier.getLastSupplyDate();
        maxDeliveryTimeInDays = supplier.getMaxDeliveryTimeInDays();
        dataExchangeId = supplier.getDataExchangeId();
        agreement = supplier.getAgreement();
        payablePeriodValue = supplier.getPayablePeriodValue();
        payablePeriodMetric = supplier.getPayablePeriodMetric();
        // Concatenation turns the id into its text form, so id 42 becomes "42".
        invoicePrefix = supplier.getId()+"";
    }

    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        // Each call writes the full toString, bank details included, to standard output before
        // delegating.
        System.out.println("Synching..." + this.toString());
        // The wrapper itself is the payload, and the connector's response map is returned
        // unchanged.
        return webService.invokeGenericSaveJsonObjectActivity(this);
    }

    @Override
    public String getCloudName() {
        // Constant for every supplier wrapper, whatever the supplier's data.
        return "ShopVendor";
    }

    @Override
    public String getWebId() {
        // Returns the key fixed in the constructor, never one rebuilt from the current field
        // values.
        return this.webId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getInvoicePrefix() {
        return invoicePrefix;
    }

    public void setInvoicePrefix(String invoicePrefix) {
        this.invoicePrefix = invoicePrefix;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getSalesOrderMobileLine() {
        return salesOrderMobileLine;
    }

    public void setSalesOrderMobileLine(String salesOrderMobileLine) {
        this.salesOrderMobileLine = salesOrderMobileLine;
    }

    public String getSalesOrderEmail() {
        return salesOrderEmail;
    }

    public void setSalesOrderEmail(String salesOrderEmail) {
        this.salesOrderEmail = salesOrderEmail;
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

    public String getStoreAccountNo() {
        return storeAccountNo;
    }

    /**
     * Changes only the stored account number; webId keeps the value built from the account number
     * that was read in the constructor.
     */
    public void setStoreAccountNo(String storeAccountNo) {
        this.storeAccountNo = storeAccountNo;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getSupplierState() {
        return supplierState;
    }

    public void setSupplierState(String supplierState) {
        this.supplierState = supplierState;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Float getLastExchRate() {
        return lastExchRate;
    }

    public void setLastExchRate(Float lastExchRate) {
        this.lastExchRate = lastExchRate;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public Date getLastSupplyDate() {
        return lastSupplyDate;
    }

    public void setLastSupplyDate(Date lastSupplyDate) {
        this.lastSupplyDate = lastSupplyDate;
    }

    public Integer getMaxDeliveryTimeInDays() {
        return maxDeliveryTimeInDays;
    }

    public void setMaxDeliveryTimeInDays(Integer maxDeliveryTimeInDays) {
        this.maxDeliveryTimeInDays = maxDeliveryTimeInDays;
    }

    public String getDataExchangeId() {
        return dataExchangeId;
    }

    public void setDataExchangeId(String dataExchangeId) {
        this.dataExchangeId = dataExchangeId;
    }

    public Boolean getDefSupplier() {
        return defSupplier;
    }

    public void setDefSupplier(Boolean defSupplier) {
        this.defSupplier = defSupplier;
    }

    
    @Override
    public String toString() {
        // Lists every field, including the payment-period values that have no getters;
        // invoicePrefix is not printed.
        return "SupplierWrapper{" + "storeId=" + storeId + ", businessName=" + businessName + ", contactPersonName=" + contactPersonName + ", salesOrderMobileLine=" + salesOrderMobileLine + ", salesOrderEmail=" + salesOrderEmail + ", bankAccountNo=" + bankAccountNo + ", bankName=" + bankName + ", bankSortCode=" + bankSortCode + ", storeAccountNo=" + storeAccountNo + ", officeAddress=" + officeAddress + ", supplierState=" + supplierState + ", country=" + country + ", currencyCode=" + currencyCode + ", lastExchRate=" + lastExchRate + ", agreement=" + agreement + ", payablePeriodValue=" + payablePeriodValue + ", payablePeriodMetric=" + payablePeriodMetric + ", registerDate=" + registerDate + ", lastSupplyDate=" + lastSupplyDate + ", maxDeliveryTimeInDays=" + maxDeliveryTimeInDays + ", dataExchangeId=" + dataExchangeId + ", defSupplier=" + defSupplier + ", webId=" + webId + '}';
    }
}

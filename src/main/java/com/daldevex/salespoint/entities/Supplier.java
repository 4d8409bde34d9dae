/*
 * Maps a supplier to a JPA entity whose salesOrderEmail must be unique, and links it to ShopItem
 * and StoreSupply rows and to the UserKeys that added and approved it. Identity rests only on the
 * generated id, which drives both hashCode and equals. Many getters substitute a fixed default
 * (empty string, "N/A", "Days", 30, 3, false) when the field is unset, so callers get a value
 * while the stored field stays null until a setter writes one. The business name is stored
 * upper-cased.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.money.Money;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints= {@UniqueConstraint(columnNames = {"salesOrderEmail"})})
public class Supplier implements Serializable {

    
    // Inverse side of the relation: ShopItem.supplier holds the foreign key, so adding to this
    // list alone stores nothing; it loads lazily, so the first read needs an open persistence
    // context.
    @OneToMany(mappedBy="supplier", fetch = FetchType.LAZY)
    private List<ShopItem> shopItems;
    // Supply records for this supplier, mapped by StoreSupply.supplier and loaded lazily like
    // shopItems.
    @OneToMany(mappedBy="supplier", fetch = FetchType.LAZY)
    private List<StoreSupply> invoices;
    
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    private String businessName;
    
    private String contactPersonName;
    private String salesOrderMobileLine;
    
    // Unique here and in the table-level constraint, so saving two suppliers with the same sales
    // email fails at the database; the column holds at most 50 characters.
    @Column(unique = true, length = 50)
    private String salesOrderEmail;
    
    private String bankAccountNo;
    private String bankName;

    private String bankSortCode;
    private Long openingBalance;

    private String storeAccountNo;
    private String officeAddress;
    private String supplierState;
    private String country;
    private String currencyCode;
    
    // Float keeps only about seven significant digits, so a rate with more digits is rounded when
    // stored.
    private Float lastExchRate;
    
    
    // Stored as TEXT so long terms are not cut to the default column length; getAgreement returns
    // a fixed notice while this is null.
    @Column(length = 65535, columnDefinition = "TEXT") 
    private String agreement;
    // Each period is split into a number and a unit string; the getters default them to 30 Days
    // for payment and 3 Days for lead time.
    private Integer payablePeriodValue;
    private String payablePeriodMetric;
    private Integer leadTimePeriodValue;
    private String leadTimePeriodMetric;
    
    private Money supplierCurr;
    private String payableType;
    
    // Keeps date and time; stays null until setRegisterDate is called, with no default in the
    // getter.
    @Temporal(TemporalType.TIMESTAMP)    
    private Date registerDate;
    
    
    @Temporal(TemporalType.TIMESTAMP)    
    private Date lastSupplyDate;
    
    private Integer maxDeliveryTimeInDays;
    private String dataExchangeId;
    private Boolean defSupplier;
    
    private Long payable;
    
    // Many-to-one, so one UserKeys row can be referenced by many suppliers; the adding and
    // approving users are separate references and may differ.
    @ManyToOne
    private UserKeys addedBy;
    @ManyToOne
    private UserKeys approvedBy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Uses id alone, so an unsaved supplier hashes to 0 and its hash changes once the id is
    // generated, which matters if it is already inside a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        //this test also return false if object is null
        if (!(object instanceof Supplier)){
           
            return false;
        }
        Supplier other = (Supplier) object;
        // Equal when both ids are null or both are equal by value; e.g. two new suppliers with
        // null ids compare equal, and two loads with id 5 match whatever their other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))){
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Goes through getBusinessName, so a missing name prints as empty, while a missing email
        // prints as "null", e.g. ", null".
        return this.getBusinessName() + ", " + this.getSalesOrderEmail();
    }

    public String getDataExchangeId() {
        return dataExchangeId;
    }

    public List<StoreSupply> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<StoreSupply> invoices) {
        this.invoices = invoices;
        
    }

    
    
    public void setDataExchangeId(String dataExchangeId) {
        this.dataExchangeId = dataExchangeId;
    }

    public Long getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(Long openingBalance) {
        this.openingBalance = openingBalance;
    }

    public UserKeys getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(UserKeys addedBy) {
        this.addedBy = addedBy;
    }

    // A null agreement reads as the fixed notice, so callers cannot tell a stored blank from one
    // never set.
    public String getAgreement() {
        if(agreement==null)
            return "Consult business for terms and conditions";
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    // Defaults to 30 when unset; with getPayablePeriodMetric an empty supplier reads as 30 Days.
    public Integer getPayablePeriodValue() {
        if(payablePeriodValue== null)
            return 30;
        
        return payablePeriodValue;
    }

    public Money getSupplierCurr() {
        return supplierCurr;
    }

    public void setSupplierCurr(Money supplierCurr) {
        this.supplierCurr = supplierCurr;
    }

    
    public void setPayablePeriodValue(Integer payablePeriodValue) {
        this.payablePeriodValue = payablePeriodValue;
    }

    public String getPayablePeriodMetric() {
        if(payablePeriodMetric== null)
            return "Days";
        return payablePeriodMetric;
    }

    public void setPayablePeriodMetric(String payablePeriodMetric) {
        this.payablePeriodMetric = payablePeriodMetric;
    }

    

    public String getPayableType() {
        return payableType;
    }

    public void setPayableType(String payableType) {
        this.payableType = payableType;
    }

    
    // No default here, unlike the payable period getters, so callers must handle null.
    public Long getPayable() {
        return payable;
    }

    public void setPayable(Long payable) {
        
        this.payable= payable;
          
    }

    public List<ShopItem> getShopItems() {
        return shopItems;
    }

    public void setShopItems(List<ShopItem> shopItems) {
        this.shopItems = shopItems;
    }

    // Empty string instead of null, so the value can be concatenated or displayed without a null
    // check.
    public String getContactPersonName() {
        if(this.contactPersonName== null)
            return "";
        return contactPersonName;
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    
    
    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getCountry() {
        if(this.country == null)
            return "";
        return country;
    }

    // Missing bank details read as "N/A", whereas getBankSortCode can return null.
    public String getBankAccountNo() {
        if(this.bankAccountNo== null)
            return "N/A";
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        if(this.bankName== null)
            return "N/A";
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

    // Unset store account number reads as an empty string.
    public String getStoreAccountNo() {
        if(this.storeAccountNo == null)
            return "";
        return storeAccountNo;
    }

    public void setStoreAccountNo(String storeAccountNo) {
        this.storeAccountNo = storeAccountNo;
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

    // An unset flag counts as not the default supplier.
    public Boolean getDefSupplier() {
        if(this.defSupplier== null)
            return Boolean.FALSE;
        return defSupplier;
    }

    public void setDefSupplier(Boolean defSupplier) {
        this.defSupplier = defSupplier;
    }

    public String getBusinessName() {
        if(this.businessName== null)
            return "";
        return businessName;
    }

    public Date getLastSupplyDate() {
        return lastSupplyDate;
    }

    public void setLastSupplyDate(Date lastSupplyDate) {
        this.lastSupplyDate = lastSupplyDate;
    }

    
    // Upper-cases with the default locale, e.g. "Blue Farm" is stored as "BLUE FARM"; null is
    // stored as null and read back as empty by getBusinessName.
    public void setBusinessName(String businessName) {
       if(businessName!= null)
           this.businessName = businessName.toUpperCase();
        else
            this.businessName= businessName;
    }

    public String getOfficeAddress() {
        if(this.officeAddress==null)
            return "";
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public String getSalesOrderEmail() {
        return salesOrderEmail;
    }

    public void setSalesOrderEmail(String salesOrderEmail) {
        this.salesOrderEmail = salesOrderEmail;
    }

    // Falls back to the sales email when no mobile line is stored, so the result can be the email,
    // or null when both are unset.
    public String getSalesOrderMobileLine() {
        if(this.salesOrderMobileLine==null)
            return salesOrderEmail;
        return salesOrderMobileLine;
    }

    public void setSalesOrderMobileLine(String salesOrderMobileLine) {
        this.salesOrderMobileLine = salesOrderMobileLine;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getMaxDeliveryTimeInDays() {
        return maxDeliveryTimeInDays;
    }

    public void setMaxDeliveryTimeInDays(Integer maxDeliveryTimeInDays) {
        this.maxDeliveryTimeInDays = maxDeliveryTimeInDays;
    }

    public String getSupplierState() {
        if(this.supplierState==null)
            return "";
        return supplierState;
    }

    public void setSupplierState(String supplierState) {
        this.supplierState = supplierState;
    }

    // Defaults to 3; with getLeadTimePeriodMetric an unset supplier reads as 3 Days.
    public Integer getLeadTimePeriodValue() {
         if(this.leadTimePeriodValue==null)
            return 3;
        return leadTimePeriodValue;
    }

    public void setLeadTimePeriodValue(Integer leadTimePeriodValue) {
        this.leadTimePeriodValue = leadTimePeriodValue;
    }

    public String getLeadTimePeriodMetric() {
        if(this.leadTimePeriodMetric==null)
            return "Days";
        return leadTimePeriodMetric;
    }

    public void setLeadTimePeriodMetric(String leadTimePeriodMetric) {
        this.leadTimePeriodMetric = leadTimePeriodMetric;
    }
    
    
    
}

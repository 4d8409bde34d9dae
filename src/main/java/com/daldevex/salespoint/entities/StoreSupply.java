/*
 * Records a supply received from a supplier as a JPA entity, holding cost, VAT, discount and
 * payment totals, posting and approval flags, bank details, the users involved and lazily loaded
 * NewStockPack lines. supplyReference must be unique across rows, and globalRef gets a fresh
 * random UUID on construction. Getters substitute defaults for null columns (zeros, a 7.5 VAT rate
 * and several flags) and round the volume, while toJsonString serializes the raw fields. The
 * setters for total paid, supply cost and supply volume reset synchedOnline to false; no other
 * setter touches that flag.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = {@UniqueConstraint(columnNames = {"supplyReference"})})
public class StoreSupply implements Serializable {

    // Fetched eagerly by default as a ManyToOne, which is why toJsonString writes it while
    // skipping the lazy associations below.
    @ManyToOne
    private Supplier supplier;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String supplyTitle;
    @Temporal(TemporalType.TIMESTAMP)
    private Date supplyDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;    
    private String orderStage;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    @Temporal(TemporalType.DATE)
    private Date paymentDueDate;
    private String bankId;
    private String bankName;
    private String bankAccountNo;             
    // Each new instance draws a random UUID here; for a row loaded from the database, the provider
    // then replaces it with the stored column value.
    private String globalRef = CommonRandomNoUtils.getRandomUUID();
    
    // Lazy OneToOne, so toJsonString leaves it out.
    @OneToOne(fetch = FetchType.LAZY)
    private BankAccount account;
    
    private Long totalPaidAmount;
    private Long initialPayments;
    private Long shippingExpense;
    private Long returnTotal;
    private String returnSupplyRef;
    
    private Float vatRate;
    private Long costVat;
    
    // Precision 24 with scale 4 allows up to 20 digits before the decimal point and 4 after,
    // beside the whole-number costVat.
    @Column(precision = 24, scale = 4)
    private BigDecimal totalVatAmount;
    private Long costDiscount;
    private Long supplyCost;
    @Column(precision = 24, scale = 4)
    private BigDecimal totalSupplyCostExact;
    private Long salesPrice;
    private String curr;
    // Returned raw by getExchRate, so it can be null or 0.
    private Float exchRate;
    private Double totalSupplyVolume;
    private String supplyBatchNo;
    private Boolean vatIncluded;
    
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys preparedBy;
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys postedBy;
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys approvedBy;
    @ManyToOne(fetch = FetchType.LAZY)
    private UserKeys lastUpdatedBy;
    private Boolean paidFully;
    private Boolean postedToInventory;
    private Boolean postedPartly;
    private Boolean adjustable;
    private String supplierName;
    private String supplilerEmail;
    private Boolean enterAsNewEntry;
    private Integer lineItems;    
    private String supplyNo;
    private String shippingAddress;
    private String shopId;
    private String supplyReference;
    private Boolean approved;
    // Cleared to false by setTotalPaidAmount, setSupplyCost and setTotalSupplyVolume;
    // getSynchedOnline returns it raw, so it is null on a record where it was never set.
    private Boolean synchedOnline;
    private String invoiceParentRef;
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedTime;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes only from id, so every unsaved supply hashes to 0 and the hash changes
        // once an id is assigned.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StoreSupply)) {
            return false;
        }
        StoreSupply other = (StoreSupply) object;
        // Equal when both ids match or both are null, so two distinct unsaved supplies compare
        // equal; instanceof also accepts subclasses.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }
    
    // Gson reads fields directly, not getters. The defaults the getters apply (7.5 VAT rate, zero
    // totals, TRUE vatIncluded, rounded volume) therefore do not appear in the JSON. Every
    // non-static, non-transient field is written, except to-many lists and lazily fetched
    // associations (account, users and items); the eager supplier is written as it is held.
    public String toJsonString() {
        // A new pretty-printing Gson is built on every call, and the strategy decides which fields
        // to skip from their JPA annotations alone.
        Gson gson = new GsonBuilder().setPrettyPrinting().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                ManyToOne m = f.getAnnotation(ManyToOne.class);
                OneToOne o = f.getAnnotation(OneToOne.class);
                return f.getAnnotation(OneToMany.class) != null || f.getAnnotation(ManyToMany.class) != null
                        || (m != null && m.fetch() == FetchType.LAZY)
                        || (o != null && o.fetch() == FetchType.LAZY);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No type is excluded as a whole; only the field-level checks apply.
                return false;
            }
        }).create();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // Prints "P/Invoice: null" while supplyReference is unset.
        return "P/Invoice: " + supplyReference;
    }

    public String getShopId() {
        return shopId;
    }

    public Long getShippingExpense() {
        return shippingExpense;
    }

    public String getInvoiceParentRef() {
        return invoiceParentRef;
    }

    public void setInvoiceParentRef(String invoiceParentRef) {
        this.invoiceParentRef = invoiceParentRef;
    }

    

    public Long getReturnTotal() {
        // An unset return total reads as 0.
        if(returnTotal == null){
            return 0L;
        }
        return returnTotal;
    }

    public String getGlobalRef() {
        return globalRef;
    }

    public void setGlobalRef(String globalRef) {
        this.globalRef = globalRef;
    }

    

    public Long getSalesPrice() {
        // An unset sales price reads as 0.
        if(salesPrice == null){return 0L;}
        return salesPrice;
    }

    public void setSalesPrice(Long salesPrice) {
        this.salesPrice = salesPrice;
    }    

    public void setReturnTotal(Long returnTotal) {
        this.returnTotal = returnTotal;
    }   

    public String getReturnSupplyRef() {
        return returnSupplyRef;
    }

    public void setReturnSupplyRef(String returnSupplyRef) {
        this.returnSupplyRef = returnSupplyRef;
    }   

    public BigDecimal getTotalVatAmount() {
        if(totalVatAmount == null){
            // With no exact VAT amount stored, falls back to the whole-number costVat parsed from
            // its text, which is itself 0 when null: a costVat of 1500 gives BigDecimal 1500 with
            // scale 0, and a null costVat gives 0. Nothing is written back to the field.
            return new BigDecimal(""+getCostVat());
        }
        return totalVatAmount;
    }

    public void setTotalVatAmount(BigDecimal totalVatAmount) {
        this.totalVatAmount = totalVatAmount;
    }

    

    public BigDecimal getTotalSupplyCostExact() {
        return totalSupplyCostExact;
    }

    public void setTotalSupplyCostExact(BigDecimal totalSupplyCostExact) {
        this.totalSupplyCostExact = totalSupplyCostExact;
    }

    

    public Float getVatRate() {
        if(vatRate==null){
        // An unset VAT rate reads as 7.5, unlike the zero default on StoreOrder.
        return 7.5f; 
        }
        return vatRate;
    }

    public void setVatRate(Float vatRate) {
        this.vatRate = vatRate;
    }

    public Boolean getVatIncluded() {
        // Null reads as TRUE, meaning VAT is treated as included unless it was set otherwise.
        if (vatIncluded == null) {
            return Boolean.TRUE;
        }
        return vatIncluded;
    }

    public void setVatIncluded(Boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }

    public void setShippingExpense(Long shippingExpense) {
        this.shippingExpense = shippingExpense;
    }


    public Date getOrderDate() {
        return orderDate;
    }  

    public UserKeys getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(UserKeys postedBy) {
        this.postedBy = postedBy;
    } 

    public Boolean getAdjustable() {
        // Null reads as true, so a supply counts as adjustable until this is set to false.
        if(adjustable==null){return true;} 
        return adjustable;
    }

    public void setAdjustable(Boolean adjustable) {
        this.adjustable = adjustable;
    }

    public String getSupplilerEmail() {
        return supplilerEmail;
    }

    public Long getCostVat() {
        // Null reads as 0, which getTotalVatAmount relies on when the exact amount is missing.
        if(costVat == null){return 0L;}
        return costVat;
    }

    public void setCostVat(Long costVat) {
        this.costVat = costVat;
    }

    public Long getCostDiscount() {
        return costDiscount;
    }

    public void setCostDiscount(Long costDiscount) {
        this.costDiscount = costDiscount;
    }

    public void setSupplilerEmail(String supplilerEmail) {
        this.supplilerEmail = supplilerEmail;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStage() {
        return orderStage;
    }

    public void setOrderStage(String orderStage) {
        this.orderStage = orderStage;
    }

    public Integer getLineItems() {
        if (lineItems == null) {
            // An unset line count reads as 0.
            return 0;
        }
        return lineItems;
    }

    public void setLineItems(Integer lineItems) {
        this.lineItems = lineItems;
    }
    
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Boolean getApproved() {
        // Null reads as false, so a supply counts as unapproved until this is set.
        if(approved == null){return false;}
        return approved;
    }
    
    
     public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Date getApprovedTime() {
        return approvedTime;
    }

    public UserKeys getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(UserKeys lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    
    public void setApprovedTime(Date approvedTime) {
        this.approvedTime = approvedTime;
    }

    public Long getInitialPayments() {
        // Unset initial payments read as 0.
        if (initialPayments == null) {
            return 0L;
        }
        return initialPayments;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setInitialPayments(Long initialPayments) {
        this.initialPayments = initialPayments;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public Float getExchRate() {
        return exchRate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setExchRate(Float exchRate) {
        this.exchRate = exchRate;
    }

    public Boolean getEnterAsNewEntry() {
        // Null reads as false.
        if (enterAsNewEntry == null) {
            return false;
        }
        return enterAsNewEntry;
    }

    public void setEnterAsNewEntry(Boolean enterAsNewEntry) {
        this.enterAsNewEntry = enterAsNewEntry;
    }

    public String getSupplyNo() {
        return supplyNo;
    }

    public Double getTotalSupplyVolume() {
        // Passed through makeMorePrecise, so null reads as 0.0 and the value is rounded to 12
        // significant digits.
        return makeMorePrecise(totalSupplyVolume);
    }

    public Date getPaymentDueDate() {
        return this.paymentDueDate;
    }

    public BankAccount getAccount() {
        return account;
    }

    public void setAccount(BankAccount account) {
        this.account = account;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Boolean getPostedToInventory() {
        // Null reads as FALSE, unlike postedPartly, which reads as true.
        if(postedToInventory == null){
            return Boolean.FALSE;
        }
        return postedToInventory;
    }

    public void setPostedToInventory(Boolean postedToInventory) {
        this.postedToInventory = postedToInventory;
    }     

    public Long getTotalPaidAmount() {
        // An unset paid amount reads as 0.
        if (totalPaidAmount == null) {
            return 0L;
        }
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(Long totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
        // Clears the synched flag on every call, even when the same amount is set again.
        setSynchedOnline(false);
    }    

    public Boolean getPostedPartly() {
        if (postedPartly == null) {
            // Null reads as true.
            return true;
        }
        return postedPartly;
    }

    public void setPostedPartly(Boolean postedPartly) {
        this.postedPartly = postedPartly;
    }          
    
    private Double makeMorePrecise(Double val) {
        if (val == null) {
            return 0d;
        }
        // Goes through the double's decimal text and keeps 12 significant digits, rounding
        // HALF_EVEN, which removes binary noise: 0.30000000000000004 becomes 0.3, and
        // 1234567890123.5 (text 1.2345678901235E12) becomes 1234567890120.0. Any digits beyond the
        // twelfth are lost.
        BigDecimal bd = new BigDecimal("" + val, new MathContext(12, RoundingMode.HALF_EVEN));
        return bd.doubleValue();
    }

    public void setTotalSupplyVolume(Double totalSupplyVolume) {
        this.totalSupplyVolume = totalSupplyVolume;
        // Clears the synched flag, as the other total setters do.
        setSynchedOnline(false);
    }

    public void setSupplyNo(String supplyNo) {
        this.supplyNo = supplyNo;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public Boolean getPaidFully() {
        // Null reads as FALSE.
        if (paidFully == null) {
            return Boolean.FALSE;
        }
        return paidFully;
    }

    public void setPaidFully(Boolean paidFully) {
        this.paidFully = paidFully;
    }        

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getSupplyBatchNo() {
        return supplyBatchNo;
    }

    public void setSupplyBatchNo(String batchNo) {
        this.supplyBatchNo = batchNo;
    }

    public Long getSupplyCost() {
        // An unset supply cost reads as 0.
        if (supplyCost == null) {
            return 0L;
        }
        return supplyCost;
    }

    public String getSupplyReference() {
        return supplyReference;
    }

    public void setSupplyReference(String supplyReference) {
        this.supplyReference = supplyReference;
    }    

    public UserKeys getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(UserKeys preparedBy) {
        this.preparedBy = preparedBy;
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastDateTime) {
        this.lastUpdatedTime = lastDateTime;
    }

    public void setSupplyCost(Long supplyCost) {
        this.supplyCost = supplyCost;
        // Clears the synched flag on every call.
        setSynchedOnline(false);
    }

    public Date getSupplyDate() {
        return supplyDate;
    }

    public void setSupplyDate(Date supplyDate) {
        this.supplyDate = supplyDate;
    }

    public String getSupplyTitle() {
        return supplyTitle;
    }

    public void setSupplyTitle(String supplyTitle) {
        this.supplyTitle = supplyTitle;
    }
    // columnDefinition makes the column TEXT when the schema is generated.
    @Column(length = 65535, columnDefinition = "TEXT")
    private String poOrderData;

    public String getPoOrderData() {
        return poOrderData;
    }

    public void setPoOrderData(String poOrderData) {
        this.poOrderData = poOrderData;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    // The storeSupply field on NewStockPack owns this relation, so only that side's value is
    // persisted; the list is loaded lazily and toJsonString skips it.
    @OneToMany(mappedBy = "storeSupply", fetch = FetchType.LAZY)
    private List<NewStockPack> supplyItems;

    public List<NewStockPack> getSupplyItems() {
        return supplyItems;
    }

    public void setSupplyItems(List<NewStockPack> supplyItems) {
        this.supplyItems = supplyItems;
    }          
}

/*
 * A persisted line item for one stock movement of a shop item. It records the quantity, the unit
 * prices as whole Long amounts with optional exact BigDecimal copies, the VAT figures, dates,
 * store codes and the workflow status, and it can link to a sale, invoice, deposit or transfer.
 * Many getters never hand back null for an unset field: they return a default or a value derived
 * from another field. Setting the quantity or the VAT-inclusive unit balance recomputes
 * totalPrice, so whichever of those setters runs last decides the stored total. For inventory code
 * it always reports Operator.MINUS.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.inventory.InventoryVariable;
import com.daldevex.salespoint.inventory.Operator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class SalesPack implements Serializable, InventoryVariable, CloudEntity {

    @ManyToOne
    private CustomerInvoice customerInvoice;

    @ManyToOne
    private SalesDeposit salesDeposit;

    @ManyToOne
    private DelegateOps transfer;

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(length = 50)
    private String itemTag;

    @ManyToOne
    private ShopItem item;

    @ManyToOne
    private Sales sales;

    /**
     * Stored raw and may be fractional; getQuantity rounds it on read, while getQuantitySold
     * returns it untouched and possibly null.
     */
    private Double quantity;
    private Double initialOrderQty;
    /**
     * Unit amounts are whole Long values; the BigDecimal columns beside some of them keep up to 20
     * integer digits and 4 decimals (precision 24, scale 4).
     */
    private Long unitCostPrice;
    private Long unitShelfPrice;
    private Long unitItemPrice;
    private Long unitItemDiscount;
    /**
     * When set, this exact discount overrides unitItemDiscount on read; getUnitItemDiscount rounds
     * it to a whole amount.
     */
    @Column(precision = 24, scale = 4)
    private BigDecimal unitItemDiscountExact;

    private Long unitItemBalanceSalePlusVat;
    @Column(precision = 24, scale = 4)
    private BigDecimal unitItemBalanceSalePlusVatExact;
    private Long unitItemBalanceExlVat;
    private Long unitItemVatAmount;
    @Column(precision = 24, scale = 4)
    private BigDecimal unitItemVatAmountExact;
    private Long transfersUnitPrice;


    private Boolean taxable;
    private Boolean vatIncluded;
    private Float vatPercent;
    @Temporal(TemporalType.TIMESTAMP)
    private Date exitTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date autoRevertTimeForBooking;

    @Temporal(TemporalType.DATE)
    private Date exitDate;

    @Temporal(TemporalType.DATE)
    private Date expireDate;


    private String promotion;

    @Column(length = 50)
    private String barcode;
    private String batchCode;

    private String parentbarCode;

    private String cacheDesc;
    private String remarks;
    private String delegateId;

    /**
     * Holds an audit name from AuditTypes when filled through setType(AuditTypes) or setAuditType;
     * getProcessingStatus compares it against the SOLD name.
     */
    @Column(length = 16)
    private String type;


    @ManyToOne
    private UserKeys approvedBy;
    @ManyToOne
    private UserKeys assignedTo;

    @ManyToOne
    private Customer customer;
    private Boolean approvedToLeaveStore;

    private Boolean shipped;

    private String unitOfMeasure;

    private Integer daysOfDelivery;

    private Long durationOfLease;
    @Temporal(TemporalType.TIMESTAMP)
    private Date leaseCloseDate;

    @Column(length = 50)
    private String storeCode;

    @Column(length = 50)
    private String destStoreCode;

    private String itemDescription;

    private Boolean synchedOnline;

    private Boolean servicesItem;

    private Boolean vatIncludedInPrice;

    @Column(length = 50)
    @Enumerated(EnumType.STRING)
    private JobProcessingStatus processingStatus;

    @Column(length = 40)
    private String jobProcTrackId;

    @ManyToOne
    private SalesStore salesStore;

    @ManyToOne
    private Supplier suppliedBy;

    /**
     * Derived value, rewritten by setQuantity and setUnitItemBalanceSalePlusVat as unit balance
     * times quantity, but setTotalPrice can also overwrite it directly.
     */
    private Long totalPrice;

    private String categoryTagId;

    private Integer totalDeliveryInDays;

    @Temporal(TemporalType.DATE)
    private Date estimatedDeliveryDate;


    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Hashes the id alone, matching equals; every unsaved instance hashes to 0, and assigning an
     * id after the object sits in a hash-based collection changes its bucket.
     */
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SalesPack)) {
            return false;
        }
        SalesPack other = (SalesPack) object;
        // Two instances are equal only when both ids are null or both hold equal values; the
        // entity type of the argument is the only other check.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }


    public String toString() {
        // The description here falls back to itemTag, and the quantity is the rounded value from
        // getQuantity, so an unset quantity prints as 0.0.
        return getItemDescription() + ", " + getQuantity() + " " + getId();
    }


    /**
     * Produces exactly the same text as toString.
     */
    public String toMoreString() {
        return getItemDescription() + ", " + getQuantity() + " " + getId();
    }


    public CustomerInvoice getCustomerInvoice() {
        return customerInvoice;
    }

    public Boolean getSynchedOnline() {
        return synchedOnline;
    }


    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public String getJobProcTrackId() {
        return jobProcTrackId;
    }

    public Boolean getVatIncludedInPrice() {
        return vatIncludedInPrice;
    }

    public void setVatIncludedInPrice(Boolean vatIncludedInPrice) {
        this.vatIncludedInPrice = vatIncludedInPrice;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public Supplier getSuppliedBy() {
        return suppliedBy;
    }

    public void setSuppliedBy(Supplier suppliedBy) {
        this.suppliedBy = suppliedBy;
    }

    public Long getTransfersUnitPrice() {
        // With no transfer price set, transfers are valued at the ordinary unit item price, which
        // may itself be null.
        if(transfersUnitPrice == null)
            return getUnitItemPrice();
        return transfersUnitPrice;
    }

    public void setTransfersUnitPrice(Long transferPrice) {
        this.transfersUnitPrice = transferPrice;
    }

    public BigDecimal getUnitItemBalanceSalePlusVatExact() {
        // Falls back to the whole-unit balance, which reads as 0 when unset, so this getter never
        // returns null.
        if(unitItemBalanceSalePlusVatExact == null){
            return BigDecimal.valueOf(getUnitItemBalanceSalePlusVat());
        }
        return unitItemBalanceSalePlusVatExact;
    }

    public void setUnitItemBalanceSalePlusVatExact(BigDecimal unitItemBalanceSalePlusVat) {
    }

    public void setJobProcTrackId(String jobProcId) {
        this.jobProcTrackId = jobProcId;
    }

    public Long getUnitShelfPrice() {
        // With no shelf price set, the unit item price stands in for it.
        if(unitShelfPrice == null)
            return getUnitItemPrice();

        return unitShelfPrice;
    }

    public BigDecimal getUnitItemDiscountExact() {
        return unitItemDiscountExact;
    }

    public void setUnitItemDiscountExact(BigDecimal unitItemDiscountExact) {
        this.unitItemDiscountExact = unitItemDiscountExact;
    }

    public void setUnitShelfPrice(Long unitShelfPrice) {
        this.unitShelfPrice = unitShelfPrice;
    }

    public void setCustomerInvoice(CustomerInvoice customerInvoice) {
        this.customerInvoice = customerInvoice;
    }

    public DelegateOps getTransfer() {
        return transfer;
    }

    public void setTransfer(DelegateOps transfer) {
        this.transfer = transfer;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public SalesStore getSalesStore() {
        return salesStore;
    }

    public void setSalesStore(SalesStore salesStore) {
        this.salesStore = salesStore;
    }

    public Boolean getServicesItem() {
        // An unset flag reads as false, so only an explicit true marks a services item.
        if (servicesItem == null)
            return Boolean.FALSE;
        return servicesItem;
    }

    public Double getInitialOrderQty() {
        return initialOrderQty;
    }

    public void setInitialOrderQty(Double initialOrderQty) {
        this.initialOrderQty = initialOrderQty;
    }

    public void setServicesItem(Boolean servicesItem) {
        this.servicesItem = servicesItem;
    }

    public UserKeys getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(UserKeys assignedTo) {
        this.assignedTo = assignedTo;
    }

    public Boolean getShipped() {
        // An unset flag reads as not shipped.
        if (shipped == null)
            return Boolean.FALSE;
        return shipped;
    }

    public void setShipped(Boolean shipped) {
        this.shipped = shipped;
    }

    public JobProcessingStatus getProcessingStatus() {
        // With no stored status, one is derived from type, which must then be non-null: a type
        // equal to the SOLD audit name in any letter case gives READY, and any other type gives
        // PENDING. The derived value is not written back to the field.
        if (processingStatus == null) {
            if (getType().equalsIgnoreCase(AuditTypes.SOLD.getAuditName()))
                return JobProcessingStatus.READY;
            else
                return JobProcessingStatus.PENDING;
        }
        return processingStatus;
    }

    public void setProcessingStatus(JobProcessingStatus processingStatus) {
        this.processingStatus = processingStatus;
    }


    public Integer getDaysOfDelivery() {
        return daysOfDelivery;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setDaysOfDelivery(Integer daysOfDelivery) {
        this.daysOfDelivery = daysOfDelivery;
    }

    public String getItemDescription() {
        // Falls back to itemTag, so the description stays null only when both are unset.
        if (itemDescription == null)
            return getItemTag();
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Boolean getApprovedToLeaveStore() {

        // An unset approval reads as approved, the opposite default to shipped and servicesItem.
        if (approvedToLeaveStore == null) {
            return Boolean.TRUE;
        }
        return approvedToLeaveStore;
    }

    public void setApprovedToLeaveStore(Boolean approvedToLeaveStore) {
        this.approvedToLeaveStore = approvedToLeaveStore;
    }

    public String getDestStoreCode() {
        return destStoreCode;
    }

    public void setDestStoreCode(String destStoreCode) {
        this.destStoreCode = destStoreCode;
    }

    public String getType() {
        return type;
    }

    public Long getUnitCostPrice() {
        return unitCostPrice;
    }

    public void setUnitCostPrice(Long unitCostPrice) {
        this.unitCostPrice = unitCostPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getDurationOfLease() {
        return durationOfLease;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setDurationOfLease(Long durationOfLease) {
        this.durationOfLease = durationOfLease;
    }

    public Date getLeaseCloseDate() {
        return leaseCloseDate;
    }

    public void setLeaseCloseDate(Date leaseCloseDate) {
        this.leaseCloseDate = leaseCloseDate;
    }


    public void setType(AuditTypes type) {
        // Stores the audit name rather than the enum, and does the same as setAuditType; both keep
        // the string that getProcessingStatus compares.
        this.type = type.getAuditName();
    }

    public String getCacheDesc() {
        return cacheDesc;
    }

    public void setCacheDesc(String cacheDesc) {
        this.cacheDesc = cacheDesc;
    }


    public void setAuditType(AuditTypes type) {
        this.type = type.getAuditName();
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    public Boolean getVatIncluded() {
        // An unset VAT flag reads as VAT included; callers that need a different default use
        // getVatIncludedWithDefault.
        if (vatIncluded == null) {
            return Boolean.TRUE;
        }
        return vatIncluded;
    }


    /**
     * Returns the stored flag when set and otherwise the caller's value, which may itself be null.
     */
    public Boolean getVatIncludedWithDefault(Boolean defaul) {
        if (vatIncluded == null)
            return defaul;

        return vatIncluded;
    }



    public void setVatIncluded(Boolean vatIncluded) {
        this.vatIncluded = vatIncluded;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }


    public Boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public String getParentbarCode() {
        return parentbarCode;
    }

    public void setParentbarCode(String parentbarCode) {
        this.parentbarCode = parentbarCode;
    }

    public String getCategoryTagId() {
        return categoryTagId;
    }

    public void setCategoryTagId(String categoryTagId) {
        this.categoryTagId = categoryTagId;
    }

    public Long getUnitItemBalanceExlVat() {
        return unitItemBalanceExlVat;
    }

    public Long getTotalItemBalanceExlVat() {
        // Computed on demand from the unit amount and the rounded quantity; nothing is stored.
        return CommonMathsUtil.multiply(getUnitItemBalanceExlVat(), getQuantity());
    }

    public void setUnitItemBalanceExlVat(Long unitItemBalanceExlVat) {
        this.unitItemBalanceExlVat = unitItemBalanceExlVat;
    }

    public Long getUnitItemBalanceSalePlusVat() {

        // An unset balance reads as 0, so a total computed before any price is known comes out
        // from a zero unit amount.
        if (unitItemBalanceSalePlusVat == null)
            return 0L;

        return unitItemBalanceSalePlusVat;
    }

    public void setUnitItemBalanceSalePlusVat(Long unitItemBalanceSalePlusVat) {
        // The field is assigned first so that the total below reads the new unit balance. Quantity
        // comes from getQuantity, so an unset quantity counts as 0.
        this.unitItemBalanceSalePlusVat = unitItemBalanceSalePlusVat;
        setTotalPrice(CommonMathsUtil.multiply(getUnitItemBalanceSalePlusVat(), getQuantity()));
    }


    public Long getUnitItemVatAmount() {
        return unitItemVatAmount;
    }

    public BigDecimal getUnitItemVatAmountExact() {
        // Falls back to the whole-unit VAT amount, which must be non-null here because
        // BigDecimal.valueOf takes a primitive long and unboxing null throws.
        if (unitItemVatAmountExact == null)
            return BigDecimal.valueOf(getUnitItemVatAmount());
        return unitItemVatAmountExact;
    }

    public void setUnitItemVatAmountExact(BigDecimal unitItemVatAmountExact) {
        this.unitItemVatAmountExact = unitItemVatAmountExact;
    }

    public Long getTotalItemVatAmount() {
        // Unit VAT times the rounded quantity, calculated fresh on each call.
        return CommonMathsUtil.multiply(getUnitItemVatAmount(), getQuantity());
    }


    public void setUnitItemVatAmount(Long unitItemVatAmount) {
        this.unitItemVatAmount = unitItemVatAmount;
    }

    public Date getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(Date estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public Integer getTotalDeliveryInDays() {
        // With no value stored, delivery is taken as one day.
        if (totalDeliveryInDays == null)
            return 1;
        return totalDeliveryInDays;
    }

    public void setTotalDeliveryInDays(Integer totalDeliveryInDays) {
        this.totalDeliveryInDays = totalDeliveryInDays;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public ShopItem getItem() {
        return this.item;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }

    public String getItemTag() {
        return itemTag;
    }

    public void setItemTag(String itemTag) {
        // Also overwrites barcode with the tag, so a barcode that differs from the tag must be set
        // after this call.
        this.itemTag = itemTag;
        setBarcode(itemTag);
    }

    // Rounds to 12 significant digits to strip floating-point noise
    private Double makeMorePrecise(Double v) {
        // The BigDecimal is built from the string form of the double, which keeps the digits Java
        // prints. For example 0.1 + 0.2 prints as 0.30000000000000004, and at 12 significant
        // digits that becomes 0.3. A null v would turn into the text "null" and fail to parse,
        // which is why getQuantity checks for null first.
        BigDecimal db = new BigDecimal(v + "", new MathContext(12, RoundingMode.HALF_EVEN));
        return db.doubleValue();
    }

    public Double getQuantity() {
        // An unset quantity reads as 0, so totals computed from it are zero rather than failing.
        if (quantity == null)
            return 0d;

        return makeMorePrecise(quantity);
    }


    public Integer getQuantityAsInt() {
        // Truncates the raw field rather than the rounded value, so a stored 2.9999999999999996
        // gives 2 here while getQuantity gives 3.0.
        if (quantity == null)
            return 0;

        return quantity.intValue();
    }

    public Double getQuantitySold() {
        // The raw stored quantity, with neither the rounding nor the null default that getQuantity
        // applies.
        return quantity;
    }

    public void setQuantity(Double quantity) {
        // The field is assigned before the total is recomputed so that getQuantity sees the new
        // value; a null quantity counts as 0 and gives a zero-based total.
        this.quantity = quantity;
        setTotalPrice(CommonMathsUtil.multiply(getUnitItemBalanceSalePlusVat(), getQuantity()));
    }


    public Date getExitDate() {
        return exitDate;
    }

    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    public Float getVatPercent() {
        return vatPercent;
    }

    public void setVatPercent(Float vatPercent) {
        this.vatPercent = vatPercent;
    }


    public Date getExitTime() {
        return exitTime;
    }

    public void setExitTime(Date exitTime) {
        this.exitTime = exitTime;
        // The same instant is copied into exitDate, which is mapped as a DATE column, so only its
        // calendar day is persisted there.
        this.setExitDate(exitTime);
    }

    public Sales getSales() {
        return sales;
    }

    public void setSales(Sales sales) {
        this.sales = sales;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }


    @Override
    public Operator getOperator() {
        // Always MINUS whatever the type, so the inventory side treats every movement of this kind
        // as taking stock out.
        return Operator.MINUS;
    }

    public Long getUnitItemPrice() {
        return unitItemPrice;
    }

    public Long getTotalItemPrice() {
        // Unit item price times the rounded quantity, with no discount taken off.
        return CommonMathsUtil.multiply(getUnitItemPrice(), getQuantity());
    }

    public Long getTotalNetPrice() {
        // Gross minus discount, each multiplied separately by the quantity. For example, with a
        // unit price of 1000, a unit discount of 100 and quantity 3, this gives 3000 - 300 = 2700
        // when multiply returns the plain product.
        return CommonMathsUtil.multiply(getUnitItemPrice(), getQuantity()) - CommonMathsUtil.multiply(getUnitItemDiscount(), getQuantity());
    }

    public void setUnitItemPrice(Long unitItemPrice) {
        this.unitItemPrice = unitItemPrice;
    }


    public Long getUnitItemDiscount() {
        // The exact discount wins when present and is rounded HALF_UP to a whole amount, so 12.5
        // gives 13 and 12.4999 gives 12; otherwise the Long field is returned, which may be null.
        if (unitItemDiscountExact != null)
            return unitItemDiscountExact.setScale(0, RoundingMode.HALF_UP).longValue();
        return unitItemDiscount;
    }


    public Long getTotalItemDiscount() {
        return CommonMathsUtil.multiply(getUnitItemDiscount(), getQuantity());
    }

    public void setUnitItemDiscount(Long unitItemDiscount) {
        this.unitItemDiscount = unitItemDiscount;
        // Keeps the exact copy in step with the whole amount so the exact branch of
        // getUnitItemDiscount returns the same value. A null argument throws here, because
        // BigDecimal.valueOf needs a primitive long.
        this.unitItemDiscountExact = BigDecimal.valueOf(unitItemDiscount);
    }

    public String getDelegateId() {
        if (delegateId == null)
            return "";
        return delegateId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getAutoRevertTimeForBooking() {
        return autoRevertTimeForBooking;
    }

    public void setAutoRevertTimeForBooking(Date autoRevertTimeForBooking) {
        this.autoRevertTimeForBooking = autoRevertTimeForBooking;
    }

    public SalesDeposit getSalesDeposit() {
        return salesDeposit;
    }

    public void setSalesDeposit(SalesDeposit salesDeposit) {
        this.salesDeposit = salesDeposit;
    }
}

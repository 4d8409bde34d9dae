package com.daldevex.salespoint.entities;

import com.daldevex.data.operations.cloud.CloudEntity;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * auditEntryId must be unique across flows, so inserting a second flow with the same entry id
 * fails in the database.
 */
@Entity
@Table(uniqueConstraints =
@UniqueConstraint(columnNames = {"auditEntryId"}))
public class ShopItemFlow implements Serializable, CloudEntity {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    // The item is loaded lazily. Reading it from a detached flow may fail, so fetch it while the
    // persistence context is open.
    @ManyToOne(fetch = FetchType.LAZY)
    private ShopItem item;
    private String itemDescription;
    @Column(length = 40)
    private String localItemId;
    @Column(length = 40)
    private String itemWebId;
    private String itembarcode;
    private String batchCode;
    private String transactionRef;
    @Column(length = 65535, columnDefinition = "TEXT")
    private String remarks;
    private AuditTypes type;
    private String auditType;
    private AuditMode mode;
    private Double qtyFlow;
    private Double cardinal;
    @Temporal(TemporalType.TIMESTAMP)
    private Date flowDate;
    // Only the date part is stored. setFlowDate fills this field.
    @Temporal(TemporalType.DATE)
    private Date flowDateValue;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    // The posting and approving users are loaded eagerly with every flow.
    @OneToOne(fetch = FetchType.EAGER)
    private UserKeys postedBy;
    @OneToOne(fetch = FetchType.EAGER)
    private UserKeys approvedBy;
    private String staff;
    // The column holds 32 characters, fewer than the 50 allowed for ShopInfo's shopId, so only
    // shop ids of up to 32 characters fit here.
    @Column(length = 32)
    private String shopId; // unit of ownership
    private String originStoreId; // initial/top store source for the item's NEW transfer batchCode
    @Column(length = 32)
    private String destStoreId; // destination for the new transfer
    @Column(length = 32)
    private String groupId; // activity session groupId for the new transfer
    private Boolean synchedOnline;
    private Long costPrice;
    private Float exchangeRate;
    private Float exchRates;
    private String currency;
    private Long costPriceAtForex;
    private Boolean synchedDown;
    private Long soldPrice;
    @Column(unique = true)
    private String auditEntryId;
    private Boolean syncedOnline;
    private Boolean transApproved;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Hash depends only on id, so an unsaved flow hashes to 0 and its hash changes once an id is
    // assigned. A flow held in a hash set across persisting will not be found afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopItemFlow)) {
            return false;
        }
        ShopItemFlow other = (ShopItemFlow) object;
        // Equality is by id alone. Two unsaved flows, both with null ids, compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AuditFlow for: " + getItembarcode() + " " + getAuditType() + "  : [" + getQtyFlow() + "]";
    }

    /**
     * @return the flowDate
     */
    public Date getFlowDate() {
        return flowDate;
    }

    /**
     * @param flowDate the flowDate to set
     */
    public void setFlowDate(Date flowDate) {
        // This also stamps lastUpdatedTime and mirrors the value into flowDateValue, a DATE column
        // that keeps only the day. A null flowDate clears both. Calling setFlowDateValue
        // afterwards breaks that mirror.
        this.flowDate = flowDate;
        this.setLastUpdatedTime(new Date());
        setFlowDateValue(flowDate);
    }

    // Falls back to exchangeRate when exchRates is unset, and returns null when both are unset.
    public Float getExchRates() {
        if (exchRates == null) {
            return this.exchangeRate;
        }
        return exchRates;
    }
    // Although declared mid-class, this is still a persisted column like the fields above.
    private String unitOfMeasure;
    // Unset reads as "unit", which getUnitOfMeasureDisplay then hides. The default is not stored.
    public String getUnitOfMeasure(){
        if(unitOfMeasure==null)
            return "unit";
        return unitOfMeasure;
    }
    // Hides the default unit: null, "unit" and "UNIT" all give an empty string, while "kg" is
    // returned as is.
    public String getUnitOfMeasureDisplay(){
        if(unitOfMeasure==null)
            return "";
        if(unitOfMeasure.equalsIgnoreCase("unit"))
            return "";
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getItemWebId() {
        return itemWebId;
    }

    public Long getCostPriceAtForex() {
        return costPriceAtForex;
    }

    public Boolean getTransApproved() {
        return transApproved;
    }

    public void setTransApproved(Boolean transApproved) {
        this.transApproved = transApproved;
    }

    public String getAuditEntryId() {
        return auditEntryId;
    }

    public void setAuditEntryId(String auditEntryId) {
        this.auditEntryId = auditEntryId;
    }

    public void setCostPriceAtForex(Long costPriceAtForex) {
        this.costPriceAtForex = costPriceAtForex;
    }

    public Boolean getSynchedDown() {
        return synchedDown;
    }

    public void setSynchedDown(Boolean synchedDown) {
        this.synchedDown = synchedDown;
    }

    /**
     * @return the itemDescription
     */
    public String getItemDescription() {
        return itemDescription;
    }

    /**
     * @param itemDescription the itemDescription to set
     */
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }
    private String topCategory;

    /**
     * @return the topCategory
     */
    public String getTopCategory() {
        return topCategory;
    }

    /**
     * @param topCategory the topCategory to set
     */
    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }
    private String productName;

    /**
     * @return the productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName the productName to set
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }
    private String brandName;

    /**
     * @return the brandName
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * @param brandName the brandName to set
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    private String style;

    /**
     * @return the style
     */
    public String getStyle() {
        return style;
    }

    /**
     * @param style the style to set
     */
    public void setStyle(String style) {
        this.style = style;
    }
    private String details;

    /**
     * @return the details
     */
    public String getDetails() {
        return details;
    }

    /**
     * @param details the details to set
     */
    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * @return the originStoreId
     */
    public String getOriginStoreId() {
        return originStoreId;
    }

    /**
     * @param originStoreId the originStoreId to set
     */
    public void setOriginStoreId(String originStoreId) {
        this.originStoreId = originStoreId;
    }

    /**
     * @param itemWebId the itemWebId to set
     */
    public void setItemWebId(String itemWebId) {
        this.itemWebId = itemWebId;
    }

    public ShopItem getItem() {
        return item;
    }

    // Linking an item stamps lastUpdatedTime; most other setters do not.
    public void setItem(ShopItem item) {
        this.item = item;
        setLastUpdatedTime(new Date());
    }
    private String stockType;

    /**
     * @return the stockType
     */
    public String getStockType() {
        // Unset reads as "STOCK". The default is not written back to the field.
        if (stockType == null) {
            return "STOCK";
        }
        return stockType;
    }

    /**
     * @param stockType the stockType to set
     */
    public void setStockType(String stockType) {
        this.stockType = stockType;
    }
    private Double cartonQty;

    /**
     * @return the cartonQty
     */
    public Double getCartonQty() {
        // Unset reads as 1.0. The default is not written back to the field.
        if (cartonQty == null) {
            return 1.0;
        }
        return cartonQty;
    }

    /**
     * @param cartonQty the cartonQty to set
     */
    public void setCartonQty(Double cartonQty) {
        this.cartonQty = cartonQty;
    }
    @Column(length = 65535, columnDefinition = "TEXT")
    private String composition;

    /**
     * @return the composition
     */
    public String getComposition() {
        return composition;
    }

    /**
     * @param composition the composition to set
     */
    public void setComposition(String composition) {
        this.composition = composition;
    }
    private Long transfersUnitPrice;

    /**
     * @return the transfersUnitPrice
     */
    public Long getTransfersUnitPrice() {
        return transfersUnitPrice;
    }

    /**
     * @param transfersUnitPrice the transfersUnitPrice to set
     */
    public void setTransfersUnitPrice(Long transfersUnitPrice) {
        this.transfersUnitPrice = transfersUnitPrice;
    }

    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    private Long bulkPrice;

    /**
     * @return the bulkPrice
     */
    public Long getBulkPrice() {
        // Falls back to shelfPrice. For example, shelfPrice 1500 with no bulkPrice gives 1500.
        // Returns null when both are unset.
        if (bulkPrice == null) {
            return getShelfPrice();
        }
        return bulkPrice;
    }

    /**
     * @param bulkPrice the bulkPrice to set
     */
    public void setBulkPrice(Long bulkPrice) {
        this.bulkPrice = bulkPrice;
    }
    private Long memberPrice;

    /**
     * @return the memberPrice
     */
    public Long getMemberPrice() {
        // Same fallback as bulk price: no memberPrice gives shelfPrice, which may itself be null.
        if (memberPrice == null) {
            return getShelfPrice();
        }
        return memberPrice;
    }

    /**
     * @param memberPrice the memberPrice to set
     */
    public void setMemberPrice(Long memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getFlowDateValue() {
        return flowDateValue;
    }

    public void setFlowDateValue(Date flowDateValue) {
        this.flowDateValue = flowDateValue;
    }

    // This flag reads null as false, while getSynchedOnline returns its flag as stored and can
    // give null. setQtyFlow sets both together.
    public Boolean getSyncedOnline() {
        if (syncedOnline == null) {
            return Boolean.FALSE;
        }
        return syncedOnline;
    }

    public void setSyncedOnline(Boolean syncedOnline) {
        this.syncedOnline = syncedOnline;
    }
    private String soldTo;

    /**
     * @return the soldTo
     */
    public String getSoldTo() {
        return soldTo;
    }

    /**
     * @param soldTo the soldTo to set
     */
    public void setSoldTo(String soldTo) {
        this.soldTo = soldTo;
    }
    private String salesRef;

    /**
     * @return the salesRef
     */
    public String getSalesRef() {
        return salesRef;
    }

    /**
     * @param salesRef the salesRef to set
     */
    public void setSalesRef(String salesRef) {
        this.salesRef = salesRef;
    }
    private String webId;

    /**
     * @return the webID
     */
    public String getWebId() {
        return webId;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    /**
     * @param webId the webID to set
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

    public UserKeys getPostedBy() {
        return postedBy;
    }

    // Setting the poster stamps lastUpdatedTime.
    public void setPostedBy(UserKeys postedBy) {
        this.postedBy = postedBy;
        this.setLastUpdatedTime(new Date());
    }

    public AuditMode getMode() {
        return mode;
    }

    /**
     * @return the costPrice
     */
    public Long getCostPrice() {
        return costPrice;
    }

    /**
     * @param costPrice the costPrice to set
     */
    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    /**
     * @return the itembarcode
     */
    public String getItembarcode() {
        return itembarcode;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    /**
     * @param itembarcode the itembarcode to set
     */
    public void setItembarcode(String itembarcode) {
        this.itembarcode = itembarcode;
    }

    /**
     * @return the exchangeRate
     */
    public Float getExchangeRate() {
        return exchangeRate;
    }

    /**
     * @param exchangeRate the exchangeRate to set
     */
    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStaff() {
        return staff;
    }

    // Setting the staff stamps lastUpdatedTime.
    public void setStaff(String staff) {
        this.staff = staff;
        this.setLastUpdatedTime(new Date());
    }

    public AuditTypes getType() {
        return type;
    }

    public String getAuditType() {
        return auditType;
    }

    // type must not be null. This also sets the derived auditType name and the mode. auditType has
    // only a private setter, so this is the only way it changes. When the mode is PROCESS, setMode
    // resets cardinal to 0.0, so set cardinal after the type, not before.
    public void setType(AuditTypes type) {
        this.type = type;
        setAuditType(type.getAuditName());
        AuditMode amode = type.getAuditMode();
        this.setMode(amode);
    }

    private void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return the synchedOnline
     */
    public Boolean getSynchedOnline() {
        return synchedOnline;
    }

    /**
     * @param synchedOnline the synchedOnline to set
     */
    public void setSynchedOnline(Boolean synchedOnline) {
        this.synchedOnline = synchedOnline;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setMode(AuditMode mode) {
        this.mode = mode;
        // Only PROCESS touches cardinal. Switching later to another mode leaves the earlier 0.0 in
        // place.
        if (mode == AuditMode.PROCESS) {
            setCardinal(0.0);
        }
    }

    public Double getCardinal() {
        return cardinal;
    }

    public void setCardinal(Double cardinal) {
        this.cardinal = cardinal;
    }

    public Double getQtyFlow() {
        return qtyFlow;
    }

    // Any quantity change, even to the same value, clears both sync flags and stamps
    // lastUpdatedTime, so the flow counts as not synced again.
    public void setQtyFlow(Double qtyFlow) {
        this.qtyFlow = qtyFlow;

        setSyncedOnline(Boolean.FALSE);
        setSynchedOnline(Boolean.FALSE);
        setLastUpdatedTime(new Date());
    }

    /**
     * @return the destStoreId
     */
    public String getDestStoreId() {
        return destStoreId;
    }

    /**
     * @param destStoreId the destStoreId to set
     */
    public void setDestStoreId(String destStoreId) {
        this.destStoreId = destStoreId;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    @Temporal(TemporalType.TIMESTAMP)
    private Date expireDate;

    /**
     * @return the expireDate
     */
    public Date getExpireDate() {
        return expireDate;
    }

    /**
     * @param expireDate the expireDate to set
     */
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
    @Temporal(TemporalType.DATE)
    private Date manufactureDate;

    /**
     * @return the manufactureDate
     */
    public Date getManufactureDate() {
        return manufactureDate;
    }

    /**
     * @param manufactureDate the manufactureDate to set
     */
    public void setManufactureDate(Date manufactureDate) {
        this.manufactureDate = manufactureDate;
    }
    @Temporal(TemporalType.TIMESTAMP)
    private Date supplyTime;

    /**
     * @return the supplyTime
     */
    public Date getSupplyTime() {
        return supplyTime;
    }

    /**
     * @param supplyTime the supplyTime to set
     */
    public void setSupplyTime(Date supplyTime) {
        this.supplyTime = supplyTime;
    }
    @Temporal(TemporalType.DATE)
    private Date supplyDate;

    /**
     * @return the supplyDate
     */
    public Date getSupplyDate() {
        return supplyDate;
    }

    /**
     * @param supplyDate the supplyDate to set
     */
    public void setSupplyDate(Date supplyDate) {
        this.supplyDate = supplyDate;
    }

    public Long getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(Long soldPrice) {
        this.soldPrice = soldPrice;
    }

    /**
     * @return the remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * @param remarks the remarks to set
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * @return the batchCode
     */
    public String getBatchCode() {
        return batchCode;
    }

    /**
     * @param batchCode the batchCode to set
     */
    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
    private Long shelfPrice;

    /**
     * @return the shelfPrice
     */
    public Long getShelfPrice() {
        return shelfPrice;
    }

    /**
     * @param shelfPrice the shelfPrice to set
     */
    public void setShelfPrice(Long shelfPrice) {
        this.shelfPrice = shelfPrice;
    }
}

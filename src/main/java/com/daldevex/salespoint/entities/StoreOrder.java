/*
 * Holds a purchase order placed with a supplier as a JPA entity, with its money totals, VAT,
 * exchange rate, delivery dates, the users who handled it and a lazily loaded list of NewStockPack
 * lines. Identity rests only on the generated id, so equals and hashCode change once the entity is
 * persisted. Several getters replace an unset column with a default (zero VAT, not posted,
 * exchange rate one, a computed due date) without writing it back. Code that reads the fields
 * directly, as serializers or queries do, therefore sees null where callers of the getters see the
 * default.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonDateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class StoreOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the persistence provider under the AUTO strategy and null until the entity is
     * persisted; equals and hashCode depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private Supplier supplier;
    private String orderTitle;
    private String orderRef;
    private String orderBatchNo;
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;
    private String orderStage;
    private Float vatRate;
    private Long costVat;
    /**
     * Precision 24 with scale 4 allows up to 20 digits before the decimal point and 4 after,
     * unlike the whole-number Long totals.
     */
    @Column(precision = 24, scale = 4)
    private BigDecimal totalVatAmount;
    @Column(precision = 24, scale = 4)
    private BigDecimal totalSupplyCostExact;
    
    private String shippingAddress;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdatedTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvalTime;
    /**
     * DATE keeps only the calendar day, while the TIMESTAMP fields above also keep the time of
     * day.
     */
    @Temporal(TemporalType.DATE)
    private Date deliveryDueDate;
    @Temporal(TemporalType.DATE)
    private Date deliveryDate;
    @ManyToOne
    private UserKeys preparedBy;      
    @ManyToOne
    private UserKeys approvedBy;
    @ManyToOne
    private UserKeys postedBy;    
    @ManyToOne
    private UserKeys lastUpdatedBy;
    private Boolean postedToInventory;                
    private String deliveryAddress;
    private Integer lineItems;
    private Double orderVolume;
    /**
     * Whole-number total; getOrderSalesTotal falls back to it when no sales total is stored.
     */
    private Long orderTotal;
    private Long orderSalesTotal;
    private String supplierName;
    private String currency;

    private String source;

    private Float exchangeRate;
    private String supplierStoreId;
    private Float markupRate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash comes only from id, so every unsaved order hashes to 0 and the hash changes
        // when persisting assigns an id; an order put in a hash set before saving is not found
        // there afterwards.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also accepts subclasses of StoreOrder.
        if (!(object instanceof StoreOrder)) {
            return false;
        }
        StoreOrder other = (StoreOrder) object;
        // Equal when both ids match or both are null, so two distinct unsaved orders compare
        // equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints "Order No: null" while orderRef is unset.
        return "Order No: "+getOrderRef();
    }

    /**
     * The storeOrder field on NewStockPack owns this relation, so only that side's value is
     * written to the database; changing this list alone does not move items between orders.
     */
    @OneToMany(mappedBy = "storeOrder", fetch = FetchType.LAZY)
    private List<NewStockPack> orderedItems;

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public Boolean getPostedToInventory() {
        // Null reads as false so callers can unbox the result without a null check.
        if (postedToInventory == null) {
            return false;
        }
        return postedToInventory;
    }

    public Long getOrderSalesTotal() {
        // Falls back to orderTotal when no sales total was set; that value can itself be null, for
        // example on a fresh order where neither was set.
        if (orderSalesTotal == null) {
            return getOrderTotal();
        }
        return orderSalesTotal;
    }

    public Float getVatRate() {
        // An unset VAT rate reads as 0.
        if (vatRate == null) {
            return 0f;
        }
        return vatRate;
    }

    public void setVatRate(Float vatRate) {
        this.vatRate = vatRate;
    }

    public Long getCostVat() {
        return costVat;
    }

    public void setCostVat(Long costVat) {
        this.costVat = costVat;
    }

    public BigDecimal getTotalVatAmount() {
        // Null reads as BigDecimal.ZERO, so the amount can be added to other totals without a null
        // check.
        if(totalVatAmount == null){
            return BigDecimal.ZERO;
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

    public void setOrderSalesTotal(Long orderSalesTotal) {
        this.orderSalesTotal = orderSalesTotal;
    }

    public void setPostedToInventory(Boolean postedToInventory) {
        this.postedToInventory = postedToInventory;
    }

    public Date getDeliveryDueDate() {
        // An unset due date returns CommonDateUtils.nextNDays(3), computed on each call and not
        // stored in the field; the value is kept only if setDeliveryDueDate is called with it
        // before saving.
        if(deliveryDueDate == null){
            return CommonDateUtils.nextNDays(3);
        }
        return deliveryDueDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public String getSupplierStoreId() {
        return supplierStoreId;
    }

    public void setSupplierStoreId(String supplierStoreId) {
        this.supplierStoreId = supplierStoreId;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryDueDate(Date deliveryDueDate) {
        this.deliveryDueDate = deliveryDueDate;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public UserKeys getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(UserKeys lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public UserKeys getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(UserKeys postedBy) {
        this.postedBy = postedBy;
    }

    public Float getExchangeRate() {
        // Both null and exactly 0 read as 1.0, so an unset rate never turns a converted amount
        // into zero: a stored 0.0f gives 1.0, while 410.5f stays 410.5. Negative rates are
        // returned unchanged.
        if (exchangeRate == null) {
            return 1.0f;
        }
        if (exchangeRate == 0.0f) {
            return 1.0f;
        }
        return exchangeRate;
    }

    public Float getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(Float markupRate) {
        this.markupRate = markupRate;
    }

    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderBatchNo() {
        return orderBatchNo;
    }

    public Date getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(Date approvalTime) {
        this.approvalTime = approvalTime;
    }

    public void setOrderBatchNo(String orderBatchNo) {
        this.orderBatchNo = orderBatchNo;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getOrderStage() {
        return orderStage;
    }

    public void setOrderStage(String orderStage) {
        this.orderStage = orderStage;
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Integer getLineItems() {
        return lineItems;
    }

    public void setLineItems(Integer lineItems) {
        this.lineItems = lineItems;
    }

    public Double getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(Double orderVolume) {
        this.orderVolume = orderVolume;
    }

    public Long getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(Long orderTotal) {
        this.orderTotal = orderTotal;
    }

    public List<NewStockPack> getOrderedItems() {
        return orderedItems;
    }

    /**
     * Replaces the list reference as given; this is the inverse side of the relation, so its
     * contents are not persisted from here.
     */
    public void setOrderedItems(List<NewStockPack> orderedItems) {
        this.orderedItems = orderedItems;
    }

}

/*
 * A serializable data holder for one item line. It records an item's identity, price and discount,
 * quantities, delivery provider and timing, order dates and physical dimensions, each as a boxed
 * field with a plain getter and setter. Identity is the numeric id alone, so equality and hashing
 * depend on whether the item has been given an id. toString serializes all instance fields to
 * pretty-printed JSON through Gson. No method validates or derives any field.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality is by id, unlike the cart class, which compares cartRef. The cartRef field here plays
 * no part in comparing items.
 */
public class StoreMobileCartItem implements Serializable {

    /**
     * The serial version is fixed, so adding fields keeps old serialized items readable, with the
     * new fields left null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The sole key for equals and hashCode. Assigning it after an item was put into a HashSet
     * changes its hash and strands the entry.
     */
    private Long id;
    private String itemId;
    private String itemName;
    private String tracingId;
    private String itemBarcode;
    private String storeId;
    /**
     * Quantities are Doubles and may be fractional or null. Comparing them with == on the boxed
     * values checks identity, not numeric equality.
     */
    private Double itemQty;
    private Double totalFailQty;
    private Double totalSentQty;
    private Double totalRecommendedQty;
    private Double totalAvailableQtyAtOrder;
    private Double deliveryPrice;
    private String deliveryProvider;
    private Integer estArrivalTime;
    /**
     * The unit price and discount are whole-number Longs, while deliveryPrice is a Double, so
     * mixing them in sums needs an explicit conversion.
     */
    private Long itemUnitPrice;
    private Long itemUnitDiscount;
    private String cartRef;
    private String cartUniqueRef;
    private Date cartTime;
    private String itemOrderRemark;
    private String customerRemarks;
    /**
     * A boxed Boolean that may be null. Using it directly in an if statement unboxes it and throws
     * NullPointerException when it is null.
     */
    private Boolean checkedOut;
    private Integer processingPeriod;
    private Date orderSubmitDate;
    private Date orderProcessDate;
    private Long orderLockDownPer;
    private Date orderAutoCancelDate;
    private Date orderDeliveryDate;
    private String orderDeliveryAgent;
    private String webId;
    private Double weightMilligram;
    private Double itemHeight;
    private Double itemWidth;
    private Double itemLength;
    private Boolean fragile;
    private Integer maxTripTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Two items whose id is still null both hash to 0 and compare equal, so a HashSet keeps
        // only one of them.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof StoreMobileCartItem)) {
            return false;
        }
        StoreMobileCartItem other = (StoreMobileCartItem) object;
        // When both ids are non-null, the Long values are compared with equals, not ==, so equal
        // ids held in separate Long objects still match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call and reads the fields directly. Null fields are left out
        // by default, and Dates use Gson's default formatting.
        final Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);

    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Double getTotalFailQty() {
        return totalFailQty;
    }

    public void setTotalFailQty(Double totalFailQty) {
        this.totalFailQty = totalFailQty;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Double getTotalSentQty() {
        return totalSentQty;
    }

    public void setTotalSentQty(Double totalSentQty) {
        this.totalSentQty = totalSentQty;
    }

    public Double getTotalRecommendedQty() {
        return totalRecommendedQty;
    }

    public void setTotalRecommendedQty(Double totalRecommendedQty) {
        this.totalRecommendedQty = totalRecommendedQty;
    }

    public Double getTotalAvailableQtyAtOrder() {
        return totalAvailableQtyAtOrder;
    }

    public void setTotalAvailableQtyAtOrder(Double totalAvailableQtyAtOrder) {
        this.totalAvailableQtyAtOrder = totalAvailableQtyAtOrder;
    }

    public Double getItemQty() {
        return itemQty;
    }

    public void setItemQty(Double itemQty) {
        this.itemQty = itemQty;
    }

    public String getCartRef() {
        return cartRef;
    }

    public void setCartRef(String cartRef) {
        this.cartRef = cartRef;
    }

    public Date getCartTime() {
        return cartTime;
    }

    public void setCartTime(Date cartTime) {
        this.cartTime = cartTime;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getItemBarcode() {
        return itemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    public String getTracingId() {
        return tracingId;
    }

    public void setTracingId(String tracingId) {
        this.tracingId = tracingId;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(Double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getDeliveryProvider() {
        return deliveryProvider;
    }

    public void setDeliveryProvider(String deliveryProvider) {
        this.deliveryProvider = deliveryProvider;
    }

    public Integer getEstArrivalTime() {
        return estArrivalTime;
    }

    public void setEstArrivalTime(Integer estArrivalTime) {
        this.estArrivalTime = estArrivalTime;
    }

    public Long getItemUnitPrice() {
        return itemUnitPrice;
    }

    public void setItemUnitPrice(Long itemUnitPrice) {
        this.itemUnitPrice = itemUnitPrice;
    }

    public Long getItemUnitDiscount() {
        return itemUnitDiscount;
    }

    public void setItemUnitDiscount(Long itemUnitDiscount) {
        this.itemUnitDiscount = itemUnitDiscount;
    }

    public String getCartUniqueRef() {
        return cartUniqueRef;
    }

    public void setCartUniqueRef(String cartUniqueRef) {
        this.cartUniqueRef = cartUniqueRef;
    }

    public String getItemOrderRemark() {
        return itemOrderRemark;
    }

    public void setItemOrderRemark(String itemOrderRemark) {
        this.itemOrderRemark = itemOrderRemark;
    }

    public String getCustomerRemarks() {
        return customerRemarks;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    public Boolean getCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(Boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    public Integer getProcessingPeriod() {
        return processingPeriod;
    }

    public void setProcessingPeriod(Integer processingPeriod) {
        this.processingPeriod = processingPeriod;
    }

    public Date getOrderSubmitDate() {
        return orderSubmitDate;
    }

    public void setOrderSubmitDate(Date orderSubmitDate) {
        this.orderSubmitDate = orderSubmitDate;
    }

    public Date getOrderProcessDate() {
        return orderProcessDate;
    }

    public void setOrderProcessDate(Date orderProcessDate) {
        this.orderProcessDate = orderProcessDate;
    }

    public Long getOrderLockDownPer() {
        return orderLockDownPer;
    }

    public void setOrderLockDownPer(Long orderLockDownPer) {
        this.orderLockDownPer = orderLockDownPer;
    }

    public Date getOrderAutoCancelDate() {
        return orderAutoCancelDate;
    }

    public void setOrderAutoCancelDate(Date orderAutoCancelDate) {
        this.orderAutoCancelDate = orderAutoCancelDate;
    }

    public Date getOrderDeliveryDate() {
        return orderDeliveryDate;
    }

    public void setOrderDeliveryDate(Date orderDeliveryDate) {
        this.orderDeliveryDate = orderDeliveryDate;
    }

    public String getOrderDeliveryAgent() {
        return orderDeliveryAgent;
    }

    public void setOrderDeliveryAgent(String orderDeliveryAgent) {
        this.orderDeliveryAgent = orderDeliveryAgent;
    }

    /**
     * The weight is a Double with no range check, so zero or negative values pass through
     * unchanged.
     */
    public Double getWeightMilligram() {
        return weightMilligram;
    }

    public void setWeightMilligram(Double weightMilligram) {
        this.weightMilligram = weightMilligram;
    }

    public Double getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(Double itemHeight) {
        this.itemHeight = itemHeight;
    }

    public Double getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Double itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Double getItemLength() {
        return itemLength;
    }

    public void setItemLength(Double itemLength) {
        this.itemLength = itemLength;
    }

    /**
     * Returns the boxed value as stored, so callers must handle null separately from false.
     */
    public Boolean getFragile() {
        return fragile;
    }

    public void setFragile(Boolean fragile) {
        this.fragile = fragile;
    }

    /**
     * Stored as given. Neither this getter nor the setter checks for null or non-positive values.
     */
    public Integer getMaxTripTime() {
        return maxTripTime;
    }

    public void setMaxTripTime(Integer maxTripTime) {
        this.maxTripTime = maxTripTime;
    }

}

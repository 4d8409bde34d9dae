/*
 * Records one change to a UnitPrice as a JPA entity row. Each row holds the before and after
 * values of price, cost price, high discount and bulk price, plus who made the change, a comment,
 * currency data and a shop id. Most numeric getters turn a null into 0, and getChangeTime falls
 * back to the change date. Calling setChangeDate also overwrites the change time, so a separate
 * time must be set after it.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonDateUtils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Mapped as its own table. The id is generated by the persistence provider, so a new audit has a
 * null id until it is persisted.
 */
@Entity
public class UnitPriceAudit implements Serializable {
    /**
     * Many audit rows can point to the same UnitPrice, which is how the price's change history is
     * linked.
     */
    @ManyToOne
    private UnitPrice unitPrice;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Only the day part of changeDate is persisted. changeTime below keeps the full timestamp.
     */
    @Temporal(TemporalType.DATE)
    private Date changeDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date changeTime;
    /**
     * Fields ending in Before and After hold the values on each side of one change. Of the getters
     * shown, those for price, cost price and discountHighBefore return 0 instead of null.
     */
    private Long priceBefore;
    private Long priceAfter;
    private Long costPriceBefore;
    private Long costPriceAfter;
    private String itemBarcode;
    private Long discountHighBefore;
    private Long discountHighAfter;
    private Long bulkPriceBefore;
    private Long bulkPriceAfter;
    /**
     * Holds a staff id string when set through the UserKeys overload below.
     */
    private String changedBy;
    private String changedByName;
    private String comment;
    private Float exchangeRate;
    private String currency;
    private Long costAtForex;
    private String shopId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The hash comes only from the id, so an unsaved audit with a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UnitPriceAudit)) {
            return false;
        }
        UnitPriceAudit other = (UnitPriceAudit) object;
        // Equality is decided by id alone. For example, ids 5 and 5 are equal and 5 and 6 are not.
        // Two audits that both have null ids also count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads the changeTime field directly rather than getChangeTime, so there is no fallback
        // to changeDate here. The before-values go through their getters, so unset ones print as
        // 0.
        return "Edited On " + CommonDateUtils.formatDateTime(changeTime) + " From Price: " + getPriceBefore() + ", Cost: " + getCostPriceBefore() + ", Discount: " + getDiscountHighBefore();
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    /**
     * Returns the stored value as is, including null, with no default to 0.
     */
    public Long getDiscountHighAfter() {
        return discountHighAfter;
    }

    public String getComment() {
        return comment;
    }

    public String getChangedByName() {
        return changedByName;
    }

    public void setChangedByName(String changedByName) {
        this.changedByName = changedByName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getCostAtForex() {
        return costAtForex;
    }

    public void setCostAtForex(Long costAtForex) {
        this.costAtForex = costAtForex;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getBulkPriceBefore() {
        return bulkPriceBefore;
    }

    public void setBulkPriceBefore(Long bulkPriceBefore) {
        this.bulkPriceBefore = bulkPriceBefore;
    }

    public Long getBulkPriceAfter() {
        return bulkPriceAfter;
    }

    public void setBulkPriceAfter(Long bulkPriceAfter) {
        this.bulkPriceAfter = bulkPriceAfter;
    }

    public String getItemBarcode() {
        return itemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    public Long getCostPriceAfter() {
        if (costPriceAfter == null) {
            return 0l;
        }
        return costPriceAfter;
    }

    public void setCostPriceAfter(Long costPriceAfter) {
        this.costPriceAfter = costPriceAfter;
    }

    public Long getCostPriceBefore() {
        if (costPriceBefore == null) {
            return 0l;
        }
        return costPriceBefore;
    }

    public void setCostPriceBefore(Long costPriceBefore) {
        this.costPriceBefore = costPriceBefore;
    }

    public void setDiscountHighAfter(Long discountHighAfter) {
        this.discountHighAfter = discountHighAfter;
    }

    public Long getDiscountHighBefore() {
        if (discountHighBefore == null) {
            return 0l;
        }
        return discountHighBefore;
    }

    public Date getChangeTime() {
        // An audit that only had a date set still reports a time, namely the date itself.
        if (changeTime == null) {
            return getChangeDate();
        }
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public void setDiscountHighBefore(Long discountHighBefore) {
        this.discountHighBefore = discountHighBefore;
    }

    public void setChangeDate(Date changeDate) {
        // Setting the date also replaces changeTime with the same value. Call setChangeTime
        // afterwards if a distinct time of day is needed.
        this.changeDate = changeDate;
        setChangeTime(changeDate);
    }

    public UnitPrice getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(UnitPrice unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setChangedBy(UserKeys changedBy) {
        // Only the user's staff id is kept, not the entity itself. A null argument throws
        // NullPointerException.
        this.changedBy = changedBy.getStaffId();
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public Long getPriceAfter() {
        if (priceAfter == null) {
            return 0l;
        }
        return priceAfter;
    }

    public void setPriceAfter(Long priceAfter) {
        this.priceAfter = priceAfter;
    }

    public Long getPriceBefore() {
        if (priceBefore == null) {
            return 0l;
        }
        return priceBefore;
    }

    public void setPriceBefore(Long priceBefore) {
        this.priceBefore = priceBefore;
    }
}

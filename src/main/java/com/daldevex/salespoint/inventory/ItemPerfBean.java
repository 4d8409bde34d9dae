/*
 * Holds sales figures for one inventory item: units, amount sold, margin, remaining quantity and
 * an optional percentage share. Each constructor fills the figures it is given, in the numeric
 * types it accepts. Equality and hashing use only itemId, sorting uses totalUnits, and the
 * no-argument getView loads the item's view on first use and caches it.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;

import javax.persistence.EntityManager;

/**
 * Performance Bean for inventory items
 *
 *
 */
public class ItemPerfBean implements Serializable, Comparable<ItemPerfBean> {

    private Double totalSold;
    private Double totalUnits;
    private Long totalMargin;
    private Double percentageContribute;
    private String barcode;
    private String itemDescribe;
    private Long itemId;
    private Double remainQty;
    private ShopItemView cached;

    /**
     * Sets only totalUnits and leaves totalSold and totalMargin null, so getTotalSold needs one of
     * the other constructors.
     */
    public ItemPerfBean(Double purchased, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalUnits = purchased;
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;

    }

    /**
     * A Long first argument picks this form over the Double one. It sets only totalSold, so 5L
     * gives totalSold 5.0 and a null totalUnits, which compareTo needs.
     */
    public ItemPerfBean(Long purchased, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalSold = purchased.doubleValue();
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;

    }

    public ItemPerfBean(Long totalSold, Double totalUnits, Long totalMargin, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalUnits = totalUnits;
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;
        this.totalSold = totalSold.doubleValue();
        this.totalMargin = totalMargin;
    }

    /**
     * The margin is narrowed with longValue, which drops the fraction: 12.9 becomes 12.
     */
    public ItemPerfBean(Double totalSold, Double totalUnits, Double totalMargin, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalUnits = totalUnits;
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;
        this.totalSold = totalSold;
        this.totalMargin = totalMargin.longValue();
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Truncates toward zero, so 99.7 sold returns 99; totalSold must be set.
     */
    public Long getTotalSold() {
        return totalSold.longValue();
    }

    public Double getTotalUnits() {

        return totalUnits;
    }

    public String getItemDescribe() {
        return itemDescribe;
    }

    public Long getItemId() {
        return itemId;
    }

    public Double getPercentageContribute() {
        return percentageContribute;
    }

    public void setPercentageContribute(Double percentageContribute) {
        this.percentageContribute = percentageContribute;
    }

    public Double getRemainQty() {
        return remainQty;
    }

    public Long getTotalMargin() {
        return totalMargin;
    }

    @Override
    public String toString() {
        return "ItemPerfBean{" + "purchased=" + totalUnits + ", barcode=" + barcode + '}';
    }

    /**
     * Uses the caller's EntityManager and never touches the cache, so each call loads the view
     * again.
     */
    public ShopItemView getView(EntityManager em) throws Exception {
        return new LoadShopItemViewByItemIdOperation(itemId).performBusiness(em);
    }

    /**
     * Loads the view once and keeps it; a null result is not kept, so the next call tries again.
     */
    public ShopItemView getView() {
        if (cached == null) {
            cached = new LoadShopItemViewByItemIdOperation(itemId).operate();

        }
        return cached;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemPerfBean other = (ItemPerfBean) obj;

        // Two beans with a null itemId are equal; none of the figures affect equality.
        return this.itemId != null ? this.itemId.equals(other.itemId) : other.itemId == null;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes only itemId, to match equals; a null id gives 7 * 11 = 77.
        hash = 11 * hash + (this.itemId != null ? this.itemId.hashCode() : 0);
        return hash;
    }

    @Override
    public int compareTo(ItemPerfBean o) {
        // Sorts in ascending order of units. Beans for different items with equal units compare as
        // 0, and a null totalUnits on either side throws.
        return totalUnits.compareTo(o.totalUnits);
    }
}

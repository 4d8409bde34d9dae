/*
 * Holds profit figures for one inventory item: units, amount sold, margin, remaining quantity and
 * an optional percentage share. Each constructor fills the figures it receives. The seven-argument
 * constructors take the margin first and the amount sold third. Equality and hashing use only
 * itemId, sorting still uses totalUnits rather than margin, and the no-argument getView caches the
 * loaded view.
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
public class ItemProfitPerfBean implements Serializable, Comparable<ItemProfitPerfBean> {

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
     * Sets only totalUnits, leaving the amount sold and the margin null.
     */
    public ItemProfitPerfBean(Double purchased, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalUnits = purchased;
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;

    }

    /**
     * A Long first argument picks this form; it sets only totalSold, so totalUnits stays null and
     * compareTo cannot be used.
     */
    public ItemProfitPerfBean(Long purchased, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalSold = purchased.doubleValue();
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;

    }

    /**
     * totalMargin comes first and totalSold third, so swapping those two arguments silently swaps
     * the two figures.
     */
    public ItemProfitPerfBean(Long totalMargin, Double totalUnits, Long totalSold, String barcode, String itemDescribe, Double remainQty, Long itemId) {
        this.totalUnits = totalUnits;
        this.barcode = barcode;
        this.itemId = itemId;
        this.itemDescribe = itemDescribe;
        this.remainQty = remainQty;
        this.totalSold = totalSold.doubleValue();
        this.totalMargin = totalMargin;
    }

    /**
     * Same argument order as the Long form; the margin is narrowed with longValue, so 40.6 becomes
     * 40.
     */
    public ItemProfitPerfBean(Double totalMargin, Double totalUnits, Double totalSold, String barcode, String itemDescribe, Double remainQty, Long itemId) {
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
     * Drops any fraction, so 250.9 returns 250; totalSold must be set.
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

    public ShopItemView getView(EntityManager em) throws Exception {
        return new LoadShopItemViewByItemIdOperation(itemId).performBusiness(em);
    }

    /**
     * Loads the view once and keeps it; a null result is not kept, so the next call retries.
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
        final ItemProfitPerfBean other = (ItemProfitPerfBean) obj;

        // Equality uses itemId alone, and two null ids count as equal.
        return this.itemId != null ? this.itemId.equals(other.itemId) : other.itemId == null;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes only itemId, to match equals; a null id gives 77.
        hash = 11 * hash + (this.itemId != null ? this.itemId.hashCode() : 0);
        return hash;
    }

    @Override
    public int compareTo(ItemProfitPerfBean o) {
        // Sorts in ascending order of units, not margin; different items with equal units compare
        // as 0.
        return totalUnits.compareTo(o.totalUnits);
    }
}

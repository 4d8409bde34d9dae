/*
 * A plain mutable holder for the settings of one price update, with each field read or written
 * through its accessor and no checks. taxable and taxRate have getters but no setters in this
 * class. Some flags have setters only, such as computeCostPriceFromProfit, and bulkMode, which is
 * read here just by toString.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one price update: the tax to apply, the percentage rules that ItemPriceOperations
 * reads, how the update is posted, and the item views whose prices were edited in the form.
 */
public class PriceBean {

    private boolean taxable;
    /**
     * Boxed, so it starts as null; readers must check it before unboxing.
     */
    private Float taxRate;
    private boolean increaseSellingPriceByPercent;
    private boolean computeCostPriceFromProfit;
    /**
     * The percentages are kept as the entered text; nothing here parses or checks them.
     */
    private String percentChangeOnDiscount;
    private String percentChangeOnPrice;
    private String percentProfit;
    private boolean updateJournalPostings;
    private boolean copyOverPrices;
    private boolean bulkMode;
    /**
     * Starts as an empty list, so a new bean reports no modified views rather than null.
     */
    private List<ShopItemView> modifiedPriceList = new ArrayList<ShopItemView>();

    public boolean isTaxable() {
        return taxable;
    }

    public Float getTaxRate() {
        return taxRate;
    }

    public boolean isIncreaseSellingPriceByPercent() {
        return increaseSellingPriceByPercent;
    }

    public void setIncreaseSellingPriceByPercent(boolean increaseSellingPriceByPercent) {
        this.increaseSellingPriceByPercent = increaseSellingPriceByPercent;
    }

    public void setComputeCostPriceFromProfit(boolean computeCostPriceFromProfit) {
        this.computeCostPriceFromProfit = computeCostPriceFromProfit;
    }

    public void setPercentChangeOnDiscount(String percentChangeOnDiscount) {
        this.percentChangeOnDiscount = percentChangeOnDiscount;
    }

    public String getPercentChangeOnPrice() {
        return percentChangeOnPrice;
    }

    public void setPercentChangeOnPrice(String percentChangeOnPrice) {
        this.percentChangeOnPrice = percentChangeOnPrice;
    }

    public String getPercentProfit() {
        return percentProfit;
    }

    public void setPercentProfit(String percentProfit) {
        this.percentProfit = percentProfit;
    }

    public boolean isUpdateJournalPostings() {
        return updateJournalPostings;
    }

    public void setUpdateJournalPostings(boolean updateJournalPostings) {
        this.updateJournalPostings = updateJournalPostings;
    }

    public boolean isCopyOverPrices() {
        return copyOverPrices;
    }

    public void setCopyOverPrices(boolean copyOverPrices) {
        this.copyOverPrices = copyOverPrices;
    }

    public void setBulkMode(boolean bulkMode) {
        this.bulkMode = bulkMode;
    }

    /**
     * The views whose prices were changed in the form; only these are written back.
     */
    public List<ShopItemView> getModifiedPriceList() {
        // Returns the stored list itself, so views a caller adds to it become part of this bean.
        return modifiedPriceList;
    }

    public void setModifiedPriceList(List<ShopItemView> modifiedPriceList) {
        // Keeps the given list without copying it. toString calls size() on the list, so it should
        // not be null.
        this.modifiedPriceList = modifiedPriceList;
    }

    @Override
    public String toString() {
        // Reports how many views were modified, not which ones, and leaves out the percentage
        // settings.
        return "PriceBean{taxable=" + taxable + ", taxRate=" + taxRate + ", bulkMode=" + bulkMode
                + ", copyOverPrices=" + copyOverPrices + ", updateJournalPostings=" + updateJournalPostings
                + ", modified=" + modifiedPriceList.size() + "}";
    }
}

/*
 * Mutable holder for one store's financial summary: identifiers, a description and time stamp, a
 * single item value, and sets of money amounts, ratios and liability breakdowns. Every field is a
 * boxed or reference type with a plain getter and setter and no validation. Each field therefore
 * starts as null and stays null until set, and a caller unboxing an unset Double gets a
 * NullPointerException. Here fillOnlineItem fills it from a closing income statement, leaving the
 * ids, tag, period dates and asset turnover ratio unset.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import java.util.Date;

public class StoreFinanceItemWrapper {
    /**
     * storeId and centralId are plain strings with no format check, and fillOnlineItem sets
     * neither.
     */
    private String storeId;
    private String centralId;
    /**
     * fillOnlineItem sets this to the closing statement's end date. The setter stores the Date
     * reference as given, so later changes to that object show through here.
     */
    private Date itemTime;
    /**
     * The period bounds are independent of itemTime, and nothing checks that the start precedes
     * the end.
     */
    private Date periodStart;
    private Date periodEnd;
    /**
     * webId and itemTag are free-form strings that fillOnlineItem leaves null.
     */
    private String webId;
    private String itemTag;
    /**
     * Receives the title passed to fillOnlineItem.
     */
    private String itemDescribe;
    /**
     * fillOnlineItem fixes this at 0.0, so it is non-null there; other callers may leave it null.
     */
    private Double itemValue;
    /**
     * fillOnlineItem divides revenue, costOfGoods, netProfit, expenses and prepaidExpenses by
     * 100.0, but copies earningPerShare unscaled.
     */
    private Double revenue;
    private Double costOfGoods;
    private Double netProfit;
    private Double earningPerShare;
    private Double expenses;
    private Double prepaidExpenses;
    /**
     * Both return figures are copied unscaled from the income statement.
     */
    private Double returnOnAsset;
    private Double returnOnPrepaid;
    /**
     * quickRatio arrives divided by 100.0 from fillOnlineItem, while currentRatio is copied
     * unscaled.
     */
    private Double quickRatio;
    private Double currentRatio;
    /**
     * cash and inventory are divided by 100.0 when filled, whereas receivables is only cast to
     * double.
     */
    private Double cash;
    private Double inventory;
    private Double receivables;
    /**
     * The three day counts come from the statement's getEffBuilder result, copied unscaled.
     */
    private Double daysInInventory;
    private Double daysSalesOut;
    private Double daysPayableOut;
    private Double netMargin;
    private Double operatingMargin;
    /**
     * fillOnlineItem never sets this, so it reads null unless another caller sets it.
     */
    private Double assetTurnOverRatio;
    /**
     * Monthly and yearly inventory turnover and projected yearly turnover, all copied unscaled.
     */
    private Double inventoryTORMonth;
    private Double inventoryTORYear;
    private Double projectedTORTimes;
    /**
     * totalLiable and totalLiableSupplier are cast without division, while the staff, wallet and
     * loans parts arrive divided by 100.0.
     */
    private Double totalLiable;
    private Double totalLiableStaff;
    private Double totalLiableSupplier;
    private Double totalLiableWallet;
    private Double totalLiableLoans;
    /**
     * Filled with VAT payables divided by 100.0.
     */
    private Double totalVatPayables;

    public Double getTotalVatPayables() {
        return totalVatPayables;
    }

    /**
     * Like every setter here, this accepts null and stores it as is.
     */
    public void setTotalVatPayables(Double totalVatPayables) {
        this.totalVatPayables = totalVatPayables;
    }

    
    
    public String getCentralId() {
        return centralId;
    }

    public void setCentralId(String centralId) {
        this.centralId = centralId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public void setRevenue(Double revenue) {
        this.revenue = revenue;
    }

    public Double getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(Double costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public Double getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(Double netProfit) {
        this.netProfit = netProfit;
    }

    public Double getEarningPerShare() {
        return earningPerShare;
    }

    public void setEarningPerShare(Double earningPerShare) {
        this.earningPerShare = earningPerShare;
    }

    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    public Double getNetMargin() {
        return netMargin;
    }

    public void setNetMargin(Double netMargin) {
        this.netMargin = netMargin;
    }

    public Double getOperatingMargin() {
        return operatingMargin;
    }

    public void setOperatingMargin(Double operatingMargin) {
        this.operatingMargin = operatingMargin;
    }

    /**
     * Returns null for wrappers built by fillOnlineItem, since that method never calls the
     * matching setter.
     */
    public Double getAssetTurnOverRatio() {
        return assetTurnOverRatio;
    }
    
     public Double getTotalLiable() {
        return totalLiable;
    }

    public void setTotalLiable(Double totalLiable) {
        this.totalLiable = totalLiable;
    }

    public Double getTotalLiableStaff() {
        return totalLiableStaff;
    }

    public void setTotalLiableStaff(Double totalLiableStaff) {
        this.totalLiableStaff = totalLiableStaff;
    }

    public Double getTotalLiableSupplier() {
        return totalLiableSupplier;
    }

    public void setTotalLiableSupplier(Double totalLiableSupplier) {
        this.totalLiableSupplier = totalLiableSupplier;
    }

    public Double getTotalLiableWallet() {
        return totalLiableWallet;
    }

    public void setTotalLiableWallet(Double totalLiableWallet) {
        this.totalLiableWallet = totalLiableWallet;
    }

    public Double getTotalLiableLoans() {
        return totalLiableLoans;
    }

    public void setTotalLiableLoans(Double totalLiableLoans) {
        this.totalLiableLoans = totalLiableLoans;
    }

    public void setAssetTurnOverRatio(Double assetTurnOverRatio) {
        this.assetTurnOverRatio = assetTurnOverRatio;
    }

    public Double getInventoryTORMonth() {
        return inventoryTORMonth;
    }

    public void setInventoryTORMonth(Double inventoryTORMonth) {
        this.inventoryTORMonth = inventoryTORMonth;
    }

    public Double getInventoryTORYear() {
        return inventoryTORYear;
    }

    public void setInventoryTORYear(Double inventoryTORYear) {
        this.inventoryTORYear = inventoryTORYear;
    }

    public Double getProjectedTORTimes() {
        return projectedTORTimes;
    }

    public void setProjectedTORTimes(Double projectedTORTimes) {
        this.projectedTORTimes = projectedTORTimes;
    }

    public Double getExpenses() {
        return expenses;
    }

    public void setExpenses(Double expenses) {
        this.expenses = expenses;
    }

    public Double getPrepaidExpenses() {
        return prepaidExpenses;
    }

    public void setPrepaidExpenses(Double prepaidExpenses) {
        this.prepaidExpenses = prepaidExpenses;
    }

    public Double getReturnOnAsset() {
        return returnOnAsset;
    }

    public void setReturnOnAsset(Double returnOnAsset) {
        this.returnOnAsset = returnOnAsset;
    }

    public Double getReturnOnPrepaid() {
        return returnOnPrepaid;
    }

    public void setReturnOnPrepaid(Double returnOnPrepaid) {
        this.returnOnPrepaid = returnOnPrepaid;
    }

    public Double getQuickRatio() {
        return quickRatio;
    }

    public void setQuickRatio(Double quickRatio) {
        this.quickRatio = quickRatio;
    }

    public Double getCurrentRatio() {
        return currentRatio;
    }

    public void setCurrentRatio(Double currentRatio) {
        this.currentRatio = currentRatio;
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public Double getInventory() {
        return inventory;
    }

    public void setInventory(Double inventory) {
        this.inventory = inventory;
    }

    public Double getReceivables() {
        return receivables;
    }

    public void setReceivables(Double receivables) {
        this.receivables = receivables;
    }

    public Double getDaysInInventory() {
        return daysInInventory;
    }

    public void setDaysInInventory(Double daysInInventory) {
        this.daysInInventory = daysInInventory;
    }

    public Double getDaysSalesOut() {
        return daysSalesOut;
    }

    public void setDaysSalesOut(Double daysSalesOut) {
        this.daysSalesOut = daysSalesOut;
    }

    public Double getDaysPayableOut() {
        return daysPayableOut;
    }

    public void setDaysPayableOut(Double daysPayableOut) {
        this.daysPayableOut = daysPayableOut;
    }

    

    public String getStoreId() {
        return this.storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Date getItemTime() {
        return this.itemTime;
    }

    /**
     * Stores the caller's Date object itself; getItemTime hands back that same object.
     */
    public void setItemTime(Date itemTime) {
        this.itemTime = itemTime;
    }

    public String getWebId() {
        return this.webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getItemTag() {
        return this.itemTag;
    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    public String getItemDescribe() {
        return this.itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    /**
     * Returns the boxed value, so unboxing it when it was never set throws a NullPointerException.
     */
    public Double getItemValue() {
        return this.itemValue;
    }

    /**
     * No range check: fillOnlineItem passes 0.0, but any value, including null or a negative
     * number, is kept.
     */
    public void setItemValue(Double itemValue) {
        this.itemValue = itemValue;
    }
}

/*
 * Collects the line beans of one sale and derives its money totals. A constructor sums each line's
 * aggregates, discount and quantity into fields, keys the lines by item id, and reads from
 * settings whether prices include VAT. Discounts then change either at once through
 * setTotalDiscount, which acts only after setCancelAutoDiscount(false) because constructors set
 * that flag to true, or in two steps through setTotalDiscountDontCalc followed by updateDiscounts.
 * Balance and VAT getters walk the line beans on every call, while the aggregate getters return
 * sums fixed at construction.
 */
package com.daldevex.harmony.data.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.settings.SettingsOperations;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

public class FinalSalesBean implements Serializable {

    private String gsm;
    /**
     * Sum of each line's getSalesInteractionAggregate, fixed at construction; no method here
     * changes it afterwards.
     */
    private Long totalSalesAggregatePlusDiscount = new Long(0);
    /**
     * Same sum using getSalesInteractionAggregateWithoutTax; getSalesAggregate returns this one
     * when VAT is not included.
     */
    private Long totalSalesAggregateWithoutVatPlusDiscount = new Long(0);
    /**
     * Replaced, not added to, by the constructor argument and by setAmountReceived.
     */
    private Long totalAmountCollectedFromCustomer = new Long(0);
    /**
     * Starts as the sum of line discounts; the discount setters and updateDiscounts may overwrite
     * it later.
     */
    private Long totalDiscountGivenOnSale = new Long(0);
    /**
     * Added to the collected amount by getAmountReceived, so it must stay non-null to avoid an
     * unboxing failure.
     */
    private Long totalAmountFromPreviousSales = new Long(0);
    /**
     * Has no default, so it reads null until setLoyaltyValueEarned is called.
     */
    private Long loyaltyValueEarned;
    private Date expectedPickupdate;
    private String remarks;
    private String status;
    private String deliveryAddress;
    /**
     * Read once from the accounting.sales.vatincluded setting; the lookup falls back to TRUE, so
     * it is never null when getSalesAggregate unboxes it.
     */
    private final Boolean vatIncluded;
    /**
     * Constructors set this to true, which makes setTotalDiscount only log until a caller clears
     * it; updateDiscounts does not look at it.
     */
    private boolean cancelAutoDiscount;
    /**
     * Copy of the constructor collection in its own order, duplicates included; the map-based
     * constructor leaves it null.
     */
    private List<SalesPackBean> beanList;
    private Double totalItems;
    /**
     * Line beans keyed by item id; with the map constructor this is the caller's own map, not a
     * copy.
     */
    private final Map<Long, SalesPackBean> finalSalesbeanList;
    /**
     * These three hold the mode stored by setTotalDiscountDontCalc for updateDiscounts to apply
     * later.
     */
    private float discountValuePercent;
    private boolean autoComputeAll;
    private boolean autoPercentBasedCompute;
    
    public FinalSalesBean(Map<Long, SalesPackBean> salesBeanfromSalesGUI) {
        this(salesBeanfromSalesGUI, 0L);
    }
    
    public FinalSalesBean(Collection<SalesPackBean> dataCollection) {
        this(dataCollection, 0L);
    }

    public boolean isCancelAutoDiscount() {
        return cancelAutoDiscount;
    }

    public void setCancelAutoDiscount(boolean cancelAutoDiscount) {
        this.cancelAutoDiscount = cancelAutoDiscount;
    }

    public List<SalesPackBean> getBeanList() {
        return beanList;
    }

    /**
     * Lines sharing an item id all count toward the totals and beanList, but only the last stays
     * in the map, so map-based getters then see fewer lines than were summed.
     */
    public FinalSalesBean(Collection<SalesPackBean> dataCollection, Long amountReceived) {
        finalSalesbeanList = new HashMap<Long, SalesPackBean>();
        this.beanList = new ArrayList<SalesPackBean>(dataCollection);
        this.totalItems = new Double(0.0);
        for (SalesPackBean salesPackBeanItem : dataCollection) {
            finalSalesbeanList.put(salesPackBeanItem.getItem().getItemId(), salesPackBeanItem);
            totalSalesAggregatePlusDiscount = totalSalesAggregatePlusDiscount + salesPackBeanItem.getSalesInteractionAggregate();
            totalSalesAggregateWithoutVatPlusDiscount = totalSalesAggregateWithoutVatPlusDiscount + salesPackBeanItem.getSalesInteractionAggregateWithoutTax();

            totalDiscountGivenOnSale = totalDiscountGivenOnSale + salesPackBeanItem.getTotalDiscount();
            totalItems = totalItems + salesPackBeanItem.getQuantity();
        }
        // Runs after the loop, reading the VAT setting through the settings operations' operate()
        // without a caller EntityManager.
        this.vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);

        Global.log(this, "Total Discount: " + this.totalDiscountGivenOnSale);
        this.cancelAutoDiscount = true;
        if (this.totalDiscountGivenOnSale > 0) {
        }
        this.totalAmountCollectedFromCustomer = amountReceived;
    }

    /**
     * Same summing as the two-argument collection constructor, but the VAT setting is read through
     * the given EntityManager, inside the caller's persistence context, and its exceptions pass
     * on.
     */
    public FinalSalesBean(Collection<SalesPackBean> dataCollection, Long amountReceived, EntityManager em) throws Exception {
        finalSalesbeanList = new HashMap<Long, SalesPackBean>();
        beanList = new ArrayList<SalesPackBean>(dataCollection);
        totalItems = new Double(0.0);
        for (SalesPackBean salesPackBeanItem : dataCollection) {
            finalSalesbeanList.put(salesPackBeanItem.getItem().getItemId(), salesPackBeanItem);
            totalSalesAggregatePlusDiscount = totalSalesAggregatePlusDiscount + salesPackBeanItem.getSalesInteractionAggregate();
            totalSalesAggregateWithoutVatPlusDiscount = totalSalesAggregateWithoutVatPlusDiscount + salesPackBeanItem.getSalesInteractionAggregateWithoutTax();

            totalDiscountGivenOnSale = totalDiscountGivenOnSale + salesPackBeanItem.getTotalDiscount();
            totalItems = totalItems + salesPackBeanItem.getQuantity();
        }
        this.vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE, em);
        Global.log(this, "Total Discount: " + totalDiscountGivenOnSale);
        this.cancelAutoDiscount = true;
        if (this.totalDiscountGivenOnSale > 0) {
        }
        this.totalAmountCollectedFromCustomer = amountReceived;
    }

    /**
     * Keeps the given map itself, so discount updates here change the same SalesPackBean objects
     * the caller holds, and beanList stays null.
     */
    public FinalSalesBean(Map<Long, SalesPackBean> salesBeanfromSalesGUI, Long amountReceived) {
        totalItems = new Double(0.0);
        this.finalSalesbeanList = salesBeanfromSalesGUI;
        for (SalesPackBean salesPackBeanItem : salesBeanfromSalesGUI.values()) {
            totalSalesAggregatePlusDiscount = totalSalesAggregatePlusDiscount + salesPackBeanItem.getSalesInteractionAggregate();
            totalSalesAggregateWithoutVatPlusDiscount = totalSalesAggregateWithoutVatPlusDiscount + salesPackBeanItem.getSalesInteractionAggregateWithoutTax();
            totalDiscountGivenOnSale = totalDiscountGivenOnSale + salesPackBeanItem.getTotalDiscount();
            totalItems = totalItems + salesPackBeanItem.getQuantity();
        }
        this.vatIncluded = getBoolSettingsUnitByKey("accounting.sales.vatincluded", Boolean.TRUE);
        this.totalAmountCollectedFromCustomer = amountReceived;
        this.cancelAutoDiscount = true;
        if (this.totalDiscountGivenOnSale > 0) {
        }
    }

    /**
     * Returns defaultValue for a null or empty key, for a key with no stored row, or when the
     * stored value converts to null; otherwise the stored boolean. Two lookups run, a key check
     * and then a load. The method is final, so constructors can call it without a subclass
     * override seeing a half-built object.
     */
    public final Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue) {
        if (settingKey != null && !settingKey.equalsIgnoreCase("")) {
            if (new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
                SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
                Boolean value = loadKey.operate().getSettingsAsBool();
                if (value == null) {
                    return defaultValue;
                }
                return value;
            } else {
                //Not yet assigned in database.
                return defaultValue;
            }
        } else {
            //Invalid setting. Return default.
            return defaultValue;
        }
    }

    /**
     * Same decision as the two-argument version, but both lookups run through performBusiness on
     * the caller's EntityManager and any exception reaches the caller.
     */
    public final Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue, EntityManager em) throws Exception {
        if (settingKey != null && !settingKey.equalsIgnoreCase("")) {
            if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
                SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
                Boolean value = loadKey.performBusiness(em).getSettingsAsBool();
                if (value == null) {
                    return defaultValue;
                }
                return value;
            } else {
                //Not yet assigned in database.
                return defaultValue;
            }
        } else {
            //Invalid setting. Return default.
            return defaultValue;
        }
    }

    /**
     * Double counterpart of getBoolSettingsUnitByKey: the default for an empty or unknown key or a
     * null stored value.
     */
    public final Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue) {
        if (settingKey != null && !settingKey.equalsIgnoreCase("")) {
            if (new SettingsOperations.CheckIfKeyUsed(settingKey).operate()) {
                SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
                Double value = loadKey.operate().getSettingsAsDouble();
                if (value == null) {
                    return defaultValue;
                }
                return value;
            } else {
                //Not yet assigned in database.
                return defaultValue;
            }
        } else {
            //Invalid setting. Return default.
            return defaultValue;
        }
    }

    /**
     * Runs both lookups on the given EntityManager; exceptions propagate.
     */
    public final Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue, EntityManager em) throws Exception {
        if (settingKey != null && !settingKey.equalsIgnoreCase("")) {
            if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
                SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
                Double value = loadKey.performBusiness(em).getSettingsAsDouble();
                if (value == null) {
                    return defaultValue;
                }
                return value;

            } else {
                //Not yet assigned in database.
                return defaultValue;
            }
        } else {
            //Invalid setting. Return default.
            return defaultValue;
        }
    }

    public Long getTotalAmountFromPreviousSales() {
        return totalAmountFromPreviousSales;
    }

    public Long getLoyaltyValueEarned() {
        return loyaltyValueEarned;
    }

    public void setLoyaltyValueEarned(Long loyaltyValueEarned) {
        Global.log(this, "Settings Value Earned: " + loyaltyValueEarned);
        this.loyaltyValueEarned = loyaltyValueEarned;
    }

    public void setTotalAmountFromPreviousSales(Long totalAmountFromPreviousSales) {
        this.totalAmountFromPreviousSales = totalAmountFromPreviousSales;

    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Returns the live map, so changes through it alter this sale's lines and what the balance
     * getters compute.
     */
    public Map<Long, SalesPackBean> getFinalBeanMapForDisplay() {
        return finalSalesbeanList;
    }

    /**
     * A fresh list holding the same bean objects; its order follows the map's iteration, which for
     * a HashMap is not the input order.
     */
    public List<SalesPackBean> getOutgoingItemsList() {
        return new ArrayList<SalesPackBean>(finalSalesbeanList.values());
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public String getGsm() {
        return gsm;
    }

    public Double getTotalItems() {
        return totalItems;
    }

    /**
     * Works from the stored fields rather than the lines, e.g. aggregate 10000 minus discount 1500
     * gives 8500.
     */
    public Long getGrossBalanceAfterDiscount() {
        return totalSalesAggregatePlusDiscount - totalDiscountGivenOnSale;
    }

    public Date getExpectedPickupdate() {
        return expectedPickupdate;
    }

    public void setExpectedPickupdate(Date expectedPickupdate) {
        this.expectedPickupdate = expectedPickupdate;
    }

    @Override
    public String toString() {
        // Calls getBalanceAfterDiscount and getUnpaidBalance, so each print walks every line bean
        // several times.
        return "FinalSalesBean{" + "gsm=" + gsm + "\n totalSalesAggregatePlusDiscount=" + totalSalesAggregatePlusDiscount + "\n totalAmountCollectedFromCustomer=" + totalAmountCollectedFromCustomer + "\n totalAmountFromPreviousSales=" + totalAmountFromPreviousSales + "\n totalDiscountGivenOnSale=" + totalDiscountGivenOnSale + "\n getBalanceAfterDiscount=" + getBalanceAfterDiscount() + "\n getUnpaidBalance=" + getUnpaidBalance() + "\n finalSalesbeanList=" + finalSalesbeanList + '}';
    }

    public void setAmountReceived(Long amountRec) {
        totalAmountCollectedFromCustomer = amountRec;
    }

    /**
     * Adds this sale's payment to earlier payments, e.g. 500 now and 200 before give 700.
     */
    public Long getAmountReceived() {
        return totalAmountCollectedFromCustomer + totalAmountFromPreviousSales;
    }

    /**
     * Shorthand for the four-argument form with 0 percent and percent mode off, so with
     * autoCompute true the given total is spread over the lines.
     */
    public void setTotalDiscount(Long totalDiscountGivenOnSale, boolean autoCompute) {
        setTotalDiscount(totalDiscountGivenOnSale, autoCompute, 0F, false);
    }

    /**
     * Only records the total and mode; nothing is recomputed until updateDiscounts runs, and
     * cancelAutoDiscount is not checked.
     */
    public void setTotalDiscountDontCalc(Long totalDiscountGivenOnSale, boolean autoCompute, float discountValuePercent, boolean autoPercentBasedCompute) {
        this.totalDiscountGivenOnSale = totalDiscountGivenOnSale;
        this.discountValuePercent = discountValuePercent;
        this.autoComputeAll = autoCompute;
        this.autoPercentBasedCompute = autoPercentBasedCompute;
    }

    public boolean isAutoComputeAll() {
        return autoComputeAll;
    }

    public void setAutoComputeAll(boolean autoComputeAll) {
        this.autoComputeAll = autoComputeAll;
    }

    /**
     * Applies the mode stored by setTotalDiscountDontCalc. Percent mode resets each line's unit
     * discount from its shelf price and stores the sum of the line discounts in
     * totalDiscountGivenOnSale. The other mode
     * hands the stored total to SalesAutoDiscountUtil to spread over the lines.
     */
    public void updateDiscounts() {
        // Nothing happens unless autoComputeAll is set; cancelAutoDiscount is not consulted,
        // unlike in setTotalDiscount.
        if (autoComputeAll) {
            if (autoPercentBasedCompute) {
                Set<Long> itemKeysSet = finalSalesbeanList.keySet();
                long totalDiscount = 0;
                for (Long itemId : itemKeysSet) {
                    SalesPackBean sbean = finalSalesbeanList.get(itemId);
                    Long itemPriceShelf = sbean.getUnitShelfPrice();
                    // CommonMathsUtil turns the percent and shelf price into the unit discount;
                    // the running sum uses each line's total discount read back after it is set.
                    Long discountValue = CommonMathsUtil.calculateXPercentageOfValueNegative(discountValuePercent, itemPriceShelf);
                    sbean.setUnitDiscount(discountValue);
                    totalDiscount += sbean.getTotalDiscount();
                }
                this.totalDiscountGivenOnSale = totalDiscount;
            } else {
                // Here totalDiscountGivenOnSale is whatever setTotalDiscountDontCalc stored,
                // spread using the aggregate that getSalesAggregate returns when VAT is included.
                SalesAutoDiscountUtil.computeAutoDiscountMap(finalSalesbeanList, totalDiscountGivenOnSale, totalSalesAggregatePlusDiscount);
            }
        }
    }

    public Long getTotalSalesAggregateWithoutVatPlusDiscount() {
        return totalSalesAggregateWithoutVatPlusDiscount;
    }

    /**
     * With cancelAutoDiscount set, this only logs. With autoCompute false nothing changes, not
     * even the stored total. Percent mode ignores the passed total and stores the sum of the
     * recomputed line discounts instead; otherwise the passed total is stored and spread over the
     * lines.
     */
    public void setTotalDiscount(Long totalDiscountGivenOnSale, boolean autoCompute, float discountValuePercent, boolean autoPercentBasedCompute) {
        if (!this.cancelAutoDiscount) {
            if (autoCompute) {
                if (autoPercentBasedCompute) {
                    Set<Long> itemKeysSet = finalSalesbeanList.keySet();
                    long totalDiscount = 0;
                    for (Long itemId : itemKeysSet) {
                        SalesPackBean sbean = finalSalesbeanList.get(itemId);
                        Long itemPriceShelf = sbean.getUnitShelfPrice();
                        Long discountValue = CommonMathsUtil.calculateXPercentageOfValueNegative(discountValuePercent, itemPriceShelf);
                        sbean.setUnitDiscount(discountValue);
                        totalDiscount += sbean.getTotalDiscount();
                    }
                    this.totalDiscountGivenOnSale = totalDiscount;
                } else {
                    // The parameter shadows the field, so this copies the passed total in.
                    this.totalDiscountGivenOnSale = totalDiscountGivenOnSale;
                    SalesAutoDiscountUtil.computeAutoDiscountMap(finalSalesbeanList, totalDiscountGivenOnSale, totalSalesAggregatePlusDiscount);
                }
            }
        } else {
            Global.log(this, "Auto Discount Cancelled");
        }

    }

    public Boolean getVatIncluded() {
        return vatIncluded;
    }

    /**
     * vatIncluded picks which construction-time aggregate is returned; neither one changes after
     * discounts.
     */
    public Long getSalesAggregate() {
        if (vatIncluded) {
            return totalSalesAggregatePlusDiscount;
        }
        return totalSalesAggregateWithoutVatPlusDiscount;
    }

    public Long getSalesAggregateWithoutTax() {
        return totalSalesAggregateWithoutVatPlusDiscount;
    }

    public Long getTotalDiscountGiven() {
        return totalDiscountGivenOnSale;
    }

    /**
     * Sums each line's BigDecimal balance and truncates with longValue, so a fraction is dropped,
     * e.g. 8499.75 returns 8499.
     */
    public Long getBalanceAfterDiscount() {
        BigDecimal balanceAfterDiscount = new BigDecimal(0);
        List<SalesPackBean> beans = getOutgoingItemsList();
        long totalBal = 0;
        for (SalesPackBean salesPackBean : beans) {
            totalBal += salesPackBean.getTotalBalance();
            balanceAfterDiscount = balanceAfterDiscount.add(salesPackBean.getTotalBalanceValue());
        }
        return balanceAfterDiscount.longValue();

    }

    /**
     * Clamped at zero: a balance of 8500 with 9000 received gives 0, and with 8000 received gives
     * 500. Each call recomputes the balance twice.
     */
    public Long getUnpaidBalance() {
        if (getAmountReceived() > getBalanceAfterDiscount()) {
            return 0L;
        }
        return getBalanceAfterDiscount() - getAmountReceived();
    }

    /**
     * Not clamped, so overpayment shows as a negative value, e.g. 8500 less 9000 gives -500.
     */
    public Long getBalanceUnpaidWithChange() {
        return getBalanceAfterDiscount() - getAmountReceived();
    }

    /**
     * Summed from the current line beans on each call rather than stored.
     */
    public Long getTotalVATOnSale() {
        Long totalVatOnSale = new Long(0);
        List<SalesPackBean> beans = getOutgoingItemsList();
        for (SalesPackBean salesPackBean : beans) {
            totalVatOnSale = totalVatOnSale + salesPackBean.getTotalVatAmount();
        }
        return totalVatOnSale;
    }

}

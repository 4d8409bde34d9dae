/*
 * Holds one store's trial-balance figures for one report period and reports them under the cloud
 * name "ShopTrialBalance", building on DefaultDataWrapper. The constructor sets only the identity:
 * a web id that joins the store's data-exchange id with the report time's mapping key, and a store
 * id taken from the store's license code. Every financial figure starts as null and is filled only
 * through setters. The class computes nothing itself, so callers must supply totals, profits and
 * margins already worked out and consistent with each other.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.key.LINT;

public class TrialBalanceWrapperObject extends DefaultDataWrapper{


    /**
     * Taken from the license code, not the data-exchange id, so storeId and webId rest on
     * different store keys.
     */
    private String storeId;
    /**
     * Boxed Long amounts stay null until their setters are called. No relation between them is
     * enforced: setting revenue or a cost leaves grossProfit, opsProfit and netEarning untouched.
     */
    private Long revenue;
    private Long totalVat;
    private Long discounts;
    private Long costOfGoods;
    private Long costOfService;
    private Long costOfWastes;
    private Long costOfRawMaterial;
    private Long grossProfit;
    private Long grossProfitWithRaw;
    private Long grossProfitWithWaste;
    private Long totalExpense;
    private Long opsProfit;
    private Long prepaidExpense;
    private Long earningBeforeDepr;
    private Long depreciateExpense;
    private Long earningBeforeInterest;
    private Long interests;
    private Long earningBeforeTaxes;
    private Long taxValue;
    private Long netEarning;
    /**
     * Ratio fields, also null until set; their scale (fraction or percent) is not fixed here.
     */
    private Double eps;
    private Double grossMargin;
    private Double opsMargin;
    private Double netMargin;
    /**
     * Unlike the supplier wrapper's key, this one is not final and can be replaced through
     * setWebId.
     */
    private String webId;



    /**
     * store and reportTime must not be null, because both are dereferenced. The two parts are
     * joined as text with no separator: data-exchange id "D9" and mapping key "M3" give "D9M3".
     */
    public TrialBalanceWrapperObject(LINT store, MonthlyReportTime reportTime){
        this.webId=store.getDataExId()+""+reportTime.mappingKey();
        this.storeId = store.getLicenseCode();
    }

    @Override
    public String getCloudName() {
            // Constant for every instance, whatever store or period it holds.
            return "ShopTrialBalance";
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Replaces the license code taken at construction; webId is not rebuilt from the new value.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Long getRevenue() {
        return revenue;
    }

    public void setRevenue(Long revenue) {
        this.revenue = revenue;
    }

    public Long getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(Long totalVat) {
        this.totalVat = totalVat;
    }

    public Long getDiscounts() {
        return discounts;
    }

    public void setDiscounts(Long discounts) {
        this.discounts = discounts;
    }

    public Long getCostOfGoods() {
        return costOfGoods;
    }

    public void setCostOfGoods(Long costOfGoods) {
        this.costOfGoods = costOfGoods;
    }

    public Long getCostOfService() {
        return costOfService;
    }

    public void setCostOfService(Long costOfService) {
        this.costOfService = costOfService;
    }

    public Long getCostOfWastes() {
        return costOfWastes;
    }

    public void setCostOfWastes(Long costOfWastes) {
        this.costOfWastes = costOfWastes;
    }

    public Long getCostOfRawMaterial() {
        return costOfRawMaterial;
    }

    public void setCostOfRawMaterial(Long costOfRawMaterial) {
        this.costOfRawMaterial = costOfRawMaterial;
    }

    /**
     * grossProfit, grossProfitWithRaw and grossProfitWithWaste are three separate fields; none is
     * derived from the others here.
     */
    public Long getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(Long grossProfit) {
        this.grossProfit = grossProfit;
    }

    public Long getGrossProfitWithRaw() {
        return grossProfitWithRaw;
    }

    public void setGrossProfitWithRaw(Long grossProfitWithRaw) {
        this.grossProfitWithRaw = grossProfitWithRaw;
    }

    public Long getGrossProfitWithWaste() {
        return grossProfitWithWaste;
    }

    public void setGrossProfitWithWaste(Long grossProfitWithWaste) {
        this.grossProfitWithWaste = grossProfitWithWaste;
    }

    public Long getTotalExpense() {
        return totalExpense;
    }

    public void setTotalExpense(Long totalExpense) {
        this.totalExpense = totalExpense;
    }

    public Long getOpsProfit() {
        return opsProfit;
    }

    public void setOpsProfit(Long opsProfit) {
        this.opsProfit = opsProfit;
    }

    public Long getPrepaidExpense() {
        return prepaidExpense;
    }

    public void setPrepaidExpense(Long prepaidExpense) {
        this.prepaidExpense = prepaidExpense;
    }

    public Long getEarningBeforeDepr() {
        return earningBeforeDepr;
    }

    public void setEarningBeforeDepr(Long earningBeforeDepr) {
        this.earningBeforeDepr = earningBeforeDepr;
    }

    public Long getDepreciateExpense() {
        return depreciateExpense;
    }

    public void setDepreciateExpense(Long depreciateExpense) {
        this.depreciateExpense = depreciateExpense;
    }

    public Long getEarningBeforeInterest() {
        return earningBeforeInterest;
    }

    public void setEarningBeforeInterest(Long earningBeforeInterest) {
        this.earningBeforeInterest = earningBeforeInterest;
    }

    public Long getInterests() {
        return interests;
    }

    public void setInterests(Long interests) {
        this.interests = interests;
    }

    public Long getEarningBeforeTaxes() {
        return earningBeforeTaxes;
    }

    public void setEarningBeforeTaxes(Long earningBeforeTaxes) {
        this.earningBeforeTaxes = earningBeforeTaxes;
    }

    public Long getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(Long taxValue) {
        this.taxValue = taxValue;
    }

    public Long getNetEarning() {
        return netEarning;
    }

    public void setNetEarning(Long netEarning) {
        this.netEarning = netEarning;
    }

    public Double getEps() {
        return eps;
    }

    public void setEps(Double eps) {
        this.eps = eps;
    }

    public Double getGrossMargin() {
        return grossMargin;
    }

    public void setGrossMargin(Double grossMargin) {
        this.grossMargin = grossMargin;
    }

    public Double getOpsMargin() {
        return opsMargin;
    }

    public void setOpsMargin(Double opsMargin) {
        this.opsMargin = opsMargin;
    }

    public Double getNetMargin() {
        return netMargin;
    }

    public void setNetMargin(Double netMargin) {
        this.netMargin = netMargin;
    }

    @Override
    public String getWebId() {
        // Returns the constructor-built key unless setWebId has replaced it.
        return webId;
    }

    /**
     * Overwrites the constructor-built key, and nothing checks the new value.
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

}

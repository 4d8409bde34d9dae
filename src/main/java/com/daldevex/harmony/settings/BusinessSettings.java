/*
 * Reads and writes business and accounting settings through HADataBinder by fixed string keys,
 * passing a default with each read. Numeric settings are parsed here. VAT and savings amounts stay
 * as text, and each setter returns the binder's boolean result.
 */
package com.daldevex.harmony.settings;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;

public class BusinessSettings {

    public double getTaxRate() {
        String bizTaxRateStr = HADataBinder.get("business.tax.rate", "30.0");
        // Starts at 30.0, so stored text such as "abc" that fails to parse falls back to 30
        // instead of throwing; the empty catch relies on this.
        double taxRate = 30.0d;
        try {
            taxRate = Double.parseDouble(bizTaxRateStr);
        } catch (NumberFormatException e) {
        }
        return taxRate;
    }

    public long getSharesUnits() {
        // Unlike the tax rate, no parse failure is caught here, so non-numeric stored text throws
        // NumberFormatException to the caller.
        return Long.parseLong(HADataBinder.get("ordinary.shares.units", "1000000"));
    }

    public long getPriceUnits() {
        return Long.parseLong(HADataBinder.get("stock.par.value", "1"));
    }
    
    public Boolean getIncludeVATByDefaultOnItemSales() {
        return HADataBinder.getBool("accounting.sales.vat.included", true);
    }
    
    public Long getDefaultAnalysisRangeFromToday() {
        // Combines a unit name (default "Months") and a count (default 3) into the Long that
        // CommonDateUtils returns for that offset from today.
        return CommonDateUtils.getDateAdditionFromToday(HADataBinder.get("accounting.analysis.store.range.metric", "Months"), HADataBinder.getInt("accounting.analysis.store.range.value", 3));
    }
    
    public boolean setIncludeVATByDefaultOnItemSales(Boolean useVAT) {
        return HADataBinder.set("accounting.sales.vat.included", useVAT);            
    }
    
    public String getDefaultVATAmount() {
        return HADataBinder.get("accounting.sales.vat.percent", "7.5");
    }
    
    public boolean setDefaultVATAmount(String vatAmount) {
        return HADataBinder.set("accounting.sales.vat.percent", vatAmount);            
    }
    
    public Boolean getActivatedSavingsPlan() {
        return HADataBinder.getBool("accounting.sales.savings.use", false);
    }
    
    public boolean setActivatedSavingsPlan(Boolean useVAT) {
        return HADataBinder.set("accounting.sales.savings.use", useVAT);            
    }
    
    public String getDefaultSavingsPlanAmount() {
        return HADataBinder.get("accounting.sales.savings.amount", "5.0");
    }
    
    public boolean setDefaultSavingsPlanAmount(String vatAmount) {
        return HADataBinder.set("accounting.sales.savings.amount", vatAmount);            
    }
}

/*
 * Pairs an opening and a closing balance sheet builder and turns matching figures from each into
 * FinanceRatioInfo rows that hold both values, tagged as a ratio or a cash amount. Each row getter
 * reads one figure from both builders, and getFinancialRatioInfo gathers nine rows in a fixed
 * order. Both builders need buildReports run first: otherwise getInventoryInfo throws
 * NullPointerException and the other rows read zeros.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BalanceSheetCompareInfoBuilder implements Serializable {

    private BalanceSheetBuilder openingBalanceSheet;
    private BalanceSheetBuilder closingBalanceSheet;

    public BalanceSheetCompareInfoBuilder(BalanceSheetBuilder openingBalanceSheet, BalanceSheetBuilder closingBalanceSheet) {
        this.openingBalanceSheet = openingBalanceSheet;
        this.closingBalanceSheet = closingBalanceSheet;
    }

    /**
     * Builds a fresh list on each call, and the add order sets the row order.
     */
    public List<FinanceRatioInfo> getFinancialRatioInfo() {
        List<FinanceRatioInfo> ratioInfo = new ArrayList<FinanceRatioInfo>();
        ratioInfo.add(getStockPriceInfo());
        ratioInfo.add(getEquityGrowthInfo());
        ratioInfo.add(getLiquidityCurrentRatio());
        ratioInfo.add(getLiquidityQuickRatio());
        ratioInfo.add(getCurrentLiabilities());
        ratioInfo.add(getDebtToEquity());
        ratioInfo.add(getCashInfo());
        ratioInfo.add(getInventoryInfo());
        ratioInfo.add(getNetWorkingCapitalRatio());
        return ratioInfo;
    }

    /**
     * The builder divides total equity by sharesUnit times 100, so equity 500000 with sharesUnit
     * 50 gives 100.0; a zero sharesUnit yields infinity or NaN.
     */
    public final FinanceRatioInfo getStockPriceInfo() {
        return new FinanceRatioInfo("Stock Price", Double.valueOf(openingBalanceSheet.getStockPrice()), Double.valueOf(closingBalanceSheet.getStockPrice()), FinanceRatioInfo.ValueType.RATIO);
    }

    /**
     * Each value is that sheet's retained earnings, that is assets minus liabilities minus the
     * owner equity balance.
     */
    public final FinanceRatioInfo getEquityGrowthInfo() {
        return new FinanceRatioInfo("Equity Growth in Period", Long.valueOf(openingBalanceSheet.getRetainedEarnings()), Long.valueOf(closingBalanceSheet.getRetainedEarnings()), FinanceRatioInfo.ValueType.CASH);
    }

    /**
     * With zero current liabilities the builder's ratio is infinity or NaN, and it is passed on
     * unchanged.
     */
    public FinanceRatioInfo getLiquidityCurrentRatio() {
        return new FinanceRatioInfo("Current Ratio", Double.valueOf(openingBalanceSheet.getCurrentRatio()), Double.valueOf(closingBalanceSheet.getCurrentRatio()), FinanceRatioInfo.ValueType.RATIO);
    }

    public FinanceRatioInfo getLiquidityQuickRatio() {
        return new FinanceRatioInfo("Quick Ratio", Double.valueOf(openingBalanceSheet.getQuickRatio()), Double.valueOf(closingBalanceSheet.getQuickRatio()), FinanceRatioInfo.ValueType.RATIO);
    }

    public FinanceRatioInfo getCurrentLiabilities() {
        return new FinanceRatioInfo("Current Liabilities", Long.valueOf(openingBalanceSheet.getCurrentLiabilities()), Long.valueOf(closingBalanceSheet.getCurrentLiabilities()), FinanceRatioInfo.ValueType.CASH);
    }

    /**
     * The builder sets this to positive infinity when a sheet's equity is zero.
     */
    public FinanceRatioInfo getDebtToEquity() {
        return new FinanceRatioInfo("Debt-To-Equity Ratio", Double.valueOf(openingBalanceSheet.getDebtToEquity()), Double.valueOf(closingBalanceSheet.getDebtToEquity()), FinanceRatioInfo.ValueType.RATIO);
    }

    /**
     * Sums cash, bank, forex and petty cash only; receivables are left out.
     */
    public FinanceRatioInfo getCashInfo() {
        return new FinanceRatioInfo("Cash", Long.valueOf(openingBalanceSheet.getTotalCashAll()), Long.valueOf(closingBalanceSheet.getTotalCashAll()), FinanceRatioInfo.ValueType.CASH);
    }

    /**
     * Inventory plus branch stock; reserved stock is not included.
     */
    public FinanceRatioInfo getInventoryInfo() {
        return new FinanceRatioInfo("Inventory", Long.valueOf(openingBalanceSheet.getInventoryAssets()), Long.valueOf(closingBalanceSheet.getInventoryAssets()), FinanceRatioInfo.ValueType.CASH);
    }

    /**
     * Current assets 150 and current liabilities 100 give (150 - 100) / 100 = 0.5.
     */
    public FinanceRatioInfo getNetWorkingCapitalRatio() {
        return new FinanceRatioInfo("Working Capital Ratio", Double.valueOf(openingBalanceSheet.getNetWorkingCapitalRatio()), Double.valueOf(closingBalanceSheet.getNetWorkingCapitalRatio()), FinanceRatioInfo.ValueType.RATIO);
    }
}

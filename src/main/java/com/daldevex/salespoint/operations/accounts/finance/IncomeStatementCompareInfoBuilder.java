/*
 * Compares two income-statement snapshots, an earlier one and a closing one, which are passed in
 * at construction and only read afterwards. getFinancialRatioInfo gathers fifteen FinanceRatioInfo
 * entries. Each entry pairs the earlier value of one metric with its closing value and tags it as
 * CASH or RATIO. fillOnlineItem instead flattens the closing snapshot alone into a
 * StoreFinanceItemWrapper, dividing most monetary amounts by 100. The quarterly sales entry uses
 * neither snapshot: it queries the sales account directly for six calendar-month windows counted
 * back from the current time.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no state beyond the two snapshot references. Every getter builds a new FinanceRatioInfo on
 * each call, so nothing is cached between calls.
 */
public class IncomeStatementCompareInfoBuilder implements Serializable{
    /**
     * Earlier snapshot. It supplies the first value of each comparison pair, and fillOnlineItem
     * never reads it.
     */
    private IncomeStatementBuilder previousIncomeState;
    /**
     * Closing snapshot. It supplies the second value of each pair and every figure fillOnlineItem
     * copies.
     */
    private IncomeStatementBuilder closingIncomeState;

    /**
     * Neither argument is checked. A null snapshot only fails, with a NullPointerException, when a
     * method dereferences it; for example, a null previousIncomeState goes unnoticed by
     * fillOnlineItem.
     */
    public IncomeStatementCompareInfoBuilder(IncomeStatementBuilder previousIncomeState,
                    IncomeStatementBuilder closingIncomeState){
        this.previousIncomeState = previousIncomeState;
        this.closingIncomeState = closingIncomeState;
    }

    /**
     * Labels a new wrapper with title, stamps it with the closing end date and fixes itemValue at
     * 0.0; the ids, tag, period dates and asset turnover stay null. Dividing by 100.0 rather than
     * 100 keeps the division in floating point, so an integer 12345 becomes 123.45 rather than
     * 123. Margins, day counts, returns and turnover figures are copied unscaled, and the quick
     * ratio is the one ratio divided by 100.0.
     */
    public StoreFinanceItemWrapper fillOnlineItem(String title){
        StoreFinanceItemWrapper si = new StoreFinanceItemWrapper();
        si.setCash(closingIncomeState.getBalanceSheetAtEnd().getTotalCashAll()/100.0);
        si.setCostOfGoods(closingIncomeState.getTotalCostOfGoods()/100.0);
        si.setCurrentRatio(closingIncomeState.getBalanceSheetAtEnd().getCurrentRatio());
        si.setDaysInInventory(closingIncomeState.getEffBuilder().getDaysInInventory());
        si.setDaysSalesOut(closingIncomeState.getEffBuilder().getDaySalesOutstanding());
        si.setDaysPayableOut(closingIncomeState.getEffBuilder().getDaysPayableOutstanding());
        si.setEarningPerShare(closingIncomeState.getEps());
        si.setExpenses(closingIncomeState.getTotalRunningExpenses()/100.0);
        si.setInventory(closingIncomeState.getBalanceSheetAtEnd().getInventoryAssets()/100.0);
        si.setInventoryTORMonth(closingIncomeState.getInventoryTurnOverRatioForMonth());
        si.setInventoryTORYear(closingIncomeState.getInventoryTurnOverRatioForYear());
        si.setItemDescribe(title);
        si.setItemTime(closingIncomeState.getEndDate());
        si.setItemValue(0.0);
        si.setNetMargin(closingIncomeState.getNetMargin());
        si.setOperatingMargin(closingIncomeState.getOperatingMargin());
        si.setNetProfit(closingIncomeState.getNetprofit()/100.0);
        si.setPrepaidExpenses(closingIncomeState.getBalanceSheetAtEnd().getPrepaidExpenses()/100.0);
        si.setProjectedTORTimes(closingIncomeState.getProjectedYearlyTurnOverTimes());
        si.setQuickRatio(closingIncomeState.getBalanceSheetAtEnd().getQuickRatio()/100.0);
        // Receivables, like total liabilities and supplier payables below, is widened by a cast
        // and not divided by 100.0, so it keeps the snapshot's own scale.
        si.setReceivables((double)closingIncomeState.getBalanceSheetAtEnd().getAccountReceivables());
        si.setReturnOnAsset(closingIncomeState.getReturnOnAssets());
        si.setReturnOnPrepaid(closingIncomeState.getReturnOnPrepaidAssets());
        si.setRevenue(closingIncomeState.getTotalSalesAggregateInPeriod()/100.0);
        si.setTotalLiable((double)closingIncomeState.getBalanceSheetAtEnd().getTotalLiabilities());
        si.setTotalLiableLoans(closingIncomeState.getBalanceSheetAtEnd().getInterestPayable()/100.0);
        si.setTotalLiableStaff(closingIncomeState.getBalanceSheetAtEnd().getSalaryPayables()/100.0);
        si.setTotalLiableSupplier((double)closingIncomeState.getBalanceSheetAtEnd().getAccountPayables());
        si.setTotalLiableWallet(closingIncomeState.getBalanceSheetAtEnd().getCustomerDeposits()/100.0);
        si.setTotalVatPayables(closingIncomeState.getBalanceSheetAtEnd().getVatPayables()/100.0);
        return si;
    }
    
    /**
     * Builds the list in the fixed order of the add calls, fifteen entries in all. Each call
     * re-reads both snapshots and also runs the six sales-account queries of getMonthSalesAverage.
     */
    public List<FinanceRatioInfo> getFinancialRatioInfo(){
        List<FinanceRatioInfo> ratioInfo = new ArrayList<>();
        ratioInfo.add(getRevenueInfo());
        ratioInfo.add(getCostOfGoodsInfo());
        ratioInfo.add(getNetProfitInfo());
        ratioInfo.add(getEPSInfo());
        ratioInfo.add(getExpensesInfo());
        ratioInfo.add(getOperatingExpensesInfo());
        // The only entry whose values do not come from the two snapshots; it depends on the
        // current date and on the sales account.
        ratioInfo.add(getMonthSalesAverage());
        ratioInfo.add(getReturnOnAssetsInfo());
        ratioInfo.add(getReturnOnPrepaidAsset());
        ratioInfo.add(getReturnOnEquityInfo());
        ratioInfo.add(getQuickRatio());
        ratioInfo.add(getDebtToEquityRatio());
        ratioInfo.add(getCurrentRatio());
        ratioInfo.add(getDaysInInventoryRatio());
        ratioInfo.add(getDaysSalesOutstandingRatio());
        return ratioInfo;
    }
    
    /**
     * Uses getTotalSalesInPeriod, whereas fillOnlineItem reads getTotalSalesAggregateInPeriod, so
     * the two revenue figures come from different getters. CASH entries here carry the raw
     * snapshot amounts, with no division by 100.
     */
    public final FinanceRatioInfo getRevenueInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Revenue", 
                previousIncomeState.getTotalSalesInPeriod(), 
                closingIncomeState.getTotalSalesInPeriod(), 
                FinanceRatioInfo.ValueType.CASH);
        return ratio;
    }
    
    public final FinanceRatioInfo getCostOfGoodsInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Cost of Goods", 
                previousIncomeState.getTotalCostOfGoods(), 
                closingIncomeState.getTotalCostOfGoods(), 
                FinanceRatioInfo.ValueType.CASH);
        return ratio;
    }
    
    public final FinanceRatioInfo getNetProfitInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Net Profit", 
                previousIncomeState.getNetprofit(), 
                closingIncomeState.getNetprofit(), 
                FinanceRatioInfo.ValueType.CASH);
        return ratio;
    }
    
    public final FinanceRatioInfo getEPSInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("EPS", 
                previousIncomeState.getEps(), 
                closingIncomeState.getEps(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    public final FinanceRatioInfo getExpensesInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Expenses", 
                previousIncomeState.getTotalRunningExpenses(), 
                closingIncomeState.getTotalRunningExpenses(), 
                FinanceRatioInfo.ValueType.CASH);
        return ratio;
    }
    
    /**
     * Despite the method name, this entry is labelled "Prepaid Expenses" and compares
     * getTotalPrepaidExpense.
     */
    public final FinanceRatioInfo getOperatingExpensesInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Prepaid Expenses", 
                previousIncomeState.getTotalPrepaidExpense(), 
                closingIncomeState.getTotalPrepaidExpense(), 
                FinanceRatioInfo.ValueType.CASH);
        return ratio;
    }
    
    public final FinanceRatioInfo getReturnOnAssetsInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Return on Assets", 
                previousIncomeState.getReturnOnAssets(), 
                closingIncomeState.getReturnOnAssets(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    public final FinanceRatioInfo getReturnOnPrepaidAsset(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Return on Prepaid Asset", 
                previousIncomeState.getReturnOnPrepaidAssets(), 
                closingIncomeState.getReturnOnPrepaidAssets(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    /**
     * Quick, current and debt-to-equity values come from each snapshot's end-of-period balance
     * sheet. Here the quick ratio is passed without the division by 100.0 that fillOnlineItem
     * applies.
     */
    public final FinanceRatioInfo getQuickRatio(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Quick Ratio", 
                previousIncomeState.getBalanceSheetAtEnd().getQuickRatio(), 
                closingIncomeState.getBalanceSheetAtEnd().getQuickRatio(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    public final FinanceRatioInfo getCurrentRatio(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Current Ratio", 
                previousIncomeState.getBalanceSheetAtEnd().getCurrentRatio(), 
                closingIncomeState.getBalanceSheetAtEnd().getCurrentRatio(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    public final FinanceRatioInfo getDebtToEquityRatio(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Debt To Equity", 
                previousIncomeState.getBalanceSheetAtEnd().getDebtToEquity(), 
                closingIncomeState.getBalanceSheetAtEnd().getDebtToEquity(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    /**
     * Day counts come from each snapshot's getEffBuilder result and are tagged RATIO, the same
     * type the ratios use.
     */
    public final FinanceRatioInfo getDaysInInventoryRatio(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Days In Inventory", 
                previousIncomeState.getEffBuilder().getDaysInInventory(), 
                closingIncomeState.getEffBuilder().getDaysInInventory(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    public final FinanceRatioInfo getDaysSalesOutstandingRatio(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Days Sales Outstanding", 
                previousIncomeState.getEffBuilder().getDaySalesOutstanding(), 
                closingIncomeState.getEffBuilder().getDaySalesOutstanding(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    public final FinanceRatioInfo getReturnOnEquityInfo(){
        FinanceRatioInfo ratio = new FinanceRatioInfo("Return on Equity", 
                previousIncomeState.getReturnOnEquity(), 
                closingIncomeState.getReturnOnEquity(), 
                FinanceRatioInfo.ValueType.RATIO);
        return ratio;
    }
    
    /**
     * Compares two three-month sales averages read from the sales account: the recent quarter is
     * the closing value and the quarter before it is the earlier one. The snapshots and their
     * dates play no part. Each boundary is the first date of the month reached by stepping back n
     * months from now. Each window runs from one boundary to the next, so adjacent windows share
     * an end point.
     */
    public final FinanceRatioInfo getMonthSalesAverage(){
        Date last1MonthsStart = 
                CommonDateUtils.getFirstDateForMonthOfDate(
                        CommonDateUtils.getBackDateFromSomeDate(
                                new Date(), "Months", 1));
        
        // Window 0 runs from the first boundary up to now. With today in month M, it spans the
        // first of M-1 until now, which covers the previous month plus the current month so far.
        Long last0SalesWatch = new AccountsManager.SumNetBalanceForDateAccountOperation(
                    ShopAccountType.SALES_ACCOUNT, last1MonthsStart, new Date()).operate();
        Date last2MonthsStart = 
                CommonDateUtils.getFirstDateForMonthOfDate(
                        CommonDateUtils.getBackDateFromSomeDate(
                                new Date(), "Months", 2));
        Long last1SalesWatch = new AccountsManager.SumNetBalanceForDateAccountOperation(
                    ShopAccountType.SALES_ACCOUNT, last2MonthsStart, last1MonthsStart).operate();
        
        Date last3MonthsStart =
                CommonDateUtils.getFirstDateForMonthOfDate(
                        CommonDateUtils.getBackDateFromSomeDate(
                                new Date(), "Months", 3));
        
        Long last2SalesWatch = new AccountsManager.SumNetBalanceForDateAccountOperation(
                    ShopAccountType.SALES_ACCOUNT, last3MonthsStart, last2MonthsStart).operate();
        
        // Sums the three longs before converting, then divides by 3. For example, totals of 300,
        // 330 and 360 give 990 / 3 = 330.0. A null total from any query makes longValue throw a
        // NullPointerException.
        Double avg1 = new Double(last0SalesWatch.longValue() 
                + last1SalesWatch.longValue() + last2SalesWatch.longValue())
                / (new Double(3));
        
        Date last4MonthsStart =
                CommonDateUtils.getFirstDateForMonthOfDate(
                        CommonDateUtils.getBackDateFromSomeDate(
                                new Date(), "Months", 4));
        
        Long last3SalesWatch = new AccountsManager.SumNetBalanceForDateAccountOperation(
                    ShopAccountType.SALES_ACCOUNT, last4MonthsStart, last3MonthsStart).operate();
        
        Date last5MonthsStart =
                CommonDateUtils.getFirstDateForMonthOfDate(
                        CommonDateUtils.getBackDateFromSomeDate(
                                new Date(), "Months", 5));
        
        Long last4SalesWatch = new AccountsManager.SumNetBalanceForDateAccountOperation(
                    ShopAccountType.SALES_ACCOUNT, last5MonthsStart, last4MonthsStart).operate();
        
        Date last6MonthsStart =
                CommonDateUtils.getFirstDateForMonthOfDate(
                        CommonDateUtils.getBackDateFromSomeDate(
                                new Date(), "Months", 6));
        
        Long last5SalesWatch = new AccountsManager.SumNetBalanceForDateAccountOperation(
                    ShopAccountType.SALES_ACCOUNT, last6MonthsStart, last5MonthsStart).operate();
        
        // The older quarter covers windows 3 to 5, which with today in month M run from the first
        // of M-6 up to the first of M-3.
        Double avg2 = new Double(last5SalesWatch.longValue() 
                + last4SalesWatch.longValue() + last3SalesWatch.longValue())
                / (new Double(3));
        
        
        // Passed as (earlier, closing) = (avg2, avg1), matching the other entries, where the first
        // value belongs to the older period.
        FinanceRatioInfo ratio = new FinanceRatioInfo("Quarterly Sales Average", 
                avg2, 
                avg1, 
                FinanceRatioInfo.ValueType.CASH);
        return ratio;
    }
}

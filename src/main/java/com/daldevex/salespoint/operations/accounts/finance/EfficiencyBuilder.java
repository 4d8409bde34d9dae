/*
 * Computes four ratios for inventory, receivables and payables over an opening-to-closing date
 * range, using account balances queried through AccountsManager operations. The two-date
 * constructor computes them at once. The one-date constructor sets the opening date to January 1
 * of the current year and leaves every ratio null until buildEfficiency is called. The date
 * setters store new dates without recomputing, so buildEfficiency must be called again before the
 * getters reflect a new range.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.Calendar;
import java.util.Date;

/**
 * The class determines various efficiency ratios: inventory turns, sales
 * outstanding, etc.
 *
 *
 */
public class EfficiencyBuilder {

    private Date closingDate;
    private Date openingDate;
    /**
     * These hold the results of the last buildEfficiency call and are null until it runs.
     */
    private Double daysInInventory;
    private Double invTurn;
    private Double daySalesOutstanding;
    private Double daysPayableOutstanding;

    public EfficiencyBuilder(Date openingDate, Date closingDate) {
        this.closingDate = closingDate;
        this.openingDate = openingDate;
        // buildEfficiency is final, so a subclass cannot override the method this constructor
        // calls.
        buildEfficiency();
    }

    public EfficiencyBuilder(Date closingDate) {
        this.closingDate = closingDate;
        this.openingDate = CommonDateUtils.constructDate(CommonDateUtils.getCurrentYear(), Calendar.JANUARY, 1);
    }

    public Date getClosingDate() {
        return this.closingDate;
    }

    public void setClosingDate(Date closingDate) {
        this.closingDate = closingDate;
    }

    public Date getOpeningDate() {
        return this.openingDate;
    }

    public void setOpeningDate(Date openingDate) {
        this.openingDate = openingDate;
    }

    public final void buildEfficiency() {
        //sum inventory for the beginning and end of period
        Long startInventory = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, openingDate).operate();
        Long branchStartInventory = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.BRANCH_INVENTORY, openingDate).operate();
        startInventory += branchStartInventory;
        Long endInventory = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.INVENTORY_ACCOUNT, closingDate).operate();
        Long branchendInventory = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.BRANCH_INVENTORY, closingDate).operate();
        endInventory += branchendInventory;
        //calculate days in inventory

        Double invAvg = new Double((endInventory + startInventory)) / new Double(2);
        Long costOfGoods = new AccountsManager.SumNetBalanceForDateAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, openingDate, closingDate).operate();
        int days = CommonDateUtils.countDaysBetweenDates(openingDate, closingDate);
        // A zero-day range is counted as one day, so the cost of goods is never divided by zero
        // days.
        if (days == 0) {
            days = 1;
        }
        // costOfGoods is converted before dividing by days, so the daily cost keeps its fraction.
        // Example: inventory 1,000 and 3,000 average 2,000; cost of goods 36,000 over
        // 360 days is 100 per day, giving 20 days in inventory.
        daysInInventory = invAvg / (new Double(costOfGoods) / days);
        // Turns assume a 360-day year, so the 20 days from the example above give 18 turns. If
        // cost of goods is zero, daysInInventory becomes Infinity or NaN instead of throwing, and
        // the turn count becomes 0 or NaN.
        invTurn = new Double(360) / daysInInventory;
        Long ar = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.ACCOUNT_RECEIVABLE, closingDate).operate();
        Double avgSales = new AccountsManager.AverageNetBalanceForAccountOperation(ShopAccountType.SALES_ACCOUNT, openingDate, closingDate).operate();
        // Ending receivables are divided by the averaged sales value for the range; 5,000 over 250
        // gives 20.
        daySalesOutstanding = new Double(ar) / new Double(avgSales);
        Long endPayable = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.ACCOUNT_PAYABLE, closingDate).operate();
        Double cogAvg = new AccountsManager.AverageNetBalanceForAccountOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, openingDate, closingDate).operate();
        // Payable days have the same shape: ending payables over the averaged cost-of-goods value
        // for the range.
        daysPayableOutstanding = new Double(endPayable) / new Double(cogAvg);
    }

    public Double getDaySalesOutstanding() {
        return daySalesOutstanding;
    }

    public Double getDaysInInventory() {
        return daysInInventory;
    }

    public Double getDaysPayableOutstanding() {
        return daysPayableOutstanding;
    }

    public Double getInvTurn() {
        return invTurn;
    }
}

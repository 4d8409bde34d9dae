/*
 * Builds an estimated cash flow statement for one date range from an income statement and two
 * balance sheets, one at the start of the range and one at the end. All three must be supplied
 * through the setters before buildReports runs, because it reads them directly. buildReports walks
 * the operating, investing and financing sections in order. It appends ISKey rows to one shared
 * list and adds each item into a running cash total plus a subtotal for its section. Once computed
 * is set, later calls return without touching the list, and getPLEntryKeys hands out that same
 * list.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.utils.CommonDateUtils;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CashFlowBuilder implements ReportBuilder {

    private Date startDate;
    private Date endDate;
    private double taxRate;
    private long shareUnit;
    private List<ISKey> isList;
    /**
     * Running total across all three sections, starting at zero; after buildReports it holds the
     * value shown as Change in Cash.
     */
    private long cashFlowBalance;
    /**
     * Snapshot of the running total taken right after the operating items, before any investing or
     * financing item is added.
     */
    private long cashFlowBalanceForOperatingCash;
    private IncomeStatementBuilder endingIncome;
    private BalanceSheetBuilder endBalance;
    private BalanceSheetBuilder startBalance;
    /**
     * Set at the end of buildReports so that a second call returns early instead of appending
     * every row again and adding every amount to the totals a second time; nothing resets it.
     */
    boolean computed;
    /**
     * The investing and financing subtotals start at zero and take only their own section's items,
     * while cashFlowBalance takes those items as well.
     */
    private long cashFlowFromInvestingBalance;
    private long cashFlowBalanceFromFinance;

    /**
     * Covers the current calendar month: the month name for today is looked up once and used for
     * both the first and the last date, so both bounds come from the same month.
     */
    public CashFlowBuilder(long sharesUnit, double taxrate) {
        this.taxRate = taxrate;
        this.shareUnit = sharesUnit;
        String monthName = CommonDateUtils.getMonthNameForPresentDate();
        this.endDate = CommonDateUtils.getLastDateForMonth(monthName);
        this.startDate = CommonDateUtils.getFirstDateForMonth(monthName);
        this.isList = new LinkedList<ISKey>();
    }

    /**
     * Uses the caller's dates as given; nothing checks that startDate precedes endDate, and both
     * are used for the title, for each ISKey row and by the getters.
     */
    public CashFlowBuilder(long sharesUnit, double taxrate, Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.shareUnit = sharesUnit;
        this.taxRate = taxrate;
        this.isList = new LinkedList<ISKey>();
    }

    @Override
    public String getReportTitle() {
        // Both period bounds are formatted with formatDate3 and passed, start first, as the two
        // arguments for the title text.
        return L.say("Estimated CashFlow Btw #1 and #2", new String[]{
                    CommonDateUtils.formatDate3(startDate),
                    CommonDateUtils.formatDate3(endDate)});
    }

    public IncomeStatementBuilder getEndingIncome() {
        return endingIncome;
    }

    public void setEndingIncomeStatement(IncomeStatementBuilder endingIncome) {
        this.endingIncome = endingIncome;
    }

    public void setEndBalanceSheet(BalanceSheetBuilder endBalance) {
        this.endBalance = endBalance;
    }

    public void setStartBalanceSheet(BalanceSheetBuilder startBalance) {
        this.startBalance = startBalance;
    }

    @Override
    public void buildReports() {
        if (computed) {
            return;
        }
        // Net profit seeds the running total; endingIncome, endBalance and startBalance are all
        // dereferenced below, so a NullPointerException follows if any of the three setters was
        // skipped.
        long netProfit = endingIncome.getNetprofit();
        cashFlowBalance += netProfit;
        // Rows built with true in place of an amount are the heading rows, by their labels and
        // bold style; the integer and the style string go to ISKey unchanged.
        isList.add(new ISKey("Cash from operating activities",
                true, "padding:5px;font-weight:bold;", 0, this.startDate, this.endDate));
        isList.add(new ISKey("Net Profit", netProfit, "padding:5px;margin-left:10px;font-weight:normal;", 1, this.startDate, this.endDate));
        isList.add(new ISKey("Adjustments:", true, "padding:5px;font-weight:bold;", 2, this.startDate, this.endDate));
        //non-cashflow income

        //add depreciation to cashflow.
        long depreciation = endingIncome.getTotalDepreciationExpense();
        // Example: net profit 1,000 plus depreciation 200 and deferred tax 50 brings the running
        // total to 1,250.
        cashFlowBalance += depreciation;
        // add deferred taxes
        long deferredTax = endingIncome.getTotalTaxAtRate();
        cashFlowBalance += deferredTax;
        isList.add(new ISKey("Depreciation of Assets", depreciation, "padding:5px;margin-left:10px;font-weight:normal;", 3, this.startDate, this.endDate));
        isList.add(new ISKey("Deferred Income Taxes", deferredTax, "padding:5px;margin-left:10px;font-weight:normal;", 4, this.startDate, this.endDate));
        isList.add(new ISKey("Changes in Operating Assets and Current Liabilities:",
                true, "padding:5px;font-weight:bold;", 5, this.startDate, this.endDate));
        // AR
        long changeInAR = endBalance.getAccountReceivables() - startBalance.getAccountReceivables();
        // Both branches subtract the signed change and show its negation, so a rise of 300 gives
        // -300 and a fall of 300 gives +300; they differ only in the integer passed to ISKey.
        if (changeInAR > 0) {
            cashFlowBalance -= changeInAR;
            isList.add(new ISKey("Account Receivables", -changeInAR, "padding:5px;margin-left:10px;font-weight:normal;", 6, this.startDate, this.endDate));
        } else {
            // add to cash flow
            cashFlowBalance -= changeInAR;;
            isList.add(new ISKey("Account Receivables", -changeInAR, "padding:5px;margin-left:10px;font-weight:normal;", 7, this.startDate, this.endDate));
        }

        //inventories
        long changeInInventory = endBalance.getInventoryAssets() - startBalance.getInventoryAssets();
        // Inventory follows the same rule as receivables: the signed change between the two
        // balance sheets is subtracted and shown negated.
        if (changeInInventory > 0) {
            cashFlowBalance -= changeInInventory;
            isList.add(new ISKey("Inventory", -changeInInventory, "padding:5px;margin-left:10px;font-weight:normal;", 8, this.startDate, this.endDate));
        } else {
            cashFlowBalance -= changeInInventory;
            isList.add(new ISKey("Inventory", -changeInInventory, "padding:5px;margin-left:10px;font-weight:normal;", 9, this.startDate, this.endDate));
        }

        //petty cash
        long pettyCashChanges = endBalance.getTotalPettyCash() - startBalance.getTotalPettyCash();
        // Petty cash is treated like the other assets, so a rise is taken from the running total
        // and a fall is added to it.
        if (pettyCashChanges > 0) {
            cashFlowBalance -= pettyCashChanges;
            isList.add(new ISKey("Petty Cash", -pettyCashChanges, "padding:5px;margin-left:10px;font-weight:normal;", 8, this.startDate, this.endDate));
        } else {
            cashFlowBalance -= pettyCashChanges;
            isList.add(new ISKey("Petty Cash", -pettyCashChanges, "padding:5px;margin-left:10px;font-weight:normal;", 9, this.startDate, this.endDate));
        }

        //Prepaid expenses
        long changeInPrepaidExp = endBalance.getPrepaidExpenses() - startBalance.getPrepaidExpenses();
        // The signed change is subtracted, so a rise of 200 takes 200 from the balance.
        if (changeInPrepaidExp > 0) {
            cashFlowBalance -= changeInPrepaidExp;
            isList.add(new ISKey("Prepaid Expenses", -changeInPrepaidExp, "padding:5px;margin-left:10px;font-weight:normal;", 10, this.startDate, this.endDate));
        } else {
            cashFlowBalance -= changeInPrepaidExp;
            isList.add(new ISKey("Prepaid Expenses", -changeInPrepaidExp, "padding:5px;margin-left:10px;font-weight:normal;", 11, this.startDate, this.endDate));
        }

        // VAT Receivables
        long changesInTaxReceiables = endBalance.getVatRebates() - startBalance.getVatRebates();
        // VAT rebates from the balance sheets are the receivable here and are subtracted the same
        // way as the assets above.
        if (changesInTaxReceiables > 0) {
            cashFlowBalance -= changesInTaxReceiables;
            isList.add(new ISKey("VAT Receivables", -changesInTaxReceiables, "padding:5px;margin-left:10px;font-weight:normal;", 12, this.startDate, this.endDate));
        } else {
            cashFlowBalance -= changesInTaxReceiables;
            isList.add(new ISKey("VAT Receivables", -changesInTaxReceiables, "padding:5px;margin-left:10px;font-weight:normal;", 13, this.startDate, this.endDate));

        }

        // VAT Payables
        long changesInVatPayables = endBalance.getVatPayables() - startBalance.getVatPayables();
        // Liability changes go the other way: the signed change is added and shown as it is, so
        // payables rising by 100 raise the total by 100 and payables falling by 100 lower it by
        // 100.
        if (changesInVatPayables > 0) {
            cashFlowBalance += changesInVatPayables;
            isList.add(new ISKey("VAT Payables", changesInVatPayables, "padding:5px;margin-left:10px;font-weight:normal;", 14, this.startDate, this.endDate));
        } else {
            cashFlowBalance += changesInVatPayables;
            isList.add(new ISKey("VAT Payables", changesInVatPayables, "padding:5px;margin-left:10px;font-weight:normal;", 15, this.startDate, this.endDate));
        }

        //Salary Payables
        long changesInSalaryPayables = endBalance.getSalaryPayables() - startBalance.getSalaryPayables();
        // Salary, interest and supplier payables below each follow the same add-as-is rule as VAT
        // payables.
        if (changesInSalaryPayables > 0) {
            cashFlowBalance += changesInSalaryPayables;
            isList.add(new ISKey("Salaries Payables", changesInSalaryPayables, "padding:5px;margin-left:10px;font-weight:normal;", 16, this.startDate, this.endDate));
        } else {
            cashFlowBalance += changesInSalaryPayables;
            isList.add(new ISKey("Salaries Payables", changesInSalaryPayables, "padding:5px;margin-left:10px;font-weight:normal;", 17, this.startDate, this.endDate));
        }

        //Interest Payables
        long changesInInterestsPayables = endBalance.getInterestPayable() - startBalance.getInterestPayable();
        if (changesInInterestsPayables > 0) {
            cashFlowBalance += changesInInterestsPayables;
            isList.add(new ISKey("Interest Payables", changesInInterestsPayables, "padding:5px;margin-left:10px;font-weight:normal;", 18, this.startDate, this.endDate));
        } else {
            cashFlowBalance += changesInInterestsPayables;
            isList.add(new ISKey("Interest Payables", changesInInterestsPayables, "padding:5px;margin-left:10px;font-weight:normal;", 19, this.startDate, this.endDate));
        }

        //Account Payables
        long changesInAccPayables = endBalance.getAccountPayables() - startBalance.getAccountPayables();
        if (changesInAccPayables > 0) {
            cashFlowBalance += changesInAccPayables;
            isList.add(new ISKey("Supplier Payables", changesInAccPayables, "padding:5px;margin-left:10px;font-weight:normal;", 18, this.startDate, this.endDate));
        } else {
            cashFlowBalance += changesInAccPayables;
            isList.add(new ISKey("Supplier Payables", changesInAccPayables, "padding:5px;margin-left:10px;font-weight:normal;", 19, this.startDate, this.endDate));
        }

        //customer deposits
        long changeInCustomerBalance = endBalance.getCustomerDeposits() - startBalance.getCustomerDeposits();
        // Any non-zero change is counted. A zero change adds no row and leaves the
        // balance untouched.
        if (changeInCustomerBalance != 0) {
            // Customer deposits are added as they are, like the payables above.
            if (changeInCustomerBalance > 0) {
                cashFlowBalance += changeInCustomerBalance;
                isList.add(new ISKey("Customer Balances With Business", changeInCustomerBalance, "padding:5px;margin-left:10px;font-weight:normal;", 20, this.startDate, this.endDate));
            } else {
                cashFlowBalance += changeInCustomerBalance;
                isList.add(new ISKey("Customer Balances With Business", changeInCustomerBalance, "padding:5px;margin-left:10px;font-weight:normal;", 21, this.startDate, this.endDate));
            }
        }
        //cashFlow from operating activities
        cashFlowBalanceForOperatingCash = cashFlowBalance;
        // The operating total is copied from the running total at this point, so it includes net
        // profit, the adjustments and every working-capital change, but nothing from the sections
        // below.
        isList.add(new ISKey("Total Cash From Operations", cashFlowBalanceForOperatingCash, "padding:5px;margin-left:10px;font-weight:bold;", 22, this.startDate, this.endDate));
        isList.add(new ISKey("Cash from Investing Activities", true, "padding:5px;font-weight:bold;", 23, this.startDate, this.endDate));

        // The change in current assets between the two balance sheets is the only investing item;
        // a rise of 400 takes 400 from both the running total and the investing subtotal.
        long changeInAssets = endBalance.getCurrentAssets() - startBalance.getCurrentAssets();
        cashFlowBalance -= changeInAssets;
        cashFlowFromInvestingBalance -= changeInAssets;
        isList.add(new ISKey("Property, Plants and Equipment", -changeInAssets, "padding:5px;margin-left:10px;font-weight:normal;", 24, this.startDate, this.endDate));

        //Add total investment cash flows
        isList.add(new ISKey("Total Cash From Investing Activities", cashFlowFromInvestingBalance, "padding:5px;margin-left:10px;font-weight:bold;", 26, this.startDate, this.endDate));


        //financing activities
        isList.add(new ISKey("Cash from Financing Activities", true, "padding:5px;font-weight:bold;", 27, this.startDate, this.endDate));
        //Current portion of liabilities
        long changesInCurrentLoanDuePayables = endBalance.getCurrentPortionOfDebt() - startBalance.getCurrentPortionOfDebt();
        // Each financing item adds its signed change to both the running total and the financing
        // subtotal, so debt or equity that rises by 250 adds 250.
        cashFlowBalance += changesInCurrentLoanDuePayables;
        cashFlowBalanceFromFinance += changesInCurrentLoanDuePayables;
        isList.add(new ISKey("Current Portion of Long-term Debt", changesInCurrentLoanDuePayables, "padding:5px;margin-left:10px;font-weight:normal;", 28, this.startDate, this.endDate));

        //Non-current liabilities
        long changesInLongTerm = endBalance.getLongTermDebt() - startBalance.getLongTermDebt();
        cashFlowBalance += changesInLongTerm;
        cashFlowBalanceFromFinance += changesInLongTerm;
        isList.add(new ISKey("Long-term Debt", changesInLongTerm, "padding:5px;margin-left:10px;font-weight:normal;", 31, this.startDate, this.endDate));

        //add equity contributions
        long changeInEquity = endBalance.getEquityAccounts() - startBalance.getEquityAccounts();
        cashFlowBalance += changeInEquity;
        cashFlowBalanceFromFinance += changeInEquity;
        isList.add(new ISKey("Equity Contributions", changeInEquity, "padding:5px;margin-left:10px;font-weight:normal;", 30, this.startDate, this.endDate));
        //add total cash flows from financing activities
        isList.add(new ISKey("Total Cash From Financing Activities", cashFlowBalanceFromFinance, "padding:5px;font-weight:bold;", 32, this.startDate, this.endDate));
        //cash available at beginning.
        long cashAtBegin = startBalance.getTotalCashAvailable() + startBalance.getTotalBankAvailable() + startBalance.getTotalDollarAvailable();
        // Cash at each date is the sum of the cash, bank and dollar totals from that balance
        // sheet.
        long cashAtEnd = endBalance.getTotalCashAvailable() + endBalance.getTotalBankAvailable() + endBalance.getTotalDollarAvailable();
        long cashChangeReal = cashAtEnd - cashAtBegin;
        // Change in Cash shows the running total of all three sections, and Cash at End is derived
        // as opening cash plus that total. Example: operations 950, investing -400 and financing
        // 250 give 800, so opening cash of 2,000 shows an end of 2,800.
        isList.add(new ISKey("Change in Cash", cashFlowBalance, "padding:5px;font-weight:bold;", 33, this.startDate, this.endDate));
        isList.add(new ISKey("Cash at Beginning", cashAtBegin, "padding:5px;font-weight:normal;", 34, this.startDate, this.endDate));
        isList.add(new ISKey("Cash at End", cashAtBegin + cashFlowBalance, "padding:5px;font-weight:bold;", 34, this.startDate, this.endDate));

        // Reached only after every row has been appended; if an earlier step throws, computed
        // stays false.
        computed = true;

    }

    @Override
    public List<ISKey> getPLEntryKeys() {
        // Returns the builder's own list rather than a copy, so it is empty until buildReports
        // runs and any change a caller makes shows up in later reads.
        return this.isList;
    }

    @Override
    public Date getEndDate() {
        // Both bounds come from the constructor; the class has no setter that changes them
        // afterwards.
        return this.endDate;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }
}

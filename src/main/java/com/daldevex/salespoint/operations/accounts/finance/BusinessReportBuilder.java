/*
 * Builds and caches four reports for one date range: the balance sheets at the start and end
 * dates, the income statement and the cash flow statement. Each getter creates its builder, gives
 * it the reports it depends on and calls buildReports. The cash flow getter pulls in both sheets
 * and the income statement through the other getters. Changing either date sets all four dirty
 * flags, so the next getter call rebuilds its report instead of reusing the cached builder.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import java.util.Date;

/**
 * This Class builds the popular ACCT REPORTS 1. Balance Sheet 2. Profit And loss Statements 3. Cash flow Statements
 */
public class BusinessReportBuilder {

    private Date startDate, endDate;
    private BalanceSheetBuilder bsheetAtStart;
    private BalanceSheetBuilder bsheetAtEnd;
    private IncomeStatementBuilder incomeState;
    private CashFlowBuilder cashFlow;
    private Long sharesUnits;
    private double taxRate;
    /**
     * One flag per cached report. Either date setter sets all of them, and a flag is cleared only
     * when the matching getter rebuilds that report.
     */
    private boolean dirtyBal1, dirtyBal2, dirtyInc,  dirtyCash;

    public BusinessReportBuilder(Date startDate, Date endDate, Long sharesUnits, double taxRate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.sharesUnits = sharesUnits;
        this.taxRate = taxRate;
    }

    /**
     * This constructor leaves sharesUnits null and taxRate at 0.0.
     */
    public BusinessReportBuilder(Date startDate, Date endDate) {
        super();
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public BalanceSheetBuilder getBalanceAtStartDate() {
        if ((bsheetAtStart == null) || dirtyBal1) {
            // The sheet is built as of startDate alone, with the share count passed through
            // unchanged.
            bsheetAtStart = new BalanceSheetBuilder(sharesUnits, startDate);
            bsheetAtStart.buildReports();
            dirtyBal1 = false;
        }
        return bsheetAtStart;
    }

    public BalanceSheetBuilder getBalanceAtEndDate() {
        if ((bsheetAtEnd == null) || dirtyBal2) {
            bsheetAtEnd = new BalanceSheetBuilder(sharesUnits, endDate);
            bsheetAtEnd.buildReports();
            dirtyBal2 = false;
        }
        return bsheetAtEnd;
    }

    public IncomeStatementBuilder getIncomeStatementBetweenDates() {
        if ((incomeState == null) || dirtyInc) {
            // sharesUnits is unboxed here, and the statement gets both dates plus the sheets at
            // either end of the range.
            incomeState = new IncomeStatementBuilder(sharesUnits.longValue(), taxRate, startDate, endDate);
            incomeState.setBalanceSheetAtStart(getBalanceAtStartDate());
            incomeState.setBalanceSheetAtEnd(getBalanceAtEndDate());
            incomeState.buildReports();
            dirtyInc = false;
		} else {
			incomeState.setBalanceSheetAtStart(getBalanceAtStartDate());
			incomeState.setBalanceSheetAtEnd(getBalanceAtEndDate());
			incomeState.buildReports();

		}
        return incomeState;

    }

    public CashFlowBuilder getCashFlowReportBetweenDates() {
        // This fetches the sheets and income statement through their getters, which rebuild
        // them first if they are dirty.
        if ((cashFlow == null) || dirtyCash) {
            cashFlow = new CashFlowBuilder(sharesUnits.longValue(), taxRate, startDate, endDate);
            cashFlow.setStartBalanceSheet(getBalanceAtStartDate());
            cashFlow.setEndBalanceSheet(getBalanceAtEndDate());
            cashFlow.setEndingIncomeStatement(getIncomeStatementBetweenDates());
            cashFlow.buildReports();
            dirtyCash = false;
        } else {
            cashFlow.setStartBalanceSheet(getBalanceAtStartDate());
            cashFlow.setEndBalanceSheet(getBalanceAtEndDate());
            cashFlow.setEndingIncomeStatement(getIncomeStatementBetweenDates());
            cashFlow.buildReports();
        }
        return cashFlow;
    }

    public Date getEndDate() {
        return endDate;
    }

    
    
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
        this.dirtyBal1 = true;
        this.dirtyBal2 = true;
        this.dirtyCash = true;
        this.dirtyInc = true;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        this.dirtyBal1 = true;
        this.dirtyBal2 = true;
        this.dirtyCash = true;
        this.dirtyInc = true;
    }

    /**
     * Reads the sheet last built by getBalanceAtStartDate without rebuilding it, so a date change
     * made since then shows up only after that getter runs.
     */
    public double stockValueAtStart() {
        return this.bsheetAtStart.getStockPrice();
    }

    public double getStockValueAtEnd() {
        return this.bsheetAtEnd.getStockPrice();
    }

}

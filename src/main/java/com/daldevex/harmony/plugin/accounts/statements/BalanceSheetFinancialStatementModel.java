/*
 * Balance sheet report model that supplies the ordered row titles for assets, liabilities and
 * owners' equity. For each requested period and column it creates a
 * BalanceSheetReportProcessRunnable, passing along the tax rate and shares unit fixed at
 * construction.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BalanceSheetFinancialStatementModel extends FinancialStatementReportAnalysisModel {

	private double taxrate;
	private long sharesUnit;
	private List<String> titles;

	public BalanceSheetFinancialStatementModel(double taxrate, long sharesUnit, List<DateDimension> periods, ReportChartButtonControl buttonCOntrol) {
		super(periods, buttonCOntrol);
		this.taxrate = taxrate;
		this.sharesUnit = sharesUnit;
		// Twenty-seven titles are added. Positions 0, 14 and 24 head the assets, liabilities and
		// equity sections, and positions 13 and 23 hold the totals. Rows follow insertion order,
		// so inserting or removing a title shifts every later position.
		titles = new ArrayList<String>();
		titles.add(L.say("Accounts", ""));
		titles.add(L.say("Cash at Hand", ""));
		titles.add(L.say("Petty Cash", ""));
		titles.add(L.say("Cash/Bank", ""));
		titles.add(L.say("Forex (From Sales), Converted", ""));
		titles.add(L.say("Account Receivables", ""));
		titles.add(L.say("VAT Receivables", ""));
		titles.add(L.say("Fixed Assets", ""));
		titles.add(L.say("Inventory", ""));
		titles.add(L.say("Raw Materials", ""));
		titles.add(L.say("Transferred Inventory", ""));
		titles.add(L.say("Reserved Inventory", ""));
		titles.add(L.say("Unused Prepaid Expenses", ""));

		titles.add(L.say("Total Assets", ""));

		titles.add(L.say("Liabilities", ""));
		titles.add(L.say("Account Payables (Suppliers)", ""));
		titles.add(L.say("Account Payables (Customer Deposits)", ""));
		titles.add(L.say("Account Payables (Salaries)", ""));
		titles.add(L.say("Account Payables (VAT)", ""));
		titles.add(L.say("Account Payables (Interests)", ""));
		titles.add(L.say("Long Term Debt", ""));
		titles.add(L.say("Short Term Debt", ""));
		titles.add(L.say("Current Portion of Long Term Debt", ""));

		titles.add(L.say("Total Liabilities", ""));

		titles.add(L.say("Owners Equity", ""));
		titles.add(L.say("Retained Earnings (100%)", ""));
		titles.add(L.say("Equity Common Stock", ""));

	}

	@Override
	public List<String> getTitles() {

		// Returns the model's own list, not a copy, so any change a caller makes alters the titles
		// the model uses.
		return this.titles;
	}

	@Override
	public Runnable createNewReportProcessRunnable(Map<DateDimension, Map<Integer, ISKey>> reportDataMap, DateDimension monthlyReportTime,
			ContextTableModel model, int column, int row) {

		// The runnable receives the data map, the period, the table model and the column, plus the
		// stored shares unit and tax rate.
		return new BalanceSheetReportProcessRunnable(reportDataMap, monthlyReportTime, model, column, sharesUnit, taxrate);

	}

}

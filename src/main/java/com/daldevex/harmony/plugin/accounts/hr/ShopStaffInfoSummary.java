/*
 * Fills a label-and-value summary table for one staff member. The rows cover profile fields,
 * lifetime sales figures, commission settings, and sales for the current month so far. The
 * lifetime figures come from four StaffSalesManagement sum queries, and the monthly figures from a
 * fifth query bounded by dates. The one-argument constructor creates the table and fills it at
 * once. The no-argument constructor leaves both fields null.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.store.StaffSalesManagement;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class ShopStaffInfoSummary extends AbstractItemInfoDisplayPanel<UserKeys>
{
	private UserKeys ukey;
	private PlainWhiteEditableTablePanel contextSummaryTable;
	

	public ShopStaffInfoSummary(UserKeys ukey)
	{
		this.ukey = ukey;
		contextSummaryTable = new PlainWhiteEditableTablePanel<UserKeys>();
		contextSummaryTable.setTableTitle(L.say("Staff Info", ""));
		setContextData(ukey, contextSummaryTable);
	}
	/**
	 * Both fields stay null here, so getContextSummaryTable returns null for an instance built
	 * this way.
	 */
	public ShopStaffInfoSummary()
	{
		
	}
	public PlainWhiteEditableTablePanel getContextSummaryTable() {return contextSummaryTable;}
	
	/**
	 * Fills the table passed in rather than the field, so the same rows can be written into any
	 * PlainWhiteEditableTablePanel. Every label goes through L.say.
	 */
	public final void setContextData(UserKeys object, PlainWhiteEditableTablePanel contextSummaryTable) 
	{
		contextSummaryTable.addString(L.say("Firstname", ""), object.getFirstname());
		contextSummaryTable.addString(L.say("Lastname", ""), object.getSurname());
		contextSummaryTable.addString(L.say("Mobile", ""), object.getGsmNumber());
		contextSummaryTable.addString(L.say("Home Address", ""), object.getHomeAddress());
		contextSummaryTable.addString(L.say("Office Role", ""), object.getRoleName().name());
		// The amount placed in this row is getTotalMonthlyWage().
		contextSummaryTable.addCash(L.say("Hourly Wage", ""), object.getTotalMonthlyWage());
		contextSummaryTable.addString(L.say("Can Login", ""), object.getActivated() + "");
		
		// Each of the four sums runs its own operation for this user, with no date bounds.
		Long totalSalesMade = new StaffSalesManagement.SumSalesFromStaffOperation(object).operate();
		Long totalDiscounts = new StaffSalesManagement.SumDiscountFromStaffOperation(object).operate();
		Long totalCashRec = new StaffSalesManagement.SumCashFromStaffOperation(object).operate();
		Long unpaid = new StaffSalesManagement.SumReceivablesFromStaffOperation(object).operate();
		
		contextSummaryTable.addCash(L.say("Total Sales Made", ""), totalSalesMade);
		contextSummaryTable.addCash(L.say("Total Discounts", ""), totalDiscounts);
		contextSummaryTable.addCash(L.say("Total Cash Received", ""), totalCashRec);
		contextSummaryTable.addCash(L.say("Total Receivable", ""), unpaid);
				
		contextSummaryTable.addString(L.say("On Commission", ""), object.getPostPercentageCut()?"Yes":"No");
		contextSummaryTable.addString(L.say("Commission", ""), object.getPercentCutOnSales() + "");
		
		// The month runs from the first date of the current month up to the moment this method
		// runs.
		Date startDate = CommonDateUtils.getFirstDateForPresentMonth();
		Date endDate = new Date();
		
		Long salesThisMonth = new StaffSalesManagement.SumSalesFromStaffBtwDatesOperation(object, startDate, endDate).operate();
		// salesThisMonth is unboxed here, so its query must not return null. If
		// calculateXPercentageOfValue(10, 10000) yields 1000, this row shows 10000 - 1000 = 9000.
		Long totalCommissionForMonth = salesThisMonth - (CommonMathsUtil.calculateXPercentageOfValue(object.getPercentCutOnSales(), salesThisMonth));

		contextSummaryTable.addCash(L.say("Sales Made This Month #1", CommonDateUtils.getMonthNameForPresentDate()), salesThisMonth);
		contextSummaryTable.addCash(L.say("Staff Comission of #1", object.getPercentCutOnSales()), totalCommissionForMonth);
	}
	
	/**
	 * The body is empty, so summarising a selection adds nothing to the table.
	 */
	public void summrizeData(ContextTableModel<UserKeys> model, List<UserKeys> selected,	PlainWhiteEditableTablePanel contextSummaryTable, Money money) 
	{
		
	}
	
	
	
}

/*
 * Builds a period-by-period cash-flow table with four fixed rows: inflow, supplies, expenses and
 * net flow. The superclass gets the start and end dates, a period label (default "Day") and the
 * row keys. Each row key carries an index, and getValueForPeriod switches on that index to run
 * AccountsManager sum operations over the cell's date range. Each result is formatted to the
 * finance standard.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.gui.desktop.models.RecordDataTimeDurationTableModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.ArrayList;
import java.util.Date;

public class DailyCashFlowTimelineModel extends RecordDataTimeDurationTableModel<DailyCashFlowTimelineModel.CashflowKey>{

	public DailyCashFlowTimelineModel(Date start, Date end) {
		// Without a period label the columns are daily.
		super(start, end,"Day",new CashflowKeyList());
	}
	public DailyCashFlowTimelineModel(Date start, Date end, String typeOfPeriod) {
		super(start, end,typeOfPeriod,new CashflowKeyList());
	}
	

	/**
	 * Pairs a display label with the index that getValueForPeriod switches on.
	 */
	public static class CashflowKey{
		private final String keyItem;
		private final int keyIndex;
		public CashflowKey(String key, int index){
			this.keyItem = key;
			this.keyIndex = index;
		}
		public String getKeyItem(){
			return keyItem;
		}
		public int getKeyIndex(){
			return keyIndex;
		}
	}
	/**
	 * Each model gets its own new list of the four rows.
	 */
	public static class CashflowKeyList extends ArrayList<CashflowKey>{
		public CashflowKeyList(){
			// These indexes 0 to 3 must match the switch cases in getValueForPeriod; any other
			// index yields an empty cell.
			add(new CashflowKey("Cash Inflow", 0));
			add(new CashflowKey("Supplies", 1));
			add(new CashflowKey("Expenses", 2));
			add(new CashflowKey("Net Flow", 3));
		}
	}
	@Override
	public String getFirstRowTitle() {
		return "Cash Flow";
	}
	
	@Override
	public String formatRowRecordFor(CashflowKey t) {
		return t.getKeyItem();
	}

	@Override
	public String getValueForPeriod(DateDimension date, CashflowKey object, int column) {
		// The calculation is chosen by the key's index, not by its label text.
		int index = object.getKeyIndex();
		switch (index) {
		case 0:	
			 // The operation returns a Long.
			 Long cashInflow = (new AccountsManager.SumCashInflowOperation(date.getStartDate(), date.getEndDate())).operate();
			 return CommonMathsUtil.formatToFinanceStandard(cashInflow);
		case 1:
			Long cashOutflow = (new AccountsManager.SumCashoutflowForSuppliesOperation(date.getStartDate(), date.getEndDate())).operate();
			 return CommonMathsUtil.formatToFinanceStandard(cashOutflow);
		case 2:
			Long expenseflow = (new AccountsManager.SumflowIntoAccountForPeriodOperation(ShopExpense.class,date.getStartDate(), date.getEndDate())).operate();
			 return CommonMathsUtil.formatToFinanceStandard(expenseflow);
		case 3:
			 // Net flow runs all three sums again instead of reading the other rows. For example,
			 // inflow 5000, supplies 1200 and expenses 800 give 5000-(1200+800)=3000. The
			 // arithmetic unboxes the three Longs, so each sum must be non-null.
			 Long cashInflow1 = (new AccountsManager.SumCashInflowOperation(date.getStartDate(), date.getEndDate())).operate();
			Long cashOutflow1 = (new AccountsManager.SumCashoutflowForSuppliesOperation(date.getStartDate(), date.getEndDate())).operate();
			Long expenseflow1 = (new AccountsManager.SumflowIntoAccountForPeriodOperation(ShopExpense.class,date.getStartDate(), date.getEndDate())).operate();
			return CommonMathsUtil.formatToFinanceStandard(cashInflow1-(cashOutflow1+expenseflow1));
		default:
			break;
		}
		// Reached only for an index outside 0 to 3.
		return "";
	}

}

/*
 * Shows one editable grid row per staff member so basic salary, allowances and bonus can be typed
 * in before payment. The constructor builds a SalaryKeys entry for each UserKeys and starts the
 * three amounts at zero. getValueAt formats the stored long amounts as text. setValueAt strips
 * commas from typed text and parses it back into the same entries. getSalaryInputs hands the
 * edited entries to the caller.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.operations.accounts.hr.SalaryKeys;
import com.daldevex.salespoint.operations.users.ListWorkLogForUserOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SalaryPaymentTableInputModel extends ContextTableModel<SalaryKeys>
{
	/**
	 * Only used for the row count; sKeys is built from it in the same order, so row i of the grid
	 * is always sKeys.get(i).
	 */
	private List<UserKeys> staffList;
	private List<SalaryKeys> sKeys;

	public SalaryPaymentTableInputModel(List<UserKeys> staffList)
	{
		this.staffList = staffList;
		sKeys = new ArrayList<SalaryKeys>();
		for (UserKeys userKeys : staffList)
		{
			// Copies id, name and mobile number from the user; the amounts start at 0 so each row
			// shows zero until edited.
			SalaryKeys sk = new SalaryKeys();
			sk.setId(userKeys.getId());
			sk.setStaffName(userKeys.getFullname());
			sk.setStaffGsm(userKeys.getGsmNumber());
			sk.setStaffBasic(0L);
			sk.setStaffAllowances(0L);
			sk.setStaffBonus(0L);

			sKeys.add(sk);
		}
	}

	public int getRowCount()
	{
		return staffList.size();
	}

	public int getColumnCount()
	{
		return 6;
	}

	public Object getValueAt(int row, int column)
	{
		SalaryKeys sk = sKeys.get(row);
		switch(column)
		{
		// The serial number is 1-based and is worked out from the row index rather than stored, so
		// row 0 shows "1".
		case 0: return String.valueOf(row + 1);
		case 1: return sk.getStaffName();
		case 2: return sk.getStaffGsm();
		// Amounts are kept as long and only formatted for display; setValueAt removes commas
		// before parsing, so a displayed "1,500" that is edited back becomes "1500" before
		// cashStringAsLong.
		case 3: return CommonMathsUtil.formatToOrdinaryViewable(sk.getStaffBasic());
		case 4: return CommonMathsUtil.formatToOrdinaryViewable(sk.getStaffAllowances());
		case 5: return CommonMathsUtil.formatToOrdinaryViewable(sk.getStaffBonus());

		default: return "";
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
	{
		Global.log(this, "Row: " + rowIndex + ", Col: " + columnIndex + " = " + aValue);
		SalaryKeys sk = sKeys.get(rowIndex);
		switch(columnIndex)
		{
		// Serial number and name writes are ignored, which matches isCellEditable refusing edits
		// in columns 0 and 1.
		case 0: 
			break;
		case 1: 
			break;
		case 2: 
			// aValue.toString() is called directly, so the edited value must be non-null.
			sk.setStaffGsm(aValue.toString());
			break;
		case 3: 
			Long d3 = CommonMathsUtil.cashStringAsLong(aValue.toString().replaceAll(",", ""));
			sk.setStaffBasic(d3);
			break;
		case 4: 
			Long d4 = CommonMathsUtil.cashStringAsLong(aValue.toString().replaceAll(",", ""));
			sk.setStaffAllowances(d4);
			break;
		case 5: 
			Long d5 = CommonMathsUtil.cashStringAsLong(aValue.toString().replaceAll(",", ""));
			sk.setStaffBonus(d5);
			break;
		default: 
			break;
		}
	}
	
	/**
	 * Takes the first and last dates of the named month, lists the user's work logs between them,
	 * adds each log's start-to-end difference, and wraps the summed long in a new DateDuration.
	 */
	private DateDuration getTotalHoursWorked(UserKeys ukey, String monthName, int year)
	{
		Date startDate = CommonDateUtils.getFirstDateForMonth(monthName);
		Date endDate = CommonDateUtils.getLastDateForMonth(monthName);

		List<WorkLog> log = new ListWorkLogForUserOperation.ListWorkLoginBetweenDatesOperation(ukey.getId(), startDate, endDate).operate();

		long totalTimeInLong = 0;
		for (WorkLog w : log) 	totalTimeInLong +=  new DateDuration(w.getWorkStartTime(), w.getWorkEndTime()).getDifference();
		Global.log(this, totalTimeInLong);

		return new DateDuration(totalTimeInLong);
	}

	/**
	 * Every column reports String because getValueAt returns text in each column, including the
	 * formatted amounts.
	 */
	@Override
	public Class<?> getColumnClass(int column)
	{
		switch(column)
		{
		case 0: return String.class;
		case 1: return String.class;
		case 2: return String.class;
		case 3: return String.class;
		case 4: return String.class;
		case 5: return String.class;

		default: return String.class;
		}
	}

	/**
	 * Returns a comma-separated triple per column; the serial-number and name columns have their
	 * own triples and all the amount columns share one.
	 */
	protected String getColumnDimensions(int column) {
		switch(column)
		{
		case 0: return "50,70,90";
		case 1: return "120,160,200";
		case 2: return "120,130,150";
		case 3: return "120,130,150";
		case 4: return "120,130,150";
		case 5: return "120,130,150";
		default: return "120,130,150";
		}
	}
	
	@Override
	public String getColumnName(int column)
	{
		switch(column)
		{
		case 0: return "S/N";
		case 1: return "Staff Name";
		case 2: return "Staff Mobile No";
		case 3: return "Basic Salary";
		case 4: return "Other Allowances";
		case 5: return "Work Bonuses";

		default: return "";
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int column)
	{
		switch(column)
		{
		case 0: return false;
		case 1: return false;
		case 2: return true;
		case 3: return true;
		case 4: return true;
		case 5: return true;

		default: return false;
		}
	}
	/**
	 * Both getters copy the list, so callers can add or remove items without changing the rows,
	 * but the SalaryKeys objects themselves are shared with the table.
	 */
	@Override
	public List<SalaryKeys> getCurrentItemList() {
		return new ArrayList<SalaryKeys>(sKeys);
	}
	public List<SalaryKeys> getSalaryInputs() {
		return new ArrayList<SalaryKeys>(sKeys);
	}
	
}

/*
 * Read-only table of the bonuses for one employee, loaded by the HR bonus list operation and shown
 * as five string columns: serial number, reference, amount, bonus type and award time. A summary
 * row after the data rows adds up every bonus amount and shows the sum under the Amount column.
 * The sum uses the plain number format, while data rows use the finance format.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.hr.Bonus;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.util.List;

public class EmployeeBonusTableModel extends AbstractDataManagementTableModel<Bonus> {
	private final int size;
	
	public static int SMALL = 1;
	public static int NORMAL = 0;

	public EmployeeBonusTableModel(Employee employee) {
		super((AbstractReadListOperation) new HROperationsManager.ListBonusForEmployeeOperation(employee),Bonus.class);
		size = NORMAL;
		setContainSummaryRow(true);
	}

	public EmployeeBonusTableModel(Employee employee,int size) {
		super((AbstractReadListOperation) new HROperationsManager.ListBonusForEmployeeOperation(employee),Bonus.class);
		this.size = size;
		setContainSummaryRow(true);
	}

	/**
	 * Gives a comma-separated spec of three numbers for each of columns 0 to 4, and an empty
	 * string for any other index.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "20,40,70";
		case 1:
			return "50,120,255";
		case 2:
			return "50,90,220";
		case 3:
			return "20,90,120";
		case 4:
			return "50,120,220";
		default:
			return "";

		}

	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public Object getValueAt(int row, int column) {

		// The summary row is the one just past the data rows, so its index equals the actual row
		// count; with 3 bonuses, rows 0 to 2 hold data and row 3 holds the total.
		if (row == this.getActualRowCount()) {

			List<Bonus> all = this.getDataList();

			// The total is recomputed over the whole data list every time any cell of the summary
			// row is read.
			Long total = Long.valueOf(0);

			for (Bonus lb : all) {

				total += lb.getAmount();
			}

			switch (column) {
			case 0:
				return "Total Bonus";
			case 2:
				return CommonMathsUtil.formatToOrdinaryViewable(total);
			default:
				return "";
			}
		}
		Bonus ss = (this.get(row));
		switch (column) {
		case 0:
			// Serial numbers are one-based, so row 0 shows 1.
			return String.valueOf(row + 1);
		case 4:
			return CommonDateUtils.formatDateNTime(ss.getEntryTime());
		case 3:
			return ss.getEntryHeading();
		case 2:
			return CommonMathsUtil.formatToFinanceStandard(ss.getAmount());
		
		case 1:
			return ss.getEntryId();
	
		
		default:
			return "";

		}

	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 4:
			return "Award Time";
		case 3:
			return "Bonus Type";
		case 2:
			return "Amount";
	
		case 1:
			return "Reference";
		
		default:
			return "";

		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {

		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {

		return false;

	}

}

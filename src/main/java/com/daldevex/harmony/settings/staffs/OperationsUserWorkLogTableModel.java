/*
 * Read-only five-column table of work log entries fetched once, when the model is built, from an
 * operation given only a start and an end date, with no user argument. Each row shows a 1-based
 * serial number, the formatted start and end times, the log type and the comments, and column
 * widths come from getColumnDimensions.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.operations.users.ListWorkLogForUserOperation;

import java.util.Date;
import java.util.List;

/**
 * Table model for work log entries recorded between two dates.
 */
public class OperationsUserWorkLogTableModel extends AbstractDataManagementTableModel<WorkLog> {

	public OperationsUserWorkLogTableModel(Date startTime, Date endTime) {
		// Rows are loaded once here; the raw List cast lets the operation's result fit the
		// superclass's generic constructor.
		super((List) new ListWorkLogForUserOperation.ListActivityWorkBetweenDatesOperation(startTime, endTime).operate());
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	/**
	 * Each column's widths are given as three comma-separated numbers; the remarks column gets the
	 * widest range, 250 to 1250.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "60,90,150";
		case 1:
			return "150,200,250";
		case 2:
			return "150,200,250";
		case 3:
			return "150,200,250";
		case 4:
			return "250,1000,1250";
		default:
			return "";
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		WorkLog w = loadValueAt(rowIndex, columnIndex);
		switch (columnIndex) {
		case 0:
			// The serial number is 1-based, so row 0 shows "1".
			return String.valueOf(rowIndex + 1);
		case 1:
			// Times use a 12-hour clock with an AM/PM marker, so a 14:05 start shows as "02:05 PM"
			// after the date.
			return CommonDataUtils.formatDate(w.getWorkStartTime(), "yyyy/MM/dd hh:mm a");
		case 2:
			return CommonDataUtils.formatDate(w.getWorkEndTime(), "yyyy/MM/dd hh:mm a");
		case 3:
			return w.getWorkLogType();
		case 4:
			return w.getWorkComments();
		default:
			return "";
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Time Start";
		case 2:
			return "Time End";
		case 3:
			return "Information";
		case 4:
			return "Remarks";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}

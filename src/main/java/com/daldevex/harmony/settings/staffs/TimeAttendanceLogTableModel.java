/*
 * Read-only three-column table of one user's login work logs, showing for each session its date,
 * its login time and how long it lasted. The rows are loaded once when the model is built.
 * getTotalHoursWorked runs the same query again, adds up each entry's start-to-end difference and
 * wraps the sum in a DateDuration.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.operations.users.ListWorkLogForUserOperation;

import java.util.List;

public class TimeAttendanceLogTableModel extends AbstractDataManagementTableModel<WorkLog> {
	
	/**
	 * The key is kept so the total can run the login query again for the same user id.
	 */
	private UserKeys ukey;
	/**
	 * Holds the most recently computed total; each call to getTotalHoursWorked replaces it.
	 */
	private DateDuration totalWorked;

	public TimeAttendanceLogTableModel(UserKeys ukey) {
		super((List) new ListWorkLogForUserOperation.ListWorkLoginOperation(ukey.getId()).operate());
		this.ukey = ukey;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}
	
	/**
	 * @return the totalWorked
	 */
	public DateDuration getTotalHoursWorked() {
		// The log list is queried again rather than taken from the loaded rows, so the total and
		// the table can differ if entries were added after construction.
		List<WorkLog> log = (List) new ListWorkLogForUserOperation.ListWorkLoginOperation(ukey.getId()).operate();
		long totalTimeInLong=0;
		for (WorkLog w : log) {
			// Each entry adds its own start-to-end difference, so entries with differences of 30
			// and 45 give a total of 75 in DateDuration's unit.
			totalTimeInLong += new DateDuration(w.getWorkStartTime(), w.getWorkEndTime()).getDifference();
		}
		Global.log(this, Long.valueOf(totalTimeInLong));
		// The raw summed difference becomes a DateDuration, which the summary panel reads as a
		// duration and a metric.
		totalWorked = new DateDuration(Long.valueOf(totalTimeInLong));
		return totalWorked;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		WorkLog w = loadValueAt(rowIndex, columnIndex);
		switch (columnIndex) {
		case 0:
			// Columns 0 and 1 both come from the start time, one as the date alone and the other
			// as the 12-hour time of day.
			return CommonDataUtils.formatDate(w.getWorkStartTime(), "yyyy/MM/dd");
		case 1:
			return CommonDataUtils.formatDate(w.getWorkStartTime(), "hh:mm a");
		case 2:
			// The session length is measured from start to end and shown as DateDuration's own
			// text.
			DateDuration dur = new DateDuration(w.getWorkStartTime(), w.getWorkEndTime());
			return dur.toString();
		default:
			return "";
		}
	}

	/**
	 * Widths are three comma-separated numbers per column, and the duration column gets the widest
	 * range.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "120,150,200";
		case 1:
			return "150,200,250";
		case 2:
			return "250,400,450";
		default:
			return "";
		}
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Date";
		case 1:
			return "Login Time";
		case 2:
			return "Hours Worked Before Logout";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}

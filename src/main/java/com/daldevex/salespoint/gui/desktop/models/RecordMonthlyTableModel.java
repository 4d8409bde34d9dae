/*
 * Shows a read-only table of records against calendar months: column 0 holds each record's title
 * and every further column one MonthlyReportTime. The months run from the month of start to the
 * month of end inclusive. Unlike the daily timeline model, nothing is cached or computed in the
 * background. Each getValueAt calls the subclass's getValueForPeriod with the month's first and
 * last day on the calling thread, normally the event thread, every time a cell is painted.
 * updateModel rebuilds rows and months on the event thread and then fires a full data change.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Table of records against months; override
 * getValueForPeriod(Date firstDay, Date lastDay, T rowObject, int column)
 * to supply the value of each month.
 */
public abstract class RecordMonthlyTableModel <T> extends ContextTableModel {
	/**
	 * Column 0 shows the row title; column c (c >= 1) shows the month at index c - 1 of this list.
	 */
	private List<MonthlyReportTime> dateColumn;
	/**
	 * One table row per element, in the order given.
	 */
	private List<T> rowObjects;
	
	public RecordMonthlyTableModel(List<MonthlyReportTime> dateColumn, List<T> rowObjects) {
		super();
		this.dateColumn = dateColumn;
		this.rowObjects = rowObjects;
		
	}
	
	
	
	/**
	 * @param ops should operate on a list of records
	 */
	public RecordMonthlyTableModel(Date start, Date end, final AbstractReadListOperation<T> ops) {
		super();
		this.rowObjects = new ArrayList<T>((Collection) ops.operate());
		// Example: a start in January and an end in March give three month columns, so
		// getColumnCount returns 4.
		this.dateColumn = MonthlyReportTime.listTimesBtwIncl(MonthlyReportTime.valueOf(start), MonthlyReportTime.valueOf(end));
	}
	
	public final void updateModel(final Date start, final Date end, final AbstractReadListOperation<T> ops) {
		// Deferred to the event thread so the lists are not replaced while the table is reading
		// them.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				RecordMonthlyTableModel.this.dateColumn.clear();
				RecordMonthlyTableModel.this.rowObjects.clear();
				
				RecordMonthlyTableModel.this.rowObjects = new ArrayList<T>((Collection) ops.operate());
				RecordMonthlyTableModel.this.dateColumn = new ArrayList<MonthlyReportTime>();
				CommonDateUtils.getAllDaysInPeriod(start, end);
				RecordMonthlyTableModel.this.dateColumn = MonthlyReportTime.listTimesBtwIncl(MonthlyReportTime.valueOf(start), MonthlyReportTime.valueOf(end));
					
				// Fired after rows and months are rebuilt so the table re-reads counts and
				// headers.
				RecordMonthlyTableModel.this.fireTableDataChanged();
			}
		});
	}
	
	@Override
	public int getRowCount() {
		return rowObjects.size();
	}

	
	public abstract String formatRowRecordFor(T rowObject);
	
	/**
	 * Default: no cell is highlighted; subclasses may override.
	 */
	public boolean getHighlightCell(Date start, Date end, T rowObject, int column) { return false; }

	public abstract String getValueForPeriod(Date firstDay, Date lastDay, T rowObject, int column);
	
	public abstract Boolean saveRecordForPeriod(Date firstDay, Date lastDay, Object update, T rowObject, int column);
	
	@Override
	public int getColumnCount() {
		// One extra column for the row titles.
		return dateColumn.size() + 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		T t = this.rowObjects.get(rowIndex);
		if (columnIndex == 0) return formatRowRecordFor(t);
		
		MonthlyReportTime date = this.dateColumn.get(columnIndex - 1);
		
		// Called on every request with no caching, so the cost of getValueForPeriod is paid on
		// each repaint of the cell.
		return getValueForPeriod(date.getFirstDay(), date.getLastDay(), t, columnIndex);
	}
	
	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell can be edited, so saveRecordForPeriod is never reached through setValueAt here.
		return false;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		// The title column has an empty header; month columns use MonthlyReportTime.toString().
		if (columnIndex == 0) return "";
		MonthlyReportTime date = this.dateColumn.get(columnIndex - 1);
		return date.toString();
	}
	
}

/*
 * Shows a table of records against single days, with one row per record, a title cell in column 0
 * and one column per day in the reverse of the order getAllDaysInPeriod returns. Day cells are
 * filled asynchronously. On a cache miss, getValueAt returns "..." and submits a
 * ComputeReportsRunnable. That task calls the subclass's getValueForPeriod on a worker thread,
 * then stores the text in the row's cache and fires a cell update on the event thread, so the next
 * paint gets a hit. setValueAt hands edits to saveRecordForPeriod and, on success, drops the
 * cached text so the cell is recomputed. updateModel reloads rows and days on the event thread and
 * clears all caches.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Do not try to customize the run method, just override the
 * getValueForPeriod(Date day, T rowObject, int column)
 * <p>
 * TODO:
 * Need to add event listeners, so recalcs are done when data get saved elsewhere
 */
public abstract class RecordInputTimelineTableModel <T> extends AbstractDataManagementTableModel<T> implements ITimelineProcessingTableModel<T> {
	/**
	 * Column c (c >= 1) shows the day at index c - 1 of this list.
	 */
	private List<Date> dateColumn;
	private List<T> rowObjects;
	/**
	 * Per-row cache from a day key (formatDate2 text) to the computed cell text; row objects are
	 * HashMap keys, so their equals/hashCode decide which rows share a cache.
	 */
	private Map<T, Map<String, String>> dataMap;
	
	public RecordInputTimelineTableModel(List<Date> dateColumn, List<T> rowObjects) {
		super();
		this.dateColumn = dateColumn;
		this.rowObjects = rowObjects;
		this.dataMap = new HashMap<T, Map<String, String>>();
		
	}
	
	
	
	/**
	 * @param ops should operate on a list of records
	 */
	public RecordInputTimelineTableModel(Date start, Date end, final AbstractReadListOperation<T> ops) {
		super();
		// The operation's result is copied into a new ArrayList, so later clearing of rowObjects
		// does not touch the collection ops returned.
		this.rowObjects = new ArrayList<T>((Collection) ops.operate());
		this.dateColumn = new ArrayList<Date>();
		List<Date> dateColumn = CommonDateUtils.getAllDaysInPeriod(start, end);
		// Reversed so that column 1 holds the last day in the list getAllDaysInPeriod returns.
		Collections.reverse(dateColumn);
		this.dateColumn.addAll(dateColumn);
		this.dataMap = new HashMap<T, Map<String, String>>();
	}
	
	/**
	 * Runs on the event thread so the lists and cache are not swapped while Swing reads them;
	 * ops.operate() therefore also runs on that thread.
	 */
	public final void updateModel(final Date start, final Date end, final AbstractReadListOperation<T> ops) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				RecordInputTimelineTableModel.this.dateColumn.clear();
				RecordInputTimelineTableModel.this.rowObjects.clear();
				// Cached texts belong to the old rows and days, so they are dropped before
				// reloading.
				RecordInputTimelineTableModel.this.dataMap.clear();
				
				RecordInputTimelineTableModel.this.rowObjects = new ArrayList<T>((Collection) ops.operate());
				RecordInputTimelineTableModel.this.dateColumn = new ArrayList<Date>();
				List<Date> dateColumn = CommonDateUtils.getAllDaysInPeriod(start, end);
				Collections.reverse(dateColumn);
				RecordInputTimelineTableModel.this.dateColumn.addAll(dateColumn);
					
				// Fired after both lists are rebuilt so the table re-reads the new row and column
				// counts.
				RecordInputTimelineTableModel.this.fireTableDataChanged();
			}
		});
	}
	
	@Override
	public int getRowCount() {
		return rowObjects.size();
	}

	
	@Override
	public abstract String formatRowRecordFor(T rowObject);
	
	@Override
	public boolean getHighlightCell(Date day, T rowObject, int column) { return false; }
	
	/**
	 * Called by ComputeReportsRunnable on the event thread once a computed value has been stored.
	 */
	@Override
	public void updateTableModel(int row, int column){
		fireTableCellUpdated(row, column);
	}

	@Override
	public abstract String getValueForPeriod(Date day, T rowObject, int column);
	
	@Override
	public abstract Boolean saveRecordForPeriod(Date day, Object update, T rowObject, int column);
	
	public String getFirstRowTitle() {
		return "Titles";
	}


	@Override
	public int getColumnCount() {
		// One extra column for the row titles in column 0.
		return dateColumn.size() + 1;
	}

	
	/**
	 * 3 strings need to be returned, all being numbers appended by comma (eg.. "70,80,150")
	 */
	protected String getColumnDimensions(int columnIndex) {
		// Column 0 gets a wider set of three numbers than the day columns.
		switch(columnIndex) {
		case 0:
			return "140,150,500";
		default:
			return "80,120,150";
		}
	}

	@Override
	public void setValueAt(Object update, int rowIndex, int columnIndex) {
		T t = this.rowObjects.get(rowIndex);
		// Only reached for columns >= 1, since isCellEditable rejects column 0.
		Date date = this.dateColumn.get(columnIndex - 1);
		String dateKey = CommonDateUtils.formatDate2(date);
		
		boolean saved = saveRecordForPeriod(date, update, t, columnIndex);
		
		if (saved) {
			Map<String, String> profitMap = this.dataMap.get(t);
			// Removing the key makes the next getValueAt miss, show "..." and recompute the saved
			// value in the background.
			profitMap.remove(dateKey);
			this.fireTableCellUpdated(rowIndex, columnIndex);
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		T t = this.rowObjects.get(rowIndex);
		if (columnIndex == 0) return formatRowRecordFor(t);
		Date date = this.dateColumn.get(columnIndex - 1);
		String dateKey = CommonDateUtils.formatDate2(date);
		Map<String, String> profitMap = this.dataMap.get(t);
		// The row's map is created lazily here and handed to the background task, which writes
		// into this same instance later.
		if (profitMap == null) {
			profitMap = new HashMap<String, String>();
			this.dataMap.put(t, profitMap);
		}
		String rowData = profitMap.get(dateKey);
		if (rowData == null) {
			// Example: the first paint of row 0, column 1 misses, returns "..." and submits a
			// task; when the task stores the text and fires cell (0, 1), the repaint finds it in
			// profitMap.
			UIContext.get().getSystemThreadService().submit(new ComputeReportsRunnable(date, columnIndex, rowIndex, profitMap, t, this));
			return "...";
		}
		
		return rowData;
	}

	/**
	 * Limitation is that <b>one day</b> is only allowed for action.
	 * You cannot for example, average the profits of a particular product for
	 * the last 4 days.
	 * Use columns to brake day to days or weeks as needed
	 */
	private final static class ComputeReportsRunnable<T> implements Runnable {
		private final Date date;
		private T t;
		private Map<String, String> profitMap;
		private int column;
		private int row;
		/**
		 * Held through the interface so run can call both getValueForPeriod and updateTableModel.
		 */
		private ITimelineProcessingTableModel model;
		public ComputeReportsRunnable(Date day, int column, int row, Map<String, String> profitMap, T t, 
										ITimelineProcessingTableModel model) {
			this.date = day;
			this.t = t;
			this.profitMap = profitMap;
			this.column = column;
			this.row = row;
			this.model = model;
		}

		
		@Override
		public void run() {
			// Computed on the system thread service, off the event thread, so a slow computation
			// does not freeze the table.
			final String data = model.getValueForPeriod(date, t, column);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The write happens on the event thread, the same thread on which getValueAt
					// reads these maps.
					profitMap.put(CommonDateUtils.formatDate2(date), data);
					model.updateTableModel(row, column);
				}
			});
		}
		
	}

	
	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex == 0) return getFirstRowTitle();
		Date date = this.dateColumn.get(columnIndex - 1);
		// Headers use formatDate4, while cache keys use formatDate2.
		return CommonDateUtils.formatDate4(date);
	}


	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the title column is read-only.
		return columnIndex > 0;
	}
	
}

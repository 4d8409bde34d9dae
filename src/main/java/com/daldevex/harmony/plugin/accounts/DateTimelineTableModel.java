/*
 * Abstract Swing table model with one row per record and one column per day in a range, plus a
 * leading label column. Subclasses supply the row label, the per-day value and saving. Rows and
 * dates come either from ready lists or from running a list operation and expanding start to end
 * into days. updateModel rebuilds both later on the Swing event thread and then fires a full data
 * change.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

public abstract class DateTimelineTableModel<T> extends ContextTableModel{
	/**
	 * Holds the dates for columns 1 onward; column 0 is the row label.
	 */
	private List<Date> dateColumn;
	private List<T> rowObjects;
	public DateTimelineTableModel(List<Date> dateColumn,List<T> rowObjects){
		this.dateColumn=dateColumn;
		this.rowObjects=rowObjects;
	}
	public DateTimelineTableModel(final Date start,final Date end,final AbstractReadListOperation<T> ops){
		// The operation's result is cast to a Collection and copied into a new list, so the model
		// does not hold the operation's own collection.
		rowObjects=new ArrayList<>((Collection<T>) ops.operate());
		dateColumn = new ArrayList<Date>();
		List<Date> days = CommonDateUtils.getAllDaysInPeriod(start, end);
		dateColumn.addAll(days);
	}
	public final void updateModel(final Date start,final Date end,final AbstractReadListOperation<T> ops){
		// invokeLater queues the rebuild on the event dispatch thread and returns at once. The
		// list operation then runs on that thread.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				// Clearing empties the old list objects themselves, so lists handed to the first
				// constructor are emptied before being replaced.
				dateColumn.clear();
				rowObjects.clear();
				rowObjects=new ArrayList<>((Collection<T>) ops.operate());
				dateColumn = new ArrayList<Date>();
				List<Date> days = CommonDateUtils.getAllDaysInPeriod(start, end);
				dateColumn.addAll(days);
				// Fired only after both the rows and the dates are replaced, so the view reads
				// matching counts.
				fireTableDataChanged();
			}
		});
	}
	@Override
	public int getRowCount() {
		return rowObjects.size();
	}
	public abstract String formatRecordFor(T record);
	
	public abstract Long getValueForPeriod(Date forDate,T record);
	
	public abstract Boolean saveRecordForPeriod(Date forDate,String newValue,T record);

	@Override
	public int getColumnCount() {
		// One extra column for the labels, so a seven-day range gives eight columns.
		return dateColumn.size()+1;
	}

	@Override
	public Object getValueAt(int row, int column) {
		T t = rowObjects.get(row);
		// Column 0 shows the formatted record. Other columns show the value for the date at the
		// index one less.
		if(column==0){
			return formatRecordFor(t);
		}else{	
			Date date = dateColumn.get(column-1);
			// The subclass's Long for that day is formatted for display.
			return CommonMathsUtil.formatToOrdinaryViewable(getValueForPeriod(date,t));
		}
	}
	@Override
	public Class getColumnClass(int column){	
		if(column==0) return String.class;
		return Double.class;
	}
	@Override
	public String getColumnName(int column) {
		// The label column has a blank header; the others show the date formatted by formatDate4.
		if(column==0) return "";
		Date date = dateColumn.get(column-1);
		return CommonDateUtils.formatDate4(date);
	}
	@Override
	public boolean isCellEditable(int row, int column){
		// Only date cells can be edited, never the label column.
		return column>0;
	}

}

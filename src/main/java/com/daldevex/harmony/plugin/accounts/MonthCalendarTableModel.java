/*
 * Presents a read-only year grid with row headings in the first column and one column per calendar
 * month in the next twelve. Subclasses supply the heading rows, each cell's text and a summed
 * value per month. For each month column, this class builds a first-to-last-day DateDimension for
 * the chosen year and hands it to those methods.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Table model with a heading column followed by one column per month.
 *
 * @param <T>
 *            a generics type for the type of model being used for
 *            representation
 */
public abstract class MonthCalendarTableModel<T> extends ContextTableModel<T> {

	/**
	 * Zero, the value left by the no-argument constructor, makes queryYear use the current year,
	 * read at each query.
	 */
	private int year;

	@Override
	public final int getColumnCount() {
		return 12 + 1;
	}

	public MonthCalendarTableModel() {
		super();
	}

	public MonthCalendarTableModel(final int year) {
		super();
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void setYear(final int year) {
		this.year = year;
	}

	private int queryYear() {
		return year == 0 ? CommonDateUtils.getCurrentYear() : year;
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		return String.class;
	}

	@Override
	public final int getRowCount() {
		// Rows follow getHeadingTopics, which is called again for the row count and for every
		// cell.
		return getHeadingTopics().length;
	}

	/**
	 * Column 0 gets its own dimension string, and all twelve month columns share the other one.
	 */
	protected String getColumnDimensions(final int columnIndex) {
		if (columnIndex == 0) {
			return "230,350,450";
		}
		return "120,150,250";
	}

	public Map<String, Long> getPlotPoints() {
		final Map<String, Long> dataSet = new HashMap<String, Long>();
		// Visits the twelve month columns. The keys are full month names from months_full, and the
		// HashMap does not keep month order.
		for (int i = 0; i < getColumnCount() - 1; i++) {
			final Date start =
					CommonDateUtils.getFirstDateForMonth(CommonDateUtils.months_full[i], queryYear());
			final Date end =
					CommonDateUtils.getLastDateForMonth(CommonDateUtils.months_full[i], queryYear());
			final DateDimension dd = new DateDimension(start, end);
			final Long sum = getSummedMonthValue(dd);
			dataSet.put(CommonDateUtils.months_full[i], sum);
		}
		return dataSet;
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		final String hTopic = getHeadingTopics()[row];
		if (column == 0) {
			return hTopic;
		} else {
			// Column 1 maps to months_full[0], so column 3 covers the third month from its first
			// to its last date in queryYear().
			final Date start =
					CommonDateUtils
							.getFirstDateForMonth(CommonDateUtils.months_full[column - 1], queryYear());
			final Date end =
					CommonDateUtils
							.getLastDateForMonth(CommonDateUtils.months_full[column - 1], queryYear());
			final DateDimension dd = new DateDimension(start, end);
			return getCellMonthValue(dd, row, hTopic);
		}

	}

	@Override
	public String getColumnName(final int column) {
		if (column == 0) {
			return "Heading";
		} else {
			return CommonDateUtils.months[column - 1];
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	public abstract String getCellMonthValue(DateDimension monthDD, int row,
			String rowHeader);

	public abstract Long getSummedMonthValue(DateDimension monthDD);

	public abstract String[] getHeadingTopics();
}

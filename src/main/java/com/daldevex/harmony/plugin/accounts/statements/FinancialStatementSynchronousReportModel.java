/*
 * Builds a read-only report grid: the first column holds row titles from getTitles, and each later
 * column shows one period from the constructor's list. Cell values are ISKey entries cached per
 * period in reportDataMap, which the subclass's loadData fills when a period is first read.
 * Reading a numeric cell also records its value in CHART_MAP by row and period. Reading a title
 * cell records the title in HEADINGS. The charting getters therefore only return data for cells
 * already read through getValueAt.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Aim of the Table is for the first column to say what are the rows that should follow, and subsequent columns
 * are for periods that indicate how much was gained/lost during that period of time.
 * 
 */
public abstract class FinancialStatementSynchronousReportModel extends ContextTableModel<ISKey> {

	private List<DateDimension> periods;
	private final List<DateDimension> noReadyPeiodsList;

	/**
	 * Maps each period to its row-indexed ISKey entries; loadData receives this map, so a period
	 * is loaded only once if loadData stores its result here.
	 */
	private Map<DateDimension, Map<Integer, ISKey>> reportDataMap = new HashMap<DateDimension, Map<Integer, ISKey>>();

	public FinancialStatementSynchronousReportModel(List<DateDimension> periods) {
		this.periods = periods;
		noReadyPeiodsList = new ArrayList<DateDimension>(periods);
	}

	/**
	 * Reads every cell through getValueAt so that each period gets loaded and CHART_MAP and
	 * HEADINGS are filled.
	 */
	public final void forceCaching() {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				getValueAt(i, j);
			}
		}
	}

	@Override
	public final int getRowCount() {
		return getTitles().size();
	}

	public abstract Map<Integer, ISKey> loadData(Map<DateDimension, Map<Integer, ISKey>> dataMap, DateDimension timeRange,
			ContextTableModel model, int row, int col);

	@Override
	public final int getColumnCount() {
		// One column per period plus the leading title column, so three periods give four columns.
		return periods.size() + 1;
	}

	protected String getColumnDimensions(int i) {
		if (i == 0) {
			return "120,300,600";
		} else {
			return "100,200,250";
		}
	}

	public abstract List<String> getTitles();

	@Override
	public ISKey loadValueAt(int row, int column) {
		// Column 0 has no period of its own, so it borrows the first one; column 3 maps to
		// periods.get(2).
		DateDimension monthlyReportTime = null;
		if (column == 0) {
			monthlyReportTime = periods.get(0);
		} else {
			monthlyReportTime = periods.get(column - 1);

		}
		Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);
		if (values != null) {
			ISKey key = values.get(row);
			if (key != null) {
				return key;
			}
		}
		// If the period is not cached or lacks this row, a placeholder spanning the period's dates
		// is returned, and nothing is loaded.
		return new ISKey("Loading...", 0.0d, "", -1, monthlyReportTime.getStartDate(), monthlyReportTime.getEndDate());
	}

	@Override
	public String getStyle(int row, int column) {
		DateDimension monthlyReportTime = null;
		if (column == 0) {
			monthlyReportTime = periods.get(0);
		} else {
			monthlyReportTime = periods.get(column - 1);

		}
		Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);
		if (values != null) {
			ISKey key = values.get(row);
			if (key != null) {
				return key.getStyling();
			}
		}
		return "padding:3px;font-weight:bold;";
	}

	@Override
	public String getImageUrl(int row, int column) {
		if (column == 0) {
			return "";
		}
		ISKey key = loadValueAt(row, column);
		if (key == null) {
			return "";
		} else {
			return key.getIconStr();
		}
	}

	public Map<DateDimension, Double> getChartingDataForRow(int row) {
		// Reading each column first fills CHART_MAP for this row; the result is a copy, so callers
		// cannot change the cache, and an unknown row yields an empty map.
		for (int i = 0; i < getColumnCount(); i++) {
			getValueAt(row, i);
		}
		Map<DateDimension, Double> items = CHART_MAP.get(row);
		if (items != null) {
			return new HashMap<DateDimension, Double>(items);
		} else {
			return new HashMap<DateDimension, Double>();
		}
	}

	public String getChartingDataTitle(int row) {
		// A title is present only after column 0 of this row was read through getValueAt;
		// otherwise this returns an empty string.
		String chartTitle = HEADINGS.get(row);
		if (chartTitle != null) {
			return chartTitle;
		} else {
			return "";
		}
	}

	private final Map<Integer, Map<DateDimension, Double>> CHART_MAP = new HashMap<Integer, Map<DateDimension, Double>>();
	private final Map<Integer, String> HEADINGS = new HashMap<Integer, String>();

	@Override
	public CellType getCellType(int row, int column) {
		if (column == 0) {
			return CellType.TEXT;
		} else {
			// Row 0 of the period columns holds heading text rather than an amount.
			if (row == 0) {
				return CellType.TEXT;
			}
			return CellType.MONEY;
		}
	}

	@Override
	public Object getExcelValueAt(int row, int column) {
		if (column == 0) {
			return getValueAt(row, column);
		}
		int monthIndex = column - 1;
		final DateDimension monthlyReportTime = periods.get(monthIndex);
		Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);
		// A period that is not loaded exports as an empty string, and loadData is not called.
		if (values == null) {
			return "";
		} else {
			ISKey key = values.get(row);
			return key.reportOut(monthlyReportTime, row);
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0) {
			// the will be a function of the list of titles we have...
			String title = getTitles().get(row);
			// we put it in also for the chart...
			HEADINGS.put(row, title);
			return title;
		}

		int monthIndex = column - 1;
		final DateDimension monthlyReportTime = periods.get(monthIndex);
		Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);
		if (values == null) {
			values = loadData(reportDataMap, monthlyReportTime, this, column, row);
		}

		ISKey key = values.get(row);
		// now we populate...
		if (key.isHeading()) {
			if (row == 0) {
				return key.getHeadName();
			}
			if (key.isTextValue()) {
				return key.getValueStr();
			}
			return "";
		}
		if (key.isTextValue()) {
			return key.getValueStr();
		}
		Long keyValue = key.getValue().longValue();
		Integer rowKey = row;
		DateDimension dateDim = monthlyReportTime;

		// Basic numbers are charted as they are, and other values are divided by 100, so a raw
		// 12345 is charted as 123.45.
		double value= 0d;
		if (key.isBasicNumber())
		{
			value = (key.getValue());
		}
else
{
		value = (key.getValue() / 100.0d);
		}			Map<DateDimension, Double> mapOfValues = CHART_MAP.get(rowKey);
		if (mapOfValues == null) {
			mapOfValues = new HashMap<DateDimension, Double>();
			CHART_MAP.put(rowKey, mapOfValues);
		}
		mapOfValues.put(dateDim, value);
		// The display uses keyValue, the raw value truncated to a long rather than the divided
		// one; an annotation is appended in bold as "value (annotation)".
		if (key.isBasicNumber()) {
			if (key.hasAnnotationValue()) {
				return L.say("#1 (<b>#2</b>)", new Object[] { keyValue, key.getAnnotation() });
			} else {
				return keyValue;
			}
		} else {
			if (key.hasAnnotationValue()) {
				return L.say("#1 (<b>#2</b>)", new String[] { CommonMathsUtil.formatToFinanceStandard(keyValue),
						key.getAnnotation() });
			} else {
				return CommonMathsUtil.formatToFinanceStandard(keyValue);
			}
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public String getColumnName(int column) {
		return " ";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}

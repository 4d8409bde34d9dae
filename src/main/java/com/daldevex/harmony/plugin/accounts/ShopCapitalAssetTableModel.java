/*
 * Read-only table model that lists ShopCapital asset records produced by a read-list operation,
 * showing ten columns that are all reported as strings. Each cell is computed on demand from the
 * row's record. Unit cost is derived from the total amount and the quantity, and the last two
 * columns describe the spread period and an estimated end date. The class also supplies column
 * width strings and report and heading titles, with the heading reusing the report title and the
 * summary reusing the report description.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopCapital;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class ShopCapitalAssetTableModel extends AbstractDataManagementTableModel<ShopCapital>{
	
	public ShopCapitalAssetTableModel(AbstractReadListOperation<ShopCapital> salesOps) {
		setOperation(salesOps);
	}
	
	/**
	 * Returns the model's current data list under another name.
	 */
	public List<ShopCapital> getTotalExpenseList(){ return getDataList(); }

	@Override
	public int getColumnCount() {
		// Ten columns match names 0 to 9; getColumnDimensions has cases only for 0 to 7, so Span
		// and Estimated Ending get the default widths.
		return 10;
	}

	public void refreshRecords(){
		reloadModel();
	}

	public String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		// Each entry holds three comma-separated numbers, and in every case they increase from
		// first to third.
		case 0: return "50,100,175";
		case 1: return "150,450,775";
		case 2: return "110,150,450";
		case 3: return "100,120,375";
		case 4: return "100,120,375";
		case 5: return "150,200,375";
		case 6: return "120,200,375";
		case 7: return "120,320,375";
		default: return "25,50,75";
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0: return "S/N";
		case 1: return "Title/Description";
		case 2: return "Asset Tag";
		case 3: return "Quantity";
		case 4: return "Unit Cost";
		case 5: return "Total Cost";
		case 6: return "Current Value";
		case 7: return "Date/Time of Event";
		case 8: return "Span";
		case 9: return "Estimated Ending";
		default: return "";
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ShopCapital capital = getDataList().get(rowIndex);
		switch (columnIndex) {
		// The serial number is one-based, so row 0 shows "1".
		case 0: return String.valueOf(rowIndex+1);
		case 1: return capital.getDescription();
		case 2: return capital.getBarcode();
		case 3: return formatDouble(capital.getQuantity());
		// Unit cost is the result of CommonMathsUtil.divideAsLong on amount and quantity,
		// formatted like the other money columns.
		case 4: return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.divideAsLong(capital.getAmount(), capital.getQuantity()));
		case 5: return CommonMathsUtil.formatToOrdinaryViewable(capital.getAmount());
		case 6: return CommonMathsUtil.formatToOrdinaryViewable(capital.getCurrentAmount());
		case 7: return CommonDateUtils.formatDateTime(capital.getExpenseTime());
		// Value and metric are shown only when the metric is non-null and non-empty; otherwise the
		// fixed fallback text is returned.
		case 8: if(capital.getSpreadFreqMetric() != null && !capital.getSpreadFreqMetric().isEmpty())
					 return capital.getSpreadFreqValue() + " " + capital.getSpreadFreqMetric();
				else return "Indefinte";
		case 9: if(capital.getSpreadFreqMetric() != null && !capital.getSpreadFreqMetric().isEmpty()){
					try {
						// The end date is worked out from the expense time advanced by the spread
						// value in the metric's units. Any exception from that calculation or from
						// the duration formatting falls back to the same text used for a missing
						// metric.
						Date ending = CommonDateUtils.getDateFromPastDate(capital.getExpenseTime(), capital.getSpreadFreqMetric(), capital.getSpreadFreqValue());
						DateDuration dd = new DateDuration(new Date(), ending, false, 3);
						return dd.toString() + " time | " + CommonDateUtils.formatDate3(ending);
					} catch (Exception e) {
						return "Indefinte";
					}
				}
				else return "Indefinte";
				
		default: return "";
		}
	}

	@Override
	public Class getColumnClass(int columnIndex){
		// Every column reports String regardless of what getValueAt returns for it.
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell can be edited, so changes come only through reloading the operation.
		return false;
	}

	public String getReportAbout() {
		return L.say("List of Asset For Store. Generated On #1", CommonDateUtils.formatDate(new Date()));
	}

	@Override
	public String getReportTitle() {
		return L.say("Asset Records", "");
	}

	@Override
	public String getTableHeadingTitle() {
		return getReportTitle();
	}

	@Override
	public String getTableReportSummary() {
		return getReportAbout();
	}
}

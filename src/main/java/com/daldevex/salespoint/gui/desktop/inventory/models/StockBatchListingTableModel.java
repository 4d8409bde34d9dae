/*
 * Lists stock audit batches in a read-only six-column table. The columns are a serial number, a
 * batch label, the date, the SKU count, the total volume and the total value formatted for
 * display.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowGroupId;

import java.util.List;

public class StockBatchListingTableModel extends AbstractDataManagementTableModel<AuditFlowGroupId> {

	public StockBatchListingTableModel(List<AuditFlowGroupId> dataList) {
		super(dataList);
	}

	public int getColumnCount() {
		return 6;
	}

	public Object getValueAt(int row, int column) {
		AuditFlowGroupId group = get(row);
		switch (column) {
		case 0:
			// The serial number comes from the row position, not from the data. Row 0 shows "1",
			// and numbers follow the current row order.
			return String.valueOf((row + 1));
		case 1:
			// Combines the batch number with the audit type's display text in parentheses. The
			// audit type must be non-null.
			return group.getBatchNo() +" ("+group.getAuditType().getDisplayInfo()+")";
		case 2:
			return CommonDateUtils.formatDate3(group.getDate());
		case 3:
			return group.getCount();
		case 4:
			
			// Volume goes through formatValue, while the total price uses CommonMathsUtil's
			// display formatting.
			return formatValue(group.getVolume());
			
		case 5:
			return CommonMathsUtil.formatToOrdinaryViewable(group.getTotalValue());

		default:
			return "";
		}
	}

	/**
	 * Column names must match the column indexes used in getValueAt.
	 */
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Batch";
		case 2:
			return "Date/Time";
		case 3:
			return "Total SKUs";
		case 4:
			return "Total Vol.";
		case 5:
			return "Total Price";
		default:
			return "";
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

}

/*
 * Shows audit flow groups in a read-only three-column table: volume, activity (audit type) and
 * formatted date.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup;

import java.util.List;

public class StockAuditGroupModel extends AbstractDataManagementTableModel<AuditFlowDateGroup> {

	public StockAuditGroupModel(List<AuditFlowDateGroup> dataList) {
		super(dataList);
	}

	public int getColumnCount() {
		return 3;
	}

	public Object getValueAt(int row, int column) {
		// Rows come from the list passed to the constructor. An unknown column yields an empty
		// string rather than an error.
		AuditFlowDateGroup group = get(row);
		switch (column) {
		case 0:
			return group.getVolume();
		case 1:
			return group.getAuditType();
		case 2:
			// The date is formatted to text here, so the column sorts as text rather than as a
			// date.
			return CommonDateUtils.formatDate3(group.getDate());

		default:
			return "";
		}
	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Volume";
		case 1:
			return "Activity";
		case 2:
			return "Date";
		default:
			return "";
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

}

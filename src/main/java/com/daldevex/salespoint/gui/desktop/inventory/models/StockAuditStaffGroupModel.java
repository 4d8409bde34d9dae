/*
 * Shows audit flow groups split by staff member in a read-only table. The columns are volume,
 * activity, formatted date and the full name of the staff member.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowStaffDateGroup;

import java.util.List;

public class StockAuditStaffGroupModel extends AbstractDataManagementTableModel<AuditFlowStaffDateGroup> {

	public StockAuditStaffGroupModel(List<AuditFlowStaffDateGroup> dataList) {
		super(dataList);
	}

	public int getColumnCount() {
		return 4;
	}

	public Object getValueAt(int row, int column) {
		AuditFlowStaffDateGroup group = get(row);
		switch (column) {
		case 0:
			return group.getVolume();
		case 1:
			return group.getAuditType();
		case 2:
			return CommonDateUtils.formatDate3(group.getDate());
		case 3:
			// Each group must carry a user, otherwise rendering this cell fails with a null
			// dereference.
			return group.getUser().getFullname();

		default:
			return "";
		}
	}

	/**
	 * Column names must stay in step with the indexes used in getValueAt above.
	 */
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Volume";
		case 1:
			return "Activity";
		case 2:
			return "Date";
		case 3:
			return "Staff";
		default:
			return "";
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

}

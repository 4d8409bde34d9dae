/*
 * Read-only table model listing received transfer groups, with one row per entry of the list given
 * at construction. Each row shows a serial number, transfer number, item count, total quantity,
 * send date with elapsed time, and the sending store. For a row's group it offers three actions:
 * open the details, accept the batch into inventory, and post an acknowledgement.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.OpenDetailsOfTransferAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.PostAcknowledgementAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public final class DelegateArrivalTableModel extends
		ContextTableModel<InventoryDelegateGroupInfo> {

	/**
	 * Backing list, held by reference; the rows follow its order and size.
	 */
	private List<InventoryDelegateGroupInfo> igroup;

	public DelegateArrivalTableModel(List<InventoryDelegateGroupInfo> igroup) {
		this.igroup = igroup;
	}

	@Override
	public int getRowCount() {
		return igroup.size();
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object element, int row,
			int column) {
		final InventoryDelegateGroupInfo item = (InventoryDelegateGroupInfo) element;
		List<AbstractAction> actions = new ArrayList<AbstractAction>();

		AbstractAction act = new OpenDetailsOfTransferAction(item);
		actions.add(act);

		// Accepting hands the group to an InventoryTransferReceiver, which the dialog manager runs
		// as a process before closing.
		AbstractAction act2 = new HAExtendedUIPluginAction(
				"Accept Batch Into Inventory: " + item.getGroupId()) {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				System.out.println("Opening details of " + item);

				InventoryTransferReceiver onlinedel = new InventoryTransferReceiver(
						item);
				ops.runProcessAndClose(onlinedel, true);

			}
		};
		actions.add(act2);

		AbstractAction actd = new PostAcknowledgementAction(item);
		actions.add(actd);

		return actions;
	}

	@Override
	public Object getValueAt(int row, int column) {

		final InventoryDelegateGroupInfo item = igroup.get(row);
		switch (column) {
		case 0:
			// Serial numbers are one-based, so row 0 shows "1".
			return String.valueOf(row + 1);
		case 1:
			return item.getGroupId();
		case 2:
			return item.getTotalCount();
		case 3:
			// Whole quantities drop the decimal part, so 12.0 shows as "12" and 12.5 shows as
			// "12.5".
			return item.getTotalQtySum().doubleValue() % 1 == 0 ? ""
					+ item.getTotalQtySum().intValue() : ""
					+ item.getTotalQtySum();
		case 4:
			// The time elapsed from the send date to the current moment is appended in parentheses
			// with "ago", so the text changes each time the cell is read.
			DateDuration dd = new DateDuration(item.getFlowDate(), new Date(),
					true);
			String timerem = dd.toString();

			return CommonDateUtils.formatDate3(item.getFlowDate()) + " ("
					+ timerem + " ago)";

		case 5:
			return item.getStoreName();

		}
		// Columns outside 0 to 5 show an empty string.
		return "";
	}

	@Override
	public Object loadValueAt(int rowIndex, int columnIndex) {
		// Returns the whole group for the row, ignoring the column.
		return igroup.get(rowIndex);
	}

	/** All columns are rendered as text. */
	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Each column has a three-number dimension string, and indexes outside 0 to 5 get the default
	 * one.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "40,70,90";
		case 1:
			return "120,250,350";
		case 2:
			return "40,90,190";
		case 3:
			return "40,90,190";
		case 4:
			return "90,150,200";

		case 5:
			return "90,250,400";
		}
		return "90,120,200";
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Transfer No";
		case 2:
			return "Total Items";
		case 3:
			return "Total Qty";
		case 4:
			return "Date Sent";

		case 5:
			return "Sent From";
		}

		return "";
	}
}

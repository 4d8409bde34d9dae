/*
 * Sets up a six-column inventory table for receiving delegated stock back in. Column 3 shows the
 * volume in store, column 4 shows the received (invoice) volume and is the only editable cell, and
 * column 5 shows the formatted cost price. An edit to column 4 writes the parsed quantity into
 * that row's ShopItemView, and the summary row gets its volume and cost totals from the table
 * model. Any column not handled here falls back to BasicInventoryModelEngine.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class DelegateBackInInventoryModelEngine extends
		BasicInventoryModelEngine {

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public boolean supportEditingTableMode() {
		return true;
	}// REALY SUPPORTS ONLY THE XFER COL NOT THE WHOLE ROW

	@Override
	public void setValueAt(GenericInventoryTableModel table,
			List<ShopItemView> itemList, Object aValue, int rowIndex,
			int columnIndex) {
		// The item is looked up before the column is checked, so rowIndex must be a valid index
		// into itemList even for columns that are ignored.
		ShopItemView item = itemList.get(rowIndex);
		switch (columnIndex) {
		case 4:
			Double volume = table.parseVolume(aValue, 0d);
			// Only a positive quantity is stored; a parsed value of 0 (the fallback passed to
			// parseVolume) or below leaves the previous invoice volume in place.
			if (volume > 0) {
				item.setInvoiceVolume(volume);
			}
			break;

		}
	}

	/**
	 * Only the received quantity from a delegation can be edited
	 */
	@Override
	public boolean isCellEditable(GenericInventoryTableModel table,
			ShopItemView item, int rowIndex, int columnIndex) {
		if (columnIndex == 4) {
			return true;
		}
		return false;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel,
			int columnIndex, boolean printingState) {
		switch (columnIndex) {
		case 1:
			return "100,250,770";

		case 3:
			return "100,150,270";

		case 4:
			return "100,120,270";

		default:
			return super.getColumnDimensions(tModel, columnIndex, printingState);
		}
	}

	@Override
	public String getColumnName(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList, int columnIndex) {
		switch (columnIndex) {
		case 3:
			return "Qty In Store";
		case 4:
			// The two headers differ only by a trailing space, which depends on whether
			// getConnection returns a connection.
			if (getConnection() != null) {
				return "Qty Recieved << ";
			} else {
				return "Qty Recieved <<";
			}
		case 5:
			return "Cost";

		default:
			return super.getColumnName(tModel, itemList, columnIndex);
		}

	}

	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, int columnIndex,
			boolean dirty, int currentPagingIndexStart) {
		switch (columnIndex) {
		case 0: // # int
			return "";
		case 1: // Item desc
			// For a list of 12 items this cell reads "Summary/12 items".
			return "Summary/" + itemList.size() + " items";
		case 2: // Barcode
			return "";
		case 3:// Qty in store
			return "";
		case 4: // Qty received
			// The computed volume total is concatenated as is, unlike the cost total below, which
			// is formatted.
			return "" + table.calculateComputedInvoiceVolumeForView();
		case 5: // Cost
			return CommonMathsUtil.formatToOrdinaryViewable(table
					.calculateTotalCostForView());

		default:
			return "";
		}
	}

	@Override
	public Object getSpecialValueAt3(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Standard inv volume that records how much of this item is in store
		return item.getVolume();
	}

	@Override
	public Object getSpecialValueAt4(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// invoived vol recorded from harmony transfer file
		return item.getInvoiceVolume();

	}

	@Override
	public Object getSpecialValueAt5(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// COST PRICE
		return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());

	}

}

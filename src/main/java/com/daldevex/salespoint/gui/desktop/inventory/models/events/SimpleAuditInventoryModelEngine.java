/*
 * Sets up a four-column inventory table for a simple stock audit, with the item rows followed by
 * one summary row. Column 1 shows the description, with "(Carton)" added for carton items. Column
 * 2 shows the barcode, and column 3 holds the audited quantity the user types in. The column 3
 * header is built from the audit type's name. An edit to column 3 is parsed and stored only when
 * positive, and then the summary row, which holds the table's total quantity, is repainted.
 * Columns not handled here fall back to BasicInventoryModelEngine.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class SimpleAuditInventoryModelEngine extends BasicInventoryModelEngine {

	/**
	 * Supplies the name used in the column 3 header; a null value would make that header call
	 * throw a NullPointerException.
	 */
	private final AuditTypes auditType;

	public SimpleAuditInventoryModelEngine(AuditTypes auditType) {
		this.auditType = auditType;
	}

	@Override
	public InventoryOpsMode getInventoryOperationMode() {
		return InventoryOpsMode.SIMPLE_AUDIT;
	}

	
	@Override
	public int getColumnCount() {
		return 4;
	}

	// One extra row for the summary line
	@Override
	public int getTableRowCount(List<ShopItemView> itemList) {
		return itemList.size() + 1;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
		switch (columnIndex) {
			case 2:
				// Only the barcode column gets its own width spec here; every other index uses the
				// inherited widths.
				return "120,220,250";
			default:
				return super.getColumnDimensions(tModel, columnIndex, printingState);
		}
	}

	@Override
	public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
		switch (column) {
			case 3:
				// Flags rows where the audit total is above the recorded volume: volume 5 with an
				// audit summary of 7 shows the icon, while 7 against 7 shows none.
				return item.getVolume() < item.getTotalAuditSummary() ? "notification16.png" : "";
			default:
				return "";
		}
	}


	@Override
	public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex,
			int columnIndex) {
		// The base handling runs first for every column, and the audited quantity in column 3 is
		// then applied on top of it.
		super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
		ShopItemView item = itemList.get(rowIndex);
		Double volume;
		switch (columnIndex) {
			case 3:
				// Only a parsed value above zero is stored, so typing 0 or a negative number keeps
				// the previous audited volume.
				volume = table.parseVolume(aValue, 0d);
				if (volume > 0) {
					item.setAuditedVolume(volume);
				}
				break;
		}
		// The summary row sits at index itemList.size(), one past the last item, so repainting
		// from there keeps the total in step with the edit.
		table.fireTableCellUpdated(rowIndex, columnIndex);
		table.fireTableRowsUpdated(itemList.size(), itemList.size() + 1);
	}
	
	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList,  int columnIndex) {
		switch (columnIndex) {
			case 2:
				return "Barcode";
			case 3:
				return getColTitleForAudit();
			default:
				return super.getColumnName(tModel, itemList, columnIndex);
		}

	}

	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		switch (columnIndex) {
			case 0:
				return ""; // if dummy row, SNo can be blank.
			case 1:
				return "Total Count";
			case 3:
				// The total comes from the table model rather than from this list, and it is
				// turned into text for display.
				return "" + table.calculateTotalQty();
			default:
				return "";
		}
	}
	
	@Override
	public Object getSpecialValueAt1(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// Carton items get a visible suffix so that auditors count them in cartons rather than
		// single units.
		if (item.getComesInCarton()) {
			return item.getItemDescription() + "(Carton)";
		} else {
			return item.getItemDescription();
		}		
	}

	@Override
	public Object getSpecialValueAt2(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getBarcode();
	}

	@Override
	public Object getSpecialValueAt3(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return String.valueOf(item.getAuditedVolume());
	}

	private String getColTitleForAudit() {
		// For example, an audit type whose name is "Count" gives the header "Qty Count".
		return "Qty " + auditType.getAuditName();
	}

}

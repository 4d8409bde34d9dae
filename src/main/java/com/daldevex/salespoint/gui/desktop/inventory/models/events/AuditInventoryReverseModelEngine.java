/*
 * Audit table engine that keeps every column and rule of the normal audit engine with three
 * changes: it leaves items' audited volume untouched on init, reports AUDIT_REVERSE, and adds a
 * fixed amount per add-up.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class AuditInventoryReverseModelEngine extends AuditNormalInventoryModelEngine {

	@Override
	public void init(GenericInventoryTableModel tModel, List<ShopItemView> itemList) {
	}
	
	@Override
	public ItemAuditMode getAuditingMode() {
		return ItemAuditMode.AUDIT_REVERSE;
	}

	@Override
	public void addUpQty(GenericInventoryTableModel table, Double i,
			ShopItemView item, List<ShopItemView> itemList, Object aValue,
			int rowIndex, int columnIndex) {
		// The parsed amount i is ignored, so each add-up counts exactly one unit.
		table.addUpQtyInAuditMode(item,1.0);
		table.fireTableCellUpdated(rowIndex, columnIndex);
		
	}
	
	
}

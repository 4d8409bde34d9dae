/*
 * Turns the inventory table into a two-column editor in which only the item description, column 1,
 * can be changed. An edit first updates the in-memory ShopItemView. Items that already have an id
 * are then saved through UpdateShopItemOperation, announced to "inventory-table" listeners, and
 * the edited cell is repainted.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.util.List;

public class GeneralInventoryEditBasicTableModelEngine extends BasicInventoryModelEngine{

	@Override
	public boolean supportEditingTableMode() {
		return true;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
		// Every column except 1 stays read-only.
		if (columnIndex == 1) {
			return true;
		}
		return false;
	}

	@Override
	public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, final Object aValue, int rowIndex,
							int columnIndex) {
		// A row index equal to the list size has no item behind it, so the edit is ignored.
		if (rowIndex == itemList.size())
			return;
		ShopItemView item = itemList.get(rowIndex);
		switch (columnIndex) {
			case 1: { // edit item description
				// The view changes even for an item without an id, but such an item is never saved
				// or broadcast.
				item.setItemDescription("" + aValue);
				if(item.getItemId() == null)
					return;
				UserKeys updater = UIContext.get().loadCurrentUser();
				// The anonymous override copies the new description onto the managed item. aValue
				// is declared final so this inner class can capture it.
				UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(item, updater){
					@Override
					public void updateManagedShopItem(ShopItem si, UnitPrice price) {
						si.setItemDescription("" + aValue);
					}
				};
				updateOperation.operate();
				// Listeners are notified before the table repaints the single edited cell.
				UIContext.get().propagateToUIListeners("inventory-table", item, UIPropagationMode.OBJECT_UPDATE);
				table.fireTableCellUpdated(rowIndex, columnIndex);
				break;
			}
		}
	}

}

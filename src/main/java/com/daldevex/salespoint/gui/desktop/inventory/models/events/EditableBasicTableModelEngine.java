/*
 * Presents a two-column inventory table in which only the item description in column 1 can be
 * edited. An edit changes the row's item at once; for an item that has an id it also runs an
 * update operation on the stored item, then notifies "inventory-table" UI listeners and redraws
 * the cell.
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

public class EditableBasicTableModelEngine extends BasicInventoryModelEngine {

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
        if (columnIndex == 1) {//Only name field is editable.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        // A row index equal to itemList.size() points at the summary row, which has no item, so
        // the edit is dropped before itemList.get could fail.
        if (rowIndex == itemList.size()) {//Summary row is not editable.
            return;
        }
        ShopItemView item = itemList.get(rowIndex);
        switch (columnIndex) {
            case 1:
            // String concatenation turns a null value into the text "null".
            item.setItemDescription("" + aValue);
            if (item.getItemId() == null) {
                // Returning here skips the stored update, the listener call and the cell refresh;
                // the new description stays only on this view item.
                return;//not yet persisted
            }
            UserKeys updater = UIContext.get().loadCurrentUser();
            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(item, updater) {

                // This override only sets the description on the managed item and does nothing
                // with the price argument.
                @Override
                public void updateManagedShopItem(ShopItem si, UnitPrice price) {
                 si.setItemDescription(""+aValue);
                }
            };
            updateOperation.operate();
            //Propagate the change to the UI listeners
            UIContext.get().propagateToUIListeners("inventory-table", item, UIPropagationMode.OBJECT_UPDATE);
            table.fireTableCellUpdated(rowIndex, columnIndex);
            break;
            
        }
    }
    
}

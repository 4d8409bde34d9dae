/*
 * Inventory table engine for a basket view: serial numbers ignore the paging offset, and every
 * item's records are reloaded before the table reports a data change.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class BasketSelectionTableModelEngine extends BasicInventoryModelEngine{

    public BasketSelectionTableModelEngine() {
        super();
    }


    @Override
    public Object getSpecialValueAt0(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Counts from 1 on every page, so row 0 always shows 1 whatever the paging start.
        return  String.valueOf(rowIndex + 1 );
    }

    @Override
    public void beforeFireTableDataChanged(List<ShopItemView> itemList, AbstractReadListOperation<ShopItemView> ops) {
        Global.log(this, "Basket Mode");
        // Each item in the list is reloaded once per data change.
        for (ShopItemView shopItemView : itemList) {
            shopItemView.refreshRecords();
        }
    }


}

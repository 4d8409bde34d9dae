/*
 * Inventory table engine for e-commerce mode that reports ECOMMERCE as its operation mode. It lets
 * users edit only columns 4 and 5; every other cell is read-only.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class ECommerceInventoryModelEngine extends DelegateViewInventoryModelEngine {

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        // Editability depends on the column index alone; the table, item and row index are
        // ignored.
        if(columnIndex != 4 && columnIndex != 5)return false;
        return true;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.ECOMMERCE;
    }

}

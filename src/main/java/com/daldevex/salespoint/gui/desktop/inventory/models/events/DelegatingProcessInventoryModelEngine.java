/*
 * Runs the inventory table in delegating mode, taking all behaviour from the base engine except
 * column 3, which shows each item's invoice volume as a raw number.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class DelegatingProcessInventoryModelEngine extends BasicInventoryModelEngine {

    public DelegatingProcessInventoryModelEngine() {
        super(InventoryOpsMode.DELEGATING);
    }

    /**
     * The value is returned unformatted, with no call to dislayVolumeInfo.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolume();
    }

}

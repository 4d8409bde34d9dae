/*
 * Turns the basic inventory engine into a supplier view. It titles the model "Display Suppliers
 * For Items", renames column 7 to "Last Supplied By" and fills that column with the business name
 * of each item's product supplier. Every other column name is left to the base engine.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class InventorySupplierModelEngine extends BasicInventoryModelEngine {

    @Override
    public String getModelTitle() {
        return "Display Suppliers For Items";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 7:
                return "Last Supplied By";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getProductSupplier().getBusinessName();
    }
}

/*
 * Reuses the basic engine but renames column 4 to an opening quantity heading and widens it; every
 * other column defers to the parent. Cell values still come from the parent's getSpecialValueAt4.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class BasicInventoryWithOpeningStockModelEngine extends BasicInventoryModelEngine {

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 4:
                return "50,170,240";
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 4 :
                return "Opening Qty (Today)";
            default :
                return super.getColumnName(tModel,itemList, columnIndex);
        }
    }
}

/*
 * Drives the point-of-sale item table with seven columns. It turns on invoice updates and table
 * editing, and allows edits only in columns 3, 4 and 5.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Engine for displaying items in the POS
 *
 * @see BasicInventoryModelEngine
 */
public class SalesPointItemViewEngine extends BasicInventoryModelEngine {

    @Override
    public boolean supportInvoiceUpdate() {

        return true;
    }

    @Override
    public boolean supportEditingTableMode() {

        return true;
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        // Only columns 3, 4 and 5 are editable, for every row. The item and row index play no part
        // in the choice.
        if (columnIndex != 4
                && columnIndex != 3
                && columnIndex != 5) {
            return false;
        }
        return true;
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

}

/*
 * Builds a seven-column reorder table over ShopItemView rows, with no summary row. Columns 2 to 6
 * show the barcode, the report volume, a pending stock count, and the default supplier's business
 * name and mobile line. Columns 0 and 1 take their names from the base engine. The two supplier
 * columns each run their own supplier lookup for every cell, so each row loads its supplier twice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;

import java.util.List;

public class ReorderInventoryModelEngine extends BasicInventoryModelEngine {

    public ReorderInventoryModelEngine() {
        super();
        // The summary row is turned off, so this engine does not override getTableSummaryRow the
        // way the sales engines do.
        setContainSummaryRow(false);
    }

    @Override
    public String getModelTitle() {
        return "ReOrder Notification View";
    }

    @Override
    public int getColumnCount() {
        // This covers indices 0 to 6, which match the cases in getColumnName and
        // getColumnDimensions. Any other index gets the default dimensions.
        return 7;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Each column gets a string of three comma-separated numbers. Widen or add a case here
        // whenever getColumnCount changes.
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,250,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,150,240";
            case 5:
                return "50,150,140";
            case 6:
                return "50,120,140";
            default:
                return "90,100,200";
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        // Indices 0 and 1, and any index not listed, fall through to the base engine's names.
        switch (columnIndex) {
            case 2:
                return "SKU";
            case 3:
                return "Remain. Qty";
            case 4:
                return "Queued Qty";
            case 5:
                return "Last Supplier";
            case 6:
                return "Mobile";
        }
        return super.getColumnName(tModel, itemList, columnIndex);
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeFromReportForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // A new lookup runs on every call, so repainting the table reloads the supplier. When no
        // supplier is found, the cell shows "N/A".
        Supplier supplier = new LoadDefaultSupplierForItemOperation(item.getItemId()).operate();
        if(supplier != null) {
            return supplier.getBusinessName();
        }
        return "N/A";
    }
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // This repeats the same lookup as getSpecialValueAt5 and reads the mobile line instead of
        // the name. A missing supplier also gives "N/A".
        Supplier supplier = new LoadDefaultSupplierForItemOperation(item.getItemId()).operate();
        if(supplier != null) {
            return supplier.getSalesOrderMobileLine();
        }
        return "N/A";
    }
    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Whole counts drop the decimal part, so 3.0 is shown as "3" while 2.5 stays "2.5".
        Double pending = new CountPendingStockOperation(item).operate();
        return pending % 1 == 0 ? "" + pending.intValue() : "" + pending;
    }

}

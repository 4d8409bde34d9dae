/*
 * Builds a five-column sales table, one row per item: serial number, description, SKU, a
 * check-outs column filled from the carton quantity, and quantity sold. The summary row puts the
 * item count under the description column and the summed raw volume under quantity sold. A
 * barcode-lookup value is also defined for index 5, with its own dimensions. That index lies
 * outside the five-column count and has no column name here.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BasicInventoryModelEngine
 */
public class SalesAggregateUniqueViewInventoryModelEngine extends BasicInventoryModelEngine {

    public SalesAggregateUniqueViewInventoryModelEngine() {
        super();
    }

    @Override
    public int getColumnCount() {
        // This covers indices 0 to 4. The header names, the summary cases and the special values 2
        // to 4 line up with these indices.
        return 5;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,290,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,90,240";
            case 4:
                return "50,100,240";
            case 5:
                return "50,100,240";
            default:
                // Indices above 5 use the base engine's dimensions.
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "SKU";
            case 3:
                return "Check outs";
            case 4:
                return "Qty Sold";
        }
        // Any index without a case gets an empty header.
        return "";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                // For example, a list of 12 rows gives "Summary/12 items".
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";

            case 4: {
                // This sums getVolume across all rows, not just one page. With volumes 2.0 and 3.5
                // the total is 5.5. It is returned as a raw Double, while the row cells use
                // getVolumeForDisplay.
                Double total = 0D;
                // The loop walks a copy, so it reads a snapshot of itemList rather than the list
                // the table holds.
                List<ShopItemView> cacheList = new ArrayList<>(itemList);
                for (ShopItemView shopItemView : cacheList) {
                    total += shopItemView.getVolume();
                }
                cacheList.clear();
                return total;
            }

        }
        return "";
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The Check outs column shows the carton quantity, formatted by the base engine's
        // formatDouble.
        return formatDouble(item.getQtyPerCarton());
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        String barcode = item.getBarcode();
        // This looks the item up again by barcode and uses only the first match. An empty result
        // or a null volume gives "N/A". Otherwise 4.0 is shown as "4" and 4.5 as "4.5".
        List<ShopItemView> items = new LocateShopItemViewByBarCodeOperation(barcode).operate();
        if (items.isEmpty()) {
            return "N/A";
        }
        ShopItemView firstItem = items.get(0);
        Double count = firstItem.getVolume();
        if (count == null) {
            return "N/A";
        }
        return (count % 1 == 0 ? "" + count.intValue() : "" + count);
    }

}

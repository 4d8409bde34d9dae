/*
 * Describes a nine-column report of completed transfers. It pairs the quantity added, taken from
 * the item's audited quantity, with the remaining balance, taken from its volume, and then lists
 * prices, carton price, bulk quantity and virtual store. It also builds a summary row that counts
 * the items and totals the audited quantities and volumes. For the price column, the summary
 * passes the table model an adder that sums the items' volumes and unit prices. Columns 0 and 2
 * use the inherited cell logic.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalTranferCompletionReportModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 9;
    }

    /**
     * Builds one cell of the summary row. The label, quantity totals and price sum are filled in;
     * every other column is blank.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList,
            int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0: {
                return "";
            }
            case 1: {
                // The label counts the whole list given, so a list of 3 items shows "Summary/3
                // items".
                return "Summary/" + itemList.size() + " items";
            }
            case 2:
                return "";
            case 3:
                // Totals under "Qty Added" come from the model's audit quantity sum, matching the
                // audited quantities shown in that column.
                return table.calculateAuditTotalQty();
            case 4:
                // Totals under "Qty Balance" come from the model's volume sum, matching the volume
                // shown per row.
                return table.calculateTotalVolume();
            case 5:
                // The table model calls back into this adder for column 5. How it combines the two
                // sums is decided by calculatePriceSumForModel; the result is then formatted for
                // display.
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(5, new InventoryColumnModelAdder() {
                    @Override
                    public Double sumQtyRecords(int col, List<ShopItemView> items) {
                        // Starts at 0.0, so an empty list yields 0.0. Each volume is unboxed as it
                        // is added, so a null volume throws a NullPointerException.
                        Double total = 0.0;
                        for (ShopItemView item : items) {
                            total += item.getVolume();
                        }
                        return total;
                    }

                    @Override
                    public Long sumPriceRecords(int col, List<ShopItemView> items) {
                        // Adds the unit prices as Long values, so prices of 100 and 250 give 350.
                        // An empty list yields 0, and a null unit price throws on unboxing.
                        Long total = 0L;
                        for (ShopItemView item : items) {
                            total += item.getUnitPrice();
                        }
                        return total;
                    }
                }));
            default:
                return "";
        }
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Indexes 7 and 8 (bulk quantity and store) take the default widths.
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
                return "50,100,140";
            case 5:
                return "50,100,140";
            case 6:
                return "50,100,140";
            default:
                return "90,100,200";

        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Must cover the same indexes 0 to 8 as getColumnCount. Price headers use the model's
        // formatter.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Qty Added";
            case 4:
                return "Qty Balance";
            case 5:
                return tModel.getFormattedSellingPriceLabel("Price");
            case 6:
                return tModel.getFormattedSellingPriceLabel("Bulk");
            case 7:
                return tModel.getFormattedSellingPriceLabel("Bulk Qty");
            case 8:
                return "Store";
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // "Qty Added" is filled from the audited quantity rather than the current volume.
        return item.getAuditedQtyForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // "Qty Balance" shows the current volume, the figure totalled by calculateTotalVolume in
        // the summary row.
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Carton price: bulk unit price times quantity per carton, for example 30 times 10 giving
        // 300 before formatting.
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(), Double.valueOf(item.getQtyPerCarton().doubleValue())));
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return formatDouble(item.getQtyPerCarton());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return getVirtualStoreName(item);
    }

}

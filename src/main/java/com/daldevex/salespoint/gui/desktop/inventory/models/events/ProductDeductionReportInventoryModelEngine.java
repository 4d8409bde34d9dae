/*
 * Sets up a four-column report with S/No, description, SKU and total deductions, plus a summary
 * row that only counts the items. The SKU column shows each item's barcode, and the
 * total-deductions column shows its display volume.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ProductDeductionReportInventoryModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Indexes 0 to 3 are sized one by one; anything else uses the default string.
        switch(columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,290,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,100,240";
        }
        return "100,150,200";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel table, List<ShopItemView> itemList, int columnIndex) {
        switch(columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "SKU";
            case 3:
                return "Total Deductions";
        }
        return "";
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Only column 1 carries text, built from the size of the list passed in, e.g. 12 items
        // give "Summary/12 items"; every other column stays empty.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
        }
        return "";
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The barcode fills the column headed SKU.
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The display volume fills the column headed Total Deductions.
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getClassType();
    }
}

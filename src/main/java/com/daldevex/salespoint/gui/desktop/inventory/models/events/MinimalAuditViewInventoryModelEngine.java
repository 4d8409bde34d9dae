/*
 * Defines a nine-column audit view of inventory in MINIMAL mode: serial number, description,
 * barcode, quantity, price, audited volume and remarks. Columns 5 and 6 get widths but empty
 * headers. This engine supplies values for columns 1, 4, 7 and 8, and every other cell comes from
 * BasicInventoryModelEngine.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalAuditViewInventoryModelEngine extends BasicInventoryModelEngine {
    public MinimalAuditViewInventoryModelEngine() {
        super(InventoryOpsMode.MINIMAL);
    }

    @Override
    public int getColumnCount() {
        return 9;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Column 8, which holds the item comment, gets the widest range (50 to 540). Column 7 has
        // no case, so it uses the "100,150,200" default.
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
            case 8:
                return "50,350,540";
            default:
                return "100,150,200";
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        // Columns 5 and 6 fall to the default and show no header text.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Qty";
            case 4:
                return tModel.getFormattedSellingPriceLabel("Price");
            case 7:
                return "Audited";
            case 8:
                return "Remarks";
            default:
                return "";
        }

    }

    @Override
    public Object getSpecialValueAt1(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Column 4, headed with the formatted "Price" label, shows the display form of the selling
        // price.
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt7(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The "Audited" column shows the item's audited volume, which is separate from the stock
        // quantity.
        return item.getAuditedVolume();
    }

    @Override
    public Object getSpecialValueAt8(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The "Remarks" column shows the free-text comment stored on the item.
        return item.getComment();
    }
}

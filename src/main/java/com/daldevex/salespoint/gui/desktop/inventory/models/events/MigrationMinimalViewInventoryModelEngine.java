/*
 * Defines a six-column inventory view in MINIMAL mode: serial number, description, barcode,
 * remaining quantity, sold quantity and price. Headers and widths come from fixed switches. This
 * engine supplies values for columns 1, 4 and 5, and BasicInventoryModelEngine provides the other
 * cells and behaviour. The "Qty Sold" column is filled from each item's invoice volume.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MigrationMinimalViewInventoryModelEngine extends BasicInventoryModelEngine {
    public MigrationMinimalViewInventoryModelEngine() {
        // The operation mode is handed to the superclass constructor rather than returned from an
        // override.
        super(InventoryOpsMode.MINIMAL);
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Each string holds three width numbers. Any index without its own case gets
        // "100,150,200".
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
                return "100,150,200";
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        // The price header is formatted by the table model. Unlisted indexes get an empty header.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Qty Remain";
            case 4:
                return "Qty Sold";
            case 5:
                return tModel.getFormattedSellingPriceLabel("Price");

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
        // Column 4 is headed "Qty Sold", and its value is the item's invoice volume as formatted
        // for display.
        return item.getInvoiceVolumeForDisplay();
    }


    @Override
    public Object getSpecialValueAt5(final ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Column 5, "Price", shows the display form of the selling price.
        return item.getPriceForDisplay();
    }


}

/*
 * Shows a given list of shop items as six read-only text columns: serial number, description,
 * barcode, quantity sent, and cost and shelf prices formatted for display. Unlike a model built
 * from a class, it takes the ready-made list in its constructor. The context heading for a row is
 * that item's description, read straight from the data list by row index.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ShopItemViewSimpleListModel
        extends AbstractDataManagementTableModel<ShopItemView> {

    public ShopItemViewSimpleListModel(List<ShopItemView> itemList) {
        super(itemList);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Reads the list by row index, so an index outside the list throws
        // IndexOutOfBoundsException instead of returning a heading.
        final ShopItemView item = getDataList().get(rowIndex);
        return item.getItemDescription();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemView shopItem = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return shopItem.getItemDescription();
            case 2:
                return shopItem.getBarcode();
            case 3:
                // The quantity comes from getVolumeForDisplay and is shown under the "Total Qty
                // Sent" header.
                return shopItem.getVolumeForDisplay();
            case 4:
                // Both prices go through the same display formatting, so columns 4 and 5 always
                // look alike.
                return CommonMathsUtil.formatToOrdinaryViewable(shopItem.getCostPrice());
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(shopItem.getUnitPrice());
            default:
                return "";
        }
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "40,50,70";
            case 1:
                return "120,250,650";
            case 2:
                return "100,150,190";
            case 3:
                return "100,170,200";
            case 4:
                return "100,150,200";
            default:
                // Column 5 and any higher index use this default width string.
                return "100,150,200";
        }

    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Total Qty Sent";
            case 4:
                // The currency name is fetched each time the header is asked for, so it follows
                // the current sales currency.
                return "Cost Price (" + UIContext.get().getSalesCurrency().getName() + ")";
            case 5:
                return "Shelf Price";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell can be edited, whatever the row or column.
        return false;
    }

}

/*
 * Drives an editable stock-out table where the user types, per item, a quantity to remove, held as
 * the view's invoice volume. Column 3 shows the volume left after that removal, and the summary
 * row shows the table model's total for column 4. The layout matches the expired-stock engine but
 * has no expiry date column.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class StockOutViewInventoryModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        ShopItemView item = itemList.get(rowIndex);
        switch (columnIndex) {
            case 4:
                // With 0 as the parse default and the > 0 check, unreadable input or a typed 0
                // leaves the earlier quantity in place; e.g. entering 5 sets 5, then entering 0
                // keeps 5.
                Double volume = table.parseVolume(aValue, 0d);
                if (volume > 0) {
                    item.setInvoiceVolume(volume);
                }
                break;
        }
    }

    /**
     * Only the out quantity column accepts edits.
     */
    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        if (columnIndex == 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        switch (columnIndex) {
            case 1:
                return "" + 100 + "," + 250 + "," + 770;
            case 3:
                return "" + 100 + "," + 150 + "," + 270;
            case 4:
                return "" + 100 + "," + 120 + "," + 270;
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }

    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 3:
                return "Qty Balance After";
            case 4:
                if (getConnection() != null) {
                    return "Qty Out >> ";
                } else {
                    return "Qty Out >>";
                }
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    /**
     * Column 1 shows the row count and column 4 the total out quantity computed by the table
     * model; the other cells are blank.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "" + table.calculateComputedInvoiceVolumeForView();
            default:
                return "";
        }
    }

    /**
     * Fills each row's out quantity with its whole volume, which takes the balance column to 0.
     */
    @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
        for (ShopItemView view : itemList) {
            view.setInvoiceVolume(view.getVolume());
        }
    }

    /**
     * Volume left after removal: e.g. volume 8 and out quantity 3 give 5.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolume() - item.getInvoiceVolume();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolume();
    }
}

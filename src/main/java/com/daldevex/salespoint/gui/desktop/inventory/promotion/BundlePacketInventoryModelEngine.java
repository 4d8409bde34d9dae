/*
 * Drives a six-column inventory table for bundling items into packs, in which only column 4, the
 * quantity per pack, can be edited. The table model calls these hooks for column names,
 * dimensions, cell values and a summary row. An edit in the editable cell is written into the
 * item's invoice volume. Column 4 displays that value, and the summary row totals it across the
 * view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class BundlePacketInventoryModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        ShopItemView item = itemList.get(rowIndex);
        // Only column 4 is handled, matching isCellEditable; values for other columns are ignored.
        switch (columnIndex) {
            case 4:
                // Parsed with 0.0 as the default, and only a value above zero is stored, so zero,
                // negative and default results leave the item unchanged.
                Double volume = table.parseVolume(aValue, 0.0);
                if (volume > 0.0) {
                    item.setInvoiceVolume(volume);
                }
                break;
        }
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
        if (columnIndex == 4) {
            return true;
        }
        return false;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {

        // Columns 1, 3 and 4 get their own three-part dimension strings; every other column uses
        // the base engine's.
        switch (columnIndex) {

            case 1:
                return "100,250,770";
            case 3:
                return "100,150,270";
            case 4:
                return "100,120,270";
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 3:
                return "Qty Available";
            case 4:
                // The two headers differ only by a trailing space, chosen by whether a connection
                // is present.
                if (getConnection() != null) {
                    return "Qty Per Pack<< ";
                } else {
                    return "Qty Per Pack<<";
                }
            case 5:
                return "Cost";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                // Example: a view of 12 items shows "Summary/12 items".
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                // The total of the per-pack quantities, computed by the table model over the
                // current view and shown as text.
                return "" + table.calculateComputedInvoiceVolumeForView();
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalCostForView());
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Column 3 shows the item's volume under the "Qty Available" header.
        return item.getVolume();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolume();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Column 5 shows the cost price formatted for display, matching the formatted cost total
        // in the summary row.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

}

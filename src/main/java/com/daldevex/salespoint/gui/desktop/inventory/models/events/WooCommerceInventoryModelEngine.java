/*
 * Defines a six-column inventory table for the online store view by overriding hooks of
 * BasicInventoryModelEngine: the column count, widths, headers, row icons, and the cell values for
 * columns 1, 3, 4 and 5. The reloadVol flag is fixed when the engine is built and only changes
 * which volume the Qty column shows.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class WooCommerceInventoryModelEngine extends BasicInventoryModelEngine {
    /**
     * When true, column 3 shows the audit volume instead of the regular volume; the no-argument
     * constructor leaves it false.
     */
    private boolean reloadVol;

    public WooCommerceInventoryModelEngine () {
        this.reloadVol = false;
    }

    /**
     * A null item, or any column other than 1 or 2, yields an empty string. Column 1 gets the
     * services icon only for service items, and column 2 gets the raw icon only for raw items.
     */
    @Override
    public String getColumnImageUrl(ShopItemView itemView, int row, int column, boolean checked) {
        if (itemView!=null)
            switch (column) {
                case 1:
                    return itemView.isServices() ? "services16.png" : "";
                case 2:
                    return itemView.isRaw() ? "raw16.png" : "";
            }
        return "";
    }

    public WooCommerceInventoryModelEngine(boolean reloadVol) {
        this.reloadVol = reloadVol;
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Each entry is three comma-separated numbers for the given column index. An index outside 0
     * to 6 gets the fallback "90,120,200".
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tableModel, int columnIndex2, boolean b) {
        switch (columnIndex2) {
            case 0: return "15,30,90";
            case 1: return "150,450,650";
            case 2: return "90,100,250";
            case 3: return "50,90,240";
            case 4: return "50,140,240";
            case 5: return "50,140,240";
            case 6: return "50,140,240";
        }
        return "90,120,200";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int columnIndex2) {
        switch (columnIndex2) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Qty";
            case 4:
                // The price header text is produced by the table model from the base label
                // "Price".
                return tableModel.getFormattedSellingPriceLabel("Price");
            case 5:
                return "Local Availability";
        }
        return "";
    }


    @Override
    public Object getSpecialValueAt1(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        return itemView.getItemDescription();
    }

    /**
     * Qty cell: the reloadVol flag set at construction picks the audit volume or the regular
     * display volume.
     */
    @Override
    public Object getSpecialValueAt3(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        if (reloadVol) {
            return itemView.getAuditVolumeForDisplay();
        } else {
            return itemView.getVolumeForDisplay();
        }
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        return itemView.getPriceForDisplay();
    }

    /**
     * Wrapper items are shown as "Not Available", and every other item as "Available".
     */
    @Override
    public Object getSpecialValueAt5(ShopItemView itemView, GenericInventoryTableModel tableModel, List<ShopItemView> itemsToDisplay, int row, int columnIndex2, boolean printingState, int pagingIndex) {
        return itemView.isWrapperItem()?"Not Available":"Available";
    }
}

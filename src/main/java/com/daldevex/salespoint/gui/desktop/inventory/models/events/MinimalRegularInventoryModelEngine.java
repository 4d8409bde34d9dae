/*
 * Describes an eight-column inventory table: serial number, description, barcode under an "SKU"
 * header, quantity, price, carton price, bulk quantity and virtual store. The reloadVol flag,
 * fixed at construction, decides whether the quantity column shows the audit volume or the current
 * volume. getColumnImageUrl adds a small icon to the description cell for service items and to the
 * barcode cell for raw items. Columns 0 and 2 take their values from the inherited logic, and
 * every override reads only the given item.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalRegularInventoryModelEngine extends BasicInventoryModelEngine {

    private boolean reloadVol = false;

    /**
     * Returns an icon file name only when the item matches the column's flag. A service item gets
     * an icon in column 1 and a raw item in column 2. Every other case, including a null item,
     * returns an empty string.
     */
    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        if (item != null) {
            switch (column) {
                case 1:
                    if (item.isServices()) {
                        return "services16.png";
                    }
                    break;
                case 2:
                    if (item.isRaw()) {
                        return "raw16.png";
                    }
                    break;
                case 9:
                    break;
            }
        }
        return "";
    }

    /**
     * Leaves reloadVol false, so the quantity column shows the current volume.
     */
    public MinimalRegularInventoryModelEngine() {
    }

    /**
     * Passing true switches the quantity column to the audit volume for the whole life of this
     * engine.
     */
    public MinimalRegularInventoryModelEngine(boolean reloadVol) {
        this.reloadVol = reloadVol;
    }

    @Override
    public int getColumnCount() {
        // Matches indexes 0 to 7 in getColumnName; getColumnDimensions lists 0 to 6 explicitly.
        return 8;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Index 7 (store) takes the default widths.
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
                return "50,140,240";
            case 5:
                return "50,140,240";
            case 6:
                return "50,140,240";
            default:
                return "90,120,200";

        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Price-related headers pass through the model's selling-price label formatter. Indexes
        // outside 0 to 7 get an empty header.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "SKU";
            case 3:
                return "Qty";
            case 4:
                return tModel.getFormattedSellingPriceLabel("Price");
            case 5:
                return tModel.getFormattedSellingPriceLabel("Bulk");
            case 6:
                return tModel.getFormattedSellingPriceLabel("Bulk Qty");
            case 7:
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
        // The choice is made per cell but depends only on the constructor flag, so every row in
        // one table uses the same source.
        if (reloadVol) {
            return item.getAuditVolumeForDisplay();
        }
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Carton price equals the bulk unit price times the quantity per carton, so 25 per unit
        // with 20 per carton gives 500 before formatting. A null quantity per carton throws at
        // doubleValue().
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(), Double.valueOf(item.getQtyPerCarton().doubleValue())));
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Shows the quantity per carton through the inherited formatDouble helper.
        return formatDouble(item.getQtyPerCarton());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return getVirtualStoreName(item);
    }

}

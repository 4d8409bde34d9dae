/*
 * Describes a nine-column inventory table that shows loyalty pricing. For each column index it
 * gives a header, a set of three comma-separated width numbers and a cell value: description,
 * normal, loyal and bulk prices, bulk quantity and store. Columns 0, 2 and 3 have no value
 * override here, so their cells come from the inherited BasicInventoryModelEngine behaviour. Every
 * value method here reads only the given item, plus an inherited store lookup for the store
 * column. None of them uses the row, list or paging arguments.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalLoyaltyInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * Must stay in step with getColumnName and getColumnDimensions, which cover indexes 0 to 8.
     */
    @Override
    public int getColumnCount() {
        return 9;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Only indexes 0 to 6 are listed, so columns 7 and 8 (bulk quantity and store) take the
        // default widths.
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
        // Price headers pass through the table model's selling-price label formatter, so their
        // final text depends on the model; the other headers are fixed. Any index outside 0 to 8
        // gets an empty header.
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
                return tModel.getFormattedSellingPriceLabel("Normal Price");
            case 5:
                return tModel.getFormattedSellingPriceLabel("Loyal Price");
            case 6:
                return tModel.getFormattedSellingPriceLabel("Bulk Price");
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
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    /**
     * Reads the loyalty price from the item's unit price object and formats it for display.
     */
    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getLoyaltyPrice());
    }

    /**
     * Shows a whole carton's price, not a unit price: the bulk unit price times the quantity per
     * carton. For example, 50 per unit with 12 per carton shows 600 before formatting. A null
     * quantity per carton throws a NullPointerException at doubleValue().
     */
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(), Double.valueOf(item.getQtyPerCarton().doubleValue())));
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return formatDouble(item.getQtyPerCarton());
    }

    /**
     * If the item's store id resolves to no store connection, the cell reads "Shelf/Default"
     * instead of a short shop name.
     */
    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopConnection shopconnect = getStoreViaID(item.getStoreWithEmId());
        if (shopconnect == null) {
            return "Shelf/Default";
        }
        return shopconnect.getShopShortName();
    }

}

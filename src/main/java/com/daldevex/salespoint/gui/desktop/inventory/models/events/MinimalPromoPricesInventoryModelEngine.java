/*
 * Describes a five-column table that sets the normal selling price beside the promotional price.
 * Each column index gets a header and a width set. Descriptions, display prices and formatted
 * promo prices come from the overrides here, while columns 0 and 2 use the inherited value logic.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalPromoPricesInventoryModelEngine extends BasicInventoryModelEngine {

    @Override
    public int getColumnCount() {
        // Covers indexes 0 to 4, matching getColumnName and getColumnDimensions.
        return 5;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // The default case is reached only for indexes outside 0 to 4.
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,250,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,100,240";
            case 4:
                return "50,100,140";

            default:
                return "90,100,200";

        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Both price headers go through the model's selling-price label formatter.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return tModel.getFormattedSellingPriceLabel("Price");
            case 4:
                return tModel.getFormattedSellingPriceLabel("Promo");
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
        // Shows the item's regular price as prepared by its display getter.
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Reads the promo unit price from the item's unit price object and formats it; no carton
        // multiplication is applied here.
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getPromoUnitPrice());
    }
}

/*
 * Describes a seven-column inventory table for the point of sale, with a header, width set and
 * cell value per column index. Unlike the other layouts it has no serial-number column. The
 * description is in column 0 and is wrapped in HTML bold tags, followed by barcode, available
 * volume, unit price, carton price, bulk quantity and virtual store name. Every value method
 * builds its cell from the given item alone, so row position and paging do not change the result.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.Map;

public class MinimalPointOfSaleInventoryModelEngine extends BasicInventoryModelEngine {

    private boolean reloadVol = false;
    private Map<Long, ShopItemView> itemsBeingSold;

    /**
     * Stores the given map of items being sold; with this constructor reloadVol keeps its false
     * default.
     */
    public MinimalPointOfSaleInventoryModelEngine(Map<Long, ShopItemView> itemsBeingSold) {
        this.itemsBeingSold = itemsBeingSold;
    }

    /**
     * Sets only reloadVol; itemsBeingSold stays null with this constructor.
     */
    public MinimalPointOfSaleInventoryModelEngine(boolean reloadVol) {
        this.reloadVol = reloadVol;
    }

    @Override
    public int getColumnCount() {
        // Must match the indexes handled in getColumnName and getColumnDimensions, which are 0 to
        // 6.
        return 7;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Index 6 (store) falls to the default and gets the widest range of the set.
        switch (columnIndex) {
            case 0:
                return "150,400,650";
            case 1:
                return "90,150,250";
            case 2:
                return "50,90,240";
            case 3:
                return "50,90,240";
            case 4:
                return "50,90,240";
            case 5:
                return "50,120,240";
            default:
                return "90,650,900";

        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Price headers go through the model's selling-price label formatter. Indexes beyond 6 get
        // an empty header.
        switch (columnIndex) {
            case 0:
                return "Item Description";
            case 1:
                return "SKU";
            case 2:
                return "Available";
            case 3:
                return tModel.getFormattedSellingPriceLabel("Price");
            case 4:
                return tModel.getFormattedSellingPriceLabel("Bulk");
            case 5:
                return tModel.getFormattedSellingPriceLabel("Bulk Qty");
            case 6:
                return "Store";
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt0(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The <html> wrapper makes a Swing label-based cell renderer draw the description in bold.
        return "<html><b>" + item.getItemDescription() + "</b></html>";
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The column headed "SKU" is filled with the item's barcode.
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // "Available" shows the item's current volume as display text.
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPriceForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Carton price: the bulk unit price times the quantity per carton, so 40 per unit at 6 per
        // carton gives 240 before formatting. A null quantity per carton throws at doubleValue().
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(), Double.valueOf(item.getQtyPerCarton().doubleValue())));
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return formatDouble(item.getQtyPerCarton());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Uses the inherited virtual store name lookup rather than a direct store query.
        return getVirtualStoreName(item);
    }
}

/*
 * Describes a twelve-column pricing grid for inventory items. The class supplies the column count,
 * a size string per column, the header labels and the cell values for indexes 3 to 11. Each cell
 * value is built either from the item's own stock figures or from the price object returned by
 * loadUnitPriceObject. Price headers pass through the table model's getFormattedSellingPriceLabel,
 * and price cells pass through CommonMathsUtil.formatToOrdinaryViewable, so money columns share
 * one formatting path. Summary cells are all blank, and indexes 0 to 2 get no value method here,
 * so they take the inherited engine's behaviour.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class ProductPricingModelEngine extends BasicInventoryModelEngine {

    /**
     * Twelve columns, indexes 0 to 11; getColumnName and the value methods below cover exactly
     * this range, so changing the count means changing them together.
     */
    @Override
    public int getColumnCount() {
        return 12;
    }

    /**
     * Picks a three-number comma-separated string for each column. Indexes 0 to 6 have their own
     * string, while 7 to 11, and any other index, fall through to the default "80,150,240".
     * Neither the table model nor printingState is consulted, so the same strings are returned on
     * screen and in print.
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
            String columnWidth = "80,150,240";

            switch( columnIndex ) {
                case 0:
                    columnWidth = "45,80,90";
                    break;
                case 1:
                    columnWidth = "150,300,650";
                    break;
                case 2:
                    columnWidth = "70,110,250";
                    break;
                case 3:
                    columnWidth = "50,150,240";
                    break;
                case 4:
                    columnWidth = "50,150,240";
                    break;
                case 5:
                    columnWidth = "50,150,250";
                    break;
                case 6:
                    columnWidth = "50,150,250";
                    break;
            }
            return columnWidth;
        }

        /**
         * Every summary cell is an empty string, so this grid shows no totals whatever the item
         * list holds.
         */
        @Override
        public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
            return "";
        }



        /**
         * Labels for indexes 0 to 11. The price headers go through getFormattedSellingPriceLabel,
         * so they carry whatever the table model adds to a selling-price label, while the count
         * and text headers are fixed. An index outside 0 to 11 yields an empty header.
         */
        @Override
        public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
            String columnName = "";
            switch(columnIndex) {
                case 0 : columnName = "S/No"; break;
                case 1 : columnName = "Item (Print) Title"; break;
                case 2 : columnName = "Barcode"; break;
                case 3 : columnName = "Available"; break;
                case 4 : columnName = tModel.getFormattedSellingPriceLabel("Unit Price") ; break;
                case 5 : columnName = tModel.getFormattedSellingPriceLabel("Bulk Unit"); break;
                case 6 : columnName = "Bulk Qty."; break;
                case 7 : columnName = tModel.getFormattedSellingPriceLabel("Bulk Total"); break;
                case 8 : columnName = tModel.getFormattedSellingPriceLabel("Loyalty Price"); break;
                case 9 : columnName = tModel.getFormattedSellingPriceLabel("Promo (Unit)"); break;
                case 10 : columnName = tModel.getFormattedSellingPriceLabel("Promo (Bulk)"); break;
                case 11 : columnName = "Carton Mode"; break;
            }
            return columnName;
        }

        /**
         * Available column: the item's volume, formatted by the inherited formatDouble rather than
         * by the price formatter used for the money columns.
         */
        @Override
        public Object getSpecialValueAt3(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return formatDouble(item.getVolume());
        }
        
        /**
         * Unit selling price taken from the item's price object. Each price column below makes its
         * own loadUnitPriceObject call, so a single row triggers that call once per price cell.
         */
        @Override
        public Object getSpecialValueAt4(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getSellingPrice());
        }
        
        /**
         * Bulk unit price from the price object; column 7 multiplies this same figure by the
         * carton quantity.
         */
        @Override
        public Object getSpecialValueAt5(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getBulkUnitPrice());
        }
        
        
        /**
         * Bulk quantity is the item's quantity per carton, formatted the same way as the volume
         * column.
         */
        @Override
        public Object getSpecialValueAt6(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
           return formatDouble(item.getQtyPerCarton());
        }
        
        /**
         * Bulk total is derived rather than stored: the bulk unit price times the quantity per
         * carton, for example 250 × 12 = 3000 before formatting. Because it is computed on each
         * call, a change to either source value shows up here with no separate update.
         */
        @Override
        public Object getSpecialValueAt7(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(), item.getQtyPerCarton()));
        }
        
        /**
         * Loyalty price from the item's price object, formatted like the other money columns.
         */
        @Override
        public Object getSpecialValueAt8(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getLoyaltyPrice());
        }
        
        /**
         * Promotional unit price from the price object.
         */
        @Override
        public Object getSpecialValueAt9(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getPromoUnitPrice());
        }
        
        
        /**
         * Promotional bulk unit price; unlike column 7, it is shown per unit and is not multiplied
         * by the carton quantity.
         */
        @Override
        public Object getSpecialValueAt10(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getBulkUnitPromoPrice());
        }
        
        /**
         * Carton Mode shows "Exact" when getBulkApplicableAtExactVol is true and "Mixed"
         * otherwise. It is the only column in this class whose value is fixed text rather than a
         * formatted number.
         */
        @Override
        public Object getSpecialValueAt11(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return item.loadUnitPriceObject().getBulkApplicableAtExactVol() ? "Exact" : "Mixed";
        }

}

/*
 * Shows a compact six-column view of remote store stock: description, volume, unit cost and
 * destination price per item, followed by a summary row of totals. The current user is captured
 * once in the constructor and decides how cost is displayed for the life of the engine. Volume
 * reaches the grid in two forms: getStandardVolumeCountColumn supplies the raw Double, while
 * column 3 shows the item's display form. Totals are computed by the table model rather than in
 * this class.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class RemoteStoreInventoryMiniModelEngine extends BasicInventoryModelEngine {
    
    /**
     * Read from UIContext once at construction; every cost cell uses this user, so a later change
     * of user is not seen here.
     */
    private final UserKeys user;
    public RemoteStoreInventoryMiniModelEngine() {
        user = UIContext.get().loadCurrentUser();
    }
    
    @Override
    public int getColumnCount() {
        // Six columns, indexes 0 to 5.
        return 6;
    }

    /**
     * Columns 0 to 4 get their own strings; column 5, and any other index, fall to "100,150,200".
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
            String columnWidth = "100,150,200";

            switch( columnIndex ) {
                case 0 : columnWidth = "15,30,90"; break;
                case 1 : columnWidth = "150,200,650"; break;
                case 2 : columnWidth = "90,120,250"; break;
                case 3 : columnWidth = "50,120,240"; break;
                case 4 : columnWidth = "50,120,140"; break;
            }
            return columnWidth;
        }

        /**
         * Both money headings go through the table model's selling-price label formatting; an
         * unknown index gives an empty heading.
         */
        @Override
        public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
            String columnName = "";
            switch(columnIndex) {
                case 0 : columnName = "S/No"; break;
                case 1 : columnName = "Item Description"; break;
                case 2 : columnName = "Item No"; break;
                case 3 : columnName = "Volume"; break;
                case 4 : columnName = tModel.getFormattedSellingPriceLabel("Unit Cost"); break;
                case 5 : columnName = tModel.getFormattedSellingPriceLabel("Dest. Price"); break;
            }
            return columnName;
        }

        /**
         * Totals come from the table model's sums of volume, cost and selling price. The two money
         * totals are formatted by formatToOrdinaryViewable, while the volume total is turned into
         * text by plain string concatenation.
         */
        @Override
        public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
            switch (columnIndex) {
                case 0: return "";
                case 1: return "Summary/" + itemList.size() + " items";
                case 2: return "";
                case 3: return "" + table.calculateTotalVolumeForView();
                case 4: return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalCostForView());
                case 5: return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalSellingForView());
            }
            return "";
        }

        
        
        @Override
        public Object getSpecialValueAt1(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Item description for column 1.
            return item.getItemDescription();
        }
        
        /**
         * Returns the raw Double volume, separate from the display form shown in column 3.
         */
        @Override
        public Double getStandardVolumeCountColumn(ShopItemView shopItemView) {
            return shopItemView.getVolume();
        }
          
        @Override
        public Object getSpecialValueAt3(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Volume in the item's display form.
            return item.getVolumeForDisplay();
        }
        
        @Override
        public Object getSpecialValueAt4(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Unit cost, shown according to the user captured at construction.
            return item.getCostForDisplay(user);
        }
        
        @Override
        public Object getSpecialValueAt5(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Destination price in the item's display form.
            return item.getPriceForDisplay();
        }
    
    
}

/*
 * Drives an editable seven-column table of items held in remote stores, where the user enters how
 * much of each item to pull. Cell values come from each item's remote quantity, store id, invoice
 * volume and price. Only column 5 accepts edits: setValueAt writes a positive parsed volume into
 * the item's invoice volume and records the row in REMOTE_CHECKED, which getCheckedOut returns.
 * The summary row totals remote and invoice volumes through the table model, and
 * setInvoiceEqualsRemain fills every invoice volume in one pass without recording any rows.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public class RemoteDelegatesQueryModelEngine extends BasicInventoryModelEngine {
    
    /**
     * Rows given a positive pull quantity, in the order they were first edited; the list lasts as
     * long as this engine, and nothing in this class removes entries.
     */
    public final List<ShopItemView> REMOTE_CHECKED = new ArrayList<ShopItemView>();

    
    /**
     * Returns the field itself rather than a copy, so callers see later edits and can modify the
     * list.
     */
    public List<ShopItemView> getCheckedOut() {
        return REMOTE_CHECKED;
    }

    
   
    @Override
    public int getColumnCount() { 
        return 7;
    }

    
    /**
     * Turns on editing mode; isCellEditable then narrows edits to column 5.
     */
    @Override
    public boolean supportEditingTableMode() {
        return true;
    }
    
    
    /**
     * Icons are returned only for column 1 and a non-null item. A carton item always gets the
     * carton icon, which is checked before the store test. Otherwise, an item with a store id gets
     * the notification icon when its remote quantity is exactly 0.0, and the cloud icon for any
     * other value. Every other case returns an empty string.
     */
    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        String iconUrl = "";
          if( item != null ) {
              switch( column ) {
                case 1: {
                    if( item.getComesInCarton() ) {
                        iconUrl = "carton1_16.png"; 
                    } else if( item.getStoreWithEmId() != null )    {
                        if( item.getRemoteQtyValue() == 0.0 ) {
                            iconUrl = "notification16.png";
                        } else {
                            iconUrl = "cloudon16.png"; 
                        }
                    }
                    break;
                }
              }
          }
        return iconUrl;
    }
    
    @Override
    public void setValueAt(GenericInventoryTableModel table, 
                           List<ShopItemView> itemList, 
                           Object aValue, 
                           int rowIndex, 
                           int columnIndex) {
        // The row is fetched before the column is checked, so rowIndex must be a valid index into
        // itemList even for columns this method ignores.
        ShopItemView item = itemList.get(rowIndex);
        switch (columnIndex) {
            case 5: {
                // A parsed value of 0.0 or below (0.0 is also the fallback given to parseVolume)
                // leaves the item untouched. A row already in REMOTE_CHECKED stays there, so
                // setting a pulled row back to zero neither clears its invoice volume nor removes
                // it.
                Double invoiceVolume = table.parseVolume(aValue, 0.0);
                if( invoiceVolume > 0.0 ) {
                    item.setInvoiceVolume(invoiceVolume);        
                    // A row is recorded once, however many times it is edited. Rows are matched by
                    // identity: every remote row has item id -1, so equals() would match any row.
                    if( REMOTE_CHECKED.stream().noneMatch(checked -> checked == item) ) {
                        REMOTE_CHECKED.add(item); 
                    }
                }
                
            }
        }
    }
    
    
    /**
     * Only column 5, the "Qty to Pull" column, is editable; this must stay in step with the single
     * case handled in setValueAt.
     */
    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView shopItemView, int rowIndex, int columnIndex) {
        if( columnIndex == 5 ) return true;
       return false;
    }
    
    
    /**
     * Columns 1, 3, 4 and 5 get their own size strings; columns 0, 2 and 6 use the inherited ones.
     */
    @Override
        public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
            String columnWidth = null;
            
            switch( columnIndex ) {
                case 1:
                    columnWidth = "100,250,770";
                    break;
                case 3:
                    columnWidth = "100,160,270";
                    break;
                case 4:
                    columnWidth = "100,250,370";
                    break;
                case 5:
                    columnWidth = "100,190,270";
                    break;
                default: 
                    columnWidth = super.getColumnDimensions(tModel, columnIndex, printingState);
            }
            return columnWidth;
        }

        /**
         * Indexes 3 to 6 get headings specific to pulling stock; indexes 0 to 2 keep the inherited
         * headings.
         */
        @Override
        public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
            String columnName = "";
            switch(columnIndex) {
                 case 3 : columnName = "Qty Available"; break;
                 case 4 : columnName = "Store Name"; break;
                 case 5 : columnName = "Qty to Pull <<"; break;
                 case 6 : columnName = "Cost Price"; break;
                 default: columnName = super.getColumnName(tModel, itemList, columnIndex);
            }
            return columnName;
        }

        /**
         * Column 1 shows the whole list's size, column 3 the total remote quantity and column 5
         * the total entered pull quantity, grouped by formatByGrouping; every other column is
         * blank.
         */
        @Override
        public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
            switch (columnIndex) {
                case 0: return "";
                case 1: return "Summary/" + itemList.size() + " items";
                case 2: return "";
                case 3: return "" + table.calculateComputedRemoteVolumeForView();
                case 4: return "";
                case 5: return CommonMathsUtil.formatByGrouping(("" + table.calculateComputedInvoiceVolumeForView()));
            }
            return "";
        }
        
        
         /**
          * Sets each item's invoice volume to its getVolume value, not to the getRemoteQtyValue
          * shown in column 3. REMOTE_CHECKED is left unchanged, so these rows appear in
          * getCheckedOut only if they were also edited.
          */
         @Override
         public void setInvoiceEqualsRemain(List<ShopItemView> itemList) {
            for( ShopItemView view : itemList ) {
                view.setInvoiceVolume(view.getVolume());
            }
        }

        @Override
        public Object getSpecialValueAt3(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
             // Raw remote quantity, unformatted; it is the same figure the icon logic compares
             // with 0.0.
             return item.getRemoteQtyValue();
        }

         @Override
        public Object getSpecialValueAt4(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
         // Store id as held on the item; in the icon logic, null here means the item is not linked
         // to a store.
         return item.getStoreWithEmId();
        }

         @Override
        public Object getSpecialValueAt5(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
         // Current invoice volume, the value setValueAt writes when column 5 is edited.
         return item.getInvoiceVolume();
        }
        
         @Override
        public Object getSpecialValueAt6(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
             // Price of the item in its display form.
             return item.getPriceForDisplay();
        }
        
    
    
    
}

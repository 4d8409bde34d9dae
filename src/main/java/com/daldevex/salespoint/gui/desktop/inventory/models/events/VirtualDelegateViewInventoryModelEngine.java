/*
 * Drives an editable ten-column table for sending stock to another store reached through a
 * ShopConnection. The outgoing quantity is typed into column 4 and stored as the item's invoice
 * volume. Column 3 shows volume minus that amount, columns 6 and 7 use either cost or unit price
 * depending on swapCostPrice, and column 8 adds markupRate to the unit price. Columns 5 and 9
 * query the destination store by barcode. The constructor copies swapCostPrice and markupRate from
 * the connection, and setters may replace them; the summary row passes their current values to
 * DelegateTotals for the column 7 total.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class VirtualDelegateViewInventoryModelEngine extends BasicInventoryModelEngine {     
     
     private final ShopConnection connection;
     /**
      * True selects unit price over cost price in columns 6 and 7 and in DelegateTotals.
      */
     private Boolean swapCostPrice;
    /**
     * Percentage handed to calculateXPercentageOfValueY to mark up the unit price in columns 8 and
     * 11.
     */
    private Double markupRate;
    
     
     public VirtualDelegateViewInventoryModelEngine(ShopConnection connection){
      super();
       this.connection=connection;
       // A null connection leaves both swapCostPrice and markupRate null.
       if (connection!=null) {
            swapCostPrice = connection.getUseCostPriceSwap();
            markupRate = connection.getTransferMarkupRate();
       }
     }
    
    
     @Override
     public int getColumnCount() { return 10;   }
     
     
       
      @Override
      public boolean supportEditingTableMode(){
          return true;
      }
      
       @Override
       public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList,Object aValue, int rowIndex, int columnIndex) {
              // rowIndex is used directly as an index into itemList.
              ShopItemView item = itemList.get(rowIndex);
                switch (columnIndex) {
                   case 4: // qty req
                       {
                           Double newVolume = table.parseVolume(aValue,0.0);
                           // A negative parse result is ignored and the old invoice volume stays;
                           // zero is accepted.
                           if (newVolume >=0){
                                  item.setInvoiceVolume(newVolume);
                           }
                           
                           // Columns 3 and 7 are derived from the invoice volume, so they are
                           // repainted. The summary cells below are addressed with
                           // table.getRowCount() as the row index.
                           table.fireTableCellUpdated(rowIndex,3);
                           table.fireTableCellUpdated(rowIndex,7);
                           
                           // refresh the summary row totals
                           table.fireTableCellUpdated(table.getRowCount(), 4);
                           table.fireTableCellUpdated(table.getRowCount(), 7);
                           table.fireTableCellUpdated(table.getRowCount(), 8);
                          
                           break;
                     }
                }
       }  
      
      @Override
      public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item,int rowIndex, int columnIndex) {
          // Column 4, the outgoing quantity, is the only column that setValueAt handles.
          if (columnIndex==4){
           return true;
          }
          return false;
      }
     @Override
     public ShopConnection getConnection() {
        return connection;
    }

        
    public Boolean getSwapCostPrice() {
        return swapCostPrice;
    }

    public void setSwapCostPrice(Boolean swapCostPrice) {
        this.swapCostPrice = swapCostPrice;
    }

    public Double getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(Double markupRate) {
        this.markupRate = markupRate;
    }
     
   
     
      @Override
      public String getColumnDimensions(GenericInventoryTableModel tModel,int columnIndex, boolean printingState){
            switch(columnIndex){
             case 0: return super.getColumnDimensions(tModel, columnIndex, printingState);
             case 1: return "100,250,770";
             case 2: return super.getColumnDimensions(tModel, columnIndex, printingState);
             case 3: // showing audit vol.
                    return "100,150,270";
                 
           
	    case 4: return "100,120,270";
            
            case 5: return super.getColumnDimensions(tModel, columnIndex, printingState);
            case 6: return super.getColumnDimensions(tModel, columnIndex, printingState);
            case 7: return super.getColumnDimensions(tModel, columnIndex, printingState);
           
             case 8: return super.getColumnDimensions(tModel, columnIndex, printingState);
             case 9: return "100,180,270";
             default: return super.getColumnDimensions(tModel, columnIndex, printingState);
             
            }
        }   
       
    
     @Override
     public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
            switch (columnIndex) {
                case 3 : return "Qty After" ;
                case 4 : 
                    if (getConnection()!=null) {
                        return "Qty Out >> ";
                    }
                    else {
                        return "Qty Out >>";
                    }
                case 5: return "Dest. Qty" ;
                case 6 : return "Unit Cost";
                case 7 : return "Total Cost";
                case 8 : return "Price";
                case 9 : return "Dest Target";
            }
        // Columns 0 to 2, and any index not matched above, keep the base class headers.
        return super.getColumnName(tModel, itemList, columnIndex);
        }
    
     
        @Override
        public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart){
            switch (columnIndex) {
             case 0: return "";
             // For example, a list of 12 items shows "Summary/12 items".
             case 1: return "Summary/"+itemList.size()+" items"; // show number of items
             case 2: return "";
             case 3: return "";
            
              case 4:
                      // The outgoing quantity total is computed by the table model.
                      return ""+table.calculateComputedInvoiceVolumeForView();
             case 5: return "";
             case 6: return "";
             // A new DelegateTotals is built on each call, so the total always uses the current
             // swapCostPrice and markupRate.
             case 7: return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(7, new DelegateTotals(swapCostPrice, markupRate))) ;
             case 8: return "";
             case 9: return "";
             default: return "";
           }
      }
      
     
      /**
       * Hands the table a price total for column 7 only. Every other column gets 0L, and quantity
       * sums are always 0.0.
       */
      public static class DelegateTotals implements InventoryColumnModelAdder{
          private final Boolean swapCostPrice;
          private final Double markupRate;
          
          public DelegateTotals(Boolean swapCostPrice, Double markupRate){
              this.swapCostPrice  = swapCostPrice;
              this.markupRate  = markupRate;
          }
          
        @Override
        public Double sumQtyRecords(int col, List<ShopItemView> itemList) {

            return 0.0;
        }
        @Override
        public Long sumPriceRecords(int col, List<ShopItemView> itemList){
            switch (col) {
                case 7:
                     Long total = 0L;
                     // Each item adds its price times its invoice volume. For example, with swap
                     // on, unit price 500 and invoice volume 2.0 add multiply(500, 2.0); with swap
                     // off, the cost price is used instead.
                     for (ShopItemView item : itemList) {
                           if (swapCostPrice) {
                               total += CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume());
                           }
                           else {
                               total += CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume()); // Invoice Volume
                           }
                           
                       }
                     return total;
                 default: return 0L;
            }
        }
       
      }
  
        

    //----- special method handling for delegate views ----
     @Override
    public void setInvoiceEqualsRemain(List<ShopItemView> itemList){
        // Marks each item's entire volume to go out, so column 3 then shows volume minus invoice
        // volume, which is zero.
        for (ShopItemView view : itemList){
              view.setInvoiceVolume(view.getVolume());
        }
    }
    
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // For example, volume 10 with 3 going out displays 7.
        return item.dislayVolumeInfo(item.getVolume()-item.getInvoiceVolume());
    }
    
    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return  item.dislayVolumeInfo(item.getInvoiceVolume());
    }
    
    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // look up the item at the destination store
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), connection.getStorePushId()).operate();
        // The destination query runs each time this cell's value is requested. No match gives
        // "N/A", several matches give a count such as "2 Found", and a single match returns its
        // volume unformatted.
        if (viewList.isEmpty()){
            return "N/A";
        }
        else if (viewList.size() > 1){
            return ""+viewList.size()+" Found";
        }
        else {
             ShopItemView view  = viewList.get(0);
             return view.getVolume(); 
        }
    }
    
    
    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // Chooses unit price when swap is on and cost price otherwise, matching column 7 and
         // DelegateTotals.
         if (swapCostPrice){
            return  CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
         }
         return  CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }
    
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         if (swapCostPrice){
             return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice(), item.getInvoiceVolume()));
         }
         return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume()));
    }
   
  
   @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // The amount returned for markupRate of the unit price is added to the unit price before
         // formatting.
         Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupRate, item.getUnitPrice());
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice() + nUpdatedPrice);
    }
    
    
    
     @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // The same marked-up price as column 8, multiplied by the invoice volume.
          Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupRate, item.getUnitPrice());
        return  CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply((item.getUnitPrice() + nUpdatedPrice), item.getInvoiceVolume()));    
    }
    
    
      @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
       // look up the item at the destination store
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(item.getBarcode(), connection.getStorePushId()).operate();
        // Unlike column 5, several matches do not show a count; the first match's barcode and
        // description are shown.
        if (viewList.isEmpty()){
            return "N/A";
        }
       
        else {
             ShopItemView view  = viewList.get(0);
             return view.getBarcode()+", "+view.getItemDescription();
        }
    }
}

/*
 * Builds a ten-column report of stock sent out, with an optional map of sold quantities keyed by
 * barcode. From that map it derives the sold, balance and net-cost columns. Row cells come from
 * the getSpecialValueAtN method for each column, and the summary row is computed over the whole
 * item list by the calculate helpers. An item whose barcode is missing from the map shows "-" in
 * columns 7 to 9 and adds nothing to the sold, balance and net-cost totals, yet still counts
 * toward the total cost. Costs are Long values passed through CommonMathsUtil, while volumes are
 * Double.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferredStockReportMode extends BasicInventoryModelEngine {
    
    /**
     * Maps a barcode to the quantity sold; it may be null. Only columns 7 to 9 and the sold,
     * balance and net-cost totals read it.
     */
    private Map<String, Double> countMap;
    
    /**
     * Leaves countMap null. The per-row sold and balance columns then show "-", and the summary
     * totals count nothing as sold.
     */
    public TransferredStockReportMode(){
        super(InventoryOpsMode.MINIMAL);
    }
    
    public TransferredStockReportMode(Map<String, Double> countMap){
        super(InventoryOpsMode.MINIMAL);
        // Only the reference is stored, so later changes to the caller's map show up the next time
        // cells are computed.
        this.countMap = countMap;
    }
    
    @Override
    public int getColumnCount(){
        return 10;
    }
    
    @Override
  public String getColumnDimensions(GenericInventoryTableModel tModel,int columnIndex, boolean printingState){
       switch(columnIndex){
            case 0: return "15,30,90";
            case 1: return "150,250,650";
            case 2: return "90,450,250";
            case 3: return "50,150,240";
           
            default: return "100,150,200";
        }
    }   
   
  
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList,int columnIndex) {
        switch (columnIndex) {
                case 0: return "S/No";
                case 1: return "Category";
                case 2: return "Item Description";
                case 3: return "Barcode";
                case 4: return "Qty Sent";
                case 5: return "Unit Cost";
                case 6: return "Total Cost";
                case 7: return "Qty Sold";
                case 8: return "Qty Balance";
                case 9: return "Net Cost";
                
             }
        return "";
    }
    
    
    /**
     * Adds multiply(costPrice, volume) for every item, whether or not it has a sold count. For
     * example, cost 200 and volume 3.0 add multiply(200, 3.0). The loop walks a fresh copy of the
     * list, and that copy is cleared before returning.
     */
    public final Long calculateTotalBulkCostPrice(List<ShopItemView> itemList) {
        Long total = 0L;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            total += CommonMathsUtil.multiply(shopItemView.getCostPrice(),
                shopItemView.getVolume());
        }
        cacheList.clear();
        return total;
    }

     
    
      public final Long calculateTotalStockBalance(List<ShopItemView> itemList) {
        Long total = 0L;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
             // A null map or a barcode with no entry means the item adds nothing, not its full
             // cost. For example, cost 50, volume 10.0 and sold 4.0 add multiply(50, 6.0).
             Double qtySold = countMap == null ? null : countMap.get(shopItemView.getBarcode());
            if (qtySold!=null) {
                total += CommonMathsUtil.multiply(shopItemView.getCostPrice(), shopItemView
                    .getVolume() - qtySold);
            }
        }
        cacheList.clear();
        return total;
    }
    
     
    
    /**
     * Sums only the sold quantities found in the map, so a null map or no matching barcodes
     * returns 0.0.
     */
    public final Double calculateNetVolumeSold(List<ShopItemView> itemList) {
        Double total = 0.0;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
             Double qtySold = countMap == null ? null : countMap.get(shopItemView.getBarcode());
            if (qtySold!=null) {
                total += qtySold;
            }
        }
        cacheList.clear();
        return total;
    }
    
    
     public final Double calculateNetVolumeBal(List<ShopItemView> itemList) {
        Double total = 0.0;
        List<ShopItemView> cacheList = new ArrayList<>(itemList);
        for (ShopItemView shopItemView : cacheList) {
            // Each matched item adds volume minus sold, which is negative when more was sold than
            // sent. Unmatched items add 0, not their whole volume.
            Double qtySold = countMap == null ? null : countMap.get(shopItemView.getBarcode());
            if (qtySold!=null) {
                total += (shopItemView.getVolume() - qtySold);
            }
        }
        cacheList.clear();
        return total;
    }
  
  
  
   @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,int columnIndex, boolean dirty, int currentPagingIndexStart){
          // Only columns 4, 6, 7, 8 and 9 carry totals. Columns 7 and 8 are raw Doubles joined to
          // an empty string, so a total of 4 prints as "4.0", while the cost columns go through
          // formatToOrdinaryViewable.
          switch (columnIndex) {
                case 0: return "";
                case 1: return "Summary";
                case 2: return "";
                case 3:
                        return "";
                case 4: 
                         // The quantity total comes from the table model, not from the helpers in
                         // this class.
                         return ""+table.calculateTotalVolumeForView();
                case 5: 
                         return "";
                case 6: // total cost.
                         return CommonMathsUtil.formatToOrdinaryViewable(this.calculateTotalBulkCostPrice(itemList));
                case 7: return ""+ this.calculateNetVolumeSold(itemList);
                case 8: return ""+ this.calculateNetVolumeBal(itemList);
                case 9: // net cost of the remaining balance
                        // Like column 6, this total is formatted with
                        // formatToOrdinaryViewable.
                        return CommonMathsUtil.formatToOrdinaryViewable(this.calculateTotalStockBalance(itemList));
                default: return "";
            
           }
    }
    
    
    
    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return item.getHumanName(); // product category
    }
    
    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // formatDouble is inherited from BasicInventoryModelEngine.
        return formatDouble(item.getVolume());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
                 
    }
    
     @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // The same cost times volume product that calculateTotalBulkCostPrice sums for the
         // summary row.
         return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getVolume()));
                 
    }
    
    
    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // With no map, or no entry for this barcode, the cell shows "-".
         if (countMap!=null) {
            Double qtySold = countMap.get(item.getBarcode());
            if (qtySold!=null){
             return formatDouble(qtySold);
            }
         }
         return "-";
    }
    
    
    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          if (countMap!=null) {
             Double qtySold = countMap.get(item.getBarcode());
             if (qtySold!=null){
              // Balance is volume minus sold. For example, volume 10.0 and sold 4.0 show
              // formatDouble(6.0).
              return formatDouble(item.getVolume() - qtySold);
             }
          }
          return "-";
    
    }
    
     @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          if (countMap!=null) {
             Double qtySold = countMap.get(item.getBarcode());
             if (qtySold!=null){
              // Cost price times the same balance as column 8, formatted the way
              // calculateTotalStockBalance's total is.
              return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getVolume() - qtySold));
             }
          }
          return "-";
    
    }
}

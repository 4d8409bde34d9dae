/*
 * Supplies the columns of a supplier's inventory table: SKU, total supplied quantity, cost, and
 * quantity sold within the engine's date range. It also builds a summary row with the item count,
 * the table's total volume and a supplier-wide cost sum. The date range defaults to the current
 * month so far. It can be replaced through the setters or through addDateParameters, and only the
 * quantity sold column reads it. The supplier is fixed at construction and feeds the summary cost
 * sum and the supplier name cells. Other value methods measure from each item's last supply date
 * up to the current time.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class SupplierInventoryReportModelEngine extends BasicInventoryModelEngine {

    /**
     * This range is mutable, and each cell of the quantity sold column reads whatever value it
     * holds at render time.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Final: the summary cost sum and the name cells for columns 7 and 8 always refer to this one
     * supplier.
     */
    private final Supplier supplier;
    
    public SupplierInventoryReportModelEngine( Date startDate, Date endDate, Supplier supplier) {        
        this.startDate = startDate; 
        this.endDate = endDate;
        this.supplier = supplier;
    }

    public SupplierInventoryReportModelEngine(Supplier supplier) {       
        // The range starts at the first date of the present month and ends at the moment of
        // construction. For example, an engine built mid-month covers the month so far.
        this.startDate = CommonDateUtils.getFirstDateForPresentMonth(); 
        this.endDate = new Date();
        this.supplier = supplier;
    }

    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    
    @Override
    public void addDateParameters(Date from, Date to) {
        // Both ends are replaced together, so later quantity sold cells use the new range.
        startDate = from;
        endDate = to;
    }
  

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
     
    
    
    @Override
    public String getModelTitle() {
        return "Finishing Products View";
    }
    
    

    @Override
    public int getColumnCount() {
        return 6;
    }
    
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Each entry is three comma-separated numbers for one column. Column 1 gets the widest,
        // "150,450,650", and indexes above 8 fall back to "90,150,200".
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,450,650";
            case 2:
                return "90,100,250";
            case 3:
                return "50,150,240";
            case 4:
                return "50,150,240";
            case 5:
                return "50,150,140";
            case 6:
                return "50,150,140";
            case 7:
                return "50,180,140";
            case 8:
                return "50,180,140";
            default:
                return "90,150,200";
        }

    }
    
      @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex,
            int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Columns 0, 2 and any index above 4 stay blank in the summary row.
        switch (columnIndex) {
            case 0:
                return "";

            case 1:
                // Example: a list of 12 items shows "Summary/12 items".
                return "Summary" + "/" + itemList.size() + " items";

            case 2:
                return "";

            case 3:
                // The total volume comes from the table model and is turned into a string.
                return "" + table.calculateTotalVolumeForView();

            case 4:
                // This total is computed over all shop items under the supplier by its own
                // operation, not by summing the rows shown. The Double is truncated with longValue
                // before formatting, so 1234.9 becomes 1234.
                Double supplierItemsSum = new ListAllItemsUnderPurchaseOrderOperation.SumAllShopItemsUnderSupplierOperation(supplier).operate();
                return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(supplierItemsSum.longValue()));
            default:
                return "";
        }
    }
    
    
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) 
    {
        switch (columnIndex) {
            case 2:
                return "SKU";
            case 3:
                return "Total Supplied Qty";
            case 4:
                return "Total Cost";
            case 5:
                return "Qty Sold";
            case 6:
                return "Amount Sold";
            case 7:
                return "Supplier";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }


    }
    
    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }
    
    
     @Override
     public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return item.getVolume();
     }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
       // The cost price goes through the same formatter used for the summary cost total.
       return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
    }

   
      
     @Override
     public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // Shows the volume sold for this item between this engine's start and end dates.
         return item.getVolumeSoldBtw(startDate, endDate);
     }

     @Override
     public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // Returns the quantity of the last supplied invoice record passed through
          // makeMorePrecise, or the text "N/A" when the item has no such record.
          NewStockPack last = item.getLastSuppliedInvoiceRecord();
          if (last != null) {
              return makeMorePrecise(last.getQuantity());
          }
          return "N/A";
     }

     @Override
     public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // Returns the engine's supplier name for every row, whatever the item.
          return supplier.getBusinessName();
     }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return supplier.getBusinessName();
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        
       
        // The window runs from the item's last supply date to the current time at the moment of
        // the call.
        Date lastSupply = item.getLastSupplyDate();
        
        return item.getVolumeSoldBtw(lastSupply, new Date());
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         
        Date lastSupply = item.getLastSupplyDate();
        
        // Counts damages and other adjustments over the window since the last supply; column 11
        // returns the same value.
        return item.getVolumeForDamagesAndOtherAdjustmentsBtwDates(lastSupply, new Date());
    }

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          
        Date lastSupply = item.getLastSupplyDate();
        
        return item.getVolumeForDamagesAndOtherAdjustmentsBtwDates(lastSupply, new Date()); 
    }

    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          // The volume is taken from the item's flow report.
          return item.getVolumeBasedOnFlowReport();
    }

    @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Unlike columns 7 and 8, this cell reads the item's own product supplier rather than the
        // engine's supplier.
        return item.getProductSupplier().getBusinessName();
    }    

    @Override
    public Object getSpecialValueAt14(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
       // The store is resolved through the base class from the item.
       return getStoreViaID(item);
    }   
}

/*
 * Supplies the columns of an inventory table that shows, per item, stock movement since that
 * item's last supply: SKU, remaining quantity, last supply date, quantity supplied, quantity sold
 * and their difference. Column names and widths are given per index, and getSpecialValueAt2 to
 * getSpecialValueAt7 return the values matching names 2 to 7. Each movement figure is measured
 * from the item's own last supply date up to the current time.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class SupplierInventoryQueryReportModelEngine extends BasicInventoryModelEngine
{

    /**
     * The constructor stores the supplier and date range, but the value methods below read none of
     * them.
     */
    private Supplier vendor;
    private Date startDate;
    private Date endDate;

    public SupplierInventoryQueryReportModelEngine(Supplier vendor, Date startDate, Date endDate) {
        this.vendor = vendor;
        this.startDate = startDate; 
        this.endDate = endDate;
        // This view turns the summary row off at construction.
        setContainSummaryRow(false);
    }

    @Override
    public String getModelTitle() {
        return "Supplied & Sold View";
    }

    @Override
    public int getColumnCount() {
        return 8;
    }
        
     @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Each entry is three comma-separated numbers for one column. Column 1 is the widest at
        // "150,250,650", and any index past 7 falls back to "90,100,200".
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
                return "50,120,240";
            case 5:
                return "50,150,140";
            case 6:
                return "50,150,140";
            case 7:
                return "50,150,140";
            default:
                return "90,100,200";
        }

    }
    
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) 
    {
        // Only columns 2 to 7 are named here; columns 0 and 1 keep their base-class names.
        switch (columnIndex) {
            case 2:
                return "SKU";
            case 3:
                return "Remain. Qty";
            case 4:
                return "Last Supply Date";
            case 5:
                return "Qty Supplied";
            case 6:
                return "Qty Sold";
            case 7:
                return "Net Enquiry Qty";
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
         // The remaining quantity comes from the item's report volume, not from the movement
         // figures below.
         return item.getVolumeFromReportForDisplay();
     }

     @Override
     public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // The window ends at new Date() taken when the cell is read, so the same item can show a
         // different value on a later render.
         return item.getVolumeSuppliedBtw(item.getLastSupplyDate(), new Date());
     }

     @Override
     public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return CommonDateUtils.formatDate3(item.getLastSupplyDate());
     }

     @Override
     public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         return item.getVolumeSoldBtw(item.getLastSupplyDate(), new Date());
     }

     @Override
     public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
         // Net equals supplied minus sold over the same window, with each figure fetched again
         // here. Example: 40 supplied and 25 sold since the last supply show 15.
         return item.getVolumeSuppliedBtw(item.getLastSupplyDate(), new Date()) - item.getVolumeSoldBtw(item.getLastSupplyDate(), new Date());
     }  
}

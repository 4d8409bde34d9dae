/*
 * Backs an editable Swing table of ShopItemView rows where the operator corrects the counted
 * quantity of each item and sees its stock movements since the start of a given day. Only column 3
 * accepts edits. setValueAt stores the parsed quantity on the row and, when saveAsTyped is on,
 * starts a background SaveRunnable that posts an audit operation and records the outcome on the
 * item. That runnable then queues a repaint of column 9, which getValueAt shows as Saved or Not
 * Saved. Columns 4 to 8 are recomputed on every read from audit and sales records between
 * supplydate and the current time.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.SimpleAutoAuditStockByValueOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

public class DelegateErrorItemCorrectionTableModel extends AbstractDataManagementTableModel<ShopItemView>{

    /**
     * User captured once at construction; every save started by this model posts under this user,
     * even if the logged-in user changes later.
     */
    private UserKeys ukey;
    /**
     * Start of the reporting window: the occurrence date moved to the beginning of its day, so an
     * occurDate of 14:30 counts movements from that day's midnight onward.
     */
    private Date supplydate;
    /**
     * When true, each edit is saved at once on its own thread; when false, setValueAt only updates
     * the row in memory and the edited row keeps showing Not Saved.
     */
    private boolean saveAsTyped;
 
    public DelegateErrorItemCorrectionTableModel(List<ShopItemView> iListViews,Date occurDate) {
        super(iListViews);
     supplydate=CommonDateUtils.beginningOfTheDayFromMidnight(occurDate);
      this.saveAsTyped=true;
      ukey=UIContext.get().loadCurrentUser();
    }

    @Override
    public int getColumnCount() {
        // Must agree with getColumnName and getValueAt, which handle indexes 0 to 9.
        return 10;
    }

    public boolean isSaveAsTyped() {
        return saveAsTyped;
    }

    public void setSaveAsTyped(boolean saveAsTyped) {
        this.saveAsTyped = saveAsTyped;
    }
    
    /**
     * Returns true unconditionally and performs no saving itself.
     */
    public boolean saveAllPrices(){
     return true;
 }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        ShopItemView sxItem = get(rowIndex);
        UnitPrice price = sxItem.loadUnitPriceObject();

        // Only the quantity column changes the row. The value is parsed from its string form, so
        // typing 12.5 stores 12.5 as a Double. Clearing the audit flag makes the status read Not
        // Saved until a save confirms it.
        if (columnIndex == 3) {
            Double qty = CommonMathsUtil.convertStringToNumberDouble(aValue.toString());
            sxItem.setAuditedVolume(qty);
            sxItem.setLastAuditOk(false);
        }
        // The save runs off the event thread so the audit operation does not block the table, and
        // the thread is named after the item's barcode.
        if (saveAsTyped) {
            new Thread(new SaveRunnable(sxItem, price, ukey, rowIndex, columnIndex), sxItem.getBarcode()).start();
        }

        // Repaints the edited cell at once, before the background save has finished.
        fireTableCellUpdated(rowIndex, columnIndex);

    }

    /**
     * Performs one save for one row off the event thread and reports the outcome through the
     * item's lastAuditOk flag.
     */
    private class SaveRunnable implements Runnable {

        private final ShopItemView sxItem;
        private final UnitPrice price;
        private final UserKeys ukey;
        private int rowIndex;
        private int columnIndex;

        public SaveRunnable(ShopItemView sxItem, UnitPrice price, UserKeys ukey, int rowIndex, int columnIndex) {
            this.sxItem = sxItem;
            this.price = price;
            this.ukey = ukey;
            this.rowIndex = rowIndex;
            this.columnIndex = columnIndex;
        }

        @Override
        public void run() {
            // Locking on the row object means saves of the same item run one after another rather
            // than at the same time, while different rows can still save in parallel.
            synchronized (sxItem) {
            final SimpleAutoAuditStockByValueOperation addItem = new SimpleAutoAuditStockByValueOperation(sxItem, ukey);
            // The boolean returned by operate decides what column 9 shows for this row.
            boolean ok = addItem.operate();
           
            if (ok) {
                sxItem.setLastAuditOk(true);
            } else {
                sxItem.setLastAuditOk(false);
            }
            }
            // refresh the status column on the event thread
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireTableCellUpdated(rowIndex, 9);
                }
            });
        }

    }

    @Override
    public String getColumnName(int column) {
        // Headers follow the same index order as getValueAt; any index outside 0 to 9 gets an
        // empty name.
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item ";
            case 2:
                return "Barcode";
            case 3:
                return "Qty Now"; 
            case 4:
                return "Starting Qty";
            case 5:
                return "Transfered Qty";
            case 6:
                return "Updated Qty";
             case 7:
                return "Supplied Qty";
            case 8:
                 return "Sold Qty";
            case 9:
               return "Status"; 
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        ShopItemView sItem = get(rowIndex);

        // Cost details are reloaded on every cell read, so one repaint of a row repeats this load
        // once for each of its ten columns.
        sItem.loadCostDetails();
      
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getItemDescription();
            case 2:
                return sItem.getBarcode();
           
            case 3:
                return formatValue(sItem.getAuditedVolume());
            // Starting quantity adds stock received locally and remotely in the window; for
            // example 20 units of NEW_STOCK and 5 of NEW_STOCK_REMOTE show as 25.0.
            case 4:{
         double vol = ( sItem.getVolumeForAuditTypeBtwDates(supplydate, new Date(), AuditTypes.NEW_STOCK) +
         sItem.getVolumeForAuditTypeBtwDates(supplydate, new Date(), AuditTypes.NEW_STOCK_REMOTE) );
             return vol;
            }    
               
            // Columns 5 to 7 each query one audit type over the same window. The window end is a
            // fresh new Date() on every read, so values can grow while the table stays open.
            case 5:
                return sItem.getVolumeForAuditTypeBtwDates(supplydate, new Date(), AuditTypes.DELEGATES);
            case 6:
                return sItem.getVolumeForAuditTypeBtwDates(supplydate, new Date(), AuditTypes.UPDATE_STOCK);
            case 7:
                return sItem.getVolumeForAuditTypeBtwDates(supplydate, new Date(), AuditTypes.ADDED_SUPPLIES);
            case 8:{
                // Sold quantity comes from the stock-flow records for the item id, not from the
                // view's audit history.
                return new StockFlowOperation.CountSoldItemBtwDatesOperation(sItem.getItemId(),supplydate, new Date()).operate();
            }  
              
            case 9:
                return sItem.isLastAuditOk() ? "Saved" : "Not Saved";
            default:
                return "";
        }

    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is reported as String even though columns 4 to 8 return numbers.
        return String.class;
    }

    /**
     * Columns 0 to 3 each have their own three-number spec; columns 4 onward, including 8 and 9
     * through the default, share one.
     */
    protected String getColumnDimensions(int columnIndex) {
      switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "150,300,340";
            case 2:
                return "100,100,150";
            case 3:
                return "60,90,200";
            case 4:
                return "60,150,200";
             case 5:
                return "60,150,200";
              case 6:
                return "60,150,200";
            case 7:
                return "60,150,200";
             
            default:
                return "60,150,200";
        }
     
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the Qty Now column can be edited, which is why setValueAt saves without checking
        // which column it was given.
        return (columnIndex == 3);
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }
    
}

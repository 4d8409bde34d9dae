/*
 * Backs a five-column editable table of serial-numbered inventory entries held in one in-memory
 * list. Each row is an InventoryEntry: column 0 shows its 1-based position, and the rest show the
 * barcode and formatted cost, selling and variance amounts. Edits parse the cell text and write it
 * back to the entry. Mutators change the list, then fire the matching table event so views
 * repaint. getItemList and getCurrentItemList return the live list, so changes made through them
 * fire no event.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import java.util.ArrayList;
import java.util.List;

public class SerialNoItemsInventoryInputTableModel extends AbstractDataManagementTableModel<InventoryEntry> {

    private List<InventoryEntry> itemList = new ArrayList<InventoryEntry>();
    private String globalCatDescription = "";

    public String getGlobalCatDescription() {
        return globalCatDescription;
    }

    @Override
    public int getRowCount() {
        return itemList.size();
    }

    /**
     * New rows get quantity one and variance zero with only description and batch code set; the
     * event covers just the new last row, e.g. index 4 when the list grows to five.
     */
    public void createNewEntry(String defDescribe, String batchCode) {
        InventoryEntry ent = new InventoryEntry();       
        ent.setItemDescription(defDescribe);
        ent.setBatchCode(batchCode);
        ent.setQuantity(1D);
        ent.setVariance(0D);
        itemList.add(ent);
        fireTableRowsInserted(itemList.size() - 1, itemList.size() - 1);
    }

    /**
     * Removes the first equal entry, if any, and repaints the whole table because the removed
     * row's index is not known here.
     */
    public void deleteEntry(InventoryEntry entry) {
        itemList.remove(entry);
        this.fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        // Must match the cases in getValueAt, getColumnName and getColumnDimensions, which cover
        // indices 0 to 4.
        return 5;
    }

    @Override
    public InventoryEntry loadValueAt(int rowIndex, int columnIndex) {
        // Returns the whole row entry whatever the column.
        return itemList.get(rowIndex);
    }

    public List<InventoryEntry> getItemList() {
        return itemList;
    }
    
    
   public void reset() {
      itemList.clear();
       this.fireTableDataChanged();
   }

   /**
    * Copies the given entries after clearing, so the caller's list is not kept; reset fires one
    * event and the add fires a second.
    */
   public void refreshWithEntries(List<InventoryEntry> nitems) {
       reset();
       itemList.addAll(nitems);
       this.fireTableDataChanged();
   }


    /**
     * Keeps every row but sets each quantity to zero; prices and variance are untouched.
     */
    public void zeroAllQty() {
        for(InventoryEntry iEntry : itemList) {
          iEntry.setQuantity(0D);
        }

        this.fireTableDataChanged();
    }
   
    @Override
    public List<InventoryEntry> getCurrentItemList() {
        return itemList; 
    }  

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        InventoryEntry sItem = itemList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Row numbers come from position, so they renumber after a delete.
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getBarcode();
            case 2:
                // Amounts are read through the long getters and formatted for display.
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getCostPriceLong());
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getSellingPriceLong());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getVarianceLong());
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        InventoryEntry sItem = itemList.get(rowIndex);
        if(columnIndex == 1) {
            sItem.setBarcode(aValue.toString());
            fireTableCellUpdated(rowIndex, columnIndex);
        }
        
       if (columnIndex == 2) {
            // Amounts are parsed from the text form of the value before being stored as a Double.
            Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            Global.log(this, aValue.toString() + " " + amount);            
            sItem.setCostPrice(amount);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
        
        
        if (columnIndex == 3) {
            Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            Global.log(this, aValue.toString() + " " + amount);            
            sItem.setSellingPrice(amount);
            fireTableCellUpdated(rowIndex, columnIndex);
        }   
        
          if (columnIndex == 4) {
            Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());
            Global.log(this, aValue.toString() + " " + amount);            
            sItem.setVariance(amount);
            fireTableCellUpdated(rowIndex, columnIndex);
        }        
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports String, matching the strings getValueAt returns.
        return String.class;
    }

    /**
     * Returns three comma-separated numbers per column, e.g. 150,190,250 for the serial number
     * column, and an empty string for unknown columns.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "150,190,250";
            case 2:
                return "90,120,150";
            case 3:
                return "90,120,150";
                
            case 4:
                return "90,80,120";
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Product Serial No";
            case 2:
                return "Cost Price";
            case 3:
                return "Sell Price";            
            case 4:
                return "Var.";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the row-number column is locked, which matches setValueAt having no branch for it.
        if (columnIndex == 0) {
            return false;
        } else {
            return true;
        }
    }
     
}

/*
 * Shows a list of ShopItemView rows as a two-column, read-only table of item description and
 * barcode. updateList replaces the rows on the Swing event thread, and reset sets every item's
 * processing volume to zero. setValueAt parses column 1 values into an item's processing volume.
 * The cell-updating callbacks only parse the value and print it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class RelatedProductsModel extends ContextTableModel<Object> implements CellUpdatingListener{
    private List<ShopItemView> items;
    /**
     * The given list is stored as is, not copied, so updateList and reset also change the caller's
     * list and its items.
     */
    public RelatedProductsModel(List<ShopItemView> items) {
         this.items = items;
    }
    /**
     * Like the no-argument constructor, this one starts with an empty list.
     */
    public RelatedProductsModel(ShopItemView product) {
         this.items = new ArrayList<>();
    }
    public RelatedProductsModel() {
         this.items = new ArrayList<>();
    }
    /**
     * The work runs later on the event thread, so the rows change and listeners are told there,
     * not before this call returns. The copy is taken first because updatedItems may be the items
     * list itself; without the copy, clear would empty it before addAll and leave the table empty.
     */
    public void updateList(List<ShopItemView> updatedItems){
        SwingUtilities.invokeLater(new Runnable(){

            @Override
            public void run() {
                List<ShopItemView> copy = new ArrayList<>(updatedItems);
                items.clear();
                items.addAll(copy);
                fireTableDataChanged();
            }

         });
    }
    @Override
    public int getRowCount() {
         return  items.size();
    }

    /**
     * Returns a new list on each call, but the ShopItemView objects in it are shared with the
     * model.
     */
    public List<ShopItemView> getUpdatedItems(){
        return new ArrayList<>(this.items);
    }
 
    @Override
    public int getColumnCount() {
        return 2;
    }
    public void reset(){
        for(ShopItemView item: items){
            item.setProcessingVolume(0.0);
        }
        this.fireTableDataChanged();
    }
    /**
     * Text that is not a number makes parseDouble throw NumberFormatException, which is not caught
     * here; the same holds for onCellUpdating.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
         if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }
        System.out.println("Value updated set: " + value);
        Double val = Double.parseDouble("" + value);
        System.out.println("Value is updated... " + val + ", rowIndex: " + rowIndex);
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }
        Double val = Double.parseDouble("" + value);
        System.out.println("Value is updating... " + val + ", rowIndex: " + rowIndex);
    }
    /**
     * Only column 1 is handled. For example, 2.5 sets a processing volume of 2.5, while abc prints
     * a stack trace and sets 0.0. Any other column leaves the item unchanged and fires no event.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ShopItemView item = items.get(rowIndex);
        
        switch (columnIndex) {
            
            case 1:
                try {
                    Double val = Double.parseDouble(""+aValue);
                    item.setProcessingVolume(val);
                } catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                    item.setProcessingVolume(0.0);
                }
                
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
                
            
        }
    
    }
    /**
     * Any column past 1 shows empty text.
     */
    public Object getValueAt(int row, int column) {
        ShopItemView item = items.get(row);
        switch (column) {
            case 0:
                return item.getItemDescription();
            case 1:
                return item.getBarcode();
            default:
                return "";
        }
    }
     
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "150,350,490";
            case 1:
                return "90,100,190";
            default:
                return "60,150,150";
        }
    }
 
    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;
                
            
            default:
                return String.class;
        }
 
    }

    /**
     * Returns the whole row object, whatever the column.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return items.get(rowIndex);
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            
            case 0:
                return "Item Name";
            case 1:
                return "SKU";
           
                
            default:
                return "";
        }
    }

    /**
     * Every cell, column 1 included, reports false.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if(column==1){
            return false;
        }
        return false;
    }
 
}

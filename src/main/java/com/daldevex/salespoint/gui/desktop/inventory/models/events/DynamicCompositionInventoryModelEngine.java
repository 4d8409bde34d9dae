package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Engine for choosing the materials of a composition. The used quantity (column 4) and parts per
 * unit (column 5) are editable.
 */
public class DynamicCompositionInventoryModelEngine extends BasicInventoryModelEngine {
    
    private List<ShopItemView> selectedItems;
    
    public DynamicCompositionInventoryModelEngine(List<ShopItemView> selectedItems)
    {
        // The caller's list is kept as passed, not copied. setValueAt adds to it and removes from
        // it, so it must be mutable.
        this.selectedItems = selectedItems;
        
    }

    public List<ShopItemView> getSelectedItems() {
        return selectedItems;
    }
    
    @Override
    public boolean supportEditingTableMode() {
        return true;
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty,int currentPagingIndexStart) {
        return "";
        
    }
    
    @Override
    public String getColumnImageUrl(ShopItemView item,int row, int column,boolean lastRow) {
        if(item!=null)
        {
            switch (column) {
            case 1:

                // Raw items get an icon in the name column. All other cells get none.
                if (item.isRaw()) {
                return "raw16.png";    
                }
                else
                {
                    return "";
                }
               
            default:
                return "";
        }
        
        }
        
        return "";
    }

    /**
     * Returns the number of columns in the model.
     *
     * @return the number of columns in the model.
     */
    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Sets the value in the cell at <code>columnIndex</code> and
     * <code>rowIndex</code> to <code>aValue</code>.
     *
     *
     * @param table
     * @param itemList
     * @param aValue the new value
     * @param rowIndex the row whose value is to be changed
     * @param columnIndex the column whose value is to be changed
     * @see #getValueAt
     * @see #isCellEditable
     */
    @Override
    public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
        // The base class handles the edit first, and the column-specific rules below run after it.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        ShopItemView sItem = itemList.get(rowIndex);
        System.out.println("new Value: "+aValue);
        if(columnIndex==4)
        {
            //Qty used  in calculation
            Double volume = table.parseVolume(aValue, 0.0);
           // A positive quantity selects the item. Zero, a negative value, or unparseable input
           // (which defaults to 0.0) removes it from the selection but leaves its processing
           // volume as it was.
           if(volume>0) 
           {
               sItem.setProcessingVolume(volume);
               // This guard stops an item being added twice when its quantity is edited again.
               if (!selectedItems.contains(sItem)) {
                   selectedItems.add(sItem);
               }
           }else{
            selectedItems.remove(sItem);
           }
        }
        if(columnIndex==5)
        {
             Integer partsPerOne=1;
             try{
                // Only positive whole numbers are applied. "2.5" throws and is ignored, and 0 or
                // negative values are dropped.
                partsPerOne = Integer.valueOf("" + aValue);
                 if(partsPerOne>0)
                 {
                  sItem.setPartsPerOne(partsPerOne);
                 }
             }catch(NumberFormatException ex)
             {
                 //bad input let it be
             }
        }
        table.fireTableCellUpdated(rowIndex, columnIndex);
        // Row itemList.size() is the summary row, which sits one past the last item.
        table.fireTableRowsUpdated(itemList.size(), itemList.size());
    }

    /**
     * Returns the display dimensions of the column at <code>columnIndex</code>.
     *
     *
     * @param tModel
     * @param columnIndex the column whose dimensions are to be queried
     * @param printingState
     * @return the dimensions of the column
     */
    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
            switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,400,650";
            case 2:
                return "90,120,250";
            case 3:
                return "50,120,240";
            case 4:
                return "50,120,240";
            case 5:
                return "50,120,240";
            
            default:
                return "90,120,200";
        }
       
    }

    /**
     * Returns true if the cell at <code>rowIndex</code> and
     * <code>columnIndex</code> is editable. Otherwise, <code>setValueAt</code>
     * on the cell will not change the value of that cell.
     *
     * @param table
     * @param item
     * @param rowIndex the row whose value to be queried
     * @param columnIndex the column whose value to be queried
     * @return true if the cell is editable
     * @see #setValueAt
     */
    @Override
    public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
     
      if (columnIndex==4 || columnIndex==5) {
        //Used Qty and Parts Per Unit
        return true;
    } else {
        return false;
    }
    }

     @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
       switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Material Name";
            case 2:
                return "SKU";
            case 3:
                return "Available Qty";
            case 4:
                return "Used Qty";
            case 5:
                return "Parts Per Unit";
            
            default:
                return "";
        }

    }
    
     @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getProcessingVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getPartsPerOneInt();
    
    }

}

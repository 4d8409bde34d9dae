/*
 * Backs an editable table of all virtual store item groups, loaded once when the model is built,
 * so the row count stays fixed for the life of the model. Label and details can be edited; each
 * accepted edit upper-cases the text and records the group in editedList, which getEditedList
 * exposes. The SKU column counts items on the shelf with a new operation on every read.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.VirtualStoreItemGroup;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllVirtualStoreItemGroupOperation;

import java.util.ArrayList;
import java.util.List;

public class ItemCategoriesTabelModel extends ContextTableModel<VirtualStoreItemGroup>
{
    private List<VirtualStoreItemGroup> promoList;
    private List<VirtualStoreItemGroup> editedList = new ArrayList<VirtualStoreItemGroup>();

    public ItemCategoriesTabelModel()
    {
        this.promoList = new ListAllVirtualStoreItemGroupOperation().operate();
    }

    public int getRowCount()
    {
        return promoList.size();
    }

    /**
     * Returns the live list, not a copy, in the order edits were made.
     */
    public List<VirtualStoreItemGroup> getEditedList() {
        return editedList;
    }

    public int getColumnCount() {
        return 5;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        VirtualStoreItemGroup customer = promoList.get(rowIndex);
        // A null value is ignored before anything is recorded or fired.
        if(aValue == null) return;
        switch (columnIndex) {
            case 1:
                customer.setShelfLabel(aValue.toString().toUpperCase());
                break;
            case 2:
                customer.setShelfInfo(aValue.toString().toUpperCase());
                 break;


        }
        // The group is appended on every accepted call, so editing one row twice lists it twice; a
        // call for any column is recorded, though only columns 1 and 2 change the group.
        editedList.add(customer);
        fireTableCellUpdated(rowIndex,columnIndex);
    }

  

    public Object getValueAt(int rowIndex, int columnIndex) {
        VirtualStoreItemGroup sItem = promoList.get(rowIndex);

        switch(columnIndex) {
            case 0:
                return String.valueOf(rowIndex+1);
            case 1:
                return sItem.getShelfLabel();
            case 2:
                return sItem.getShelfInfo();
            case 3:
                return sItem.getAlphaId();
            case 4:
                // Runs a count query each time this cell is read.
                return new ListAllVirtualStoreItemGroupOperation.CountItemsOnShelf(sItem).operate();
         }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int column) {

        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Shelf Label";
            case 2:
                return "Shelf Details";
            case 3:
                return "Shelf Code";
            case 4:
                return "SKUs";
        }
        return "";
    }

    /**
     * Only label (1) and details (2) are editable, the same columns setValueAt changes.
     */
    public boolean isCellEditable(int row, int column) {
        if(column == 1) {
            return true;
        }

        if(column == 2) {
            return true;
        }

        return false;
    }
}

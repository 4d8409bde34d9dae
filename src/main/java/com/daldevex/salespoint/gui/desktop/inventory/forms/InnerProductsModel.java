/*
 * Backs an editable two-column table of name and SKU rows, each an InternalGroupItems object held
 * in an in-memory list. Edits arrive through setValueAt or the onCellUpdating listener callback.
 * Both write the text into the row's object, but only setValueAt fires a cell update. Rows are
 * added ten blank ones at a time with addnew, removed all at once with reset, and read back as a
 * copy with getUpdatedItems.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public class InnerProductsModel extends ContextTableModel<Object> implements CellUpdatingListener {

    /**
     * Row index equals list index, so every get and set indexes this list directly.
     */
    private List<InternalGroupItems> items;

    /**
     * Keeps the caller's list itself, so addnew and reset also change that list.
     */
    public InnerProductsModel(List<InternalGroupItems> items) {
        this.items = items;
    }

    public InnerProductsModel(InternalGroupItems product) {
        items = new ArrayList<InternalGroupItems>();
        items.add(product);
    }

    public InnerProductsModel() {
        items = new ArrayList<InternalGroupItems>();
    }

    public InnerProductsModel(ShopItemView view) {
        items = new ArrayList<InternalGroupItems>();
    }

    /**
     * Appends ten empty rows and refreshes the whole table, e.g. 3 rows become 13.
     */
    public void addnew() {
        for (int i = 0; i < 10; i++) {
            items.add(new InternalGroupItems());
        }
        fireTableDataChanged();
    }

    public void reset() {
        items.clear();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    /**
     * A new list on each call, so callers can add or remove entries without touching the table,
     * though the row objects are shared.
     */
    public List<InternalGroupItems> getUpdatedItems() {
        return new ArrayList<InternalGroupItems>(this.items);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }

        if (value.toString().isEmpty()) {
            return;
        }
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        // Stores the value as text by string concatenation, so a null value becomes "null".
        // Columns other than 0 and 1 change nothing.
        InternalGroupItems item = items.get(rowIndex);
        switch (columnIndex) {
            case 0:
                item.setProductName("" + value);
                break;
            case 1:
                item.setProductCode("" + value);
                break;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        InternalGroupItems item = items.get(rowIndex);
        switch (columnIndex) {
            case 0:
                item.setProductName("" + aValue);
                break;
            case 1:
                item.setProductCode("" + aValue);
                break;
        }
        // Unlike onCellUpdating, this notifies listeners so the edited cell repaints.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public Object getValueAt(int row, int column) {
        InternalGroupItems item = items.get(row);
        switch (column) {
            case 0:
                return item.getProductName();
            case 1:
                return item.getProductCode();
        }
        return "";
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "150,200,490";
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

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }
}

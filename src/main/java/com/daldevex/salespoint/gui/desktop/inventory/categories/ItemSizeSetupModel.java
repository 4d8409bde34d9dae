/*
 * A one-column, read-only table model listing the item sizes that belong to one item colour. The
 * constructor fetches the sizes once through ListItemSizesForItemColorOperation, and each row
 * returns its ItemSize object, with the size's extra information as the heading.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.itemcolors.ListItemSizesForItemColorOperation;

import java.util.List;

/**
 * List model for size setup
 */
public class ItemSizeSetupModel extends ControlTableModel {

    private ItemColor color;
    private List<ItemSize> sizes;

    /**
     * Constructor.
     * @param color
     */
    public ItemSizeSetupModel(ItemColor color) {
        this.color = color;
        // The colour must be non-null because its id is read here; the list is loaded once and
        // never refreshed.
        sizes = (List) new ListItemSizesForItemColorOperation(color.getId()).operate();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading comes from getMoreInfo, not from a size name.
        return sizes.get(rowIndex).getMoreInfo();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return sizes.get(rowIndex);
    }

    public int getRowCount() {
        return sizes.size();
    }

    public int getColumnCount() {
        return 1;
    }

    /**
     * Get item size.
    */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return sizes.get(rowIndex);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return ItemSize.class;
    }

    public String getColumnName(int column) {
        return "";
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
}

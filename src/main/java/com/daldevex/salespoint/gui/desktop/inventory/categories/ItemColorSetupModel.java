/*
 * A one-column, read-only table model listing the item colours that belong to one item label. The
 * colours are fetched once, in the constructor, through ListItemColorsForItemLabelsOperation, and
 * every cell and value lookup returns the ItemColor at that row.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.itemlabels.ListItemColorsForItemLabelsOperation;

import java.util.List;

/**
 * List model for item color.
 *
 */
public class ItemColorSetupModel extends ControlTableModel {

    private ItemLabel label;
    private List<ItemColor> colors;

    /**
     * Constructor.
     * @param label
     */
    public ItemColorSetupModel(ItemLabel label) {
        this.label = label;
        // The label must be non-null because its id is read here; the list is never reloaded
        // afterwards.
        colors = (List) new ListItemColorsForItemLabelsOperation(label.getId()).operate();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The context heading is the colour name of the row, whatever the column.
        return colors.get(rowIndex).getColorName();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return colors.get(rowIndex);
    }

    public int getRowCount() {
        return colors.size();
    }

    public int getColumnCount() {
        return 1;
    }

    /**
     * Get item color.
    */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return colors.get(rowIndex);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return ItemColor.class;
    }

    public String getColumnName(int column) {
        return "";
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
}

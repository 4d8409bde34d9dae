/*
 * A one-column, read-only table model listing the item labels of one item type. The labels are
 * loaded once, in the constructor, through ListItemLabelsForItemTypeOperation, and each row's
 * value is the ItemLabel itself, with the label name as its heading.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.itemtype.ListItemLabelsForItemTypeOperation;

import java.util.List;

/**
 * List model for ItemLabelSetupInputPanel
 */
public class ItemLabelSetupModel extends ControlTableModel {

    private ItemType type;
    private List<ItemLabel> labels;

    /**
     * Constructor.
     * @param type
     */
    public ItemLabelSetupModel(ItemType type) {
        this.type = type;
        // The type must be non-null because its id is read here; this list is the only data the
        // model has, and nothing reloads it.
        labels = (List) new ListItemLabelsForItemTypeOperation(type.getId()).operate();
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The row's label name is the heading, whatever the column.
        return labels.get(rowIndex).getLabelName();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return labels.get(rowIndex);
    }

    public int getRowCount() {
        return labels.size();
    }

    public int getColumnCount() {
        return 1;
    }

    /**
     * Get item label.
    */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return labels.get(rowIndex);
    }

    public Class<?> getColumnClass(int columnIndex) {
        return ItemLabel.class;
    }

    public String getColumnName(int column) {
        return "";
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
}

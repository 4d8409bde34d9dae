/*
 * Backs a combo box with the ItemLabel entries that ListItemLabelsForItemTypeOperation returns for
 * one item type's id, fetched once in the constructor.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.itemtype.ListItemLabelsForItemTypeOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemLabelComboModel extends DefaultComboBoxModel {

    private List<ItemLabel> humanCombo;

    public ItemLabelComboModel(ItemType htype) {
        // htype must not be null, as its id is read at once; a different type needs a new model.
        this.humanCombo = (List) new ListItemLabelsForItemTypeOperation(htype.getId()).operate();
    }

    public Object getElementAt(int index) {
        return humanCombo.get(index);
    }

    public void addElement(Object anObject) {
        this.humanCombo.add((ItemLabel) anObject);
    }

    public int getSize() {
        return humanCombo.size();
    }
}

/*
 * Backs a combo box with the ItemColor entries that ListItemColorsForItemLabelsOperation returns
 * for one label's id, fetched once in the constructor.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.operations.itemlabels.ListItemColorsForItemLabelsOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemColorComboModel extends DefaultComboBoxModel {

    private List<ItemColor> humanCombo;

    public ItemColorComboModel(ItemLabel htype) {
        // htype must not be null, as its id is read at once; a different label needs a new model.
        this.humanCombo = (List) new ListItemColorsForItemLabelsOperation(htype.getId()).operate();
    }

    public Object getElementAt(int index) {
        return humanCombo.get(index);
    }

    public void addElement(Object anObject) {
        this.humanCombo.add((ItemColor) anObject);
    }

    public int getSize() {
        return humanCombo.size();
    }
}

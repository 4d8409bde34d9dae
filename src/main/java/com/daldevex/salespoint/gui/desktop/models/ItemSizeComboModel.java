/*
 * Backs a combo box with the ItemSize entries that ListItemSizesForItemColorOperation returns for
 * one colour's id, fetched once in the constructor.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.operations.itemcolors.ListItemSizesForItemColorOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemSizeComboModel extends DefaultComboBoxModel {

    private List<ItemSize> humanCombo;

    public ItemSizeComboModel(ItemColor htype) {
        // htype must not be null, as its id is read at once; a different colour needs a new model.
        this.humanCombo = (List) new ListItemSizesForItemColorOperation(htype.getId()).operate();
    }

    public Object getElementAt(int index) {
        return humanCombo.get(index);
    }

    public void addElement(Object anObject) {
        this.humanCombo.add((ItemSize) anObject);
    }

    public int getSize() {
        return humanCombo.size();
    }
}

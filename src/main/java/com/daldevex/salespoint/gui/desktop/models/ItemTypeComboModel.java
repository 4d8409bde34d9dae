/*
 * Combo model whose items are the ItemType list that ListItemTypeForHumanOperation returns for the
 * given HumanType's id. The list is fetched once in the constructor, and reads and appends go to
 * that list rather than to the storage DefaultComboBoxModel keeps.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemTypeComboModel extends DefaultComboBoxModel {

    private List<ItemType> humanCombo;

    public ItemTypeComboModel(HumanType htype) {
        humanCombo = new ListItemTypeForHumanOperation(htype.getId()).operate();
    }

    @Override
    public Object getElementAt(int index) {
        return humanCombo.get(index);
    }

    /**
     * The cast means passing anything that is not an ItemType throws ClassCastException.
     */
    public void addElement(Object anObject) {
        humanCombo.add((ItemType)anObject);
    }

    @Override
    public int getSize() {
        return humanCombo.size();
    }
}

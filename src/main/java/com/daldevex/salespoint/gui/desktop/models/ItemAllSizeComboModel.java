/*
 * Backs a combo box with the size names from ListAllSizeNamesOperation, fetched once in the
 * constructor; reads and appends use that list instead of superclass storage, and appending fires
 * no event.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizeOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemAllSizeComboModel extends DefaultComboBoxModel {

    private List<String> humanCombo;

    public ItemAllSizeComboModel() {
        this.humanCombo = (List) new ListAllItemSizeOperation.ListAllSizeNamesOperation().operate();
    }

    public Object getElementAt(int index) {
        return humanCombo.get(index);
    }

    public void addElement(Object anObject) {
        this.humanCombo.add((String) anObject);
    }

    public int getSize() {
        return humanCombo.size();
    }
}

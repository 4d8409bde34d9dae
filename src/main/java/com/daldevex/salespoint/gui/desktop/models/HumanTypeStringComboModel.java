/*
 * Backs a combo box with the human type names from ListHumanTypeNamesOperation, fetched once in
 * the constructor; reads and appends use that list instead of superclass storage, and appending
 * fires no event.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class HumanTypeStringComboModel extends DefaultComboBoxModel {

    private List<String> humanCombo;

    public HumanTypeStringComboModel() {
        this.humanCombo = (List) new ListHumanTypeOperation.ListHumanTypeNamesOperation().operate();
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

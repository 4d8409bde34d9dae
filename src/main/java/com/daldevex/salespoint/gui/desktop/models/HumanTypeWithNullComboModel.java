/*
 * Backs a combo box with the HumanType list from ListHumanTypeOperation, fetched once, with a null
 * entry placed first.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class HumanTypeWithNullComboModel extends DefaultComboBoxModel {

    private List<HumanType> humanCombo;

    public HumanTypeWithNullComboModel() {
        this.humanCombo = (List) new ListHumanTypeOperation().operate();
        // Index 0 holds null, so each fetched type shifts one place, e.g. the first fetched type
        // is at index 1.
        this.humanCombo.add(0, null);
    }

    public Object getElementAt(int index) {
        return humanCombo.get(index);
    }

    public void addElement(Object anObject) {
        this.humanCombo.add((HumanType) anObject);
    }

    public int getSize() {
        return humanCombo.size();
    }
}

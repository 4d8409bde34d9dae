/*
 * Backs a combo box with the HumanType list from ListHumanTypeOperation, fetched once in the
 * constructor; elements are read from and appended to that list, not superclass storage, and
 * appending fires no list event.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class HumanTypeComboModel extends DefaultComboBoxModel {

    private List<HumanType> humanCombo;

    public HumanTypeComboModel() {
        this.humanCombo = (List) new ListHumanTypeOperation().operate();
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

/*
 * Backs a combo box with the colour names from ListAllColorNamesOperation, fetched once in the
 * constructor; reads and appends use that list, not superclass storage, and appending fires no
 * event.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.operations.itemcolors.ListAllColorsOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ItemAllColorListModel extends DefaultComboBoxModel {

    private List<String> types;

    public ItemAllColorListModel() {
        this.types = (List) new ListAllColorsOperation.ListAllColorNamesOperation().operate();
    }

    public Object getElementAt(int index) {
        return types.get(index);
    }

    public void addElement(Object anObject) {
        this.types.add((String) anObject);
    }

    public int getSize() {
        return types.size();
    }
}

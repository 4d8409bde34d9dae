/*
 * Fills a combo box with the names returned by one run of the nested list operation at
 * construction. The list is not reloaded, so later changes appear only in a new model.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.operations.inventory.labelling.ListAllVirtualStoreItemGroupOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ShelfNumberingListModel extends DefaultComboBoxModel{
 private List<String> columnNames;

    public ShelfNumberingListModel() {
         columnNames = new ListAllVirtualStoreItemGroupOperation.ListAllVirtualStoreItemNamesGroupOperation().operate();
    }

    public Object getElementAt(int index) {
        return columnNames.get(index);
    }

    public int getSize() {
        return columnNames.size();
    }
}

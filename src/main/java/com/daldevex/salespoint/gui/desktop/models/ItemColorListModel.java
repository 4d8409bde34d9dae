/*
 * Backs a JList with ItemColor entries fetched once at construction, either from
 * ListAllColorsOperation or from a read operation the caller supplies.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.operations.itemcolors.ListAllColorsOperation;

import java.util.List;

import javax.swing.DefaultListModel;

public class ItemColorListModel extends DefaultListModel {

    private AbstractReadListOperation<ItemColor> allTypes;
    private List<ItemColor> types;

    public ItemColorListModel() {
        this.types = (List) new ListAllColorsOperation().operate();
    }

    public ItemColorListModel(AbstractReadListOperation<ItemColor> allTypes) {
        this.allTypes = allTypes;
        // The operation runs once here; getElementAt and getSize read the fetched list, not the
        // DefaultListModel storage, so elements added through the superclass are not shown.
        this.types = (List) allTypes.operate();
    }

    @Override
    public Object getElementAt(int index) {
        return this.types.get(index);
    }

    @Override
    public int getSize() {
        return this.types.size();
    }
}

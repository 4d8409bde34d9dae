/*
 * Backs a JList with ItemLabel entries fetched once at construction, either from
 * ListAllLabelsOperation or from a read operation the caller supplies.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsOperation;

import java.util.List;

import javax.swing.DefaultListModel;

public class ItemLabelListModel extends DefaultListModel {

    private AbstractReadListOperation<ItemLabel> allTypes;
    private List<ItemLabel> types;

    public ItemLabelListModel() {
        this.types = (List) new ListAllLabelsOperation().operate();
    }

    public ItemLabelListModel(AbstractReadListOperation<ItemLabel> allTypes) {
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

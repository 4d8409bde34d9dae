package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model over the results of a read operation, run once when the model is made, in the order
 * the operation returns them.
 */
public class StandardListModel<T> extends AbstractListModel<T> {

    private final List<T> items;

    public StandardListModel(AbstractReadListOperation<T> ops) {
        List<T> result = ops.operate();
        items = result == null ? new ArrayList<T>() : new ArrayList<T>(result);
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public T getElementAt(int index) {
        return items.get(index);
    }
}

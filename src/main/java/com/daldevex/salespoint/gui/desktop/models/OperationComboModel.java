/*
 * Combo model over the list a read operation returns, fetched once when the model is built, so
 * later changes in the data show only in a new model.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class OperationComboModel<T> extends DefaultComboBoxModel {

    private AbstractReadListOperation<T> operation;

    private List<T> opsElements;

    public OperationComboModel(AbstractReadListOperation<T> operation) {
        this.operation = operation;
        // The operation must not be null, since it is run here straight away.
        opsElements = operation.operate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getElementAt(int index) {
        return opsElements.get(index);
    }

    
    @Override
    public int getSize() {
        return opsElements.size();
    }
}

/*
 * Backs a combo box with either the list the read operation returns or a copy of a given list, so
 * later changes to the caller's list do not show.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class StandardComboModel<T> extends DefaultComboBoxModel {
     private List<T> items;

    public StandardComboModel( AbstractReadListOperation<T> ops){
         items = ops.operate();
    }

    public StandardComboModel( List<T> ii){
        items = new ArrayList<T>(ii);
    }

    /**
     * Appends to the backing list without firing a list event, so an open combo box is not
     * notified.
     */
    public void addObject( T t){
        this.items.add(t);
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.get(index);
    }

}

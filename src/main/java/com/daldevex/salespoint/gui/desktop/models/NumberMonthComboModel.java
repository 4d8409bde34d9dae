/*
 * Combo model of the whole numbers 1 to numberMax, built on request instead of stored; the
 * no-argument form uses 31.
 */
package com.daldevex.salespoint.gui.desktop.models;

import javax.swing.DefaultComboBoxModel;

public class NumberMonthComboModel extends DefaultComboBoxModel{

    private Integer numberMax;

    public NumberMonthComboModel(Integer numberMax) {
        this.numberMax = numberMax;
    }

    public NumberMonthComboModel() {
        this.numberMax = 31;
    }

    @Override
    public Object getElementAt(int index) {
        // Indexes are zero-based, so with numberMax 12, index 0 gives 1 and index 11 gives 12.
        return new  Integer(index + 1);
    }

    @Override
    public int getSize() {
        return  numberMax;
    }
}

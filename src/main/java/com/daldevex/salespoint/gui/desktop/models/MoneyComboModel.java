/*
 * Combo model listing the array from Money.values() in that order, with the sales currency from
 * UIContext as the starting selection.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;

import javax.swing.DefaultComboBoxModel;

public class MoneyComboModel  extends DefaultComboBoxModel {
   private Money[] moneys;

    public MoneyComboModel() {
        moneys = Money.values();
        setSelectedItem(UIContext.get().getSalesCurrency());
    }

    @Override
    public Object getElementAt(int index) {
        return moneys[index];
    }

    @Override
    public int getSize() {
        return moneys.length;
    }
}

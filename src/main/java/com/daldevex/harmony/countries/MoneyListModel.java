/*
 * Combo box model that lists the Money currencies named in the comma-separated
 * "supported.exchange.currencies" setting and preselects the given default. Size and elements come
 * from that filtered list rather than from the base model's storage, so the selected default need
 * not be one of the listed entries.
 */
package com.daldevex.harmony.countries;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class MoneyListModel extends DefaultComboBoxModel {

    private List<Money> monies;

    public MoneyListModel(Money def) {
        List<String> supportedCurr = HADataBinder.getAsCommaList("supported.exchange.currencies");
        monies = Money.filterByCcCode(supportedCurr);
        setSelectedItem(def);
    }

    @Override
    public int getSize() {
        return monies.size();
    }

    @Override
    public Object getElementAt(int index) {
        return monies.get(index);
    }

}

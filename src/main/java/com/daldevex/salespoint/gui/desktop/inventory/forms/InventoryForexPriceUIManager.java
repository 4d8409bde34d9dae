/*
 * Converts foreign-currency prices into local amounts using the rate in the exchange rate field.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import javax.swing.JComboBox;

public class InventoryForexPriceUIManager {
    private final FadeDecimalTextField exchangeRateField;
    private final JComboBox currChoiceCombo;
    private final InventoryEntry entry;

    public InventoryForexPriceUIManager(FadeDecimalTextField exchangeRateField,
            JComboBox currChoiceCombo, InventoryEntry entry) {
        this.exchangeRateField = exchangeRateField;
        this.currChoiceCombo = currChoiceCombo;
        this.entry = entry;
        // The rate is copied into the entry only here. Later edits to the field are read by
        // getPriceFromFx but never copied into the entry.
        this.entry.setExchRate(this.exchangeRateField.getDoubleValue());
    }
    
    /**
     * Multiplies by the field's current rate and truncates: 100 at rate 2.5 gives 250, while 3 at
     * 0.3 gives 0.
     */
    public Long getPriceFromFx(long price){
        Double rates1 = exchangeRateField.getDoubleValue();
        Double val = new Double(price) * rates1;
        return val.longValue();
    }
    
}

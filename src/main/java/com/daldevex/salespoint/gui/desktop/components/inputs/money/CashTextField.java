/*
 * Currency text field that passes the default locale's currency NumberFormat to its
 * FadeFormattedTextField superclass.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.salespoint.gui.desktop.components.inputs.FadeFormattedTextField;

import java.text.NumberFormat;

public class CashTextField extends FadeFormattedTextField {

    public CashTextField() {
        super(NumberFormat.getCurrencyInstance());
    }
}

package com.daldevex.salespoint.gui.desktop.components.inputs;

/**
 * The list-with-date-range choice form, SimpleJListChoiceInputWithDatePanel, under the name its
 * report and ledger callers use: the dialog answers with the chosen item and getDateRange() gives
 * the chosen dates.
 */
public class SimpleJListWithDateChoiceInputPanel<T> extends SimpleJListChoiceInputWithDatePanel<T> {

    public SimpleJListWithDateChoiceInputPanel() {
        super();
    }
}

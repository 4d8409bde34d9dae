package com.daldevex.salespoint.gui.desktop.models;

import java.util.List;

/**
 * Combo model over a copy of a list of objects; the list form of StandardComboModel.
 */
public class StandardListComboModel<T> extends StandardComboModel<T> {

    public StandardListComboModel(List<T> items) {
        super(items);
    }
}

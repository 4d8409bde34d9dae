/*
 * Supplies the component that draws one table item, selected or unselected.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import javax.swing.JComponent;

public interface SimpleSpreadTableViewRenderer<T> {

    public void setValue(T item, boolean isSelected);

    public JComponent getComponent();
}

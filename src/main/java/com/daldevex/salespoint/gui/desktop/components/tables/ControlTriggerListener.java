/*
 * Trigger listener that is also told of a plain selection, with the row and column of the selected
 * item.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;

public interface ControlTriggerListener<T> extends TableContextTriggerListener<T> {

    void onItemSelected(T selected, int row, int col);

}

/*
 * Callback pair that receives a cell value with its row and column, once while editing and once
 * after.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

public interface CellUpdatingListener {

    void onCellUpdating(Object value, int row, int col);

    void onCellUpdated(Object value, int row, int col);
}

/*
 * Declares what a table view needs from its model: reading a cell's value, its editor combo model
 * and a short context heading, raising cell, row-range and whole-data change events, and passing
 * in a list of blocked items.
 */
package com.daldevex.desktop.tables.context;

import java.util.List;

import javax.swing.ComboBoxModel;

public interface TableDataAccessibleContext<T> {

	public Object loadValueAt(int rowIndex, int columnIndex);

	public void fireTableCellUpdated(int rowIndex, int columnIndex);

	public void fireTableRowsDeleted(int aStartRowIndex, int EndRowIndex);

	public ComboBoxModel getEditorComboModel(int rowIndex, int columnIndex);

	public String loadContextHeadingFor(int rowIndex, int columnIndex);

	public void fireTableDataChanged();

	public void setBlockedItems(List<T> items);

}

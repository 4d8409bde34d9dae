/*
 * Declares cell-level table access: reading a value or heading by row and column, update
 * notifications, and replacing the blocked item list.
 */
package com.daldevex.desktop.tables.context;

import java.util.List;

public interface TableDataAccessibleContext<T> {

	Object loadValueAt(int row,int column);
	
	public void fireTableCellUpdated(int row,int column);

	public String loadContextHeadingFor(int row, int column);

	public void fireTableDataChanged();

	public void setBlockedItems(List<T> blockedItems);

}

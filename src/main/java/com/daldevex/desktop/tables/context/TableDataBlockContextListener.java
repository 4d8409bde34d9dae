/*
 * Declares two callbacks for an item at a cell, one also receiving the blocked list.
 */
package com.daldevex.desktop.tables.context;

import java.util.List;

public interface TableDataBlockContextListener<T> {

	void onItemBlocked(T item, List<T> blockedItems, int row, int column);

	void onBlockedItemsCleared(T item, int row, int column);
}

/*
 * Declares one callback receiving a typed item plus its row and column.
 */
package com.daldevex.desktop.tables.context;

public interface TableItemSelectionListener<T> {

	void onItemSelected(T item,int row,int column);
}

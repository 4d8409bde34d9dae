/*
 * Declares one callback receiving a typed item plus its row and column.
 */
package com.daldevex.desktop.tables.context;

public interface TableDataSelectionListener<T> {

	void onSelectionMade(T item,int row,int column);
}

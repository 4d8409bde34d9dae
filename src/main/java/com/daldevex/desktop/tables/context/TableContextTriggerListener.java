/*
 * Declares two callbacks, each receiving an item with its row and column.
 */
package com.daldevex.desktop.tables.context;

public interface TableContextTriggerListener<T> {
	
		void onItemDoubleClicked(T item, int row, int column);
		
		void onEnterPressed(T item, int row, int column);
}

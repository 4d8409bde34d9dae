/*
 * Declares a per-cell yes/no test given row, column, value and component.
 */
package com.daldevex.desktop.tables.context;

import javax.swing.JComponent;

public interface TableCellRenderingCondition<T> {

	boolean isSpecial(int row, int column, T value, JComponent cell);

}

package com.daldevex.desktop.tables.renderers;

import javax.swing.table.TableCellRenderer;

/**
 * Base of the table header renderers of the themes; a subclass draws each header cell.
 */
public abstract class AbstractCellHeaderRenderer implements TableCellRenderer {
}

/*
 * Stateless static helper: for each column it renders the header and every row, takes the widest
 * preferred width, adds MARGIN and sets that as the column's preferred width.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes the columns of a table to their content: each column gets the width of the widest of its
 * header and its rendered cells, plus a small margin.
 */
public final class ColumnsAutoSizer {

    private static final int MARGIN = 8;

    private ColumnsAutoSizer() {
    }

    public static void sizeColumnsToFit(JTable table) {
        JTableHeader header = table.getTableHeader();
        // A table without a header skips header measuring, so widths come from the cells alone and
        // start from 0.
        TableCellRenderer defaultHeaderRenderer = header != null ? header.getDefaultRenderer() : null;

        for (int col = 0; col < table.getColumnCount(); col++) {
            TableColumn column = table.getColumnModel().getColumn(col);
            int width = 0;

            TableCellRenderer headerRenderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : defaultHeaderRenderer;
            if (headerRenderer != null) {
                // Row -1 is passed because a header cell belongs to no row.
                Component comp = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
                width = comp.getPreferredSize().width;
            }

            for (int row = 0; row < table.getRowCount(); row++) {
                TableCellRenderer renderer = table.getCellRenderer(row, col);
                // prepareRenderer configures the component as for painting, so the measured width
                // matches the width shown. Cost grows with rows times columns.
                Component comp = table.prepareRenderer(renderer, row, col);
                width = Math.max(width, comp.getPreferredSize().width);
            }

            // For example, a widest cell of 92 px gives a preferred width of 100. Only the
            // preferred width is set; whether columns actually take it depends on the table's
            // auto-resize mode.
            column.setPreferredWidth(width + MARGIN);
        }
    }
}

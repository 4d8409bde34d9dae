/*
 * A list of ISKey rows that mirrors each successful add into a shared row-to-key map and tells a
 * table model to repaint the new row. The element's index becomes its row: the third add is stored
 * under row 2, and repaints of that row's value column and of title column 0 are queued on the
 * Swing event thread.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.SwingUtilities;

public class FinancialReportList extends ArrayList<ISKey> {

    private final Map<Integer, ISKey> keyMaps;
    private final int column;
    private final ContextTableModel model;

    public FinancialReportList(Map<Integer, ISKey> keyMaps, int column, ContextTableModel model) {
        this.keyMaps = keyMaps;
        this.column = column;
        this.model = model;
    }

    @Override
    public boolean add(ISKey e) {
        boolean added = super.add(e);
        if (added) {
            final int row = size() - 1;
            keyMaps.put(row, e);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    model.fireTableCellUpdated(row, column);
                    model.fireTableCellUpdated(row, 0);
                }
            });

        }
        return added;
    }
}

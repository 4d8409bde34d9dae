/*
 * Contract for a panel that hosts a record table with a heading label, a context toolbar and a
 * context manager.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPanelManager;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolBar;

public interface BasketHADataTablePanel<T> {

    JLabel getHeadingLabel();

    JToolBar getTableContextBar();

    /**
     * Takes the model the table will show; the implementing class decides what the table is
     * rebuilt from.
     */
    void configureTable(ContextTableModel<T> model);

    JTable getMainRecordDataTable();

    void setShowHeader(boolean show);

    void setLabelFont(Font font);

    void setContextManager(TableContextManager<T> contextManager);

    void displayPanel(UIPanelManager panelManager);

    void updateRowDimensions();

    void resetViewToTable();

}

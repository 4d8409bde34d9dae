/*
 * Contract for a panel that shows a PlainWhiteEditableTablePanel together with a heading label, a
 * context toolbar and a TableContextManager.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public interface HADataTablePanel<T> {

    public JLabel getHeadingLabel();

    public TableContextManager getTableContextManager();

    public JToolBar getTableContextBar();

    /**
     * configureTable and setContextManager share T, so the model and the context manager must
     * describe the same row type.
     */
    public void configureTable(ContextTableModel<T> model);

    public PlainWhiteEditableTablePanel getDataTable();

    public void setShowHeader(boolean showHeader);

    public void setLabelFont(Font labelFont);
  
    
    public void setContextManager(TableContextManager<T> tableCM);

    public void attachPanel(String panelName, JTabbedPane tpane);

    public void updateRowDimensions();

    public void resetViewToTable();
}

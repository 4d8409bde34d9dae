/*
 * Tabbed panel in which each added report becomes its own tab holding a TableReportPlainPanel. The
 * four add methods differ in whether they take a data-management or a context table model and in
 * the last flag passed to the panel. addARReport titles the table with separate details text,
 * while the other three reuse the tab title for it. The tabbed pane exists only after
 * initComponents, which the constructor calls, so reports can be added straight away.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JTabbedPane;

/**
 * Generic application panel for viewing Encapsulated Table data reports in the
 * framework
 */
public class TableDataReportViewerPanel extends Theme_F9F9F9_HarmonyPanel {

    private JTabbedPane jTabbedPane1;

    public TableDataReportViewerPanel() {
        initComponents();
    }

    /**
     * The title labels the tab, and the details text becomes the heading inside the table panel.
     */
    public void addARReport(final String title, final String details, AbstractDataManagementTableModel report) {
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(report, true, false);
        generalDisplayTable.setTableTitle(details);
        jTabbedPane1.addTab(title, generalDisplayTable);
    }

    /**
     * Same as addARReport except for the third panel flag, which is true here, and the tab title
     * also serves as the table heading.
     */
    public void addARReport2(final String title, AbstractDataManagementTableModel report) {
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(report, true, true);
        generalDisplayTable.setTableTitle(title);
        jTabbedPane1.addTab(title, generalDisplayTable);
    }

    /**
     * Context-model counterpart of addARReport2's sibling, using a false third flag like
     * addARReport.
     */
    public void addBRReport(final String title, ContextTableModel report) {
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(report, true, false);
        generalDisplayTable.setTableTitle(title);
        jTabbedPane1.addTab(title, generalDisplayTable);
    }

    /**
     * Context-model version with the third panel flag set to true.
     */
    public void addBRReport2(final String title, ContextTableModel report) {
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(report, true, true);
        generalDisplayTable.setTableTitle(title);
        jTabbedPane1.addTab(title, generalDisplayTable);
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        // The empty border leaves 5 pixels at the top, left and right, and 12 at the bottom.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 12, 5));
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Mouse releases on the tab strip are forwarded to the private handler below.
        jTabbedPane1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jTabbedPane1MouseReleased(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tabbed pane fills the panel both ways: minimum -1 takes the default size, preferred
        // is 398 wide and 414 high, and it can grow without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1, -1, 398, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1, -1, 414, Short.MAX_VALUE));
    }

    private void jTabbedPane1MouseReleased(MouseEvent evt) {
    }
}

package com.daldevex.harmony.plugin;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

/**
 * Shows one report table model under a title, for viewing in a dialog.
 */
public class HAReportsDisplayPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Creates new form HAReportsDisplayPanel showing the given model, with or without its column
     * header, under the given title.
     */
    public HAReportsDisplayPanel(ContextTableModel model, boolean showHeader, String title) {
        initComponents();
        reportTable.setTableTitle(title);
        reportTable.configureTable(showHeader, false, model);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        reportTable = new com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        reportTable.setThemeKey("F9F9F9");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(reportTable, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(reportTable, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel reportTable;
    // End of variables declaration
}

/*
 * Builds one staff member's reports as tabs, one per report module registered for basic users. The
 * constructor only places an empty tab pane. configureAll then asks each module for its table and
 * queues each table onto the event thread to be added as a tab, so no tab appears until
 * configureAll has been called.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.plugin.accounts.statements.ReportModuleRegistry;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * One staff member's own report: a tab for each of the basic reports, for today, tracking only
 * that staff member.
 */
public class SalesDetailedReportAccountsPanel extends Theme_99CC00_HarmonyPanel {

    private final UserKeys user;
    private final JTabbedPane reportTabs = new JTabbedPane();

    public SalesDetailedReportAccountsPanel(UserKeys user) {
        this.user = user;
        setLayout(new BorderLayout());
        add(reportTabs, BorderLayout.CENTER);
    }

    /**
     * Builds the report tabs; may run off the event thread.
     */
    public void configureAll() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A single params map is built once and passed to every module's getReportTable call.
        params.put("sorttype", true);
        for (final ReportingModule reportModule : ReportModuleRegistry.get().getModulesForBasicUser()) {
            // The same user is passed in both user positions. Both date bounds are a fresh current
            // time, which keeps each report to today.
            final TableReportPlainPanel moduleTable = reportModule.getReportTable(user, user, new Date(), new Date(), false, params);
            // The table is built on whatever thread called configureAll; only addTab is queued,
            // because Swing components must be changed on the event thread. invokeLater runs tasks
            // in queue order, so tabs keep the registry order.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    reportTabs.addTab(reportModule.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), moduleTable);
                }
            });
        }
    }
}
